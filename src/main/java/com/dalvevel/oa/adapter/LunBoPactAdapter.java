/*
 * Adapts WorkPactManagerData.Img items to the base pager, returning each item's url unchanged as
 * the address of its page.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkPactManagerData;

import java.util.List;

/**
 * Pager of a contract's pictures.
 */
public class LunBoPactAdapter extends LunBoBaseAdapter<WorkPactManagerData.Img> {

    public LunBoPactAdapter(Context context, List<WorkPactManagerData.Img> img) {
        super(context, img);
    }

    @Override
    String getUrl(WorkPactManagerData.Img item) {
        return item.url;
    }
}
