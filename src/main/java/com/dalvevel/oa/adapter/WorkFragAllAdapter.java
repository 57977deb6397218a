/*
 * Shows a list of customers, each row with a name, a manager line, Chinese and English level
 * labels, and a status badge whose background depends on the status text. Rows are reused through
 * a ViewHolder in the view tag, so every field, the badge included, is set on each bind. Data is
 * read straight from the list passed to the constructor, which must be non-null.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragMyListData;

import java.util.List;

public class WorkFragAllAdapter extends BaseAdapter {
    private Context context;
    private List<WorkFragMyListData.CustomerList> customerList;

    public WorkFragAllAdapter(Context context, List<WorkFragMyListData.CustomerList> customerList) {
        this.context = context;
        this.customerList = customerList;
    }

    @Override
    public int getCount() {
        // The list's size is the row count.
        return customerList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_my_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_gongshi.setText(customerList.get(position).name);
        // The name is appended to a fixed label, so a null counterman shows the label followed by
        // the text "null".
        holder.text_name.setText("客户经理："+customerList.get(position).counterman);
        holder.text_dengji_china.setText(customerList.get(position).levelCh);
        holder.text_dengji_eglish.setText(customerList.get(position).levelEn);
        // When status is null or empty, the badge is left with no text and no background, so a
        // recycled view does not keep what it last showed.
        holder.text_qingkuang.setText("");
        holder.text_qingkuang.setBackgroundResource(0);
        // The emptiness check also screens out null before the switch, which matters because
        // switching on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(customerList.get(position).status)) {
            // Only these three values set a background. Any other status still sets the text
            // but has no background. The last case needs no break because it ends the
            // switch.
            switch (customerList.get(position).status) {
                case "待沟通":
                    holder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_waitl);
                    break;
                // Example: status "正在沟通" lands here, sets the _now drawable and breaks; the line
                // after the switch then shows "正在沟通" as the badge text.
                case "正在沟通":
                    holder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_now);
                    break;
                case "合作失败":
                    holder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_fail);

            }
            // Set after the switch so the text appears whether or not a background matched.
            holder.text_qingkuang.setText(customerList.get(position).status);
        }
        return convertView;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the customer entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the five TextViews of one row, found once when the row is inflated.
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
