/*
 * Feeds an ExpandableListView with contacts grouped under index headers, and lets the user tick
 * contacts. Each group is one Result: its enChar heads the group row, and its item list supplies
 * the child rows. A child row shows an avatar loaded by Glide, a name and a check icon. Tapping
 * the icon adds or removes the contact's uid in resultMap and swaps the icon at once. getChildView
 * rebuilds the icon from resultMap on every bind, so ticks survive view recycling, and the caller
 * reads the final selection through getResultMap.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactLookListData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CantactLookAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CantactLookListData.Result> result;
    /**
     * Keyed by uid, so a contact appears at most once, in the order ticked; a row is ticked while
     * its uid is here.
     */
    private Map<String, CantactBean> resultMap;

    public CantactLookAdapter(Context context, List<CantactLookListData.Result> result) {
        this.context = context;
        this.result = result;
        this.resultMap = new LinkedHashMap<String, CantactBean>();
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's item list, so every Result must carry a
        // non-null item list.
        return result.get(groupPosition).item.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).item.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are bare positions, which change when the data changes, so the
        // adapter reports them as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated and its views are looked up only when nothing can be recycled.
        // Otherwise the holder stored in the recycled view's tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_cantact_parent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A group row only sets its header letter. The other holder fields stay null for this
        // layout because findViewById finds no such ids in it.
        holder.text_zimu.setText(result.get(groupPosition).enChar);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A child row uses the same holder type as a group row, but it reads only the avatar, name
        // and check views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_cantact_childer, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //请求图片加载
        Glide.with(context).load(result.get(groupPosition).item.get(childPosition).memberHeadimg).into(viewHolder.pic_touxiang);
        //填充数据
        viewHolder.text_name.setText(result.get(groupPosition).item.get(childPosition).memberName);
        //设置选中或未选中图标
        viewHolder.pic_check_ren.setImageResource(resultMap.containsKey(result.get(groupPosition).item.get(childPosition).uid) ? R.drawable.cantact_create_dagou : R.drawable.cantact_create_moren);
        //设置勾选图标的点击监听
        viewHolder.pic_check_ren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and captures this bind's positions, so a
                // recycled row always acts on the contact it now shows. A first tap stores the
                // name, mobile and uid under the uid. A second tap on the same uid removes that
                // entry. Two rows with the same uid therefore share one tick.
                if (!resultMap.containsKey(result.get(groupPosition).item.get(childPosition).uid)) {
                    viewHolder.pic_check_ren.setImageResource(R.drawable.cantact_create_dagou);
                    resultMap.put(result.get(groupPosition).item.get(childPosition).uid,
                            new CantactBean(result.get(groupPosition).item.get(childPosition).memberName, result.get(groupPosition).item.get(childPosition).memberMobile, result.get(groupPosition).item.get(childPosition).uid));
                    // Logs the ticked contact to standard output. This has no effect on the
                    // selection.
                    System.out.println("被点击的姓名=" + result.get(groupPosition).item.get(childPosition).memberName + ",电话=" + result.get(groupPosition).item.get(childPosition).memberMobile + ",负责人uid=" + result.get(groupPosition).item.get(childPosition).uid);
                } else {
                    viewHolder.pic_check_ren.setImageResource(R.drawable.cantact_create_moren);
                    //移除数据
                    resultMap.remove(result.get(groupPosition).item.get(childPosition).uid);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //为返回数据做准备
    public Map<String, CantactBean> getResultMap() {
        // Returns the field itself, not a copy. Whatever the caller changes in it also changes
        // which rows show as ticked on their next bind.
        return resultMap;
    }

    /**
     * One holder type serves both the group layout and the child layout. Fields whose ids are
     * missing from the inflated layout are left null.
     */
    private static class ViewHolder {
        private TextView text_zimu;
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_zhuangtai;
        private ImageView pic_check_ren;

        public ViewHolder(View view) {
            text_zimu = (TextView) view.findViewById(R.id.text_zimu_cantact_adpter);
            text_name = (TextView) view.findViewById(R.id.text_name_cantact_adpter);
            text_zhuangtai = (TextView) view.findViewById(R.id.text_zhuangtai_cantact_adpter);
            pic_check_ren = (ImageView) view.findViewById(R.id.pic_check_ren_cantact_adpter);
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_cantact_adpter);
        }
    }

}
