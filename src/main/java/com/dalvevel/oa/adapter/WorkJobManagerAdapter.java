/*
 * Lists job postings, one row per entry, using activity_work_frag_targer_per_adapter. Each row
 * shows the posting's image, its job title, a status line and the creation time. getView reuses
 * rows through a ViewHolder kept on each row's tag and loads the image with Glide on every bind.
 * The status line shows tip and count when count is not empty, and otherwise falls back to a fixed
 * label followed by num.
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
import com.dalvevel.oa.model.WorkJobManagerData;

import java.util.List;

public class WorkJobManagerAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list, used by reference for both the count and the binding.
     */
    private List<WorkJobManagerData.Res> res;

    public WorkJobManagerAdapter(Context context, List<WorkJobManagerData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int i) {
        // Every row reports a null item and an item id of 0, so click handlers must rely on the
        // position, not on getItem or the id argument.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            if (null == convertView) {
                convertView = View.inflate(context, R.layout.activity_work_frag_targer_per_adapter, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A load is started on every bind, so a recycled row's image is replaced with the
            // current entry's image.
            Glide.with(context).load(res.get(position).headimg).into(viewHolder.pic_touxiang);
            viewHolder.text_name.setText(res.get(position).job);
            // count must not be null, or equals throws. For example, tip "X" with count "3" shows
            // "X：3", and an empty count with num "5" shows "招聘人数：5".
            if (!res.get(position).count.equals("")) {
                viewHolder.text_staute.setText(res.get(position).tip+"："+res.get(position).count);
            } else {
                viewHolder.text_staute.setText("招聘人数："+res.get(position).num);
            }
            viewHolder.text_time.setText(res.get(position).createtime);

        return convertView;
    }

    /**
     * The ids carry another screen's suffix, so activity_work_frag_targer_per_adapter must declare
     * views with exactly these ids.
     */
    public class ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_staute;

        public ViewHolder(View view)
        {
            pic_touxiang = view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = view.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }
}
