/*
 * Lists sales orders for one view chosen by the caller, lets the user search them, and either
 * returns a picked order or opens it for editing. onStart reads buy_type, state and EditChoose
 * from the Intent, sets the title and requests the list; the WorkSaleStockListEvent handler then
 * installs a new adapter. Opening an order takes two steps: an item click stores sell_id and sends
 * a read-message request, then the WorkSaleReadMessageEvent handler uses that stored sell_id to
 * start WorkSaleShopAddActivity. Both handlers are EventBus subscribers, registered in initView
 * and released in onDestroy.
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
import com.dalvevel.oa.adapter.WorkSaleStockAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkSaleReadMessageEvent;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleShopActivity extends Activity implements View.OnClickListener, WorkSaleStockAdapter.OnMyItemClickListener {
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
     * Latest list response, stored before its status is checked; item clicks look up records in
     * its res by adapter position.
     */
    private WorkSaleStockListData workSaleStockListData;
    private static final String TOKEN = "TOKEN";
    /**
     * From the Intent's state extra, 0 when absent; it is sent to the server as text, for example
     * 1 becomes "1".
     */
    private int state;
    private String editChoose, buy_type;
    /**
     * Set on each non-pick item click and read later by the read-message handler, so it carries
     * the clicked order across the request and its reply.
     */
    private String sell_id;// 销售订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_shop);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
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
        pic_back_work.setOnClickListener(this);
        // The add button opens WorkSaleShopAddActivity with no extras, unlike the edit path, which
        // sends EditStock and buy_id.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(linearLayoutManager);
    }

    /**
     * With no threadMode, EventBus runs this on the posting thread. A status above zero shows the
     * list; any other status shows only the empty-data view. A new adapter per response means a
     * search replaces every row.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent listEvent) {
        workSaleStockListData = (WorkSaleStockListData) listEvent.getObejct();
        if (workSaleStockListData.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (null != workSaleStockListData.res) {
                WorkSaleStockAdapter stockAdapter = new WorkSaleStockAdapter(this, workSaleStockListData.res);
                myReView.setAdapter(stockAdapter);
                stockAdapter.setOnMyItemClickListener(this);
            }
        } else {
            myReView.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the order saved in sell_id, passed under the key buy_id, with EditStock marking edit
     * mode. If two items are clicked before the first reply arrives, sell_id holds the second one,
     * so each successful reply opens that second order.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleReadMessageEvent messageEvent) {
        ModelData modelData = (ModelData) messageEvent.getObject();
        if (modelData.status > 0) {
            Intent intent = new Intent(this, WorkSaleShopAddActivity.class);
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("buy_id", sell_id);
            startActivity(intent);
        } else {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(this, WorkSaleShopAddActivity.class));
                break;
            // 搜索状态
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
                // Search keeps the current buy_type and state, so results stay within the same
                // view; blank or spaces-only text only shows the prompt.
                String all_search = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(all_search)) {
                    setRequestData(all_search, "", "", buy_type, state + "");
                } else {
                    Toast.makeText(this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        buy_type = intent.getStringExtra("buy_type");
        state = intent.getIntExtra("state", 0);
        editChoose = intent.getStringExtra("EditChoose");
        // A switch on a null String throws NullPointerException, so callers must put buy_type in
        // the Intent; values other than "1", "2" or "3" leave the title unchanged.
        switch (buy_type) {
            case "1":
                text_title_work.setText("我发起的");
                break;
            case "2":
                text_title_work.setText("我的审批");
                break;
            case "3":
                text_title_work.setText("抄送我的");
                break;
        }

        // state 1 overrides the title set by the switch; for example buy_type "2" with state 1
        // shows 销售出库单.
        if (state == 1) {
            text_title_work.setText("销售出库单");
        }
        // Runs on every return to the screen, so the list reloads with the Intent's filters and
        // any search result is dropped.
        setRequestData("", "", "", buy_type, state + "");
    }

    /**
     * Both calls in this class pass empty sell_id and order_no, so only cust_key, buy_type and
     * state vary; without a token nothing is sent.
     */
    private void setRequestData(String cust_key, String sell_id, String order_no, String buy_type, String state) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleShopList(this, cust_key, sell_id, order_no, buy_type, state, dialog);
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
        // In pick mode the order's sell_id and title go back under ChooseId and ChooseName with
        // result code 9, and the screen closes.
        if (!TextUtils.isEmpty(editChoose)) {
            Intent intent = new Intent();
            intent.putExtra("ChooseId", workSaleStockListData.res.get(position).sell_id);
            intent.putExtra("ChooseName", workSaleStockListData.res.get(position).title);
            setResult(9, intent);
            finish();
        } else {
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                sell_id = workSaleStockListData.res.get(position).sell_id;
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                // The literal "2" goes to setWorkReadMessage as-is; the edit screen opens only
                // once the reply event reports a status above zero.
                UrlRequestUtils.setWorkReadMessage(this, sell_id, "2", dialog);
            } else {
                Toast.makeText(this, "你还没登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
