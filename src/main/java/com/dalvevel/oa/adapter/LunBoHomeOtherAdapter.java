/*
 * Adapts WorkRecordManagerData.OtherImg items to the base pager: each page loads the item's url
 * field unchanged, one page per list entry.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkRecordManagerData;

import java.util.List;

/**
 * Pager of a staff record's other pictures.
 */
public class LunBoHomeOtherAdapter extends LunBoBaseAdapter<WorkRecordManagerData.OtherImg> {

    public LunBoHomeOtherAdapter(Context context, List<WorkRecordManagerData.OtherImg> other_img) {
        super(context, other_img);
    }

    @Override
    String getUrl(WorkRecordManagerData.OtherImg item) {
        return item.url;
    }
}
