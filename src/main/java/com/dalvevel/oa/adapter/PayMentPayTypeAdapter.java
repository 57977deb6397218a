/*
 * Lists payment-type strings in a RecyclerView, one text row each. A tap on a row goes to an
 * optional OnMyItemClickListener with the row view and its position, and the caller decides what a
 * chosen type means.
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

///付款方式
public class PayMentPayTypeAdapter extends RecyclerView.Adapter<PayMentPayTypeAdapter.MyViewHolder> {
    private Context context;
    private List<String> arr_pay_type;
    private OnMyItemClickListener onMyItemClickListener;

    public PayMentPayTypeAdapter(Context context, List<String> arr_pay_type) {
        this.context = context;
        this.arr_pay_type = arr_pay_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_sp_payment_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_name.setText(arr_pay_type.get(position));
        // The click handler is attached only if a listener was set before the row was bound. Rows
        // bound earlier stay without one until they are bound again.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound. It goes stale if the
                    // list changes without a rebind.
                    onMyItemClickListener.onMyItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arr_pay_type.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView text_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
        }
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(View itemView, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
