package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkSaleStockListData;

import java.util.List;

/**
 * RecyclerView adapter for the sale/stock list. It makes one row per entry of res and uses the
 * same row layout as WorkWareHouerListAdapter. The list is kept by reference, so later changes to
 * it show up only after the adapter is notified.
 */
public class WorkSaleStockAdapter extends RecyclerView.Adapter<WorkSaleStockAdapter.MyViewHolder> {
    private Context context;
    private List<WorkSaleStockListData.Res> res;

    public OnMyItemClickListener onMyItemClickListener;

    public WorkSaleStockAdapter(Context context, List<WorkSaleStockListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_frag_targer_per_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(res.get(position).headimg)
                .into(holder.pic_touxiang);
        if (res.get(position).good_info != null) {
            // Joins the good_info names with commas and no separator at either end. For example,
            // names A, B, C give "A,B,C", and an empty list gives "".
            String s = "";
            for (int i = 0; i < res.get(position).good_info.size(); i++) {
                if (i == 0) {
                    s += res.get(position).good_info.get(i).good_name;
                } else {
                    s += "," + res.get(position).good_info.get(i).good_name;
                }
            }
            holder.text_staute.setText(s);
        } else {
            holder.text_staute.setText("");
        }
        if (!TextUtils.isEmpty(res.get(position).tip_info)) {
            // The unread marker is shown only when tip_info is exactly "未读". Any other value,
            // null or empty included, hides it.
            if (res.get(position).tip_info.equals("未读")) {
                holder.img_read.setVisibility(View.VISIBLE);
            } else {
                holder.img_read.setVisibility(View.GONE);
            }
        } else {
            holder.img_read.setVisibility(View.GONE);
        }
        holder.text_name.setText(res.get(position).title);
        holder.text_time.setText(res.get(position).createtime);
        // Made visible on every bind, before state_info is written into it.
        holder.text_content2.setVisibility(View.VISIBLE);
        holder.text_content2.setText(res.get(position).state_info);


        // The click handler is attached only if a listener was set before this row was bound.
        // Setting one later reaches only rows bound after that.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMyItemClickListener.setOnMyItemClick(holder.itemView, position);
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the list passed to the constructor.
        return res.size();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang, img_read;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_staute;
        private TextView text_content2;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic_touxiang = (ImageView) itemView.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) itemView.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) itemView.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) itemView.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) itemView.findViewById(R.id.text_staute_work_crm_wait_adapter);
            text_content2 = (TextView) itemView.findViewById(R.id.text_content2);
            img_read = (ImageView) itemView.findViewById(R.id.img_read);
        }
    }

    public interface OnMyItemClickListener {
        void setOnMyItemClick(View v, int position);
    }
}
