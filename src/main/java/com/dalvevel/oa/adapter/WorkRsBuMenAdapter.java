/*
 * Shows a checklist of groups, each with its name, member count and a tick image that adds or
 * removes the group in a map keyed by groupId. The tick is redrawn from the map on every bind
 * rather than stored in the row, so the selection survives scrolling and view reuse. Callers read
 * the chosen groups through getMyMap once the user is done.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactTeamListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkRsBuMenAdapter extends BaseAdapter {
    private Context context;
    private List<CantactTeamListData.GroupList> groupList;
    /**
     * Selected groups keyed by groupId; a row is ticked while its id is here.
     */
    private Map<String, CantactBean> myMap;

    public WorkRsBuMenAdapter(Context context, List<CantactTeamListData.GroupList> groupList) {
        this.context = context;
        this.groupList = groupList;
        myMap = new HashMap<String, CantactBean>();
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_waiqing_bumen_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_bumen.setText(groupList.get(position).groupName);
        holder.text_group_number.setText(groupList.get(position).groupMember);
        final ViewHolder viewHolder = holder;
        // Derives the tick from the map on each bind, so a recycled row shows the state of its new
        // group and not of the group it held before.
        holder.pic_check.setImageResource(myMap.containsKey(groupList.get(position).groupId) ? R.drawable.cantact_create_dagou : R.drawable.cantact_create_moren);
        // A new listener replaces the old one on every bind, so a tap always acts on the position
        // this row currently shows.
        holder.pic_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myMap.containsKey(groupList.get(position).groupId)) {
                    // The bean holds the name, the row position as a string and the groupId. For
                    // example, row 3 stores "3". Two rows with the same groupId share one map
                    // entry, so ticking either marks both the next time they are bound.
                    myMap.put(groupList.get(position).groupId, new CantactBean(groupList.get(position).groupName, position + "", groupList.get(position).groupId));
                    System.out.println("被点击的姓名=" + groupList.get(position).groupId + groupList.get(position).groupName + ",电话=" + position + ",组id=" + groupList.get(position).groupId);
                    viewHolder.pic_check.setImageResource(R.drawable.cantact_create_dagou);
                } else {
                    // Only this row's image changes, so the image is set directly and no notify
                    // call is needed.
                    viewHolder.pic_check.setImageResource(R.drawable.cantact_create_moren);

                    myMap.remove(groupList.get(position).groupId);
                }

            }
        });
        return convertView;
    }

    /**
     * Returns the adapter's own map, so ticks made after this call still change what the caller
     * holds.
     */
    public Map<String, CantactBean> getMyMap() {
        return this.myMap;
    }

    public class ViewHolder {
        public TextView text_bumen, text_group_number;
        public ImageView pic_check;

        public ViewHolder(View convertView) {
            text_bumen = (TextView) convertView.findViewById(R.id.text_bumen_adapter);
            text_group_number = (TextView) convertView.findViewById(R.id.text_group_number_cantact_team_iteam);
            pic_check = (ImageView) convertView.findViewById(R.id.pic_check_ren_cantact_adpter);
        }
    }
}
