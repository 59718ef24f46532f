/*
 * Robolectric tests for the tabbed home host MainActivity. Each launch passes a mainTabIndex extra
 * and works on the activity the host shows in its current tab. They cover the find page's rows,
 * exit on a double back press, reloading the user through refreshHandler and what a tab switch
 * does to the page it leaves.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.lottery.live.MatchScoresActivity;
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
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Returns the embedded activity of the selected tab, not the host; main keeps the host for the
     * tab and finishing checks.
     */
    private Activity launch(int mainTabIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainTabIndex", mainTabIndex);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getCurrentActivity();
    }

    @Test
    public void launcherShowsTheFindPageWithItsThreeRows() {
        Activity page = launch(1);
        assertTrue(page instanceof QmyqPassFindActivity);
        assertEquals("发现", ((TextView) page.findViewById(R.id.topCenterTitle)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.myList);
        assertEquals(3, list.getAdapter().getCount());
        // Rows are read with getChildAt after setup, so they index from the top: 1 is the second
        // row.
        assertEquals("赛事中心", ((TextView) list.getChildAt(1).findViewById(R.id.findItemTitle)).getText().toString());
        assertEquals("篮球深入剖析", ((TextView) list.getChildAt(2).findViewById(R.id.findItemDescribe)).getText().toString());
    }

    @Test
    public void secondBackPressWithinThreeSecondsClosesAllScreens() {
        Activity page = launch(1);
        // Back is pressed on the embedded page, but the host is what finishes, on the second
        // press.
        page.onBackPressed();
        assertEquals(page.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        page.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshReloadsTheUserAndAnExpiredSessionLogsOut() throws Exception {
        Account account = TestBackend.login("lucky", "secret1");
        launch(1);
        // UserUtils is taken from the host's RoboGuice injector so the test reads the user bean
        // the app holds.
        final UserUtils userUtils = RoboGuice.getInjector(main).getInstance(UserUtils.class);
        // The account is renamed at the backend, then message 0 on refreshHandler makes the app
        // reload the user; the wait ends once the new name is held.
        account.userName = "lucky88";
        ((QmyqPassMainActivity) main).refreshHandler.sendEmptyMessage(0);
        TestBackend.waitFor(() -> "lucky88".equals(userUtils.getUserBean().getUserName()));

        // After the session is closed, the same refresh message leaves the user bean null.
        backend.closeSessions(account);
        ((QmyqPassMainActivity) main).refreshHandler.sendEmptyMessage(0);
        TestBackend.waitFor(() -> userUtils.getUserBean() == null);
    }

    @Test
    public void mainTabIndexOpensItsTabAndLeavingATabRefreshesIt() throws Exception {
        assertTrue(launch(0) instanceof MatchScoresActivity);
        Account account = TestBackend.login("lucky", "secret1");
        Activity find = launch(1);
        assertTrue(find instanceof QmyqPassFindActivity);
        account.userName = "lucky88";
        // Switching to "first" destroys the find page and reloads the user, so the rename made
        // after launch shows up; returning to "second" builds a new find page instance.
        main.getTabHost().setCurrentTabByTag("first");
        assertTrue(main.getCurrentActivity() instanceof MatchScoresActivity);
        assertTrue(find.isDestroyed());
        final UserUtils userUtils = RoboGuice.getInjector(main).getInstance(UserUtils.class);
        TestBackend.waitFor(() -> "lucky88".equals(userUtils.getUserBean().getUserName()));
        main.getTabHost().setCurrentTabByTag("second");
        assertTrue(main.getCurrentActivity() instanceof QmyqPassFindActivity);
        assertNotSame(find, main.getCurrentActivity());
    }
}
