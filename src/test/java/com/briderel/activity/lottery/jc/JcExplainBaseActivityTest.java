/*
 * A Robolectric test of the match analysis screen for a match that has no analysis data: once the
 * no-data view appears, the main layout is hidden and a toast explains why.
 */
package com.briderel.activity.lottery.jc;

import android.content.Intent;
import android.view.View;

import com.briderel.TestBackend;
import com.information.football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JcExplainBaseActivityTest {

    @Test
    public void aMatchWithoutAnalysisShowsTheNoDataView() throws Exception {
        TestBackend.start();
        // The screen reads the lottery and the match from the lotNo and eventKey extras.
        Intent intent = new Intent().putExtra("lotNo", "bjdc").putExtra("eventKey", "25099-9");
        JcExplainBaseActivity activity = Robolectric.buildActivity(JcExplainBaseActivity.class, intent).setup().get();
        // The view appears only after the analysis load completes, so the test waits for it.
        TestBackend.waitFor(() -> activity.findViewById(R.id.noAnalysisDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mainLayout).getVisibility());
        assertEquals("暂无该场比赛的数据", ShadowToast.getTextOfLatestToast());
    }
}
