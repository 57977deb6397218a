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
import com.dalvevel.oa.model.WorkAssessDetailaData;

import java.util.List;

/**
 * Scorers of one assessment line, one grid cell each: head image, name and state, with the score
 * given when there is one.
 */
public class WorkAssessDetailGridAdapter extends BaseAdapter {

    private Context context;
    private List<WorkAssessDetailaData.Res> res;

    public WorkAssessDetailGridAdapter(Context context, List<WorkAssessDetailaData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int position) {
        return res.get(position);
    }

    @Override
    public long getItemId(int position) {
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
        Glide.with(context).load(res.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name.setText(res.get(position).member_name);
        // A null or empty total shows the state alone; otherwise the score follows it, e.g. state
        // "已评分" and total "80" give "已评分 80分".
        if (TextUtils.isEmpty(res.get(position).total)) {
            holder.text_state.setText(res.get(position).state);
        } else {
            holder.text_state.setText(res.get(position).state + " " + res.get(position).total + "分");
        }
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
