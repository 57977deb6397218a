/*
 * Binds editable contact rows holding name, phone and job boxes plus add and delete icons, using a
 * shallow copy of the caller's list. Each bind replaces the row's three TextWatchers with ones
 * tied to the current position, and these write edits directly onto the shared Contacts objects.
 * Taps on the icons are passed out as positions to the two listener interfaces, which the host
 * sets.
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

public class WorkAddEditCantactAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read by getCount and getView on every call; callers may change it but must call
	 * notifyDataSetChanged afterwards.
	 */
	public ArrayList<WorkFragMyListData.Contacts> contacts;
	private WorkAddEditCantactAdapter.OnCantactAddListener onCantactAddListener;
	private WorkAddEditCantactAdapter.OnCantactDeleteListener onCantactDeleteListener;
	public String newPosition;

	public WorkAddEditCantactAdapter(Context context,ArrayList<WorkFragMyListData.Contacts> contacts) {
		this.context = context;
		// Only the list is copied: the Contacts inside are the caller's instances, so typed text
		// reaches them, but adds or removes made later on the caller's list do not.
		this.contacts = (ArrayList<WorkFragMyListData.Contacts>) contacts.clone();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public WorkFragMyListData.Contacts getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnCantactAddListener(WorkAddEditCantactAdapter.OnCantactAddListener onCantactAddListener) {
		this.onCantactAddListener = onCantactAddListener;
	}

	public void setOnCantactDeleteListener(WorkAddEditCantactAdapter.OnCantactDeleteListener onCantactDeleteListener) {
		this.onCantactDeleteListener = onCantactDeleteListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context,R.layout.activity_work_add_cantact_adpter,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			//convertView已经复用了
			viewHolder = (ViewHolder) convertView.getTag();
		}

			// Rebuilt per bind so the reported position is this row's, not the one the view
			// displayed last.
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
			// Without this removal, loading row 5 into a view last used for row 2 would fire row
			// 2's watchers and overwrite contact 2 with contact 5's name, phone and job.
			if (viewHolder.nameWatcher != null) {
				viewHolder.edit_name3.removeTextChangedListener(viewHolder.nameWatcher);
			}
			if (viewHolder.phoneWatcher != null) {
				viewHolder.edit_phone3.removeTextChangedListener(viewHolder.phoneWatcher);
			}
			if (viewHolder.zhiweiWatcher != null) {
				viewHolder.edit_zhiwei3.removeTextChangedListener(viewHolder.zhiweiWatcher);
			}
			// A null field is shown as an empty box.
			viewHolder.edit_name3.setText(contacts.get(position).name == null ? "" : "" + contacts.get(position).name);
			viewHolder.edit_phone3.setText(contacts.get(position).mobile == null ? "" : "" + contacts.get(position).mobile);
			viewHolder.edit_zhiwei3.setText(contacts.get(position).job == null ? "" : "" + contacts.get(position).job);
		}
			// Used only in the onTextChanged log output.
			viewHolder.edit_name3.setTag(position);
			viewHolder.edit_phone3.setTag(position);
			viewHolder.edit_zhiwei3.setTag(position);

			// Captures position, so every later edit in this box goes to getItem(position) until
			// the view is rebound.
			viewHolder.nameWatcher=new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					System.out.println("1.输入姓名是: "+s.toString()+",position: "+viewHolder.edit_name3.getTag());

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Stores the box's full text after each change; clearing it leaves "" in the
					// model.
					getItem(position).name=s.toString();
				}
			};

		viewHolder.phoneWatcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("2.输入电话是: "+s.toString()+",position: "+viewHolder.edit_phone3.getTag());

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
				System.out.println("3.输入职位是: "+s.toString()+",position: "+viewHolder.edit_zhiwei3.getTag());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				getItem(position).job=s.toString();
			}
		};

		// Added only after setText above, so filling the boxes during binding does not write back
		// into the model.
		viewHolder.edit_name3.addTextChangedListener(viewHolder.nameWatcher);
		viewHolder.edit_phone3.addTextChangedListener(viewHolder.phoneWatcher);
		viewHolder.edit_zhiwei3.addTextChangedListener(viewHolder.zhiweiWatcher);

		return convertView;
	}

	/**
	 * Host callback with the tapped row's position; what adding means is decided by the host.
	 */
	public interface OnCantactAddListener{
		void onClick(int position);
	}

	public interface OnCantactDeleteListener{
		void onClick(int position);
	}

	/**
	 * Kept as the row view's tag: view lookups happen once per inflated row, and the watcher
	 * fields let the next bind remove the previous ones.
	 */
	public class ViewHolder {
		private TextWatcher nameWatcher,phoneWatcher,zhiweiWatcher;
		private ImageView
				pic_add_cantact
				,pic_delete_cantact;

		private EditText
				edit_name3
				,edit_phone3
				,edit_zhiwei3;

		public ViewHolder(View v){
			pic_add_cantact = (ImageView) v.findViewById(R.id.pic_add_cantact_add_kehu);
			pic_delete_cantact = (ImageView) v.findViewById(R.id.pic_delete_cantact_add_kehu);
			edit_name3 = (EditText) v.findViewById(R.id.edit_name3_cantact_add_kehu);
			edit_phone3 = (EditText) v.findViewById(R.id.edit_phone3_cantact_add_kehu);
			edit_zhiwei3 = (EditText) v.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
		}
	}
}
