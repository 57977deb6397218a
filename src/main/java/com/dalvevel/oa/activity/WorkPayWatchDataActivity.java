/*
 * Shows salary statistics for a department or for one chosen person, by month or by year, for a
 * selected year-month. The scope tabs, the period tabs and the date picker each change a filter
 * and immediately call setRequestPay, which also runs in onStart. Results arrive as a
 * WorkPayWatchDataEvent that fills eight number fields. Picking a person goes through
 * CantactLookActivity with request code 5, and only a returned uid switches the scope to personal.
 * The total panel passes the current period, date and uid on to WorkPayManagerActivity, so its
 * list is filtered the same way.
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
import com.dalvevel.oa.event.WorkPayWatchDataEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.WorkPayWatchData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkPayWatchDataActivity extends Activity implements View.OnClickListener {
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    private TextView text_title, text_check_time, month_zong, month_jun;
    private ImageView pic_back;
    private LinearLayout linear_hr_pay,linear_count7_pay;
    private RelativeLayout relative_check_time;
    private TextView text_person, text_group;
    private TextView text_moth, text_year;// 月，年
    private TextView text_count1, text_count2, text_count3, text_count4, text_count5,
            text_count6, text_count7, text_count8;


    /**
     * Sent to the server as text. Type 1 with an empty isUid is the department view; type 2 with a
     * contact's uid is the personal one.
     */
    private int isType;//【个人-2】，【部门-1】
    /**
     * Also forwarded to WorkPayManagerActivity as a string, so year (2) arrives there as "2".
     */
    private int isDataType;//【月-1】，【年-2】
    /**
     * Starts as the current month in yyyy-MM form. Afterwards it takes whatever string the date
     * dialog returns, unchanged.
     */
    private String isDate = "";//时间：yyyy-MM
    private String isUid="";//uid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pay_watch_data);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {

        // 注册eventBus
        EventBus.getDefault().register(this);

        text_title = (TextView) findViewById(R.id.text_title_work);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        linear_hr_pay = (LinearLayout) findViewById(R.id.linear_hr_pay_work_manager);
        text_person = (TextView) findViewById(R.id.text_person_targer);// 个人
        text_group = (TextView) findViewById(R.id.text_group_targer);
        text_moth = (TextView) findViewById(R.id.text_moth_targer);//月份
        text_year = (TextView) findViewById(R.id.text_year_targer);// 年份
        text_count1 = (TextView) findViewById(R.id.text_count1);
        text_count2 = (TextView) findViewById(R.id.text_count2);
        text_count3 = (TextView) findViewById(R.id.text_count3);
        text_count4 = (TextView) findViewById(R.id.text_count4);// 其它发放
        text_count5 = (TextView) findViewById(R.id.text_count5);// 罚款扣除
        text_count6 = (TextView) findViewById(R.id.text_count6);
        text_count7 = (TextView) findViewById(R.id.text_count7);//月总薪酬
        text_count8 = (TextView) findViewById(R.id.text_count8);// 月均薪酬
        text_check_time = (TextView) findViewById(R.id.text_check_time);// 时间-选择
        relative_check_time = (RelativeLayout) findViewById(R.id.relative_check_time);
        linear_count7_pay = (LinearLayout) findViewById(R.id.linear_count7_pay);
        month_zong = (TextView) findViewById(R.id.month_zong);//月-年
        month_jun = (TextView) findViewById(R.id.month_jun);//月-年


        // 查看员工数==去薪酬列表
        linear_count7_pay.setOnClickListener(this);
        text_title.setText("薪酬统计");
        pic_back.setOnClickListener(this);
        linear_hr_pay.setOnClickListener(this);
        relative_check_time.setOnClickListener(this);
        text_person.setOnClickListener(this);
        text_group.setOnClickListener(this);
        text_moth.setOnClickListener(this);
        text_year.setOnClickListener(this);

        // 个人部门，月份，年
        // 默认
        isType=1;
        // With these defaults (department, month, no uid), the first onStart request needs no user
        // input.
        isDataType=1;
        isUid="";
        // 日期：yyyy-MM
        isDate =new SimpleDateFormat("yyyy-MM").format(new Date());
        text_check_time.setText(isDate);

    }

    @Subscribe
    public void onEventMainThread(WorkPayWatchDataEvent workPayWatchDataEvent){
        WorkPayWatchData   watchData = (WorkPayWatchData) workPayWatchDataEvent.getObject();
        // On a non-positive status the fields keep their previous values and no message appears.
        // Counts 7 and 8 take date_total and date_avg, and the period tabs switch their labels
        // between month and year wording.
        if(watchData.status>0){
            text_count1.setText(watchData.res.total);
            text_count2.setText(watchData.res.num);
            text_count3.setText(watchData.res.avg);
            text_count4.setText(watchData.res.other_pay);
            text_count5.setText(watchData.res.other_fine);
            text_count6.setText(watchData.res.return_pay);
            text_count7.setText(watchData.res.date_total);//月总薪
            text_count8.setText(watchData.res.date_avg);// 均总薪
        }



    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pic_back_work:// 返回键
                finish();
                break;
            // Opens the list without extras, so it loads unfiltered.
            case R.id.linear_hr_pay_work_manager:
                startActivity(new Intent(WorkPayWatchDataActivity.this, WorkPayManagerActivity.class));
                break;
            case R.id.linear_count7_pay:// 查看员工数=跳转薪酬列表
                // Forwards the current period, date and uid; the list screen applies them because
                // of the Watch extra. The scope type itself is not passed, only the uid, which is
                // empty in department scope.
                intent=new Intent(WorkPayWatchDataActivity.this,WorkPayManagerActivity.class);
                intent.putExtra("Watch","Watch");
                intent.putExtra("isDataType",""+isDataType);
                intent.putExtra("isDate",isDate);
                intent.putExtra("isUid",isUid);
                startActivity(intent);
                break;
            case R.id.relative_check_time:// 选择时间
                endStartTime();// 选中时间
                break;
            case R.id.text_person_targer:// 个人
                initPerson();
                break;
            case R.id.text_group_targer:// 部门
                // The department tab restyles both tabs, clears the uid and reloads at once. The
                // personal tab instead waits for a contact to come back.
                text_person.setTextColor(Color.parseColor("#bebebe"));
                text_group.setTextColor(Color.parseColor("#ffffff"));

                text_person.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group.setBackgroundResource(R.drawable.crm_bg_choose);

                // 部门
                isType=1;
                isUid="";
                setRequestPay(isType,isDataType, isDate,isUid);
                break;
            case R.id.text_moth_targer:// 月
                // Only the labels change here. The numbers change when the new reply arrives.
                month_zong.setText("月总薪酬");
                month_jun.setText("月均薪酬");

                text_moth.setTextColor(Color.parseColor("#ffffff"));
                text_year.setTextColor(Color.parseColor("#bebebe"));

                text_moth.setBackgroundResource(R.drawable.crm_bg_choose);
                text_year.setBackgroundResource(R.drawable.crm_bg_nomal);

                isDataType =1;
                setRequestPay(isType,isDataType,isDate,isUid);
                break;
            case R.id.text_year_targer:// 年
                month_zong.setText("年总薪酬");
                month_jun.setText("年均薪酬");
                text_moth.setTextColor(Color.parseColor("#bebebe"));
                text_year.setTextColor(Color.parseColor("#ffffff"));

                text_moth.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_year.setBackgroundResource(R.drawable.crm_bg_choose);
                isDataType =2;
                setRequestPay(isType,isDataType, isDate,isUid);
                break;
            default:
                break;
        }
    }

    // 选择个人
    private void initPerson() {
        // isType and isUid keep their old values until a contact comes back in
        // onActivityResult, so a restart before that requests the previous scope.
        Intent intent = new Intent(WorkPayWatchDataActivity.this, CantactLookActivity.class);
        // 团队id
        intent.putExtra("teamId", CacheUtils.getString(this, WORKTEAMID, null));
        // The picked contact comes back through the rs_shenpi_uid and rs_shenpi_arr extras read in
        // onActivityResult.
        intent.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        intent.putExtra("ChooseCantact", "ChooseCantact");
        // Request code 5 must match the check in onActivityResult.
        startActivityForResult(intent, 5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data with a uid is present. A return without
        // them keeps the previous scope and uid.
        if (requestCode == 5 && data != null && !TextUtils.isEmpty(data.getStringExtra("rs_shenpi_uid"))) {
            // The contact list is stored, but only the uid takes part in the request.
            ArrayList<CantactBean> arr_path = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            arr_shenpi = arr_path;
            rs_shenpi_uid = data.getStringExtra("rs_shenpi_uid");
            text_person.setTextColor(Color.parseColor("#ffffff"));
            text_group.setTextColor(Color.parseColor("#bebebe"));
            text_person.setBackgroundResource(R.drawable.crm_bg_choose);
            text_group.setBackgroundResource(R.drawable.crm_bg_nomal);
            // 个人
            isType=2;
            // 个人uid
            isUid=rs_shenpi_uid;
            setRequestPay(isType,isDataType, isDate,isUid);
        }
    }

    /**
     * Set from the last contact pick; isUid receives the same uid.
     */
    private String rs_shenpi_uid;
    private List<CantactBean> arr_shenpi;

    /**
     * 薪酬时间选择
     */

    private void endStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkPayWatchDataActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        // The picked string becomes isDate and is shown. The request then reruns
                        // with the current scope and period.
                        isDate = time;
                        text_check_time.setText(isDate);
                        setRequestPay(isType,isDataType,isDate,isUid);

                    }

                });

        dateChooseWheelViewDialog.setTimePickerGone(true);
        dateChooseWheelViewDialog.setDateDialogTitle("薪酬时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning from the list or the contact picker requests the
        // current filters again.
        super.onStart();
        // 类型，年-月，uid
        setRequestPay(isType,isDataType, isDate,isUid);

    }
    /**
     * 类型，日期，uid
     * @param type
     * @param dataType
     * @param isDate
     * @param isUid
     */
    private void setRequestPay(int type, int  dataType, String isDate,String isUid) {
        // Needs both a cached token and a team id. Without them nothing is requested and the
        // numbers stay as they were.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null)) &&
                !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            // 显示加载框
            Dialog mdialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // 请求网络数据
            UrlRequestUtils.setWorkPayWatchData(this, ""+type,""+dataType,isDate,isUid, mdialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
