/*
 * RecyclerView adapter for the product list. Each row shows the product image, name, retail and
 * wholesale prices, creation time and a tick icon. The string passed to notifyImagSetVisiable
 * decides whether the tick appears on every row. Each item's isCheck flag decides which tick
 * picture is shown. Neither one refreshes the view on its own, so callers must notify the adapter
 * for rows already on screen to change.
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
import com.dalvevel.oa.model.WorkSaleGoodsListData;

import java.util.List;

/**
 * 商品列表
 */
public class WorkSaleGoodsAdapter extends RecyclerView.Adapter<WorkSaleGoodsAdapter.MyViewHolder> {
    private Context context;
    private List<WorkSaleGoodsListData.Res> res;
    /**
     * Display mode for the tick. Any non-empty value shows it on all rows, and null or empty hides
     * it.
     */
    private String look;

    public WorkSaleGoodsAdapter(Context context, List<WorkSaleGoodsListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_sale_goods_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(context).load(res.get(position).img).into(holder.pic_touxiang);
        holder.text_name.setText(res.get(position).good_name);
        // Both prices are concatenated as they are. Retail 10 and trade 8 show as 零售10,批发8.
        holder.text_staute.setText("零售" + res.get(position).retail_price + ",批发" + res.get(position).trade_price);
        holder.text_time.setText(res.get(position).createtime);
        // TextUtils.isEmpty treats null and "" the same way, so both hide the tick.
        if (!TextUtils.isEmpty(look)) {
            holder.pic_check.setVisibility(View.VISIBLE);
        } else {
            holder.pic_check.setVisibility(View.GONE);
        }
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time and reported together with the row's
                    // itemView.
                    onMyItemClickListener.setOnMyItemClick(holder.itemView, position);
                }
            });
        }
        // The picture comes from the model flag on every bind. A change to isCheck therefore shows
        // only after the row is bound again.
        if (res.get(position).isCheck) {
            holder.pic_check.setImageResource(R.drawable.cantact_create_dagou);
        } else {
            holder.pic_check.setImageResource(R.drawable.cantact_create_moren);
        }


    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang;
        private ImageView pic_check;
        private TextView text_name, text_time, text_content, text_staute;

        public MyViewHolder(View view) {
            super(view);
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
            pic_check = (ImageView) view.findViewById(R.id.pic_check);
        }
    }

    public OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener {
        public void setOnMyItemClick(View view, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    //设置勾选图标是否显示
    public void notifyImagSetVisiable(String look){
        // Only stores the mode. It takes effect on the next bind of each row.
        this.look = look;
    }

}
