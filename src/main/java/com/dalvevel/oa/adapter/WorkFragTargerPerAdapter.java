/*
 * Feeds a ListView one row per element of a caller-owned list of target records, in list order.
 * getCount and getItem read that list directly, so the caller's later edits show up once it calls
 * notifyDataSetChanged. getView inflates the shared row layout or reuses a recycled row, then
 * writes four text fields and hides the picture slot.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.WorkFragTargerPerData;

import java.util.List;

/**
 * Target list (personal, group or team): title, month target and its completion, progress and
 * the target month.
 */
public class WorkFragTargerPerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's own list, held by reference and never copied. It must not be null, since
     * getCount calls size on it.
     */
    private List<WorkFragTargerPerData.Res> res;

    public WorkFragTargerPerAdapter(Context context, List<WorkFragTargerPerData.Res> res) {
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
        // The id is just the row position, so ids shift when an earlier element is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_frag_targer_per_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkFragTargerPerData.Res item = res.get(position);
        // These rows have no picture, so the image slot is hidden.
        holder.pic_touxiang.setVisibility(View.GONE);
        holder.text_name.setText(item.title);
        // Joins two raw fields into one line. For t_month "100" and month "40" the row reads
        // 月目标：100，已完成：40, and a null field prints as the word null.
        holder.text_content.setText("月目标：" + item.t_month + "，已完成：" + item.month);
        // Shows the progress value exactly as stored, with no formatting or label.
        holder.text_staute.setText(item.month_progeress);
        holder.text_time.setText(item.date_month);
        return convertView;
    }

    private class ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_content;
        private TextView text_staute;
        private TextView text_time;

        public ViewHolder(View view) {
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
        }
    }
}
