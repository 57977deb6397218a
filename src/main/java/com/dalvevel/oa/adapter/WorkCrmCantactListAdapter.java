/*
 * Feeds an ExpandableListView with two levels read from one list. Each Result is a group shown as
 * a letter header, and each entry of its item list is a child row showing a name and mobile. Every
 * count and lookup goes through result.get(groupPosition).item, so each Result needs a non-null
 * item list; an empty one gives a header with no rows under it. Group and child views use separate
 * holders, and each holder is cached in its row's tag, so recycled views skip the lookups.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CrmCantactListData;

import java.util.List;

/**
 * New CRM contacts of a period, grouped by initial letter like WorkCrmCantactMaAdapter and in its
 * layouts: a letter header per Result, and a name and mobile row per Item.
 */
public class WorkCrmCantactListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The caller's grouped list, held by reference, so changes show once notifyDataSetChanged
     * runs.
     */
    private List<CrmCantactListData.Result> result;

    public WorkCrmCantactListAdapter(Context context, List<CrmCantactListData.Result> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's own item list.
        return result.get(groupPosition).item.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).item.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list not to keep group or child ids across data changes, which fits ids
        // that are positions.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Group headers cache their holder in the tag, so the letter lookup runs only when a
        // header is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_cantact_parent, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The header shows the group's enChar, for example "A".
        holder.text_zimu.setText(result.get(groupPosition).enChar);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Child rows cache their own holder type, separate from the headers, because they come
        // from another layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_crm_cantact_list_child, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Name and mobile both come from the same child entry of the same group.
        holder.text_name.setText(result.get(groupPosition).item.get(childPosition).username);
        holder.text_phone.setText(result.get(groupPosition).item.get(childPosition).mobile);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The caller's child click listener fires only for selectable children.
        return true;
    }

    private class GroupHolder {
        private TextView text_zimu;

        public GroupHolder(View view) {
            text_zimu = (TextView) view.findViewById(R.id.text_zimu_cantact_adpter);
        }
    }

    private class ChildHolder {
        private TextView text_name;
        private TextView text_phone;

        public ChildHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name_list_chid);
            text_phone = (TextView) view.findViewById(R.id.text_phone_list_chid);
        }
    }
}
