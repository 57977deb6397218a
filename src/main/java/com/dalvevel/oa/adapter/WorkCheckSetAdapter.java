/*
 * Shows weekday rows with a tick image and tracks the selected days in a map keyed by row index as
 * a string. Two lists are indexed by the same position: arrWeekChian supplies the label, and
 * arrWeekEnglish holds each day's flag, where isMyCheck false means selected (tick image) and true
 * means not selected. Preset days arrive through setData and are matched by Chinese weekday name
 * on every getView call; a tap then toggles one day. getMap hands the selection to the caller.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.InitWorkCheckSetData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCheckSetAdapter extends BaseAdapter {
    private Context context;
    private List<String> arrWeekChian;
    private List<CantactBean> arrWeekEnglish;
    /**
     * Key is the row index as text, such as "2", and the value is that day's name from
     * arrWeekEnglish; an entry exists only while the day is selected.
     */
    private Map<String, String> map;
    public OnImageCheckListener onImageCheckListener;
    /**
     * The list passed to setData, kept by reference.
     */
    private List<InitWorkCheckSetData.RestTime> rest_time;
    private boolean isMycheck = true;
    public WorkCheckSetAdapter(Context context, List<String> arrWeekChian, List<CantactBean> arrWeekEnglish) {
        this.context = context;
        this.arrWeekChian = arrWeekChian;
        this.arrWeekEnglish = arrWeekEnglish;
        map = new HashMap<>();
    }

    @Override
    public int getCount() {
        return arrWeekChian == null ? 0 : arrWeekChian.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_work_check_set_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("适配器被刷新了>>","是的");
        // Runs on every row bind, so presets are reapplied each time until rest_time is emptied;
        // arrWeekEnglish needs seven entries, Monday at index 0 through Sunday at index 6,
        // whenever a preset matches. Example: a preset "星期三" sets index 2's flag false and puts
        // "2" into the map.
        if (rest_time != null){
            for (int i=0;i<rest_time.size();i++){
                String week=rest_time.get(i).ch_week;
                // The checks are separate ifs, not else-ifs, but a given week string can match at
                // most one of them.
                if (week.equals("星期一")){
                    arrWeekEnglish.get(0).setMyCheck(false);
                    map.put(""+0,arrWeekEnglish.get(0).getName());
                } if (week.equals("星期二")){
                    arrWeekEnglish.get(1).setMyCheck(false);
                    map.put(""+1,arrWeekEnglish.get(1).getName());
                } if (week.equals("星期三")){
                    arrWeekEnglish.get(2).setMyCheck(false);
                    map.put(""+2,arrWeekEnglish.get(2).getName());
                } if (week.equals("星期四")){
                    arrWeekEnglish.get(3).setMyCheck(false);
                    map.put(""+3,arrWeekEnglish.get(3).getName());
                } if (week.equals("星期五")){
                    arrWeekEnglish.get(4).setMyCheck(false);
                    map.put(""+4,arrWeekEnglish.get(4).getName());
                } if (week.equals("星期六")){
                    arrWeekEnglish.get(5).setMyCheck(false);
                    map.put(""+5,arrWeekEnglish.get(5).getName());
                } if (week.equals("星期日")) {
                    arrWeekEnglish.get(6).setMyCheck(false);
                    map.put(""+6,arrWeekEnglish.get(6).getName());
                }
            }
        }
        // A flag of false shows the tick image, so preset and tapped days both appear ticked.
        if (arrWeekEnglish.get(position).isMyCheck()) {
            holder.pic_check.setImageResource(R.drawable.cantact_create_moren);
        } else {
            holder.pic_check.setImageResource(R.drawable.cantact_create_dagou);
        }
        holder.text_name.setText(arrWeekChian.get(position));
        holder.img_look.setVisibility(View.GONE);
        holder.pic_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting sets the flag false and records the day in the map; deselecting sets
                // it true and drops the key.
                if (arrWeekEnglish.get(position).isMyCheck()) {
                    arrWeekEnglish.get(position).setMyCheck(false);
                    map.put(""+position,arrWeekEnglish.get(position).getName());
                } else {
                    arrWeekEnglish.get(position).setMyCheck(true);
                    if (rest_time != null) {
                        // Emptying the presets keeps the loop above from marking this day selected
                        // again on the next rebind; since the list is held by reference, the list
                        // the caller gave setData is emptied too, and other preset days stay
                        // selected through their flags and map entries alone.
                        rest_time.clear();
                    }
                    map.remove(""+position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns the adapter's live map, so later taps keep changing what the caller holds.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public class ViewHolder {
        private TextView text_name;
        private ImageView img_look;
        private ImageView pic_check;

        public ViewHolder(View view) {
            text_name = (TextView) view.findViewById(R.id.text_bumen_adapter);
            img_look = (ImageView) view.findViewById(R.id.img_look);
            pic_check = (ImageView) view.findViewById(R.id.pic_check_ren_cantact_adpter);
        }
    }

    public void setOnImageCheckListener(OnImageCheckListener onImageCheckListener) {
        this.onImageCheckListener = onImageCheckListener;
        Log.e("点击图片了1","点击图片了1");
    }
    //点击接口
    public interface OnImageCheckListener {
        void onImageCheck(View v, final int position, ImageView pic_check);
    }

    //给适配器设置数据的方法
    public void setData(List<InitWorkCheckSetData.RestTime> rest_time) {
        // Storing the list and refreshing applies its presets on the next binds; passing null
        // skips the loop and leaves earlier flags and map entries as they were.
        this.rest_time = rest_time;
        notifyDataSetChanged();
    }
}
