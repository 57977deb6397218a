/*
 * Shows a monthly or yearly attendance list for the date and type passed in the launching Intent.
 * onCreate binds views and registers with EventBus. onStart sets the title from type and, if a
 * login token is cached, requests the data through UrlRequestUtils. The reply arrives as a
 * WorkCheckCountMonthEvent, and onEventMainThread puts its res list into a new
 * WorkCheckCountMonthAdapter.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCheckCountMonthAdapter;
import com.dalvevel.oa.event.WorkCheckCountMonthEvent;
import com.dalvevel.oa.model.WorkCheckCountMonthData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类的用途:签到月/年统计
 */
public class WorkCheckCountMonthActivity extends Activity implements View.OnClickListener{

    private static final String TOKEN = "TOKEN";
    private ImageView pic_back;
    private TextView text_title;
    private ListView listview;
    private WorkCheckCountMonthAdapter myAdapter;
    private String date;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_count_month);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        // Registered here and released in onDestroy, so replies to the request sent from onStart
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        pic_back.setOnClickListener(this);
        // A zero cache color hint and zero divider height make the list draw with a transparent
        // scroll cache and no lines between rows.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
    }

    /**
     * 签到统计(月/年)eventbus回调
     * @param sampleEvent
     */
    @Subscribe
    public void onEventMainThread(WorkCheckCountMonthEvent sampleEvent) {
        WorkCheckCountMonthData obejct = (WorkCheckCountMonthData) sampleEvent.getObject();
        System.out.println("签到统计(月)通知内容是："+obejct.msg);
        // Success with a non-null res replaces the whole adapter with a new one over res. A
        // non-positive status shows the message instead and keeps the old list.
        if (obejct.status>0){
            //执行成功
            if (obejct.res!=null){
                myAdapter = new WorkCheckCountMonthAdapter(this,obejct.res);
                listview.setAdapter(myAdapter);
            }
        }else {
            //执行失败
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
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
        // Extras are read and the request is sent here rather than in onCreate. Each return to the
        // foreground therefore sends a fresh request and shows a new loading dialog.
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        // A missing type gives 0, which matches no case. The title then keeps its layout text,
        // while the request is still sent with that type.
        type = intent.getIntExtra("type",0);
        switch (type){
            case 1:
                text_title.setText("签到统计(月)");
                break;
            case 2:
                text_title.setText("签到统计(年)");
                break;
        }

        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkCheckCountMonth(this,date,type,dialog);
        }else {
            Toast.makeText(this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
