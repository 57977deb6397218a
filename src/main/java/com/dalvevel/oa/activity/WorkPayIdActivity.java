/*
 * Shows a staff list fetched from the server and returns the tapped person to the calling screen.
 * onStart asks UrlRequestUtils.setWorkPayId for the list when a token is cached. The reply arrives
 * as a WorkPayIdEvent through EventBus; it fills the adapter and keeps the data in workPayIdData.
 * A row tap reads that same data by position, puts the row's job number, name and user id into the
 * result Intent with result code 6, and closes the screen.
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
import com.dalvevel.oa.adapter.WorkPayIdAdapter;
import com.dalvevel.oa.event.WorkPayIdEvent;
import com.dalvevel.oa.model.WorkPayIdData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkPayIdActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    private ListView listview;
    private WorkPayIdAdapter myAdapter;
    /**
     * Replaced only by a reply with a positive status and a non-null res, so onItemClick indexes
     * the same list the adapter was built from.
     */
    private WorkPayIdData workPayIdData;    // 员工Id数据
    private TextView text_title_work;
    private ImageView pic_back_work;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_profeesion);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // 注册eventBus
        EventBus.getDefault().register(this);
        pic_back_work= (ImageView)findViewById(R.id.pic_back_work);
        text_title_work= (TextView)findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);

        pic_back_work.setOnClickListener(this);
        text_title_work.setText("选择员工");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    // 获取eventBus的内容-员工编号
    @Subscribe
    public void onEventMainThread(WorkPayIdEvent workPayIdEvent) {
        // This local shadows the field. A failed reply leaves the previous list and adapter on
        // screen and only shows the message.
        WorkPayIdData workPayIdData = (WorkPayIdData) workPayIdEvent.getObejct();
        System.out.println("获取员工编号成功内容是："+workPayIdData.msg);
        if(workPayIdData.status>0){
            if(workPayIdData.res!=null){
                this.workPayIdData = workPayIdData;
                myAdapter = new WorkPayIdAdapter(this, workPayIdData.res);
                listview.setAdapter(myAdapter);
            }
        }else{
            Toast.makeText(this,workPayIdData.msg,0).show();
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
        // Runs on every start, so the list is fetched again after returning from another screen.
        // Without a cached token there is no request and no loading dialog.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog mdialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // 请求网络数据
            UrlRequestUtils.setWorkPayId(this,mdialog);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The ListView position maps straight to res because the adapter was built from that list.
        intent.putExtra("numPay", workPayIdData.res.get(position).job_num);
        intent.putExtra("namePay",workPayIdData.res.get(position).user_name);
        intent.putExtra("uid",workPayIdData.res.get(position).user_id);
        // The caller gets result code 6 with the numPay, namePay and uid extras, and the key names
        // here must match how it reads them.
        setResult(6, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
