/*
 * Builds the rows of an expandable personal menu: each group row is an icon-and-title header, and
 * each group has exactly one child, a grid backed by a GridMenuAdapter taken from the
 * childAdapters array by group position. Callers set titles with setGroupTitles and create the
 * grids with bindChildAdapters before children are drawn, because setRecordList and
 * searchFirstGroup index that array directly. The coupon, bind-phone and VIP values are only
 * stored by their setters and are read by getGroupView and getChildView on the next redraw.
 * Drawing the headers of groups 2 and 3 also updates the flags that isTrackExpanded and
 * isAccountExpanded return.
 */
package com.briderel.activity.pass.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.information.football.R;
import com.briderel.adapter.GridMenuAdapter;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import storage.ShellRW;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单列表Adapter
 */

@Singleton
public class PersonalMenuAdapter extends BaseExpandableListAdapter {
	@Inject
	private Context context;
	@Inject
	private ShellRW shellRW;
	@Inject
	private UserUtils userUtils;

	/**
	 * One grid adapter per group, indexed by group position; it stays null until bindChildAdapters
	 * runs, and getChildView then draws empty grids.
	 */
	private GridMenuAdapter childAdapters[];
	private LayoutInflater inflater;
	/**
	 * Read only in getChildView, where it is pushed into the grid adapter of group 4.
	 */
	private boolean isVip = false;
	/**
	 * Rewritten each time the header of group 2 is drawn: true when the list reports the group
	 * collapsed, false when expanded.
	 */
	private boolean trackExpanded = false;
	private boolean accountExpanded = false;

	/**
	 * Shown as "N张" on group 4 only when it is non-empty, not "0", and the user is logged in.
	 */
	private String couponNum = "";
	private boolean couponRedSignVisible = false;
	private boolean bindPhoneVisible = false;

    /**
     * The group count follows this array, so with the default single title only group 0 is drawn;
     * titles set later must not outnumber groupIcons.
     */
    private String[] groupTitles = {"个人信息"};

    /**
     * Indexed by group position in step with groupTitles; the six entries cover positions 0 to 5.
     */
    private int[] groupIcons = {R.drawable.personal_info_icon,
			R.drawable.personal_bet_icon, R.drawable.personal_track_icon,
			R.drawable.personal_account_icon, R.drawable.personal_coupon, R.drawable.personal_service_icon};

	public void setBindPhoneVisible(boolean bindPhoneVisible) {
		this.bindPhoneVisible = bindPhoneVisible;
	}

	public void setCouponRedSignVisible(boolean couponRedSignVisible) {
		this.couponRedSignVisible = couponRedSignVisible;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	/**
	 * The argument only decides whether stored state is consulted: a null or empty value forces
	 * false, otherwise the flag comes from the stored "isVip" entry under "addInfo", and only the
	 * exact string "1" counts as VIP.
	 */
	public void updateVipStatus(String value) {
		if (!TextUtils.isEmpty(value)) {
			if ("1".equals(shellRW.getString("addInfo", "isVip", ""))) {
				isVip = true;
			} else {
				isVip = false;
			}
		} else {
			isVip = false;
		}
		// The redraw is what lets group 4's grid pick up the new flag in getChildView.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has a single child row, the grid, so childPosition is always 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child row's content comes from its grid adapter, not from this method.
		return null;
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		// A recycled row keeps its looked-up views in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new MenuItemHolder();
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			convertView = inflater.inflate(R.layout.personal_main_menu_list,
					null);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.image_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_1);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.image_arrow);
			holder.bottomLine = (TextView) convertView
					.findViewById(R.id.bottom_line);
			holder.phoneNumberText = (TextView) convertView.findViewById(R.id.phone_number);
			holder.bindPhoneText = (TextView) convertView.findViewById(R.id.bind_phone);
			holder.couponNumText = (TextView) convertView.findViewById(R.id.coupon_num);
			holder.couponRedSignImage = (ImageView) convertView.findViewById(R.id.image_coupon_redsign);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		holder.titleText.setText(groupTitles[groupPosition]);
		holder.iconImage.setImageResource(groupIcons[groupPosition]);
		// The divider line shows under groups 0, 4 and 5 only.
		if (groupPosition == 0 || groupPosition == 4 || groupPosition == 5) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		if (groupPosition == 0 && bindPhoneVisible) {
			holder.bindPhoneText.setVisibility(View.VISIBLE);
		} else {
			holder.bindPhoneText.setVisibility(View.GONE);
		}

		if (groupPosition == 5) {
			holder.phoneNumberText.setVisibility(View.VISIBLE);
		} else {
			holder.phoneNumberText.setVisibility(View.GONE);
		}

		// Example: couponNum "3" with a logged-in user shows "3张" on group 4; "0" or "" hides both
		// the count and the red mark, whatever couponRedSignVisible holds.
		if (groupPosition == 4 && !TextUtils.isEmpty(couponNum) && userUtils.isLogin() && !"0".equals(couponNum)) {
			holder.couponNumText.setVisibility(View.VISIBLE);
			if (couponRedSignVisible) {
				holder.couponRedSignImage.setVisibility(View.VISIBLE);
			} else {
				holder.couponRedSignImage.setVisibility(View.GONE);
			}
			holder.couponNumText.setText(couponNum + "张");
		} else {
			holder.couponNumText.setVisibility(View.GONE);
			holder.couponRedSignImage.setVisibility(View.GONE);
		}
		// The flags are the opposite of isExpanded, so after group 2 is drawn collapsed
		// isTrackExpanded returns true; before any such header is drawn both getters return false.
		if (groupPosition == 2) {
			if (!isExpanded) {
				trackExpanded = true;
			} else {
				trackExpanded = false;
			}
		}
		if (groupPosition == 3) {
			if (!isExpanded) {
				accountExpanded = true;
			} else {
				accountExpanded = false;
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
			convertView = inflater.inflate(R.layout.personal_main_menu_gridview,
					null);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.personalMenuGridView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// Whenever the array is set, it must hold an adapter for every group that is drawn.
		// Drawing group 4 sets VIP on its grid from the current flag.
		if (childAdapters != null) {
			// A recycled grid view is handed the adapter for whichever group it now shows.
			holder.gridView.setAdapter(childAdapters[groupPosition]);
			if (groupPosition == 4) {
				childAdapters[4].setVip(isVip);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public boolean isTrackExpanded() {
		return trackExpanded;
	}

	public boolean isAccountExpanded() {
		return accountExpanded;
	}

	static class MenuItemHolder {
		ImageView iconImage;
		TextView titleText = null;
		ImageView arrowImage;
		TextView bottomLine;
		TextView phoneNumberText;
		TextView bindPhoneText;
		TextView couponNumText;//红包数量
		ImageView couponRedSignImage;//红包标志
	}

	static class GridViewHolder {
		GridView gridView;
	}

	public void bindChildAdapters(Context context,
			ArrayList<List<Map<String, Object>>> datas,
			PublicMethod publicMethod, UserUtils userUtils) {
		// The array is sized from the first call's list count only; later calls refill the entries
		// by index without resizing, so they must pass no more lists than the first.
		if (childAdapters == null) {
			childAdapters = new GridMenuAdapter[datas.size()];
		}
		for (int i = 0; i < datas.size(); i++) {
			childAdapters[i] = new GridMenuAdapter(context, datas.get(i),
					publicMethod, userUtils);
		}
		// Redraws so the visible grids receive the new adapters.
		notifyDataSetChanged();
	}

	/**
	 * Replaces group 3's grid data and refreshes that grid; bindChildAdapters must already have
	 * created at least four adapters.
	 */
	public void setRecordList(List<Map<String, Object>> resultList) {
		childAdapters[3].setDataList(resultList);
		childAdapters[3].notifyDataSetChanged();
	}

	public void setGroupTitles(String[] groupTitles) {
		// No notify here; the new titles, and the new group count, appear on the next redraw.
		this.groupTitles = groupTitles;
	}

	/**
	 * Passes the query to group 0's grid adapter with a null second argument.
	 */
	public void searchFirstGroup(String str) {
		childAdapters[0].search(str, null);
	}
}
