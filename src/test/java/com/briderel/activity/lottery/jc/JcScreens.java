package com.briderel.activity.lottery.jc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.component.MyButton;
import com.information.football.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 竞彩足球 screens as their tests use them: the match list opened on a play once its matches
 * have come, options picked by match and by their place in the play, the bet slip opened from the
 * picks; texts, popup views and pass buttons found.
 */
public final class JcScreens {

    private JcScreens() {
    }

    static JCBaseActivity base(Intent intent) throws Exception {
        JCBaseActivity base = Robolectric.buildActivity(JCBaseActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> matches(base).getAdapter().getCount() > 0);
        return base;
    }

    static JCBaseActivity base(int playIndex) throws Exception {
        return base(new Intent(RuntimeEnvironment.getApplication(), JCBaseActivity.class).putExtra("jc_play_index", playIndex));
    }

    static ListView matches(JCBaseActivity base) {
        return (ListView) base.findViewById(R.id.jcMatchList);
    }

    /** Taps options of the row (the play's options counted from 0, three a line). */
    static void pick(ListView list, int row, int... options) {
        ViewGroup view = (ViewGroup) list.getAdapter().getView(row, null, list);
        for (int option : options) {
            ((ViewGroup) view.getChildAt(1 + option / 3)).getChildAt(option % 3).performClick();
        }
    }

    /** The bet slip the match list opens with its picks (picks[i]: the options of match i). */
    static Intent slipIntent(JCBaseActivity base, int[]... picks) {
        for (int i = 0; i < picks.length; i++) {
            pick(matches(base), i, picks[i]);
        }
        base.findViewById(R.id.bottomBetBtn).performClick();
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(JCOrdersActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(base).clearNextStartedActivities();
        return next;
    }

    static JCOrdersActivity slip(JCBaseActivity base, int[]... picks) {
        return Robolectric.buildActivity(JCOrdersActivity.class, slipIntent(base, picks)).setup().get();
    }

    static JCOrdersActivity slip(int playIndex, int[]... picks) throws Exception {
        return slip(base(playIndex), picks);
    }

    /** One betting station (the given id) saved as the app's station list, as the account settings save it. */
    public static void station(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("lotterybetsites", 0).edit()
                .putString("lotterybetsiteslist", "[{\"id\":\"" + id + "\",\"name\":\"福田投注站\",\"address\":\"深南大道\"}]").commit();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Taps the slip's pay button, the last toast forgotten. */
    public static void pay(Activity slip) {
        ShadowToast.reset();
        slip.findViewById(R.id.buy_jc_older_ok_btn).performClick();
    }

    /** The next screen the activity starts for a result, once it has. */
    public static ShadowActivity.IntentForResult opened(Activity activity) throws Exception {
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Bets at the first lottery station of the slip's drop-down. */
    public static void betAtStation(Activity slip) {
        slip.findViewById(R.id.lotteryBetSites).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
    }

    /** The pass panel's button of the label, the panel opened first. */
    public static MyButton pass(Activity slip, String label) {
        ViewGroup panel = (ViewGroup) slip.findViewById(R.id.buy_jc_older_guoguan);
        if (panel.getVisibility() != View.VISIBLE) {
            slip.findViewById(R.id.buy_jc_older_show_guoguan_layout).performClick();
        }
        return find(panel, label);
    }

    private static MyButton find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MyButton && ((MyButton) child).getBtnText().equals(label)) {
                return (MyButton) child;
            }
            MyButton found = child instanceof ViewGroup ? find((ViewGroup) child, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
