/*
 * Lists the entries of the first result's task_ccp list, each row showing an avatar loaded by
 * Glide, two names, a time and a comment line that appears only when the comment has text. Only
 * index 0 of the result list is ever read, and rows are reused through a ViewHolder stored in the
 * view tag.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragCrmWaitTaskData;

import java.util.List;

public class WorkCrmTaskDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WorkFragCrmWaitTaskData.Res> res;

    public WorkCrmTaskDetailAdapter(Context context, List<WorkFragCrmWaitTaskData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public int getCount() {
        // The result list must hold at least one element whose task_ccp is non-null; its size is
        // the row count.
        return res.get(0).task_ccp.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_sp_detail_adaptert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide is asked again on every bind so a reused row shows this entry's headimg rather
        // than the last one it loaded.
        Glide.with(context).load(res.get(0).task_ccp.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name1.setText(res.get(0).task_ccp.get(position).getter_name);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the comment
        // line; the else is needed because a reused view may still have it visible.
        if (!TextUtils.isEmpty(res.get(0).task_ccp.get(position).task_comment)) {
            holder.text_content.setVisibility(View.VISIBLE);
            holder.text_content.setText(res.get(0).task_ccp.get(position).task_comment);
        } else {
            holder.text_content.setVisibility(View.GONE);
        }
        holder.text_name2.setText(res.get(0).task_ccp.get(position).manager);
        holder.text_time.setText(res.get(0).task_ccp.get(position).comment_time);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name1;
        private TextView text_name2;
        private TextView text_time;
        private TextView text_content;

        public ViewHolder(View view) {
            pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_work_sp_detail);
            text_name1 = (TextView) view.findViewById(R.id.text_name1_work_sp_detail);
            text_name2 = (TextView) view.findViewById(R.id.text_name2_work_sp_detail);
            text_time = (TextView) view.findViewById(R.id.text_time_work_sp_detail);
            text_content = (TextView) view.findViewById(R.id.text_content_work_sp_detail);
        }
    }
}
