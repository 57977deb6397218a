/*
 * Shows one editable-looking card per project, using frag_work_info_project_adapter. getView
 * reuses rows through a tag-stored ViewHolder. For each position it writes a numbered title, the
 * customer name, and five project values into EditTexts. The adapter only writes into those fields
 * and never reads them back, so anything a user types stays in the view until the row is bound
 * again or recycled.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkFragInfoProjectData;

import java.util.List;

public class WorkFragInfoProjectAdapter extends BaseAdapter {


    private Context context;


    /**
     * The caller's list, used directly for the count and for every bind. Changes to it need
     * notifyDataSetChanged.
     */
    private List<WorkFragInfoProjectData.Project> project;

    public WorkFragInfoProjectAdapter(Context context, List<WorkFragInfoProjectData.Project> project) {
        this.context = context;
        this.project = project;
    }

    @Override
    public int getCount() {
        return project.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the position, not the Project. Use project.get(position) to reach the
        // data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            if (null == convertView) {
                convertView = View.inflate(context, R.layout.frag_work_info_project_adapter, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Titles count from 1, not 0: position 0 shows "项目管理1" and position 2 shows "项目管理3".
            viewHolder.text_title.setText("项目管理"+(position+1));
            viewHolder.text_kehu_name.setText(project.get(position).name);
            // Each setText replaces whatever was typed into a recycled row, so edits made before
            // scrolling are lost.
            viewHolder.edit_name.setText(project.get(position).project_name);
            viewHolder.edit_money.setText(project.get(position).project_sum);
            viewHolder.edit_time.setText(project.get(position).check_in);
            viewHolder.edit_jieduan.setText(project.get(position).progress);
            viewHolder.edit_jilv.setText(project.get(position).close_rate);

        return convertView;
    }

    public class ViewHolder {

        private TextView text_title;
        private TextView text_kehu_name;
        private EditText edit_name;
        private EditText edit_money;
        private EditText edit_time;
        private EditText edit_jieduan;
        private EditText edit_jilv;

        /**
         * Field names and view ids do not match one to one. For example, edit_money is found by
         * the edit_phone3 id and edit_time by the edit_zhiwei3 id. Trace a field by the id used
         * here, not by its name.
         */
        public ViewHolder(View view)
        {
            text_title = view.findViewById(R.id.text_title);
            text_kehu_name = view.findViewById(R.id.text_kehu_name_cantact_add_kehu);

            edit_name = view.findViewById(R.id.edit_name3_cantact_add_kehu);
            edit_money = view.findViewById(R.id.edit_phone3_cantact_add_kehu);
            edit_time = view.findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
            edit_jieduan = view.findViewById(R.id.edit_jieduan_cantact_add_kehu);
            edit_jilv = view.findViewById(R.id.edit_jilv_cantact_add_kehu);
        }
    }
}
