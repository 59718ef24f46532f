/*
 * Lists the companies by name, one cell per row, and highlights the row whose position was last
 * passed to setSelectedPosition.
 */
package com.briderel.adapter.analysis;

import android.content.Context;

import com.briderel.adapter.RowListAdapter;
import com.briderel.model.analysis.OddsKellyBean;

import java.util.List;

/**
 * The companies of a match's odds list; the chosen one is red.
 */
public class CompanyNameAdapter extends RowListAdapter<OddsKellyBean> {

    /**
     * Starts at 0, so the first company is highlighted until another is chosen; setting it does
     * not refresh the list.
     */
    private int selectedPosition;

    public CompanyNameAdapter(Context context, List<OddsKellyBean> companies) {
        super(context, companies);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected String[] cells(OddsKellyBean company) {
        return new String[]{company.getName()};
    }

    @Override
    protected boolean highlighted(int position) {
        return position == selectedPosition;
    }
}
