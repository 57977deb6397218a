/*
 * Shows contact rows with name, phone and job boxes plus add and delete icons, but never writes to
 * the Contacts objects itself. Every edit is reported to OnEditTextChangeListener with the row's
 * position and all three current box values, and the host applies it. The list is held by
 * reference, so whatever the host changes in it is what getCount and getView read. getView
 * detaches the row's earlier watchers, loads the contact's text, tags the boxes with the position,
 * and only then attaches new watchers.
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

import java.util.List;

public class WorkAddLookCantactAdapter extends BaseAdapter {
	private Context context;
	private List<WorkFragMyListData.Contacts> contacts;
	private WorkAddLookCantactAdapter.OnCantactAddListener onCantactAddListener;
	private WorkAddLookCantactAdapter.OnCantactDeleteListener onCantactDeleteListener;
	private WorkAddLookCantactAdapter.OnEditTextChangeListener onEditTextChangeListener;

	public WorkAddLookCantactAdapter(Context context,List<WorkFragMyListData.Contacts> contacts) {
		this.context = context;
		// Not copied: this is the host's own list.
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the contact; the contact itself is
		// reached through the host's list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnCantactAddListener(WorkAddLookCantactAdapter.OnCantactAddListener onCantactAddListener) {
		this.onCantactAddListener = onCantactAddListener;
	}

	public void setOnCantactDeleteListener(WorkAddLookCantactAdapter.OnCantactDeleteListener onCantactDeleteListener) {
		this.onCantactDeleteListener = onCantactDeleteListener;
	}

	public void setOnEditTextChangeListener(WorkAddLookCantactAdapter.OnEditTextChangeListener onEditTextChangeListener) {
		this.onEditTextChangeListener = onEditTextChangeListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context,R.layout.activity_work_add_look_cantact_adpter,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			//convertView已经复用了
			viewHolder = (ViewHolder) convertView.getTag();
		}

			// A new listener per bind captures this call's position, so the host is told which row
			// was tapped; with no listener set, nothing happens.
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

			// Detached before setText so loading this row does not fire the previous row's
			// watchers and send the host a change it never made.
			viewHolder.edit_name3.removeTextChangedListener(viewHolder.nameWatcher);
			viewHolder.edit_phone3.removeTextChangedListener(viewHolder.phoneWatcher);
			viewHolder.edit_zhiwei3.removeTextChangedListener(viewHolder.zhiweiWatcher);
			viewHolder.edit_name3.setText(contacts.get(position).name);
			viewHolder.edit_phone3.setText(contacts.get(position).mobile);
			viewHolder.edit_zhiwei3.setText(contacts.get(position).job);
		// The watchers read this tag to name the row in their callbacks, so it must be set before
		// they are attached.
		viewHolder.edit_name3.setTag(position);
		viewHolder.edit_phone3.setTag(position);
		viewHolder.edit_zhiwei3.setTag(position);
			// Stored in the holder as it is added, so the next bind of this view can remove
			// exactly this instance.
			viewHolder.edit_name3.addTextChangedListener(viewHolder.nameWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					System.out.println("1.输入姓名是: "+s.toString()+",position: "+viewHolder.edit_name3.getTag());

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Sends a snapshot of the whole row: if row 3 shows name "ab", job "" and the
					// user types "123" into phone, the host receives (3, "ab", "123", "").
					if (onEditTextChangeListener != null) {
						onEditTextChangeListener.onEditTextChange(
								(Integer) viewHolder.edit_name3.getTag(),
								s.toString(),
								viewHolder.edit_phone3.getText().toString(),
								viewHolder.edit_zhiwei3.getText().toString());
					}
				}
			});

			viewHolder.edit_phone3.addTextChangedListener(viewHolder.phoneWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					System.out.println("2.输入电话是: "+s.toString()+",position: "+viewHolder.edit_phone3.getTag());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (onEditTextChangeListener != null) {
						onEditTextChangeListener.onEditTextChange(
								(Integer) viewHolder.edit_phone3.getTag(),
								viewHolder.edit_name3.getText().toString(),
								s.toString(),
								viewHolder.edit_zhiwei3.getText().toString());
					}
				}
			});

			viewHolder.edit_zhiwei3.addTextChangedListener(viewHolder.zhiweiWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					System.out.println("3.输入职位是: "+s.toString()+",position: "+viewHolder.edit_zhiwei3.getTag());

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (onEditTextChangeListener != null) {
						onEditTextChangeListener.onEditTextChange(
								(Integer) viewHolder.edit_zhiwei3.getTag(),
								viewHolder.edit_name3.getText().toString(),
								viewHolder.edit_phone3.getText().toString(),
								s.toString());
					}
				}
			});

		return convertView;
	}

	public interface OnCantactAddListener{
		void onClick(int position);
	}

	public interface OnCantactDeleteListener{
		void onClick(int position);
	}

	/**
	 * Called after every edit in any of the three boxes; position comes from the box's tag and the
	 * strings are the row's current contents.
	 */
	public interface OnEditTextChangeListener{
		void onEditTextChange(int position, String name, String phone , String zhiwei);
	}

	/**
	 * Stored as the row view's tag so lookups run once per inflated view. It also keeps the
	 * row's current watchers so a rebind can remove them.
	 */
	public class ViewHolder {
		private ImageView
				pic_add_cantact
				,pic_delete_cantact;

		private EditText
				edit_name3
				,edit_phone3
				,edit_zhiwei3;

		private TextWatcher nameWatcher, phoneWatcher, zhiweiWatcher;

		public ViewHolder(View v){
			pic_add_cantact = (ImageView) v.findViewById(R.id.pic_add_cantact_add_kehu);
			pic_delete_cantact = (ImageView) v.findViewById(R.id.pic_delete_cantact_add_kehu);
			edit_name3 = (EditText) v.findViewById(R.id.edit_name3_cantact_add_kehu);
			edit_phone3 = (EditText) v.findViewById(R.id.edit_phone3_cantact_add_kehu);
			edit_zhiwei3 = (EditText) v.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
		}
	}
}
