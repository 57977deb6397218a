/*
 * Lists customer follow-up log entries, one row per entry, using the frag_work_info_genjin_adapter
 * layout. The constructor keeps the caller's list by reference, and getCount, getView and the row
 * holder all read from it. getView reuses a recycled row through the ViewHolder kept in its tag,
 * so views are looked up only when a row is first inflated. Every field is set again on each bind,
 * so recycled rows never keep text from an earlier position.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkFragMyListGenJinData;

import java.util.List;

public class WorkFragInfoGenJinAdapter extends BaseAdapter {


    private Context context;

    /**
     * This is the caller's list, not a copy. If the caller adds or removes entries, it must then
     * call notifyDataSetChanged so that getCount and getView agree.
     */
    private List<WorkFragMyListGenJinData.CustomerLogList> customerLogList;


    public WorkFragInfoGenJinAdapter(Context context, List<WorkFragMyListGenJinData.CustomerLogList> customerLogList) {
        this.context = context;
        this.customerLogList = customerLogList;
    }

    @Override
    public int getCount() {
        return customerLogList.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the index itself, not the entry. Code that handles clicks should use the
        // position to read customerLogList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            // convertView is null only when the list has no row to recycle. In that case the row
            // is inflated and its holder is attached as the tag, which the else branch relies on
            // later.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.frag_work_info_genjin_adapter, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The entry at this position must have a non-null contacts object. A recycled row's
            // old text is replaced because all five fields are written here.
            viewHolder.text_name.setText(customerLogList.get(position).contacts.name);
            viewHolder.text_time.setText(customerLogList.get(position).createtime);
            viewHolder.text_gongshi.setText(customerLogList.get(position).customerName);
            viewHolder.text_xijie.setText(customerLogList.get(position).content);
            viewHolder.text_people.setText(customerLogList.get(position).username);

        return convertView;
    }

    private class ViewHolder {

        private TextView text_name;
        private TextView text_time;
        private TextView text_gongshi;
        private TextView text_xijie;
        private TextView text_people;

        public ViewHolder(View view)
        {
            text_name = view.findViewById(R.id.text_name_frag_work_info_genjin_adapter);
            text_time = view.findViewById(R.id.text_time_frag_work_info_genjin_adapter);
            text_gongshi = view.findViewById(R.id.text_gongshi_frag_work_info_genjin_adapter);
            text_xijie = view.findViewById(R.id.text_xijie_frag_work_info_genjin_adapter);
            text_people = view.findViewById(R.id.text_people_frag_work_info_genjin_adapter);
        }
    }
}
