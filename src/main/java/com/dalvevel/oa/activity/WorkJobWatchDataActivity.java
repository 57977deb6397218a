/*
 * Shows recruitment statistics for a chosen month or year as five counters and a three-slice pie
 * chart of match levels. onCreate binds the views, sets month mode ("1") and the current yyyy-MM
 * date, and draws a placeholder chart. onStart then calls setWorkJobWatchData, which starts a
 * request through UrlRequestUtils only when a cached token and work team id both exist. The answer
 * arrives as a WorkJobWatchDataEvent on the EventBus, and onEventMainThread fills the counters and
 * redraws the chart. The month/year toggles and the date dialog change isDateType or isDate and
 * reload, while the five rows open WorkJobManagerActivity with the current filter.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkJobWatchDataEvent;
import com.dalvevel.oa.model.WorkJobWatchData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the EventBus from initView until onDestroy, so posted WorkJobWatchDataEvents reach
 * this instance while it lives, and it receives chart taps as the chart's value-selected listener.
 */
public class WorkJobWatchDataActivity extends Activity implements View.OnClickListener
        ,OnChartValueSelectedListener{


    private TextView text_title;
    private ImageView pic_back;
    private LinearLayout linear_hr_job;
    private PieChart mPieChart;
    private LinearLayout linear_job_list;
    private RelativeLayout relative_check_time;
    private TextView text_check_time;
    private TextView text_moth;
    private TextView text_year;
    /**
     * isDateType is "1" for month and "2" for year; isDate is the yyyy-MM text from initView or
     * the string returned by the date dialog; isType is set only just before launching
     * WorkJobManagerActivity.
     */
    private String isDateType,isDate,isType;
    /**
     * Keys for values read through CacheUtils; both values must be non-empty before any request is
     * sent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private LinearLayout linear_click1,linear_click2,linear_click3,linear_click4,linear_click5;
    /**
     * Counter labels that onEventMainThread fills from the response.
     */
    private TextView text_count1,text_count2,text_count3,text_count4,text_count5,text_count6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_watch_data);
        TitleUtils.setActionbarStatus(this);
        // initView must run before onStart, because it registers on the EventBus and sets the
        // isDate and isDateType values that the first load sends.
        initView();
        // Placeholder slices until data arrives; with percent values on, 3, 2 and 1 out of a total
        // of 6 show as 50%, 33.3% and 16.7%.
        initPicChart(3f,2.0f,1.0f);
    }

    private void initView() {
        // Registering here pairs with the unregister in onDestroy; EventBus rejects a second
        // register call for the same subscriber.
        EventBus.getDefault().register(this);
        text_title = (TextView) findViewById(R.id.text_title_work);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);

        linear_hr_job = (LinearLayout) findViewById(R.id.linear_hr_job_work_manager);
        linear_job_list = (LinearLayout) findViewById(R.id.linear_job_list_work_manager);
        text_check_time = (TextView) findViewById(R.id.text_check_time);
        relative_check_time = (RelativeLayout) findViewById(R.id.relative_check_time);
        text_moth = (TextView) findViewById(R.id.text_moth_targer);
        text_year = (TextView) findViewById(R.id.text_year_targer);

        linear_click1 = (LinearLayout) findViewById(R.id.linear_click1);
        linear_click2 = (LinearLayout) findViewById(R.id.linear_click2);
        linear_click3 = (LinearLayout) findViewById(R.id.linear_click3);
        linear_click4 = (LinearLayout) findViewById(R.id.linear_click4);
        linear_click5 = (LinearLayout) findViewById(R.id.linear_click5);

        text_count1 = (TextView)findViewById(R.id.text_count1);
        text_count2 = (TextView)findViewById(R.id.text_count2);
        text_count3 = (TextView)findViewById(R.id.text_count3);
        text_count4 = (TextView)findViewById(R.id.text_count4);
        text_count5 = (TextView)findViewById(R.id.text_count5);
        text_count6 = (TextView)findViewById(R.id.text_count6);

        text_title.setText("招聘统计");
        pic_back.setOnClickListener(this);
        linear_hr_job.setOnClickListener(this);
        linear_job_list.setOnClickListener(this);
        relative_check_time.setOnClickListener(this);
        text_moth.setOnClickListener(this);
        text_year.setOnClickListener(this);
        linear_click1.setOnClickListener(this);
        linear_click2.setOnClickListener(this);
        linear_click3.setOnClickListener(this);
        linear_click4.setOnClickListener(this);
        linear_click5.setOnClickListener(this);
        // Starts in month mode for the current month, formatted with the device's default locale
        // and time zone.
        isDateType="1";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
         isDate = format.format(new Date());
        text_check_time.setText(isDate);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Back closes the screen, the two header rows open other activities, and the time row
        // opens the date dialog. The month and year buttons swap colours and backgrounds, then
        // reload with the new isDateType and the same isDate.
        switch (view.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_hr_job_work_manager:
                intent = new Intent(this, WorkJobNewManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_job_list_work_manager:
                intent = new Intent(this, WorkJobListManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_check_time:
                endStartTime();
                break;
            case R.id.text_moth_targer:
                text_moth.setTextColor(Color.parseColor("#ffffff"));
                text_year.setTextColor(Color.parseColor("#bebebe"));
                text_moth.setBackgroundResource(R.drawable.crm_bg_choose);
                text_year.setBackgroundResource(R.drawable.crm_bg_nomal);
                isDateType="1";
                setWorkJobWatchData(isDateType,isDate);

                break;
            case R.id.text_year_targer:
                text_moth.setTextColor(Color.parseColor("#bebebe"));
                text_year.setTextColor(Color.parseColor("#ffffff"));
                text_moth.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_year.setBackgroundResource(R.drawable.crm_bg_choose);
                isDateType="2";
                setWorkJobWatchData(isDateType,isDate);
                break;
            // Rows 1 to 5 differ only in isType ("1" to "5"). Each passes the JobWatchData marker
            // with the date, date_type and type extras, so the next screen can filter by the same
            // period shown here.
            case R.id.linear_click1:
                isType="1";
                intent = new Intent(this, WorkJobManagerActivity.class);
                intent.putExtra("JobWatchData","JobWatchData");
                intent.putExtra("date",isDate);
                intent.putExtra("date_type",isDateType);
                intent.putExtra("type",isType);
                startActivity(intent);
                break;
            case R.id.linear_click2:
                isType="2";
                intent = new Intent(this, WorkJobManagerActivity.class);
                intent.putExtra("JobWatchData","JobWatchData");
                intent.putExtra("date",isDate);
                intent.putExtra("date_type",isDateType);
                intent.putExtra("type",isType);
                startActivity(intent);
                break;
            case R.id.linear_click3:
                isType="3";
                intent = new Intent(this, WorkJobManagerActivity.class);
                intent.putExtra("JobWatchData","JobWatchData");
                intent.putExtra("date",isDate);
                intent.putExtra("date_type",isDateType);
                intent.putExtra("type",isType);
                startActivity(intent);
                break;
            case R.id.linear_click4:
                isType="4";
                intent = new Intent(this, WorkJobManagerActivity.class);
                intent.putExtra("JobWatchData","JobWatchData");
                intent.putExtra("date",isDate);
                intent.putExtra("date_type",isDateType);
                intent.putExtra("type",isType);
                startActivity(intent);

                break;
            case R.id.linear_click5:
                isType="5";
                intent = new Intent(this, WorkJobManagerActivity.class);
                intent.putExtra("JobWatchData","JobWatchData");
                intent.putExtra("date",isDate);
                intent.putExtra("date_type",isDateType);
                intent.putExtra("type",isType);
                startActivity(intent);
                break;

        }

    }

    @Subscribe
    public void onEventMainThread(WorkJobWatchDataEvent event) {

        // The payload is cast to WorkJobWatchData. A status above zero counts as success;
        // otherwise msg is shown in a toast and the counters and chart keep their previous values.
        WorkJobWatchData workJobWatchData = (WorkJobWatchData) event.getObejct();
        if (workJobWatchData.status>0) {
            text_count1.setText(workJobWatchData.res.user_num);
            text_count2.setText(workJobWatchData.res.adver_num);
            text_count3.setText(workJobWatchData.res.interview_rate);
            text_count4.setText(workJobWatchData.res.reexamine_rate);
            text_count5.setText(workJobWatchData.res.pass_rate);
            // The high, middle and low match values replace the chart data, and the chart animates
            // again on each successful response.
            initPicChart(workJobWatchData.res.mate_high,workJobWatchData.res.mate_middle,workJobWatchData.res.mate_low);
        }else {
            Toast.makeText(this, workJobWatchData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the chart and replaces its data on every call, so one method serves both the
     * placeholder in onCreate and each loaded result. With percent values on, slices show shares
     * of the total: 6, 3 and 1 display as 60%, 30% and 10%.
     */
    private void initPicChart(float high,float mid,float low) {
        mPieChart = (PieChart)findViewById(R.id.mPieChart);
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // Extra padding in dp around the chart, in the order left, top, right, bottom.
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        SpannableString s =new SpannableString("0个\n全部客户(个)");
         mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // The hole covers 58% of the chart radius and the translucent ring reaches 61%, which
        // leaves a 3% semi-transparent band around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(high, "匹配程度高"));
        entries.add(new PieEntry(mid, "匹配程度中"));
        entries.add(new PieEntry(low, "匹配程度低"));
        setData(entries);
        // The animation starts after setData, so it animates the entries that were just set, over
        // 1400 ms.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //设置图标属性
        Legend l = mPieChart.getLegend();//设置饼图表下面的描述（如饼图上的高，中，低）
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//表下面描述内容的高低
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//表下面描述内容的左右
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//表下面描述内容的方向
        l.setDrawInside(false);//高，中，低字体是否内部显示
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // entry label styling、
        mPieChart.setEntryLabelColor(Color.GRAY);//表中间图标内容颜色
        mPieChart.setEntryLabelTextSize(9f);//表中间内容的text大小
    }

    /**
     * Wraps the entries in one data set with an empty label. Slices are 3 dp apart and move 5 dp
     * outward when highlighted. The colour list joins several ColorTemplate palettes, and
     * MPAndroidChart picks colours by entry index, so the three slices take the first three
     * VORDIPLOM colours.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to values that setUsePercentValues has already
        // turned into shares of the total.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.GRAY);
        mPieChart.setData(data);
        // Clearing highlights before redrawing drops any selection that was made on the previous
        // data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Opens the date wheel with the time picker hidden. The callback stores the picked string as
     * isDate, shows it, and reloads with the current isDateType; longTimeChecked is not used.
     */
    private void endStartTime() {
        DateChooseWheelViewDialog mDateChoose = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isDate = time;
                text_check_time.setText(isDate);
                setWorkJobWatchData(isDateType,isDate);
            }
        });
        mDateChoose.setTimePickerGone(true);
        mDateChoose.setDateDialogTitle("招聘月份");
        mDateChoose.showDateChooseDialog();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible, including on return from the screens
        // opened in onClick, using the last chosen filters.
        setWorkJobWatchData(isDateType,isDate);
    }
    private void setWorkJobWatchData(String date_type,String date) {
        String token = CacheUtils.getString(this, TOKEN,null);
        String work_team_id = CacheUtils.getString(this, WORKTEAMID,null);
        if (!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(work_team_id)) {
            // The loading dialog is shown and passed into the request. If the token or team id is
            // missing, no request is made, no dialog appears, and the views keep their current
            // values.
            UrlRequestUtils.setWorkJobWatchData(this,date_type,date,DialogUIUtils.showLoading(this, "加载中...",true,true,false,true).show());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initView, so no event reaches this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
