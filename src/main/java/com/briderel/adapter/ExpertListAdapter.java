/*
 * Backs a list view with expert-record entries: setList swaps in a new list and asks the view to
 * redraw, and getView inflates or reuses a row and fills its single text with the entry's lottery
 * name.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.PersonExpertValueBean;
import com.briderel.util.PublicMethod;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lotteries of the user's expert record (战绩), one row each.
 */
public class ExpertListAdapter extends BaseAdapter {

    private final Context context;
    private List<PersonExpertValueBean> list = new ArrayList<PersonExpertValueBean>();

    public ExpertListAdapter(Context context, PublicMethod publicMethod) {
        this.context = context;
    }

    public void setList(List<PersonExpertValueBean> list) {
        // A null list becomes an empty one, so getCount and getView never read a null field.
        this.list = list == null ? new ArrayList<PersonExpertValueBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row has its name overwritten
        // below, so no stale name remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_expert_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.expertLotName)).setText(list.get(position).getLotname());
        return convertView;
    }
}
