/*
 * Shows a full-screen keypad popup for entering a bet multiple by tapping one of five presets or
 * typing digits, and renders it as an amount, a bare multiple or a bet summary with a total.
 * Callers set the fields, chiefly through setBetData, before show, which inflates a new window,
 * binds every key to onClick and draws the text. Each key updates multiple and the flags,
 * refreshes the text and reports the value to the value listener. The confirm, back and two
 * closing areas dismiss the window and pass the final value and flags to the result listener.
 */
package com.briderel.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.information.football.R;
import com.briderel.util.DialogUtils;
import com.briderel.util.PublicMethod;
import toast.ToastUtils;

public class MultipleBetPopup implements View.OnClickListener {

    private View contentView;
    private LinearLayout deleteButton, zeroButton;
    private TextView oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton,
            sureButton, backButton;
    private ImageView topLayout;
    private LinearLayout downIconView;
    private TextView beiShuOneView, beiShuTwoView, beiShuThreeView, beiShuFourView, beiShuFiveView;
    private TextView multipleView, bonusView;
    private String multiple;

    private String gameType = "jc";
    /**
     * While false, the next non-zero digit replaces multiple instead of being appended and a zero
     * is ignored; it becomes false again when deleting reaches the floor of 1.
     */
    private boolean inputStarted = false;    // 是否开始第一次输入
    private Context context;
    /**
     * Parsed as an int each time a digit would be appended and shown in the over-limit toast, so
     * it must hold a decimal integer.
     */
    private String maxBet = "99999";
    private PopupWindow popupWindow = null;
    private OnValueChangedListener valueListener;
    private OnResultListener resultListener;
    private boolean useBeans = false;   // 金额是否以金豆显示
    private boolean multipleSelected = false;  // 是否选中了预设倍数
    private boolean confirmEnabled = false;  // 确定按钮是否为可用样式

    private int contentHeight;

    private String betPrefix;           // 显示在“注”前的文字
    private String defaultMultiple;     // 默认倍数
    private String theoreticalBonus;    // 理论奖金
    private boolean bonusMode = false;  // 为true时只显示倍数
    /**
     * Compared in selectOption to decide whether a repeated tap on the same preset toggles it off.
     */
    private String lastMultiple = "";   // 记录上次点击的预设倍数
    private int ratio = 2;
    private long unitValue = 2l;        // 每倍金额（默认2）
    /**
     * Zero means no count: it is left out of the summary text and counted as one issue in the
     * total.
     */
    private int issueCount = 0;         // 期数

    private String presetOne = "10";
    private String presetTwo = "50";
    private String presetThree = "100";
    private String presetFour = "250";
    private String presetFive = "500";

    private String unitSuffix = "倍";   // 最大可投提示中的单位后缀

    public MultipleBetPopup(Context context) {
        this.context = context;
    }

    /**
     * 设置期数
     */
    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * 是否只显示倍数
     */
    public boolean isBonusMode() {
        return bonusMode;
    }

    /**
     * 设置是否只显示倍数
     */
    public void setBonusMode(boolean bonusMode) {
        this.bonusMode = bonusMode;
    }

    public void setUseBeans(boolean useBeans) {
        this.useBeans = useBeans;
    }

    public void setMaxBet(String maxBet) {
        this.maxBet = maxBet;
    }

    /**
     * 设置完整投注参数
     */
    public void setBetData(String gameType, String defMultiple, String mul, String prefix, boolean confirmEnabled,
                           boolean multipleSelected, long unitValue) {
        // lastMultiple starts equal to mul, so if multipleSelected is passed true, the first tap
        // on the preset equal to mul deselects it and falls back to defMultiple.
        this.gameType = gameType;
        this.multiple = mul;
        this.betPrefix = prefix;
        this.defaultMultiple = defMultiple;
        this.confirmEnabled = confirmEnabled;
        this.multipleSelected = multipleSelected;
        this.lastMultiple = mul;
        this.unitValue = unitValue;
    }

    /**
     * 如果弹窗正在显示则关闭
     */
    private void dismissIfShowing() {
        // Called at the start of show so a second show does not leave the earlier window open; any
        // exception from closing is printed and ignored.
        try {
            if (isPopupShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置理论奖金
     */
    public void setTheoreticalBonus(String bonus) {
        // When called before show, bonusView is still null; updateBonusText prints and swallows
        // the exception, and show renders the stored value later.
        this.theoreticalBonus = bonus;
        updateBonusText();
    }

    public void dismiss() {
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public PopupWindow show(Context context, View middleView) {
        dismissIfShowing();
        // Every show inflates a fresh layout and replaces popupWindow and all view fields, so
        // preset highlights from an earlier showing are not carried over.
        contentView = LayoutInflater.from(context).inflate(R.layout.keyboard_pupwindow_layout, null);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen and the layout
        // positions the keypad within it.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(middleView, Gravity.BOTTOM, 0, 0);

        beiShuOneView = (TextView)contentView.findViewById(R.id.beiShuOne);
        beiShuTwoView = (TextView)contentView.findViewById(R.id.beiShuTwo);
        beiShuThreeView = (TextView)contentView.findViewById(R.id.beiShuThree);
        beiShuFourView = (TextView)contentView.findViewById(R.id.beiShuFour);
        beiShuFiveView = (TextView)contentView.findViewById(R.id.beiShuFive);
        multipleView = (TextView)contentView.findViewById(R.id.multipleTv);
        bonusView = (TextView)contentView.findViewById(R.id.multipleBonus);
        deleteButton = (LinearLayout)contentView.findViewById(R.id.deleteBtn);
        oneButton = (TextView)contentView.findViewById(R.id.oneBtn);
        twoButton = (TextView)contentView.findViewById(R.id.twoBtn);
        threeButton = (TextView)contentView.findViewById(R.id.threeBtn);
        fourButton = (TextView)contentView.findViewById(R.id.fourBtn);
        fiveButton = (TextView)contentView.findViewById(R.id.fiveBtn);
        sixButton = (TextView)contentView.findViewById(R.id.sixBtn);
        sevenButton = (TextView)contentView.findViewById(R.id.seventBtn);
        eightButton = (TextView)contentView.findViewById(R.id.eightBtn);
        nineButton = (TextView)contentView.findViewById(R.id.nineBtn);
        zeroButton = (LinearLayout)contentView.findViewById(R.id.zeroBtn);
        sureButton = (TextView)contentView.findViewById(R.id.sureBtn);
        backButton = (TextView)contentView.findViewById(R.id.backBtn);
        topLayout = (ImageView)contentView.findViewById(R.id.topLayout);
        downIconView = (LinearLayout)contentView.findViewById(R.id.downIconView);
        multipleView.setText(multiple);
        // The bonus line appears only once a non-empty theoretical bonus has been set; otherwise
        // it takes no space in the layout.
        if(!TextUtils.isEmpty(theoreticalBonus)){
            bonusView.setVisibility(View.VISIBLE);
        }else{
            bonusView.setVisibility(View.GONE);
        }

        beiShuOneView.setOnClickListener(this);
        beiShuTwoView.setOnClickListener(this);
        beiShuThreeView.setOnClickListener(this);
        beiShuFourView.setOnClickListener(this);
        beiShuFiveView.setOnClickListener(this);
        multipleView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        downIconView.setOnClickListener(this);

        contentHeight = contentView.getHeight();

        // These replace the plain text set above with the formatted version and read gameType,
        // bonusMode, theoreticalBonus and confirmEnabled, so the setters must run before show.
        updateMultipleText();
        updateBonusText();
        updateSureButton();
        DialogUtils.hideSoftInput(middleView);

        return popupWindow;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 更新倍数/注数显示（带颜色格式化）
     */
    private void updateMultipleText() {
        // The gq type shows multiple directly as the amount, without multiplying by unitValue;
        // bonusMode shows only the multiple; every other case builds a summary with a computed
        // total.
        if ("gq".equals(gameType)) {
            // gq 类型：显示竞猜金额
            StringBuffer lotteryStr = new StringBuffer();
            lotteryStr.append("竞猜金额：")
                    .append(multiple)
                    .append(useBeans ? "金豆" : "元");
            multipleView.setText(Html.fromHtml(lotteryStr.toString()));
        } else if (bonusMode) {
            // 只显示倍数
            StringBuffer str = new StringBuffer();
            str.append(multiple).append("倍");
            multipleView.setText(Html.fromHtml(str.toString()));
        } else {
            // 普通模式：显示 "前缀注X倍N期  共Y元/金豆"
            StringBuffer str = new StringBuffer();
            // Example: prefix 3, multiple 5, issueCount 2 and unitValue 2 render 3注5倍2期, two
            // spaces, then 共20元, the total passed through PublicMethod.formatColorText with
            // #f0af15 before Html.fromHtml parses the string.
            str.append(betPrefix);
            str.append("注");
            str.append(multiple);
            str.append("倍");
            if (issueCount != 0) {
                str.append(issueCount).append("期");
            }

            str.append("  ");
            str.append(PublicMethod.formatColorText("共" + computeTotalAmount()
                    + (useBeans ? "金豆" : "元"), "#f0af15"));

            multipleView.setText(Html.fromHtml(str.toString()));
        }
    }

    /**
     * 计算总金额
     */
    private long computeTotalAmount() {
        long betMoney = 0;
        try {
            // An empty, null or non-numeric multiple throws here and the total stays 0. The int
            // times the long unitValue is computed as a long, and issueCount 0 counts as one:
            // multiple 5, unitValue 2, issueCount 0 gives 10.
            int mult = Integer.valueOf(multiple);
            betMoney = mult * unitValue;
            betMoney = betMoney * (issueCount == 0 ? 1 : issueCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betMoney;
    }

    /**
     * 更新理论奖金显示
     */
    private void updateBonusText() {
        try {
            StringBuffer str = new StringBuffer();
            // Before a bonus is set the field is null and StringBuffer appends the text null, but
            // show keeps the view hidden in that case.
            str.append("理论奖金：").append(theoreticalBonus);
            bonusView.setText(str.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义预设倍数
     */
    public void setPresetMultiples(String one, String two, String three, String four, String five) {
        //预设倍数
        this.presetOne = one;
        this.presetTwo = two;
        this.presetThree = three;
        this.presetFour = four;
        this.presetFive = five;

        // These views exist only after show, so this method must follow it; after relabelling, the
        // preset matching the current multiple is highlighted again.
        beiShuOneView.setText(one);
        beiShuTwoView.setText(two);
        beiShuThreeView.setText(three);
        beiShuFourView.setText(four);
        beiShuFiveView.setText(five);
        highlightSelected(multiple);
    }

    /**
     * 高亮与当前倍数相同的预设倍数
     */
    private void highlightSelected(String multiple) {
        // Highlights only while a preset is marked selected, and only the first preset whose text
        // equals multiple; other presets keep their current style.
        if (multipleSelected) {
            if (this.presetOne.equals(multiple)) {
                highlightOption(beiShuOneView);
            } else if (this.presetTwo.equals(multiple)) {
                highlightOption(beiShuTwoView);
            } else if (this.presetThree.equals(multiple)) {
                highlightOption(beiShuThreeView);
            } else if (this.presetFour.equals(multiple)) {
                highlightOption(beiShuFourView);
            } else if (this.presetFive.equals(multiple)) {
                highlightOption(beiShuFiveView);
            }
        }
    }

    /**
     * 高亮选中的预设倍数
     */
    private void highlightOption(TextView view) {
        view.setBackgroundResource(R.drawable.custom_multiple_board_click);
        view.setTextColor(Color.WHITE);
    }

    private void updateSureButton() {
        if (confirmEnabled) {
            // Only the background color changes; the confirm key stays clickable either way, and
            // confirmEnabled is passed on as the confirmed flag at close.
            sureButton.setBackgroundColor(context.getResources().getColor(R.color.common_btn_shot_def));
        }else{
            sureButton.setBackgroundColor(context.getResources().getColor(R.color.custom_multiple_board_confirm_default_color));
        }
    }

    private void selectOption(TextView view, String mul) {
        // Net effect: tapping the preset tapped last flips the selection, while a different preset
        // is always selected. With lastMultiple 10 and multipleSelected true, tapping 10 clears it
        // and restores defaultMultiple; tapping 50 selects 50.
        multipleSelected = !multipleSelected;

        if (lastMultiple.equals(mul)) {
            multipleSelected = multipleSelected;
        } else {
            multipleSelected = true;
        }

        // 恢复所有按钮默认样式
        resetOptionColors();

        if(multipleSelected){
            multipleView.setText(mul);
            multiple = mul;

            view.setBackgroundResource(R.drawable.custom_multiple_board_click);
            view.setTextColor(Color.WHITE);
        }else{
            multipleView.setText(defaultMultiple);
            multiple = defaultMultiple;
        }

        // 更新状态并通知数值变更
        inputStarted = true;
        // With inputStarted now true, digits typed next are appended to the preset or default
        // value, so preset 10 then key 5 gives 105 if within maxBet; confirm is enabled even when
        // the tap cleared the selection.
        confirmEnabled = true;
        updateMultipleText();
        updateSureButton();
        // Recorded after the comparison above, so the next tap is compared against this preset.
        lastMultiple = mul;
        notifyValueChanged();
    }

    public void setInputStarted(boolean inputStarted) {
        this.inputStarted = inputStarted;
    }

    private void resetOptionColors() {
        beiShuOneView.setTextColor(context.getResources().getColor(R.color.jc_xi_data_text));
        beiShuOneView.setBackgroundResource(R.drawable.custom_multiple_board_normal);
        beiShuTwoView.setTextColor(context.getResources().getColor(R.color.jc_xi_data_text));
        beiShuTwoView.setBackgroundResource(R.drawable.custom_multiple_board_normal);
        beiShuThreeView.setTextColor(context.getResources().getColor(R.color.jc_xi_data_text));
        beiShuThreeView.setBackgroundResource(R.drawable.custom_multiple_board_normal);
        beiShuFourView.setTextColor(context.getResources().getColor(R.color.jc_xi_data_text));
        beiShuFourView.setBackgroundResource(R.drawable.custom_multiple_board_normal);
        beiShuFiveView.setTextColor(context.getResources().getColor(R.color.jc_xi_data_text));
        beiShuFiveView.setBackgroundResource(R.drawable.custom_multiple_board_normal);
    }

    @Override
    public void onClick(View v) {
        // The top image, down icon, back and confirm keys all end in closeAndNotify; which of them
        // was tapped does not change the result.
        switch (v.getId()) {
            case R.id.topLayout:
            case R.id.downIconView:
                closeAndNotify();
                break;

            case R.id.beiShuOne:
                selectOption(beiShuOneView, this.presetOne);
                break;

            case R.id.beiShuTwo:
                selectOption(beiShuTwoView, this.presetTwo);
                break;

            case R.id.beiShuThree:
                selectOption(beiShuThreeView, this.presetThree);
                break;

            case R.id.beiShuFour:
                selectOption(beiShuFourView, this.presetFour);
                break;

            case R.id.beiShuFive:
                selectOption(beiShuFiveView, this.presetFive);
                break;

            case R.id.oneBtn:
                inputDigit(1);
                break;

            case R.id.twoBtn:
                inputDigit(2);
                break;

            case R.id.threeBtn:
                inputDigit(3);
                break;

            case R.id.fourBtn:
                inputDigit(4);
                break;

            case R.id.fiveBtn:
                inputDigit(5);
                break;

            case R.id.sixBtn:
                inputDigit(6);
                break;

            case R.id.seventBtn:
                inputDigit(7);
                break;

            case R.id.eightBtn:
                inputDigit(8);
                break;

            case R.id.nineBtn:
                inputDigit(9);
                break;

            case R.id.backBtn:
                closeAndNotify();
                break;

            case R.id.zeroBtn:
                inputDigit(0);
                break;

            case R.id.deleteBtn:
                // confirmEnabled is set before deleteDigit because deleting down to the floor
                // turns it back off, and updateSureButton then shows the final state. Example: 123
                // becomes 12, while 7 becomes 1 with confirm off.
                confirmEnabled = true;
                multipleSelected = false;
                resetOptionColors();
                deleteDigit();
                updateMultipleText();
                updateSureButton();
                notifyValueChanged();
                break;

            case R.id.sureBtn:
                closeAndNotify();
                break;

            default:
                break;
        }
    }

    /**
     * 关闭弹窗并通知结果
     */
    private void closeAndNotify() {
        // The text is refreshed after dismissing, using the still-bound views; the listener gets
        // multiple, confirmEnabled as confirmed and multipleSelected as isPreset.
        popupWindow.dismiss();
        updateMultipleText();
        if (resultListener != null) {
            resultListener.onResult(multiple, confirmEnabled, multipleSelected);
        }
    }

    public void deleteDigit() {
        // Empty or 1 is the floor: nothing is removed, but input restarts and confirm turns off,
        // so the next non-zero digit replaces the value.
        if (TextUtils.isEmpty(multiple) || multiple.equals("1")) {
            inputStarted = false;
            confirmEnabled = false;
            return;
        }

        // Requires multiple to parse as an int; integer division drops the last digit, so 45
        // becomes 4, and any single digit from 2 to 9 becomes 1.
        int val = Integer.parseInt(multiple);
        if (val < 10) {
            multiple = "1";
            inputStarted = false;
            confirmEnabled = false;
        } else {
            multiple = "" + (val / 10);
        }

        updateMultipleText();
    }

    private void inputDigit(int digit) {
        // These changes happen before any check, so even a rejected key (a leading zero, an empty
        // value or an over-limit digit) gives the confirm key its enabled color and drops the
        // preset selection.
        confirmEnabled = true;
        updateSureButton();
        multipleSelected = false;

        // 首位不能为0
        if (!inputStarted) {
            if (digit == 0) {
                return;
            }
            inputStarted = true;
            multiple = "" + digit;
        } else {
            // There is nothing to append to while multiple is empty, for example when setBetData
            // passed an empty mul after input had started.
            if (TextUtils.isEmpty(multiple)) {
                return;
            }

            if (exceedsMax(digit)) {
                return;
            }

            multiple += digit;
        }

        // 重置预设倍数颜色
        resetOptionColors();
        // 更新显示
        updateMultipleText();
        notifyValueChanged();
    }

    /**
     * 检查是否超过最大投注限制
     */
    private boolean exceedsMax(int digit) {
        // Checks the value the digit would produce: with multiple 9999 and maxBet 99999, digit 9
        // gives 99999 and is accepted, but one more 9 gives 999999, so the toast 最大可投99999 plus
        // unitSuffix is shown and the digit is dropped.
        int newVal = Integer.parseInt(multiple + digit);
        if (newVal > Integer.parseInt(maxBet)) {
            ToastUtils.showToast(context, "最大可投" + maxBet + unitSuffix, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    public void setUnitSuffix(String suffix) {
        this.unitSuffix = suffix;
    }

    private void notifyValueChanged() {
        // Fires after every accepted digit, every preset tap and every delete tap, but not for
        // rejected keys or when the popup closes.
        if (valueListener != null) {
            valueListener.onValueChanged(multiple);
        }
    }

    public void setValueListener(OnValueChangedListener listener) {
        this.valueListener = listener;
    }

    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 数值变更回调
     */
    public interface OnValueChangedListener {
        void onValueChanged(String newValue);
    }

    /**
     * 结果回调
     */
    public interface OnResultListener {
        /**
         * isPreset is multipleSelected at close time; confirmed is confirmEnabled, set by any
         * keypad or preset tap and cleared when deleting reaches the floor, whichever key closed
         * the popup.
         */
        void onResult(String finalValue, boolean confirmed, boolean isPreset);
    }
}
