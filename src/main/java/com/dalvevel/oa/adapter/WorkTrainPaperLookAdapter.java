/*
 * Shows a training paper's questions from TrainPaperDetailData, each with an editable grade field.
 * Each ViewHolder owns one TextWatcher that writes typed text into the grade of the Res at the
 * holder's current position, and getView updates that position on each bind. Because getItem
 * returns the live Res, edits land in the object passed to the constructor.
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
import com.dalvevel.oa.activity.WorkTrainPaperDetailActivity;
import com.dalvevel.oa.model.TrainPaperDetailData;

public class WorkTrainPaperLookAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only the value 1 makes the grade field visible; every other value hides it.
     */
    private int level;

    private TrainPaperDetailData trainPaperDetailData;
    public WorkTrainPaperLookAdapter(WorkTrainPaperDetailActivity context,TrainPaperDetailData trainPaperDetailData,int level) {
        this.context = context;
        this.trainPaperDetailData = trainPaperDetailData;
        this.level = level;

    }

    @Override
    public int getCount() {
        return trainPaperDetailData.res.size();
    }

    @Override
    public TrainPaperDetailData.Res getItem(int position) {
        // Returns the live element, so the watcher's writes through it change the data object
        // passed in.
        return trainPaperDetailData.res.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_train_paper_look_adpter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must be set before the watcher is re-added, since afterTextChanged reads this position
        // to pick the item to update.
        holder.position = position;
        // Detach the watcher while filling in the grade so the recycled row's text isn't written into this item
        holder.edit_pinfeng.removeTextChangedListener(holder.textW);
        holder.edit_pinfeng.setText(getItem(position).grade);
        holder.edit_pinfeng.addTextChangedListener(holder.textW);
        holder.edit_pinfeng.setTag(position);
        // Builds a block where, for order 3, title Q and total 10, the first line is 3.Q(10分),
        // followed by lines for the answer, the right answer and the score, each after a fixed
        // label.
        holder.text_quyu.setText(trainPaperDetailData.res.get(position).order + "." +trainPaperDetailData.res.get(position).title + "("+trainPaperDetailData.res.get(position).total+"分)" + "\n回答：" + trainPaperDetailData.res.get(position).answer + "\n正确：" + trainPaperDetailData.res.get(position).right_answer + "\n得分：" + trainPaperDetailData.res.get(position).score);
        holder.pic_next.setVisibility(View.GONE);
        if (level == 1) {
            holder.edit_pinfeng.setVisibility(View.VISIBLE);
        } else {
            holder.edit_pinfeng.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        private TextWatcher textW;
        private TextView text_quyu;
        private ImageView pic_next;
        private EditText edit_pinfeng;
        /**
         * Starts at 0 and is overwritten on every bind; the watcher reads it whenever the text
         * changes.
         */
        private int position = 0;

        public ViewHolder(View v) {
            text_quyu = (TextView) v.findViewById(R.id.text_quyu_work_add_quyu_adpter);
            pic_next = (ImageView) v.findViewById(R.id.pic_next);
            edit_pinfeng = (EditText) v.findViewById(R.id.edit_pinfeng);

            textW = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("位置是：" + position + ",输入的内容是：" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the whole field text as the grade, so clearing the field stores an
                    // empty string.
                    getItem(position).grade = s.toString();
                }
            };

        }
    }
}
