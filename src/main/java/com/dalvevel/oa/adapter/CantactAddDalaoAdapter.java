/*
 * Drives a two-level contact picker where each group is a ContactList headed by its enChar letter
 * and its children are the contacts in item. Tapping a child's check image toggles that contact in
 * resultMap, keyed by uid, and swaps the image between the ticked and the default drawable. Rows
 * are redrawn from resultMap on every bind, so ticks survive scrolling, and getResultMap gives the
 * caller the live map of chosen contacts.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建审批 抄送人
 */
public class CantactAddDalaoAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference; group and child counts are read from it on each call.
	 */
	private List<CantactListData.ContactList> contactList;
	/**
	 * Selected contacts keyed by uid, so each uid appears once; a row is ticked while its uid is
	 * here.
	 */
	private Map<String, CantactBean> resultMap;

	public CantactAddDalaoAdapter(Context context, List<CantactListData.ContactList> contactList) {
		this.context = context;
		this.contactList = contactList;
		resultMap = new HashMap<>();
	}

	@Override
	public int getGroupCount() {
		return contactList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return contactList.get(groupPosition).item.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return contactList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return contactList.get(groupPosition).item.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id does not follow a contact
		// when the list changes.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Group rows use the letter-header layout, and only text_zimu is filled.
			convertView = View.inflate(context, R.layout.frag_cantact_parent, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_zimu.setText(contactList.get(groupPosition).enChar);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.frag_cantact_childer, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Glide loads the avatar from the contact's headimg into the recycled image view.
		Glide.with(context).load(contactList.get(groupPosition).item.get(childPosition).headimg).into(holder.pic_touxiang);
		holder.text_name.setText(contactList.get(groupPosition).item.get(childPosition).nickname);
		// Final copy so the click listener below can reach this row's views.
		final ViewHolder viewHolder = holder;
		// Every bind draws the check image from resultMap, so a recycled or rescrolled row shows
		// its own contact's state.
		holder.pic_check_ren.setImageResource(resultMap.containsKey(contactList.get(groupPosition).item.get(childPosition).uid) ? R.drawable.cantact_create_dagou : R.drawable.cantact_create_moren);
		// The listener captures groupPosition and childPosition from this bind, and each rebind
		// replaces it, so a tap acts on the contact the row currently shows.
		holder.pic_check_ren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A uid not yet in the map is added with its name, mobile and uid and the row is
				// ticked; a second tap removes it and restores the default image. Rows that share
				// a uid share one entry, so ticking one also ticks the others when they are next
				// bound.
				if (!resultMap.containsKey(contactList.get(groupPosition).item.get(childPosition).uid)) {
					viewHolder.pic_check_ren.setImageResource(R.drawable.cantact_create_dagou);
					resultMap.put(contactList.get(groupPosition).item.get(childPosition).uid, new CantactBean(contactList
							.get(groupPosition).item.get(childPosition).nickname, contactList.get(groupPosition).item.get(childPosition).mobile,
							contactList.get(groupPosition).item.get(childPosition).uid));
					// Prints the picked contact's name, phone and uid to standard output.
					System.out.println("被点击的姓名=" + contactList.get(groupPosition).item.get(childPosition).nickname + ",电话=" + contactList.get(groupPosition).item.get(childPosition).mobile + ",负责人uid=" + contactList.get(groupPosition).item.get(childPosition).uid);
				} else {
					viewHolder.pic_check_ren.setImageResource(R.drawable.cantact_create_moren);
					resultMap.remove(contactList.get(groupPosition).item.get(childPosition).uid);
				}
			}
		});
		return convertView;
	}

	/**
	 * One holder type serves both layouts; a view id that the inflated layout lacks leaves its
	 * field null, and each row type touches only the fields it uses.
	 */
	private static class ViewHolder {

		private TextView text_zimu;
		private TextView text_name;
		private TextView text_zhuangtai;
		private ImageView pic_touxiang;
		private ImageView pic_check_ren;

		public ViewHolder(View view) {
			text_zimu = (TextView) view.findViewById(R.id.text_zimu_cantact_adpter);
			text_name = (TextView) view.findViewById(R.id.text_name_cantact_adpter);
			text_zhuangtai = (TextView) view.findViewById(R.id.text_zhuangtai_cantact_adpter);
			pic_check_ren = (ImageView) view.findViewById(R.id.pic_check_ren_cantact_adpter);
			pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_cantact_adpter);
		}

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Returns the adapter's own map, not a copy, so changes the caller makes to it alter the ticks
	 * shown on the next redraw.
	 */
	public Map<String, CantactBean> getResultMap() {
		return resultMap;
	}

}
