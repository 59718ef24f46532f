package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.home.MainActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private Activity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getCurrentActivity();
    }

    @Test
    public void launcherShowsTheFindPageWithItsThreeRows() {
        Activity page = launch();
        assertTrue(page instanceof QmyqPassFindActivity);
        assertEquals("发现", ((TextView) page.findViewById(R.id.topCenterTitle)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.myList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("赛事中心", ((TextView) list.getChildAt(1).findViewById(R.id.findItemTitle)).getText().toString());
        assertEquals("篮球深入剖析", ((TextView) list.getChildAt(2).findViewById(R.id.findItemDescribe)).getText().toString());
    }

    @Test
    public void secondBackPressWithinThreeSecondsClosesAllScreens() {
        Activity page = launch();
        page.onBackPressed();
        assertEquals(page.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        page.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshReloadsTheUserAndAnExpiredSessionLogsOut() throws Exception {
        Account account = TestBackend.login("lucky", "secret1");
        launch();
        final UserUtils userUtils = RoboGuice.getInjector(main).getInstance(UserUtils.class);
        account.userName = "lucky88";
        ((QmyqPassMainActivity) main).refreshHandler.sendEmptyMessage(0);
        TestBackend.waitFor(() -> "lucky88".equals(userUtils.getUserBean().getUserName()));

        backend.closeSessions(account);
        ((QmyqPassMainActivity) main).refreshHandler.sendEmptyMessage(0);
        TestBackend.waitFor(() -> userUtils.getUserBean() == null);
    }
}
