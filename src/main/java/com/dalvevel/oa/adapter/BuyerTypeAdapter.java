/*
 * Lists payment-method names as plain text rows and reports the position of a tapped row through
 * OnBuyerItemClickListener. The listener has to be set before rows are bound, because binding
 * attaches a click handler only when a listener is already present.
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
 * 付款方式 适配器
 */

public class BuyerTypeAdapter extends RecyclerView.Adapter<BuyerTypeAdapter.MyViewHolder> {

	private Context context;
	private List<String> arr_pay_type;

	public BuyerTypeAdapter(Context context, List<String> arr_pay_type) {
		this.context = context;
		this.arr_pay_type = arr_pay_type;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_work_sp_payment_adapter, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		holder.text_name.setText(arr_pay_type.get(position));

		// Checked at bind time, so rows bound before setOnBuyerItemClickListener stay unclickable
		// until they are bound again.
		if (onBuyerItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reports the position captured at bind time, which matches the index in
					// arr_pay_type: tapping the third row reports 2.
					onBuyerItemClickListener.onBuyerItem(holder.itemView, position);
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

		public MyViewHolder(View view) {
			super(view);
			text_name = (TextView) view.findViewById(R.id.text_name);
		}

	}

	public interface OnBuyerItemClickListener {
		public void onBuyerItem(View view, int position);
	}

	public OnBuyerItemClickListener onBuyerItemClickListener;

	public void setOnBuyerItemClickListener(OnBuyerItemClickListener onBuyerItemClickListener) {
		this.onBuyerItemClickListener = onBuyerItemClickListener;
	}

}
