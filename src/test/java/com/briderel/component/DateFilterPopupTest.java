/*
 * Opens DateFilterPopup twice over a bare activity's view and taps a row each time. Each tap must
 * close the popup and pass the row's position to the listener.
 */
package com.briderel.component;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.information.football.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateFilterPopupTest {

    @Test
    public void aTappedRowClosesThePopupAndReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        final List<Integer> selected = new ArrayList<Integer>();
        DateFilterPopup filter = new DateFilterPopup();
        // The listener appends every position it receives, so the list ends up holding both taps
        // in order.
        filter.setItemListener(selected::add);

        PopupWindow popup = filter.showDropDown(activity, anchor, new String[]{"今天", "昨天", "前天"});
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview_date_filter);
        assertEquals("昨天", list.getAdapter().getItem(1));
        // Position 1 is the "昨天" row that the adapter was just checked to hold; a null view is
        // enough for the click to reach the listener.
        list.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());

        popup = filter.showDropDownAdjusted(activity, anchor, new String[]{"近一周", "近一月"}, true, false);
        list = (ListView) popup.getContentView().findViewById(R.id.listview_date_filter);
        list.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        // The expected [1, 0] is position 1 from the first popup, then position 0 from the
        // adjusted one.
        assertEquals("[1, 0]", selected.toString());
    }
}
