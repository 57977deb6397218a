/*
 * Lists CRM follow-up records for a day, week or month, chosen by the intent extras is_type,
 * is_time_type and data. initData sets the period labels and sends the first request through
 * UrlRequestUtils.setCrmFollowList. The reply arrives as a CrmFollowListEvent that updates the
 * date label and, when its status is positive, builds a new adapter. The previous and next labels
 * ask for the neighbouring period, and tapping a row opens WorkInfoActivity for that record's
 * customer id.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCrmFollowListAdapter;
import com.dalvevel.oa.event.CrmFollowListEvent;
import com.dalvevel.oa.model.CrmFollowListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkCrmFollowListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    /**
     * Holds the latest reply of any status and supplies the date for prev/next steps;
     * shownListData keeps only the latest successful reply and backs the rows.
     */
    private CrmFollowListData crmFollowListData;
    private CrmFollowListData shownListData;
    private WorkCrmFollowListAdapter myAdapter;
    private String data;
    private int is_time_type;
    private int is_type;
    private ListView listview;
    private TextView text_start_riqi, text_nomarl_riqi, text_end_riqi;
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm_kehu_list);
        //沉浸式。上方状态栏颜色一致
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview_work_crm_keheu_list);
        text_start_riqi = (TextView) findViewById(R.id.text_start_riqi);
        text_nomarl_riqi = (TextView) findViewById(R.id.text_nomarl_riqi);
        text_end_riqi = (TextView) findViewById(R.id.text_end_riqi);

        //点击事件
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("新增跟进记录");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        text_start_riqi.setOnClickListener(this);
        text_end_riqi.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        is_type = intent.getIntExtra("is_type", 0);
        is_time_type = intent.getIntExtra("is_time_type", 0);
        data = intent.getStringExtra("data");
        // 1 means a day, 2 a week and 3 a month; for a day, and for any other value, the prev/next
        // labels keep the layout's own text.
        switch (is_time_type) {
            case 1:
                text_nomarl_riqi.setText("今天");
                break;
            case 2:
                text_start_riqi.setText("上一周");
                text_end_riqi.setText("下一周");
                text_nomarl_riqi.setText("本周");
                break;
            case 3:
                text_start_riqi.setText("上一月");
                text_end_riqi.setText("下一月");
                text_nomarl_riqi.setText("本月");
                break;
            default:
                break;
        }
        setWorkCrmFollowList("");

    }

    @Subscribe
    public void onEventMainThread(CrmFollowListEvent event) {
        crmFollowListData = (CrmFollowListData) event.getObject();
        // The date label follows every reply, including one whose status is zero or below.
        text_nomarl_riqi.setText(crmFollowListData.date_stat);

        if (crmFollowListData.status > 0) {
            System.out.println("获取crm(新增跟进记录)列表gte通知内容是：" + crmFollowListData.status);
            shownListData = crmFollowListData;
            // Each successful reply gets a fresh adapter, which replaces the previous rows
            // outright.
            myAdapter = new WorkCrmFollowListAdapter(this, crmFollowListData.result);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_start_riqi:
                setWorkCrmFollowListStart("prev");
                break;
            case R.id.text_end_riqi:
                setWorkCrmFollowListStart("next");
                break;
        }
    }

    /**
     * poition indexes shownListData.result, the same list given to the adapter. A click can
     * only happen after a response has set that adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int poition,
                            long arg3) {
        Intent intent = new Intent(this, WorkInfoActivity.class);
        intent.putExtra("id", shownListData.result.get(poition).customer_id);
        intent.putExtra("allList", "allList");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setWorkCrmFollowList(String change) {
        // Missing extras default to 0, so without both is_type and is_time_type no request is sent
        // and the list stays empty.
        if (is_type > 0 && is_time_type > 0) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // The first load sends the intent's date with an empty step string.
            UrlRequestUtils.setCrmFollowList(this, is_type, data, "", is_time_type, CacheUtils.getString(this, WORKTEAMID, null), dialog);
        }

    }

    /**
     * Steps "prev" or "next" from the last response's date_stat, or from the intent's date before
     * any response has arrived.
     */
    private void setWorkCrmFollowListStart(String change) {
        if (is_type > 0 && is_time_type > 0) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCrmFollowList(this, is_type, crmFollowListData != null ? crmFollowListData.date_stat : data, change, is_time_type, CacheUtils.getString(this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so replies arriving after the activity is destroyed
        // are no longer delivered here.
        EventBus.getDefault().unregister(this);
    }
}
