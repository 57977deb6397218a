package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

/**
 * Applications I started or that are copied to me. The rows are the same as in the pending list,
 * so this is WorkFragSpMyDaiBanAdapter under the name its screens use.
 */
public class WorkSpMyFaQiAdapter extends WorkFragSpMyDaiBanAdapter {

    public WorkSpMyFaQiAdapter(Context context, List<SpFaQiData.ApplyList> applyList) {
        super(context, applyList);
    }
}
