/*
 * Shows WareHouerListData entries in a RecyclerView, each row with an image, a name, a user name
 * line and a phone line. onCreateViewHolder inflates a row and looks up its views once.
 * onBindViewHolder fills them from the entry at that position and, when a listener is set,
 * forwards taps with that position.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WareHouerListData;

import java.util.List;

public class WorkWareHouerListAdapter extends RecyclerView.Adapter<WorkWareHouerListAdapter.MyViewHolder> {
    private Context context;
    private List<WareHouerListData.Res> res;
    /**
     * Checked only during binding, so it must be set before rows are bound for them to respond to
     * taps.
     */
    public OnMyItemClickListener onMyItemClickListener;


    public WorkWareHouerListAdapter(Context context, List<WareHouerListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_frag_targer_per_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Glide loads asynchronously and replaces any earlier request on the recycled image view.
        Glide.with(context)
                .load(res.get(position).headimg)
                .into(holder.pic_touxiang);
        holder.text_name.setText(res.get(position).name);

        // Both lines get a fixed label prefix; a null user_name or mobile is concatenated as the
        // text null.
        holder.text_staute.setText("姓名:"+res.get(position).user_name);
        holder.text_time.setText("电话:"+res.get(position).mobile);

        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the row view along with the position captured when this
                            // holder was bound.
                            onMyItemClickListener.onMyItemClick(holder.itemView, position);
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // res must be non-null, and its size is the item count.
        return res.size();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_staute;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic_touxiang = (ImageView) itemView.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) itemView.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) itemView.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) itemView.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) itemView.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(View v, int position);
    }
}
