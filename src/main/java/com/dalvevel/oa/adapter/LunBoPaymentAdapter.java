/*
 * Adapts SpFaQiData.Img items to the base pager, whose getUrl passes each item's url unchanged to
 * Glide.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

/**
 * Pager of an application's attached pictures.
 */
public class LunBoPaymentAdapter extends LunBoBaseAdapter<SpFaQiData.Img> {

    public LunBoPaymentAdapter(Context context, List<SpFaQiData.Img> img) {
        super(context, img);
    }

    @Override
    String getUrl(SpFaQiData.Img item) {
        return item.url;
    }
}
