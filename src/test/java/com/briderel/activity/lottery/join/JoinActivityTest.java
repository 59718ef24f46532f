/*
 * Tests JoinActivity, which starts a joint purchase from the bet held in NumberBasket. The tests
 * cover its header and how the share price keeps the subscribed and guaranteed counts within the
 * number of shares. They also cover the plus and minus buttons and the commission and visibility
 * choices. Submission is tested with its login, balance, recharge and pay-password checks. Each
 * test starts the TestBackend, hands a BetAndGiftPojo to the injected basket and builds the
 * activity. Submissions are checked through backend.joinPlans and the Account balance. The number
 * of shares is the amount in yuan divided by the chosen share price, 1元 unless changed.
 */
package com.briderel.activity.lottery.join;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.application.NumberBasket;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.util.JsonUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import http.HttpCommonInterface;
import roboguice.RoboGuice;
import storage.ShellRW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a joint purchase plan of the bet slip's bet, as the 竞彩 slips open it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * This is the JC bet code, which the plan-start test compares with the stored plan's betCode.
     */
    static final String JC_CODE = "3010|2*1|001:3;#002:1,0";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    static <T> T get(Class<T> type) {
        // Instances come from the application's RoboGuice injector, so the tests reach the same
        // basket, HTTP client and storage that the app is set up with.
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /** The batch of the number lottery on sale now. */
    static String batchOnSale(String lotNo) {
        // Asks the backend for the current batch of a number lottery; the reply's result object
        // carries batchCode.
        String reply = get(HttpCommonInterface.class).post("getCurrentBatchCode", "lotNo", lotNo, "lotteryType", "0");
        return JsonUtils.getValue("batchCode", JsonUtils.getValue("result", reply));
    }

    static BetAndGiftPojo bet(String lotNo, String batchCode, String betCode, int yuan) {
        BetAndGiftPojo bet = new BetAndGiftPojo();
        bet.setLotno(lotNo);
        bet.setBatchcode(batchCode);
        bet.setBet_code(betCode);
        // Amounts are stored in fen, so 20 yuan becomes "2000".
        bet.setAmount(String.valueOf(yuan * 100));
        return bet;
    }

    private static JoinActivity open(BetAndGiftPojo bet) {
        get(NumberBasket.class).a(bet);
        // The bet reaches the activity only through the basket, so the basket call must come
        // before the activity is built.
        return Robolectric.buildActivity(JoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)).setup().get();
    }

    /** The slip's two bets at 5倍. */
    private static JoinActivity openJc() {
        BetAndGiftPojo bet = bet("3010", "", JC_CODE, 20);
        // The plan keeps this multiple unchanged, as the plan-start test checks.
        bet.setLotmulti("5");
        return open(bet);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void submit(JoinActivity join) throws Exception {
        // Toasts are cleared first, so a later check that finds none means this submit raised
        // none.
        ShadowToast.reset();
        click(join, R.id.heMaiBetBtn);
        // The request has finished once the activity has dropped its progress dialog.
        TestBackend.waitFor(() -> join.progressDialog == null);
    }

    @Test
    public void theHeaderShowsTheLotteryBatchAmountAndShares() {
        String batch = batchOnSale("1001");
        // A 20 yuan bet at 1元 a share gives 20 shares, and with nothing typed yet there is 0.00 to
        // pay.
        JoinActivity join = open(bet("1001", batch, "01,02,03,04,05,06|07", 20));
        assertEquals("发起合买", text(join, R.id.topCenterTitle));
        assertEquals("双色球" + batch + "期", text(join, R.id.programTitleEdit));
        assertEquals("方案金额：20元", text(join, R.id.programMoney));
        assertEquals("份数：20", text(join, R.id.partNum));
        assertEquals("应付金额：0.00元", text(join, R.id.payAmountText));
        // The JC bet has an empty batch code, so the title shows the lottery name alone.
        assertEquals("竞彩足球", text(openJc(), R.id.programTitleEdit));
    }

    @Test
    public void theSharePriceAndTypedCountsKeepThePartsInStep() {
        JoinActivity join = openJc();
        type(join, R.id.joinRenGouEdit, "5");
        type(join, R.id.joinBaodiEdit, "3");
        // (5 + 3) shares x 1元 = 8.00.
        assertEquals("应付金额：8.00元", text(join, R.id.payAmountText));
        click(join, R.id.halfRadio);
        // At 0.5元 a share: 20 / 0.5 = 40 shares, and the same 8 shares now cost 4.00.
        assertEquals("份数：40", text(join, R.id.partNum));
        assertEquals("应付金额：4.00元", text(join, R.id.payAmountText));
        click(join, R.id.twoRadio);
        // At 2元 a share: 10 shares, and 8 x 2 = 16.00.
        assertEquals("份数：10", text(join, R.id.partNum));
        assertEquals("应付金额：16.00元", text(join, R.id.payAmountText));
        type(join, R.id.joinRenGouEdit, "9");
        // With 3 guaranteed out of 10 shares, the typed 9 is cut to 7.
        assertEquals("7", text(join, R.id.joinRenGouEdit));
        type(join, R.id.joinBaodiEdit, "10");
        // With 7 subscribed, the typed guarantee of 10 is cut to 3.
        assertEquals("3", text(join, R.id.joinBaodiEdit));
        // at 1元 a share the 20 shares hold 7 + 3; at 2元 back from 0.5元 the 10 shares no longer hold 18 + 3
        click(join, R.id.halfRadio);
        type(join, R.id.joinRenGouEdit, "18");
        click(join, R.id.twoRadio);
        // 18 subscribed fits within 40 shares but not within 10, so both counts are cleared rather
        // than cut.
        assertEquals("", text(join, R.id.joinRenGouEdit));
        assertEquals("", text(join, R.id.joinBaodiEdit));
    }

    @Test
    public void thePlusAndMinusButtonsStayWithinTheShares() {
        // 2 yuan gives 2 shares.
        JoinActivity join = open(bet("3010", "", JC_CODE, 2));
        click(join, R.id.joinRenGouAddBtn);
        assertEquals("1", text(join, R.id.joinRenGouEdit));
        click(join, R.id.joinRenGouSubtractionBtn);
        // Minus stops at 1 and never goes below one subscribed share.
        assertEquals("1", text(join, R.id.joinRenGouEdit));
        click(join, R.id.joinBaoDiAddBtn);
        assertEquals("1", text(join, R.id.joinBaodiEdit));
        click(join, R.id.joinRenGouAddBtn);
        // With 1 subscribed and 1 guaranteed out of 2 shares, plus is refused and the toast names
        // the 1 share that would remain.
        assertEquals("不能超过1份", ShadowToast.getTextOfLatestToast());
        type(join, R.id.joinBaodiEdit, "");
        click(join, R.id.joinRenGouAddBtn);
        assertEquals("2", text(join, R.id.joinRenGouEdit));
        click(join, R.id.joinBaoDiAddBtn);
        // All shares are subscribed, so plus on the guarantee leaves its field empty.
        assertEquals("", text(join, R.id.joinBaodiEdit));
        // 2 shares x 1元 = 2.00.
        assertEquals("应付金额：2.00元", text(join, R.id.payAmountText));
    }

    @Test
    public void aPlanIsStartedWithItsCommissionAndVisibilityAndPaidFromTheBalance() throws Exception {
        Account account = TestBackend.login("13900000001", "secret1");
        account.balance = new BigDecimal("100");
        JoinActivity join = openJc();
        // Ticking the checkbox shows the commission choices, which are CheckBoxes that the
        // activity keeps to a single pick.
        click(join, R.id.showPercentageCheckBox);
        assertEquals(View.VISIBLE, join.findViewById(R.id.percentageLayout).getVisibility());
        click(join, R.id.percentageFiveRadio);
        click(join, R.id.percentageThreeRadio);
        assertFalse(((android.widget.CheckBox) join.findViewById(R.id.percentageFiveRadio)).isChecked());
        click(join, R.id.participateRadio);
        type(join, R.id.joinRenGouEdit, "5");
        type(join, R.id.joinBaodiEdit, "3");
        submit(join);
        Intent success = shadowOf(join).getNextStartedActivity();
        assertEquals(BetSuccessActivity.class.getName(), success.getComponent().getClassName());
        // BetSuccessActivity is told it came from JoinActivity and receives the order id that keys
        // backend.joinPlans.
        assertEquals("JoinActivity", success.getStringExtra("turnDirection"));
        JSONObject plan = backend.joinPlans.get(success.getStringExtra("heMaiOrderId"));
        assertEquals("3", plan.getString("commisionRatio"));
        assertEquals("3", plan.getString("visibility"));
        assertEquals(JC_CODE, plan.getString("betCode"));
        assertEquals("5", plan.getString("multiple"));
        // 100 - (5 + 3) x 1元 = 92, so the guarantee is charged along with the subscription.
        assertEquals(0, new BigDecimal("92").compareTo(account.balance));
        assertTrue(join.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hidingTheCommissionPutsItBackToOnePercent() throws Exception {
        Account account = TestBackend.login("13900000002", "secret1");
        account.balance = new BigDecimal("100");
        JoinActivity join = openJc();
        click(join, R.id.showPercentageCheckBox);
        click(join, R.id.percentageTenRadio);
        // Unticking hides the choices and clears the 10% pick, so the plan goes out at 1.
        click(join, R.id.showPercentageCheckBox);
        assertEquals(View.GONE, join.findViewById(R.id.percentageLayout).getVisibility());
        assertFalse(((android.widget.CheckBox) join.findViewById(R.id.percentageTenRadio)).isChecked());
        type(join, R.id.joinRenGouEdit, "1");
        submit(join);
        // Only one plan exists, so the first value is this test's plan.
        assertEquals("1", backend.joinPlans.values().iterator().next().getString("commisionRatio"));
    }

    @Test
    public void submittingNeedsALoginAndAShare() throws Exception {
        JoinActivity join = openJc();
        // Without a login the click opens UserLoginActivity, and nothing is sent.
        click(join, R.id.heMaiBetBtn);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        TestBackend.login("13900000003", "secret1");
        type(join, R.id.joinBaodiEdit, "3");
        click(join, R.id.heMaiBetBtn);
        // Once logged in, a guarantee alone is refused, because at least one subscribed share is
        // needed.
        assertEquals("至少购买1份", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.joinPlans.isEmpty());
    }

    @Test
    public void aBalanceTooLowOpensTheRechargeAndItsSuccessClosesTheScreen() throws Exception {
        TestBackend.login("13900000004", "secret1");
        JoinActivity join = openJc();
        click(join, R.id.halfRadio);
        // 3 shares at 0.5元 = 1.50, which is sent to RechargeActivity as the amount, with request
        // code 1000.
        type(join, R.id.joinRenGouEdit, "3");
        submit(join);
        ShadowActivity.IntentForResult recharge = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals("1.50元", recharge.intent.getStringExtra("orderAmount"));
        assertEquals(1000, recharge.requestCode);
        assertFalse(join.isFinishing());
        // A RESULT_OK returned from the recharge finishes the screen without starting the plan.
        shadowOf(join).receiveResult(recharge.intent, Activity.RESULT_OK, null);
        assertTrue(join.isFinishing());
        assertTrue(backend.joinPlans.isEmpty());
    }

    @Test
    public void aboveTheFreeLimitWithoutAPayPasswordItMustBeBoundFirst() {
        TestBackend.login("13900000005", "secret1");
        get(ShellRW.class).putString("freeSecret", "currentFreeSetting", "5");
        // With the free limit 5 stored above and no hasPayPwd flag, paying 5 subscribed shares at
        // 1元 already triggers the bind prompt.
        JoinActivity join = openJc();
        type(join, R.id.joinRenGouEdit, "5");
        click(join, R.id.heMaiBetBtn);
        // The prompt is a PopupWindow, read as Robolectric's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("为保证你账户的安全性，请先绑定支付密码", ((TextView) popup.getContentView().findViewById(R.id.popMessage)).getText().toString());
        popup.getContentView().findViewById(R.id.popConfirmBtn).performClick();
        assertEquals(BindPayInfoActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboveTheFreeLimitThePayPasswordIsCheckedBeforeThePlanStarts() throws Exception {
        Account account = TestBackend.login("13900000006", "secret1");
        account.balance = new BigDecimal("100");
        account.payPwd = "123456";
        get(ShellRW.class).putString("addInfo", "hasPayPwd", "1");
        get(ShellRW.class).putString("freeSecret", "currentFreeSetting", "5");
        // With hasPayPwd and the free limit of 5 stored, a payment of 6 yuan brings up the
        // password dialog instead of the bind prompt.
        JoinActivity join = openJc();
        type(join, R.id.joinRenGouEdit, "6");
        click(join, R.id.heMaiBetBtn);
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("6.00元", ((TextView) pay.findViewById(R.id.payAmountText)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.payOptionText).getVisibility());
        ((EditText) pay.findViewById(R.id.payPasswordEdit)).setText("000000");
        pay.findViewById(R.id.payConfirmBtn).performClick();
        TestBackend.waitFor(() -> join.progressDialog == null);
        // A wrong password gives this toast, and no plan is started.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.joinPlans.isEmpty());
        // After the second click the test keeps using the same pay dialog object.
        click(join, R.id.heMaiBetBtn);
        ((EditText) pay.findViewById(R.id.payPasswordEdit)).setText("123456");
        pay.findViewById(R.id.payConfirmBtn).performClick();
        TestBackend.waitFor(join::isFinishing);
        assertEquals(1, backend.joinPlans.size());
        // 100 - 6 = 94.
        assertEquals(0, new BigDecimal("94").compareTo(account.balance));
    }

    @Test
    public void helpOpensTheExplanationAndBackCloses() {
        JoinActivity join = openJc();
        click(join, R.id.settingBtn);
        Intent help = shadowOf(join).getNextStartedActivity();
        // The help intent is built into JoinWinExplainActivity by hand, since Robolectric only
        // records started intents.
        JoinWinExplainActivity explain = Robolectric.buildActivity(JoinWinExplainActivity.class, help).setup().get();
        assertEquals("合买", text(explain, R.id.topCenterTitle));
        assertEquals(join.getString(R.string.join_hemai_explain), text(explain, R.id.mainMessageShowText));
        click(explain, R.id.backFinishBtn);
        assertTrue(explain.isFinishing());
        // Pressing back through onKeyDown finishes the screen.
        join.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(join.isFinishing());
    }
}
