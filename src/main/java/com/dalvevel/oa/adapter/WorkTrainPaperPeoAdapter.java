/*
 * Lists the examinees in a given list of Res, one activity_work_frag_targer_per_adapter row each:
 * Glide loads headimg, and member_name, state, the score and createtime fill four text views. The
 * layout and view ids match WorkTrainPaperAdapter's, which binds only three of those text views;
 * this adapter also writes the score into text_staute.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkTrainPaperPeoData;

import java.util.List;

/**
 * Examinees of one test paper: head image, name, answer state, score and time.
 */
public class WorkTrainPaperPeoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference from the caller; getCount, getItem and getView read it live.
     */
    private List<WorkTrainPaperPeoData.Res> res;

    public WorkTrainPaperPeoAdapter(Context context, List<WorkTrainPaperPeoData.Res> res) {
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
        // Ids are just positions.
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
        // Read once so all five views show the same examinee.
        WorkTrainPaperPeoData.Res item = res.get(position);
        // Glide replaces any earlier load on this recycled image view.
        Glide.with(context).load(item.headimg).into(holder.pic_touxiang);
        holder.text_name.setText(item.member_name);
        holder.text_content.setText(item.state);
        // Concatenation turns total into text whatever its type, so a total of 85 shows as 得分：85.
        holder.text_staute.setText("得分：" + item.total);
        holder.text_time.setText(item.createtime);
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
            // Only this adapter's holder looks up text_staute; WorkTrainPaperAdapter's holder
            // never touches that view.
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
        }
    }
}
