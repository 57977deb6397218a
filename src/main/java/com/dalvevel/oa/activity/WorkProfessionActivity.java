/*
 * Shows the professions for a type passed in the intent and returns the one the user taps to the
 * caller. On each start, if the "type" extra is non-empty and a token is cached, a loading dialog
 * is shown and UrlRequestUtils.setWorkProfession is called with both. The list is filled only when
 * a WorkProfessionEvent later arrives on the EventBus, and the subscriber keeps the data it shows.
 * A tap then reads the profession at the same position and ends the activity with result code 5
 * and a "profession" extra. EventBus registration happens during view setup and is undone in
 * onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkProfessionAdapter;
import com.dalvevel.oa.event.WorkProfessionEvent;
import com.dalvevel.oa.model.WorkProfessionData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择行业
 */

public class WorkProfessionActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;
    private ListView listview;
    private WorkProfessionData workProfessionData;
    private WorkProfessionAdapter myAdapter;
    private String[] arr2;
    private String type;
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_profeesion);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered here so the subscriber exists before onStart sends the request; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("选择行业");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkProfessionEvent event) {
        // The cast assumes the event always carries a WorkProfessionData.
        WorkProfessionData data = (WorkProfessionData) event.getObject();
        System.out.println("选择行业get通知内容是：" + data.msg);
        // A status of 0 or below means failure and only toasts the server message. A success with
        // null res leaves any earlier adapter and data in place.
        if (data.status > 0) {
            if (data.res != null) {
                // Kept so onItemClick indexes the same res list the adapter below is built from.
                workProfessionData = data;
                myAdapter = new WorkProfessionAdapter(WorkProfessionActivity.this, data.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            Toast.makeText(WorkProfessionActivity.this, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        arr2 = new String[]{"制造业", "地产景区", "酒店商超", "广电互联网", "金融", "工商税务", "卫生医疗", "能源","交通运输" ,"政府综合","教育"};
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent rIntent=new Intent();
        // Rows exist only after an adapter was set, and workProfessionData is assigned just before
        // that, so it is non-null here and position maps directly into res.
        rIntent.putExtra("profession",workProfessionData.res.get(position).profession);
        // The caller receives result code 5 with the chosen profession under the "profession" key.
        setResult(5,rIntent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so returning to it repeats the
        // request and replaces the adapter.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            // With no cached token no request is made and the list stays empty.
            if (TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
                return;
            } else {
                Dialog pDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkProfession(this,type, pDialog);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
