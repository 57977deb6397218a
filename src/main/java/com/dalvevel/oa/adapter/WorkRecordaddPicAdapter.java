package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Grid of a staff record's ID card pictures, as loaded for editing.
 */
public class WorkRecordaddPicAdapter extends AddPicBaseAdapter<WorkRecordManagerData.Img> {

    public WorkRecordaddPicAdapter(Context context, List<WorkRecordManagerData.Img> img) {
        super(context, img);
    }

    @Override
    String getUrl(WorkRecordManagerData.Img item) {
        return item.url;
    }
}
