/*
 * Lets the user browse a team's departments and confirm a selection, then either returns it to the
 * calling screen or sends an edit or move request. Loading is asynchronous: setUpDataTeam starts a
 * request, and the reply comes back as an RsBuMenEvent on the EventBus, which rebuilds the
 * horizontal team-head strip and the department list. Tapping a list row or a team-head item loads
 * that id the same way, so navigation is a chain of request and event. The confirm button reads
 * the adapter's selection map and acts according to which intent extras the caller set.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.TeamRecyclerViewAdapter;
import com.dalvevel.oa.adapter.WorkRsBuMenAdapter;
import com.dalvevel.oa.event.EditGroupEevent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RsBuMenEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactTeamListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请选择部门
 */
public class WorkRsBuMenActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TeamRecyclerViewAdapter.OnItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private LinearLayout linear_sure;
    private ListView listview2;
    private TeamRecyclerViewAdapter myTeamRecyclerViewAdapter;
    private RecyclerView recyclerview;
    private WorkRsBuMenAdapter myAdapter;
    /**
     * Selected departments copied out of the adapter's map on each confirm; it is cleared first,
     * so repeated taps do not pile up entries.
     */
    private ArrayList<CantactBean> arr_dalao;
    /**
     * One Intent reused for every setResult call, so extras put by one branch are still present
     * when a later branch sets a result.
     */
    private Intent data;
    /**
     * Request body for the edit call; only "uid" is ever put into it.
     */
    private JSONObject jsonObject;
    /**
     * Key of the cached login token; a non-empty value is treated as logged in before any request
     * is sent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private String teamId;// 主页传进来的团队ID
    private String editGoup;// 编辑部门
    private String moveGroup;
    private String editGroup;
    private String groupTask;
    private String startGroupId;
    private String mygroupid;
    private String type;// 区分功能部门
    private String newTeamId;// 新的团队ID
    /**
     * Latest department response; both click handlers index into it, so it must be refreshed
     * whenever a new RsBuMenEvent arrives.
     */
    private CantactTeamListData cantactTeamListData;
    private String uid;
    private ArrayList<String> arr_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_waiqing_bumen);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering before setUpDataTeam runs means the activity is already subscribed when the
        // reply event is posted.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview2 = (ListView) findViewById(R.id.listview2);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview_cantact_team_ma);
        linear_sure = (LinearLayout) findViewById(R.id.linear_sure_cantact_add_dalao);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("选择部门");
        listview2.setCacheColorHint(0);
        listview2.setDividerHeight(0);
        listview2.setOnItemClickListener(this);
        linear_sure.setOnClickListener(this);
        arr_dalao = new ArrayList<>();
        jsonObject = new JSONObject();
        data = new Intent();
        // 主页传递过来的团队id
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        editGoup = intent.getStringExtra("EditGoup");
        moveGroup = intent.getStringExtra("MoveGroup");
        startGroupId = intent.getStringExtra("startGroupId");
        mygroupid = intent.getStringExtra("mygroupid");
        uid = intent.getStringExtra("uid");
        type = intent.getStringExtra("type");
        groupTask = intent.getStringExtra("GroupTask");
        // The first load uses the team id passed in by the caller; later loads take ids from taps
        // instead.
        newTeamId = teamId;
        setUpDataTeam(newTeamId);
    }

    @Subscribe
    public void onEventMainThread(RsBuMenEvent myevent) {
        // The event payload is cast without a check, so it must be a CantactTeamListData; a status
        // of zero or less leaves the current lists untouched.
        cantactTeamListData = (CantactTeamListData) myevent.getObejct();
        if (cantactTeamListData.status > 0) {
            // A null teamHead or groupList keeps the previous adapter, so the screen can show an
            // older strip next to a newer list.
            if (cantactTeamListData.team.teamHead != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview.setLayoutManager(linearLayoutManager);
                myTeamRecyclerViewAdapter = new TeamRecyclerViewAdapter(this, cantactTeamListData.team.teamHead);
                recyclerview.setAdapter(myTeamRecyclerViewAdapter);
                // Without this listener, taps on the strip would never reach OnItemClick.
                myTeamRecyclerViewAdapter.setOnItemClickListener(this);
            }
            System.out.println("获取部门get通知内容是：" + cantactTeamListData.status);
            if (cantactTeamListData.team.groupList != null) {
                myAdapter = new WorkRsBuMenAdapter(this, cantactTeamListData.team.groupList);
                listview2.setAdapter(myAdapter);
            }

        }
    }

    @Subscribe
    public void onEventMainThread(EditGroupEevent evebt) {
        ModelData modelData = (ModelData) evebt.getObject();
        if (modelData.status > 0) {
            System.out.println("分配单个部门操作成功get通知内容是：" + modelData.status);
            // A positive status from the edit or move reply closes the screen without setting a
            // result.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_sure_cantact_add_dalao:
                setCommit();
                break;
        }
    }

    private void setCommit() {
        // No adapter means no department response has arrived yet, so there is nothing to select
        // from.
        if (myAdapter == null) {
            Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        arr_dalao.clear();
        Map<String, CantactBean> resultMap = myAdapter.getMyMap();
        System.out.println("resultMap: " + resultMap);
        Collection codeCol = resultMap.values();
        Iterator it = codeCol.iterator();
        for (; it.hasNext(); ) {
            CantactBean info = (CantactBean) it.next();
            System.out.println("遍历到的姓名是= " + info.getName());
            // A new CantactBean is built from name, phone and id only, and the first one added
            // follows the map's iteration order.
            arr_dalao.add(new CantactBean(info.getName(), info.getPhone(), info.getId()));
        }
        if (arr_dalao.isEmpty()) {
            Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果部门任务的话
        if (!TextUtils.isEmpty(groupTask)) {
            // Code 9 returns the whole selection list and nothing else.
            data.putExtra("rsBuMenGroup", arr_dalao);
            setResult(9, data);
            // finish() does not leave the method, so the checks below still run; if type is also
            // set, its setResult(3) replaces code 9.
            finish();
        }
        // Only the first selected id is sent. For example, with two departments selected,
        // mygroupid is edited against whichever entry the map yields first.
        if (!TextUtils.isEmpty(editGoup)) {
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Dialog dialog = DialogUIUtils.showLoading(WorkRsBuMenActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setEditGroup(this, jsonObject, mygroupid, arr_dalao.get(0).getId(), dialog);
        } else if (TextUtils.isEmpty(groupTask)) {
            data.putExtra("rsBuMenName", arr_dalao.get(0).getName());
            data.putExtra("rsBuMenId", arr_dalao.get(0).getId());
            data.putExtra("rsBuMenGroup", arr_dalao);
            setResult(3, data);
            finish();
        }
        // Moves the group given by startGroupId to the first selected department; the reply closes
        // the screen through the edit event handler.
        if (!TextUtils.isEmpty(moveGroup)) {
            if (!TextUtils.isEmpty(CacheUtils.getString(WorkRsBuMenActivity.this, TOKEN, null))) {
                Dialog dialog = DialogUIUtils.showLoading(WorkRsBuMenActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setMoveGroup(WorkRsBuMenActivity.this, startGroupId, arr_dalao.get(0).getId(), dialog);
            } else {
                Toast.makeText(WorkRsBuMenActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }
        if (!TextUtils.isEmpty(type)) {
            // When type is set, this runs last and overwrites any earlier result with code 3,
            // while the id extra from the previous branch stays in data.
            data.putExtra("rsBuMenId", arr_dalao.get(0).getId());
            setResult(3, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same groupList the list adapter was built from, so tapping a
        // row loads that department's children.
        setUpDataTeam(cantactTeamListData.team.groupList.get(position).groupId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setUpDataTeam(String id) {
        System.out.println("团队team_id=" + id);
        // If the id is empty, the not-logged-in toast is shown even when a token exists.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkRsBuMenActivity.this, TOKEN, null)) && !TextUtils.isEmpty(id)) {
            Dialog dialog = DialogUIUtils.showLoading(WorkRsBuMenActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setRsBuMen(this, id, dialog);
        } else {
            Toast.makeText(WorkRsBuMenActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView, so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnItemClick(View view, int position) {
        System.out.println("被点击的位置是:" + position);
        // Tapping a team-head item reloads the departments of that team.
        setUpDataTeam(cantactTeamListData.team.teamHead.get(position).teamId);
    }
}
