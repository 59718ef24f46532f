package com.briderel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderel.activity.pass.local.LocalPassPersonalActivity;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.information.football.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * One group of the personal menu (local flavour) as a grid: a cell shows its icon (or configured
 * image) and title, the hotline's cell says VIP for a VIP user; tapping a cell opens its function
 * on the page.
 */
public class GridMenuAdapter extends BaseAdapter {

    private final Context context;
    private List<Map<String, Object>> dataList;
    private boolean vip;

    public GridMenuAdapter(Context context, List<Map<String, Object>> dataList, PublicMethod publicMethod, UserUtils userUtils) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    /** Opens the function of the jump key (a row's key, or the request code of a login it waited for). */
    public void search(String jump, String link) {
        if (context instanceof LocalPassPersonalActivity) {
            ((LocalPassPersonalActivity) context).handleFunctionJump(jump, link);
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, Object> item = dataList.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.personal_main_menu_grid_item, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.functionIcon);
        String imageUrl = (String) item.get("personalCenterImageUrl");
        if (item.get("personalCenterIcon") != null) {
            icon.setImageResource((Integer) item.get("personalCenterIcon"));
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).into(icon);
        }
        ((TextView) view.findViewById(R.id.functionTitle)).setText((String) item.get("personalCenterTitle"));
        boolean vipHotline = vip && "serviceHotline".equals(item.get("personalCenterJump"));
        view.findViewById(R.id.functionMemo).setVisibility(vipHotline ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> search((String) item.get("personalCenterJump"), (String) item.get("personalCenterLink")));
        return view;
    }
}
