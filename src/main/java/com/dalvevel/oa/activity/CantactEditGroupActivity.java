/*
 * Lets the user edit one department: it loads the department's details by groupId, shows its name
 * and head, and offers rename, change of head, delete and move. Each action runs through a
 * UrlRequestUtils call. The replies come back as EventBus events, which the onEventMainThread
 * overloads handle by type. newFuZheId is the head id that save sends. It starts as the loaded
 * head and is replaced by the id returned from the head picker. The activity registers with
 * EventBus in initView and unregisters in onDestroy, so responses are received only while it
 * exists.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.DelateGroupEvent;
import com.dalvevel.oa.event.GroupInforEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MoveGroupEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.GroupInforData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 部门设置
 */
public class CantactEditGroupActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back;
    private TextView text_title, text_save, text_delete, text_move, edit_delete_name;
    private EditText text_team_name, text_team_name2;
    private RelativeLayout relative_uid_next, relative_delete_all;
    /**
     * Department being edited, read from the launching intent. Loading, saving and deleting all
     * use it, and moving passes it on as the start group.
     */
    private String groupId;
    /**
     * Team of the department. It is only passed on, to the head picker and to the move screen.
     */
    private String teamId;
    /**
     * Cache key for the login token. A missing or empty value blocks every request below and shows
     * the not-logged-in toast instead.
     */
    private static final String TOKEN = "TOKEN";
    private GroupInforData groupInforData;
    private TextView text_delete_quxiao, text_delete_sure;
    /**
     * newFuZheId is the head id sent on save. It stays null until either the info response or the
     * picker result sets it.
     */
    private String bumen_name, bumen_uid, newFuZheId;
    private ArrayList<CantactBean> arr_dalao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_edit_group);

        initView();
    }

    private void initView() {
        // Registering before initData sends the info request means the GroupInforEvent reply has a
        // subscriber when it is posted.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
        text_title = (TextView) findViewById(R.id.text_title_cantact_title);
        text_team_name = (EditText) findViewById(R.id.text_name1_cantact_edit);//部门名称
        text_team_name2 = (EditText) findViewById(R.id.text_name2_cantact_edit);//负责人
        text_save = (TextView) findViewById(R.id.text_save_kehu_work_title);
        text_delete = (TextView) findViewById(R.id.text_delete_cantact_edit_group);
        text_move = (TextView) findViewById(R.id.text_move_cantact_edit_group);
        relative_uid_next = (RelativeLayout) findViewById(R.id.relative_uid_next_cantact_edit_group);
        relative_delete_all = (RelativeLayout) findViewById(R.id.relative_delete_cantact_zhuzhi);
        edit_delete_name = (TextView) findViewById(R.id.edit_delete_name_cantact_zhuzhi);
        text_delete_quxiao = (TextView) findViewById(R.id.text_delete_quxiao_cantact_zhuzhi);
        text_delete_sure = (TextView) findViewById(R.id.text_delete_sure_cantact_zhuzhi);

        pic_back.setOnClickListener(this);
        text_delete.setOnClickListener(this);
        text_save.setOnClickListener(this);
        text_move.setOnClickListener(this);
        relative_uid_next.setOnClickListener(this);
        text_title.setText("编辑部门");//标题
        text_save.setVisibility(View.VISIBLE);//保存
        text_delete_quxiao.setOnClickListener(this);
        text_delete_sure.setOnClickListener(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        teamId = intent.getStringExtra("teamId");

        // Without a cached token no request is made, so the form stays empty.
        if (TextUtils.isEmpty(CacheUtils.getString(CantactEditGroupActivity.this, TOKEN, null))) {
            Toast.makeText(CantactEditGroupActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();

        } else {
            // The loading dialog is handed to the request call together with groupId.
            Dialog login = DialogUIUtils.showLoading(CantactEditGroupActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setGroupInfor(CantactEditGroupActivity.this, groupId, login);
        }


    }

    /**
     * Fills the form from the loaded department info. A status of 0 or less changes nothing, so
     * both fields stay as they were and newFuZheId keeps its previous value.
     */
    @Subscribe
    public void onEventMainThread(GroupInforEvent event) {
        groupInforData = (GroupInforData) event.getObejct();
        if (groupInforData.status > 0) {
            System.out.println("获取编辑的部门信息get通知内容是:" + groupInforData.msg);
            text_team_name.setText(groupInforData.result.team_name);
            text_team_name2.setText(groupInforData.result.member_name);
            newFuZheId = groupInforData.result.team_user_id;

            // Builds the warning shown in the delete confirmation panel from the loaded name.
            edit_delete_name.setText("删除" + groupInforData.result.team_name + "及其所在子部门将无法恢复，请谨慎操作!");
        }
    }

    /**
     * A successful move closes this screen too, although the move itself is done from
     * WorkRsBuMenActivity.
     */
    @Subscribe
    public void onEventMainThread(MoveGroupEvent event) {
        ModelData groupInforData = (ModelData) event.getObejct();
        if (groupInforData.status > 0) {
            System.out.println("移动部门get通知内容是:" + groupInforData.status);
            finish();
        }
    }

    /**
     * A successful delete closes the screen. On failure the confirmation panel stays visible.
     */
    @Subscribe
    public void onEventMainThread(DelateGroupEvent event) {
        ModelData groupInforData = (ModelData) event.getObejct();
        if (groupInforData.status > 0) {
            System.out.println("删除部门get通知内容是:" + groupInforData.status);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_cantact_title:
                finish();
                break;
            case R.id.relative_uid_next_cantact_edit_group:
                //选择负责人
                Intent rsIntent = new Intent(CantactEditGroupActivity.this, CantactAddDalaoActivity.class);
                rsIntent.putExtra("teamId", teamId);
                rsIntent.putExtra("addBuMen", "addBuMen");
                startActivityForResult(rsIntent, 2);
                break;

            case R.id.text_delete_cantact_edit_group:
                // Delete only reveals a confirmation panel. The request goes out from the sure
                // button, and the cancel button just hides the panel again.
                relative_delete_all.setVisibility(View.VISIBLE);
                break;
            case R.id.text_delete_quxiao_cantact_zhuzhi:
                relative_delete_all.setVisibility(View.GONE);
                break;
            case R.id.text_delete_sure_cantact_zhuzhi:
                //删除该部门
                setDelateGroup();
                break;
            case R.id.text_move_cantact_edit_group:
                //移动部门
                if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(groupId)) {
                    Toast.makeText(CantactEditGroupActivity.this, "teamId或grouId不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(CantactEditGroupActivity.this, WorkRsBuMenActivity.class);
                intent.putExtra("MoveGroup", "MoveGroup");
                intent.putExtra("startGroupId", groupId);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
                break;
            case R.id.text_save_kehu_work_title:
                setSaveGroup();
                break;
        }
    }

    /**
     * Sends the trimmed name from the first field together with newFuZheId. The name is not
     * checked for emptiness here.
     */
    private void setSaveGroup() {
        if (TextUtils.isEmpty(CacheUtils.getString(CantactEditGroupActivity.this, TOKEN, null))) {
            Toast.makeText(CantactEditGroupActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();

        } else {
            String newBuMen = text_team_name.getText().toString().trim();
            Dialog login = DialogUIUtils.showLoading(CantactEditGroupActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaveGroup(CantactEditGroupActivity.this, groupId, newBuMen, newFuZheId, login);
        }
    }

    private void setDelateGroup() {
        if (TextUtils.isEmpty(CacheUtils.getString(CantactEditGroupActivity.this, TOKEN, null))) {
            Toast.makeText(CantactEditGroupActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();

        } else {
            Dialog login = DialogUIUtils.showLoading(CantactEditGroupActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setDelateGroup(CantactEditGroupActivity.this, groupId, login);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the head picked in the request-code-2 screen. A null data, for example after pressing
     * back, leaves the current head unchanged. For example, bumen_name "A" with bumen_uid "7"
     * shows A in the head field, and the next save sends "7".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if ((null != data)) {
                bumen_name = data.getStringExtra("bumen_name");
                bumen_uid = data.getStringExtra("bumen_uid");
                newFuZheId = bumen_uid;
                arr_dalao = (ArrayList<CantactBean>) data.getSerializableExtra("bumen_arr");
                // Concatenating with "" yields the text null when the name extra is absent.
                text_team_name2.setText("" + bumen_name);
            }

        }
    }
}
