/*
 * Shows each expense line of an application as one card, reusing the purchase-detail row layout: a
 * numbered header, then category, amount and note taken from SpFaQiData.Project. The unit and
 * price views of that layout are hidden on every bind.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

/**
 * 日常申请 申请明细适配器
 */
public class ApplyDetailAdapter extends RecyclerView.Adapter<ApplyDetailAdapter.MyViewHolder> {

	private Context context;
	private List<SpFaQiData.Project> project;

	public ApplyDetailAdapter(Context context, List<SpFaQiData.Project> project) {
		this.context = context;
		this.project = project;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.buyer_detail_adapter, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Header numbers start at one: position 0 reads 报销明细(1) and position 2 reads 报销明细(3).
		holder.text_buyer_name.setText("报销明细"+"("+ (position + 1) +")");
		holder.text_name.setText("报销类别:"+ project.get(position).type);
		holder.text_guige.setText("报销金额:" + project.get(position).fee);
		holder.text_number.setText("费用说明:"+ project.get(position).detail);
		// Hidden on every bind, not just once, so no recycled holder can show these two views.
		holder.text_danwei.setVisibility(View.GONE);
		holder.text_price.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// The row count follows the list passed in, which the adapter keeps by reference, so the
		// adapter must be notified after that list changes.
		return project.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView text_buyer_name;
		private TextView text_name;
		private TextView text_guige;
		private TextView text_number;
		private TextView text_danwei;
		private TextView text_price;

		public MyViewHolder(View view) {
			super(view);
			text_buyer_name = (TextView) view.findViewById(R.id.text_buyer_name);
			text_name = (TextView) view.findViewById(R.id.text_name);
			text_guige = (TextView) view.findViewById(R.id.text_guige);
			text_number = (TextView) view.findViewById(R.id.text_number);
			text_danwei = (TextView) view.findViewById(R.id.text_danwei);
			text_price = (TextView) view.findViewById(R.id.text_price);
		}

	}

}
