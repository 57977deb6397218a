/*
 * Binds each GetterName in the given list to one activity_work_sp_detail_adaptert row: Glide loads
 * headimg into a round image, and user_name and state fill the two text views. The list is kept by
 * reference, so its size drives getCount and getView reads its entries afresh on each call.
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
import com.dalvevel.oa.model.WorkFragTrainPerData;

import java.util.List;

/**
 * People of one training: head image, name and state, in the person row of
 * WorkJobSprDetailAdapter.
 */
public class WorkTrainDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; getCount, getItem and getView all index it directly, so a position
     * past its end throws.
     */
    private List<WorkFragTrainPerData.GetterName> getter_name;

    public WorkTrainDetailAdapter(Context context, List<WorkFragTrainPerData.GetterName> getter_name) {
        this.context = context;
        this.getter_name = getter_name;
    }

    @Override
    public int getCount() {
        return getter_name.size();
    }

    @Override
    public Object getItem(int position) {
        return getter_name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_sp_detail_adaptert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call starts a new Glide load for this row's image view, replacing whatever a
        // recycled row was showing.
        Glide.with(context).load(getter_name.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name1.setText(getter_name.get(position).user_name);
        // state is shown exactly as received, with no mapping to a label.
        holder.text_name2.setText(getter_name.get(position).state);
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name1, text_name2;

        public ViewHolder(View view) {
            pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_work_sp_detail);
            text_name1 = (TextView) view.findViewById(R.id.text_name1_work_sp_detail);
            text_name2 = (TextView) view.findViewById(R.id.text_name2_work_sp_detail);
        }
    }
}
