/*
 * Shows a CRM data dashboard: a pie chart of customer shares in three levels and a two-line chart
 * comparing customer and contact counts per worker. On each onStart and each filter choice,
 * setUpdateDataWatch runs. When a token is cached, it shows a loading dialog and passes the filter
 * and cached team id to UrlRequestUtils. The reply comes back as an UpdateDataWatchEvent on
 * EventBus, and onEventMainThread redraws both charts from it. The activity registers with
 * EventBus in initView and unregisters in onDestroy, and userChecked keeps the last filter so a
 * return to the screen reloads the same view.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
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
import com.dalvevel.oa.event.UpdateDataWatchEvent;
import com.dalvevel.oa.model.UpdateDataWatchData;
import com.dalvevel.oa.utils.BarChartManager;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DoubleLineChatView;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkCrmDataWatchActivity extends Activity implements View.OnClickListener, OnChartValueSelectedListener {
    private ImageView pic_back_work, pic_xiala;
    private TextView text_title_work, text_all_look, text_my_look, text_other_look;
    private LinearLayout lienar_xiala;
    private RelativeLayout relative_look;
    /**
     * setCheck flips this flag, and every filter choice sets it to true; when it is true, the next
     * tap on the filter area shows relative_look, and when it is false, that tap hides it.
     */
    private boolean isCheck;
    //当前筛选条件
    private String userChecked = "";
    private PieChart mPieChart;
    //线状图
    private DoubleLineChatView doubleLineChatViewTwo;
    /**
     * Cache keys read through CacheUtils: a non-empty TOKEN is required before any request is
     * sent, and WORKTEAMID is sent with each request.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm_data_watch);
        TitleUtils.setActionbarStatus(this);
        initView();
        // Draws the pie with fixed weights 3, 2 and 1 before any reply arrives; as parts of their
        // sum 6 they show as 50%, 33.3% and 16.7%.
        initPicChart(3f, 2f, 1f);
    }

    private void initView() {
        // Paired with the unregister in onDestroy; the first request is only sent from onStart,
        // after every view below has been found, so no reply can reach null fields.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        lienar_xiala = (LinearLayout) findViewById(R.id.lienar_xiala_work);
        relative_look = (RelativeLayout) findViewById(R.id.relative_look_work_crm_cantact);
        text_all_look = (TextView) findViewById(R.id.text_all_look_work_crm_cantact);
        text_my_look = (TextView) findViewById(R.id.text_my_look_work_crm_cantact);
        text_other_look = (TextView) findViewById(R.id.text_other_look_work_crm_cantact);
        pic_xiala = (ImageView) findViewById(R.id.pic_xiala_work);
        //线状图
        doubleLineChatViewTwo = (DoubleLineChatView) findViewById(R.id.line_chat_two);

        //点击事件
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("数据看板");
        lienar_xiala.setOnClickListener(this);
        text_all_look.setOnClickListener(this);
        text_my_look.setOnClickListener(this);
        text_other_look.setOnClickListener(this);
        //右边筛选处图片
        pic_xiala.setVisibility(View.VISIBLE);
        pic_xiala.setImageResource(R.drawable.crm_shaixuan);
    }

    @Subscribe
    public void onEventMainThread(UpdateDataWatchEvent event) {
        UpdateDataWatchData obejct = (UpdateDataWatchData) event.getObejct();
        // A status of zero or below leaves both charts unchanged.
        if (obejct.status > 0) {
            //饼状图
            System.out.println("获取crm(数据看板)列表get通知内容是：" + obejct.status);
            if (obejct.customerList != null) {
                // The three shares are raw weights that setUsePercentValues turns into parts of
                // their sum, so 20, 20 and 10 show as 40%, 40% and 20%.
                initPicChart(obejct.customerList.first_per, obejct.customerList.second_per, obejct.customerList.last_per);
            }
            //双折线状图
            if (obejct.workerData != null) {
                // Three parallel arrays: index i holds worker i's customer count, contact count
                // and name in list order, and an empty list yields zero-length arrays.
                int a[] = new int[obejct.workerData.size()];
                int b[] = new int[obejct.workerData.size()];
                String userName[] = new String[obejct.workerData.size()];
                for (int i = 0; i < obejct.workerData.size(); i++) {
                    a[i] = obejct.workerData.get(i).customer_num;
                    b[i] = obejct.workerData.get(i).contact_num;
                    userName[i] = obejct.workerData.get(i).username;
                }
                doubleLineChatViewTwo.setData(a, b, userName);
                doubleLineChatViewTwo.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击右边筛选按钮
            case R.id.lienar_xiala_work:
                setCheck();
                break;
            //点击返回
            case R.id.pic_back_work:
                finish();
                break;
            //点击所有客户
            case R.id.text_all_look_work_crm_cantact:
                // Each filter choice colors its own label in the active color, greys the other
                // two, hides the panel and sets isCheck, so the next filter tap shows the panel
                // again.
                text_all_look.setTextColor(Color.parseColor("#5578de"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                relative_look.setVisibility(View.GONE);
                isCheck = true;
                // The empty string requests all customers, while "1" and "2" below request
                // personal and team customers.
                setUpdateDataWatch("");
                break;
            //点击个人客户
            case R.id.text_my_look_work_crm_cantact:
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#5578de"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                relative_look.setVisibility(View.GONE);
                isCheck = true;
                setUpdateDataWatch("1");
                break;
            //点击团队客户
            case R.id.text_other_look_work_crm_cantact:
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#5578de"));
                relative_look.setVisibility(View.GONE);
                isCheck = true;
                setUpdateDataWatch("2");
                break;
        }
    }

    private void setCheck() {
        if (isCheck == true) {
            relative_look.setVisibility(View.VISIBLE);
            isCheck = false;
        } else {
            relative_look.setVisibility(View.GONE);
            isCheck = true;
        }
    }


    //饼状图
    private void initPicChart(float first_per, float second_per, float last_per) {
        // Each call finds the chart again and reapplies every setting, so a reply rebuilds the pie
        // from scratch and replays the 1400 ms animation.
        mPieChart = (PieChart) findViewById(R.id.mPieChart);
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        new SpannableString("0个\n全部客户(个)");
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius, so 58 and 61 leave a 3% translucent band
        // just outside the white hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Slice order here decides which color each slice takes from the list built in setData.
        entries.add(new PieEntry(first_per, "重要"));
        entries.add(new PieEntry(second_per, "次要"));
        entries.add(new PieEntry(last_per, "潜在"));
        setData(entries);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.GRAY);
        mPieChart.setEntryLabelTextSize(9f);//饼状图上标签字体大小
    }

    private void setData(ArrayList<PieEntry> arrayList) {

        PieDataSet dataSet = new PieDataSet(arrayList, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Slices take colors by index from the start of this combined list, so with three slices
        // only its first three entries are drawn.
        ArrayList<Integer> colors = new ArrayList<>();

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
        // The values are already scaled to 0–100 by setUsePercentValues, and this formatter only
        // adds the percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);//饼状图上百分比字体大小
        data.setValueTextColor(Color.GRAY);

        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        // Clearing highlights before redrawing keeps an old selection from pointing at a slice of
        // the replaced data.
        mPieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {


    }

    @Override
    public void onNothingSelected() {

    }


    //柱状图
    private void initBarChart() {

        // Builds two bar series over x positions 0 to 5, each filled with random values in [0,
        // 80); colors and names pair with the series by index.
        BarChart barChart2 = (BarChart) findViewById(R.id.bar_chart2);
        BarChartManager barChartManager2 = new BarChartManager(barChart2);

        //设置x轴的数据
        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            xValues.add((float) i);
        }

        //设置y轴的数据()
        List<List<Float>> yValues = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<Float> yValue = new ArrayList<>();
            for (int j = 0; j <= 5; j++) {
                float value = (float) (Math.random() * 80);
                yValue.add(value);
            }
            yValues.add(yValue);
        }

        //颜色集合
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#fcb160"));
        colors.add(Color.parseColor("#49bf92"));

        //线的名字集合
        List<String> names = new ArrayList<>();
        names.add("客户数");
        names.add("联系数");

        //创建多条柱状的图表
        barChartManager2.showBarChart(xValues, yValues, names, colors);

        //设置修饰
        barChartManager2.setXAxis(5, 0, 5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and on every return to the screen, so the first load and each reload
        // use the last chosen filter.
        setUpdateDataWatch(userChecked);
    }

    private void setUpdateDataWatch(String user_checked) {
        // The filter is stored before the token check, so it is remembered even when no request
        // goes out.
        userChecked = user_checked;
        // Without a cached token, nothing is requested and no loading dialog appears.
        if (!(TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null)))) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setUpdateDataWatch(this, user_checked, CacheUtils.getString(this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
