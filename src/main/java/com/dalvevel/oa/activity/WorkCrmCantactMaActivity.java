/*
 * Shows the CRM contact directory as an expandable list whose groups stay open, with a drop-down
 * panel that filters by all, mine or others, and opens a contact's detail screen when a child row
 * is tapped. Each onStart and each filter choice sends a request through UrlRequestUtils when a
 * token is cached, passing the filter code and team id. The list is replaced only when a
 * CrmCantactMaEvent arrives with a positive status and at least one group; crmCantactMaData then
 * backs both the adapter and child clicks. lookType and the text colours carry the chosen filter
 * across restarts, and isCheck tracks the panel state.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCrmCantactMaAdapter;
import com.dalvevel.oa.event.CrmCantactMaEvent;
import com.dalvevel.oa.model.CrmCantactMaData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.view.MyExpandableListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * crm联系人总界面
 */

public class WorkCrmCantactMaActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

    private MyExpandableListView listview;
    private TextView text_title_work, text_my_look, text_all_look, text_other_look;
    private ImageView pic_back_work, pic_xiala, pic_add_kehu;
    /**
     * Both are CacheUtils keys: an empty or missing token skips loading, and the team id goes with
     * each request.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private RelativeLayout relative_look;
    private LinearLayout lienar_xiala;
    /**
     * True means the next toggle shows the panel and false means it hides it; it starts false, so
     * the first tap on the arrow hides the panel.
     */
    private boolean isCheck;
    private WorkCrmCantactMaAdapter myAdapter;
    /**
     * Replaced only by a successful, non-empty response, so an empty result leaves the old rows
     * and the data behind them in place.
     */
    private CrmCantactMaData crmCantactMaData;
    /**
     * The filter last chosen in the panel, "0" (all) until one is picked.
     */
    private String lookType = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm_cantact_ma);
        TitleUtils.setActionbarStatus(WorkCrmCantactMaActivity.this);
        initView();
    }


    private void initView() {
        // Registered in onCreate, before onStart sends the first request, so the subscriber exists
        // when loading begins.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (MyExpandableListView) findViewById(R.id.listview_work_crm_keheu_list);
        pic_xiala = (ImageView) findViewById(R.id.pic_xiala_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        lienar_xiala = (LinearLayout) findViewById(R.id.lienar_xiala_work);
        relative_look = (RelativeLayout) findViewById(R.id.relative_look_work_crm_cantact);
        text_all_look = (TextView) findViewById(R.id.text_all_look_work_crm_cantact);
        text_my_look = (TextView) findViewById(R.id.text_my_look_work_crm_cantact);
        text_other_look = (TextView) findViewById(R.id.text_other_look_work_crm_cantact);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("联系人");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        pic_add_kehu.setOnClickListener(this);
        pic_xiala.setOnClickListener(this);
        lienar_xiala.setOnClickListener(this);
        text_all_look.setOnClickListener(this);
        text_my_look.setOnClickListener(this);
        text_other_look.setOnClickListener(this);
        pic_xiala.setVisibility(View.VISIBLE);
        // The hidden group indicator matches the group click handler below, which stops groups
        // from collapsing.
        listview.setGroupIndicator(null);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setImageResource(R.drawable.crm_add);
        listview.setOnChildClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(CrmCantactMaEvent event) {
        CrmCantactMaData data = (CrmCantactMaData) event.getObject();
        // A status of 0 or below changes nothing; an empty contact_user list also changes nothing,
        // so switching to a filter with no contacts keeps the previous filter's rows on screen.
        if (data.status > 0) {
            System.out.println("获取crm(联系人总)列表get通知内容是：" + data.msg);
            if (data.contact_user.size() > 0) {
                crmCantactMaData = data;
                myAdapter = new WorkCrmCantactMaAdapter(WorkCrmCantactMaActivity.this, crmCantactMaData.contact_user);
                listview.setAdapter(myAdapter);
                // Each group of the freshly set adapter is expanded so every contact is visible at
                // once.
                for (int i = 0; i < crmCantactMaData.contact_user.size(); i++) {
                    listview.expandGroup(i);
                }
                // Installed again on each successful response; returning true consumes header taps
                // so groups stay expanded.
                listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                long id) {
                        return true;
                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work://返回
                finish();
                break;
            // Each option colours itself #5578de and the other two #6b6b6b, then reloads with its
            // code: "0" all, "1" mine, "2" others.
            case R.id.text_all_look_work_crm_cantact://全部
                text_all_look.setTextColor(Color.parseColor("#5578de"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                setUpdateCantactListLook("0");
                break;
            case R.id.text_my_look_work_crm_cantact://我处理
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#5578de"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                setUpdateCantactListLook("1");
                break;
            case R.id.text_other_look_work_crm_cantact://别人处理
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#5578de"));
                setUpdateCantactListLook("2");
                break;
            // The arrow and the row around it both toggle the filter panel.
            case R.id.lienar_xiala_work://下拉
            case R.id.pic_xiala_work:
                setCheck();
                break;
            case R.id.pic_add_kehu_work_title://添加联系人
                // After the add screen closes, onStart runs again and reloads the list.
                startActivity(new Intent(this, CantactAddActivity.class).putExtra("addcantact", "addcantact"));
                break;
        }
    }

    /**
     * 设置下拉选择框
     */
    private void setCheck() {
        // Example: with isCheck true the panel is shown with the shouqi icon and isCheck becomes
        // false; the next call hides it with the xiala icon and sets it back to true.
        if (isCheck) {
            pic_xiala.setImageResource(R.drawable.work_check_shouqi);
            relative_look.setVisibility(View.VISIBLE);
            isCheck = false;
        } else {
            pic_xiala.setImageResource(R.drawable.work_check_xiala);
            relative_look.setVisibility(View.GONE);
            isCheck = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(WorkCrmCantactMaActivity.this, WorkInfoActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including return from CantactAddActivity, so the list reloads with
        // the filter last chosen, which the text colours still show.
        setUpdateCantactList(lookType);
    }

    /**
     * 获取联系人总列表
     */
    private void setUpdateCantactList(String type) {
        // With no cached token neither the dialog nor the request happens, and the list keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmCantactMaActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkCrmCantactMaActivity.this, "加载中...", true, true, false, true).show();
            // Same call as the filter path, which differs only in also saving lookType and closing
            // the panel first.
            UrlRequestUtils.setCrmCantactMa(WorkCrmCantactMaActivity.this, type, "", CacheUtils.getString(WorkCrmCantactMaActivity.this, WORKTEAMID, null), dialog);
        }
    }

    /**
     * 获取联系人总列表 下拉列表
     */
    private void setUpdateCantactListLook(String type) {
        // Saved before the token check, so the next onStart reuses this filter even if this
        // request is skipped.
        lookType = type;
        // Leaves the panel in the same state setCheck leaves it after hiding, so the next toggle
        // reopens it.
        pic_xiala.setImageResource(R.drawable.work_check_xiala);
        relative_look.setVisibility(View.GONE);
        isCheck = true;
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmCantactMaActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkCrmCantactMaActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCrmCantactMa(WorkCrmCantactMaActivity.this, type, "", CacheUtils.getString(WorkCrmCantactMaActivity.this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so EventBus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Indexes the last non-empty response, which is the data behind the rows on screen.
        System.out.println("被点击姓名是：" + crmCantactMaData.contact_user.get(groupPosition).item.get(childPosition).nickname);
        Intent intent = new Intent(WorkCrmCantactMaActivity.this, CantactPersonInforActivity.class);
        intent.putExtra("name", crmCantactMaData.contact_user.get(groupPosition).item.get(childPosition).username);
        intent.putExtra("phone", crmCantactMaData.contact_user.get(groupPosition).item.get(childPosition).mobile);
        intent.putExtra("headPic", crmCantactMaData.contact_user.get(groupPosition).item.get(childPosition).headimg);
        intent.putExtra("uid", crmCantactMaData.contact_user.get(groupPosition).item.get(childPosition).uid);
        startActivity(intent);
        return true;
    }
}
