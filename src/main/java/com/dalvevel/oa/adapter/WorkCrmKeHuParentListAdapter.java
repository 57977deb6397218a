/*
 * Shows the customers belonging to one owner in the same customer row layout, one row per entry of
 * the caller's customer_user list. getView inflates a row or reuses one, then sets the name, a
 * labelled manager and the two levels. The status view is left as the layout has it. The list is
 * held by reference, so it must be non-null and should change only just before
 * notifyDataSetChanged.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CrmKeHuParentListData;

import java.util.List;

/**
 * Customers by owner, in the customer row of WorkFragMyAdapter: name, account manager, and
 * Chinese and English level. These entries have no status.
 */
public class WorkCrmKeHuParentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference.
     */
    private List<CrmKeHuParentListData.CustomerUser> customer_user;

    public WorkCrmKeHuParentListAdapter(Context context, List<CrmKeHuParentListData.CustomerUser> customer_user) {
        this.context = context;
        this.customer_user = customer_user;
    }

    @Override
    public int getCount() {
        return customer_user.size();
    }

    @Override
    public Object getItem(int position) {
        return customer_user.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_my_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_gongshi.setText(customer_user.get(position).name);
        // The manager label reads username here, where the period list reads counterman: username
        // "X" gives "客户经理：X".
        holder.text_name.setText("客户经理：" + customer_user.get(position).username);
        holder.text_dengji_china.setText(customer_user.get(position).level_ch);
        holder.text_dengji_eglish.setText(customer_user.get(position).level_en);
        return convertView;
    }

    /**
     * Holds four of the row's views. The status view is never looked up, so every row shows the
     * layout's own content there.
     */
    private class ViewHolder {
        private TextView text_gongshi;
        private TextView text_name;
        private TextView text_dengji_china;
        private TextView text_dengji_eglish;

        public ViewHolder(View view) {
            text_gongshi = (TextView) view.findViewById(R.id.text_gongshi_frag_work_my_adapter_item);
            text_name = (TextView) view.findViewById(R.id.text_name_frag_work_my_adapter_item);
            text_dengji_china = (TextView) view.findViewById(R.id.text_dengji_china_frag_work_my_adapter_item);
            text_dengji_eglish = (TextView) view.findViewById(R.id.text_dengji_eglish_frag_work_my_adapter_item);
        }
    }
}
