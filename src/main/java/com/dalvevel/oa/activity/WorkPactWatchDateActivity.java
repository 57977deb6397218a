/*
 * Shows contract statistics for a chosen month or year and lets the user open the contract
 * manager. Two fields hold the chosen period type and date. The month/year toggle, the date picker
 * and onStart each send them to UrlRequestUtils.setWorkPactWatchDate. The reply comes back as a
 * WorkPactWatchDateEvent that fills three count labels. The activity registers with EventBus in
 * initView and unregisters in onDestroy, so replies are received only between those calls.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkPactWatchDateEvent;
import com.dalvevel.oa.model.WorkPactWatchDate;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkPactWatchDateActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_work;
    private LinearLayout linear_hr_pact;
    private TextView text_title_work,text_moth,text_year,text_check_time,text_count1,text_count2,text_count3;
    private RelativeLayout relative_check_time;
    /**
     * This is the period sent with each request: a year-month string at start, then whatever
     * string the date dialog returns after a pick.
     */
    private String isDate;
    private int isDataType;//1月度统计，2年度统计
    /**
     * These are keys for cached login values. A request goes out only when both cached values are
     * non-empty.
     */
    private final static String TOKEN="TOKEN";
    private final static String WORKTEAMID="WORKTEAMID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pact_watch_date);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration happens before onStart runs its first request, so the reply to that request
        // already has a subscriber.
        EventBus.getDefault().register(this);
        pic_back_work= (ImageView) findViewById(R.id.pic_back_work);
        text_title_work= (TextView) findViewById(R.id.text_title_work);
        linear_hr_pact= (LinearLayout) findViewById(R.id.linear_hr_pact_work_manager);
        text_moth= (TextView) findViewById(R.id.text_moth_targer);
        text_year= (TextView) findViewById(R.id.text_year_targer);
        text_count1= (TextView) findViewById(R.id.text_count1);
        text_count2= (TextView) findViewById(R.id.text_count2);
        text_count3= (TextView) findViewById(R.id.text_count3);
        text_check_time= (TextView) findViewById(R.id.text_check_time);
        relative_check_time= (RelativeLayout) findViewById(R.id.relative_check_time);

        linear_hr_pact.setOnClickListener(this);
        text_title_work.setText("合同统计");
        pic_back_work.setOnClickListener(this);
        text_moth.setOnClickListener(this);
        text_year.setOnClickListener(this);
        relative_check_time.setOnClickListener(this);

        // The screen opens in monthly mode for the current month, formatted as a four-digit year,
        // a dash and a two-digit month.
        isDataType=1;
        SimpleDateFormat sdf   =   new SimpleDateFormat("yyyy-MM");
        isDate=sdf.format(new Date());
        text_check_time.setText(isDate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_hr_pact_work_manager:
                Intent intent2=new Intent(this,WorkPactManagerActivity.class);
                startActivity(intent2);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.relative_check_time:
                endStartTime();
                break;
            case R.id.text_moth_targer:
                // The selected option gets white text and the chosen background, and the other
                // gets grey text and the normal background. The request then reruns with the new
                // type and the unchanged date.
                text_moth.setTextColor(Color.parseColor("#ffffff"));
                text_year.setTextColor(Color.parseColor("#bebebe"));
                text_moth.setBackgroundResource(R.drawable.crm_bg_choose);
                text_year.setBackgroundResource(R.drawable.crm_bg_nomal);
                isDataType=1;
                setRequestPact(isDataType,isDate);
                break;
            case R.id.text_year_targer:
                text_moth.setTextColor(Color.parseColor("#bebebe"));
                text_year.setTextColor(Color.parseColor("#ffffff"));
                text_moth.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_year.setBackgroundResource(R.drawable.crm_bg_choose);
                isDataType=2;
                setRequestPact(isDataType,isDate);
                break;
        }

    }
    @Subscribe
    public void onEventMainThread(WorkPactWatchDateEvent event){
        WorkPactWatchDate workPactWatchDate= (WorkPactWatchDate) event.getObject();
        // A status of zero or less leaves the three labels showing their previous values.
        if(workPactWatchDate.status>0){
            // The three labels show the in rate, out rate and entry number from the reply's res
            // object.
            text_count1.setText(workPactWatchDate.res.in_rate);
            text_count2.setText(workPactWatchDate.res.out_rate);
            text_count3.setText(workPactWatchDate.res.entry_num);


        }

    }
    private void endStartTime() {
        final DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(WorkPactWatchDateActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                // The picked value replaces the period, and the statistics are fetched again under
                // the current month or year mode.
                isDate=time;
                text_check_time.setText(isDate);
                //开始请求网络
                setRequestPact(isDataType,isDate);
            }
        });
        //只选日期，不显示时间
        endDateChooseDialog.setTimePickerGone(true);
        endDateChooseDialog.setDateDialogTitle("合同时间");

        endDateChooseDialog.showDateChooseDialog();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate refreshes the figures whenever the screen
        // becomes visible again, such as after returning from the contract manager.
        setRequestPact(isDataType, isDate);
    }

    private void setRequestPact(int isType,String isTimeData) {
        // Without both a cached token and a team id, nothing is sent and no loading dialog
        // appears.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))&&!TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // The type is sent as text, so monthly mode sends "1" and yearly mode sends "2". The
            // loading dialog is passed along with the request.
            UrlRequestUtils.setWorkPactWatchDate(this,isType+"",isTimeData,loadingDialog);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
