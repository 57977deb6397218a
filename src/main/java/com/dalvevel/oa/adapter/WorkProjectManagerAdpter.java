/*
 * Renders each Project of a caller-owned list as a card, in list order. The first line is a
 * numbered title, followed by a customer line and five editable fields filled from the record.
 * getView reuses a recycled card or inflates the card layout, then writes every field on each
 * bind. The adapter only writes into the EditText fields and never reads them back, so nothing
 * typed there reaches the list through this code.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkProjectManagerData;

import java.util.List;

/**
 * Project list, in the project card of WorkFragInfoProjectAdapter: number, customer, project name,
 * amount, sign-in date, stage and closing rate.
 */
public class WorkProjectManagerAdpter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller by reference. It must not be null.
     */
    private List<WorkProjectManagerData.Project> project;

    public WorkProjectManagerAdpter(Context context, List<WorkProjectManagerData.Project> project) {
        this.context = context;
        this.project = project;
    }

    @Override
    public int getCount() {
        return project.size();
    }

    @Override
    public Object getItem(int position) {
        return project.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which also fix the card number shown in the title.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_work_info_project_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cards are numbered from 1, as in WorkFragInfoProjectAdapter.
        holder.text_title.setText("项目管理" + (position + 1));
        // Each field rereads the element at this position, so all fields come from the same
        // record.
        holder.text_kehu_name.setText(project.get(position).customer_name);
        // Setting the text on every bind overwrites anything left in a recycled card's field,
        // including text typed into it earlier.
        holder.edit_name.setText(project.get(position).project_name);
        holder.edit_money.setText(project.get(position).project_sum);
        holder.edit_time.setText(project.get(position).check_in);
        holder.edit_jieduan.setText(project.get(position).progress);
        holder.edit_jilv.setText(project.get(position).close_rate);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_title;
        private TextView text_kehu_name;
        private EditText edit_name;
        private EditText edit_money;
        private EditText edit_time;
        private EditText edit_jieduan;
        private EditText edit_jilv;

        /**
         * Binds the views by the layout's ids as they stand; each holder field is paired with the
         * id used here, whatever the id's name suggests.
         */
        public ViewHolder(View view) {
            text_title = (TextView) view.findViewById(R.id.text_title);
            text_kehu_name = (TextView) view.findViewById(R.id.text_kehu_name_cantact_add_kehu);
            edit_name = (EditText) view.findViewById(R.id.edit_name3_cantact_add_kehu);
            edit_money = (EditText) view.findViewById(R.id.edit_phone3_cantact_add_kehu);
            edit_time = (EditText) view.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
            edit_jieduan = (EditText) view.findViewById(R.id.edit_jieduan_cantact_add_kehu);
            edit_jilv = (EditText) view.findViewById(R.id.edit_jilv_cantact_add_kehu);
        }
    }
}
