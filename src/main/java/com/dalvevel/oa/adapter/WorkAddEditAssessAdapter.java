/*
 * Backs an editable list of assessment items, with one AssessContent per row. Its target,
 * target_explain and precent fields are shown in three EditTexts next to add and delete icons. The
 * constructor copies the caller's list shallowly, so row additions and removals stay local, while
 * typed text changes the shared AssessContent objects. Each getView call fills the fields from the
 * row's item, then attaches new TextWatchers that store every edit back into that item as a
 * string. The icons pass only the row position to the host, which edits contacts and refreshes.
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
import com.dalvevel.oa.model.WorkAssessAddTypeData;

import java.util.ArrayList;

public class WorkAddEditAssessAdapter extends BaseAdapter {
    private Context context;
    /**
     * Items in display order; it is public, so the host can add or remove items directly before
     * refreshing.
     */
    public ArrayList<WorkAssessAddTypeData.AssessContent> contacts;
    private OnCantactAddListener onCantactAddListener;
    private OnCantactDeleteListener onCantactDeleteListener;
    public String newPosition;


    public WorkAddEditAssessAdapter(Context context, ArrayList<WorkAssessAddTypeData.AssessContent> item) {
        this.context = context;
        // Only the list is copied: removing an item here keeps it in the caller's list, but
        // changing its target changes the object both lists share.
        contacts = (ArrayList<WorkAssessAddTypeData.AssessContent>) item.clone();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public WorkAssessAddTypeData.AssessContent getItem(int position) {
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
            convertView = View.inflate(context, R.layout.activity_work_add_assess_adpter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set anew on each bind, so a reused icon reports its current row.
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
        // Always true for positions requested by the list view, because getCount returns
        // contacts.size().
        if (position < contacts.size()) {
            // Detach the watchers from the view's previous bind before setText. Otherwise, on a
            // view moved from row 1 to row 4, setText would store row 4's values into row 1's
            // item.
            if (viewHolder.nameWatcher != null){
                viewHolder.edit_name3.removeTextChangedListener(viewHolder.nameWatcher);
            }
            if (viewHolder.phoneWatcher != null){
                viewHolder.edit_phone3.removeTextChangedListener(viewHolder.phoneWatcher);
            }
            if (viewHolder.zhiweiWatcher != null){
                viewHolder.edit_zhiwei3.removeTextChangedListener(viewHolder.zhiweiWatcher);
            }
            // String concatenation makes a null field show as the text null; precent is displayed
            // as its string form.
            viewHolder.edit_name3.setText("" + contacts.get(position).target);
            viewHolder.edit_phone3.setText("" + contacts.get(position).target_explain);
            viewHolder.edit_zhiwei3.setText("" + contacts.get(position).precent);

        }
        // Read only by the debug prints; the watchers store into the item by their captured
        // position.
        viewHolder.edit_name3.setTag(position);
        viewHolder.edit_phone3.setTag(position);
        viewHolder.edit_zhiwei3.setTag(position);


        // Each watcher captures this bind's position, so edits go to exactly that item until the
        // next bind replaces it.
        viewHolder.nameWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("1.输入姓名是: " + s.toString() + ",position: " + viewHolder.edit_name3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                getItem(position).target= s.toString();
            }
        };

        viewHolder.phoneWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("2.输入电话是: " + s.toString() + ",position: " + viewHolder.edit_phone3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                getItem(position).target_explain=s.toString();

            }
        };

        viewHolder.zhiweiWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("3.输入职位是: " + s.toString() + ",position: " + viewHolder.edit_zhiwei3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored exactly as typed, and nothing here checks that it is a
                // number.
                getItem(position).precent=s.toString();
            }
        };
        // Attached after the fields were filled, so loading values does not write them back; only
        // user edits reach the item.
        viewHolder.edit_name3.addTextChangedListener(viewHolder.nameWatcher);
        viewHolder.edit_phone3.addTextChangedListener(viewHolder.phoneWatcher);
        viewHolder.edit_zhiwei3.addTextChangedListener(viewHolder.zhiweiWatcher);
        return convertView;
    }

    /**
     * The host receives the tapped row's position and is expected to insert into contacts and
     * refresh.
     */
    public void setOnCantactAddListener(OnCantactAddListener onCantactAddListener) {
        this.onCantactAddListener = onCantactAddListener;
    }

    public interface OnCantactAddListener {
        void onClick(int postion);
    }

    /**
     * Nothing is removed here; the host must drop the item at the reported position from contacts
     * and refresh.
     */
    public void setOnCantactDeleteListener(OnCantactDeleteListener onCantactDeleteListener) {
        this.onCantactDeleteListener = onCantactDeleteListener;
    }

    public interface OnCantactDeleteListener {
        void onClick(int postion);
    }


    /**
     * Keeps the currently attached watchers alongside the child views, so each rebind can remove
     * exactly the instances added last time.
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
