/*
 * Binds a list of AssessContent entries to the buyer_detail_adapter row layout, one row per entry.
 * getView reuses a tagged ViewHolder when the row is recycled and writes six labelled lines into
 * it. These are a heading numbered from the position, then target, target explanation, weight,
 * weight explanation and grade, each prefixed with its Chinese label. The holder maps these onto
 * view ids named for buyer fields, so the id names do not match the data shown.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WorkAssSecondDetailData;

import java.util.List;

/**
 * Content lines of one person's assessment, in the detail card of BuyerDetailAdapter: a numbered
 * heading, then target, its explanation, weight, weight explanation and score.
 */
public class WorkAssSecondDetailAdapter extends BaseAdapter {

    private Context context;
    private List<WorkAssSecondDetailData.AssessContent> assess_content;

    public WorkAssSecondDetailAdapter(Context context, List<WorkAssSecondDetailData.AssessContent> assess_content) {
        this.context = context;
        this.assess_content = assess_content;
    }

    @Override
    public int getCount() {
        return assess_content.size();
    }

    @Override
    public Object getItem(int position) {
        return assess_content.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not a key of the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.buyer_detail_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each value is joined to its label by string concatenation, so a null field shows as the
        // text null after the label instead of failing.
        WorkAssSecondDetailData.AssessContent item = assess_content.get(position);
        // The heading number is 1-based: position 0 shows "考核内容(1)".
        holder.text_title.setText("考核内容" + "(" + (position + 1) + ")");
        holder.text_target.setText("考核指标:" + item.target);
        holder.text_target_explain.setText("指标说明:" + item.target_explain);
        // precent is shown as received, with no percent sign or scaling added here.
        holder.text_precent.setText("权重:" + item.precent);
        holder.text_precent_explain.setText("权重说明:" + item.precent_explain);
        holder.text_grade.setText("评分:" + item.grade);
        return convertView;
    }

    private class ViewHolder {
        private TextView text_title;
        private TextView text_target;
        private TextView text_target_explain;
        private TextView text_precent;
        private TextView text_precent_explain;
        private TextView text_grade;

        /**
         * The buyer-named ids carry assessment data: text_buyer_name holds the heading, text_name
         * the target, text_guige its explanation, text_number the weight, text_danwei the weight
         * explanation and text_price the score.
         */
        public ViewHolder(View view) {
            text_title = (TextView) view.findViewById(R.id.text_buyer_name);
            text_target = (TextView) view.findViewById(R.id.text_name);
            text_target_explain = (TextView) view.findViewById(R.id.text_guige);
            text_precent = (TextView) view.findViewById(R.id.text_number);
            text_precent_explain = (TextView) view.findViewById(R.id.text_danwei);
            text_grade = (TextView) view.findViewById(R.id.text_price);
        }
    }
}
