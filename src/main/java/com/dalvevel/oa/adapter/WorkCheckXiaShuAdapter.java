/*
 * Lists the staff whose check-ins the user may view, one row of the shared row layout each.
 * getView inflates a row or reuses one, then loads the head image and writes the name, team and
 * mobile from one entry of the caller's list. The list is held by reference, so it must be
 * non-null and should change only just before notifyDataSetChanged.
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
import com.dalvevel.oa.model.CheckXiaShuListData;

import java.util.List;

/**
 * Staff whose check-ins can be seen: head image, name, team and mobile.
 */
public class WorkCheckXiaShuAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list of results, held by reference.
     */
    private List<CheckXiaShuListData.Result> result;

    public WorkCheckXiaShuAdapter(Context context, List<CheckXiaShuListData.Result> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not member keys.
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
        CheckXiaShuListData.Result item = result.get(position);
        // Glide replaces any earlier load on this recycled image view.
        Glide.with(context).load(item.headimg).into(holder.pic_touxiang);
        holder.text_name.setText(item.member_name);
        // The content slot holds the team name here.
        holder.text_content.setText(item.team_name);
        // The status slot holds the mobile number.
        holder.text_staute.setText(item.member_mobile);
        return convertView;
    }

    /**
     * Holds four of the layout's views. The time view is never looked up, so it keeps the layout's
     * own content on every row.
     */
    private class ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_content;
        private TextView text_staute;

        public ViewHolder(View view) {
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }
}
