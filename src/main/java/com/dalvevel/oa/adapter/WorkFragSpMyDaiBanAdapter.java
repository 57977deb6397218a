/*
 * Shows application records, one row per entry, using frag_work_sp_my_faqi_item. getView either
 * inflates a row with its ViewHolder or reuses a recycled row's holder. It then starts a Glide
 * image load into the round avatar view and sets the title, application number, state and date
 * texts. Both the count and every bind read the list passed to the constructor, so changes to that
 * list need notifyDataSetChanged.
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
import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

public class WorkFragSpMyDaiBanAdapter extends BaseAdapter {


    private Context context;

    /**
     * The caller's list, not a copy. Every position that getView receives must be within its size.
     */
    private List<SpFaQiData.ApplyList> applyList;

    public WorkFragSpMyDaiBanAdapter(Context context, List<SpFaQiData.ApplyList> applyList) {
        this.context = context;
        this.applyList = applyList;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder  = null;

        if (null==view)
        {
            view = View.inflate(context, R.layout.frag_work_sp_my_faqi_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Glide ties this request to the avatar view, so when a recycled row gets a new load, the
        // request started for the row's previous position is replaced.
        Glide.with(context).load(applyList.get(position).applyImg).into(viewHolder.pic_touxiang);
        // All four texts are written on every bind, so a recycled row shows no leftover values.
        viewHolder.text_name1.setText(applyList.get(position).title);
        viewHolder.text_name2.setText(applyList.get(position).applyNo);
        viewHolder.text_name3.setText(applyList.get(position).state);
        viewHolder.text_time.setText(applyList.get(position).applyDate);

        return view;
    }


    @Override
    public int getCount() {
        return applyList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the ApplyList entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the avatar and the four text views of one row, found once when the row is inflated.
     */
    private class ViewHolder
    {
        CircleImageView pic_touxiang;
        TextView text_name1;
        TextView text_name2;
        TextView text_name3;
        TextView text_time;

        public ViewHolder(View view)
        {
            pic_touxiang = view.findViewById(R.id.pic_touxiang_work_sp_my_faqi_item);
            text_name1 = view.findViewById(R.id.text_name1_work_sp_my_faqi_item);
            text_name2 = view.findViewById(R.id.text_name2_work_sp_my_faqi_item);
            text_name3 = view.findViewById(R.id.text_name3_work_sp_my_faqi_item);
            text_time = view.findViewById(R.id.text_time_work_sp_my_faqi_item);
        }
    }
}
