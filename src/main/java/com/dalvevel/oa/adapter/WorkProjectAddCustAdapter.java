/*
 * Lists the customers a project can be tied to, one text row per element of the caller's list.
 * getView reuses a recycled row or inflates the single-line layout, then writes the customer's
 * name.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.ProjectAddcustData;

import java.util.List;

/**
 * Customer choice list for a project: one row per customer name.
 */
public class WorkProjectAddCustAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's customer list, held by reference. It must not be null, because getCount calls
     * size on it.
     */
    private List<ProjectAddcustData.CustomerList> customerList;

    public WorkProjectAddCustAdapter(Context context, List<ProjectAddcustData.CustomerList> customerList) {
        this.context = context;
        this.customerList = customerList;
    }

    @Override
    public int getCount() {
        return customerList.size();
    }

    @Override
    public Object getItem(int position) {
        return customerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a tapped row maps back to customerList by the same index.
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
        // Only name is shown, so the caller uses the row index to find the rest of the customer
        // record.
        holder.text_name.setText(customerList.get(position).name);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
