/*
 * Checks paying for one bet on OrderConfirmActivity against the test backend, reading the account
 * afterwards to see what was charged and recorded. Every test builds the same 2元 Dlt bet through
 * BetScreens and taps pay. The cases are a balance below the price, paying before logging in, and
 * an issue whose sales have closed.
 */
package com.briderel.activity.buy;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.briderel.BetScreens;
import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.dlt.Dlt;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.open;
import static com.briderel.BetScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * Kept so a test can edit the backend's lottery data directly.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** The confirmation of one direct bet of five front and two back numbers: 2元. */
    private OrderConfirmActivity confirm() throws Exception {
        Dlt dlt = open(Dlt.class);
        // Five numbers in section 0 and two in section 1 make the single 2元 bet that the balances
        // below are set against.
        pick(dlt, 0, 0, 1, 2, 3, 4);
        pick(dlt, 1, 0, 1);
        return Robolectric.buildActivity(OrderConfirmActivity.class, bet(dlt)).setup().get();
    }

    private static void pay(OrderConfirmActivity confirm) throws Exception {
        // The toast record is reset so an earlier toast cannot end the wait at once; the wait ends
        // at finish or at the first new toast.
        ShadowToast.reset();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(() -> confirm.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aBalanceTooLowSendsTheUserToRecharge() throws Exception {
        Account account = TestBackend.login("13800000002", "secret1");
        // One below the 2元 price.
        account.balance = new BigDecimal("1");
        OrderConfirmActivity confirm = confirm();
        pay(confirm);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        Intent recharge = shadowOf(confirm).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("2元", recharge.getStringExtra("orderAmount"));
        assertFalse(confirm.isFinishing());
        // A refused payment leaves the balance at 1 and records no order.
        assertEquals(0, BigDecimal.ONE.compareTo(account.balance));
        assertTrue(account.orders.isEmpty());
    }

    @Test
    public void withoutALoginTheBetWaitsForIt() throws Exception {
        OrderConfirmActivity confirm = confirm();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        // Without a login, pay starts login for result. After a login with exactly 2 and an OK
        // result, the payment goes through, leaving 0 and one order.
        ShadowActivity.IntentForResult login = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        Account account = TestBackend.login("13800000003", "secret1");
        account.balance = new BigDecimal("2");
        shadowOf(confirm).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(1, account.orders.size());
        assertEquals(0, BigDecimal.ZERO.compareTo(account.balance));
    }

    @Test
    public void aBatchWhoseSalesClosedIsRefused() throws Exception {
        Account account = TestBackend.login("13800000004", "secret1");
        account.balance = new BigDecimal("10");
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject("2001");
        // A closeMinutes of 1440 makes the current issue closed. put returns the old value, which
        // finally writes back even if paying throws.
        Object close = lottery.put("closeMinutes", 1440);
        try {
            pay(confirm());
        } finally {
            lottery.put("closeMinutes", close);
        }
        assertEquals("该期已截止销售", ShadowToast.getTextOfLatestToast());
        assertTrue(account.orders.isEmpty());
    }
}
