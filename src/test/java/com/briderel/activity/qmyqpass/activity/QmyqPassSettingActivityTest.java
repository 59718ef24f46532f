/*
 * Robolectric tests of a settings screen that check three things: a switch kept in the "addInfo"
 * preferences under "shock", logging out through a confirm popup, and an unread-count badge. setUp
 * starts a fresh test backend before each test. open() runs the activity through its whole
 * start-up, so each call yields a new screen that reads whatever state was stored earlier. popup()
 * always returns the most recent popup window the application showed, so after a second popup the
 * earlier one can no longer be reached through it.
 */
package com.briderel.activity.qmyqpass.activity;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QmyqPassSettingActivityTest {

    /**
     * Kept so the logout test can ask the backend whether the account's session still exists.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Building a second screen this way shows whether a change survives beyond the instance that
     * made it.
     */
    private QmyqPassSettingActivity open() {
        return Robolectric.buildActivity(QmyqPassSettingActivity.class).setup().get();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads false when the key was never written, which is the state a fresh install starts in.
     */
    private boolean shockStored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", Context.MODE_PRIVATE).getBoolean("shock", false);
    }

    @Test
    public void theShockSwitchTogglesAndIsKept() {
        QmyqPassSettingActivity activity = open();
        View shock = activity.findViewById(R.id.shockButton);
        // The switch is selected while the stored flag is false or absent, so one click deselects
        // it and writes true, and a second click restores both.
        assertTrue(shock.isSelected());
        shock.performClick();
        assertFalse(shock.isSelected());
        assertTrue(shockStored());
        // A newly opened screen shows the switch deselected, proving it reads the value stored by
        // the first screen.
        assertFalse(open().findViewById(R.id.shockButton).isSelected());
        shock.performClick();
        assertTrue(shock.isSelected());
        assertFalse(shockStored());
    }

    @Test
    public void loggingOutAfterTheConfirmEndsTheSessionAndForgetsTheUser() throws Exception {
        Account account = TestBackend.login("leaver", "secret1");
        UserUtils userUtils = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class);
        QmyqPassSettingActivity activity = open();
        View logout = activity.findViewById(R.id.logoutBtn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        assertEquals("确定要退出当前账号吗？", ((TextView) popup().getContentView().findViewById(R.id.popMessage)).getText().toString());
        // Cancelling the confirm popup must leave the logged-in user in place.
        popup().getContentView().findViewById(R.id.popCancelBtn).performClick();
        assertNotNull(userUtils.getUserBean());

        logout.performClick();
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        // The logout finishes asynchronously, so the test waits until the injected UserUtils no
        // longer holds a user before checking the backend.
        TestBackend.waitFor(() -> userUtils.getUserBean() == null);
        assertFalse(backend.hasSession(account));
        assertEquals(View.GONE, logout.getVisibility());
        // After logout a second popup with a notice is showing, and it has replaced the confirm
        // popup as the latest one.
        assertTrue(popup().isShowing());
        assertEquals("您已退出登录", ((TextView) popup().getContentView().findViewById(R.id.popMessage)).getText().toString());
        assertEquals(View.GONE, open().findViewById(R.id.logoutBtn).getVisibility());
    }

    @Test
    public void theUnreadCountShowsWhenThereAreMessages() {
        QmyqPassSettingActivity activity = open();
        TextView count = (TextView) activity.findViewById(R.id.unreadCount);
        assertEquals(View.GONE, count.getVisibility());
        // The listener is built straight from the activity; a count of 3 shows the badge with that
        // number, and 0 hides it again.
        new UnreadCountListener(activity).onUnreadCountChange(3);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        new UnreadCountListener(activity).onUnreadCountChange(0);
        assertEquals(View.GONE, count.getVisibility());
    }
}
