/*
 * Lists training tests fetched from the server and opens a detail screen for the tapped one.
 * onStart reads the cached token and, when one is present, shows a loading dialog and asks
 * UrlRequestUtils to load the list. The result arrives as a WorkTrainPaperEvent through the
 * EventBus registered in initView. The handler keeps the data and binds its res list to the
 * ListView, and onItemClick reads test_id and title from that same list by position.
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
import com.dalvevel.oa.adapter.WorkTrainPaperAdapter;
import com.dalvevel.oa.event.WorkTrainPaperEvent;
import com.dalvevel.oa.model.WorkTrainPaperData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 培训测试
 */
public class WorkTrainPaperActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back;
    private TextView text_title;
    private ListView listview;
    private WorkTrainPaperAdapter myAdapter;
    private WorkTrainPaperData workTrainPaperData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_paper);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        pic_back.setOnClickListener(this);

        text_title.setText("培训测试");

        // A cache colour of 0 is transparent, and a divider height of 0 removes the lines between
        // rows.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkTrainPaperEvent workTrainPaperEvent) {
        WorkTrainPaperData data = (WorkTrainPaperData) workTrainPaperEvent.getObejct();
        // A positive status means success. On success, a null res leaves the current adapter in
        // place. A status of zero or below shows the server message as a toast.
        if(data.status > 0){
            if(data.res != null){
                // Stored together with the new adapter, so the positions onItemClick receives
                // always index the list that is on screen.
                workTrainPaperData = data;
                myAdapter=new WorkTrainPaperAdapter(this,workTrainPaperData.res);
                listview.setAdapter(myAdapter);
            }
        }else{
            Toast.makeText(WorkTrainPaperActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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
        // Because this runs in onStart, the list reloads every time the screen becomes visible
        // again, for example on return from WorkTrainPaperPeoActivity.
        initWorkTrainPaper();
    }

    private void initWorkTrainPaper() {
        String token = CacheUtils.getString(WorkTrainPaperActivity.this, TOKEN, null);
        // Without a cached token no request is made and the list keeps its previous contents.
        if (!TextUtils.isEmpty(token)) {
            Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkTrainPaper(WorkTrainPaperActivity.this, showLoading);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,WorkTrainPaperPeoActivity.class);
        // The extra keys test_id and title, taken from the tapped row, are what
        // WorkTrainPaperPeoActivity receives.
        intent.putExtra("test_id",workTrainPaperData.res.get(position).test_id);
        intent.putExtra("title",workTrainPaperData.res.get(position).title);
        startActivity(intent);
    }
}
