/*
 * Adapts a list of floor names for StripListView. getView builds one centered TextView per entry
 * and highlights the entry whose index equals selectedPostion. setmFloorList and
 * setSelectedPostion only store values and notify no observers, so callers must follow them with
 * notifyDataSetChanged before StripListView rebuilds its rows.
 */
package com.dalvevel.oa.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 室内图楼层列表的适配器, 选中的楼层高亮
 */
public class BaseStripAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> mFloorList = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted at first; passing getPosition's -1 for an
     * unknown floor clears the highlight the same way.
     */
    private int selectedPostion = -1;

    public BaseStripAdapter(Context context) {
        this.context = context;
    }

    public void setmFloorList(ArrayList<String> mFloorList) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list show up
        // on the next rebuild.
        this.mFloorList = mFloorList;
    }

    /**
     * @return 楼层在列表中的位置, 没有时为 -1
     */
    public int getPosition(String floor) {
        return mFloorList.indexOf(floor);
    }

    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }

    @Override
    public int getCount() {
        return mFloorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFloorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only if it is already a TextView. StripListView always passes
        // null, so each rebuild creates fresh views.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 16, 20, 16);
        textView.setText(mFloorList.get(position));
        textView.setTextColor(position == selectedPostion ? Color.parseColor("#5578de") : Color.parseColor("#333333"));
        textView.setBackgroundColor(position == selectedPostion ? Color.parseColor("#f2f2f2") : Color.WHITE);
        return textView;
    }
}
