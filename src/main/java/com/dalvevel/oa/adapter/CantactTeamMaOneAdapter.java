/*
 * Shows a team's members in a plain ListView, one row per MemberList entry, with an avatar, a name
 * and an optional manager label. getView recycles rows through a ViewHolder kept in the view's tag
 * and rebinds every field on each call.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactTeamListData;

import java.util.List;

public class CantactTeamMaOneAdapter extends BaseAdapter {
    private Context context;
    private List<CantactTeamListData.MemberList> memberLis;

    public CantactTeamMaOneAdapter(Context context, List<CantactTeamListData.MemberList> memberLis) {
        this.context = context;
        this.memberLis = memberLis;
    }

    @Override
    public int getCount() {
        return memberLis.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the member. A caller that needs the member
        // must look it up in its own list by that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its views are looked up only once. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_cantact_team_ma_one_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //请求图片信息
        Glide.with(context).load(memberLis.get(position).memberHeadimg).into(viewHolder.pic_touxiang);
        //填充数据
        viewHolder.text_name.setText(memberLis.get(position).memberName);
        // A null or empty manager string hides the label with GONE, so it takes no space. Both
        // branches set the visibility, because a recycled row may still carry the previous
        // member's visibility.
        if (!TextUtils.isEmpty(memberLis.get(position).manager)) {
            viewHolder.text_manager.setVisibility(View.VISIBLE);
            viewHolder.text_manager.setText(memberLis.get(position).manager);
        } else {
            viewHolder.text_manager.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name;
        private TextView text_manager;
        public ImageView pic_check;

        /**
         * Each field is null if the inflated item layout has no view with the matching id.
         */
        public ViewHolder(View convertView) {
            pic_touxiang = (CircleImageView) convertView.findViewById(R.id.pic_touxiang_cantact_team_ma_one_iteam);
            text_name = (TextView) convertView.findViewById(R.id.text_name_cantact_team_ma_one_iteam);
            text_manager = (TextView) convertView.findViewById(R.id.text_manager_cantact_team_ma_one_iteam);
            pic_check = (ImageView) convertView.findViewById(R.id.pic_check_ren_cantact_adpter);
        }
    }
}
