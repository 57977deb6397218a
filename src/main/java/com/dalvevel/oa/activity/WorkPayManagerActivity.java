/*
 * Lists salary records from the server and lets the user search, open, add or delete them. Every
 * request goes through UrlRequestUtils with a loading dialog, and replies come back as EventBus
 * events. A WorkPayManagerEvent replaces the list and sets the add button's visibility, and a
 * DeletePayDataEvent removes one row. The filters isDataType, isDate and isUid come from the
 * launching Intent when it carries a Watch extra, and both the initial load and searches reuse
 * them. Deletion stores newPosition before sending its request, because the reply handler removes
 * the row at that index from workPayManagerData.res.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkPayManagerAdapter;
import com.dalvevel.oa.event.DeletePayDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkPayManagerEvent;
import com.dalvevel.oa.model.WorkPayManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkPayManagerActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back, pic_add;
    private EditText edit_all_search;
    private TextView text_title, text_search, text_quxiao, text_pic_look;
    private ListView listview;
    private WorkPayManagerAdapter myAdapter;
    /**
     * Holds the last list reply. Item clicks, long clicks and deletes all index into its res list
     * by ListView position.
     */
    private WorkPayManagerData workPayManagerData;
    // 待删除条目的位置
    private int newPosition;
    /**
     * Statistics filters. They stay empty unless the Intent carries a Watch extra; in that case
     * onStart sets them, and every load and search sends them.
     */
    private String isDataType = "";
    private String isDate = "";
    private String isUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pay_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // 注册eventBus
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        pic_add = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        listview = (ListView) findViewById(R.id.listview);
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        text_title.setText("薪酬管理");
        pic_add.setVisibility(View.VISIBLE);
        pic_add.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }

    // 获取eventBus的内容-薪酬列表
    @Subscribe
    public void onEventMainThread(WorkPayManagerEvent workPayManagerEvent) {
        workPayManagerData = (WorkPayManagerData) workPayManagerEvent.getObject();
        System.out.println("获取薪酬列表list-get通知内容是：" + workPayManagerData.msg);
        // Both branches apply the same auth_level rule for the + button. auth_level 1 also decides
        // whether a confirmed delete goes ahead in onItemLongClick.
        if (workPayManagerData.status > 0) {
            // 有权限，否则没有+号
            if(workPayManagerData.auth_level==1){
                pic_add.setVisibility(View.VISIBLE);
            }else{
                pic_add.setVisibility(View.GONE);
            }

            // A successful reply shows the list and hides the empty-state view. The failure branch
            // does the reverse and also shows the server message.
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            // When res is null the adapter is cleared, so no old rows stay on screen.
            if (workPayManagerData.res != null) {
                myAdapter = new WorkPayManagerAdapter(this, workPayManagerData.res);
                listview.setAdapter(myAdapter);
            } else {
                listview.setAdapter(null);
            }
        } else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
            Toast.makeText(this, workPayManagerData.msg, Toast.LENGTH_SHORT).show();
            // 有权限，否则没有+号
            if(workPayManagerData.auth_level==1){
                pic_add.setVisibility(View.VISIBLE);
            }else{
                pic_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus的触发
     *
     * @param deletePayDataEvent
     */

    @Subscribe
    public void onEventMainThread(DeletePayDataEvent deletePayDataEvent) {
        // Either way the server message is shown. Only on success is the row at newPosition
        // dropped locally, so the list matches the server without a reload.
        ModelData data = (ModelData) deletePayDataEvent.getObject();
        if (data.status > 0) {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();

            workPayManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            // Opens the add screen with no extras. On return onStart runs again and reloads the
            // list.
            case R.id.pic_add_kehu_work_title:// +号
                startActivity(new Intent(this, WorkPayAddActivity.class));
                break;
            case R.id.edit_all_search:// 搜索内容域-编辑框
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_search_frag_work://搜索
                // 获取搜索内容
                String all_search = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(all_search)) {
                    // Search sends an empty status and keeps the current statistics filters. A
                    // search on a screen opened from statistics therefore stays within that month
                    // or year and uid.
                    setRequestData("", all_search,isDataType, isDate,isUid);
                } else {
                    Toast.makeText(this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_frag_work://取消
                // Cancel only hides the two buttons. It neither clears the typed text nor reloads
                // the list.
                text_quxiao.setVisibility(View.GONE);
                // 搜索取消
                text_search.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 统计的接收
        Intent intent = getIntent();
        // Only a non-empty Watch extra switches to the filtered view. When it is present, the
        // three filter extras overwrite the empty defaults.
        if(!TextUtils.isEmpty(intent.getStringExtra("Watch"))){
            isDataType = intent.getStringExtra("isDataType");
            isDate = intent.getStringExtra("isDate");
            isUid = intent.getStringExtra("isUid");
        }
        // Runs on every start, so returning from the add or edit screen refreshes the list with
        // the same filters.
        setRequestData("", "",isDataType, isDate,isUid);
    }

    private void setRequestData(String all_status, String all_search, String isDataType, String isDate,String isUid) {
        // Both a token and a team id must be cached. Otherwise nothing is requested and the screen
        // keeps its current content.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null)) &&
                !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            // 显示加载框
            Dialog mdialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // 请求网络数据
            UrlRequestUtils.setWorkPayManager(this, all_status,all_search,isDataType, isDate,isUid, mdialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转薪酬详情
        Intent intent = new Intent(WorkPayManagerActivity.this, WorkPayAddActivity.class);
        // Opens the same screen used for adding, this time with the EditPay flag and the tapped
        // row's payment_id as IdPay.
        intent.putExtra("EditPay", "EditPay");
        intent.putExtra("IdPay", workPayManagerData.res.get(position).payment_id);
        startActivity(intent);
    }

    /**
     * 长按事件回调
     *
     * @param parent   列表控件
     * @param view     被点击的view
     * @param position 被点击的位置
     * @param id       被点击的id
     */

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // 弹起提示
        DialogUIUtils.showMdAlert(WorkPayManagerActivity.this, "是否删除", workPayManagerData.res.get(position).title, new DialogUIListener() {
            @Override
            public void onPositive() {
                // The dialog opens for every user and shows the row's title. Permission is checked
                // only on confirm: auth_level 1 deletes, anything else gets a message.
                if(workPayManagerData.auth_level==1){
                    setDelePayData(position);
                }else {
                    Toast.makeText(WorkPayManagerActivity.this,"权限不足",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegative() {

            }
        }).show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    public void setDelePayData(final int position) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkPayManagerActivity.this, TOKEN, null))) {
            // Stored before the request, so the DeletePayDataEvent handler knows which row to
            // remove once the server confirms.
            newPosition = position;
            final Dialog mdialog = DialogUIUtils.showLoading(WorkPayManagerActivity.this, "加载中...", true, true, false, true).show();
            // 请求网络数据
            UrlRequestUtils.setDeletePayData(WorkPayManagerActivity.this, workPayManagerData.res.get(position).payment_id, mdialog);
        } else {
            // Without a cached token, neither newPosition nor the list changes.
            Toast.makeText(WorkPayManagerActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
