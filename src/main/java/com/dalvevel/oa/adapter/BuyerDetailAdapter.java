/*
 * Shows each purchase line of an application as one numbered card, filling name, spec, quantity,
 * unit and price from SpFaQiData.Project into the shared purchase-detail layout. The list passed
 * in is held by reference and read on each bind.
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
 * 采购申请 适配器
 */

public class BuyerDetailAdapter extends RecyclerView.Adapter<BuyerDetailAdapter.MyViewHolder> {

	private Context context;
	private List<SpFaQiData.Project> project;

	public BuyerDetailAdapter(Context context, List<SpFaQiData.Project> project) {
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
		// Position 0 is labelled 采购明细(1); the number shown is the row's position plus one.
		holder.text_buyer_name.setText("采购明细"+"("+ (position + 1) +")");
		holder.text_name.setText("名称:"+ project.get(position).shop_name);
		holder.text_guige.setText("规格:" + project.get(position).spec);
		holder.text_number.setText("数量:"+ project.get(position).num);
		holder.text_danwei.setText("单位:" + project.get(position).unit);
		// Each value is joined to its label by string concatenation, so a null field appears as
		// the text null.
		holder.text_price.setText("价格:" + project.get(position).price);
	}

	@Override
	public int getItemCount() {
		// One card per list entry; an empty list shows no rows.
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
