package com.briderel.activity.lottery.live;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.backend.Backend;
import com.briderel.model.score.JCCurrentScoreDataBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the live score tests read and do: a list's matches and rows, a pick in the latest popup,
 * a pull, the network, and a match of the backend's reference data; the screens a test started,
 * closed after it so that no answer still on its way reaches them in a later test.
 */
public final class LiveLists {

    private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

    private LiveLists() {
    }

    public static <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        STARTED.add(controller);
        return controller.setup();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** The home teams of the list's rows, in order (none before its first answer). */
    public static List<String> homeTeams(ListView list) {
        List<String> teams = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JCCurrentScoreDataBean) {
                teams.add(((JCCurrentScoreDataBean) item).getHomeTeam());
            }
        }
        return teams;
    }

    /** The row of the list's match with that home team. */
    public static View row(ListView list, String homeTeam) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JCCurrentScoreDataBean && homeTeam.equals(((JCCurrentScoreDataBean) item).getHomeTeam())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row of " + homeTeam);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The items of the latest popup's list, after which the one at position is picked. */
    public static List<String> pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return items;
    }

    /** The finger pulls the view down from its top and lets go. */
    public static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The finger slowly drags the view down by dy and lets go, without a fling. */
    public static void drag(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 100, 20 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 100, 20 + dy, 0));
    }

    /** A minute goes by on the main thread. */
    public static void aMinutePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The match of the backend's reference data with that id. */
    public static JSONObject match(Backend backend, String event) {
        for (Object lottery : backend.data.getJSONObject("liveScores").values()) {
            for (Object batch : ((JSONObject) lottery).getJSONArray("batches")) {
                for (Object match : ((JSONObject) batch).getJSONArray("matches")) {
                    if (event.equals(((JSONObject) match).getString("event"))) {
                        return (JSONObject) match;
                    }
                }
            }
        }
        throw new AssertionError("no match " + event);
    }
}
