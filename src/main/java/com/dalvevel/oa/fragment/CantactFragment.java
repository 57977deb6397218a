/*
 * Shows the contacts tab: a team list above an expandable contact list, plus buttons to add a
 * contact or create a team. Each start with a cached login token sends a contact-list request
 * under a loading dialog. The fragment is registered on the default EventBus from onCreate to
 * onDestroy and receives CantactListData through onEventMainThread. It merges that data with the
 * previous copy and rebuilds both adapters. The click handlers then index into the stored copy by
 * list position, so the adapters and cantactListData must come from the same data.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.CantactAddActivity;
import com.dalvevel.oa.activity.CantactPersonInforActivity;
import com.dalvevel.oa.activity.CantactTeamActivity;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.activity.WorkCreateTeamActivity;
import com.dalvevel.oa.adapter.CantactFragmentAdapter;
import com.dalvevel.oa.adapter.CantactFragmentHeadAdapter;
import com.dalvevel.oa.event.CantactListEvent;
import com.dalvevel.oa.model.CantactListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CantactFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    private ImageView text_add_cantact;
    private LinearLayout linear_create;
    private TextView fragment_mess_title;
    private ExpandableListView listview_frag;
    private ListView listview_head_frag;
    private CantactFragmentAdapter myAdapter;
    private CantactFragmentHeadAdapter myHeadAdapter;
    private Context context;
    /**
     * Last accepted response, null until the first successful one; both item-click handlers read
     * positions from it, so it must match what the adapters were built from.
     */
    private CantactListData cantactListData;
    /**
     * Cache key for the login token; a null or empty value counts as logged out.
     */
    private static final String TOKEN = "TOKEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Paired with unregister in onDestroy, so events arrive for the whole fragment lifetime,
        // not only while it is visible.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cantact, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        fragment_mess_title = (TextView) view.findViewById(R.id.text_fragment_main_title);
        listview_head_frag = (ListView) view.findViewById(R.id.list_head_frag);
        listview_frag = (ExpandableListView) view.findViewById(R.id.listview_frag);
        text_add_cantact = (ImageView) view.findViewById(R.id.text_add_cantact);
        linear_create = (LinearLayout) view.findViewById(R.id.linear_create_team_frag_cantact);
        fragment_mess_title.setText("通讯录");
        text_add_cantact.setVisibility(View.VISIBLE);
        text_add_cantact.setOnClickListener(this);
        linear_create.setOnClickListener(this);
        // Cache color hint 0 keeps the list background transparent while scrolling, and divider
        // height 0 removes the lines between rows.
        listview_head_frag.setCacheColorHint(0);
        listview_head_frag.setDividerHeight(0);
        listview_frag.setCacheColorHint(0);
        listview_frag.setDividerHeight(0);
        listview_head_frag.setOnItemClickListener(this);
        listview_frag.setOnChildClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(CantactListEvent event) {
        // The payload is cast without a type check, so every CantactListEvent must carry a
        // CantactListData.
        CantactListData data = (CantactListData) event.getObject();
        System.out.println("获取联系列表get通知是:" + data.msg);
        // A status of zero or below leaves the screen and the stored data unchanged.
        if (data.status > 0) {
            // Lists that are not replaced below stay on screen, so keep them for the click handlers.
            if (cantactListData != null) {
                // Example: the previous response had three teams and the new one has an empty
                // teamInfo; the three teams are copied in, so onItemClick still resolves positions
                // 0 to 2.
                if (data.teamInfo == null || data.teamInfo.isEmpty()) {
                    data.teamInfo = cantactListData.teamInfo;
                }
                // Only a null contactList is replaced; an empty one is kept and shows an empty
                // list.
                if (data.contactList == null) {
                    data.contactList = cantactListData.contactList;
                }
            }
            cantactListData = data;
            // With contact_num 12 the title reads 通讯录(12).
            fragment_mess_title.setText("通讯录(" + cantactListData.contact_num + ")");
            // An isJoinTeam of 1 shows the team list; any other value hides it and leaves its
            // adapter as it is.
            if (cantactListData.isJoinTeam == 1) {
                listview_head_frag.setVisibility(View.VISIBLE);
                // An empty team list keeps the previous adapter instead of installing an empty
                // one.
                if (!cantactListData.teamInfo.isEmpty()) {
                    myHeadAdapter = new CantactFragmentHeadAdapter(context, cantactListData.teamInfo);
                    listview_head_frag.setAdapter(myHeadAdapter);
                }
            } else {
                listview_head_frag.setVisibility(View.GONE);
            }
            if (cantactListData.contactList != null) {
                // A new adapter is built for every accepted response rather than updating the old
                // one.
                myAdapter = new CantactFragmentAdapter(context, cantactListData.contactList);
                listview_frag.setAdapter(myAdapter);
                // Right after setAdapter every group is collapsed, so the item count equals the
                // group count; with 4 groups, indexes 0 to 3 are expanded.
                int groupCount = listview_frag.getCount();
                for (int i = 0; i < groupCount; i++) {
                    listview_frag.expandGroup(i);
                }
                // Groups stay expanded: swallow group header clicks
                listview_frag.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        return true;
                    }

                });
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_create_team_frag_cantact:
                // Both buttons need a cached token; without one, the user is sent to the login
                // screen instead.
                if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
                    Intent intent1 = new Intent(context, WorkCreateTeamActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, MyLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.text_add_cantact:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
                    Intent intent1 = new Intent(context, CantactAddActivity.class);
                    intent1.putExtra("addcantact", "addcantact");
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, MyLoginActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen reloads the list; with no token
        // nothing is requested and the previous data stays on screen.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog waitDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UserRequestUtils.setCantactList(context, waitDialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes teamInfo directly, which holds because the head adapter is built from
        // that same list.
        Intent intent = new Intent(context, CantactTeamActivity.class);
        intent.putExtra("teamId", cantactListData.teamInfo.get(i).teamId);
        intent.putExtra("isTeamManager", cantactListData.teamInfo.get(i).isTeamManager);
        System.out.println("传递过去的teamId="+cantactListData.teamInfo.get(i).teamId);
        startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition and childPosition index contactList and its item list, mirroring the
        // adapter built from contactList.
        System.out.println("被点击姓名是：" + cantactListData.contactList.get(groupPosition).item.get(childPosition).nickname);
        Intent intent = new Intent(context, CantactPersonInforActivity.class);
        intent.putExtra("CantactFragmeng", "CantactFragmeng");
        intent.putExtra("name", cantactListData.contactList.get(groupPosition).item.get(childPosition).nickname);
        intent.putExtra("phone", cantactListData.contactList.get(groupPosition).item.get(childPosition).mobile);
        intent.putExtra("headPic", cantactListData.contactList.get(groupPosition).item.get(childPosition).headimg);
        intent.putExtra("uid", cantactListData.contactList.get(groupPosition).item.get(childPosition).uid);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
