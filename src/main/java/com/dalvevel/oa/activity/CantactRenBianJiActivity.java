/*
 * Edit screen for one team member. onStart requests the member's details by uid and team id, and a
 * CantactRenBianJiEvent fills the name, phone and department fields plus two lists built from the
 * same groups data. The department row opens WorkRsBuMenActivity for a result with request code 3.
 * That result supplies the department id and name that setCommit requires before it sends the
 * edit. Rows in the first list open a group editor and rows in the second send a removal request,
 * both only when manager_level is 1. A positive RenBianJiEvent or ManagerDeleteCantactEvent closes
 * the screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.CantactRenBianAdapter;
import com.dalvevel.oa.event.CantactRenBianJiEvent;
import com.dalvevel.oa.event.ManagerDeleteCantactEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RenBianJiEvent;
import com.dalvevel.oa.model.CantactRenBianJiData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理   ---   联系人   ----编辑资料
 */
public class CantactRenBianJiActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView pic_back;
    private TextView text_title, text_bumen, text_commit;
    private EditText text_name, text_phone, edit_zhiwei;
    private LinearLayout linear_next;
    private ListView listview, listview_delete;
    private CantactRenBianAdapter myAdapter, myAdapter_delete;
    /**
     * Holds the latest member response and is null until the first CantactRenBianJiEvent arrives.
     * The department row and the commit read memberInfo.teamId from it.
     */
    private CantactRenBianJiData cantactRenBianJiData;
    /**
     * rsBuMenId and rsBuMenName are assigned only from the department picker's result. team_id and
     * uid come from the launching intent.
     */
    private String uid, rsBuMenId, team_id, rsBuMenName;
    private RelativeLayout relative_delete, relative_list_delete;
    private LinearLayout linear_delete_quxiao;
    private static final String TOKEN = "TOKEN";
    /**
     * The extra defaults to 0, so a missing manager_level denies both list actions.
     */
    private int manager_level; // 接收manager_level 判断 boss才能操作
    /**
     * Set on the first successful load and never reset. Later reloads from onStart, for example
     * after returning from the picker, therefore keep whatever the user has typed.
     */
    private boolean memberFieldsFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_ren_bianji);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    //    初始化 view-----------
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
        text_title = (TextView) findViewById(R.id.text_title_cantact_title);
        text_name = (EditText) findViewById(R.id.text_name_cantact_ren_bianji);
        text_phone = (EditText) findViewById(R.id.text_phone_cantact_ren_bianji);
        edit_zhiwei = (EditText) findViewById(R.id.edit_zhiwei_cantact_ren_bianji);
        text_bumen = (TextView) findViewById(R.id.text_bumen_cantact_ren_bianji);
        text_commit = (TextView) findViewById(R.id.text_commit_cantact_ren_bianji);
        linear_next = (LinearLayout) findViewById(R.id.linear_next_cantact_ren_bianji);
        listview = (ListView) findViewById(R.id.listview);
        // Tapping this row only reveals the delete-list overlay. Permission is checked later, per
        // row, in onItemClick.
        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete_cantact_person_infor);
        relative_delete.setOnClickListener(this);
        // 删除列表
        relative_list_delete = (RelativeLayout) findViewById(R.id.relative_list_delete_cantact_ren_bianji);
        // Cancel area of the delete overlay; it hides the overlay again.
        linear_delete_quxiao = (LinearLayout) findViewById(R.id.linear_delete_quxiao);
        listview_delete = (ListView) findViewById(R.id.listview_delete);
        //-------------------
        pic_back.setOnClickListener(this);
        text_title.setText("编辑资料");
        text_commit.setOnClickListener(this);
        linear_next.setOnClickListener(this);
        listview.setCacheColorHint(0);//防止拖动listview黑屏
        listview.setDividerHeight(0);//listview每一项下面有分割线，设置0
        listview.setOnItemClickListener(this);
        // list---delete
        listview_delete.setDividerHeight(0);//listview每一项下面有分割线，设置0
        listview_delete.setCacheColorHint(0);//防止拖动listview黑屏
        linear_delete_quxiao.setOnClickListener(this);
        listview_delete.setOnItemClickListener(this);
    }

    /**
     * Called from onStart, so a fresh request goes out every time the screen becomes visible,
     * including on return from WorkRsBuMenActivity. Each reply rebuilds both list adapters.
     */
    private void initData() {
        // 接收上个界面传递过来的字段uid,team_id,manager_level
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        team_id = intent.getStringExtra("team_id");
        manager_level = intent.getIntExtra("manager_level", 0);
        System.out.println("团队team_id=" + team_id + ",uid=" + uid);

        // Without a uid nothing is requested, and the fields and lists stay empty.
        if (!TextUtils.isEmpty(uid)) {
            Dialog dialog = DialogUIUtils.showLoading(CantactRenBianJiActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setCantactRenBianJi(CantactRenBianJiActivity.this, uid, team_id, dialog);
        }
    }

    // 接受网络通知
    @Subscribe
    public void onEventMainThread(CantactRenBianJiEvent event) {
        // The response is stored before the status check, so even a failed reply makes the field
        // non-null and lets the department row open the picker.
        cantactRenBianJiData = (CantactRenBianJiData) event.getObject();
        System.out.println("编辑成员信息get内容是：" + cantactRenBianJiData.msg);
        // Fields are filled only on the first positive status, so later reloads keep what was
        // edited. A null groups list leaves both lists with their previous adapters.
        if (cantactRenBianJiData.status > 0) {
            if (!memberFieldsFilled) {
                memberFieldsFilled = true;
                text_name.setText(cantactRenBianJiData.memberInfo.memberName);
                text_phone.setText(cantactRenBianJiData.memberInfo.memberMobile);
                text_bumen.setText(cantactRenBianJiData.memberInfo.memberTeamName);
            }
            if (cantactRenBianJiData.memberInfo.groups != null) {
                // Both lists get their own adapter over the same groups list. Their row positions
                // line up with memberInfo.groups, which onItemClick indexes directly.
                myAdapter = new CantactRenBianAdapter(CantactRenBianJiActivity.this, cantactRenBianJiData.memberInfo.groups);
                listview.setAdapter(myAdapter);
            }

            // 接收数据 显示在lisview--- delete
            if (cantactRenBianJiData.memberInfo.groups != null) {
                myAdapter_delete = new CantactRenBianAdapter(CantactRenBianJiActivity.this, cantactRenBianJiData.memberInfo.groups);
                listview_delete.setAdapter(myAdapter_delete);
            }
        }
    }

    // 修改资料后接受返回通知----------------------
    @Subscribe
    public void onEventMainThread(RenBianJiEvent event) {
        // The payload comes from getObejct as named on the event class. A positive status means
        // the edit was saved, and the screen closes.
        ModelData modelData = (ModelData) event.getObejct();
        if (modelData.status > 0) {
            System.out.println("管理修改资料send内容是：" + modelData.status);
            this.finish();
        }
    }

    //     删除团队成员的回调----
    @Subscribe
    public void onEventMainThread(ManagerDeleteCantactEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        // Closing on success means the delete list never has to be refreshed after a removal.
        if (modelData.status > 0) {
            System.out.println("删除团队成员get通知内容是：" + modelData.msg);
            this.finish();
        }
    }

    @
            Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_cantact_title:
                finish();
                break;
            case R.id.text_commit_cantact_ren_bianji:
                setCommit();
                break;
            case R.id.linear_next_cantact_ren_bianji:
                // Guards the memberInfo read below until some member response has arrived.
                if (cantactRenBianJiData == null) {
                    break;
                }
                Intent intent = new Intent(CantactRenBianJiActivity.this, WorkRsBuMenActivity.class);
                // The team id comes from the loaded member data, not from the team_id extra.
                intent.putExtra("teamId", cantactRenBianJiData.memberInfo.teamId);
                // Request code 3 is the only code onActivityResult handles.
                startActivityForResult(intent, 3);
                break;
            case R.id.relative_delete_cantact_person_infor:
                relative_list_delete.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_delete_quxiao:

                relative_list_delete.setVisibility(View.GONE);
                break;
        }
    }

    private void setCommit() {
        // Inputs are trimmed, so a name or phone made only of spaces counts as empty and is
        // refused.
        String string_name = text_name.getText().toString().trim();
        String string_phone = text_phone.getText().toString().trim();
        String string_zhiwei = edit_zhiwei.getText().toString().trim();
        if (TextUtils.isEmpty(string_name)) {
            Toast.makeText(CantactRenBianJiActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(string_phone)) {
            Toast.makeText(CantactRenBianJiActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // This checks the name returned by the picker, not the department text shown from the
        // loaded data. A commit is therefore refused until a department has been picked in this
        // session.
        if (TextUtils.isEmpty(rsBuMenName)) {
            Toast.makeText(CantactRenBianJiActivity.this, "部门不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a cached token the method returns with no message, and the loading dialog is not
        // shown.
        if (!TextUtils.isEmpty(CacheUtils.getString(CantactRenBianJiActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(CantactRenBianJiActivity.this, "加载中...", true, true, false, true).show();
            // The job title field is never prefilled, so the title sent is whatever was typed,
            // possibly empty. Team id comes from the loaded data and department id from the
            // picker.
            UrlRequestUtils.setRenBianJi(CantactRenBianJiActivity.this, uid, cantactRenBianJiData.memberInfo.teamId, rsBuMenId, "" + string_zhiwei, string_phone, string_name, dialog);
        }
    }

    @
            Override
    protected void onStart() {
        super.onStart();
        // Reloading here refreshes the lists after any child screen returns. memberFieldsFilled
        // keeps the typed fields from being overwritten.
        initData();
    }

    @
            Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 接收部门id和name
    @
            Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data and uses request code 3 is used; resultCode is not
        // checked. A picker that returns no intent leaves the department unchanged.
        if (data != null) {
            if (requestCode == 3) {
                if (data != null) {
                    rsBuMenName = data.getStringExtra("rsBuMenName");
                    rsBuMenId = data.getStringExtra("rsBuMenId");
                    text_bumen.setText(rsBuMenName);
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent's id tells which list was tapped.
        switch (parent.getId()) {
            case R.id.listview:     // 跳转到部门
                // Only manager_level 1 may open a group for editing. Every other value just shows
                // the permission toast.
                if (manager_level == 1) {   // 判断是否为boss
                    Intent intent = new Intent(CantactRenBianJiActivity.this, WorkRsBuMenActivity.class);
                    // The position indexes the groups of the latest response, the same list the
                    // adapter was built from.
                    intent.putExtra("uid", cantactRenBianJiData.memberInfo.groups.get(position).uid);
                    intent.putExtra("mygroupid", cantactRenBianJiData.memberInfo.groups.get(position).groupId);
                    intent.putExtra("teamId", team_id);
                    // Marker extra whose key and value are both "EditGoup", telling
                    // WorkRsBuMenActivity it was opened for editing a group.
                    intent.putExtra("EditGoup", "EditGoup");
                    startActivity(intent);
                } else {
                    Toast.makeText(CantactRenBianJiActivity.this, "权限不足，不可操作,boss才有这个权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.listview_delete:  // 删除条目
                if (manager_level == 1) {   // 判断是否为boss
                    if (!TextUtils.isEmpty(CacheUtils.getString(CantactRenBianJiActivity.this, TOKEN, null))) {
                        // Both the group id and the member uid must be non-empty. Otherwise the
                        // tap is ignored with no message.
                        if (!TextUtils.isEmpty(cantactRenBianJiData.memberInfo.groups.get(position).groupId) &&
                                !TextUtils.isEmpty(cantactRenBianJiData.memberInfo.groups.get(position).uid)) {
                            // 两个id都不为空然后加载
                            Dialog dialog = DialogUIUtils.showLoading(CantactRenBianJiActivity.this, "加载中...", true, true, false, true).show();
                            UrlRequestUtils.setManagerDeleteCantact(CantactRenBianJiActivity.this,
                                    cantactRenBianJiData.memberInfo.groups.get(position).groupId,
                                    cantactRenBianJiData.memberInfo.groups.get(position).uid, dialog);
                        }
                    } else {
                        Toast.makeText(CantactRenBianJiActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CantactRenBianJiActivity.this, "权限不足，不可操作,boss才有这个权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
