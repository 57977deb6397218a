/*
 * Feeds an ExpandableListView with two levels of money records. Each Res becomes a group header
 * showing its date, and each entry in that Res's info list becomes a child row showing title,
 * number, user, applicant, account and total. Group and child rows inflate different layouts but
 * share one holder class. Each kind of view fills only the fields its own layout contains, and a
 * field whose id is missing from the inflated layout stays null. Child titles pick one of two text
 * colors.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragMoneyAllData;

import java.util.List;

public class WorkFragMoneyAllAdapter extends BaseExpandableListAdapter {

    private Context content;

    /**
     * The caller's list, held by reference. Each Res needs a non-null info list, because the child
     * count and child lookups read it directly.
     */
    private List<WorkFragMoneyAllData.Res> res;

    public WorkFragMoneyAllAdapter(Context content, List<WorkFragMoneyAllData.Res> res) {
        this.content = content;
        this.res = res;
    }

    @Override
    public int getGroupCount() {
        return res.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if info is null. An empty info list gives a group with no children.
        return res.get(groupPosition).info.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return res.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return res.get(groupPosition).info.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are not unique across the whole list.
        // hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The group layout is expected to contain only text_time, so the holder's other fields
        // stay null there and this method touches nothing else.
        WorkFragMoneyAllAdapter.MyViewHolder myViewHolder = null;

        if (null==convertView)
        {
            convertView=View.inflate(content, R.layout.work_frag_money_all_group,null);
            myViewHolder = new WorkFragMoneyAllAdapter.MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder = (WorkFragMoneyAllAdapter.MyViewHolder) convertView.getTag();
        }

        // Overwritten on every bind so a recycled header shows the current group's date.
        myViewHolder.text_time.setText(res.get(groupPosition).date);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        WorkFragMoneyAllAdapter.MyViewHolder myViewHolder = null;

        if (null==convertView)
        {
            // The child layout is expected to contain the text_name1 to text_name6 views. Only
            // those fields are used in this method.
            convertView=View.inflate(content, R.layout.work_frag_money_all_child,null);
            myViewHolder = new WorkFragMoneyAllAdapter.MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder = (WorkFragMoneyAllAdapter.MyViewHolder) convertView.getTag();
        }

        myViewHolder.text_name1.setText(res.get(groupPosition).info.get(childPosition).title);
        myViewHolder.text_name2.setText(res.get(groupPosition).info.get(childPosition).number);
        myViewHolder.text_name3.setText(res.get(groupPosition).info.get(childPosition).user_name);
        // A fixed label comes before the applicant, the account and the total. For example, a
        // total of "200" is shown as "￥200".
        myViewHolder.text_name4.setText("申请人:"+res.get(groupPosition).info.get(childPosition).apply_user);
        myViewHolder.text_name5.setText("账户号:"+res.get(groupPosition).info.get(childPosition).account);
        myViewHolder.text_name6.setText("￥"+res.get(groupPosition).info.get(childPosition).total);

        // Throws if a child's title is null. Only the exact title "销售收入" gets #fcb160, and any
        // other title gets #49bf92. Both branches set a color because a recycled child row would
        // otherwise keep the color from its previous title.
        if (res.get(groupPosition).info.get(childPosition).title.equals("销售收入"))
        {
            myViewHolder.text_name1.setTextColor(Color.parseColor("#fcb160"));
        }else {
            myViewHolder.text_name1.setTextColor(Color.parseColor("#49bf92"));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked, so a child-click listener on the list
        // receives these rows.
        return true;
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids a layout does not
     * declare, so each view method may use only the fields its layout has.
     */
    public class MyViewHolder
    {
        private TextView text_time;
        private TextView text_name1;
        private TextView text_name2;
        private TextView text_name3;
        private TextView text_name4;
        private TextView text_name5;
        private TextView text_name6;

        public MyViewHolder(View view)
        {
            text_time = view.findViewById(R.id.text_time);
            text_name1 = view.findViewById(R.id.text_name1);
            text_name2 = view.findViewById(R.id.text_name2);
            text_name3 = view.findViewById(R.id.text_name3);
            text_name4 = view.findViewById(R.id.text_name4);
            text_name5 = view.findViewById(R.id.text_name5);
            text_name6 = view.findViewById(R.id.text_name6);
        }

    }

}
