/*
 * Backs the personal page's expandable function list from sections of row maps, each keyed by
 * personalCenterJump, personalCenterTitle, personalCenterIcon, personalCenterImageUrl and
 * personalCenterLink. A section's first map draws as the group row and the rest as its children,
 * but a section whose first jump starts with FEATURE_PREFIX is swapped for the configured feature
 * list when one is set. init must run before drawing, since groups and context stay null until
 * then. The memo setters only store values, which show at the next redraw. Child taps and login
 * results both go through open, which calls the hosting page.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderel.activity.PersonalActivity;
import com.briderel.activity.qmyqpass.activity.QmyqPassPersonalActivity;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.information.football.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * The personal page's function list: one group a section, shown as the section's first row with
 * the others under it. A row shows its icon (or configured image), title and a memo: the
 * hotline's number, the bind-phone hint, the coupons' memo. Tapping a child row opens its
 * function on the page; the page opens a group row's.
 */
public class PersonalFunctionAdapter extends BaseExpandableListAdapter {

    private static final String FEATURE_PREFIX = "quanminFeatures";

    private Context context;
    private List<List<Map<String, Object>>> groups;
    private List<Map<String, Object>> featureList;
    private String hotLinePhone = "";
    private boolean bindPhoneVisible;
    private String couponMemo = "";

    public void init(Context context, List<List<Map<String, Object>>> groups, PublicMethod publicMethod, UserUtils userUtils) {
        this.context = context;
        this.groups = groups;
        // Cleared on each init, so the features section reverts to its own rows until
        // setFeatureList supplies new ones.
        this.featureList = null;
        notifyDataSetChanged();
    }

    public void setData(Context context, List<List<Map<String, Object>>> groups, PublicMethod publicMethod, UserUtils userUtils) {
        init(context, groups, publicMethod, userUtils);
    }

    /** The configured feature rows, in place of the features section's own. */
    public void setFeatureList(List<Map<String, Object>> featureList) {
        // A null or empty list leaves the section's own rows in place; see rows.
        this.featureList = featureList;
        notifyDataSetChanged();
    }

    public void setConfigList(List<Map<String, Object>> featureList) {
        setFeatureList(featureList);
    }

    public void setHotLinePhone(String hotLinePhone) {
        // No redraw here: the number appears the next time rows are bound.
        this.hotLinePhone = hotLinePhone;
    }

    public void setHotLineNumber(String hotLinePhone) {
        setHotLinePhone(hotLinePhone);
    }

    public void setBindPhoneVisible(boolean bindPhoneVisible) {
        this.bindPhoneVisible = bindPhoneVisible;
    }

    public void setNeedBindPhone(boolean bindPhoneVisible) {
        setBindPhoneVisible(bindPhoneVisible);
    }

    public void setCouponMemo(String couponMemo) {
        this.couponMemo = couponMemo;
    }

    /** A login started by a row (its request code: "102", "103"...) succeeded: the row's function goes on. */
    public void onLoginResult(String requestCode) {
        // The request code is used directly as the jump key, with no link.
        open(requestCode, null);
    }

    /** Opens the function of the jump key (and link) on the page that shows the list. */
    private void open(String jump, String link) {
        // Only these two page types are served; with any other context the tap does nothing.
        if (context instanceof QmyqPassPersonalActivity) {
            ((QmyqPassPersonalActivity) context).openPersonalFunction(jump, link);
        } else if (context instanceof PersonalActivity) {
            ((PersonalActivity) context).handleMenuClick(jump, link);
        }
    }

    private List<Map<String, Object>> rows(int groupPosition) {
        List<Map<String, Object>> rows = groups.get(groupPosition);
        // String.valueOf turns a missing jump into "null", which never matches the prefix; every
        // section must hold at least one row for get(0).
        boolean features = String.valueOf(rows.get(0).get("personalCenterJump")).startsWith(FEATURE_PREFIX);
        // The replacement list supplies its own first row as the group header, so its size also
        // sets the child count.
        return features && featureList != null && !featureList.isEmpty() ? featureList : rows;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The first row is the header, so a section of 4 rows has 3 children and a one-row section
        // has none.
        return rows(groupPosition).size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rows(groupPosition).get(0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is shifted by one to skip the header row.
        return rows(groupPosition).get(childPosition + 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = rowView(rows(groupPosition).get(0), parent);
        // Only group rows make functionGap visible; child rows keep whatever the layout sets.
        view.findViewById(R.id.functionGap).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Map<String, Object> row = rows(groupPosition).get(childPosition + 1);
        View view = rowView(row, parent);
        // Child rows open their function here; taps on the group row are left to the page.
        view.setOnClickListener(v -> open((String) row.get("personalCenterJump"), (String) row.get("personalCenterLink")));
        return view;
    }

    private View rowView(Map<String, Object> row, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.personal_function_item, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.functionIcon);
        Object iconRes = row.get("personalCenterIcon");
        String imageUrl = (String) row.get("personalCenterImageUrl");
        // A resource icon wins over the image URL; with neither, the layout's own icon is left as
        // it is.
        if (iconRes != null) {
            // The icon entry must hold an Integer resource id for this cast to succeed.
            icon.setImageResource((Integer) iconRes);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).into(icon);
        }
        ((TextView) view.findViewById(R.id.functionTitle)).setText((String) row.get("personalCenterTitle"));
        ((TextView) view.findViewById(R.id.functionMemo)).setText(memo((String) row.get("personalCenterJump")));
        return view;
    }

    /**
     * Only three jumps get a memo: serviceHotline shows the hotline number, personalInformation
     * shows the bind-phone hint while bindPhoneVisible is set, and goldAccountDetails shows the
     * coupon memo. Every other row shows empty text.
     */
    private String memo(String jump) {
        if ("serviceHotline".equals(jump)) {
            return hotLinePhone;
        } else if ("personalInformation".equals(jump) && bindPhoneVisible) {
            return context.getString(R.string.personal_bind_phone_hint);
        } else if ("goldAccountDetails".equals(jump)) {
            return couponMemo;
        }
        return "";
    }
}
