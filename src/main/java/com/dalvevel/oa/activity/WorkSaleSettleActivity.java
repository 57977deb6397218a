/*
 * Shows the list of settlement accounts and lets the user search it, add an account, open one for
 * editing, or pick one for the screen that started it. onStart sends the list request through
 * setRequestData, and rows appear only when a SaleSettleListEvent reaches onEventMainThread
 * through EventBus, which installs a fresh adapter each time. The last delivered list is kept in
 * saleSettleListData so that an item click can map a position back to its record. The EditChoose
 * extra, read in onStart, decides whether a click picks the account or edits it.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.SaleSettleListAdapter;
import com.dalvevel.oa.event.SaleSettleListEvent;
import com.dalvevel.oa.model.SaleSettleListData;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleSettleActivity extends Activity implements View.OnClickListener, SaleSettleListAdapter.OnMyItemClickListener {

    // 返回
    private ImageView pic_back_work;

    // 标题
    private TextView text_title_work;// 标题
    private ImageView pic_add_kehu;
    private RecyclerView myReView;
    private TextView text_pic_look;// 没有数据显示的图片
    // 搜索
    private EditText edit_all_search;
    private TextView text_search, text_quxiao;

    /**
     * Holds the latest successful response whose res is non-null, the same list the current
     * adapter was built from, so positions passed to setOnMyItemClick index into it directly.
     */
    private SaleSettleListData saleSettleListData;
    /**
     * Non-empty when the caller started this screen to pick an account; read from the launching
     * Intent in onStart, before any item can be clicked.
     */
    private String editChoose;
    private WareHouerListData wareHouerListData;

    /**
     * CacheUtils key for the login token; the add/edit and sales-order screens read the same key.
     */
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_settle);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering before any request is sent means the list event cannot arrive unheard;
        // because unregistering waits for onDestroy, this screen still receives
        // SaleSettleListEvent posts while the add/edit screen is on top.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        myReView = (RecyclerView) findViewById(R.id.myReView);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        pic_back_work.setOnClickListener(this);
        // The add button is shown only on this screen's title bar and opens
        // WorkSaleSettleAddActivity with no extras, which that screen treats as creating a new
        // account.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        text_title_work.setText("结算账户");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(linearLayoutManager);
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread. A status above zero
     * shows the list and hides the empty-data view; any other status does the reverse. A
     * successful status with null res shows the list but keeps whatever adapter was set before.
     */
    @Subscribe
    public void onEventMainThread(SaleSettleListEvent listEvent) {
        SaleSettleListData listData = (SaleSettleListData) listEvent.getObejct();
        if (listData.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (null != listData.res) {
                saleSettleListData = listData;
                // A new adapter per response replaces all rows, so a search result or a reload
                // fully overwrites what was shown.
                SaleSettleListAdapter listAdapter = new SaleSettleListAdapter(this, saleSettleListData.res);
                myReView.setAdapter(listAdapter);
                listAdapter.setOnMyItemClickListener(this);
            }
        } else {
            myReView.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(this, WorkSaleSettleAddActivity.class));
                break;
            // 开始搜索状态栏
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            // 取消隐藏状态栏
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // The trimmed text is sent as cust_key with an empty account_id; for example "
                // abc " searches "abc", while text made only of spaces shows the prompt and sends
                // nothing.
                String all_search = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(all_search)) {
                    setRequestData(all_search, "");
                } else {
                    Toast.makeText(this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so coming back from the add/edit
        // screen reloads the unfiltered list and drops any search result.
        setRequestData("", "");
        Intent intent = getIntent();
        editChoose = intent.getStringExtra("EditChoose");
    }

    /**
     * Without a stored token only a toast is shown and nothing is sent. Otherwise a cancelable
     * loading dialog is opened and handed to UrlRequestUtils; nothing in this class closes it.
     */
    private void setRequestData(String cust_key, String account_id) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaleSettleList(this, cust_key, account_id, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnMyItemClick(View view, int position) {
        // In pick mode the account's id and user_name go back with result code 9 and the screen
        // closes. Otherwise the account opens in WorkSaleSettleAddActivity, whose EditSettle extra
        // switches it to edit mode for that account_id.
        if (!TextUtils.isEmpty(editChoose)) {
            Intent intent = new Intent();
            intent.putExtra("account_id", saleSettleListData.res.get(position).account_id);
            intent.putExtra("account_name", saleSettleListData.res.get(position).user_name);
            setResult(9, intent);
            finish();
        } else {
            Intent intent = new Intent(this, WorkSaleSettleAddActivity.class);
            intent.putExtra("EditSettle", "EditSettle");
            intent.putExtra("account_id", saleSettleListData.res.get(position).account_id);
            startActivity(intent);
        }
    }
}
