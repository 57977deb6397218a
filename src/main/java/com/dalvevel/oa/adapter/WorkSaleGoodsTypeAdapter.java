/*
 * Lists goods type names as single-text rows and reports taps to an optional listener with the
 * bound position. The listener is checked at bind time, so it must be set before rows are bound
 * for them to respond.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.oa.R;

import java.util.List;

/**
 * 商品类型
 */
public class WorkSaleGoodsTypeAdapter extends RecyclerView.Adapter<WorkSaleGoodsTypeAdapter.MyViewHolder> {
    private Context context;
    private List<String> arr_type;

    public WorkSaleGoodsTypeAdapter(Context context, List<String> arr_type) {
        this.context = context;
        this.arr_type = arr_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_sale_goods_type_apter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each name is shown as it is. A null entry throws when toString is called.
        holder.text_name.setText(arr_type.get(position).toString());
        // With no listener set, no click handler is attached to the row.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound.
                    onMyItemClickListener.setOnMyItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return arr_type.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text_name;

        public MyViewHolder(View view) {
            super(view);
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }

    public OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener {
        public void setOnMyItemClick(View view, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
