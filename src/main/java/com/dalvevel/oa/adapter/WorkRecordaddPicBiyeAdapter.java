package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Grid of a staff record's diploma pictures, as loaded for editing.
 */
public class WorkRecordaddPicBiyeAdapter extends AddPicBaseAdapter<WorkRecordManagerData.GraduateImg> {

    public WorkRecordaddPicBiyeAdapter(Context context, List<WorkRecordManagerData.GraduateImg> graduate_img) {
        super(context, graduate_img);
    }

    @Override
    String getUrl(WorkRecordManagerData.GraduateImg item) {
        return item.url;
    }
}
