/*
 * Lists published job postings, and the launch intent can turn the screen into a picker or a
 * report view. On every start, onStart re-reads the intent extras and sends either a report
 * request or a list request through UrlRequestUtils. Results arrive as a WorkJobManagerEvent on
 * the default EventBus, which rebuilds the list adapter and decides whether the add button shows.
 * When a PactOpenJob extra is present, an item tap returns that posting's id and name; otherwise
 * the tap opens WorkJobAddActivity to edit it. No request is sent while the cached TOKEN or
 * WORKTEAMID value is empty.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkJobManagerAdapter;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//招聘管理
public class WorkJobManagerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Keys for CacheUtils lookups; both stored values must be non-empty before either request
     * method sends anything.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back, pic_add, pic_back_work;
    private TextView text_title_work;
    private ListView listview;
    private RelativeLayout relative_look_search;
    private EditText edit_all_search;
    private TextView text_search, text_quxiao, text_pic_look, text_title;
    private WorkJobManagerAdapter myAdapter;
    private String pactOpenJob;  //不为空时为选择招聘模式
    /**
     * The latest event payload, null until the first event arrives. onItemClick indexes its res
     * list by position, so it must be the same list the adapter was built from.
     */
    private WorkJobManagerData workJobManagerData;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_manager);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        listview = (ListView) findViewById(R.id.listview);
        relative_look_search = (RelativeLayout) findViewById(R.id.relative_look_search);
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        // Tapping the search box only reveals the search and cancel buttons; searching waits for
        // the search button.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        text_title_work.setText("发布招聘");
        pic_back_work.setOnClickListener(this);
        pic_add.setOnClickListener(this);

        // The add button starts visible, but onStart hides it in picker mode, and each event
        // decides again from auth_level.
        pic_add.setVisibility(View.VISIBLE);

        pic_add.setOnClickListener(this);

        // A cache color hint of 0 is transparent, and zero divider height removes the lines
        // between rows.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);

        listview.setOnItemClickListener(this);

    }

    //更新数据,获取招聘管理数据
    @Subscribe
    public void onEventMainThread(WorkJobManagerEvent event) {
        // The cast requires the event object to be a WorkJobManagerData; any other type throws
        // ClassCastException here.
        workJobManagerData = (WorkJobManagerData) event.getObejct();
        System.out.println("招聘get通知成功内容是：" + workJobManagerData.msg);
        // A status above 0 counts as success. Zero or negative hides the list and shows
        // text_pic_look instead.
        if (workJobManagerData.status > 0) {

            //如果有权限就添加可见
            if (workJobManagerData.auth_level == 1 && TextUtils.isEmpty(pactOpenJob)) {
                pic_add.setVisibility(View.VISIBLE);
            } else {
                pic_add.setVisibility(View.GONE);
            }
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            // When res is null, any earlier adapter is removed from the list.
            if (workJobManagerData.res != null) {
                // Each event gets a fresh adapter over the new res list rather than an update of
                // the old one.
                myAdapter = new WorkJobManagerAdapter(WorkJobManagerActivity.this, workJobManagerData.res);
                listview.setAdapter(myAdapter);
            } else {
                myAdapter = null;
                listview.setAdapter(null);
            }
        } else {
            // The previous adapter stays attached on failure; it is only hidden.
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
            //如果有权限就添加可见
            if (workJobManagerData.auth_level == 1 && TextUtils.isEmpty(pactOpenJob)) {
                pic_add.setVisibility(View.VISIBLE);
            } else {
                pic_add.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(WorkJobManagerActivity.this, WorkJobAddActivity.class));

                break;
            case R.id.edit_all_search:

                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);

                break;
            case R.id.text_search_frag_work:
                // Trimming makes whitespace-only input count as empty, so it gets the toast
                // instead of a request.
                String edit_all_search_text = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_all_search_text)) {
                    setRequestRecordList("", edit_all_search_text);

                } else {
                    Toast.makeText(WorkJobManagerActivity.this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_frag_work:
                // Cancel hides the buttons but neither clears the typed text nor reloads the
                // unfiltered list.
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //pactOpenJob不为空时为选择招聘模式，隐藏添加和搜索
    @Override
    protected void onStart() {
        // This runs each time the screen becomes visible, so returning from WorkJobAddActivity
        // sends the request again and refreshes the list.
        super.onStart();
        Intent intent = getIntent();
        pactOpenJob = intent.getStringExtra("PactOpenJob");
        String JobWatchData = intent.getStringExtra("JobWatchData");
        //获取日期
        String date = intent.getStringExtra("date");
        String date_type = intent.getStringExtra("date_type");
        String type = intent.getStringExtra("type");

        // Picker mode also hides the search bar. The event handler checks pactOpenJob again, so
        // the add button stays hidden after results arrive.
        if (!TextUtils.isEmpty(pactOpenJob)) {
            text_title_work.setText("招聘列表");
            pic_add.setVisibility(View.GONE);
            relative_look_search.setVisibility(View.GONE);
        }
        //查看招聘报表
        if (!TextUtils.isEmpty(JobWatchData)) {
            // When both PactOpenJob and JobWatchData are set, this title replaces the picker title
            // set just above.
            text_title_work.setText("招聘报表");
            // date, date_type and type pass through as read, and are null when the extras are
            // absent.
            setRequestJobWatchData(date, date_type, type);
        } else {
            setRequestRecordList("", "");

        }


    }

    //请求网络获取招聘报表数据

    private void setRequestJobWatchData(String date, String date_type, String type) {
        // If either cached value is empty, the method returns silently, with no loading dialog and
        // no message.
        if (TextUtils.isEmpty(CacheUtils.getString(WorkJobManagerActivity.this, TOKEN, null)) || TextUtils.isEmpty(CacheUtils.getString(WorkJobManagerActivity.this, WORKTEAMID, null))) {
            return;
        } else {

            // The loading dialog is created, shown and handed to the request in one expression.
            UrlRequestUtils.setRequestJobWatchData(WorkJobManagerActivity.this, date, date_type, type,
                    DialogUIUtils.showLoading(WorkJobManagerActivity.this, "加载中...", true, true, false, true).show());

        }
    }


    //请求网络获取招聘管理数据
    private void setRequestRecordList(String orderBy, String searchKeyWord) {
        if (TextUtils.isEmpty(CacheUtils.getString(WorkJobManagerActivity.this, TOKEN, null)) || TextUtils.isEmpty(CacheUtils.getString(WorkJobManagerActivity.this, WORKTEAMID, null))) {
            return;
        } else {

            //请求发布的招聘
            UrlRequestUtils.setWorkJobManager(WorkJobManagerActivity.this, orderBy, searchKeyWord, "1",
                    DialogUIUtils.showLoading(WorkJobManagerActivity.this, "加载中...", true, true, false, true).show());
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(pactOpenJob)) {
            Intent in = new Intent();
            // Position indexes workJobManagerData.res, the same list given to the adapter, so each
            // row maps to its own posting.
            in.putExtra("PactOpenJobId", workJobManagerData.res.get(position).adver_id);
            in.putExtra("PactOpenJobName", workJobManagerData.res.get(position).job);
            // Result code 66 carries the id and name extras back to the activity that started this
            // one, and finish returns to it.
            setResult(66, in);
            finish();
        } else {
            Intent intent = new Intent(WorkJobManagerActivity.this, WorkJobAddActivity.class);
            // The EditJob and state extras carry fixed marker strings; JobId carries the posting's
            // adver_id.
            intent.putExtra("EditJob", "EditJob");
            intent.putExtra("state", "state");


            intent.putExtra("JobId", workJobManagerData.res.get(position).adver_id);

            startActivity(intent);
        }
    }

    //注销事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
