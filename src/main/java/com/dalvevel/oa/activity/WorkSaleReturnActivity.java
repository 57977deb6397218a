/*
 * Lists return orders of one kind: type 1 shows purchase returns and any other value shows sales
 * returns. In onStart, type and three filter strings come from the launching Intent, and a list
 * request goes out through UrlRequestUtils. The WorkSaleReturnListEvent handler fills the
 * RecyclerView. Tapping a row saves its ids and sends a read-message request, and a successful
 * WorkSaleReadMessageEvent then opens the edit screen with those saved ids. The search field
 * reissues the list request with its text, and the add button opens the add screen with the same
 * type.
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
import com.dalvevel.oa.adapter.WorkSaleReturnAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkSaleReadMessageEvent;
import com.dalvevel.oa.event.WorkSaleReturnListEvent;
import com.dalvevel.oa.model.WorkSaleReturnListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's item listener, so row taps arrive in setOnMyItemClick with the position in
 * the list that was given to the adapter.
 */
public class WorkSaleReturnActivity extends Activity implements View.OnClickListener, WorkSaleReturnAdapter.OnMyItemClickListener {
    private TextView text_title_work;
    private ImageView pic_back_work;
    private ImageView pic_add_kehu;
    private RecyclerView myReView;
    private TextView text_pic_look;
    /**
     * Read from the "type" extra in onStart with default 0, so a missing extra falls into the
     * sales-return branches.
     */
    private int type;    //1为进货退货单
    private EditText edit_all_search;
    private TextView text_search, text_quxiao;
    /**
     * Set from the tapped row in setOnMyItemClick and read later by the read-message handler;
     * buy_id holds the row's contact_id.
     */
    private String return_id,buy_id;
    /**
     * Filters copied from the Intent in onStart and passed unchanged to every list request,
     * including searches; they stay null if the extras are absent.
     */
    private String return_status, return_type, return_state;
    /**
     * Replaced only by a successful list with a body, so row positions always index the same list
     * the current adapter shows.
     */
    private WorkSaleReturnListData workSaleReturnListData;
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_return);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        pic_add_kehu = findViewById(R.id.pic_add_kehu_work_title);   //添加
        myReView = findViewById(R.id.myReView);
        text_pic_look = findViewById(R.id.text_pic_look);
        edit_all_search = findViewById(R.id.edit_all_search);
        text_search = findViewById(R.id.text_search_frag_work);
        text_quxiao = findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        pic_back_work.setOnClickListener(this);
        // The add button is hidden by default in the shared title bar and is shown only on this
        // screen.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(manager);
    }

    @Subscribe
    public void onEventMainThread(WorkSaleReturnListEvent event) {
        WorkSaleReturnListData listData = (WorkSaleReturnListData) event.getObejct();
        // A non-positive status hides the list and shows the empty placeholder; a success with a
        // null body shows the list but keeps the old adapter and data.
        if (listData.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (listData.res != null) {
                workSaleReturnListData = listData;
                // A new adapter is built for every list response, and the item listener is
                // attached to it afterwards.
                WorkSaleReturnAdapter workSaleReturnAdapter = new WorkSaleReturnAdapter(this, workSaleReturnListData.res);
                myReView.setAdapter(workSaleReturnAdapter);
                workSaleReturnAdapter.setOnMyItemClickListener(this);
            }
        } else {
            myReView.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void onEventMainThread(WorkSaleReadMessageEvent event) {
        ModelData modelData = (ModelData) event.getObject();
        if (modelData.status > 0) {
            // Both branches send the same four extras and differ only in the target: the purchase
            // edit screen for type 1, the sales edit screen otherwise.
            if (type == 1) {
                Intent intent4 = new Intent(this, WorkSaleStockAddActivity.class);
                intent4.putExtra("EditStock", "EditStock");
                intent4.putExtra("EditReturn", "EditReturn");
                intent4.putExtra("buy_id", buy_id);
                intent4.putExtra("return_id", return_id);
                startActivity(intent4);
            } else {
                Intent intent5 = new Intent(this, WorkSaleShopAddActivity.class);
                intent5.putExtra("EditStock", "EditStock");
                intent5.putExtra("EditReturn", "EditReturn");
                intent5.putExtra("buy_id", buy_id);
                intent5.putExtra("return_id", return_id);
                startActivity(intent5);
            }
        } else {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOnMyItemClick(View view, int position) {
        if (type == 1) {
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                // The ids must be stored before the request, because the read-message handler
                // builds its Intent from these fields rather than from the event.
                buy_id = workSaleReturnListData.res.get(position).contact_id;
                return_id = workSaleReturnListData.res.get(position).return_id;
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkReadMessage(this, return_id, "3", dialog);
            } else {
                Toast.makeText(this, "你还没登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                buy_id = workSaleReturnListData.res.get(position).contact_id;
                return_id = workSaleReturnListData.res.get(position).return_id;
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkReadMessage(this, return_id, "4", dialog);
            } else {
                Toast.makeText(this, "你还没登录", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            // The add screen gets the same int type, so it knows whether to create a purchase or a
            // sales return.
            case R.id.pic_add_kehu_work_title:
                Intent intent = new Intent(this, WorkSaleReturnAddActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            // Tapping the search field only reveals the search and cancel buttons; cancel hides
            // them again but neither clears the text nor reloads the list.
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // Surrounding whitespace is trimmed, so a field holding only spaces counts as
                // empty and shows the prompt instead of searching.
                String search_message = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search_message)) {
                    setRequestData(type, search_message, return_status, return_type, return_state);
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs each time the screen becomes visible, so returning from the add or edit screen reloads
     * the list with an empty search and drops any earlier search text.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        return_status = intent.getStringExtra("return_status");
        return_type = intent.getStringExtra("return_type");
        return_state = intent.getStringExtra("return_state");

        if (type == 1) {
            text_title_work.setText("进货退货单");
        } else {
            text_title_work.setText("销售退货单");
        }
        // The initial load passes "" as the search text, while the search button passes non-empty
        // text; both reuse the filters read above.
        setRequestData(type, "", return_status, return_type, return_state);
    }

    /**
     * The parameters shadow the fields of the same names, and the filters are passed to the
     * utility in the order state, status, type, unlike the order of this method's own parameters.
     */
    private void setRequestData(int type, String search_message, String return_status, String return_type, String return_state) {
        String token = CacheUtils.getString(this, TOKEN, null);
        // Without a cached token no dialog is shown and no request goes out, so the list keeps
        // whatever it last showed.
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleReturnList(this, type, search_message, return_state, return_status, return_type, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregistering here balances the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
