/*
 * Robolectric tests exercise EuroCupOrdersActivity, the 2016欧洲杯 bet slip, against a TestBackend
 * started before every test, using the JcScreens helpers for paying, stations and popups. The
 * picks are put into the EuroCupAddViewMiss instance from the RoboGuice injector, and the
 * NumberBasket gets a new BetAndGiftPojo before each build. Reopening the slip without adding
 * picks again still shows them, so they stay in that shared instance between builds. The tests
 * cover the sums as the multiple changes, being sent to login or recharge, the free limit and pay
 * password, a lottery-money buy, betting at a station, and the back and clear dialogs.
 */
package com.briderel.activity.lottery.eurocup;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.application.NumberBasket;
import com.briderel.backend.Account;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import roboguice.RoboGuice;

import static com.briderel.activity.lottery.jc.JcScreens.betAtStation;
import static com.briderel.activity.lottery.jc.JcScreens.opened;
import static com.briderel.activity.lottery.jc.JcScreens.pay;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static com.briderel.activity.lottery.jc.JcScreens.station;
import static com.briderel.activity.lottery.jc.JcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 2016欧洲杯 slip: its sums, the multiple typed, and paying under and over the free limit. */
@RunWith(RobolectricTestRunner.class)
public class EuroCupOrdersActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** 法国 (4.50) and 德国 (5.00) picked for 冠军. */
    private static EuroCupOrdersActivity slip() {
        return slip(false);
    }

    private static EuroCupOrdersActivity slip(boolean lotteryMoney) {
        // The slip reads its picks from this injected object, so they must be added before the
        // activity is built.
        EuroCupAddViewMiss picks = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(EuroCupAddViewMiss.class);
        // Each row is id, team name and odds. The ids become the tail of the bet code, 01,02.
        String[][] choices = {{"01", "法国", "4.50"}, {"02", "德国", "5.00"}};
        for (String[] choice : choices) {
            EuroCupInfoBean bean = new EuroCupInfoBean();
            bean.setId(choice[0]);
            bean.setName(choice[1]);
            bean.setOdds(choice[2]);
            bean.setIsSelected(true);
            picks.getSelectedMatches().add(bean);
        }
        return open(lotteryMoney);
    }

    private static EuroCupOrdersActivity open() {
        return open(false);
    }

    private static EuroCupOrdersActivity open(boolean lotteryMoney) {
        // A new BetAndGiftPojo in the basket keeps an earlier bet's fields out of this slip.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(NumberBasket.class).setBetAndGift(new BetAndGiftPojo());
        // PlayIndex 0 with lotNo 3017 gives the 冠军 play. isLotteryMoneyBuy switches the pay window
        // to the lottery-money balance query.
        return Robolectric.buildActivity(EuroCupOrdersActivity.class, new Intent().putExtra("PlayIndex", 0)
                .putExtra("lotNo", "3017").putExtra("batchCode", "2016").putExtra("isLotteryMoneyBuy", lotteryMoney)).setup().get();
    }

    @Test
    public void theSumsFollowTheTypedMultiple() {
        EuroCupOrdersActivity slip = slip();
        assertEquals("2016欧洲杯", text(slip, R.id.topCenterTitle));
        assertEquals("过关方式:  仅支持单关", text(slip, R.id.buy_jc_older_guoguan_text));
        // The default multiple is 5: 2 notes × 5 × 2元 = 20元.
        assertEquals("2注5倍 共20元", text(slip, R.id.buy_jc_older_info));
        ((EditText) slip.findViewById(R.id.buy_jc_older_beishu_edit)).setText("3");
        // Typing 3 recomputes the sum at once: 2 × 3 × 2元 = 12元.
        assertEquals("2注3倍 共12元", text(slip, R.id.buy_jc_older_info));
        // The code is lotNo, the pass type 1*1 and the picked ids, joined by bars.
        assertEquals("3017|1*1|01,02", slip.betCalculator.getBetCode());
    }

    @Test
    public void underTheFreeLimitTheBetIsPlacedOrRechargedFor() throws Exception {
        EuroCupOrdersActivity slip = slip();
        pay(slip);
        // Not logged in, paying opens login for result with request code 1001 and places no bet.
        ShadowActivity.IntentForResult login = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        Account account = TestBackend.login("13800000018", "secret1");
        // Paying here, before the balance is set below, opens RechargeActivity with this toast
        // instead of placing the bet.
        pay(slip);
        assertEquals(RechargeActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // 30 covers the 20元 slip and leaves 10.
        account.balance = new BigDecimal("30");
        pay(slip);
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new BigDecimal("10").compareTo(account.balance));
    }

    @Test
    public void overTheFreeLimitThePayPasswordIsAskedForOrItsBindingFirst() throws Exception {
        Account account = TestBackend.login("13800000018", "secret1");
        account.balance = new BigDecimal("100");
        EuroCupOrdersActivity slip = slip();
        ((EditText) slip.findViewById(R.id.buy_jc_older_beishu_edit)).setText("20");
        pay(slip);
        // With no password bound, the password layout stays hidden and a popup asks to bind one
        // first.
        assertTrue(slip.findViewById(R.id.confirmPayPwdLayout).getVisibility() != View.VISIBLE);
        assertEquals("为保证您账户的安全性，请先绑定支付密码。", popupText(R.id.popMessage));
        account.payPwd = "654321";
        // Both the backend's password and the local "hasPayPwd" flag are set before the password
        // layout appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().putString("hasPayPwd", "1").commit();
        pay(slip);
        View layout = slip.findViewById(R.id.confirmPayPwdLayout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        ((EditText) ((ViewGroup) layout).getChildAt(2)).setText("111111");
        ((ViewGroup) layout).getChildAt(3).performClick();
        TestBackend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password, pay is pressed again before the correct password is entered on
        // the same layout.
        pay(slip);
        ((EditText) ((ViewGroup) layout).getChildAt(2)).setText("654321");
        ((ViewGroup) layout).getChildAt(3).performClick();
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        // 100 − 80 = 20.
        assertEquals(0, new BigDecimal("20").compareTo(account.balance));
    }

    @Test
    public void aLotteryMoneyBuyShowsTheBalanceFromItsOwnQueryInYuan() throws Exception {
        Account account = TestBackend.login("13800000018", "secret1");
        account.balance = new BigDecimal("12.34");
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().putString("hasPayPwd", "1").commit();
        EuroCupOrdersActivity slip = slip(true);
        ((EditText) slip.findViewById(R.id.buy_jc_older_beishu_edit)).setText("20");
        pay(slip);
        ViewGroup layout = (ViewGroup) slip.findViewById(R.id.confirmPayPwdLayout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The balance line is filled by its own asynchronous query, so the test waits for 12.34元
        // to appear at the end of child 0.
        TestBackend.waitFor(() -> ((TextView) layout.getChildAt(0)).getText().toString().endsWith("账户余额：12.34元"));
    }

    @Test
    public void aBetAtAStationIsPlacedThere() throws Exception {
        Account account = TestBackend.login("13800000018", "secret1");
        account.balance = new BigDecimal("20");
        // Choosing station "1" first makes the order carry it in betSites.
        station("1");
        EuroCupOrdersActivity slip = slip();
        betAtStation(slip);
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", account.orders.get(0).getString("betSites"));
        // A 20元 bet from a balance of 20 leaves exactly zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(account.balance));
    }

    @Test
    public void clearingAsksFirstAndBackOffersToKeepThePicks() {
        EuroCupOrdersActivity slip = slip();
        slip.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Confirming this dialog keeps the picks: the slip finishes, and a slip opened later still
        // shows 2注 without them being added again.
        assertEquals("是否保留当前投注?", popupText(R.id.popMessage));
        popupView(R.id.popConfirmBtn).performClick();
        assertTrue(slip.isFinishing());
        slip = open();
        assertEquals("2注5倍 共20元", text(slip, R.id.buy_jc_older_info));
        // Deleting the teams also asks first. Confirming empties the list and the sum but keeps
        // the slip open at the same multiple.
        slip.findViewById(R.id.buy_jc_older_delete_team).performClick();
        popupView(R.id.popConfirmBtn).performClick();
        assertFalse(slip.isFinishing());
        assertEquals(0, ((ListView) slip.findViewById(R.id.buy_jc_older_team_listview)).getAdapter().getCount());
        assertEquals("0注5倍 共0元", text(slip, R.id.buy_jc_older_info));
    }

    /**
     * Reads the text of a view in the popup that is currently shown.
     */
    private static String popupText(int id) {
        return ((TextView) popupView(id)).getText().toString();
    }
}
