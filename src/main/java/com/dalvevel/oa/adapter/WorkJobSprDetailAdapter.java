/*
 * Binds each approval entry in the list to one reusable row. Glide loads the entry's headimg into
 * the round avatar, and user_name and state go into the two name text views. The ViewHolder is
 * stored as the view's tag, so findViewById runs only when a row is first inflated, not on every
 * scroll. The list is kept by reference, so the adapter reads whatever the caller's list holds at
 * the time of each call.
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
import com.dalvevel.oa.model.WorkJobManagerData;

import java.util.List;

/**
 * 审批流程适配
 */
public class WorkJobSprDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WorkJobManagerData.Spr> sprs;

    public WorkJobSprDetailAdapter(Context context, List<WorkJobManagerData.Spr> sprs) {
        this.context = context;
        this.sprs = sprs;
    }

    @Override
    public int getCount() {
        return sprs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Spr at that position, so callers must index
        // sprs themselves to get the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_sp_detail_adaptert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets all three shown fields, so a recycled row never keeps the avatar or text
        // of the entry it showed before.
        Glide.with(context).load(sprs.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name1.setText(sprs.get(position).user_name);
        holder.text_name2.setText(sprs.get(position).state);
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name1, text_name2, text_time, text_content;

        public ViewHolder(View view) {
            pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_work_sp_detail);
            text_name1 = (TextView) view.findViewById(R.id.text_name1_work_sp_detail);
            text_name2 = (TextView) view.findViewById(R.id.text_name2_work_sp_detail);
            text_time = (TextView) view.findViewById(R.id.text_time_work_sp_detail);
            text_content = (TextView) view.findViewById(R.id.text_content_work_sp_detail);
        }
    }
}
