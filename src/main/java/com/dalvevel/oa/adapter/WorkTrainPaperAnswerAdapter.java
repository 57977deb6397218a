/*
 * Lists the questions in WorkTrainPaperAnswerData, one row each, reusing a department row layout
 * with its look icon hidden. Rows show only the order and the title, and getView inflates once per
 * recycled view and keeps the holder as tag. The adapter also owns a map of CantactBean entries
 * that callers reach through getMyMap.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.WorkTrainPaperAnswerData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkTrainPaperAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<WorkTrainPaperAnswerData.Res> res;
    private Map<String, CantactBean> myMap;
    private boolean isCheck;

    public WorkTrainPaperAnswerAdapter(Context context, List<WorkTrainPaperAnswerData.Res> res) {
        this.context = context;
        this.res = res;
        // Created empty. Nothing in this class adds entries, so any contents come from callers
        // using the reference that getMyMap returns.
        myMap = new HashMap<String, CantactBean>();
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_waiqing_bumen_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Order and title are joined directly, with no separator added.
        holder.text_bumen.setText(res.get(position).order+res.get(position).title);
        // Set on every bind, so both fresh and recycled rows keep the icon hidden.
        holder.img_look.setVisibility(View.GONE);


        return convertView;
    }

    public class ViewHolder {
        public TextView text_bumen, text_group_number;
        public ImageView pic_check;
        private ImageView img_look;

        public ViewHolder(View v) {
            text_bumen = (TextView) v.findViewById(R.id.text_bumen_adapter);
            text_group_number = (TextView) v.findViewById(R.id.text_group_number_cantact_team_iteam);
            pic_check = (ImageView) v.findViewById(R.id.pic_check_ren_cantact_adpter);
            img_look = (ImageView) v.findViewById(R.id.img_look);
        }
    }


    public Map<String, CantactBean> getMyMap() {
        // Returns the live map, not a copy, so changes made by the caller are seen by the adapter.
        return myMap;
    }
}
