/*
 * Lets a user view and edit attendance check settings: working start and end times, an initial
 * check time, a distance range, a field check-in place and selected week days. On creation it
 * registers with EventBus, fills the week grid adapter and, when a TOKEN is cached, asks
 * UrlRequestUtils to load the current settings. The reply arrives as an InitWorkCheckSetEvent that
 * fills the views and the state fields isStartTime, isEndTime, isInitTime, myName and myAddress.
 * The time pickers and the result from WorkCheckWaiQinSetActivity update the same fields, and the
 * commit button sends them all back. A WorkCheckSetEvent with positive status then closes the
 * screen.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCheckSetAdapter;
import com.dalvevel.oa.event.InitWorkCheckSetEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkCheckSetEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.InitWorkCheckSetData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.DateChooseWheelViewDialogCopy;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCheckSetActivity extends Activity implements View.OnClickListener,GridView.OnItemClickListener{

    /**
     * Key read through CacheUtils. An empty or absent value counts as not logged in, so both the
     * load and the commit request are skipped and a toast is shown instead.
     */
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private GridView gview_week;
    private TextView text_commit;
    /**
     * Parallel to arrWeekEnglish: index 0 is Monday and index 6 is Sunday, and both lists are
     * handed together to WorkCheckSetAdapter.
     */
    private List<String> arrWeekChian;
    private List<CantactBean> arrWeekEnglish;//id,name
    private Map<Integer,String> mapWeek;
    /**
     * Holds the selected week days for the commit request; setCommit replaces it with a new object
     * each time.
     */
    private JSONObject jsonObject;
    private WorkCheckSetAdapter gViewAdapter;

    private LinearLayout linear_start_time;
    private LinearLayout linear_end_time;
    private TextView text_start_time;
    private TextView text_end_time;
    private LinearLayout linear_init;
    private TextView text_init;

    private EditText edit_fanwei;
    private LinearLayout pic_waiqin;
    private TextView text_waiqin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm_check_set);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    /**
     * These three strings are what setCommit sends. They are filled either from the server reply
     * or from a picker, so a commit made before the reply arrives sends empty strings.
     */
    private String isStartTime = "";
    private String isEndTime = "";
    private String isInitTime = "";
    private boolean newCheck = true;
    /**
     * EventBus is registered before initRequestData starts the load, so the InitWorkCheckSetEvent
     * reply has a subscriber. intData must run before initRequestData because the reply handler
     * calls gViewAdapter.setData.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        gview_week = (GridView) findViewById(R.id.gview_week);
        text_commit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);

        edit_fanwei = (EditText) findViewById(R.id.edit_fanwei);
        pic_waiqin = (LinearLayout) findViewById(R.id.pic_waiqin_qiandao_work_check);
        text_waiqin = (TextView) findViewById(R.id.text_waiqin_qiandao_work_check);

        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);

        linear_init = (LinearLayout) findViewById(R.id.linear_init);
        text_init = (TextView) findViewById(R.id.text_init);
        text_title_work.setText("考勤设置");

        pic_back_work.setOnClickListener(this);
        //设置按下背景颜色为透明

        gview_week.setCacheColorHint(0);
        linear_start_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);
        linear_init.setOnClickListener(this);
        gview_week.setOnItemClickListener(this);

        text_commit.setOnClickListener(this);
        pic_waiqin.setOnClickListener(this);

        intData();
        initRequestData();
    }
    /**
     * Builds the seven-day grid. Each English entry uses the same string as both constructor
     * arguments of CantactBean.
     */
    private void intData(){
        jsonObject = new JSONObject();
        mapWeek = new HashMap<>();
        arrWeekChian = new ArrayList<>();
        arrWeekEnglish = new ArrayList<>();

        arrWeekChian.add("星期一");
        arrWeekChian.add("星期二");
        arrWeekChian.add("星期三");
        arrWeekChian.add("星期四");
        arrWeekChian.add("星期五");
        arrWeekChian.add("星期六");
        arrWeekChian.add("星期日");

        arrWeekEnglish.add(new CantactBean("Monday","Monday"));
        arrWeekEnglish.add(new CantactBean("Tuesday","Tuesday"));
        arrWeekEnglish.add(new CantactBean("Wednesday","Wednesday"));
        arrWeekEnglish.add(new CantactBean("Thursday","Thursday"));
        arrWeekEnglish.add(new CantactBean("Friday","Friday"));
        arrWeekEnglish.add(new CantactBean("Saturday","Saturday"));
        arrWeekEnglish.add(new CantactBean("Sunday","Sunday"));
        gViewAdapter = new WorkCheckSetAdapter(WorkCheckSetActivity.this,arrWeekChian,arrWeekEnglish);
        gview_week.setAdapter(gViewAdapter);
    }

    /**
     * Without a cached token no request is made and the fields keep their empty defaults. With a
     * token, the loading dialog is passed to the request call.
     */
    private void initRequestData() {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckSetActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkCheckSetActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setInitWorkCheckSet(WorkCheckSetActivity.this,dialog);
        }else {
            Toast.makeText(WorkCheckSetActivity.this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Result of the save request sent by setCommit. The server message is shown in both cases, but
     * the screen closes only when status is above zero, so the user can change values and commit
     * again after a failure.
     */
    @Subscribe
    public void onEventMainThread(WorkCheckSetEvent workCheckSetEvent) {
        ModelData mChildAdapter = (ModelData) workCheckSetEvent.getObejct();
        if (mChildAdapter.status >0){
            Toast.makeText(WorkCheckSetActivity.this,mChildAdapter.msg,Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(WorkCheckSetActivity.this,mChildAdapter.msg,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reply to the load request. When status is zero or below, nothing is changed and the views
     * keep their current values.
     */
    @Subscribe
    public void onEventMainThread(InitWorkCheckSetEvent workCheckSetEvent) {
        InitWorkCheckSetData mChildAdapter = (InitWorkCheckSetData) workCheckSetEvent.getObejct();
        if (mChildAdapter.status >0){
            isStartTime = mChildAdapter.res.day_start;
            isEndTime = mChildAdapter.res.day_end;
            isInitTime = mChildAdapter.res.start_time;

            text_start_time.setText(isStartTime);
            text_end_time.setText(isEndTime);
            text_init.setText(isInitTime);

            edit_fanwei.setText(mChildAdapter.res.distance);

            // The place name and address from the server are kept so a commit sends them unchanged
            // unless onActivityResult replaces them.
            myName = mChildAdapter.res.address_info;
            myAddress = mChildAdapter.res.address;
            text_waiqin.setText(myName);
            // A null rest_time leaves the grid's current day selection as it is.
            if (mChildAdapter.res.rest_time!=null){
                gViewAdapter.setData(mChildAdapter.res.rest_time);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id: back closes the screen, commit sends the settings, the three
        // time rows open pickers, and the field row opens the place setting screen.
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_edit_cantact_add_kehu:
                setCommit();
                break;
            case R.id.linear_start_time_work_qing_jiag:
                setStartTime();
                break;
            case R.id.linear_end_time_work_qing_jiag:
                endStartTime();
                break;
            case R.id.linear_init:
                initStartTime();
                break;
            case R.id.pic_waiqin_qiandao_work_check:
                // Request code 369 must match WeiCheckInTag so that onActivityResult picks up the
                // returned place. The "Tiem" extra is passed as an empty string.
                Intent intent = new Intent(WorkCheckSetActivity.this,WorkCheckWaiQinSetActivity.class);
                intent.putExtra("Tiem","");
                startActivityForResult(intent,369);
                break;
        }
    }

    /**
     * Collects the trimmed distance and the days selected in the adapter, then sends them with the
     * time and place fields.
     */
    private void setCommit() {
        String distance = edit_fanwei.getText().toString().trim();

        Map<String,String> map = gViewAdapter.getMap();
        //遍历map集合
        Iterator it = map.keySet().iterator();
        // jsonObject is rebuilt on each commit, so only the days selected now are sent.
        jsonObject = new JSONObject();
        // Each map value becomes both key and value in the JSON. For example, a map
        // {"a":"Monday","b":"Sunday"} gives {"Monday":"Monday","Sunday":"Sunday"}, so equal values
        // end up as a single entry. A JSONException on one entry is only printed, and the loop
        // continues with the rest.
        while(it.hasNext()){
            String key=(String) it.next();
            String value= map.get(key);
            try {
                jsonObject.put(value ,value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckSetActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkCheckSetActivity.this, "加载中...", true, true, false, true).show();
            // The times and distance are not checked here; an empty distance field is sent as an
            // empty string.
            UrlRequestUtils.setWorkCheckSet(WorkCheckSetActivity.this,isStartTime,isEndTime,isInitTime,distance,jsonObject,myName,myAddress,dialog);
        }else {
            Toast.makeText(WorkCheckSetActivity.this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The callback sets both the state string and its label, so what is shown always matches what
     * setCommit sends. The longTimeChecked flag is ignored.
     */
    private void initStartTime() {
        DateChooseWheelViewDialog mTimeDialog = new DateChooseWheelViewDialog(WorkCheckSetActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(final String time, boolean longTimeChecked) {
                        isInitTime = time;
                        text_init.setText(time);
                    }
                });
        mTimeDialog.setDateDialogTitle("考勤初始时间");
        mTimeDialog.showDateChooseDialog();
    }

    /**
     * Same pattern as initStartTime but uses the DateChooseWheelViewDialogCopy picker; only
     * isStartTime and its label change.
     */
    private void setStartTime() {
        DateChooseWheelViewDialogCopy mTimeDialog = new DateChooseWheelViewDialogCopy(WorkCheckSetActivity.this,
                new DateChooseWheelViewDialogCopy.DateChooseInterface() {
                    @Override
                    public void getDateTime(final String time, boolean longTimeChecked) {
                        isStartTime = time;
                        text_start_time.setText(time);
                    }
                });
        mTimeDialog.setDateDialogTitle("上班时间");
        mTimeDialog.showDateChooseDialog();
    }
    /**
     * Picks the end time and writes it to isEndTime and text_end_time, in the same way as
     * setStartTime.
     */
    private void endStartTime() {
        DateChooseWheelViewDialogCopy mTimeDialog = new DateChooseWheelViewDialogCopy(WorkCheckSetActivity.this,
                new DateChooseWheelViewDialogCopy.DateChooseInterface() {
                    @Override
                    public void getDateTime(final String time, boolean longTimeChecked) {
                        isEndTime = time;
                        text_end_time.setText(time);
                    }
                });
        mTimeDialog.setDateDialogTitle("下班时间");
        mTimeDialog.showDateChooseDialog();
    }
    /**
     * Place name and address sent by setCommit. They are filled by the load reply and overwritten
     * by the result of the place setting screen.
     */
    private String myName = "";
    private String myAddress = "";
    static final int WeiCheckInTag = 369;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an Intent is accepted whatever resultCode is. A null Intent
        // leaves the previous place unchanged, while a missing extra sets the field to null.
        if (data !=null){
            switch (requestCode) {
                case WeiCheckInTag:// 返回添加的信息更新地址
                    myName = data.getStringExtra("myName");
                    myAddress = data.getStringExtra("myAddress");
                    text_waiqin.setText(myName);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Unregistering stops load or save events from reaching a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
