/*
 * Shows the new customers of a period in the customer row layout of the "my" list, one row per
 * entry of the caller's list. getView inflates a row or reuses one, then sets five text views from
 * a single entry: company name, a labelled account manager, two levels and status. The list is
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
import com.dalvevel.oa.model.CrmKehuListData;

import java.util.List;

/**
 * New customers of a period, in the customer row of WorkFragMyAdapter: name, account manager,
 * Chinese and English level, and status.
 */
public class WorkCrmKeHuListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference.
     */
    private List<CrmKehuListData.Result> result;

    public WorkCrmKeHuListAdapter(Context context, List<CrmKehuListData.Result> result) {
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
        holder.text_gongshi.setText(result.get(position).name);
        // Adds a fixed label before the manager: counterman "X" gives "客户经理：X". A null counterman
        // prints as the text null.
        holder.text_name.setText("客户经理：" + result.get(position).counterman);
        // The Chinese and English levels fill two separate views, each straight from its own
        // field.
        holder.text_dengji_china.setText(result.get(position).level_ch);
        holder.text_dengji_eglish.setText(result.get(position).level_en);
        // Status is shown exactly as the entry gives it.
        holder.text_qingkuang.setText(result.get(position).status);
        return convertView;
    }

    /**
     * Caches all five text views of the customer row.
     */
    private class ViewHolder {
        private TextView text_gongshi;
        private TextView text_name;
        private TextView text_dengji_china;
        private TextView text_dengji_eglish;
        private TextView text_qingkuang;

        public ViewHolder(View view) {
            text_gongshi = (TextView) view.findViewById(R.id.text_gongshi_frag_work_my_adapter_item);
            text_name = (TextView) view.findViewById(R.id.text_name_frag_work_my_adapter_item);
            text_dengji_china = (TextView) view.findViewById(R.id.text_dengji_china_frag_work_my_adapter_item);
            text_dengji_eglish = (TextView) view.findViewById(R.id.text_dengji_eglish_frag_work_my_adapter_item);
            text_qingkuang = (TextView) view.findViewById(R.id.text_qingkuang_frag_work_my_adapter_item);
        }
    }
}
