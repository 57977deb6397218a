/*
 * Adapts WorkRecordManagerData.Img items to the base pager: getUrl hands each item's url to Glide
 * as is, and the base class makes one page per item.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Pager of a staff record's ID card pictures.
 */
public class LunBoHomeAdapter extends LunBoBaseAdapter<WorkRecordManagerData.Img> {

    public LunBoHomeAdapter(Context context, List<WorkRecordManagerData.Img> img) {
        super(context, img);
    }

    @Override
    String getUrl(WorkRecordManagerData.Img item) {
        return item.url;
    }
}
