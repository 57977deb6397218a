/*
 * RecyclerView adapter for return records. Each row shows the title, time, avatar, state_info in a
 * second content line, the names of the returned goods joined by commas, and an unread marker
 * driven by tip_info. Taps are passed to an optional listener with the bound position, as in the
 * other adapters here.
 */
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
import com.dalvevel.oa.model.WorkSaleReturnListData;

import java.util.List;

/**
 * 退货列表
 */
public class WorkSaleReturnAdapter extends RecyclerView.Adapter<WorkSaleReturnAdapter.MyViewHolder> {
    private Context context;
    private List<WorkSaleReturnListData.Res> res;

    public WorkSaleReturnAdapter(Context context, List<WorkSaleReturnListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the client list. The holder finds the same view ids, plus
        // text_content2 and img_read.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_frag_targer_per_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_name.setText(res.get(position).title);
        holder.text_time.setText(res.get(position).createtime);
        Glide.with(context).load(res.get(position).headimg).into(holder.pic_touxiang);
        // Made visible on every bind, so the second line always shows state_info, even when it is
        // empty.
        holder.text_content2.setVisibility(View.VISIBLE);
        holder.text_content2.setText(res.get(position).state_info);
        if (res.get(position).good_info != null) {
            // Builds the list with a comma before every name except the first. Names A, B, C give
            // "A,B,C", and an empty list gives "".
            String str = "";
            for (int i = 0; i < res.get(position).good_info.size(); i++) {
                str = str + (i == 0 ? res.get(position).good_info.get(i).good_name : "," + res.get(position).good_info.get(i).good_name);
            }
            holder.text_staute.setText(str);
        } else {
            // Clears the text when good_info is null, so a recycled row never keeps the goods of
            // an earlier record.
            holder.text_staute.setText("");
        }
        // Only the exact text 已读 hides the unread marker; any other value, null or empty included,
        // shows it.
        if (!TextUtils.isEmpty(res.get(position).tip_info)) {
            if (res.get(position).tip_info.equals("已读")) {
                holder.img_read.setVisibility(View.GONE);
            } else {
                holder.img_read.setVisibility(View.VISIBLE);
            }
        } else {
            // Visibility is set in every branch, so a recycled row never keeps the marker state of
            // its previous record.
            holder.img_read.setVisibility(View.VISIBLE);
        }


        // With no listener set, no click handler is attached to the row.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClickListener.setOnMyItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang, img_read;
        private TextView text_name, text_time, text_content, text_staute, text_content2;

        public MyViewHolder(View view) {
            super(view);
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
            text_content2 = (TextView) view.findViewById(R.id.text_content2);
            img_read = (ImageView) view.findViewById(R.id.img_read);
        }
    }

    /**
     * Public, so it can be set directly or through the setter. It only reaches rows bound
     * afterwards.
     */
    public OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener {
        public void setOnMyItemClick(View view, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
