/*
 * Lists the entries in one attendance category for a date, both read from the launching Intent,
 * and opens a person's history when a row is tapped. onStart sends the request through
 * UrlRequestUtils when a login token is cached. The reply arrives as a WorkCheckCountNumEvent; its
 * data is kept in workCheckCountNumData and shown through a WorkCheckCountNumAdapter. onItemClick
 * reads the uid of the tapped entry from that stored data and passes it to
 * WorkCheckXiaShuHisActivity.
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
import com.dalvevel.oa.adapter.WorkCheckCountNumAdapter;
import com.dalvevel.oa.event.WorkCheckCountNumEvent;
import com.dalvevel.oa.model.WorkCheckCountNumData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类的用途:考勤数量统计
 */
public class WorkCheckCountNumActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private static final String TOKEN = "TOKEN";
    private ImageView pic_back;
    private TextView text_title;
    private ListView listview;
    private WorkCheckCountNumAdapter myAdapter;
    private int type;
    /**
     * Last successful reply, kept so onItemClick can map a clicked row back to its uid. It stays
     * null until a reply with a non-null res arrives.
     */
    private WorkCheckCountNumData workCheckCountNumData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_count_num);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        pic_back.setOnClickListener(this);
        text_title.setText("薪酬管理");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        // This call replaces the title set earlier in this method, so the screen shows this text
        // whatever type was passed.
        text_title.setText("签到统计(日)");
        listview.setOnItemClickListener(this);
    }

    /**
     * 签到统计(日)eventbus回调
     * @param sampleEvent
     */
    @Subscribe
    public void onEventMainThread(WorkCheckCountNumEvent sampleEvent) {
        // The local variable shadows the field. The field is overwritten only on success with a
        // non-null res, so a failed reply leaves the previous list and its click mapping in place.
        WorkCheckCountNumData workCheckCountNumData = (WorkCheckCountNumData) sampleEvent.getObejct();
        System.out.println("签到统计(日number)get通知内容是："+ workCheckCountNumData.msg);
        if (workCheckCountNumData.status>0){
            //执行成功
            if (workCheckCountNumData.res!=null){
                this.workCheckCountNumData = workCheckCountNumData;
                myAdapter = new WorkCheckCountNumAdapter(this, workCheckCountNumData.res);
                listview.setAdapter(myAdapter);
            }
        }else {
            //执行失败
            Toast.makeText(this, workCheckCountNumData.msg, Toast.LENGTH_SHORT).show();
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
        type = intent.getIntExtra("type",0);
        String date = intent.getStringExtra("date");
        // The request is sent on every onStart, so coming back to this screen reloads the list
        // with a new loading dialog.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkCheckCountNum(this,date,type,dialog);
        }else {
            Toast.makeText(this,"您还没有登录",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,WorkCheckXiaShuHisActivity.class);
        // position indexes res directly, the same list handed to the adapter. Rows exist only
        // after that adapter is set, which happens in the same step that fills the field, so the
        // field is set whenever a row can be clicked.
        intent.putExtra("uid",workCheckCountNumData.res.get(position).uid);
        startActivity(intent);
    }
}
