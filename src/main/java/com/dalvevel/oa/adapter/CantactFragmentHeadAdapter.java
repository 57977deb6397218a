package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactListData;

import java.util.List;

/**
 * Team rows above the address book, one per team the user belongs to. A tap opens that team in
 * the caller.
 */
public class CantactFragmentHeadAdapter extends BaseAdapter {

    private Context context;
    private List<CantactListData.TeamInfo> teamInfo;

    public CantactFragmentHeadAdapter(Context context, List<CantactListData.TeamInfo> teamInfo) {
        this.context = context;
        this.teamInfo = teamInfo;
    }

    @Override
    public int getCount() {
        return teamInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return teamInfo.get(position);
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
        holder.text_name.setText(teamInfo.get(position).teamName);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
