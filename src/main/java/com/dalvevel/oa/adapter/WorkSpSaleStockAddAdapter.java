/*
 * Shows WorkSaleStockListData users in a list, each row with avatar, name, user_info text and
 * time. It uses the same row layout and view ids as WorkSpDetailAdapter and caches children in a
 * ViewHolder kept as each recycled view's tag, but it binds no comment line.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkSaleStockListData;

import java.util.List;

public class WorkSpSaleStockAddAdapter extends BaseAdapter {

    private Context context;
    private List<WorkSaleStockListData.SprUser> sprUser;

    public WorkSpSaleStockAddAdapter(Context context, List<WorkSaleStockListData.SprUser> sprUser) {
        this.context = context;
        this.sprUser = sprUser;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and an empty one gives no rows.
        return sprUser.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer rather than the SprUser element.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled row is offered; a reused row already carries its holder
        // as tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_sp_detail_adaptert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces any earlier request on the recycled image view with this one.
        Glide.with(context)
                .load(sprUser.get(position).headimg)
                .into(holder.pic_touxiang);

        holder.text_name1.setText(sprUser.get(position).username);

        // The second text line shows user_info here, where the detail adapter shows state.
        // text_content is left as the layout inflates it.
        holder.text_name2.setText(sprUser.get(position).user_info);
        holder.text_time.setText(sprUser.get(position).createtime);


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
