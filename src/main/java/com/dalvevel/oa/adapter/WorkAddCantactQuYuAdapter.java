package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkAddCantactQuYuData;

import java.util.List;

/**
 * Areas of one level, one row per area_name. The arrow shows on areas with select 1, the ones the
 * caller opens a level further on a tap; a tap on any other area picks it.
 */
public class WorkAddCantactQuYuAdapter extends BaseAdapter {

    private Context context;
    private List<WorkAddCantactQuYuData.Res> res;

    public WorkAddCantactQuYuAdapter(Context context, List<WorkAddCantactQuYuData.Res> res) {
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
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_train_paper_look_adpter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_quyu.setText(res.get(position).area_name);
        // Both branches set visibility, so a recycled row never keeps another area's arrow.
        if (res.get(position).select == 1) {
            holder.pic_next.setVisibility(View.VISIBLE);
        } else {
            holder.pic_next.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView text_quyu;
        private ImageView pic_next;

        public ViewHolder(View view) {
            text_quyu = (TextView) view.findViewById(R.id.text_quyu_work_add_quyu_adpter);
            pic_next = (ImageView) view.findViewById(R.id.pic_next);
        }
    }
}
