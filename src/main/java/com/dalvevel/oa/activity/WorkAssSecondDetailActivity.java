/*
 * Shows one performance assessment sheet. onStart requests the sheet whose id came in the
 * launching intent, and the reply arrives later as a WorkAssSecondDetailEvent on the EventBus
 * subscription registered in initView. The handler fills the title, the date range and two lists,
 * and keeps the reply so that a tap on a list row can open WorkAssessDetailactivity for that row's
 * content. Registration in initView and removal in onDestroy bound the window in which replies are
 * received.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAssSecondDetailAdapter;
import com.dalvevel.oa.adapter.WorkAssSecondDetailGridAdapter;
import com.dalvevel.oa.event.WorkAssSecondDetailEvent;
import com.dalvevel.oa.model.WorkAssSecondDetailData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkAssSecondDetailActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView text_title,text_title_assesss,text_content_assesss;
    private ImageView pic_back;
    private ListView listview_content;
    private WorkAssSecondDetailAdapter myAdapter;
    private GridView grideview_my;
    private WorkAssSecondDetailGridAdapter myGridAdapter;
    /**
     * Key under which CacheUtils keeps the login token; a non-empty value is what onStart treats
     * as logged in.
     */
    private static final String TOKEN ="TOKEN";
    /**
     * Copied from the launching intent on each onStart: id selects the sheet to load, and uid is
     * passed on as getter_id when a row is opened.
     */
    private String id,uid;
    /**
     * Set only by a successful reply that has assess_content, which is also the only case where
     * the list gets an adapter, so onItemClick never reads it before it is set.
     */
    private WorkAssSecondDetailData workAssSecondDetailData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_assess_second_detail);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registers during onCreate, before onStart sends any request, so this screen is already
        // subscribed when the reply event is posted.
        EventBus.getDefault().register(this);
        text_title = (TextView)findViewById(R.id.text_title_work);
        pic_back = (ImageView)findViewById(R.id.pic_back_work);
        text_title_assesss = (TextView)findViewById(R.id.text_title_work_assesss_second_detail);
        text_content_assesss = (TextView)findViewById(R.id.text_content_work_assesss_second_detail);
        listview_content = (ListView)findViewById(R.id.listview_content);
        grideview_my = (GridView)findViewById(R.id.grideview_my);
        pic_back.setOnClickListener(this);

        text_title.setText("绩效考核");

        // Cache color hint 0 and divider height 0 drop the list's default scrolling tint and the
        // lines between rows.
        listview_content.setCacheColorHint(0);
        listview_content.setDividerHeight(0);
        listview_content.setOnItemClickListener(this);

    }
    @Subscribe
    public void onEventMainThread(WorkAssSecondDetailEvent event) {
        // The local reply shadows the field of the same name; the field is updated below only when
        // there is content to list.
        WorkAssSecondDetailData workAssSecondDetailData = (WorkAssSecondDetailData) event.getObejct();
        System.out.println("绩效单详情成功内容是："+workAssSecondDetailData.msg);
        // A positive status means success; anything else shows the server's msg and leaves the
        // views as they were.
        if (workAssSecondDetailData.status>0){
            text_title_assesss.setText(workAssSecondDetailData.res.title);
            // The range is shown as start_time, the character 至, then end_time, with no spaces
            // between them.
            text_content_assesss.setText(workAssSecondDetailData.res.start_time+"至"+workAssSecondDetailData.res.end_time);
            if (workAssSecondDetailData.res.assess_content !=null){
                this.workAssSecondDetailData = workAssSecondDetailData;
                myAdapter = new WorkAssSecondDetailAdapter(this,workAssSecondDetailData.res.assess_content);
                listview_content.setAdapter(myAdapter);
            }
            // spr fills the grid independently of the list, so either one can be missing without
            // affecting the other.
            if (workAssSecondDetailData.res.spr != null){
                myGridAdapter = new WorkAssSecondDetailGridAdapter(this,workAssSecondDetailData.res.spr);
                grideview_my.setAdapter(myGridAdapter);
            }

        }else {
            Toast.makeText(this, workAssSecondDetailData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Read here rather than in onCreate, so the extras are read again and the sheet is
        // reloaded each time the screen becomes visible.
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))){
            Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
              UrlRequestUtils.setWorkAssSecondDetail(this,id,show);
        }else {
          Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WorkAssessDetailactivity.class);
        // position indexes assess_content, the same list the adapter was built from, so the tapped
        // row and the content_id match.
        intent.putExtra("id",workAssSecondDetailData.res.id);
        intent.putExtra("content_id",workAssSecondDetailData.res.assess_content.get(position).content_id);
        intent.putExtra("getter_id",uid);
        startActivity(intent);
    }
}
