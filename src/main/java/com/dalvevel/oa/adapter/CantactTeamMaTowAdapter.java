package com.dalvevel.oa.adapter;

import android.content.Context;

import com.dalvevel.oa.model.CantactTeamListData;

import java.util.List;

/**
 * The department list of the organisation screen, under its member list (CantactTeamMaOneAdapter).
 * Its rows are those of CantactTeamAdapter.
 */
public class CantactTeamMaTowAdapter extends CantactTeamAdapter {

    public CantactTeamMaTowAdapter(Context context, List<CantactTeamListData.GroupList> groupList) {
        super(context, groupList);
    }
}
