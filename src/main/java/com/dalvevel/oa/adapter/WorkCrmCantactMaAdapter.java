/*
 * Feeds an expandable contact list grouped under header letters: each group is one contact-user
 * entry showing its enChar, and its children are that entry's item list, each showing a username
 * and a mobile number. Group and child rows inflate separate layouts but share one ViewHolder
 * class, and each row kind uses only the fields its layout provides. Data is read directly from
 * the list given to the constructor, which must be non-null, as must each group's item list.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CrmCantactMaData;

import java.util.List;

public class WorkCrmCantactMaAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CrmCantactMaData.ContactUser> contact_user;

    public WorkCrmCantactMaAdapter(Context context, List<CrmCantactMaData.ContactUser> contact_user) {
        this.context = context;
        this.contact_user = contact_user;
    }

    @Override
    public int getGroupCount() {
        return contact_user.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty item list still shows its letter header but expands to nothing.
        return contact_user.get(groupPosition).item.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contact_user.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contact_user.get(groupPosition).item.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so hasStableIds returns false.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_cantact_parent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the letter header is set on a group row.
        holder.text_zimu.setText(contact_user.get(groupPosition).enChar);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_crm_cantact_list_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are overwritten on each bind, so a reused child view never keeps the
        // previous contact's text.
        holder.text_name.setText(contact_user.get(groupPosition).item.get(childPosition).username);
        holder.text_phone.setText(contact_user.get(groupPosition).item.get(childPosition).mobile);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets each contact row be clicked.
        return true;
    }

    public class ViewHolder {
        private TextView text_zimu;
        private TextView text_name;
        private TextView text_phone;
        public ViewHolder(View view) {
            text_zimu = (TextView) view.findViewById(R.id.text_zimu_cantact_adpter);
            text_name = (TextView) view.findViewById(R.id.text_name_list_chid);
            text_phone = (TextView) view.findViewById(R.id.text_phone_list_chid);
        }
    }
}
