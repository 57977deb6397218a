/*
 * Binds a list of MessageListData.MessageList items to rows of the frag_work_sp_my_faqi_item
 * layout, one row per message. getView inflates a row once and keeps its views in a tagged
 * ViewHolder. On each bind it loads the sender picture with Glide and writes sender name, content,
 * state text and creation time into the row's four text views. The adapter holds the caller's list
 * rather than a copy, so the caller changes that list and then calls notifyDataSetChanged.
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
import com.dalvevel.oa.model.MessageListData;

import java.util.List;

/**
 * Secretary messages (approval, team or task): sender picture and name, content, read state and
 * time, in the same row layout as the approval lists.
 */
public class MyMessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageListData.MessageList> messageList;

    public MyMessageListAdapter(Context context, List<MessageListData.MessageList> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a message when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_sp_my_faqi_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once into a local so the five fields below all come from the same item.
        MessageListData.MessageList item = messageList.get(position);
        // Runs on every bind, so Glide replaces any earlier image request on a reused row.
        Glide.with(context).load(item.img).into(holder.pic_touxiang);
        // The generic holder fields are reused: text_name2 takes the message content and
        // text_name3 its state text.
        holder.text_name1.setText(item.sender_name);
        holder.text_name2.setText(item.content);
        holder.text_name3.setText(item.state_info);
        holder.text_time.setText(item.createtime);
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView pic_touxiang;
        private TextView text_name1;
        private TextView text_name2;
        private TextView text_name3;
        private TextView text_time;

        public ViewHolder(View view) {
            pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_work_sp_my_faqi_item);
            text_name1 = (TextView) view.findViewById(R.id.text_name1_work_sp_my_faqi_item);
            text_name2 = (TextView) view.findViewById(R.id.text_name2_work_sp_my_faqi_item);
            text_name3 = (TextView) view.findViewById(R.id.text_name3_work_sp_my_faqi_item);
            text_time = (TextView) view.findViewById(R.id.text_time_work_sp_my_faqi_item);
        }
    }
}
