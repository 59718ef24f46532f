/*
 * Lets the user view and change push-notification settings: on/off toggles for alert types,
 * three-state selectors for draw notices of several lotteries, and toggles for followed-match
 * events. onCreate reads a local preference file named "pushState" to draw the initial toggles,
 * then LoadPushStateTask fetches the user's stored state from the server and redraws from it,
 * falling back to the preferences on failure. Saving happens when the top button is tapped: toggle
 * booleans are written locally at once, saveParams builds one "!"-separated parameter string, and
 * SavePushStateTask sends it. After the server accepts it, the per-lottery strings are written to
 * preferences and the activity finishes.
 */
package com.briderel.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.adapter.PushStateAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.QmcListView;
import com.briderel.component.live.SelectorButton;
import com.briderel.model.PushStateBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import widget.CustomDialog;
import toast.ToastUtils;
import http.HttpCommonInterface;
import storage.ShellRW;

import java.util.List;

import roboguice.inject.InjectView;

public class PushSettingActivity extends QmcBaseActivity implements View.OnClickListener {
    private Context baseContext = PushSettingActivity.this;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageViewDown;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    private ProgressDialog pd;
    /**
     * Tracks whether expand_push_layout (the lottery draw-notice panel) is shown; expandAllLottery
     * flips it and the arrow icon together.
     */
    private boolean lottery = false;
    /**
     * Tracks whether winning_push_linear is shown; only expandWinningPush flips it.
     */
    private boolean open_cai = false;
    /**
     * True until the draw-notice header is tapped once; the first tap reloads server state instead
     * of toggling the panel.
     */
    private boolean first = true;

    String lotteryPush = "";

    /**
     * Per-lottery status strings; savePushState writes each one to its preference key only when it
     * is non-empty, so an untouched lottery keeps its stored value.
     */
    String ssqState = "";
    String dltState = "";
    String fc3dState = "";
    String pl3State = "";
    String pl5State = "";
    String qxcState = "";
    String qlcState = "";

    /**
     * Per-lottery request fragments; saveParams appends each non-empty one after the toggle
     * parameters.
     */
    String ssq_push_1="";
    String dlt_push_2="";
    String fc_push_3="";
	String pl3_push_4="";
	String pl5_push_5="";
	String qxc_push_6="";	
	String qlc_push_7="";
	
	/**
	 * Built on the UI thread by saveParams and read by SavePushStateTask in the background, so it
	 * must be set before that task is executed.
	 */
	private String pushAllString = "";
	/**
	 * Not read anywhere in this class.
	 */
	private String quiet = "";
	private String winning = "";
	private String cashPrize = "";
	/**
	 * Tracks whether follow_push_layout is shown; flipped by expandFollowLottery.
	 */
	private boolean followLottery = false;

	@InjectView(R.id.img_push_right)
	private ImageView img_push_right;
	@InjectView(R.id.winning_push_linear)
	private LinearLayout winning_push_linear;
	@InjectView(R.id.parentLayout)
	private LinearLayout parentLayout;
	@InjectView(R.id.quiet_btn)
	private SelectorButton quiet_btn;
	@InjectView(R.id.winning_push_btn)
	private SelectorButton winning_push_btn;
	@InjectView(R.id.cash_lottery_btn)
	private SelectorButton cash_lottery_btn;
	@InjectView(R.id.action_lottery_btn)
	private SelectorButton action_lottery_btn;
	@InjectView(R.id.coupon_btn)
	private SelectorButton coupon_btn;
	@InjectView(R.id.stopChase_btn)
	private SelectorButton stopChase_btn;
	@InjectView(R.id.match_before)
	private SelectorButton match_before;
	@InjectView(R.id.goal_time)
	private SelectorButton goal_time;
	@InjectView(R.id.game_over)
	private SelectorButton game_over;
	@InjectView(R.id.follow_push_layout)
	private LinearLayout follow_push_layout;
	@InjectView(R.id.follow_img_right)
	private ImageView follow_img_right;

	@InjectView(R.id.open_lottery_push_layout)
	private RelativeLayout open_lottery_push_layout;
	@InjectView(R.id.open_lottery_notice_layout)
	private RelativeLayout open_lottery_notice_layout;
	@InjectView(R.id.follow_notice_layout)
	private RelativeLayout follow_notice_layout;
	
	@InjectView(R.id.expand_push_layout)
	private LinearLayout expand_push_layout;

	@InjectView(R.id.img_right)
	private ImageView img_right;
	@InjectView(R.id.container_all_kind)
	private RelativeLayout container_all_kind;
	@InjectView(R.id.topCenterLayout)
	private RelativeLayout topCenterLayout;

	@InjectView(R.id.lottery_notice_listView)
	private QmcListView lottery_notice_listView;
    private PushStateAdapter pushStateAdapter;
    @InjectView(R.id.ssqGroup)
    RadioGroup ssqGroup;
    @InjectView(R.id.dltGroup)
    RadioGroup dltGroup;
    @InjectView(R.id.fc3dGroup)
    RadioGroup fc3dGroup;
    @InjectView(R.id.pl3Group)
    RadioGroup pl3Group;
    @InjectView(R.id.pl5Group)
    RadioGroup pl5Group;
    @InjectView(R.id.qxcGroup)
    RadioGroup qxcGroup;
    @InjectView(R.id.qlcGroup)
    RadioGroup qlcGroup;
    
    @Inject
	private CommonPopWindow commonPopWindow;
	@Inject
	private QmcActivityManager qmcActivityManager;
	/**
	 * Opened in onCreate on the "pushState" file and only read here; every write goes through
	 * rwSharedPreferences.b with the same file name, so reads and writes meet in one store.
	 */
	private SharedPreferences mSharedPreferences;
	@Inject
	private HttpCommonInterface httpCommonInterfance;
	@Inject
	private ShellRW rwSharedPreferences;

	/**
	 * Replaced in onCreate by userUtils.a(); its user number keys both the load and the save
	 * requests.
	 */
	@Inject
	private UserBean userBean;
	@Inject
	private UserUtils userUtils;
	@Inject
	private PublicMethod publicMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
		// Must be assigned before initView, which reads every toggle's starting state from this
		// object.
		mSharedPreferences = rwSharedPreferences.a(PushSettingActivity.this,
				"pushState");
		userBean = userUtils.a();
		initView();

		// No progress dialog is created for this first load, unlike the reload in
		// expandLotteryPush; the task passes whatever pd holds to DialogUtils.a.
		new LoadPushStateTask().execute("");

		qmcActivityManager.a(PushSettingActivity.this);
	}

	CustomDialog noticeDialog = null;

	/**
	 * Runs on every onResume; any earlier dialog is dismissed before a new one is built, so
	 * repeated resumes do not stack notices.
	 */
	private void showNoticeDialog() {
		if (!PublicMethod.a(PushSettingActivity.this, 11)) {
			if (noticeDialog != null) {
				noticeDialog.dismiss();
			}
			noticeDialog = new CustomDialog(PushSettingActivity.this);
			noticeDialog.setCanceledOnTouchOutside(false);
			noticeDialog.show();
			noticeDialog.a(new DialogConfirmListener(PushSettingActivity.this));
		}
	}

	/**
	 * Toggle defaults when no stored value exists: quiet mode and the three followed-match events
	 * start off, all other alert types start on.
	 */
	private void initView() {
		topImageViewDown.setVisibility(View.GONE);
		topCenterLayout.setVisibility(View.VISIBLE);
		topImageViewDown.setVisibility(View.GONE);
		topCenterTitle.setVisibility(View.VISIBLE);
		topTitleText.setVisibility(View.GONE);
		topCenterTitle.setText("推送设置");
		topSelectBtn.setText("保存设置");
		
		quiet_btn.setSelected(mSharedPreferences.getBoolean("quietPush", false));
		winning_push_btn.setSelected(mSharedPreferences.getBoolean("winningPush", true));
		cash_lottery_btn.setSelected(mSharedPreferences.getBoolean("cashPush", true));
		action_lottery_btn.setSelected(mSharedPreferences.getBoolean("actionPush", true));
		coupon_btn.setSelected(mSharedPreferences.getBoolean("couponPush", true));
		stopChase_btn.setSelected(mSharedPreferences.getBoolean("stopChasePush", true));
		match_before.setSelected(mSharedPreferences.getBoolean("matchBefore", false));
		goal_time.setSelected(mSharedPreferences.getBoolean("goalTime", false));
		game_over.setSelected(mSharedPreferences.getBoolean("gameOver", false));
		bindListeners();
	}

	private void bindListeners() {
		backFinishBtn.setOnClickListener(this);
		open_lottery_notice_layout.setOnClickListener(this);
		topSelectBtn.setOnClickListener(this);
		open_lottery_push_layout.setOnClickListener(this);
		follow_notice_layout.setOnClickListener(this);

		// Each lottery group gets its own listener instance holding this activity.
		ssqGroup.setOnCheckedChangeListener(new SsqCheckListener(
				PushSettingActivity.this));
		dltGroup.setOnCheckedChangeListener(new DltCheckListener(
				PushSettingActivity.this));
		fc3dGroup.setOnCheckedChangeListener(new Fc3dCheckListener(
				PushSettingActivity.this));
		pl3Group.setOnCheckedChangeListener(new Pl3CheckListener(
				PushSettingActivity.this));
		pl5Group.setOnCheckedChangeListener(new Pl5CheckListener(
				PushSettingActivity.this));
		qxcGroup.setOnCheckedChangeListener(new QxcCheckListener(
				PushSettingActivity.this));
		qlcGroup.setOnCheckedChangeListener(new QlcCheckListener(
				PushSettingActivity.this));
	}

	/**
	 * Routes taps on the header rows, the back button and the top save button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backFinishBtn:
			backConfirmPopupWindow();
			break;
		// Local booleans are written before the request is built, so they persist even if the
		// network save later fails.
		case R.id.topSelectBtn:
			saveState();
			saveParams();
			break;
		case R.id.open_lottery_push_layout:
			expandWinningPush();
			break;
		// The first tap only reloads server state through expandLotteryPush; later taps redraw the
		// lottery selectors from preferences and then toggle the panel.
		case R.id.open_lottery_notice_layout: {
			if (first) {
				first = false;
				expandLotteryPush();
			} else {
				restoreAllState();
				expandAllLottery();
			}
			break;
		}
		case R.id.follow_notice_layout:
			expandFollowLottery();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Redraws the three followed-match buttons from their string preference keys; their selected
	 * state comes from the boolean keys read in initView.
	 */
	private void restoreState1() {
		restoreSingleButton("favmatchstart", match_before);
    	restoreSingleButton("favmatchgoal", goal_time);
    	restoreSingleButton("favmatchend", game_over);
	}

	private void expandFollowLottery() {
		if (followLottery) {
			followLottery = false;
			follow_img_right.setBackgroundResource(R.drawable.buy_jczq_title_down);
			follow_push_layout.setVisibility(View.GONE);
		} else {
			followLottery = true;
			follow_img_right.setBackgroundResource(R.drawable.buy_jczq_title_up);
			follow_push_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks whether to save before leaving, offering "save" and "don't save"; PopupConfirmListener
	 * handles the choice.
	 */
	private void backConfirmPopupWindow() {
		ConfirmPopupWindow("提示", "是否保存您的当前设置？", "保存", "不保存", true);
	}

	/**
	 * With the panel closed it only reloads state under a progress dialog and does not show the
	 * panel; with it open it hides the panel without changing the arrow icon.
	 */
	private void expandLotteryPush() {
		if (!lottery) {
			pd = DialogUtils.b(PushSettingActivity.this);
			new LoadPushStateTask().execute("");
		} else {
			lottery = false;
			expand_push_layout.setVisibility(View.GONE);
		}
	}

	private void expandWinningPush() {
		if (open_cai) {
			open_cai = false;
			img_push_right.setBackgroundResource(R.drawable.buy_jczq_title_down);
			winning_push_linear.setVisibility(View.GONE);
		} else {
			open_cai = true;
			img_push_right.setBackgroundResource(R.drawable.buy_jczq_title_up);
			winning_push_linear.setVisibility(View.VISIBLE);
		}
	}

	private void expandAllLottery() {
		if (lottery) {
			lottery = false;
			img_right.setBackgroundResource(R.drawable.buy_jczq_title_down);
			expand_push_layout.setVisibility(View.GONE);
		} else {
			lottery = true;
			img_right.setBackgroundResource(R.drawable.buy_jczq_title_up);
			expand_push_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Joins the non-empty lottery fragments with "!", then puts the toggle parameters first.
	 * Example: ssq_push_1 "a" and dlt_push_2 "b" give buffer "a!b!", str "a!b", and pushAllString
	 * = getPushParams() + "!a!b".
	 */
	final void saveParams() {
		StringBuffer stringBuffer = new StringBuffer();
		String str = "";
		if (!TextUtils.isEmpty(ssq_push_1)) {
			stringBuffer.append(ssq_push_1);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(dlt_push_2)) {
			stringBuffer.append(dlt_push_2);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(fc_push_3)) {
			stringBuffer.append(fc_push_3);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(pl3_push_4)) {
			stringBuffer.append(pl3_push_4);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(pl5_push_5)) {
			stringBuffer.append(pl5_push_5);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(qxc_push_6)) {
			stringBuffer.append(qxc_push_6);
			stringBuffer.append("!");
		}
		if (!TextUtils.isEmpty(qlc_push_7)) {
			stringBuffer.append(qlc_push_7);
			stringBuffer.append("!");
		}
		// Drops the trailing "!" left by the last appended fragment; an empty buffer leaves str
		// empty.
		if (!TextUtils.isEmpty(stringBuffer.toString())) {
			str = stringBuffer.toString().substring(0,
					stringBuffer.toString().length() - 1);
		}
		
		if (TextUtils.isEmpty(str)) {
			this.pushAllString = this.getPushParams();
		} else {
			this.pushAllString = this.getPushParams() + "!" + str;
		}
	
		// getPushParams never returns an empty string, so this check always passes and the save
		// request is always sent.
		if(!TextUtils.isEmpty(pushAllString)){
			pd = DialogUtils.b(PushSettingActivity.this);
			new SavePushStateTask().execute("");
		}
	}

	/**
	 * Stores each toggle's selected state as a boolean under the same keys initView reads, so the
	 * screen reopens as the user left it.
	 */
	final void saveState() {
		rwSharedPreferences.b("pushState", "quietPush", quiet_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "winningPush", winning_push_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "cashPush", cash_lottery_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "actionPush", action_lottery_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "couponPush", coupon_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "stopChasePush", stopChase_btn
				.isSelected());
		rwSharedPreferences.b("pushState", "matchBefore", match_before
				.isSelected());
		rwSharedPreferences.b("pushState", "goalTime", goal_time
				.isSelected());
		rwSharedPreferences.b("pushState", "gameOver", game_over
				.isSelected());
	}

	/**
	 * 获取推送开关设置的参数
	 * 
	 * @return
	 */
	private String getPushParams() {
		// Emits all nine toggles in fixed order as key_1 or key_0 joined by "!". Example with only
		// quiet and the three match buttons unselected:
		// "mute_0!xjtc_1!cashzj_1!actzj_1!newyhq_1!zhtz_1!favmatchstart_0!favmatchgoal_0!favmatchend_0".
		StringBuffer stringBuffer = new StringBuffer();
		if (quiet_btn.isSelected()) {
			stringBuffer.append("mute");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("mute");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (winning_push_btn.isSelected()) {
			stringBuffer.append("xjtc");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("xjtc");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (cash_lottery_btn.isSelected()) {
			stringBuffer.append("cashzj");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("cashzj");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (action_lottery_btn.isSelected()) {
			stringBuffer.append("actzj");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("actzj");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (coupon_btn.isSelected()) {
			stringBuffer.append("newyhq");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("newyhq");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (stopChase_btn.isSelected()) {
			stringBuffer.append("zhtz");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("zhtz");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (match_before.isSelected()) {
			stringBuffer.append("favmatchstart");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("favmatchstart");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		if (goal_time.isSelected()) {
			stringBuffer.append("favmatchgoal");
			stringBuffer.append("_");
			stringBuffer.append("1");
			stringBuffer.append("!");
		} else {
			stringBuffer.append("favmatchgoal");
			stringBuffer.append("_");
			stringBuffer.append("0");
			stringBuffer.append("!");
		}

		// The last entry has no trailing "!", which lets saveParams add its own separator before
		// the lottery fragments.
		if (game_over.isSelected()) {
			stringBuffer.append("favmatchend");
			stringBuffer.append("_");
			stringBuffer.append("1");
		} else {
			stringBuffer.append("favmatchend");
			stringBuffer.append("_");
			stringBuffer.append("0");
		}

		return stringBuffer.toString();
	}
	
	/**
	 * 填充数据
	 * 
	 * @param pushStateBeanList
	 */
	private void setPushState(List<PushStateBean> pushStateBeanList) {
		// Matches each entry by push type to its selector; types not listed here are ignored. An
		// empty list redraws everything from local preferences instead.
		if (pushStateBeanList.size() != 0) {
			for (int i = 0; i < pushStateBeanList.size(); i++) {
				if ("ssqkj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, ssqGroup,
							"ssqkj");
				} else if ("dltkj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, dltGroup,
							"dltkj");
				} else if ("fc3dkj"
						.equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, fc3dGroup,
							"fc3dkj");
				} else if ("pl3kj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, pl3Group,
							"pl3kj");
				} else if ("pl5kj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, pl5Group,
							"pl5kj");
				} else if ("qxckj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, qxcGroup,
							"qxckj");
				} else if ("qlckj".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleLotteryValue(pushStateBeanList, i, qlcGroup,
							"qlckj");
				} else if ("favmatchstart".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleFavValue(pushStateBeanList, i, match_before,
							"favmatchstart");
				} else if("favmatchgoal".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleFavValue(pushStateBeanList, i, goal_time,
							"favmatchgoal");
				} else if("favmatchend".equals(pushStateBeanList.get(i).getPushType())) {
					setSingleFavValue(pushStateBeanList, i, game_over,
							"favmatchend");
				}
			}
		} else {
			restoreState1();
			restoreAllState();
		}
	}

	/**
	 * 设置单个关注赛事资源图
	 * 
	 * @param pushStateBeanList
	 * @param i
	 * @param button
	 * @param PushType
	 */
	private void setSingleFavValue(List<PushStateBean> pushStateBeanList,
			int i, SelectorButton button, String PushType) {
		// Status "1" means open and anything else means closed; the selected state is also set, so
		// the next getPushParams call sends what the server reported. Unlike the lottery variant,
		// nothing is written to preferences.
		if ("1".equals(pushStateBeanList.get(i).getStatus())) {
			button.setBackgroundResource(R.drawable.btn_open_bg);
			button.setSelected(true);
		} else {
			button.setBackgroundResource(R.drawable.btn_close_bg);
			button.setSelected(false);
		}
	}

	/**
	 * 设置彩票资源图
	 * 
	 * @param pushStateBeanList
	 * @param i
	 * @param radioGroup
	 * @param PushType
	 */
	private void setSingleLotteryValue(List<PushStateBean> pushStateBeanList,
			int i, RadioGroup radioGroup, String PushType) {
		// Three states: "1" all open, "-1" partly open, "0" closed; any other status leaves the
		// background unchanged. The raw status is stored either way, so restoreSingleLottery can
		// later redraw the same state.
		if ("1".equals(pushStateBeanList.get(i).getStatus())) {
			radioGroup.setBackgroundResource(R.drawable.all_open_bg);
		} else if ("-1".equals(pushStateBeanList.get(i).getStatus())) {
			radioGroup.setBackgroundResource(R.drawable.mid_open_bg);
		} else if ("0".equals(pushStateBeanList.get(i).getStatus())) {
			radioGroup.setBackgroundResource(R.drawable.all_colse_bg);
		}
		rwSharedPreferences.b("pushState", PushType, pushStateBeanList
				.get(i).getStatus());
	}

	/**
	 * 回复默认所有状态设置
	 */
	private void restoreAllState() {
		restoreSingleLottery("ssqkj", ssqGroup);
		restoreSingleLottery("dltkj", dltGroup);
		restoreSingleLottery("fc3dkj", fc3dGroup);
		restoreSingleLottery("pl3kj", pl3Group);
		restoreSingleLottery("pl5kj", pl5Group);
		restoreSingleLottery("qxckj", qxcGroup);
		restoreSingleLottery("qlckj", qlcGroup);
	}

	/**
	 * 恢复默认某个彩种资源图
	 * 
	 * @param PushTupe
	 * @param radioGroup
	 */
	private void restoreSingleLottery(String PushTupe, RadioGroup radioGroup) {
		// A missing key reads as "-1", so a lottery never set before is drawn as partly open.
		if ("1".equals(mSharedPreferences.getString(PushTupe, "-1"))) {
			radioGroup.setBackgroundResource(R.drawable.all_open_bg);
		} else if ("-1".equals(mSharedPreferences.getString(PushTupe, "-1"))) {
			radioGroup.setBackgroundResource(R.drawable.mid_open_bg);
		} else if ("0".equals(mSharedPreferences.getString(PushTupe,"-1"))) {
			radioGroup.setBackgroundResource(R.drawable.all_colse_bg);
		}
	}

	/**
	 * 恢复默认某个关注赛事按钮资源图
	 */
	private void restoreSingleButton(String PushType,SelectorButton selectorButton) {
		// Only "1" and "0" change the background; a missing key reads as "-1" and leaves the
		// button as it is.
		if ("1".equals(mSharedPreferences.getString(PushType, "-1"))) {
			selectorButton.setBackgroundResource(R.drawable.all_open_bg);
		} else if ("0".equals(mSharedPreferences.getString(PushType, "-1"))) {
			selectorButton.setBackgroundResource(R.drawable.all_colse_bg);
		}
	}
	/**
	 * Fetches the user's current push state from the server; the result is a ReturnBean whose
	 * result field holds the PushStateBean list.
	 */
	class LoadPushStateTask extends AsyncTask<String, Integer, ReturnBean> {
		@Override
		protected ReturnBean doInBackground(String... params) {
			ReturnBean bean = JsonUtils.a(
					httpCommonInterfance
							.G(userBean.getUserno()), ReturnBean.class);
			return bean;
		}
			@Override
	      protected void onPostExecute(ReturnBean bean) {
	        super.onPostExecute(bean);
	        // "0000" is the success code; a null bean or any other code falls back to the locally
	        // stored state.
	        if (bean != null && "0000".equals(bean.getErrorCode())) {
	          List<PushStateBean> list = JsonUtils.b(bean.getResult(),
					PushStateBean.class);
			setPushState(list);
				
			} else {
				restoreAllState();
				restoreState1();
			}
			// Runs on both paths so a progress dialog opened by expandLotteryPush is closed.
			DialogUtils.a(pd);
		}
	}
	
	/**
	 * 保存各彩种推送状态
	 */
	private void savePushState() {

		if (!TextUtils.isEmpty(ssqState)) {
			rwSharedPreferences.b("pushState", "ssqkj", ssqState);
		}
		if (!TextUtils.isEmpty(dltState)) {
			rwSharedPreferences.b("pushState", "dltkj", dltState);
		}
		if (!TextUtils.isEmpty(fc3dState)) {
			rwSharedPreferences.b("pushState", "fc3dkj", fc3dState);
		}
		if (!TextUtils.isEmpty(pl3State)) {
			rwSharedPreferences.b("pushState", "pl3kj", pl3State);
		}
		if (!TextUtils.isEmpty(pl5State)) {
			rwSharedPreferences.b("pushState", "pl5kj", pl5State);
		}
		if (!TextUtils.isEmpty(qxcState)) {
			rwSharedPreferences.b("pushState", "qxckj", qxcState);
		}
		if (!TextUtils.isEmpty(qlcState)) {
			rwSharedPreferences.b("pushState", "qlckj", qlcState);
		}
	}
	
	/**
	 * The second argument is passed as the popup's message text; cancleBtn controls the cancel
	 * button before the popup is anchored to parentLayout.
	 */
	private void ConfirmPopupWindow(String title, String size, String bt1,
			String bt2, boolean cancleBtn) {
		commonPopWindow.b(cancleBtn);
		commonPopWindow.a(title, size);
		commonPopWindow.a(parentLayout);
		commonPopWindow.a(bt1);
		commonPopWindow.b(bt2);
		commonPopWindow.a(new PopupConfirmListener(PushSettingActivity.this));
	}
	@Override
	public void onBackPressed() {
		backConfirmPopupWindow();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every return to the screen, not only on first creation.
		showNoticeDialog();
	}
	
	@Override
	protected void onDestroy() {
		// Removes this activity from the manager it joined in onCreate.
		super.onDestroy();
		qmcActivityManager.b(PushSettingActivity.this);
	}
	/**
	 * Sends pushAllString for the current user and reports the outcome.
	 */
	class SavePushStateTask extends AsyncTask<String, Integer, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
			ReturnBean bean = JsonUtils.a(httpCommonInterfance.z(
					userBean.getUserno(), pushAllString),
					ReturnBean.class);
			return bean;
		}
			@Override
		protected void onPostExecute(ReturnBean bean) {
			super.onPostExecute(bean);
			// A null response shows no message; the progress dialog is still closed below.
			if (bean != null) {
				if ("0000".equals(bean.getErrorCode())) {
					// Lottery states reach preferences only here; the screen then closes after a
					// success toast.
					savePushState();
					ToastUtils.a(PushSettingActivity.this, "保存成功");
					finish();
				} else if (DialogUtils
						.a(PushSettingActivity.this, bean.getErrorCode(),
								bean.getMessage())) {
				} else {
					ToastUtils.b(PushSettingActivity.this, bean.getMessage()
							.toString());
				}
			}
			DialogUtils.a(pd);
		}
	}
}
