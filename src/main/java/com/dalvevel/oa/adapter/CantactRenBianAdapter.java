package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactRenBianJiData;

import java.util.List;

/**
 * The departments of one member, one row per department name. The edit screen shows it twice on
 * the same list: once to edit a department and once to remove the member from one.
 */
public class CantactRenBianAdapter extends BaseAdapter {

    private Context context;
    private List<CantactRenBianJiData.Groups> groups;

    public CantactRenBianAdapter(Context context, List<CantactRenBianJiData.Groups> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so text_name is looked up once per row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_profession_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_name.setText(groups.get(position).groupName);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
