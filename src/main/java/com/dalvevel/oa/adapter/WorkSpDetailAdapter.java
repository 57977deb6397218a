/*
 * Shows a list of SpFaQiData users, one row each with avatar, name, state, time and an optional
 * comment. getView inflates a row once per recycled view, caches its children in a ViewHolder kept
 * as the view's tag, and fills them from the list element at that position.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

public class WorkSpDetailAdapter extends BaseAdapter {

    private Context context;
    private List<SpFaQiData.SprUser> sprUser;

    public WorkSpDetailAdapter(Context context, List<SpFaQiData.SprUser> sprUser) {
        this.context = context;
        this.sprUser = sprUser;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and an empty one yields no rows.
        return sprUser.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means nothing can be reused, so a row is inflated and its holder
        // attached as tag; otherwise the holder stored on first inflate is read back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_sp_detail_adaptert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the avatar asynchronously and replaces any earlier request on the same
        // recycled image view.
        Glide.with(context)
                .load(sprUser.get(position).headimg)
                .into(holder.pic_touxiang);

        holder.text_name1.setText(sprUser.get(position).username);

        holder.text_name2.setText(sprUser.get(position).state);
        holder.text_time.setText(sprUser.get(position).createtime);
        // Both branches set visibility because rows are reused: without the GONE branch, a row
        // whose earlier user had a comment would keep showing it. isEmpty treats null and an empty
        // string alike, so either one hides the line.
        if (!TextUtils.isEmpty(sprUser.get(position).comment)) {
            holder.text_content.setVisibility(View.VISIBLE);
            holder.text_content.setText("评论：" + sprUser.get(position).comment);
        } else {
            holder.text_content.setVisibility(View.GONE);
        }


        return convertView;
    }

    public class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name1;
        private TextView text_name2;
        private TextView text_time;
        private TextView text_content;

        public ViewHolder(View v) {
            pic_touxiang = (CircleImageView) v.findViewById(R.id.pic_touxiang_work_sp_detail);
            text_name1 = (TextView) v.findViewById(R.id.text_name1_work_sp_detail);
            text_name2 = (TextView) v.findViewById(R.id.text_name2_work_sp_detail);
            text_time = (TextView) v.findViewById(R.id.text_time_work_sp_detail);
            text_content = (TextView) v.findViewById(R.id.text_content_work_sp_detail);
        }
    }
}
