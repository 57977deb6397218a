/*
 * Runs a single screen in one of three modes, chosen by Intent extras read in onStart: adding a
 * recruitment posting, viewing or saving an existing posting with approve and reject buttons, or
 * viewing an interview sheet. Each server call goes through UrlRequestUtils with a loading dialog,
 * and each result comes back as an EventBus event that one of the onEventMainThread overloads
 * handles. Approvers and CC recipients are picked in CantactLookActivity and returned through
 * onActivityResult, and tapping a row removes that person. The editJob field, set in onStart,
 * decides both what onStart loads and which request setCommit sends.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.adapter.WorkJobSprDetailAdapter;
import com.dalvevel.oa.event.JobEditAgreeEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkJobAddEvent;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkJobAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView pic_back;
    private TextView text_title, text_commit, text_start_time, text_end_time, text_commit_agree, text_commit_unagree;
    private EditText edixt_title, edit_number, edit_money, edit_zhuanye, edit_address, edit_content, edit_xueli_work, edit_luqu_number, edit_pay_feiyong;
    /**
     * Key for the cached login token; every request method first checks that the cached value is
     * non-empty and otherwise shows a not-logged-in toast or does nothing.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Approvers returned by the picker. It stays null until a pick comes back, and setCommit
     * refuses to submit a new posting while it is null.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private ArrayList<CantactBean> arr_chaosong;
    private RelativeLayout relative_shenppi, relative_chaosong;
    private LinearLayout linear_commit_look, linear_start_time, linear_end_time;
    private ListView listview_shenppi, listview_chaosong;
    private WorkCreateTeamAdapter myAdapter_sp, myAdapter_cs;
    /**
     * Name-to-id map of approvers sent with the request. setCommit rebuilds it only when adding a
     * new posting.
     */
    private JSONObject jsonShenPi = null;
    private JSONObject jsonChaoSong = null;
    /**
     * Key for the cached team id, which is passed to the contact picker and required before any
     * detail request is made.
     */
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_add);
        TitleUtils.setActionbarStatus(WorkJobAddActivity.this);

        initView();
    }

    private void initView() {
        // Registers here, during onCreate, so the subscriber methods can receive request results;
        // onDestroy unregisters to balance this.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);

        edixt_title = (EditText) findViewById(R.id.edit_title_work_train_add);
        edit_number = (EditText) findViewById(R.id.edit_number_work_train_add);
        edit_money = (EditText) findViewById(R.id.edit_money_work_train_add);
        edit_zhuanye = (EditText) findViewById(R.id.edit_zhuanye_work_train_add);
        edit_address = (EditText) findViewById(R.id.edit_address_work_train_add);
        edit_content = (EditText) findViewById(R.id.edit_content_work_train_add);
        text_commit = (TextView) findViewById(R.id.text_commit_work_targer_add);

        edit_xueli_work = (EditText) findViewById(R.id.edit_xueli_work_train_add);
        edit_luqu_number = (EditText) findViewById(R.id.edit_luqu_number_work_train_add);
        edit_pay_feiyong = (EditText) findViewById(R.id.edit_pay_feiyong_work_train_add);

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);

        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);

        linear_commit_look = (LinearLayout) findViewById(R.id.linear_commit_look);
        text_commit_agree = (TextView) findViewById(R.id.text_commit_agree);
        text_commit_unagree = (TextView) findViewById(R.id.text_commit_unagree);
        // Separator views that are shown and hidden together with the agree, reject and save
        // buttons in the detail handler.
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);
        linear_start_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);
        text_commit_agree.setOnClickListener(this);
        text_commit_unagree.setOnClickListener(this);
        //发送审批人监听
        relative_shenppi.setOnClickListener(this);
        //抄送人点击监听
        relative_chaosong.setOnClickListener(this);
        // Both picker lists are drawn without background or dividers so they blend into the form.
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);

        listview_shenppi.setDividerHeight(0);


        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);

        // Both lists share this activity as item listener; onItemClick tells them apart by the
        // parent's id.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);

        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();

        pic_back.setOnClickListener(this);
        text_title.setText("添加招聘");
        text_commit.setOnClickListener(this);

        // Starts the maps empty, so an edit-mode save, which skips the map building in setCommit,
        // still sends non-null objects.
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
    }

    /**
     * Result of an add or save request. A positive status closes the screen; otherwise the message
     * is only logged and the form stays open.
     */
    @Subscribe
    public void onEventMainThread(WorkJobAddEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        System.out.println("添加招聘get-通知内容是：" + modelData.msg);
        if (modelData.status > 0) {
            finish();
        }
    }

    /**
     * Result of setAgree. The server message is toasted in both cases, and the screen closes only
     * on a positive status.
     */
    @Subscribe
    public void onEventMainThread(JobEditAgreeEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        if (modelData.status > 0) {
            Toast.makeText(WorkJobAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(WorkJobAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Detail loaded by setRequestRecordList. It is kept because setAgree reads adver_id from it,
     * and because onStart skips reloading once it is set.
     */
    private WorkJobManagerData workJobManagerData;

    /**
     * Fills the form from the first entry of res only, so a positive status is expected to come
     * with at least one entry.
     */
    @Subscribe
    public void onEventMainThread(WorkJobManagerEvent event) {
        workJobManagerData = (WorkJobManagerData) event.getObejct();
        System.out.println("招聘detail-get通知成功内容是：" + workJobManagerData.msg);
        if (workJobManagerData.status > 0) {
            // is_spr of 1 reveals the approve and reject buttons, and auth_level of 1 keeps the
            // save button; any other auth_level hides save and its separator.
            if (workJobManagerData.is_spr == 1) {
                text_commit_agree.setVisibility(View.VISIBLE);
                text_commit_unagree.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            }
            if (workJobManagerData.auth_level == 1) {
                text_commit.setVisibility(View.VISIBLE);
            } else {
                text_commit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }
            if (workJobManagerData.res.get(0).is_show == 1) {
                linear_commit_look.setVisibility(View.VISIBLE);
            } else {
                linear_commit_look.setVisibility(View.GONE);
            }

            // When the posting already has approvers, the picker row is made unclickable and the
            // list shows the stored approvers through a detail adapter. arr_shenpi stays null, so
            // onItemClick ignores taps on this list.
            if ((workJobManagerData.res.get(0).spr)!=null){
                relative_shenppi.setClickable(false);
                WorkJobSprDetailAdapter workJobSprDetailAdapter = new WorkJobSprDetailAdapter(WorkJobAddActivity.this, workJobManagerData.res.get(0).spr);
                listview_shenppi.setAdapter(workJobSprDetailAdapter);
            }
            // The loaded times are copied into the fields that setCommit sends, so a save keeps
            // them unless the user picks new ones.
            isStartTime = workJobManagerData.res.get(0).start_time;
            text_start_time.setText(isStartTime);

            isEndTime = workJobManagerData.res.get(0).end_time;
            text_end_time.setText(isEndTime);

            edixt_title.setText(workJobManagerData.res.get(0).job);
            edit_number.setText(workJobManagerData.res.get(0).num);
            edit_money.setText(workJobManagerData.res.get(0).cash);
            edit_zhuanye.setText(workJobManagerData.res.get(0).profession);
            edit_address.setText(workJobManagerData.res.get(0).address);
            edit_content.setText(workJobManagerData.res.get(0).remark);
            edit_xueli_work.setText(workJobManagerData.res.get(0).educate);
            edit_luqu_number.setText(workJobManagerData.res.get(0).record_num);
            edit_pay_feiyong.setText(workJobManagerData.res.get(0).pay);
        } else {
            Toast.makeText(WorkJobAddActivity.this, workJobManagerData.msg, Toast.LENGTH_SHORT).show();
            if (workJobManagerData.is_spr == 1) {
                text_commit_agree.setVisibility(View.VISIBLE);
                text_commit_unagree.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            }
            if (workJobManagerData.auth_level == 1) {
                text_commit.setVisibility(View.VISIBLE);
            } else {
                text_commit.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.linear_start_time_work_qing_jiag:
                setStartTime();
                break;
            case R.id.linear_end_time_work_qing_jiag:
                endStartTime();
                break;

            case R.id.pic_back_work:
                this.finish();
                break;

            case R.id.relative_shenppi_work_qing_jiag:
                setShenPiActivity();
                break;

            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;

            case R.id.text_commit_work_targer_add:
                setCommit();
                break;

            case R.id.text_commit_agree:
                // The decision is passed as a string: "1" approves and "0" rejects.
                setAgree("1");
                break;

            case R.id.text_commit_unagree:
                setAgree("0");
                break;
        }
    }

    /**
     * 同意,不同意接口调用
     */
    private void setAgree(String is_agree) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, TOKEN, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkJobAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setJobEditAgree(WorkJobAddActivity.this, workJobManagerData.res.get(0).adver_id, is_agree, loadingDialog);
        } else {
            Toast.makeText(WorkJobAddActivity.this, "还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the contact picker for CC recipients with request code 4; onActivityResult reads the
     * chosen list from the "rs_chaosong_arr" extra.
     */
    private void setChaoSongActivity() {
        Intent chaosong = new Intent(WorkJobAddActivity.this, CantactLookActivity.class);
        chaosong.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        chaosong.putExtra("teamId", CacheUtils.getString(WorkJobAddActivity.this, WORKTEAMID, null));
        startActivityForResult(chaosong, 4);
    }

    /**
     * Same picker for approvers under request code 5, with the result read from "rs_shenpi_arr".
     */
    private void setShenPiActivity() {
        Intent sg = new Intent(WorkJobAddActivity.this, CantactLookActivity.class);
        sg.putExtra("teamId", CacheUtils.getString(WorkJobAddActivity.this, WORKTEAMID, null));
        sg.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(sg, 5);
    }

    //开始时间
    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkJobAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime = time;
                text_start_time.setText(time);
            }
        });
        dateChooseWheelViewDialog.setDateDialogTitle("开始时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    //结束时间
    private void endStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkJobAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isEndTime = time;
                text_end_time.setText(time);
            }
        });
        dateChooseWheelViewDialog.setDateDialogTitle("结束时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    //审批人、抄送人选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-null data for codes 5 or 4 replaces the whole list
        // and its adapter, so picking again discards earlier choices.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5 && data != null) {
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");

            myAdapter_sp = new WorkCreateTeamAdapter(WorkJobAddActivity.this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null) {
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");

            myAdapter_cs = new WorkCreateTeamAdapter(WorkJobAddActivity.this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
    }


    /**
     * 保存
     */
    private void setCommit() {


        String title = edixt_title.getText().toString().trim();
        String number = edit_number.getText().toString().trim();
        String money = edit_money.getText().toString().trim();
        String zhuanye = edit_zhuanye.getText().toString().trim();
        String address = edit_address.getText().toString().trim();
        String content = edit_content.getText().toString().trim();
        String xueli = edit_xueli_work.getText().toString().trim();
        String luquNumber = edit_luqu_number.getText().toString().trim();
        String feiyong = edit_pay_feiyong.getText().toString().trim();


        if (TextUtils.isEmpty(editJob)) {
            if (arr_shenpi == null) {
                Toast.makeText(WorkJobAddActivity.this, "请填选择审批人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (arr_chaosong == null) {
                Toast.makeText(WorkJobAddActivity.this, "请填选择抄送人", Toast.LENGTH_SHORT).show();
                return;
            }


            jsonShenPi = new JSONObject();
            jsonChaoSong = new JSONObject();
            // Names are the JSON keys, so two people with the same name keep only the last id; for
            // example Li→3 then Li→7 leaves {"Li":7}.
            for (CantactBean bean : arr_shenpi) {
                try {
                    jsonShenPi.put(bean.getName(), bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (CantactBean bean : arr_chaosong) {
                try {
                    jsonChaoSong.put(bean.getName(), bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The edit branch returns after sending so the add request below is never sent as well.
        if ((!TextUtils.isEmpty(editJob))) {
            if (!TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, TOKEN, null))) {
                Dialog loadingDialog = DialogUIUtils.showLoading(WorkJobAddActivity.this, "加载中...", true, true, false, true).show();

                UrlRequestUtils.setWorkJobAdd(WorkJobAddActivity.this, title, number, money, zhuanye, address,
                        content, jsonShenPi, jsonChaoSong, jobId, xueli, luquNumber, feiyong, isStartTime, isEndTime, loadingDialog);
            } else {
                Toast.makeText(WorkJobAddActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Reached only in add mode, after both picker lists have passed the null checks.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, TOKEN, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkJobAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobAdd(WorkJobAddActivity.this, title, number, money, zhuanye, address, content,
                    jsonShenPi, jsonChaoSong, "", xueli, luquNumber, feiyong, isStartTime, isEndTime, loadingDialog);
        } else {
            Toast.makeText(WorkJobAddActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_chaosong_work_qing_jiag:
                if (arr_chaosong != null) {
                    arr_chaosong.remove(position);
                    myAdapter_cs.notifyDataSetChanged();
                }
                break;

            case R.id.listview_shenppi_work_qing_jiag:
                if (arr_shenpi != null) {
                    arr_shenpi.remove(position);
                    myAdapter_sp.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * A non-empty editJob means an existing posting is open; jobId identifies it, and state is
     * forwarded to the detail request.
     */
    private String editJob, jobId, state;
    /**
     * Time strings shared by the date pickers, the detail handler and setCommit. They stay null
     * until one of these sets them.
     */
    private String isStartTime, isEndTime;
    private View view1, view2;

    /**
     * Extras are read on every start, not just once, and the detail request is skipped when data
     * is already loaded. Returning from the contact or date picker therefore does not overwrite
     * what the user has typed.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Intent activity = getIntent();
        editJob = activity.getStringExtra("EditJob");
        jobId = activity.getStringExtra("JobId");
        state = activity.getStringExtra("state");

        String job_watch_data = activity.getStringExtra("JobWatchData");
        String date = activity.getStringExtra("date");
        String date_type = activity.getStringExtra("date_type");
        String type = activity.getStringExtra("type");
        if (!TextUtils.isEmpty(editJob)) { //招聘详情
            // Edit mode hides both picker rows, so approvers and CC recipients cannot be changed
            // for an existing posting.
            relative_shenppi.setVisibility(View.GONE);
            relative_chaosong.setVisibility(View.GONE);
            text_title.setText("招聘详情");
            text_commit.setText("保存");
            if (workJobManagerData == null) {
                setRequestRecordList(jobId, "", state);
            }
        }
        // The interview sheet mode hides save and requests again on every start, because it has no
        // loaded-data guard.
        if (!TextUtils.isEmpty(job_watch_data)) { //面试单详情
            text_title.setText("面试单详情");
            text_commit.setVisibility(View.GONE);
            setRequestJobWatchData(date, date_type, type);
        }
    }

    private void setRequestRecordList(String jobId, String date, String state) {
        // Needs both a token and a team id; if either is missing it returns without a message, and
        // the form stays empty.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, WORKTEAMID, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkJobAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobManager(WorkJobAddActivity.this, jobId, date, state, loadingDialog);
        }
    }

    /**
     * 面试单详情
     */
    private void setRequestJobWatchData(String date, String date_type, String type) {
        // Same preconditions as the detail request. The reply event for this request is not
        // handled by this activity.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(WorkJobAddActivity.this, WORKTEAMID, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkJobAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setRequestJobWatchData(WorkJobAddActivity.this, date, date_type, type, loadingDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so events posted after the screen is gone are no longer delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
