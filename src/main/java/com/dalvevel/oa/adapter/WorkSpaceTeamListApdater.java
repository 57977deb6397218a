/*
 * Serves an AdapterView from the TeamInfo list it is given, one row per entry, with each row's
 * single text view showing that entry's teamName.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkPlaceData;

import java.util.List;

/**
 * Team dropdown of the workbench: one row per team name.
 */
public class WorkSpaceTeamListApdater extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private List<WorkPlaceData.TeamInfo> team_info;

    public WorkSpaceTeamListApdater(Context context, List<WorkPlaceData.TeamInfo> team_info) {
        this.context = context;
        this.team_info = team_info;
    }

    @Override
    public int getCount() {
        return team_info.size();
    }

    @Override
    public Object getItem(int position) {
        return team_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot, not the team, when the list
        // is reordered.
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
        // Set on every call, new or recycled, so a reused row never keeps the previous team's
        // name.
        holder.text_name.setText(team_info.get(position).teamName);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_name;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
