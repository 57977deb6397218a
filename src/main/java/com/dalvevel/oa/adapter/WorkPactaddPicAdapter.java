/*
 * Plugs a contract's picture list into AddPicBaseAdapter, supplying only where each picture's
 * address is kept.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkPactManagerData;

import java.util.List;

/**
 * Grid of a contract's pictures, as loaded for editing.
 */
public class WorkPactaddPicAdapter extends AddPicBaseAdapter<WorkPactManagerData.Img> {

    public WorkPactaddPicAdapter(Context context, List<WorkPactManagerData.Img> img) {
        super(context, img);
    }

    @Override
    String getUrl(WorkPactManagerData.Img item) {
        return item.url;
    }
}
