/*
 * Backs a list of editable contact rows, each with name, phone and job fields and add and delete
 * icons, and it starts with one row because the constructor puts a single empty string into arr.
 * The row count comes only from the size of arr, so the host adds or removes rows by changing arr
 * and refreshing the adapter, usually from the add and delete callbacks, which receive the tapped
 * row's position. The adapter stores none of the typed text. Every edit goes out through
 * OnEditTextChangeListener with the row index and the current text of all three fields of that
 * row.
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

import java.util.ArrayList;
import java.util.List;

public class WorkAddCantactAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each of the three listeners is optional; while one is null, its events are dropped.
     */
    private OnCantactAddListener onCantactAddListener;
    private OnCantactDeleteListener onCantactDeleteListener;
    private OnEditTextChangeListener onEditTextChangeListener;

    /**
     * One entry per row. Only its size is read here, and the strings in it are never written into
     * the fields.
     */
    public List<String> arr;

    public WorkAddCantactAdapter(Context context) {
        this.context = context;
        arr = new ArrayList<String>();
        // The loop runs once, so a new adapter shows exactly one blank row.
        for (int i = 0; i < 1; i++) {
            arr.add("");
        }
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the string in arr, so callers get an Integer
        // back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkAddCantactAdapter.ViewHolder viewHolder;
        // Recorded before convertView is reassigned, because the watcher block further down must
        // know whether this view was freshly inflated.
        boolean newView = convertView == null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_add_cantact_adpter, null);
            viewHolder = new WorkAddCantactAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WorkAddCantactAdapter.ViewHolder) convertView.getTag();
        }

        // setOnClickListener replaces the previous listener, so a recycled icon reports the row it
        // now shows: a view first bound to row 0 and then rebound to row 3 reports 3.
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
        // Must run on every bind and before any text change, because the watchers cast the tag to
        // Integer at event time; a recycled view rebound to row 2 then reports 2.
        viewHolder.edit_name3.setTag(position);
        viewHolder.edit_phone3.setTag(position);
        viewHolder.edit_zhiwei3.setTag(position);
        // Watchers read the row index from the tag, so they are added once per inflated view.
        if (newView) {
        viewHolder.edit_name3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("1.输入姓名是: " + s.toString() + ",position: " + viewHolder.edit_name3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditTextChangeListener != null) {
                    // Sends all three fields together, reading the other two from the sibling
                    // EditTexts, so the host can rewrite the whole row entry from one callback.
                    onEditTextChangeListener.onEditTextChange((Integer) viewHolder.edit_name3.getTag(), s.toString(),
                            viewHolder.edit_phone3.getText().toString(),
                            viewHolder.edit_zhiwei3.getText().toString());
                }

            }
        });

        viewHolder.edit_phone3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("2.输入电话是: " + s.toString() + ",position: " + viewHolder.edit_phone3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditTextChangeListener != null) {
                    onEditTextChangeListener.onEditTextChange((Integer) viewHolder.edit_phone3.getTag(), viewHolder
                            .edit_name3.getText().toString(), s.toString(),viewHolder.edit_zhiwei3.getText().toString());
                }
            }
        });

        viewHolder.edit_zhiwei3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("3.输入职位是: " + s.toString() + ",position: " + viewHolder.edit_zhiwei3.getTag());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditTextChangeListener != null) {
                    onEditTextChangeListener.onEditTextChange((Integer) viewHolder.edit_zhiwei3.getTag(),
                            viewHolder.edit_name3.getText().toString(),
                            viewHolder.edit_phone3.getText().toString(), s.toString());
                }
            }
        });
        }
        return convertView;
    }

    public void setOnCantactAddListener(OnCantactAddListener onCantactAddListener) {
        this.onCantactAddListener = onCantactAddListener;
    }

    /**
     * Callback for the add icon; postion is the index of the row whose icon was tapped.
     */
    public interface OnCantactAddListener {
        void onClick(int postion);
    }

    public void setOnCantactDeleteListener(OnCantactDeleteListener onCantactDeleteListener) {
        this.onCantactDeleteListener = onCantactDeleteListener;
    }

    /**
     * Callback for the delete icon; the adapter does not remove anything itself, so the host must
     * change arr and refresh.
     */
    public interface OnCantactDeleteListener {
        void onClick(int postion);
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }

    public interface OnEditTextChangeListener {
        /**
         * postion comes from the edited field's tag; name, phone and jobs are the full current
         * texts, and each is empty when its field is blank.
         */
        void onEditTextChange(int postion, String name, String phone,String jobs);
    }

    /**
     * Caches the five child views once, at inflate time, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {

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
