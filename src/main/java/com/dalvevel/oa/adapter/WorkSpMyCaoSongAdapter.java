/*
 * Backs a list with exactly three rows, each inflated from frag_work_sp_my_faqi_item with no data
 * bound to it. getView reuses a recycled view when it is given one and creates a ViewHolder only
 * on first inflate.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvevel.oa.R;

public class WorkSpMyCaoSongAdapter extends BaseAdapter {
    private Context context;

    public WorkSpMyCaoSongAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at three and does not depend on any data.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_sp_my_faqi_item, null);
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
