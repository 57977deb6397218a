/*
 * Binds a list of Spr scorer entries to grid cells of activity_work_assess_grid_item, one cell per
 * entry. getView inflates a cell only when none is recycled and keeps its three views in a tagged
 * ViewHolder. Each bind then loads headimg through Glide into the round image and sets member_name
 * and state as text.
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
import com.dalvevel.oa.model.WorkAssSecondDetailData;

import java.util.List;

/**
 * Scorers of one assessment, one grid cell each: head image, name and state.
 */
public class WorkAssSecondDetailGridAdapter extends BaseAdapter {

    private Context context;
    private List<WorkAssSecondDetailData.Spr> spr;

    public WorkAssSecondDetailGridAdapter(Context context, List<WorkAssSecondDetailData.Spr> spr) {
        this.context = context;
        this.spr = spr;
    }

    @Override
    public int getCount() {
        return spr.size();
    }

    @Override
    public Object getItem(int position) {
        return spr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a scorer when spr changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_assess_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads on every bind, so on a reused cell this scorer's request replaces the
        // previous one.
        Glide.with(context).load(spr.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name.setText(spr.get(position).member_name);
        // state is shown exactly as the entry carries it, with no mapping to other text here.
        holder.text_state.setText(spr.get(position).state);
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name;
        private TextView text_state;

        public ViewHolder(View view) {
            pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_work_assess_grid);
            text_name = (TextView) view.findViewById(R.id.text_name_work_assess_grid);
            text_state = (TextView) view.findViewById(R.id.text_state_work_assess_grid);
        }
    }
}
