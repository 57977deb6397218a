package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkNewGroupData;

import java.util.List;

/**
 * Department choice list: one row per team_name. The caller reads the tapped row's team_id from
 * its own list. WorkNewCustomerAdapter shows the same list type by member_name.
 */
public class WorkNewGroupAdapter extends BaseAdapter {

    private Context context;
    private List<WorkNewGroupData.Res> res;

    public WorkNewGroupAdapter(Context context, List<WorkNewGroupData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int position) {
        return res.get(position);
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
        holder.text_name.setText(getName(res.get(position)));
        return convertView;
    }

    /**
     * The text of one row.
     */
    protected String getName(WorkNewGroupData.Res item) {
        return item.team_name;
    }

    private class ViewHolder {
        private TextView text_name;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
