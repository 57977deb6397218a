package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;

import java.util.List;

/**
 * Questions of a test paper, one row per text the caller builds ("order.title(total分)", with the
 * answer appended once given), in the question row of WorkTrainPaperLookAdapter. The caller edits
 * its list in place and then calls notifyDataSetChanged.
 */
public class WorkTrainPaperDetailAdapter extends BaseAdapter {

    private Context context;
    private List<String> arr;

    public WorkTrainPaperDetailAdapter(Context context, List<String> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so text_quyu is looked up once per row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_train_paper_look_adpter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_quyu.setText(arr.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView text_quyu;

        public ViewHolder(View view) {
            text_quyu = (TextView) view.findViewById(R.id.text_quyu_work_add_quyu_adpter);
        }
    }
}
