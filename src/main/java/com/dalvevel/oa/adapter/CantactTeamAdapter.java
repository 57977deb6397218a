package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactTeamListData;

import java.util.List;

/**
 * Departments of a team: name and member count, in the department row of WorkRsBuMenAdapter. Here
 * nothing is picked, so the row's check image is hidden; a tap is handled by the caller.
 */
public class CantactTeamAdapter extends BaseAdapter {

    private Context context;
    private List<CantactTeamListData.GroupList> groupList;

    public CantactTeamAdapter(Context context, List<CantactTeamListData.GroupList> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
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
            convertView = View.inflate(context, R.layout.activity_work_waiqing_bumen_adapter, null);
            holder = new ViewHolder(convertView);
            holder.pic_check.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_bumen.setText(groupList.get(position).groupName);
        holder.text_group_number.setText(groupList.get(position).groupMember);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_bumen, text_group_number;
        private ImageView pic_check;

        public ViewHolder(View convertView) {
            text_bumen = (TextView) convertView.findViewById(R.id.text_bumen_adapter);
            text_group_number = (TextView) convertView.findViewById(R.id.text_group_number_cantact_team_iteam);
            pic_check = (ImageView) convertView.findViewById(R.id.pic_check_ren_cantact_adpter);
        }
    }
}
