/*
 * Lists sale and stock requests in a RecyclerView, filtered by buy_type and state taken from the
 * launching Intent, with a search box above the list. When the EditChoose extra is non-empty the
 * screen works as a picker: tapping a row returns its id and title with result code 6 and closes.
 * Otherwise a tap stores buy_id and sends a read-message request. Its WorkSaleReadMessageEvent
 * reply then opens WorkSaleStockAddActivity in edit mode for that buy_id. List replies arrive as
 * WorkSaleStockListEvent, and each successful one rebuilds the adapter; onStart reloads the
 * unfiltered list every time the screen becomes visible.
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

public class WorkSaleStockActivity extends Activity implements View.OnClickListener,
        WorkSaleStockAdapter.OnMyItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private RecyclerView myReView;
    private String buy_type;            //1 我发起的,2 我的审批,3 抄送我的

    private static final String TOKEN = "TOKEN";
    private TextView text_pic_look;
    /**
     * Latest list reply; row positions from the adapter index into its res, so it must stay the
     * data the adapter was built from.
     */
    private WorkSaleStockListData workSaleStockListData;
    private int state;          //1 进货入库单
    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;
    /**
     * Set when a row is tapped and read later by the read-message reply handler, so it links the
     * tap to the edit screen it opens.
     */
    private String buy_id;
    private String editChoose;   //不为空时，点击条目返回选中结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock);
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
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // VERTICAL is a static constant of LinearLayoutManager, here reached through the instance.
        layoutManager.setOrientation(layoutManager.VERTICAL);
        myReView.setLayoutManager(layoutManager);
    }

        /*
    实体类数据转变监听
     */

    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent event) {
        // Each successful event builds a new adapter. If status > 0 and res is null, the list
        // stays visible with its adapter removed, so no rows show. A failure hides the list and shows
        // text_pic_look.
        workSaleStockListData = (WorkSaleStockListData) event.getObejct();
        if (workSaleStockListData.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (workSaleStockListData.res != null) {
                // The adapter gets the res list directly, so positions it reports match
                // workSaleStockListData.res.
                WorkSaleStockAdapter workSaleStockAdapter = new WorkSaleStockAdapter(WorkSaleStockActivity.this, workSaleStockListData.res);
                myReView.setAdapter(workSaleStockAdapter);
                workSaleStockAdapter.setOnMyItemClickListener(this);
            } else {
                myReView.setAdapter(null);
            }
        } else {
            myReView.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(WorkSaleReadMessageEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        // Only a successful read-mark opens the edit screen; a failure shows the server's msg
        // instead.
        if (modelData.status > 0) {
            Intent intent = new Intent(WorkSaleStockActivity.this, WorkSaleStockAddActivity.class);
            // Edit mode is signalled by the EditStock extra, whose value is its own name, together
            // with the buy_id saved at tap time.
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("buy_id", buy_id);
            startActivity(intent);
        } else {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /*
    单击事件监听
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_add_kehu_work_title:
                Intent intent = new Intent(WorkSaleStockActivity.this, WorkSaleStockAddActivity.class);
                startActivity(intent);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            // Tapping the search field reveals the search and cancel buttons; cancel hides them
            // but keeps the typed text.
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // Trimming makes whitespace-only input count as empty; for example, "  abc " is
                // sent as "abc".
                String all_search = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(all_search)) {
                    // The search keeps the current buy_type and state and leaves both time bounds
                    // empty; the int state becomes text, so 1 is sent as "1".
                    setRequestData(all_search, "", "", buy_type, state + "");
                } else {
                    Toast.makeText(this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*
    设置标题并请求数据
     */

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Extras are read on every onStart. The Intent must carry buy_type, since a switch on a
        // null String throws NullPointerException.
        buy_type = intent.getStringExtra("buy_type");
        state = intent.getIntExtra("state", 0);
        editChoose = intent.getStringExtra("EditChoose");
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
        // State 1 overrides whichever title buy_type chose.
        if (state == 1) {
            text_title_work.setText("进货入库单");
        }
        // Each onStart requests the list with an empty search key, so returning from the add or
        // edit screen reloads it and drops any earlier search filter.
        setRequestData("", "", "", buy_type, state + "");
    }

    /*
   请求数据
    */
    private void setRequestData(String search_key, String start_time, String end_time, String buy_type, String state) {
        // Without a token, no request is sent and the list keeps whatever it last showed.
        String token = CacheUtils.getString(WorkSaleStockActivity.this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleStockList(WorkSaleStockActivity.this, search_key, start_time, end_time, buy_type, state, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so EventBus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnMyItemClick(View view, int Position) {
        // Picker mode: the caller receives ChooseId and ChooseName with result code 6, and no read
        // request is made.
        if (!TextUtils.isEmpty(editChoose)) {
            Intent intent = new Intent();
            // Position indexes the res list that the current adapter was built from.
            intent.putExtra("ChooseId", workSaleStockListData.res.get(Position).buy_id);
            intent.putExtra("ChooseName", workSaleStockListData.res.get(Position).title);
            setResult(6, intent);
            finish();
        } else {
            String token = CacheUtils.getString(WorkSaleStockActivity.this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                // Saved before the request is sent, so the read-message reply opens the edit
                // screen for this row.
                buy_id = workSaleStockListData.res.get(Position).buy_id;
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkReadMessage(WorkSaleStockActivity.this, buy_id, "1", dialog);
            } else {
                Toast.makeText(this, "你还没登录", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
