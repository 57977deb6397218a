package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCheckXiaShuHisAdapter;
import com.dalvevel.oa.event.CheckXiaShuDetailEvent;
import com.dalvevel.oa.model.CheckXiaShuDetailData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one person's check-in history as groups in an expandable list. The uid comes from the
 * "uid" extra set by the list screen.
 */
public class WorkCheckXiaShuHisActivity extends Activity implements View.OnClickListener {
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ExpandableListView listview;
    private CircleImageView pic_touxiang;
    private TextView text_name;
    private WorkCheckXiaShuHisAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_xiashu_his);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered for the whole life of the activity and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (ExpandableListView) findViewById(R.id.listview_work_check_xiashu_his);
        pic_touxiang = (CircleImageView) findViewById(R.id.pic_touxiang_check_xiashu);
        text_name = (TextView) findViewById(R.id.text_name_check_xiashu);
        text_title_work.setText("签到历史");
        pic_back_work.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);

    }

    @Subscribe
    public void onEventMainThread(CheckXiaShuDetailEvent event) {
        CheckXiaShuDetailData checkXiaShuDetailData = (CheckXiaShuDetailData) event.getObject();
        System.out.println("获取下属考勤detail成功get通知内容是：" + checkXiaShuDetailData.status);
        // The head image and name are set even when result is null.
        Glide.with(this).load(checkXiaShuDetailData.headimg).into(pic_touxiang);
        text_name.setText(checkXiaShuDetailData.username);
        if (checkXiaShuDetailData.result != null) {
            myAdapter = new WorkCheckXiaShuHisAdapter(this, checkXiaShuDetailData.result);
            listview.setAdapter(myAdapter);
            // 循环展开分组
            for (int i = 0; i < checkXiaShuDetailData.result.size(); i++) {
                listview.expandGroup(i);// 展开全部
            }

            // 去除点击散去
            listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so groups stay expanded.
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // If the extra is absent this is null, and it is passed on unchanged.
        String uid = intent.getStringExtra("uid");
        // Reloads on every start. With no token or no team id nothing is requested.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckXiaShuHisActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            final Dialog dialog = DialogUIUtils.showLoading(WorkCheckXiaShuHisActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCheckXiaShuDetail(WorkCheckXiaShuHisActivity.this, uid, CacheUtils.getString(this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
