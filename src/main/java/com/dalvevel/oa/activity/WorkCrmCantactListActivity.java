/*
 * Shows a CRM list of newly added contacts for one time period as an expandable list, and opens a
 * contact's detail screen when a child row is tapped. onCreate wires the views and reads is_type,
 * is_time_type and data from the launching intent; if both ints are positive, a request is sent
 * through UrlRequestUtils with a loading dialog. The list is rebuilt only when a
 * CrmNewCantactListEvent is delivered to the EventBus subscription, which is opened in initView
 * and closed in onDestroy. The previous and next labels send the same request with "prev" or
 * "next", and child taps read the response held in shownCantactListData.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCrmCantactListAdapter;
import com.dalvevel.oa.event.CrmNewCantactListEvent;
import com.dalvevel.oa.model.CrmCantactListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.view.MyExpandableListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * crm联系人列表界面
 */

public class WorkCrmCantactListActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private MyExpandableListView listview;
    private TextView text_start_riqi;
    private TextView text_nomarl_riqi;
    private TextView text_end_riqi;
    private int is_type;//表示是哪个跳过来的
    private int is_time_type;//表示时间数据类型 1 今天 2：上一周下一周 3：上个月 下个月
    private String data;//日期
    /**
     * Key for the cached team id, read through CacheUtils with a null default on every request.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private WorkCrmCantactListAdapter myAdapter;
    /**
     * Set by every delivered event, whatever its status or result, so prev/next always step from
     * the newest response's date_stat.
     */
    private CrmCantactListData crmCantactListData;
    /**
     * Replaced only when a response has status > 0 and a non-null result, so it stays in step with
     * the adapter whose positions child clicks index into.
     */
    private CrmCantactListData shownCantactListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm_cantact_list);
        TitleUtils.setActionbarStatus(WorkCrmCantactListActivity.this);
        initView();

    }

    private void initView() {
        // The subscriber is registered before initData sends the first request.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (MyExpandableListView) findViewById(R.id.listview_work_crm_keheu_list);
        text_start_riqi = (TextView) findViewById(R.id.text_start_riqi);
        text_nomarl_riqi = (TextView) findViewById(R.id.text_nomarl_riqi);
        text_end_riqi = (TextView) findViewById(R.id.text_end_riqi);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("新增联系人");
        // Cache colour 0 and divider height 0 drop the default scroll tint and separator lines;
        // the null group indicator hides the expand arrow, since groups cannot be collapsed here.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setGroupIndicator(null);
        listview.setOnChildClickListener(this);
        text_start_riqi.setOnClickListener(this);
        text_end_riqi.setOnClickListener(this);
        initData();
    }

    /**
     * 初始化数据 判断是从哪个界面跳转过来的
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, and with 0 in either int neither request method sends
        // anything.
        is_type = intent.getIntExtra("is_type", 0);
        is_time_type = intent.getIntExtra("is_time_type", 0);
        data = intent.getStringExtra("data");
        // Only the labels change here; any is_time_type other than 1 to 3 keeps the layout's text,
        // and case 1 leaves the prev/next labels as they are.
        switch (is_time_type) {
            case 1://今天
                text_nomarl_riqi.setText("今天");
                break;
            case 2://上一周下一周
                text_start_riqi.setText("上一周");
                text_end_riqi.setText("下一周");
                text_nomarl_riqi.setText("本周");
                break;
            case 3://上个月 下个月
                text_start_riqi.setText("上一月");
                text_end_riqi.setText("下一月");
                text_nomarl_riqi.setText("本月");
                break;
        }
        setWorkCrmCantactList("");
    }

    @Subscribe
    public void onEventMainThread(CrmNewCantactListEvent event) {
        crmCantactListData = (CrmCantactListData) event.getObject();
        // The middle label takes the server's date_stat from every delivered event, before the
        // status is checked.
        text_nomarl_riqi.setText(crmCantactListData.date_stat);
        // A status of 0 or below leaves the adapter, shownCantactListData and the group click
        // handler as they were.
        if (crmCantactListData.status > 0) {
            System.out.println("获取crm(新增联系人)列表get内容是：" + crmCantactListData.status);
            if (crmCantactListData.result != null) {
                shownCantactListData = crmCantactListData;
                myAdapter = new WorkCrmCantactListAdapter(WorkCrmCantactListActivity.this, crmCantactListData.result);
                listview.setAdapter(myAdapter);
                // Each group of the new adapter is expanded, so all children show as soon as the
                // data arrives.
                for (int i = 0; i < crmCantactListData.result.size(); i++) {
                    listview.expandGroup(i);
                }
            }
            listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                            long id) {
                    // Returning true consumes the click, so tapping a group header cannot collapse
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The middle date label has no listener, so only back, previous and next reach this
        // switch.
        switch (v.getId()) {
            case R.id.pic_back_work://返回
                finish();
                break;
            case R.id.text_start_riqi:
                setWorkCrmCantactListStart("prev");
                break;
            case R.id.text_end_riqi:
                setWorkCrmCantactListStart("next");
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions index into the response the adapter was built from, which is the list on
        // screen.
        System.out.println("被点击姓名是：" + shownCantactListData.result.get(groupPosition).item.get(childPosition).nickname);
        Intent intent = new Intent(WorkCrmCantactListActivity.this, CantactPersonInforActivity.class);
        intent.putExtra("name", shownCantactListData.result.get(groupPosition).item.get(childPosition).username);
        intent.putExtra("phone", shownCantactListData.result.get(groupPosition).item.get(childPosition).mobile);
        intent.putExtra("headPic", shownCantactListData.result.get(groupPosition).item.get(childPosition).headimg);
        intent.putExtra("uid", shownCantactListData.result.get(groupPosition).item.get(childPosition).uid);
        startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取crm联系人列表
     */
    private void setWorkCrmCantactList(String next) {
        // Example: opened with is_type 2 and is_time_type 0, no dialog appears and no request is
        // sent, so the list stays empty.
        if (is_type > 0 && is_time_type > 0) {
            Dialog dialog = DialogUIUtils.showLoading(WorkCrmCantactListActivity.this, "加载中...", true, true, false, true).show();
            // Sends the intent date with an empty direction, where the paging method sends "prev"
            // or "next" with the last date_stat.
            UrlRequestUtils.setCrmCantactList(WorkCrmCantactListActivity.this, is_type, data, "", is_time_type, CacheUtils.getString(WorkCrmCantactListActivity.this, WORKTEAMID, null), dialog);
        }
    }

    /**
     * 获取crm联系人列表  点击上一页或下一页
     */
    private void setWorkCrmCantactListStart(String type) {
        if (is_type > 0 && is_time_type > 0) {
            // The dialog is shown first and then passed into the request call rather than kept in
            // a field.
            Dialog dialog = DialogUIUtils.showLoading(WorkCrmCantactListActivity.this, "加载中...", true, true, false, true).show();
            // Steps from the date_stat of the last response, or from the intent date before any
            // response has arrived. The server moves one period from that date.
            UrlRequestUtils.setCrmCantactList(WorkCrmCantactListActivity.this, is_type, crmCantactListData != null ? crmCantactListData.date_stat : data, type, is_time_type, CacheUtils.getString(WorkCrmCantactListActivity.this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
