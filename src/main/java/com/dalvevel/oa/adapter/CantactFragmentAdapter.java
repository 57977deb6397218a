/*
 * Read-only counterpart of the contact picker: shows the contact list grouped under enChar
 * letters, and each child row shows the nickname plus an avatar that Glide loads from headimg. It
 * holds no selection state; group and child lookups read the supplied list by position on every
 * call.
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
import com.dalvevel.oa.model.CantactListData;

import java.util.List;

/**
 * 首页通讯录适配器
 */
public class CantactFragmentAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Each entry is one letter group whose item list holds that letter's contacts; the list is
	 * kept by reference.
	 */
	private List<CantactListData.ContactList> contactList;

	public CantactFragmentAdapter(Context context, List<CantactListData.ContactList> contactList) {
		this.context = context;
		this.contactList = contactList;
	}

	@Override
	public int getGroupCount() {
		return contactList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group needs a non-null item list, possibly empty, because its size is read here.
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
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so the first contact of every group has id
		// 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// holder stored as the tag; later calls read the holder back and skip the view lookups.
		if (convertView == null) {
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.frag_cantact_childer, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Glide.with(context).load(contactList.get(groupPosition).item.get(childPosition).headimg).into(holder.pic_touxiang);
		holder.text_name.setText(contactList.get(groupPosition).item.get(childPosition).nickname);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shared by group and child rows; fields whose ids the inflated layout lacks stay null, and
	 * each row type uses only its own fields.
	 */
	private class ViewHolder {

		private TextView text_zimu;
		private TextView text_name;
		private TextView text_zhuangtai;
		private ImageView pic_touxiang;

		public ViewHolder(View view) {
			text_zimu = (TextView) view.findViewById(R.id.text_zimu_cantact_adpter);
			text_name = (TextView) view.findViewById(R.id.text_name_cantact_adpter);
			text_zhuangtai = (TextView) view.findViewById(R.id.text_zhuangtai_cantact_adpter);
			pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_cantact_adpter);
		}

	}

}
