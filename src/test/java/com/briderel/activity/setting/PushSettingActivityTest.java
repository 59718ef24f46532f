/*
 * Robolectric tests of the push-settings screen. Local switches are kept in the "pushState"
 * preferences, and per-lottery radio groups take their states from the backend account's
 * pushStates map. setUp starts a backend and logs in, so every test has a live session whose
 * pushStates can be seeded before the screen opens and inspected after it saves. open() builds the
 * screen and waits until the backend states have been copied into the preferences, so assertions
 * only run after that first load. Other tests cover the save button, the save prompt on back,
 * expanding sections, a notice when system notifications are off, and a save the backend refuses.
 */
package com.briderel.activity.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;
import widget.CustomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    private Backend backend;
    /**
     * The backend reads and writes this account's pushStates, so tests put states there before
     * open() and read the saved ones afterwards.
     */
    private Account account;
    /**
     * Set by open(); the helper methods and assertions all use the screen opened last.
     */
    private PushSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        account = TestBackend.login("pusher", "secret1");
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pushState", Context.MODE_PRIVATE);
    }

    private void open() throws Exception {
        // setup() drives the activity through create, start and resume before the wait below
        // begins.
        activity = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // the user's states arrive from the backend and are stored
        TestBackend.waitFor(() -> prefs().contains("ssqkj"));
    }

    /**
     * A radio group's state is read from the drawable resource its background was created from,
     * obtained through the Robolectric shadow.
     */
    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchesShowTheStoredValuesOrTheDefaults() throws Exception {
        // commit() writes synchronously, so the values are in place before the screen reads them;
        // quietPush and cashPush come from storage, while the winning and game-over switches show
        // their defaults of selected and not selected.
        prefs().edit().putBoolean("quietPush", true).putBoolean("cashPush", false).commit();
        open();
        assertTrue(activity.findViewById(R.id.quiet_btn).isSelected());
        assertFalse(activity.findViewById(R.id.cash_lottery_btn).isSelected());
        assertTrue(activity.findViewById(R.id.winning_push_btn).isSelected());
        assertFalse(activity.findViewById(R.id.game_over).isSelected());
    }

    @Test
    public void theUsersStatesComeFromTheBackend() throws Exception {
        // ssqkj "1" gives the all-open background, dltkj "0" the all-closed one, and fc3d, which
        // has no state, shows the middle background.
        account.pushStates.put("ssqkj", "1");
        account.pushStates.put("dltkj", "0");
        account.pushStates.put("favmatchgoal", "1");
        open();
        assertEquals(R.drawable.all_open_bg, backgroundOf(R.id.ssqGroup));
        assertEquals(R.drawable.all_colse_bg, backgroundOf(R.id.dltGroup));
        assertEquals(R.drawable.mid_open_bg, backgroundOf(R.id.fc3dGroup));
        assertTrue(activity.findViewById(R.id.goal_time).isSelected());
        // The backend value for dltkj is also stored locally by the load.
        assertEquals("0", prefs().getString("dltkj", null));
    }

    @Test
    public void savingStoresTheChoicesAndSendsThemToTheBackend() throws Exception {
        open();
        ((RadioGroup) activity.findViewById(R.id.dltGroup)).check(R.id.pushAllOpen);
        // Checking a radio button changes the group's background at once, before anything is
        // saved.
        assertEquals(R.drawable.all_open_bg, backgroundOf(R.id.dltGroup));
        activity.findViewById(R.id.quiet_btn).performClick();
        // The top button saves; the test waits for the screen to finish, then checks that the
        // toast appeared, that the backend now holds dltkj "1" and mute "1" from the quiet switch,
        // and that the same choices are in the preferences.
        activity.findViewById(R.id.topSelectBtn).performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", account.pushStates.get("dltkj"));
        assertEquals("1", account.pushStates.get("mute"));
        assertEquals("1", prefs().getString("dltkj", null));
        assertTrue(prefs().getBoolean("quietPush", false));
    }

    @Test
    public void backAsksWhetherToSaveAndNotSavingCloses() throws Exception {
        open();
        // A switch is changed before pressing back, and the back press raises a save prompt.
        activity.findViewById(R.id.quiet_btn).performClick();
        activity.onBackPressed();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Button cancel = (Button) popup.getContentView().findViewById(R.id.popCancelBtn);
        assertEquals("不保存", cancel.getText().toString());
        // The cancel button of the prompt, labelled not-save, closes both the screen and the
        // popup, sends nothing (mute stays unset) and writes no quietPush.
        cancel.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(popup.isShowing());
        assertNull(account.pushStates.get("mute"));
        assertFalse(prefs().contains("quietPush"));
    }

    @Test
    public void sectionsExpandAndCollapse() throws Exception {
        open();
        activity.findViewById(R.id.open_lottery_push_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.winning_push_linear).getVisibility());
        // An expanded section shows the upward arrow background on its right-hand image.
        assertEquals(R.drawable.buy_jczq_title_up, backgroundOf(R.id.img_push_right));
        activity.findViewById(R.id.open_lottery_push_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.winning_push_linear).getVisibility());

        activity.findViewById(R.id.follow_notice_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.follow_push_layout).getVisibility());

        // the first tap on the draw notices only reloads them; the next one expands them
        activity.findViewById(R.id.open_lottery_notice_layout).performClick();
        TestBackend.waitFor(() -> true);
        // After the first tap on the draw notices the section is still hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.expand_push_layout).getVisibility());
        activity.findViewById(R.id.open_lottery_notice_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expand_push_layout).getVisibility());
    }

    @Test
    public void aNoticeOffersTheSystemSettingsWhenNotificationsAreOff() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With app notifications disabled, the screen shows a CustomDialog on start; its confirm
        // button opens the system's app-notification settings and dismisses the dialog.
        shadowOf(manager).setNotificationsEnabled(false);
        open();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogConfirmBtn).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedSaveShowsTheBackendsMessage() throws Exception {
        open();
        // Closing the account's sessions makes the backend refuse the save; its message appears as
        // a toast, the screen stays open and the injected UserUtils drops the user.
        backend.closeSessions(account);
        activity.findViewById(R.id.topSelectBtn).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(RoboGuice.getInjector(activity).getInstance(UserUtils.class).getUserBean());
    }
}
