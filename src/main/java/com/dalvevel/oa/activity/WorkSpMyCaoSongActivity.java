/*
 * Lists the approval forms copied to the user and opens the detail page of one when it is tapped.
 * When a token is cached, onStart shows a loading dialog and calls UrlRequestUtils.setSpFaQi for
 * type 3 with the cached team ID. The result arrives later as an SpFaQiEvent, which
 * onEventMainThread turns into a new adapter for the list. Clicks read the form from the same data
 * the adapter was built from. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkSpMyFaQiAdapter;
import com.dalvevel.oa.event.SpFaQiEvent;
import com.dalvevel.oa.model.SpFaQiData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc : 抄送我的列表页面
 */

public class WorkSpMyCaoSongActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView text_title_work;
    private ImageView pic_back_work;
    private ListView listview;
    private WorkSpMyFaQiAdapter myAdapter;
    private SpFaQiData spFaQiData;
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sp_my_faqi);
        //设置沉浸式
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    /**
     * @desc : 初始化view
     */
    private void initView() {
        // Registration happens during onCreate, before onStart sends any request, so this
        // subscriber exists before the result event can be posted.
        EventBus.getDefault().register(this);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        listview = findViewById(R.id.listview_work_sp_my_faqi);

        pic_back_work.setOnClickListener(this);

        text_title_work.setText("抄送我的");//默认
        listview.setOnItemClickListener(this);
        listview.setCacheColorHint(0);//去掉列表项选择时的背景色
        listview.setDividerHeight(0);
    }

    /**
     * @desc : 订阅获取审批单列表的广播
     */
    @Subscribe
    public void onEventMainThread(SpFaQiEvent event) {
        // The event payload is cast to SpFaQiData. A null applyList leaves the current list
        // untouched. Any SpFaQiEvent that carries a list replaces the shown one, whichever page
        // asked for it.
        SpFaQiData data = (SpFaQiData) event.getObject();
        if (data.applyList != null) {
            spFaQiData = data;
            System.out.println("获取(抄送我的)申请单list-get通知内容是：" + spFaQiData.msg);
            // A fresh adapter is built for each event instead of refreshing the old one.
            myAdapter = new WorkSpMyFaQiAdapter(WorkSpMyCaoSongActivity.this, spFaQiData.applyList);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                this.finish();
                break;
        }
    }

    /**
     * @desc : 点击获取审批单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows exist only once an adapter is set, and that happens in the same step that sets
        // spFaQiData, so the field is non-null here. Position indexes that same applyList.
        Intent intent = new Intent(WorkSpMyCaoSongActivity.this, WorkSpDetailActivity.class);
        intent.putExtra("id", spFaQiData.applyList.get(position).applyId);//申请单id
        intent.putExtra("applyType", (spFaQiData.applyList.get(position).applyType));//申请单类型
        intent.putExtra("team_id", CacheUtils.getString(this, WORKTEAMID, null));//公司ID
        // For example, tapping row 0 starts WorkSpDetailActivity with row 0's applyId and
        // applyType, the cached team ID, and type 3.
        intent.putExtra("type", 3);//抄送我的，type为3
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //初始化联网请求---(type=3-抄送我的)
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSpMyCaoSongActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSpFaQi(WorkSpMyCaoSongActivity.this, 3, "", "",
                    CacheUtils.getString(WorkSpMyCaoSongActivity.this, WORKTEAMID, null), dialog);
        } else {
            Toast.makeText(WorkSpMyCaoSongActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除订阅
    }
}
