/*
 * Shows a list of check-in log entries, one row each with time, address, type label and tips, plus
 * a content line that appears only for entries of type 2. Rows are reused through a ViewHolder
 * kept in each view's tag, and all data is read straight from the list passed to the constructor.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.MyCheckInData;

import java.util.List;

public class WorkCheckMyAdapter extends BaseAdapter {
    private Context context;
    private List<MyCheckInData.Log> log;

    public WorkCheckMyAdapter(Context context, List<MyCheckInData.Log> log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count.
        return log.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_check_my_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_item.setText(log.get(position).time);
        // The else branch matters: a reused view that last showed a type-2 entry would otherwise
        // keep its content line visible.
        if (log.get(position).type == 2) {
            holder.text_context.setVisibility(View.VISIBLE);
            holder.text_context.setText(log.get(position).content);
        } else {
            holder.text_context.setVisibility(View.GONE);
        }
        holder.text_address.setText(log.get(position).address);
        holder.text_type.setText(log.get(position).type_info);
        holder.text_beizhu.setText(log.get(position).tips);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the log entry; a caller wanting the entry must index
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the five TextViews found once per inflated row, so getView does not search the layout
     * again.
     */
    private class ViewHolder {
        private TextView text_item;
        private TextView text_context;
        private TextView text_address;
        private TextView text_type;
        private TextView text_beizhu;

        public ViewHolder(View view) {
            text_item = (TextView) view.findViewById(R.id.text_tiem_work_check_my_adapter);
            text_context = (TextView) view.findViewById(R.id.text_context_check_my_adapter);
            text_address = (TextView) view.findViewById(R.id.text_address_check_my_adapter);
            text_type = (TextView) view.findViewById(R.id.text_type_check_my_adapter);
            text_beizhu = (TextView) view.findViewById(R.id.text_beizhu_check_my_adapter);

        }
    }
}
