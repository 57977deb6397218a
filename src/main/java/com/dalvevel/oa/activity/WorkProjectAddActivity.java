/*
 * Form that creates a project, or edits one when the intent carries a non-empty "projectEdit"
 * extra, with text fields for name, money, time, jieduan and jilv plus a linked customer. The
 * customer is picked in WorkProjectAddCustActivity, started with request code 4, and its reply
 * fills customer_name and customer_id. On commit, every field is read and passed with the customer
 * id and a loading dialog to UrlRequestUtils.setWorkProjectAdd. The outcome arrives as a
 * WorkProjectAddEvent on the EventBus, which closes the form on success and only shows a toast on
 * failure. EventBus registration happens during view setup and is undone in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkProjectAddEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加或者编辑项目
 */

public class WorkProjectAddActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;
    private LinearLayout linear_kehu_name;
    private EditText edit_name, edit_jilv, edit_time, edit_money, edit_jieduan;
    /**
     * customer_id stays null until a customer is picked or edit mode prefills it, and setCommit
     * passes it on as it is.
     */
    private String customer_name, customer_id;
    private TextView text_commit, text_kehu_name;
    private LinearLayout linear_start_time;
    /**
     * Written by the date dialog callback, but setCommit reads edit_time's text instead of this
     * field.
     */
    private String isStartTime;
    private static final String TOKEN = "TOKEN";
    /**
     * A non-empty value selects edit mode both in initEditData and in setCommit.
     */
    private String projectEdit;
    private String projectId;
    private String projectCustomer;
    private String projectCustomerId;
    private String projectName;
    private String projectMoney;
    private String projectTime;
    private String projectJieDuan;
    private String projectJiLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_project_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        linear_kehu_name = (LinearLayout) findViewById(R.id.linear_kehu_name_next);

        edit_name = (EditText) findViewById(R.id.edit_name3_cantact_add_kehu);
        edit_money = (EditText) findViewById(R.id.edit_phone3_cantact_add_kehu);
        edit_time = (EditText) findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
        edit_jieduan = (EditText) findViewById(R.id.edit_jieduan_cantact_add_kehu);
        edit_jilv = (EditText) findViewById(R.id.edit_jilv_cantact_add_kehu);

        text_commit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
        text_kehu_name = (TextView) findViewById(R.id.text_kehu_name_cantact_add_kehu);
        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);

        pic_back_work.setOnClickListener(this);
        text_title_work.setText("添加项目");
        text_commit.setOnClickListener(this);
        linear_kehu_name.setOnClickListener(this);
        text_kehu_name.setOnClickListener(this);
        linear_start_time.setOnClickListener(this);
        // Must run after the views are found and after the "添加项目" title is set, so that edit mode
        // can prefill the fields and replace the title with "编辑项目".
        initEditData();
    }

    @Subscribe
    public void onEvntMainThread(WorkProjectAddEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        // A status above 0 counts as success. A success closes the form and shows the server
        // message, while a failure keeps it open so the user can retry.
        if (modelData.status > 0) {
            System.out.println("添加（编辑）项目get通知内容是：" + modelData.msg);
            // The toast after finish still shows because finish only schedules the activity's
            // destruction.
            finish();
            Toast.makeText(WorkProjectAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(WorkProjectAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_kehu_name_cantact_add_kehu:
            case R.id.linear_kehu_name_next:
                // Request code 4 is the value onActivityResult checks before reading the picked
                // customer.
                startActivityForResult(new Intent(WorkProjectAddActivity.this, WorkProjectAddCustActivity.class), 4);
                break;
            case R.id.text_edit_cantact_add_kehu:
                setCommit();
                break;
            case R.id.linear_start_time_work_qing_jiag:
                setStartTime();
                break;
        }
    }

    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(
                this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                isStartTime = time;
                // Because setCommit reads this field's text, a date typed by hand is sent the same
                // way as a picked one.
                edit_time.setText(time);
            }
        });
        dateChooseDialog.setDateDialogTitle("预计签单时间");
        dateChooseDialog.showDateChooseDialog();
    }

    private void setCommit() {
        // Values are only trimmed, so empty fields are sent as empty strings with no check here.
        String project_name = edit_name.getText().toString().trim();
        String startTime = edit_time.getText().toString().trim();
        String edit_phone3_project = edit_money.getText().toString().trim();
        String edit_jieduan_project = edit_jieduan.getText().toString().trim();
        String project_jilv = edit_jilv.getText().toString().trim();
        // The projectId is sent only in edit mode with a cached token. Every other case, including
        // edit mode without a token, sends an empty id.
        if (!TextUtils.isEmpty(projectEdit) && !TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog pDialog = DialogUIUtils.showLoading(WorkProjectAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkProjectAdd(WorkProjectAddActivity.this, projectId, project_name, customer_id, edit_phone3_project, startTime, edit_jieduan_project, project_jilv, pDialog);
        } else {
            Dialog pDialog = DialogUIUtils.showLoading(WorkProjectAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkProjectAdd(WorkProjectAddActivity.this, "", project_name, customer_id, edit_phone3_project, startTime, edit_jieduan_project, project_jilv, pDialog);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initEditData() {
        Intent intent = getIntent();
        // Missing extras come back as null, and they are applied to the views only when
        // projectEdit is non-empty.
        projectEdit = intent.getStringExtra("projectEdit");
        projectId = intent.getStringExtra("projectId");
        projectCustomerId = intent.getStringExtra("projectCustomerId");
        projectName = intent.getStringExtra("projectName");
        projectCustomer = intent.getStringExtra("projectCustomer");
        projectMoney = intent.getStringExtra("projectMoney");
        projectTime = intent.getStringExtra("projectTime");
        projectJieDuan = intent.getStringExtra("projectJieDuan");
        projectJiLv = intent.getStringExtra("projectJiLv");
        System.out.println("projectId=" + projectId);
        if (!TextUtils.isEmpty(projectEdit)) {
            edit_name.setText(projectName);
            edit_money.setText(projectMoney);
            edit_time.setText(projectTime);
            edit_jieduan.setText(projectJieDuan);
            edit_jilv.setText(projectJiLv);
            customer_name = projectCustomer;
            text_kehu_name.setText(customer_name);
            text_title_work.setText("编辑项目");
            // Taking the id from the intent lets an edit be committed without picking the customer
            // again.
            customer_id = projectCustomerId;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are checked, not resultCode. Leaving the picker with back
        // calls finish without setResult, so data is null and the current customer stays.
        if (requestCode == 4 && data != null) {
            customer_name = data.getStringExtra("customer_name");
            customer_id = data.getStringExtra("customer_id");
            text_kehu_name.setText(customer_name);
        }
    }
}
