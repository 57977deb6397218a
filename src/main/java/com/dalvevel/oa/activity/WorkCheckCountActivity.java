/*
 * Shows one day's attendance counts and lets the user pick another day or open a detail screen for
 * one category. onCreate calls initView, which registers with EventBus and binds the views and
 * listeners. initView then calls initData, which sets isNewTiem to today and calls setRequestTime.
 * That method sends the request through UrlRequestUtils only when a login token is cached. The
 * reply comes back as a WorkCheckCountEvent to onEventMainThread, which writes the counts into the
 * TextViews, while endStartTime and onClick let the user change the date or open a detail screen
 * for it.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkCheckCountEvent;
import com.dalvevel.oa.model.WorkCheckCountData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类的用途:考勤统计
 */
public class WorkCheckCountActivity extends Activity implements View.OnClickListener{

    /**
     * Key under which CacheUtils holds the login token; setRequestTime sends a request only when
     * the value stored under it is non-empty.
     */
    private static final String TOKEN = "TOKEN";
    private TextView text_neiqian,text_waiqian,text_chidao,text_zaotui,text_qinjia,text_nullqiandao
            ,text_day,text_month,text_year_targer,text_check_time,text_shiji,text_title;
    private LinearLayout linear_shiji,linear_neiqin,linear_waiqin,linear_chidao,linear_zaotui,linear_qingjia,linear_null_qiandao;
    private ImageView pic_back;
    private RelativeLayout relative_check_time;
    private String date;
    /**
     * Date currently shown and queried. initData sets it to today and the picker callback replaces
     * it. onClick passes it as the date extra to every screen it opens.
     */
    private String isNewTiem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_count);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Registration happens once per onCreate and is undone in onDestroy. It comes before
        // initData so that this object is already subscribed when the reply to the first request
        // is posted.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        text_neiqian = (TextView) findViewById(R.id.text_neiqian_work_check_count);
        text_waiqian = (TextView) findViewById(R.id.text_waiqian_work_check_count);
        text_chidao = (TextView) findViewById(R.id.text_chidao_work_check_count);
        text_zaotui = (TextView) findViewById(R.id.text_zaotui_work_check_count);
        text_qinjia = (TextView) findViewById(R.id.text_qinjia_work_check_count);
        text_nullqiandao = (TextView) findViewById(R.id.text_nullqiandao_work_check_count);
        text_day = (TextView) findViewById(R.id.text_person_targer);
        text_month = (TextView) findViewById(R.id.text_group_targer);
        linear_shiji = (LinearLayout) findViewById(R.id.linear_shiji);
        text_shiji = (TextView) findViewById(R.id.text_shiji_work_check_count);
        linear_shiji.setOnClickListener(this);
        text_check_time = (TextView) findViewById(R.id.text_check_time);
        relative_check_time = (RelativeLayout) findViewById(R.id.relative_check_time);
        relative_check_time.setOnClickListener(this);
        text_year_targer = (TextView) findViewById(R.id.text_year_targer);
        text_year_targer.setOnClickListener(this);
        linear_neiqin = (LinearLayout) findViewById(R.id.linear_neiqin);
        linear_waiqin = (LinearLayout) findViewById(R.id.linear_waiqin);
        linear_chidao = (LinearLayout) findViewById(R.id.linear_chidao);
        linear_zaotui = (LinearLayout) findViewById(R.id.linear_zaotui);
        linear_qingjia = (LinearLayout) findViewById(R.id.linear_qingjia);
        linear_null_qiandao = (LinearLayout) findViewById(R.id.linear_null_qiandao);

        pic_back.setOnClickListener(this);
        text_title.setText("签到统计");
        //内勤
        linear_neiqin.setOnClickListener(this);
        //外勤
        linear_waiqin.setOnClickListener(this);
        //迟到
        linear_chidao.setOnClickListener(this);
        //早退
        linear_zaotui.setOnClickListener(this);
        //早退
        linear_zaotui.setOnClickListener(this);
        //未签到
        linear_null_qiandao.setOnClickListener(this);
        //请假
        linear_qingjia.setOnClickListener(this);
        //个人签到统计(日)
        text_day.setOnClickListener(this);
        //月
        text_month.setOnClickListener(this);
        initData();
    }
    /**
     * 获取以及选择的本地的时间日期
     */
    private void initData() {
        // SimpleDateFormat with no locale or time zone formats the current time in the device
        // defaults, giving a four-digit year, two-digit month and two-digit day joined by hyphens.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        isNewTiem = date;
        text_check_time.setText(isNewTiem);
        setRequestTime(isNewTiem);
    }

    /**
     * 签到统计eventbus回调
     * @param sampleEvent
     */
    @Subscribe
    public void onEventMainThread(WorkCheckCountEvent sampleEvent) {
        // EventBus calls this for each posted WorkCheckCountEvent. The method name does not choose
        // a thread: with a bare @Subscribe, delivery happens on the posting thread, so these view
        // updates depend on the event being posted from the main thread.
        WorkCheckCountData obejct = (WorkCheckCountData) sampleEvent.getObejct();
        System.out.println("签到统计(日)get通知内容是："+obejct.msg);
        // A positive status means success, but a success with null res leaves every count as it
        // was. A zero or negative status only shows the server message as a toast.
        if (obejct.status>0){
            //执行成功
            if (obejct.res!=null){
                // Only the displayed numbers change here; isNewTiem is not touched, so the rows
                // still open details for the date that was requested.
                text_neiqian.setText(obejct.res.in_num);
                text_waiqian.setText(obejct.res.out_num);
                text_chidao.setText(obejct.res.late_num);
                text_zaotui.setText(obejct.res.early_num);
                text_qinjia.setText(obejct.res.apply_num);
                text_nullqiandao.setText(obejct.res.not_sign_num);
                text_shiji.setText(obejct.res.atual_num);
            }
        }else {
            //执行失败
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each category row opens WorkCheckCountNumActivity with the current date and a type code:
        // linear_neiqin 1, linear_waiqin 2, linear_chidao 3, linear_zaotui 4, linear_qingjia 5,
        // linear_null_qiandao 6 and linear_shiji 7. text_group_targer and text_year_targer open
        // WorkCheckCountMonthActivity with type 1 and 2. A clicked view whose id has no case here
        // does nothing.
        switch (v.getId()) {
            case R.id.linear_shiji:
                //实际签到
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",7);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.relative_check_time:
                //选择签到时间
                endStartTime();
                break;
            case R.id.text_group_targer:
                //月签到统计(月)
                intent = new Intent(this,WorkCheckCountMonthActivity.class);
                intent.putExtra("date",isNewTiem);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.text_year_targer:
                //签到统计（年）
                intent = new Intent(this,WorkCheckCountMonthActivity.class);
                intent.putExtra("date",isNewTiem);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.linear_neiqin:
                //内勤
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.linear_waiqin:
                //外勤
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.linear_chidao:
                //迟到
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.linear_zaotui:
                //早退
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.linear_qingjia:
                //请假
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
            case R.id.linear_null_qiandao:
                //未签到
                intent = new Intent(this,WorkCheckCountNumActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("date", isNewTiem);
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择考勤日期
     */
    private void endStartTime() {
        // The callback replaces isNewTiem, shows it and requests counts for it at once. As a
        // result the label, the counts and the date passed on by onClick all follow the last pick.
        DateChooseWheelViewDialog dateTimeDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isNewTiem = time;
                        text_check_time.setText(isNewTiem);
                        setRequestTime(isNewTiem);
                    }
                });
        //需要年月日 TIME则设置为false
        dateTimeDialog.setTimePickerGone(true);
        // The string the picker returns is shown and sent unchanged, with no parsing here. A
        // change in its format therefore reaches the request and the detail screens directly.
        dateTimeDialog.setDateDialogTitle("考勤时间");
        dateTimeDialog.showDateChooseDialog();
    }
    @Override
    protected void onStart() {
        // Nothing is refreshed here. Counts are requested only at creation and after a new date is
        // picked, so returning from a detail screen keeps the previous numbers.
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping this finished activity and delivering replies
        // to its views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按日期请求签到统计
     * @param time
     */
    public void setRequestTime(String time) {
        // A missing token (the null default) and an empty one both skip the request and show a
        // toast, leaving the counts unchanged.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))){
            // The loading dialog is handed to the request; this class never dismisses it itself.
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkCheckCount(this,time,dialog);
        }else {
            Toast.makeText(this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }
    }
}
