package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CrmFollowListData;

import java.util.List;

/**
 * Follow-ups of a period, in the row of WorkFragFollowAdapter: contact, customer, content and the
 * account manager. These entries carry no time, so the time view is left empty.
 */
public class WorkCrmFollowListAdapter extends BaseAdapter {

    private Context context;
    private List<CrmFollowListData.Result> result;

    public WorkCrmFollowListAdapter(Context context, List<CrmFollowListData.Result> result) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_info_follow_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // contacts must be non-null for each entry, as in WorkFragFollowAdapter.
        holder.text_name.setText(result.get(position).contacts.name);
        holder.text_gongshi.setText(result.get(position).name);
        holder.text_xijie.setText(result.get(position).content);
        holder.text_people.setText(result.get(position).counterman);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;
        private TextView text_gongshi;
        private TextView text_xijie;
        private TextView text_people;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name_frag_work_info_genjin_adapter);
            text_gongshi = (TextView) view.findViewById(R.id.text_gongshi_frag_work_info_genjin_adapter);
            text_xijie = (TextView) view.findViewById(R.id.text_xijie_frag_work_info_genjin_adapter);
            text_people = (TextView) view.findViewById(R.id.text_people_frag_work_info_genjin_adapter);
        }
    }
}
