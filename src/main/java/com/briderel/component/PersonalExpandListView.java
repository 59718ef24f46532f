/*
 * Keeps every group of the adapter open and makes the list as tall as all its rows, so the page's
 * own scrolling moves it rather than the list.
 */
package com.briderel.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The personal page's function list: every section open, as tall as its rows (it sits in the
 * page's scrolling).
 */
public class PersonalExpandListView extends ExpandableListView {

    public PersonalExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Expands each group on every data change, so groups added later open too; the call right
        // after registering opens the groups that are already there, which raise no change event.
        DataSetObserver expandAll = new DataSetObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandGroup(i);
                }
            }
        };
        adapter.registerDataSetObserver(expandAll);
        expandAll.onChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the list measure every row; the shift keeps the
        // size within the 30 bits a MeasureSpec leaves beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
