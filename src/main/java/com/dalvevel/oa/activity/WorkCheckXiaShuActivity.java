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
import com.dalvevel.oa.adapter.WorkCheckXiaShuAdapter;
import com.dalvevel.oa.event.CheckXiaShuListEvent;
import com.dalvevel.oa.model.CheckXiaShuListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists check-in records. The data arrives as a CheckXiaShuListEvent after onStart asks
 * UrlRequestUtils for it.
 */
public class WorkCheckXiaShuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ListView listview;
    private ImageView pic_add_kehu;
    private WorkCheckXiaShuAdapter myAdapter;
    private CheckXiaShuListData checkXiaShuListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_xiashu);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered only in onDestroy, so events still reach this screen
        // while it is stopped behind the history screen.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview_work_check_xiashu);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        text_title_work.setText("签到记录");
        pic_back_work.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);

        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        pic_add_kehu.setImageResource(R.drawable.work_tongji);
    }

    @Subscribe
    public void onEventMainThread(CheckXiaShuListEvent event) {
        CheckXiaShuListData previous = checkXiaShuListData;
        checkXiaShuListData = (CheckXiaShuListData) event.getObject();
        System.out.println("获取下属考勤list成功get通知内容是：" + checkXiaShuListData.status);
        // Level 0 keeps the own-records title and any other level shows the subordinates title.
        if (checkXiaShuListData.level == 0) {
            text_title_work.setText("签到记录");
        } else {
            text_title_work.setText("下属签到");
        }
        // A null result leaves the adapter from the previous load in place.
        if (checkXiaShuListData.result != null) {
            myAdapter = new WorkCheckXiaShuAdapter(this, checkXiaShuListData.result);
            listview.setAdapter(myAdapter);
        } else if (previous != null) {
            checkXiaShuListData.result = previous.result;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                // Only levels 1 and 2 may open the statistics screen. Other levels get a toast.
                if (checkXiaShuListData != null && (checkXiaShuListData.level == 1 || checkXiaShuListData.level == 2)) {
                    startActivity(new Intent(WorkCheckXiaShuActivity.this, WorkCheckCountActivity.class));
                } else {
                    Toast.makeText(this, "查看考勤统计分析权限不足!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WorkCheckXiaShuHisActivity.class);
        // The position indexes the same result list the adapter was built from, so the uid belongs
        // to the tapped row.
        intent.putExtra("uid", checkXiaShuListData.result.get(position).uid);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the history screen reloads the list. Without
        // both a token and a team id nothing is requested and the old list stays.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckXiaShuActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            // The dialog is handed to the request rather than closed here.
            final Dialog dialog = DialogUIUtils.showLoading(WorkCheckXiaShuActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCheckXiaShuList(WorkCheckXiaShuActivity.this, "", CacheUtils.getString(this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
