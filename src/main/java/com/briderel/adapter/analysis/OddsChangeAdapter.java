package com.briderel.adapter.analysis;

import android.content.Context;

import com.briderel.adapter.RowListAdapter;
import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * The changes of a company's odds: the time and the odds, each marked ↑ or ↓ where it moved.
 */
public class OddsChangeAdapter extends RowListAdapter<OuYaDataBean> {

    public OddsChangeAdapter(Context context, List<OuYaDataBean> changes) {
        super(context, changes);
    }

    @Override
    protected String[] cells(OuYaDataBean change) {
        return nameAndValues(change.name, change.values);
    }
}
