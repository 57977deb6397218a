/*
 * Runs a field-work request form: the user enters a title and reason, picks a department, start
 * and end times, a request type, approvers and CC recipients, then submits them in one request.
 * The department and both contact lists come back from child screens through onActivityResult
 * under request codes 3, 5 and 4. Times come from a wheel date dialog, and the type comes from a
 * dropdown popup. Tapping a row in either contact list removes that person. Submit checks the
 * fields in a fixed order, builds phone-to-id JSON maps for both lists, and sends them through
 * UrlRequestUtils only when a login token is cached.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.PopupWindow;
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

public class WorkRsWaiQinActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Keys into CacheUtils: TOKEN is only tested for being non-empty before a submit, and
     * WORKTEAMID supplies the team id passed to every child screen and sent with the request.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private LinearLayout linear_frag_work_qing_jia;
    private Context context;
    private EditText edit_titele;
    private TextView edit_type_jia;
    private EditText text_liyou;
    private TextView text_commit;
    private RelativeLayout relative_shenppi;
    private ListView listview_shenppi;
    private RelativeLayout relative_chaosong;
    private ListView listview_chaosong;
    private CustomPopWindow mCustomPopWindow;
    private LinearLayout linear_start_time;
    private LinearLayout linear_end_time;
    private TextView text_start_time;
    private TextView text_end_time;
    private ImageView pic_type_check;
    /**
     * True means the next tap on the type row opens the dropdown, and false means it is open; it
     * goes back to true whenever the popup closes.
     */
    private boolean isTypeCheck = true;
    /**
     * Null until a dropdown item is picked, then one of the two labels set in handleLogic; submit
     * refuses while it is empty.
     */
    private String typeQinJia;
    /**
     * Both times are stored exactly as the date dialog returns them and sent as text; submit
     * checks only that each one is non-empty.
     */
    private String isStartTime;
    private String isEndTime;
    private TextView text_bumen;
    private LinearLayout linear_type_check;
    /**
     * The name is shown and used by validation, while the id is what the request sends; both come
     * from the department screen's result.
     */
    private String rsBuMenName;
    private String rsBuMenId;
    /**
     * Replaced whole by each result from the contact picker, then shrunk in place by onItemClick,
     * which changes the same list the adapter displays.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    private ArrayList<CantactBean> arr_chaosong;
    private JSONObject jsonShenPi;
    private JSONObject jsonChaoSong;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_work_wai_qing);
        TitleUtils.setActionbarStatus(this);
        iniView();
    }

    private void iniView() {
        //上一个页面
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        //title页面
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        //添加部门
        linear_frag_work_qing_jia = (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);
        //请假类别
        linear_type_check = (LinearLayout) findViewById(R.id.linear_type_check_work_qing_jia);
        //下拉箭头
        pic_type_check = (ImageView) findViewById(R.id.pic_type_check_work_qing_jia);
        //开始时间
        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
        //结束时间
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);
        //请假标题
        edit_titele = (EditText) findViewById(R.id.edit_titele_jia_work_qing_jiag);
        //部门
        text_bumen = (TextView) findViewById(R.id.text_bumen_work_qing_jiag);
        //开始时间
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
        //结束时间
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);
        //请假类别
        edit_type_jia = (TextView) findViewById(R.id.edit_type_jia_work_qing_jiag);
        //请假理由
        text_liyou = (EditText) findViewById(R.id.text_liyou_time_work_qing_jiag);
        //提交
        text_commit = (TextView) findViewById(R.id.text_commit_jia_work_qing_jiag);
        //审批人
        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        //审批人ListView
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);

        //抄送人
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        //抄送人ListView
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);

        linear_frag_work_qing_jia.setOnClickListener(this);
        text_title_work.setText("外勤申请");
        pic_back_work.setOnClickListener(this);
        //请假类别
        linear_type_check.setOnClickListener(this);
        //开始时间
        linear_start_time.setOnClickListener(this);
        //结束时间
        linear_end_time.setOnClickListener(this);
        //审批人
        relative_shenppi.setOnClickListener(this);
        //抄送人
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);
        text_commit.setOnClickListener(this);
        // Both lists share this activity as item listener; onItemClick tells them apart by the
        // ListView id.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);
        // These are built here and rebuilt by setCommit on every submit.
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable row; the cases map view ids to actions, and an
        // unmatched id does nothing.
        switch (v.getId()){
            case R.id.pic_back_work:
                //back 上一个页面
                finish();
                break;
            case R.id.linear_frag_work_qing_jia:
                //部门选择
                Intent intent = new Intent(WorkRsWaiQinActivity.this,WorkRsBuMenActivity.class);
                // The team id is read from the cache on each tap; if it was never stored, the
                // extra is null.
                intent.putExtra("teamId", CacheUtils.getString(this, WORKTEAMID,null));
                // Request code 3 marks the department pick in onActivityResult, beside 4 for CC
                // and 5 for approvers.
                startActivityForResult(intent,3);
                break;
            case R.id.linear_end_time_work_qing_jiag:
                //结束时间
                endStartTime();
                break;
            case R.id.linear_start_time_work_qing_jiag:
                //开始时间
                setStartTime();
                break;
            case R.id.linear_type_check_work_qing_jia:
                //选择请假类型
                setTypeCheck();
                break;
            case R.id.relative_shenppi_work_qing_jiag:
                //提交审批人选择界面
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                //提交抄送人选择界面
                setChaoSongActivity();

                break;
            case R.id.text_commit_jia_work_qing_jiag:
                //提交
                 setCommit();
                break;
        }
    }

    /**提交*/
    private void setCommit() {
        // Validation runs top to bottom and stops at the first gap with a toast, so one missing
        // field is reported at a time. For example, with a title but no department, only the
        // department toast appears even if the times are also missing.
        String titleName = edit_titele.getText().toString().trim();
        String liYou = text_liyou.getText().toString().trim();
        if (TextUtils.isEmpty(titleName)) {
            Toast.makeText(this,"请假标题不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(rsBuMenName)){
            Toast.makeText(this,"请选择部门",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(isStartTime)) {
            Toast.makeText(this,"请选择开始时间",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(isEndTime)) {
            Toast.makeText(this,"请选择结束时间",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(typeQinJia)) {
            Toast.makeText(this,"请选择请假类型",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(liYou)) {
            Toast.makeText(this,"请填写请假原因",Toast.LENGTH_SHORT).show();
            return;
        }else if (arr_shenpi == null || arr_shenpi.isEmpty()) {
            Toast.makeText(this,"请填选择审批人",Toast.LENGTH_SHORT).show();
            return;
        }else if (arr_chaosong == null) {
            Toast.makeText(this,"请填选择抄送人",Toast.LENGTH_SHORT).show();
            return;
        }

        // Fresh objects on each submit, so no entry from an earlier attempt is carried over. Keys
        // are phone numbers and values are ids, so two contacts with the same phone collapse into
        // one key and the later id wins.
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
        for (CantactBean cantactBean: arr_shenpi) {
            try {
                jsonShenPi.put(cantactBean.getPhone(),cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean cantactBean: arr_chaosong) {
            try {
                jsonChaoSong.put(cantactBean.getPhone(),cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("标题="+titleName+",部门="+rsBuMenName+",开始时间="+isStartTime+",结束时间="+isEndTime+",请假类型="+typeQinJia+",请假理由="+liYou+",审批人="+arr_shenpi.toString());
        // Only the presence of a cached token is checked; with none, nothing is sent and the form
        // keeps its values.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))) {
            // The loading dialog is passed on to the request call rather than closed here.
            final Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setRsQinJia(WorkRsWaiQinActivity.this, titleName, CacheUtils.getString(this, WORKTEAMID,null),rsBuMenId, isStartTime,
                    isEndTime, typeQinJia, liYou, jsonShenPi, jsonChaoSong,"1",dialog);
        }else {
            Toast.makeText(this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }

    }

    /**抄送人*/
    private void setChaoSongActivity() {
        Intent intent = new Intent(WorkRsWaiQinActivity.this,CantactLookActivity.class);
        // The CC list comes back in the rs_chaosong_arr extra under request code 4.
        intent.putExtra("RsQinJiaChaoSong","RsQinJiaChaoSong");
        intent.putExtra("teamId", CacheUtils.getString(WorkRsWaiQinActivity.this, WORKTEAMID,null));
        startActivityForResult(intent, 4);
    }

    /**审批人*/
    private void setShenPiActivity() {
        Intent intent = new Intent(WorkRsWaiQinActivity.this,CantactLookActivity.class);
        intent.putExtra("teamId", CacheUtils.getString(WorkRsWaiQinActivity.this, WORKTEAMID,null));
        // The approver list comes back in the rs_shenpi_arr extra under request code 5.
        intent.putExtra("RsQinJiaShenPi","RsQinJiaShenPi");
        startActivityForResult(intent, 5);
    }

    /**开始时间*/
    private void setStartTime() {
        // Each tap builds a new dialog; its callback overwrites the stored start time and its
        // label, and the long-time flag is not used.
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(WorkRsWaiQinActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isStartTime = time;
                        text_start_time.setText(time);
                    }

                });
        dateChooseDialog.setDateDialogTitle("开始时间");
        dateChooseDialog.showDateChooseDialog();
    }

    /**结束时间*/
    private void endStartTime() {
        // Same as the start picker, but the callback writes the end time and its label.
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(WorkRsWaiQinActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isEndTime = time;
                        text_end_time.setText(time);
                    }
                });
        dateChooseDialog.setDateDialogTitle("结束时间");
        dateChooseDialog.showDateChooseDialog();

    }

    /**
     * Each tap flips isTypeCheck, which starts true, and closing the menu sets it back to true.
     * When it is true, the menu is shown and the
     * arrow switches to the collapse icon. When it is false, only the arrow is reset and the flag
     * is set back to true.
     */
    private void setTypeCheck() {
        if (isTypeCheck){
            View  contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_rs_waiqin, null);
            // The menu items need their listeners before the view is handed to the popup builder.
            handleLogic(contentView);
            //下拉列表
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            pic_type_check.setImageResource(R.drawable.work_shenpi_xiala);
                            isTypeCheck = true;
                        }
                    })
                    .create()
                    .showAsDropDown(pic_type_check, 0, 20);
            // The arrow and flag change right after showing; the dismiss listener above undoes
            // both when the popup closes.
            pic_type_check.setImageResource(R.drawable.work_shenpi_shouqi);
            isTypeCheck = false;
        }else {
            pic_type_check.setImageResource(R.drawable.work_shenpi_xiala);
            isTypeCheck = true;
        }

    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on a menu item closes the popup, then stores the label of the item
                // picked; other ids only close it.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                int i = v.getId();
                if (i == R.id.menu1_qingjia) {
                    typeQinJia = "外出";
                    edit_type_jia.setText(typeQinJia);
                } else if (i == R.id.menu2_qingjia) {
                    typeQinJia = "出差";
                    edit_type_jia.setText(typeQinJia);
                }

            }
        };
        // Runs when the listeners are wired, not on a pick, so it prints the type chosen before
        // this menu opened, null on the first open.
        System.out.println("请假类型："+typeQinJia);
        contentView.findViewById(R.id.menu1_qingjia).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_qingjia).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are ignored, and resultCode is not checked, so any returned
        // data is applied.
        if (data != null){
            if (requestCode == 3 && data!=null){
                rsBuMenName = data.getStringExtra("rsBuMenName");
                rsBuMenId = data.getStringExtra("rsBuMenId");
                text_bumen.setText(rsBuMenName);
            }
            if (requestCode == 5 && data != null){
                // Each result replaces the list and builds a new adapter, so earlier picks are not
                // merged and earlier removals are lost.
                arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
                myAdapter_sp = new WorkCreateTeamAdapter(this,arr_shenpi);
                listview_shenppi.setAdapter(myAdapter_sp);
            }
            if (requestCode == 4 && data != null){
                arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
                myAdapter_cs = new WorkCreateTeamAdapter(this,arr_chaosong);
                listview_chaosong.setAdapter(myAdapter_cs);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list the adapter was built from, so removing at it and notifying
        // keeps rows and data aligned.
        switch (parent.getId()){
            case R.id.listview_shenppi_work_qing_jiag:
                arr_shenpi.remove(position);
                myAdapter_sp.notifyDataSetChanged();
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
                break;
        }


    }


}
