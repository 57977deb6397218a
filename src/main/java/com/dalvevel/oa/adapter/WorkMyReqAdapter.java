/*
 * Shows a constant five rows of one inflated layout. It holds no data list and fills no views, so
 * every row is identical. A ViewHolder kept in the view tag is created only when a row is first
 * inflated.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvevel.oa.R;

public class WorkMyReqAdapter extends BaseAdapter {
    private Context context;

    public WorkMyReqAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count does not depend on any data, so the list always has five rows.
        return 5;
    }

    @Override
    public Object getItem(int position) {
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
            convertView = View.inflate(context, R.layout.frag_work_my_req_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private class ViewHolder {
        public ViewHolder(View convertView) {
        }
    }
}
