/*
 * Backs an editable list of contacts in which each row shows one Contacts entry (name, mobile,
 * job) in three EditTexts, next to add and delete icons. The constructor takes a shallow copy of
 * the caller's list. Adding or removing rows here therefore leaves the caller's list unchanged,
 * but typed text lands in the same Contacts objects the caller holds. getView fills a row from its
 * entry and then attaches fresh TextWatchers that write each edit back into that entry. The icons
 * only report the row position to the host, which changes contacts and refreshes.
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

public class WorkAddEditApplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows in display order; getCount and getItem read it directly, and it is public, so the
     * displayed list can be changed from outside.
     */
    public ArrayList<WorkFragMyListData.Contacts> contacts;
    private OnCantactAddListener onCantactAddListener;
    private OnCantactDeleteListener onCantactDeleteListener;
    public String newPosition;


    public WorkAddEditApplyAdapter(Context context, ArrayList<WorkFragMyListData.Contacts> item) {
        this.context = context;
        // ArrayList.clone copies the list but not its elements: removing row 1 here keeps it in
        // the caller's list, while editing its name changes both.
        contacts = (ArrayList<WorkFragMyListData.Contacts>) item.clone();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_add_apply_adpter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind, so a recycled icon reports the position it currently shows.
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
        // Holds for every position the list view asks for, since getCount returns contacts.size().
        if (position < contacts.size()) {
            // The previous bind's watchers must come off before setText. Otherwise setText fires
            // them, and a view moved from row 0 to row 5 would write row 5's text into row 0's
            // entry.
            if (viewHolder.nameWatcher != null){
                viewHolder.edit_name3.removeTextChangedListener(viewHolder.nameWatcher);
            }
            if (viewHolder.phoneWatcher != null){
                viewHolder.edit_phone3.removeTextChangedListener(viewHolder.phoneWatcher);
            }
            if (viewHolder.zhiweiWatcher != null){
                viewHolder.edit_zhiwei3.removeTextChangedListener(viewHolder.zhiweiWatcher);
            }
            // Concatenating with an empty string turns a null field into the text null instead of
            // throwing.
            viewHolder.edit_name3.setText("" + contacts.get(position).name);
            viewHolder.edit_phone3.setText("" + contacts.get(position).mobile);
            viewHolder.edit_zhiwei3.setText("" + contacts.get(position).job);
        }
        // Tags are used only by the debug prints below; the write-back uses the captured position.
        viewHolder.edit_name3.setTag(position);
        viewHolder.edit_phone3.setTag(position);
        viewHolder.edit_zhiwei3.setTag(position);


        // Each watcher captures this bind's position, so it writes only into that row's entry
        // until the next bind swaps it out.
        viewHolder.nameWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("1.报销金额是: " + s.toString() + ",position: " + viewHolder.edit_name3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
              //  name(姓名)，mobile(电话),job(职位)
                getItem(position).name= s.toString();
            }
        };

        viewHolder.phoneWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("2.报销类别是: " + s.toString() + ",position: " + viewHolder.edit_phone3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                getItem(position).mobile=s.toString();

            }
        };

        viewHolder.zhiweiWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("3.费用说明是: " + s.toString() + ",position: " + viewHolder.edit_zhiwei3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                getItem(position).job=s.toString();
            }
        };
        // Attached only after the setText calls above, so filling the fields from the data does
        // not echo back into the entries; only later edits reach them.
        viewHolder.edit_name3.addTextChangedListener(viewHolder.nameWatcher);
        viewHolder.edit_phone3.addTextChangedListener(viewHolder.phoneWatcher);
        viewHolder.edit_zhiwei3.addTextChangedListener(viewHolder.zhiweiWatcher);
        return convertView;
    }

    /**
     * The host receives the tapped row's position and is expected to add to contacts and refresh.
     */
    public void setOnCantactAddListener(OnCantactAddListener onCantactAddListener) {
        this.onCantactAddListener = onCantactAddListener;
    }

    public interface OnCantactAddListener {
        void onClick(int postion);
    }

    /**
     * The adapter removes nothing on delete; the host must remove the entry at the reported
     * position from contacts and refresh.
     */
    public void setOnCantactDeleteListener(OnCantactDeleteListener onCantactDeleteListener) {
        this.onCantactDeleteListener = onCantactDeleteListener;
    }

    public interface OnCantactDeleteListener {
        void onClick(int postion);
    }


    /**
     * Besides the child views, it holds the watchers currently attached, so the next bind can
     * detach exactly those instances.
     */
    public class ViewHolder {
        private TextWatcher nameWatcher;
        private TextWatcher phoneWatcher;
        private TextWatcher zhiweiWatcher;
        private ImageView pic_add_cantact;
        private ImageView pic_delete_cantact;
        private EditText edit_name3;
        private EditText edit_phone3;
        private EditText edit_zhiwei3;

        public ViewHolder(View view) {
            pic_add_cantact = (ImageView) view.findViewById(R.id.pic_add_cantact_add_kehu);
            pic_delete_cantact = (ImageView) view.findViewById(R.id.pic_delete_cantact_add_kehu);
            edit_name3 = (EditText) view.findViewById(R.id.edit_name3_cantact_add_kehu);
            edit_phone3 = (EditText) view.findViewById(R.id.edit_phone3_cantact_add_kehu);
            edit_zhiwei3 = (EditText) view.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
        }
    }

}
