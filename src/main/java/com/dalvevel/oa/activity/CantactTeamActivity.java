/*
 * Team management screen. onStart requests the team list for the "teamId" extra, and the
 * CantactTeamListEvent handler fills the team name, the member count and the group list. Managing
 * and renaming are allowed only when the loaded team's inter_team is 1. Renaming opens an inline
 * panel whose confirm button sends the new name, and a positive UpdataTeamNameEvent hides the
 * panel and shows that name. Tapping a group row opens CantactTeamMaActivity for that group's id.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.CantactTeamAdapter;
import com.dalvevel.oa.event.CantactTeamListEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.UpdataTeamNameEvent;
import com.dalvevel.oa.model.CantactTeamListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理--- 团队
 */
public class CantactTeamActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView pic_back;
    private TextView text_title;
    private ListView listview;
    private CantactTeamAdapter myAdapter;
    /**
     * Assigned only from a successful list response and null until then. The manage and rename
     * clicks check for that before reading it.
     */
    private CantactTeamListData cantactTeamListData;
    private RelativeLayout relative_manage, relative_update_name, relative_rename, relative_group;
    private TextView text_team_name, text_team_name2;
    private EditText edit_name;
    private TextView text_quxiao, text_sure;
    /**
     * Keeps the name sent by the last rename request, so the success event can show it without
     * reloading the team.
     */
    private String newTeamName;
    private static final String TOKEN = "TOKEN";
    private int isTeamManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_team);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    // 初始化 view---------------
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
        text_title = (TextView) findViewById(R.id.text_title_cantact_title);
        listview = (ListView) findViewById(R.id.listview);
        relative_manage = (RelativeLayout) findViewById(R.id.relative_manage_cantact_zhuzhi);
        text_team_name = (TextView) findViewById(R.id.text_team_name_cantact_team);
        relative_update_name = (RelativeLayout) findViewById(R.id.relative_update_name_cantact_zhuzhi);
        relative_rename = (RelativeLayout) findViewById(R.id.relative_rename_cantact_zhuzhi);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_cantact_zhuzhi);
        text_sure = (TextView) findViewById(R.id.text_sure_cantact_zhuzhi);
        edit_name = (EditText) findViewById(R.id.edit_name_cantact_zhuzhi);
        relative_group = (RelativeLayout) findViewById(R.id.relative_group);
        text_team_name2 = (TextView) findViewById(R.id.text_team_name2_cantact_team);
//------------------------
        text_title.setText("管理团队");
        pic_back.setOnClickListener(this);
        relative_manage.setOnClickListener(this);
        listview.setCacheColorHint(0);//防止拖动listview黑屏
        listview.setDividerHeight(0);//listview每一项下面有分割线，设置0
        relative_update_name.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_sure.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    // 接受网络通知
    @Subscribe
    public void onEventMainThread(CantactTeamListEvent event) {
        // The payload goes into a local first and is stored only on a positive status. A failed
        // reload keeps the previously shown data.
        CantactTeamListData data = (CantactTeamListData) event.getObject();
        if (data.status > 0) {
            cantactTeamListData = data;
            // Reads teamHead.get(0) after the status check, so every successful response must carry at least one
            // teamHead entry.
            System.out.println("管理团队list收到通知是：" + cantactTeamListData.team.teamHead.get(0).teamName);
            text_team_name.setText(cantactTeamListData.team.teamHead.get(0).teamName);
            text_team_name2.setText(cantactTeamListData.team.member_num);   // 团队人数
            // The group header row is visible only when groupList is non-null, and is
            // hidden again with the rows cleared otherwise.
            if (cantactTeamListData.team.groupList != null) {
                relative_group.setVisibility(View.VISIBLE);
                myAdapter = new CantactTeamAdapter(CantactTeamActivity.this, cantactTeamListData.team.groupList);
                listview.setAdapter(myAdapter);
            } else {
                relative_group.setVisibility(View.GONE);
                listview.setAdapter(null);
            }
        }
    }

    // 修改团队名字接受网络通知
    @Subscribe
    public void onEventMainThread(UpdataTeamNameEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        System.out.println("修改团队名字get内容是：" + modelData.msg);
        if (modelData.status > 0) {
            relative_rename.setVisibility(View.GONE);
            text_team_name.setText(newTeamName);
        }
    }

    @
            Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_cantact_title:
                finish();
                break;
            // 点击管理层
            case R.id.relative_manage_cantact_zhuzhi:
                // Guards against taps made before the first successful list response.
                if (cantactTeamListData == null || cantactTeamListData.team == null) {
                    break;
                }
                // inter_team 1 marks the user as a manager of the loaded team. Any other value
                // gets the permission toast.
                if (cantactTeamListData.team.inter_team == 1) { // 判断是否为管理员
                    Intent intent = new Intent(CantactTeamActivity.this, CantactTeamMaActivity.class);
                    intent.putExtra("EditRemoveGroup", "EditRemoveGroup");
                    // The team id is taken from the first teamHead entry of the loaded data.
                    intent.putExtra("teamId", cantactTeamListData.team.teamHead.get(0).teamId);
                    startActivity(intent);
                } else {
                    Toast.makeText(CantactTeamActivity.this, "只有管理员才有操作权限哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 团队名称修改
            case R.id.relative_update_name_cantact_zhuzhi:
                if (cantactTeamListData == null || cantactTeamListData.team == null) {
                    break;
                }
                if (cantactTeamListData.team.inter_team == 1) {  // 判断是否为管理员
                    relative_rename.setVisibility(View.VISIBLE);
                    // Prefills the current team name so the user edits it rather than retyping it.
                    edit_name.setText("" + cantactTeamListData.team.teamHead.get(0).teamName);
                } else {
                    Toast.makeText(CantactTeamActivity.this, "只有管理员才有操作权限哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_cantact_zhuzhi:
                relative_rename.setVisibility(View.GONE);
                break;
            case R.id.text_sure_cantact_zhuzhi: // 修改团队名称
                setUpdataTeamName();
                break;
        }
    }

    private void setUpdataTeamName() {
        if (!TextUtils.isEmpty(CacheUtils.getString(CantactTeamActivity.this, TOKEN, null))) {
            // Stored in the field before sending, because the result event reads it to update the
            // title.
            newTeamName = edit_name.getText().toString().trim();    // 新的团队名称
            if (!TextUtils.isEmpty(newTeamName)) {
                Dialog dialog = DialogUIUtils.showLoading(CantactTeamActivity.this, "加载中...", true, true, false, true).show();
                // The rename targets the first teamHead entry's team id, not the id passed in the
                // intent.
                UserRequestUtils.setUpdataTeamName(CantactTeamActivity.this, cantactTeamListData.team.teamHead.get(0).teamId, newTeamName, dialog);
            } else {
                Toast.makeText(CantactTeamActivity.this, "请输入团队名称", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(CantactTeamActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @
            Override
    protected void onStart() {
        super.onStart();
        // 接收上个界面传递过来的值--------
        Intent intent = getIntent();
        // Read in onStart, so the list is requested again each time the screen comes back to the
        // foreground, for example after returning from CantactTeamMaActivity.
        String teamId = intent.getStringExtra("teamId");
        isTeamManager = intent.getIntExtra("isTeamManager", 0);
        System.out.println("接收过来的的teamId=" + teamId);
        // The cached token only decides whether the request is sent. Without one the screen shows
        // a not-logged-in toast and stays empty.
        if (!TextUtils.isEmpty(CacheUtils.getString(CantactTeamActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(CantactTeamActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setCantactTeamList(CantactTeamActivity.this, teamId, dialog);
        } else {
            Toast.makeText(CantactTeamActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @
            Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes groupList of the latest response, the list the adapter was built
        // from. The "cantactRootNull" extra uses the same string as key and value and serves as a
        // marker for the opened screen.
        Intent intent = new Intent(CantactTeamActivity.this, CantactTeamMaActivity.class);
        intent.putExtra("cantactRootNull", "cantactRootNull");
        intent.putExtra("teamId", cantactTeamListData.team.groupList.get(position).groupId);
        startActivity(intent);
    }
}
