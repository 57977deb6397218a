package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;

import java.util.ArrayList;

/**
 * Chosen people (approvers, copies, members, groups): one row per name, in the row of
 * WorkAssessEditAdapter without its score field. The delete image only marks the row: a tap is
 * handled by the caller, which removes the person from its own list and calls
 * notifyDataSetChanged.
 */
public class WorkCreateTeamAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CantactBean> arr_list_cantact;

    public WorkCreateTeamAdapter(Context context, ArrayList<CantactBean> arr_list_cantact) {
        this.context = context;
        this.arr_list_cantact = arr_list_cantact;
    }

    @Override
    public int getCount() {
        return arr_list_cantact.size();
    }

    @Override
    public CantactBean getItem(int position) {
        return arr_list_cantact.get(position);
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
            convertView = View.inflate(context, R.layout.activity_assess_edit_adapter, null);
            holder = new ViewHolder(convertView);
            holder.edit_score.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_name.setText(arr_list_cantact.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;
        private EditText edit_score;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name_create_team_item);
            edit_score = (EditText) view.findViewById(R.id.edit_score);
        }
    }
}
