package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Grid of a staff record's other pictures, as loaded for editing.
 */
public class WorkRecordaddPicOtherAdapter extends AddPicBaseAdapter<WorkRecordManagerData.OtherImg> {

    public WorkRecordaddPicOtherAdapter(Context context, List<WorkRecordManagerData.OtherImg> other_img) {
        super(context, other_img);
    }

    @Override
    String getUrl(WorkRecordManagerData.OtherImg item) {
        return item.url;
    }
}
