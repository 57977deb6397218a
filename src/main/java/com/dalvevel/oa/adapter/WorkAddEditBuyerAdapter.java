/*
 * Binds editable contact rows (five text boxes plus add and delete icons) to a list through the
 * BaseAdapter contract, working on its own shallow copy of the given list. Text typed into a row
 * is written straight onto the shared Contacts objects by per-row TextWatchers. Icon taps are only
 * forwarded as positions to the two listener interfaces. getView must detach a recycled view's old
 * watchers, load the row's text, then attach new watchers, in that order.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragMyListData;

import java.util.ArrayList;

public class WorkAddEditBuyerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public so the host can read edited values or change rows directly; getCount and getView read
	 * it on every call, so changes show only after notifyDataSetChanged.
	 */
	public ArrayList<WorkFragMyListData.Contacts> contacts;
	private WorkAddEditBuyerAdapter.OnCantactAddListener onCantactAddListener;
	private WorkAddEditBuyerAdapter.OnCantactDeleteListener onCantactDeleteListener;
	public String newPosition;

	public WorkAddEditBuyerAdapter(Context context,ArrayList<WorkFragMyListData.Contacts> contacts) {
		this.context = context;
		// ArrayList.clone copies the list but not its elements, so edits land on the caller's
		// Contacts objects, while later adds or removes on the caller's list leave this copy's
		// size unchanged.
		this.contacts = (ArrayList<WorkFragMyListData.Contacts>) contacts.clone();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public WorkFragMyListData.Contacts getItem(int position) {
		// Returns the live object; the watchers in getView assign its fields through this call.
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnCantactAddListener(WorkAddEditBuyerAdapter.OnCantactAddListener onCantactAddListener) {
		this.onCantactAddListener = onCantactAddListener;
	}

	public void setOnCantactDeleteListener(WorkAddEditBuyerAdapter.OnCantactDeleteListener onCantactDeleteListener) {
		this.onCantactDeleteListener = onCantactDeleteListener;
	}

	/**
	 * A recycled convertView still carries the watchers and listeners of the row it last showed,
	 * so everything tied to a position is rebuilt on each call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context,R.layout.activity_work_add_buyer_adpter,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			//convertView已经复用了
			viewHolder = (ViewHolder) convertView.getTag();
		}

			// A fresh listener per bind captures this call's position; the old one would report
			// the row the view showed before. With no listener set, a tap does nothing.
			viewHolder.pic_add_cantact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCantactAddListener != null) {
						onCantactAddListener.onClick(position);
					}
				}
			});
			viewHolder.pic_delete_cantact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCantactDeleteListener != null) {
						onCantactDeleteListener.onClick(position);
					}
				}
			});

		/**
		 * 这个是 要向有数据的EditText中setText设置数据时必须的方法
		 */
		if(position < contacts.size()) {
			// The attached watchers belong to the view's previous row, and setText would fire
			// them: if the view showed position 2 and now shows 5, contact 5's values would be
			// copied into contact 2.
			if (viewHolder.nameWatcher != null) {
				viewHolder.edit_name3.removeTextChangedListener(viewHolder.nameWatcher);
			}
			if (viewHolder.phoneWatcher != null) {
				viewHolder.edit_phone3.removeTextChangedListener(viewHolder.phoneWatcher);
			}
			if (viewHolder.zhiweiWatcher != null) {
				viewHolder.edit_zhiwei3.removeTextChangedListener(viewHolder.zhiweiWatcher);
			}
			if (viewHolder.danweiWatcher != null) {
				viewHolder.edit_danwei3.removeTextChangedListener(viewHolder.danweiWatcher);
			}
			if (viewHolder.priceWatcher != null) {
				viewHolder.edit_price3.removeTextChangedListener(viewHolder.priceWatcher);
			}
			// A null field is shown as empty text rather than the word "null".
			viewHolder.edit_name3.setText(contacts.get(position).name == null ? "" : "" + contacts.get(position).name);
			viewHolder.edit_phone3.setText(contacts.get(position).mobile == null ? "" : "" + contacts.get(position).mobile);
			viewHolder.edit_zhiwei3.setText(contacts.get(position).job == null ? "" : "" + contacts.get(position).job);
			viewHolder.edit_danwei3.setText(contacts.get(position).danwei == null ? "" : "" + contacts.get(position).danwei);
			viewHolder.edit_price3.setText(contacts.get(position).price == null ? "" : "" + contacts.get(position).price);
		}
			// The tag is read back only by the log lines in onTextChanged.
			viewHolder.edit_name3.setTag(position);
			viewHolder.edit_phone3.setTag(position);
			viewHolder.edit_zhiwei3.setTag(position);
			viewHolder.edit_danwei3.setTag(position);
			viewHolder.edit_price3.setTag(position);

			// Saved in the holder so the next bind of this view can remove it.
			viewHolder.nameWatcher=new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					System.out.println("1.输入名称是: "+s.toString()+",position: "+viewHolder.edit_name3.getTag());

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs on every edit, so the model tracks the box; an emptied box stores ""
					// rather than null.
					getItem(position).name=s.toString();
				}
			};

		viewHolder.phoneWatcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("2.输入规格是: "+s.toString()+",position: "+viewHolder.edit_phone3.getTag());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getItem(position).mobile=s.toString();

			}
		};

		viewHolder.zhiweiWatcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("3.输入数量是: "+s.toString()+",position: "+viewHolder.edit_zhiwei3.getTag());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getItem(position).job=s.toString();
			}
		};

		viewHolder.danweiWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("4.输入单位是: "+s.toString()+",position: "+viewHolder.edit_zhiwei3.getTag());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getItem(position).danwei = s.toString();
			}
		};

		viewHolder.priceWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("5.输入价格是: "+s.toString()+",position: "+viewHolder.edit_zhiwei3.getTag());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getItem(position).price = s.toString();
			}
		};

		// Attached after the setText calls above, so loading stored values does not itself trigger
		// a write-back.
		viewHolder.edit_name3.addTextChangedListener(viewHolder.nameWatcher);
		viewHolder.edit_phone3.addTextChangedListener(viewHolder.phoneWatcher);
		viewHolder.edit_zhiwei3.addTextChangedListener(viewHolder.zhiweiWatcher);
		viewHolder.edit_danwei3.addTextChangedListener(viewHolder.danweiWatcher);
		viewHolder.edit_price3.addTextChangedListener(viewHolder.priceWatcher);

		return convertView;
	}

	/**
	 * Implemented by the host; receives the position of the row whose icon was tapped.
	 */
	public interface OnCantactAddListener{
		void onClick(int position);
	}

	public interface OnCantactDeleteListener{
		void onClick(int position);
	}

	/**
	 * Cached as the row view's tag so the view lookups run once per inflated view; it also keeps
	 * the current watchers for the next rebind.
	 */
	public class ViewHolder {
		private TextWatcher nameWatcher,phoneWatcher,zhiweiWatcher, danweiWatcher, priceWatcher;
		private ImageView
				pic_add_cantact
				,pic_delete_cantact;

		private EditText
				edit_name3
				,edit_phone3
				,edit_zhiwei3
				, edit_danwei3
				, edit_price3;

		public ViewHolder(View v){
			pic_add_cantact = (ImageView) v.findViewById(R.id.pic_add_cantact_add_kehu);
			pic_delete_cantact = (ImageView) v.findViewById(R.id.pic_delete_cantact_add_kehu);
			edit_name3 = (EditText) v.findViewById(R.id.edit_name3_cantact_add_kehu);
			edit_phone3 = (EditText) v.findViewById(R.id.edit_phone3_cantact_add_kehu);
			edit_zhiwei3 = (EditText) v.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
			edit_danwei3 = (EditText) v.findViewById(R.id.edit_danwei3_cantact_add_kehu);
			edit_price3 = (EditText) v.findViewById(R.id.edit_price3_cantact_add_kehu);
		}
	}
}
