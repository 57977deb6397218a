/*
 * Feeds an expandable list of check-in history where each group is one result entry headed by its
 * date and each child is one log entry of that group. Group and child rows inflate different
 * layouts but share one ViewHolder class that looks up every id; getGroupView uses only the date
 * field and getChildView only the other five. Counts and lookups read straight from the result
 * list, so it and each entry's log list must be non-null.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CheckXiaShuDetailData;

import java.util.List;

public class WorkCheckXiaShuHisAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CheckXiaShuDetailData.Result> result;

    public WorkCheckXiaShuHisAdapter(Context context,List<CheckXiaShuDetailData.Result> result) {
        this.context=context;
        this.result=result;
    }
    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's log list; an empty log gives a group with no
        // children.
        return result.get(groupPosition).log.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).log.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when the data shifts; hasStableIds returns false
        // to match.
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
            convertView = View.inflate(context, R.layout.activity_work_check_xiashu_his_top_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the date is set on a group row.
        holder.text_data_his_top.setText(result.get(groupPosition).date);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_check_xiashu_his_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 2 entries show their content line; the else hides it so a reused child view does
        // not keep an older entry's content.
        if (result.get(groupPosition).log.get(childPosition).type==2){
            holder.text_context.setVisibility(View.VISIBLE);
            holder.text_context.setText(result.get(groupPosition).log.get(childPosition).content);
        }else{
            holder.text_context.setVisibility(View.GONE);
        }
        holder.text_item.setText(result.get(groupPosition).log.get(childPosition).time);
        holder.text_address.setText(result.get(groupPosition).log.get(childPosition).address);
        holder.text_type.setText(result.get(groupPosition).log.get(childPosition).type_info);
        holder.text_beizhu.setText(result.get(groupPosition).log.get(childPosition).tips);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks from the list.
        return true;
    }

    /**
     * Shared by both row kinds; group rows fill only text_data_his_top and child rows the other
     * five fields.
     */
    public class ViewHolder {
        private TextView text_data_his_top;
        private TextView text_item;
        private TextView text_context;
        private TextView text_address;
        private TextView text_type;
        private TextView text_beizhu;
        public ViewHolder(View view) {
            text_data_his_top = (TextView) view.findViewById(R.id.text_data_his_top);
            text_item = (TextView) view.findViewById(R.id.text_tiem_work_check_my_adapter);
            text_context = (TextView) view.findViewById(R.id.text_context_check_my_adapter);
            text_address = (TextView) view.findViewById(R.id.text_address_check_my_adapter);
            text_type = (TextView) view.findViewById(R.id.text_type_check_my_adapter);
            text_beizhu = (TextView) view.findViewById(R.id.text_beizhu_check_my_adapter);
        }
    }
}
