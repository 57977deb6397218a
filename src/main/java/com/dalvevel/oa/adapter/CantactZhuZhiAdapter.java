/*
 * Feeds a list of department members into list rows, one row per member. Each getView inflates a
 * row or reuses its tagged holder, then loads the member's head image with Glide and sets the
 * name. The list is held by reference, so a caller that changes it calls notifyDataSetChanged to
 * redraw.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBuMenLisData;

import java.util.List;

/**
 * Members of one department: head image and name, in the member row of CantactTeamMaOneAdapter.
 */
public class CantactZhuZhiAdapter extends BaseAdapter {

    private Context context;
    private List<CantactBuMenLisData.MemberList> memberList;

    public CantactZhuZhiAdapter(Context context, List<CantactBuMenLisData.MemberList> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a member when memberList changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_cantact_team_ma_one_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide is called on every bind, so on a recycled row this member's request replaces the
        // earlier one and the old picture does not stay.
        Glide.with(context).load(memberList.get(position).memberHeadimg).into(holder.pic_touxiang);
        holder.text_name.setText(memberList.get(position).memberName);
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name;

        public ViewHolder(View convertView) {
            pic_touxiang = (CircleImageView) convertView.findViewById(R.id.pic_touxiang_cantact_team_ma_one_iteam);
            text_name = (TextView) convertView.findViewById(R.id.text_name_cantact_team_ma_one_iteam);
        }
    }
}
