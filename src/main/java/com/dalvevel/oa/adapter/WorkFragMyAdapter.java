/*
 * Lists customers, one row per entry, using frag_work_my_adapter_item. Each row shows the name, an
 * account-manager label, Chinese and English level texts, and a status tag. The status tag's
 * background comes from the status text. The holder saves the tag's original background when the
 * row is first inflated, and getView restores it before any status drawable is applied, so a
 * recycled row never keeps the previous row's status color. Rows are reused through a ViewHolder
 * kept on each row's tag.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragMyListData;

import java.util.List;

public class WorkFragMyAdapter  extends BaseAdapter {

    private Context context;

    /**
     * The caller's list, read directly by getCount and getView. A null list makes getCount throw.
     */
    private List<WorkFragMyListData.CustomerList> customerList;



    public WorkFragMyAdapter(Context context, List<WorkFragMyListData.CustomerList> customerList) {
        this.context = context;
        this.customerList = customerList;
    }


    @Override
    public int getCount() {
        return customerList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the customer entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            if (null == convertView) {
                convertView = View.inflate(context, R.layout.frag_work_my_adapter_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text_gongshi.setText(customerList.get(position).name);
            // A fixed label comes before the counterman value, so a null counterman is shown as
            // the text "null" after the label.
            viewHolder.text_name.setText("客户经理："+customerList.get(position).counterman);
            viewHolder.text_dengji_china.setText(customerList.get(position).levelCh);
            viewHolder.text_dengji_eglish.setText(customerList.get(position).levelEn);

            // Restoring the saved default first is what lets the switch leave some statuses
            // unstyled. Without it, a recycled row that last showed "合作失败" would keep that
            // background.
            viewHolder.text_qingkuang.setBackground(viewHolder.defaultQingkuangBackground);
            // TextUtils.isEmpty treats both null and "" as empty, which also keeps a null status
            // away from the string switch, where it would throw.
            if (!TextUtils.isEmpty(customerList.get(position).status)) {
                // The background is chosen by exact status text. "已签约合同" and any status not listed
                // keep the layout's default background.
                switch (customerList.get(position).status) {

                    case "待沟通":
                        viewHolder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_waitl);
                        break;
                    case "正在沟通":
                        viewHolder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_now);
                        break;
                    case "合作失败":
                        viewHolder.text_qingkuang.setBackgroundResource(R.drawable.frag_work_my_adpter_item_textcolor_fail);
                        break;
                    case "已签约合同":
                        break;
                }

                viewHolder.text_qingkuang.setText(customerList.get(position).status);

            } else {
                // The empty-status branch only clears the text. The background was already reset
                // to the default above.
                viewHolder.text_qingkuang.setText("");
            }

        return convertView;
    }

    private class ViewHolder {

        private TextView text_gongshi;
        private TextView text_name;
        private TextView text_dengji_china;
        private TextView text_dengji_eglish;
        private TextView text_qingkuang;
        private Drawable defaultQingkuangBackground;

        public ViewHolder(View view)
        {
            text_gongshi = view.findViewById(R.id.text_gongshi_frag_work_my_adapter_item);
            text_name = view.findViewById(R.id.text_name_frag_work_my_adapter_item);
            text_dengji_china = view.findViewById(R.id.text_dengji_china_frag_work_my_adapter_item);
            text_dengji_eglish = view.findViewById(R.id.text_dengji_eglish_frag_work_my_adapter_item);
            text_qingkuang = view.findViewById(R.id.text_qingkuang_frag_work_my_adapter_item);
            // Taken once, when the row is first built and before any status drawable is set, so it
            // is the layout's own background for the tag.
            defaultQingkuangBackground = text_qingkuang.getBackground();
        }
    }
}
