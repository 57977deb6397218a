/*
 * Adapts WorkRecordManagerData.GraduateImg items to the base pager, whose getUrl calls return each
 * item's url unchanged for Glide to load, one page per item.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Pager of a staff record's diploma pictures.
 */
public class LunBoHomeBiYeAdapter extends LunBoBaseAdapter<WorkRecordManagerData.GraduateImg> {

    public LunBoHomeBiYeAdapter(Context context, List<WorkRecordManagerData.GraduateImg> graduate_img) {
        super(context, graduate_img);
    }

    @Override
    String getUrl(WorkRecordManagerData.GraduateImg item) {
        return item.url;
    }
}
