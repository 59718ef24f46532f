package com.briderel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.component.lottery.LotteryDigitalFragement;
import com.information.football.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The number lotteries' bet screens as their tests use them: opened once their batch, draws and
 * market texts have arrived; balls clicked by table and index; texts read.
 */
public final class BetScreens {

    private BetScreens() {
    }

    public static <T extends ZixuanAndJiXuan> ActivityController<T> start(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        T activity = controller.get();
        // the screen's own draws have arrived when they are shown over the bet area
        int shown = activity.findViewById(R.id.lastLotteryWinCode) != null ? R.id.lastLotteryWinCode : R.id.noticeHeaderText;
        TestBackend.waitFor(() -> activity.batchCode != null && draws(activity).getCount() > 0
                && text(activity, shown).contains("期") && text(activity, R.id.bottomTishiText).length() > 0);
        return controller;
    }

    public static <T extends ZixuanAndJiXuan> T open(Class<T> screen) throws Exception {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    public static ListView draws(Activity activity) {
        return (ListView) activity.findViewById(R.id.noticeHistoryList);
    }

    /** The balls of a table of the bet page shown, in order. */
    public static List<View> balls(Activity activity, int table) {
        ViewGroup tables = (ViewGroup) ((LotteryDigitalFragement) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.lotteryBetFrament)).scrollView.getChildAt(0);
        List<View> balls = new ArrayList<View>();
        collect((ViewGroup) tables.getChildAt(table), balls);
        return balls;
    }

    private static void collect(ViewGroup group, List<View> balls) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                balls.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, balls);
            }
        }
    }

    public static void pick(Activity activity, int table, int... indexes) {
        List<View> balls = balls(activity, table);
        for (int index : indexes) {
            balls.get(index).performClick();
        }
    }

    /** The miss value shown under a ball, or "" when hidden. */
    public static String miss(Activity activity, int table, int index) {
        TextView miss = (TextView) ((ViewGroup) balls(activity, table).get(index).getParent()).getChildAt(1);
        return miss.getVisibility() == View.VISIBLE ? miss.getText().toString() : "";
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view of the screen that shows the text (a menu item ...). */
    public static void click(Activity activity, String text) {
        List<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().startsWith(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The message the bottom bar popped up. */
    public static String hint() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? ((TextView) popup.getContentView()).getText().toString() : null;
    }

    /** Taps the bet button; returns the order confirmation it opened, if any. */
    public static Intent bet(Activity activity) {
        activity.findViewById(R.id.bottomBetBtn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
