/*
 * List adapter for the find page that binds each QmyqPassFindBean to a row of icon, title and
 * description; the caller fills it through setList.
 */
package df;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderel.activity.qmyqpass.model.QmyqPassFindBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the find page: icon, title and description.
 */
public class FindListAdapter extends BaseAdapter {

    private final Context context;
    private List<QmyqPassFindBean> list = new ArrayList<QmyqPassFindBean>();

    public FindListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<QmyqPassFindBean> list) {
        // Only the reference is replaced; the list view redraws once notifyDataSetChanged is
        // called on this adapter.
        this.list = list;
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
        // The position doubles as the id, so ids follow the list's order rather than the beans.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used as it is, and all three views are set again below, so nothing
        // from an earlier bean stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qmyq_pass_find_item, parent, false);
        }
        QmyqPassFindBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.findItemImage)).setImageResource(bean.getImageInt());
        ((TextView) convertView.findViewById(R.id.findItemTitle)).setText(bean.getTitleStr());
        ((TextView) convertView.findViewById(R.id.findItemDescribe)).setText(bean.getDescribeStr());
        return convertView;
    }
}
