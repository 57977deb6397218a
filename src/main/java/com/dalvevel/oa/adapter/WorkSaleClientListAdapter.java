/*
 * RecyclerView adapter for client rows. Each row shows an avatar loaded with Glide, the customer
 * name, the opening debt after a label, and the creation time. Taps are passed to an optional
 * OnMyItemClickListener together with the bound position. The listener is checked during binding,
 * so rows bound before it is set get no click handler until they are bound again.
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
import com.dalvevel.oa.model.WorkSaleClientListData;

import java.util.List;

public class WorkSaleClientListAdapter extends RecyclerView.Adapter<WorkSaleClientListAdapter.MyViewHolder> {
    private Context context;
    private List<WorkSaleClientListData.Res> res;

    public WorkSaleClientListAdapter(Context context, List<WorkSaleClientListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params and leaves
        // adding the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_frag_targer_per_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(context).load(res.get(position).headimg).into(holder.pic_touxiang);
        holder.text_name.setText(res.get(position).customer_name);
        // Plain string concatenation. A debt of "120" shows as 期初欠款:120, and a null debt shows the
        // word null.
        holder.text_staute.setText("期初欠款:" + res.get(position).debt);
        holder.text_time.setText(res.get(position).createtime);
        // With no listener set, no click handler is attached, and a handler left from an earlier
        // bind stays on the recycled row.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound, so it matches res
                    // only while rows are rebound after items move.
                    onMyItemClickListener.onMyItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name, text_time, text_content, text_staute;

        public MyViewHolder(View view) {
            super(view);
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }

    /**
     * Public, so it can be set directly as well as through the setter. Either way it only reaches
     * rows bound afterwards.
     */
    public OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener {
        public void onMyItemClick(View view, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
