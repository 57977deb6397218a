package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.WorkNewGroupData;

import java.util.List;

/**
 * Account manager choice list: the member list arrives as WorkNewGroupData, and each row shows
 * its member_name, the value the caller filters by.
 */
public class WorkNewCustomerAdapter extends WorkNewGroupAdapter {

    public WorkNewCustomerAdapter(Context context, List<WorkNewGroupData.Res> res) {
        super(context, res);
    }

    @Override
    protected String getName(WorkNewGroupData.Res item) {
        return item.member_name;
    }
}
