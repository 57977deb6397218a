/*
 * Provides a short fixed list of option strings, chosen once in the constructor from a type code.
 * Each row is an activity_work_profession_adapter view showing one string. The list is built
 * inside the adapter and never changes afterwards, so the row count stays fixed for the adapter's
 * lifetime.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;

import java.util.ArrayList;
import java.util.List;

public class WorkJobListPipAdapter extends BaseAdapter {

    private Context context;
    private List<String> arr;

    /**
     * Fills the option list for the given type: "PP" gets match levels,
     * "FS" and "CS" get pass / fail, any other type stays empty.
     * @param context
     * @param type
     */

    public WorkJobListPipAdapter(Context context, String type) {
        this.context = context;
        // Built fresh here and never exposed, so the option list cannot change after construction.
        // For an unknown type it stays empty and getCount returns 0.
        arr = new ArrayList<>();
        // A null type makes this string switch throw a NullPointerException.
        switch (type) {
            case "PP":
                arr.add("低匹配程度");
                arr.add("中匹配程度");
                arr.add("高匹配程度");
                break;
            case "FS":
            case "CS":
                arr.add("通过");
                arr.add("未通过");
                break;
        }

    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, so callers that want the chosen text must map the position back to
        // the same order: for "PP", 0 is "低匹配程度" and 2 is "高匹配程度".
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
            convertView = View.inflate(context, R.layout.activity_work_profession_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows get their text replaced here, so no stale option is shown.
        viewHolder.text_name.setText(arr.get(position));
        return convertView;
    }

    private class ViewHolder {

        private TextView text_name;

        public ViewHolder(View view) {
            text_name = view.findViewById(R.id.text_name);
        }
    }
}
