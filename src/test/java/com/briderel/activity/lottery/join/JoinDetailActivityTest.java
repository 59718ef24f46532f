/*
 * Robolectric tests drive the plan-joining screen against a TestBackend that is restarted before
 * each test. Plans are created through plan, which logs the starter in, so the current user when a
 * screen opens is whoever logged in last, or nobody after a logout. fromRecords opens the screen
 * the way the bet records do and blocks until the first load ends. buy types a share count, taps
 * the bet button and waits for a started screen or a toast. Money moves are checked on the
 * backend's Account objects as well as on screen.
 */
package com.briderel.activity.lottery.join;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.HeMaiInfoBean;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.util.JsonUtils;
import com.briderel.util.UserUtils;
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
import storage.ShellRW;

import static com.briderel.activity.lottery.join.JoinActivityTest.JC_CODE;
import static com.briderel.activity.lottery.join.JoinActivityTest.batchOnSale;
import static com.briderel.activity.lottery.join.JoinActivityTest.bet;
import static com.briderel.activity.lottery.join.JoinActivityTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a plan, opened from the plan list (with its HeMaiInfoBean) or from the bet records. */
@RunWith(RobolectricTestRunner.class)
public class JoinDetailActivityTest {

    /**
     * Reset in setUp. Tests read it directly to check the starter's balance after a plan fills.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** A plan of another user: 20 shares of 1元, 5 bought by its starter and 3 guaranteed. */
    private static String plan(String lotNo, String batchCode, String betCode, String visibility) {
        // Logging in here leaves the starter as the current user. Later steps keep that user,
        // replace it with another login, or clear it with logout.
        Account starter = TestBackend.login("13700000001", "secret1");
        // A balance of 8 covers the 5 bought plus the 3 guaranteed, leaving the starter at zero.
        // That is why a returned guarantee later shows as exactly 3.
        starter.balance = new BigDecimal("8");
        BetAndGiftPojo bet = bet(lotNo, batchCode, betCode, 20);
        bet.setUserno(starter.userno);
        // Amounts here are a hundred times the yuan shown: 500 appears as 5.0, 300 as 3.0, and 100
        // as the 1.0元 share price.
        bet.setBuyAmt("500");
        bet.setSafeAmt("300");
        bet.setMinAmt("100");
        bet.setCommisionRation("5");
        bet.setVisibility(visibility);
        // The plan id is the caseId nested inside result in the JSON reply.
        return JsonUtils.getValue("caseId", JsonUtils.getValue("result", get(HttpCommonInterface.class).a(bet)));
    }

    /**
     * Opens the screen by plan id and lottery 3010 only, with no bean. stateMemo is passed through
     * so a status such as 流单 can change what is shown.
     */
    private static JoinDetailActivity fromRecords(String id, String stateMemo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinDetailActivity.class)
                .putExtra("turnDirection", "MoneyDetailActivity").putExtra("lotno", "3010")
                .putExtra("stateMemo", stateMemo).putExtra("hemaiid", id);
        JoinDetailActivity detail = Robolectric.buildActivity(JoinDetailActivity.class, intent).setup().get();
        // A gone progress dialog plus a filled person count marks the end of the first load.
        // Assertions made earlier would read empty fields.
        TestBackend.waitFor(() -> detail.progressDialog == null && text(detail, R.id.heMaiPersonNum).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void buy(JoinDetailActivity detail, String shares) throws Exception {
        ((EditText) detail.findViewById(R.id.editTextNum)).setText(shares);
        // Clearing the toast and the started-activity queue first means the wait below can only
        // end on what this tap produced, not on leftovers from an earlier step.
        ShadowToast.reset();
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.heMaiBetBtn);
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void fromThePlanListThePlanShowsAtOnceAndThenInFull() throws Exception {
        String batch = batchOnSale("1001");
        String id = plan("1001", batch, "01,02,03,04,05,06|07", "0");
        HeMaiInfoBean info = new HeMaiInfoBean();
        info.setId(id);
        info.setLotNo("1001");
        info.setBatchCode(batch);
        info.setTotalAmt("2000");
        info.setStarterName("13700000001");
        info.setMinAmt("100");
        info.setBuyProgress("25");
        info.setSafeProgress("15");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinDetailActivity.class)
                .putExtra("HeMaiInfoBean", info).putExtra("turnDirection", "JoinInfoActivity");
        JoinDetailActivity detail = Robolectric.buildActivity(JoinDetailActivity.class, intent).setup().get();
        // These fields come from the bean and show before any load, with the default count of 1
        // share at 1.0元.
        assertEquals("双色球", text(detail, R.id.lotteryName));
        assertEquals(batch, text(detail, R.id.lotteryBatchCode));
        assertEquals("1份*1.0元=1.0元", text(detail, R.id.heMaiMoney));
        // The rest arrives from the backend: 5 bought and 3 guaranteed in yuan, 5% commission, one
        // participant, and 20−5=15 shares left.
        TestBackend.waitFor(() -> text(detail, R.id.heMaiPersonNum).length() > 0);
        assertEquals("5.0", text(detail, R.id.faQiRenRenGou));
        assertEquals("3.0", text(detail, R.id.fangAnBaoDi));
        assertEquals("5%", text(detail, R.id.fangAnYingLi));
        assertEquals("1", text(detail, R.id.heMaiPersonNum));
        assertEquals("15", text(detail, R.id.fangAnShengYu));
        assertEquals("01,02,03,04,05,06|07", text(detail, R.id.fangAnDetail));
        assertEquals("1倍，10注", text(detail, R.id.xuanHaoDetailNums));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomLayout).getVisibility());
    }

    /** A plan the backend no longer has keeps what the list told: 15% of 20元 guaranteed. */
    @Test
    public void theListsGuaranteeShowsInYuan() throws Exception {
        // Id 0 matches no backend plan, so the guarantee stays as worked out from the bean: 15% of
        // 2000 is 300, shown as 3.0 yuan.
        HeMaiInfoBean info = new HeMaiInfoBean();
        info.setId("0");
        info.setLotNo("1001");
        info.setTotalAmt("2000");
        info.setMinAmt("100");
        info.setBuyProgress("25");
        info.setSafeProgress("15");
        JoinDetailActivity detail = Robolectric.buildActivity(JoinDetailActivity.class,
                new Intent().putExtra("HeMaiInfoBean", info).putExtra("turnDirection", "JoinInfoActivity")).setup().get();
        TestBackend.waitFor(() -> detail.progressDialog == null);
        assertEquals("3.0", text(detail, R.id.fangAnBaoDi));
    }

    @Test
    public void aJcPlanListsItsMatchesAndAHiddenOneTellsWhenItShows() throws Exception {
        // With visibility 0 the bet is shown: the JC plan lists its three matches, shows 2串1 at
        // 1倍, and hides the batch code row.
        JoinDetailActivity open = fromRecords(plan("3010", "", JC_CODE, "0"), "");
        ListView matches = (ListView) open.findViewById(R.id.pickNumberDetailList);
        assertEquals(3, matches.getAdapter().getCount());
        assertEquals("2串1  1倍", text(open, R.id.winCodeTextView));
        assertEquals(View.GONE, open.findViewById(R.id.batchCodeLayout).getVisibility());
        // This plan uses visibility 3 and is opened logged out. The bet is replaced by the
        // followers-only message and the match list is hidden.
        String id = plan("3010", "", JC_CODE, "3");
        get(UserUtils.class).logout();
        JoinDetailActivity hidden = fromRecords(id, "");
        assertEquals("该方案仅对跟单人公开", text(hidden, R.id.fangAnDetail));
        assertEquals(View.GONE, hidden.findViewById(R.id.pickNumberDetailList).getVisibility());
    }

    @Test
    public void aCancelledPlanFromTheRecordsCannotBeBought() throws Exception {
        // The stateMemo 流单 alone changes the banner text and hides the buying bar.
        JoinDetailActivity detail = fromRecords(plan("3010", "", JC_CODE, "0"), "流单");
        assertEquals("该方案已经流单", text(detail, R.id.programFull));
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void theBetExpandsAndTheExplanationsOpen() throws Exception {
        JoinDetailActivity detail = fromRecords(plan("3010", "", JC_CODE, "0"), "");
        // Each tap on the bet header toggles the detail section, so two taps return it to GONE.
        click(detail, R.id.pickNumDetailLayout);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fangAnDetailLayout).getVisibility());
        click(detail, R.id.pickNumDetailLayout);
        assertEquals(View.GONE, detail.findViewById(R.id.fangAnDetailLayout).getVisibility());
        click(detail, R.id.btnFABDQuestionMark);
        // The guarantee help opens as a popup window, found through the application shadow. Its
        // confirm button dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("什么是保底", ((TextView) popup.getContentView().findViewById(R.id.popTitle)).getText().toString());
        popup.getContentView().findViewById(R.id.popConfirmBtn).performClick();
        assertTrue(!popup.isShowing());
        click(detail, R.id.joinWinLayout);
        Intent explain = shadowOf(detail).getNextStartedActivity();
        assertEquals(JoinWinExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals("合买中奖怎么算", explain.getStringExtra("title"));
        click(detail, R.id.shareButton);
        // The first share target shows a toast saying its client is not installed, which is the
        // case on the test device.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shareWeixin).performClick();
        assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareCountIsKeptBetweenOneAndTheSharesLeft() throws Exception {
        JoinDetailActivity detail = fromRecords(plan("3010", "", JC_CODE, "0"), "");
        EditText count = (EditText) detail.findViewById(R.id.editTextNum);
        // Fifteen shares are left. 0 is raised to 1, the leading zero of 05 is dropped, 16 is cut
        // to 15 with a toast, and an 11-digit number also ends at 15. Add at 15 leaves 15, so add
        // then minus gives 14, and the price line follows.
        count.setText("0");
        assertEquals("1", count.getText().toString());
        count.setText("05");
        assertEquals("5", count.getText().toString());
        assertEquals("5份*1.0元=5.0元", text(detail, R.id.heMaiMoney));
        count.setText("16");
        assertEquals("15", count.getText().toString());
        assertEquals("您最多可购买15份", ShadowToast.getTextOfLatestToast());
        count.setText("12345678901");
        assertEquals("15", count.getText().toString());
        click(detail, R.id.hemaiAmountAddBtn);
        click(detail, R.id.heMaiAmountMinusBtn);
        assertEquals("14", count.getText().toString());
        assertEquals("14份*1.0元=14.0元", text(detail, R.id.heMaiMoney));
    }

    @Test
    public void sharesBoughtArePaidAndThePlanReloadsOnReturn() throws Exception {
        String id = plan("3010", "", JC_CODE, "0");
        // A second user buys, so the participant count can rise from 1 to 2.
        Account buyer = TestBackend.login("13700000002", "secret1");
        buyer.balance = new BigDecimal("100");
        JoinDetailActivity detail = fromRecords(id, "");
        // Waiting for the refreshed balance of 100.00 keeps the buy below from racing the account
        // refresh.
        TestBackend.waitFor(() -> "100.00".equals(get(UserUtils.class).getUserBean().getUserAccountBean().getBalance()));
        buy(detail, "4");
        // Buying 4 shares starts the success screen for request 1002 with the plan id, and the
        // buyer's balance drops from 100 to 96.
        ShadowActivity.IntentForResult success = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BetSuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        assertEquals(id, success.intent.getStringExtra("heMaiOrderId"));
        assertEquals(1002, success.requestCode);
        assertEquals(0, new BigDecimal("96").compareTo(buyer.balance));
        // Returning RESULT_OK reloads the plan: 15−4=11 shares left and two participants.
        shadowOf(detail).receiveResult(success.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> "11".equals(text(detail, R.id.fangAnShengYu)));
        assertEquals("2", text(detail, R.id.heMaiPersonNum));
    }

    @Test
    public void theLastSharesFillThePlanAndTheRestOfItsGuaranteeGoesBack() throws Exception {
        String id = plan("3010", "", JC_CODE, "0");
        Account buyer = TestBackend.login("13700000003", "secret1");
        buyer.balance = new BigDecimal("15");
        JoinDetailActivity detail = fromRecords(id, "");
        // Buying all 15 remaining shares fills the plan. The starter, who spent 5+3 of 8, gets the
        // 3 guaranteed back.
        buy(detail, "15");
        assertEquals(0, new BigDecimal("3").compareTo(backend.accounts.get(backend.joinPlans.get(id).getString("starter")).balance));
        // The result is delivered by a direct call here. After the reload no shares are left and
        // the buy bar is hidden.
        detail.onActivityResult(1002, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> "0".equals(text(detail, R.id.fangAnShengYu)));
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void buyingNeedsALoginAndEnoughBalance() throws Exception {
        String id = plan("3010", "", JC_CODE, "0");
        get(UserUtils.class).logout();
        JoinDetailActivity detail = fromRecords(id, "");
        // While logged out, the buy button starts the login screen for request 1001 instead of
        // buying.
        click(detail, R.id.heMaiBetBtn);
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        TestBackend.login("13700000004", "secret1");
        // The login result triggers an account refresh. Waiting for a non-null balance keeps the
        // buy from running before it arrives.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> get(UserUtils.class).getUserBean().getUserAccountBean().getBalance() != null);
        // The new account cannot pay for 3 shares, so the recharge screen opens with 3.0元 and the
        // plan still shows 15 shares.
        buy(detail, "3");
        Intent recharge = shadowOf(detail).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("3.0元", recharge.getStringExtra("orderAmount"));
        assertEquals("15", text(detail, R.id.fangAnShengYu));
    }

    @Test
    public void aboveTheFreeLimitThePayPasswordIsCheckedBeforeBuying() throws Exception {
        String id = plan("3010", "", JC_CODE, "0");
        Account buyer = TestBackend.login("13700000005", "secret1");
        buyer.balance = new BigDecimal("100");
        buyer.payPwd = "123456";
        get(ShellRW.class).putString("freeSecret", "currentFreeSetting", "5");
        // the account refreshed on opening tells that a pay password is set
        JoinDetailActivity detail = fromRecords(id, "");
        TestBackend.waitFor(() -> "100.00".equals(get(UserUtils.class).getUserBean().getUserAccountBean().getBalance()));
        ((EditText) detail.findViewById(R.id.editTextNum)).setText("6");
        click(detail, R.id.heMaiBetBtn);
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("账户余额：100.00元", ((TextView) pay.findViewById(R.id.payBalanceText)).getText().toString());
        ((EditText) pay.findViewById(R.id.payPasswordEdit)).setText("123456");
        // Confirming with the matching password completes the purchase: 100−6=94.
        pay.findViewById(R.id.payConfirmBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(0, new BigDecimal("94").compareTo(buyer.balance));
    }

    @Test
    public void theTitleButtonClosesWithoutAResultAndTheBackKeyWithOne() throws Exception {
        String id = plan("3010", "", JC_CODE, "0");
        JoinDetailActivity detail = fromRecords(id, "");
        // The title button finishes with RESULT_CANCELED. The back key, on a freshly opened screen
        // of the same plan, finishes with RESULT_OK.
        click(detail, R.id.backFinishBtn);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        JoinDetailActivity again = fromRecords(id, "");
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
