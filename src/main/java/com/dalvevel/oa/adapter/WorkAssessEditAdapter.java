/*
 * Binds each contact bean in a list to a row showing its name and an editable score, writes every
 * score edit back into that bean, and removes a bean when its delete icon is tapped. Each row's
 * ViewHolder owns one TextWatcher that reads the holder's position field, so getView must update
 * that field before the watcher can fire again; otherwise an edit would land in the bean of the
 * row the view showed before. The list is the caller's own ArrayList, so removals and score
 * changes are seen by whoever passed it in.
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
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;

import java.util.ArrayList;

public class WorkAssessEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; each row position indexes straight into it.
     */
    private ArrayList<CantactBean> arr_list_cantact; //集合数据
    AssessEditClickListener assessEditClickListener;
    public WorkAssessEditAdapter(Context context, ArrayList<CantactBean> arr_list_cantact) {
        this.context = context;
        this.arr_list_cantact = arr_list_cantact;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_assess_edit_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Repointing the holder first makes the shared watcher write into this row's bean when the
        // view is reused from another row.
        holder.position=position;
        // Detaching the watcher while the stored score is shown keeps setText from calling
        // afterTextChanged and writing the same text back into the bean.
        holder.edit_score.removeTextChangedListener(holder.textW);
        holder.edit_score.setText(arr_list_cantact.get(position).getScore());
        holder.edit_score.addTextChangedListener(holder.textW);
        holder.text_name.setText(arr_list_cantact.get(position).getName());
        holder.edit_score.setTag(position);
        holder.pic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound; notifyDataSetChanged then
                // rebinds every row, so rows after the removed one come back with positions one
                // lower.
                arr_list_cantact.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return arr_list_cantact == null ? 0 : arr_list_cantact.size();
    }

    @Override
    public CantactBean getItem(int position) {
        return arr_list_cantact.get(position);
    }

    public void setAssessEditClickListener(AssessEditClickListener assessEditClickListener){
        this.assessEditClickListener=assessEditClickListener;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views and the position it currently shows; one holder lives per inflated
     * row view, stored in the view's tag.
     */
    public class ViewHolder {
        private TextView text_name;
        private ImageView pic_delete;
        private EditText edit_score;
        private int position=0;
        private TextWatcher textW;
        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_name_create_team_item);
            pic_delete = (ImageView) view.findViewById(R.id.pic_delete_work_create_team);
            edit_score = (EditText) view.findViewById(R.id.edit_score);
            textW=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("1.内容是: " + s.toString() + ",位置是position: "+position);
                }

                @Override
                public void afterTextChanged(Editable s) {
                   // getItem resolves through the holder's current position, so text typed into
                   // row 3 updates the bean at index 3.
                   getItem(position).setScore(s.toString() );
                }
            };
            edit_score.addTextChangedListener(textW);
        }
    }

    public interface AssessEditClickListener {
         void AssessEditClick(int position,String s);
    }
}
