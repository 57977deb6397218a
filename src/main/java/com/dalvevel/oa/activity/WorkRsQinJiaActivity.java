/*
 * Collects a leave request from a form and sends it once every required field is set. Department,
 * approvers and copy recipients come back from other screens through onActivityResult under
 * request codes 3, 5 and 4. Start and end times come from a wheel date dialog, and the leave type
 * comes from a popup menu. Each of these callbacks writes an activity field, and setCommit later
 * reads all of those fields together. Tapping a row in the approver or copy list removes that
 * contact from the list the submit step reads.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class handles both view clicks and list row clicks itself, and each switches on the id of
 * the view that fired.
 */
public class WorkRsQinJiaActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView text_title_work;
    private ImageView pic_back_work;
    private LinearLayout linear_frag_work_qing_jia;
    private LinearLayout linear_type_check;
    private ImageView pic_type_check;
    /**
     * True means the next tap on the type row opens the popup; false means the popup was opened
     * and the tap only flips the arrow back.
     */
    private boolean isTypeCheck = true;//标志请假类型菜单
    private LinearLayout linear_start_time;
    private LinearLayout linear_end_time;

    private TextView text_bumen;//部门
    private TextView text_commit;//提交申请
    private EditText edit_titele;//标题
    private TextView text_start_time;//开始时间
    private TextView text_end_time;//结束时间
    /**
     * Both time strings are null until the date dialog's callback fills them, and setCommit
     * rejects a null value.
     */
    private String isStartTime;
    private String isEndTime;
    private TextView edit_type_jia;//请假类型
    private EditText text_liyou;//请假理由
    /**
     * Null until a popup item is picked, then one of the five fixed labels set in handleLogic,
     * which is sent as is.
     */
    private String typeQinJia;//请假类型值
    private RelativeLayout relative_shenppi;//审批人
    private ListView listview_shenppi;
    private RelativeLayout relative_chaosong;//抄送人
    private ListView listview_chaosong;

    private CustomPopWindow mCustomPopWindow;
    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    /**
     * Both lists are null until their screen returns a result, and they are replaced wholesale
     * each time. onItemClick removes entries from these same lists, which the adapters also
     * display.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private ArrayList<CantactBean> arr_chaosong;
    /**
     * Set from the request code 3 result. Only the name is checked before submit, while the id is
     * what gets sent.
     */
    private String rsBuMenName;//人事部门
    private String rsBuMenId;
    /**
     * Keys into CacheUtils for the cached team id and login token.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    /**
     * Filled on submit as phone-to-id maps from the two contact lists.
     */
    private JSONObject jsonShenPi = null;
    private JSONObject jsonChaoSong = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_work_qing_jia);
        TitleUtils.setActionbarStatus(WorkRsQinJiaActivity.this);
        // Must run after setContentView, because iniView looks up views in that layout.
        iniView();
    }


    private void iniView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);//返回背景
        text_title_work = (TextView) findViewById(R.id.text_title_work);//title标题
        linear_frag_work_qing_jia = (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);//请假部门

        linear_type_check = (LinearLayout) findViewById(R.id.linear_type_check_work_qing_jia);//请假类型
        pic_type_check = (ImageView) findViewById(R.id.pic_type_check_work_qing_jia);

        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);//开始时间
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);//结束时间
        edit_titele = (EditText) findViewById(R.id.edit_titele_jia_work_qing_jiag);//标题
        text_bumen = (TextView) findViewById(R.id.text_bumen_work_qing_jiag);//请假部门
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);//开始时间
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);//结束时间
        edit_type_jia = (TextView) findViewById(R.id.edit_type_jia_work_qing_jiag);//请假类型
        text_liyou = (EditText) findViewById(R.id.text_liyou_time_work_qing_jiag);//请假理由
        text_commit = (TextView) findViewById(R.id.text_commit_jia_work_qing_jiag);//提交申请

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);//审批人
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);//审批人填充

        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);//抄送人
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);//抄送人字段


        // Every clickable part of the form routes to onClick, which dispatches by view id.
        linear_frag_work_qing_jia.setOnClickListener(this);
        text_title_work.setText("请假申请");
        pic_back_work.setOnClickListener(this);
        linear_type_check.setOnClickListener(this);//请假类型
        linear_start_time.setOnClickListener(this);//开始时间
        linear_end_time.setOnClickListener(this);//结束时间
        text_commit.setOnClickListener(this);//提交请假申请
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);

        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);
        // A row tap goes to onItemClick, which deletes that contact from its list.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);

        // Rebuilt and filled each time the form is submitted.
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_frag_work_qing_jia://请假部门
                Intent intent = new Intent(WorkRsQinJiaActivity.this, WorkRsBuMenActivity.class);
                // The team id may be null if nothing is cached, and it is forwarded as is; request
                // code 3 matches the department branch in onActivityResult.
                String teamID = CacheUtils.getString(this, WORKTEAMID, null);
                intent.putExtra("teamId", teamID);
                startActivityForResult(intent, 3);
                break;
            case R.id.linear_type_check_work_qing_jia://请假类型
                setTypeCheck();
                break;
            case R.id.linear_start_time_work_qing_jiag://开始时间
                setStartTime();
                break;
            case R.id.linear_end_time_work_qing_jiag://结束时间
                endStartTime();
                break;
            case R.id.text_commit_jia_work_qing_jiag://提交申请
                setCommit();
                break;
            case R.id.relative_shenppi_work_qing_jiag://审批人
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag://抄送人
                setChaoSongActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 执行提交操作
     */
    private void setCommit() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String title = edit_titele.getText().toString().trim();
        String reason = text_liyou.getText().toString().trim();
        // The checks run in a fixed order, and the first one that fails shows its toast and
        // returns, so the user sees one problem at a time.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请假标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rsBuMenName)) {
            Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(isStartTime)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(isEndTime)) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(typeQinJia)) {
            Toast.makeText(this, "请选择请假类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请填写请假原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing or empty approver list is rejected.
        if (arr_shenpi == null || arr_shenpi.isEmpty()) {
            Toast.makeText(this, "请填选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        // The copy list only needs to have come back once; an empty list passes, unlike the
        // approver list. For example, pick two copy recipients and tap both rows away:
        // arr_chaosong is empty, the check passes and jsonChaoSong is sent as {}.
        if (arr_chaosong == null) {
            Toast.makeText(this, "请填选择抄送人", Toast.LENGTH_SHORT).show();
            return;
        }
        // The objects are rebuilt from the current lists on each submit. Keys are phone numbers,
        // so two contacts with the same phone leave only the last id.
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
        // A put that throws is logged and only that contact is skipped, so the loop goes on with
        // the rest.
        for (CantactBean cantactBean : arr_shenpi) {
            try {
                jsonShenPi.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean cantactBean : arr_chaosong) {
            try {
                jsonChaoSong.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("标题=" + title + ",部门=" + rsBuMenName + ",开始时间=" + isStartTime + ",结束时间=" + isEndTime + ",请假类型=" + typeQinJia + ",请假理由=" + reason + ",审批人=" + arr_shenpi.toString());
        // Without a cached token nothing is sent and only a toast appears; with one, a loading
        // dialog is shown and handed to the request together with the form values.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog waitDia = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setRsQinJia(this, title, CacheUtils.getString(this, WORKTEAMID, null), rsBuMenId, isStartTime, isEndTime, typeQinJia, reason, jsonShenPi, jsonChaoSong, "2", waitDia);
        } else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 抄送人
     */
    private void setChaoSongActivity() {
        Intent intentCantact = new Intent(WorkRsQinJiaActivity.this, CantactLookActivity.class);
        // The marker extra and request code 4 pair this launch with the rs_chaosong_arr result
        // read in onActivityResult.
        intentCantact.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        String teamID = CacheUtils.getString(this, WORKTEAMID, null);
        intentCantact.putExtra("teamId", teamID);
        startActivityForResult(intentCantact, 4);
    }

    /**
     * 审批人activity
     */
    private void setShenPiActivity() {
        Intent intentCantact = new Intent(WorkRsQinJiaActivity.this, CantactLookActivity.class);
        String teamID = CacheUtils.getString(this, WORKTEAMID, null);
        intentCantact.putExtra("teamId", teamID);
        // Same contact screen as for copy recipients, but with a different marker and request code
        // 5, whose result is read as rs_shenpi_arr.
        intentCantact.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(intentCantact, 5);
    }

    /**
     * 选择开始时间
     */
    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkRsQinJiaActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        // The chosen string is kept for submit and also shown on screen;
                        // longTimeChecked is ignored.
                        isStartTime = time;
                        text_start_time.setText(time);
                    }
                });
        dateChooseWheelViewDialog.setDateDialogTitle("开始时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    /**
     * 选择结束时间
     */
    private void endStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkRsQinJiaActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isEndTime = time;
                        text_end_time.setText(time);
                    }
                });
        dateChooseWheelViewDialog.setDateDialogTitle("结束时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }


    /**
     * 设置请假类型
     */
    private void setTypeCheck() {
        // The popup opens only while isTypeCheck is true. The flag starts true, so the first tap
        // shows the menu. Picking a type resets the flag; otherwise later taps alternate between
        // resetting the arrow and showing the menu.
        if (isTypeCheck) {
            // The popup view is inflated anew on every opening, and handleLogic wires its items
            // before it is shown.
            View contentView = LayoutInflater.from(WorkRsQinJiaActivity.this).inflate(R.layout.pop_menu_rs_qingjia, null);
            handleLogic(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(WorkRsQinJiaActivity.this).setView(contentView).create()
                    .showAsDropDown(pic_type_check, 0, 20);
            pic_type_check.setImageResource(R.drawable.work_shenpi_shouqi);
            isTypeCheck = false;
        } else {
            pic_type_check.setImageResource(R.drawable.work_shenpi_xiala);
            isTypeCheck = true;
        }
    }

    /**
     * 处理popwindow弹框事件
     */
    private void handleLogic(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any item tap closes the popup and resets the flag and arrow before the switch,
                // so the next tap on the type row opens the menu again.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                isTypeCheck = true;
                pic_type_check.setImageResource(R.drawable.work_shenpi_xiala);
                switch (v.getId()) {
                    case R.id.menu1_qingjia:
                        typeQinJia = "病假";
                        edit_type_jia.setText(typeQinJia);
                        break;
                    case R.id.menu2_qingjia:
                        typeQinJia = "事假";
                        edit_type_jia.setText(typeQinJia);
                        break;
                    case R.id.menu3_qingjia:
                        typeQinJia = "调休假";
                        edit_type_jia.setText(typeQinJia);
                        break;
                    case R.id.menu4_qingjia:
                        typeQinJia = "年休假";
                        edit_type_jia.setText(typeQinJia);
                        break;
                    case R.id.menu5_qingjia:
                        typeQinJia = "婚假";
                        edit_type_jia.setText(typeQinJia);
                        break;
                    default:
                        break;
                }
            }
        };
        // This runs when the popup is wired, so it prints the type chosen earlier, not the one
        // about to be picked.
        System.out.println("请假类型：" + typeQinJia);
        contentView.findViewById(R.id.menu1_qingjia).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_qingjia).setOnClickListener(listener);

        contentView.findViewById(R.id.menu3_qingjia).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4_qingjia).setOnClickListener(listener);
        contentView.findViewById(R.id.menu5_qingjia).setOnClickListener(listener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as leaving the other screen with back, is ignored;
        // resultCode is not checked, so any result that carries data is applied.
        if (data != null) {
            if (requestCode == 3 && data != null) {
                rsBuMenName = data.getStringExtra("rsBuMenName");
                rsBuMenId = data.getStringExtra("rsBuMenId");
                text_bumen.setText(rsBuMenName);
            }
            if (requestCode == 5 && data != null) {
                // The new list replaces the old selection entirely. For example, if two approvers
                // were chosen and the screen then returns one, only that one remains, with a new
                // adapter bound to it.
                arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
                myAdapter_sp = new WorkCreateTeamAdapter(WorkRsQinJiaActivity.this, arr_shenpi);
                listview_shenppi.setAdapter(myAdapter_sp);
            }
            if (requestCode == 4 && data != null) {
                arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
                myAdapter_cs = new WorkCreateTeamAdapter(WorkRsQinJiaActivity.this, arr_chaosong);
                listview_chaosong.setAdapter(myAdapter_cs);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells the two lists apart. Removing from the list the adapter shows and
        // then notifying it drops the row on screen, and the same list is what setCommit reads.
        switch (parent.getId()) {
            case R.id.listview_shenppi_work_qing_jiag://审批人
                // Rows exist only after onActivityResult built the adapter from this list, so a
                // row can be tapped only once the list is set.
                arr_shenpi.remove(position);
                myAdapter_sp.notifyDataSetChanged();
                break;
            case R.id.listview_chaosong_work_qing_jiag://抄送人
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
                break;
        }
    }
}
