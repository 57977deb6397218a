/*
 * Lists goods from the server and works in one of two modes chosen by the "EditChoose" intent
 * extra. onStart requests the full list each time the screen becomes visible, and the
 * WorkSaleGoodsListEvent subscriber builds a new adapter over the returned items. In browse mode
 * an item tap opens that good for editing. In choose mode taps toggle each item's isCheck flag and
 * keep myMap (good_id to good_name) in step. The confirm button then turns myMap into ShopBean
 * objects, returns them with result code 8 and finishes. The top search sends the typed text as a
 * new list request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkSaleGoodsAdapter;
import com.dalvevel.oa.event.WorkSaleGoodsListEvent;
import com.dalvevel.oa.model.ShopBean;
import com.dalvevel.oa.model.WorkSaleGoodsListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleGoodsActivity extends Activity implements View.OnClickListener, WorkSaleGoodsAdapter.OnMyItemClickListener {

    /**
     * Holds the cache key "TOKEN", the same key the client add screen checks for login.
     */
    private static final String TOEKN = "TOKEN";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private RecyclerView myReView;
    private WorkSaleGoodsListData workSaleGoodsListData;
    private WorkSaleGoodsAdapter workSaleGoodsAdapter;
    private TextView text_pic_look;
    private RelativeLayout relative_sure;
    /**
     * Non-empty means choose mode; it is read from the intent in onStart and decides what an item
     * tap does.
     */
    private String editChoose;
    /**
     * good_id to good_name for every checked item; keying by id keeps at most one entry per good.
     */
    private Map<String, String> myMap;
    /**
     * Filled from myMap only when the selection is confirmed, then returned to the caller.
     */
    private ArrayList<ShopBean> arr_shop;
    //顶部搜索
    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_goods);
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
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);

        //顶部搜索
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        //顶部搜索 [点击编辑框 显示搜索 取消]
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        //顶部搜索
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        //顶部搜索 [点击编辑框 显示搜索 取消]
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        //点击多选 并完成
        relative_sure.setOnClickListener(this);
        pic_back_work.setOnClickListener(this);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        text_title_work.setText("商品资料");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(layoutManager);

        // Both collections exist before any reply or tap can touch them.
        myMap = new HashMap<>();
        arr_shop = new ArrayList<>();
    }


    @Subscribe
    public void onEventMainThread(WorkSaleGoodsListEvent workSaleGoodsListEvent) {
        // The event object is cast without a check, so it must be a WorkSaleGoodsListData.
        workSaleGoodsListData = (WorkSaleGoodsListData) workSaleGoodsListEvent.getObejct();
        if (workSaleGoodsListData.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);

            if (workSaleGoodsListData.res != null) {
                // Each reply makes a fresh adapter over res; check state lives on the res items,
                // so rows read isCheck from them.
                workSaleGoodsAdapter = new WorkSaleGoodsAdapter(this, workSaleGoodsListData.res);
                myReView.setAdapter(workSaleGoodsAdapter);
                workSaleGoodsAdapter.setOnMyItemClickListener(this);
                //选择商品模式 显示确定按钮
                if (!TextUtils.isEmpty(editChoose)) {
                    relative_sure.setVisibility(View.VISIBLE);
                    workSaleGoodsAdapter.notifyImagSetVisiable("look");
                    workSaleGoodsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-positive status hides the list and shows the placeholder text instead.
            myReView.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_work: {
                finish();
            }
            break;
            //新建商品
            case R.id.pic_add_kehu_work_title: {
                // Started without a result; the list is refetched in onStart when the user comes
                // back.
                Intent intent = new Intent(WorkSaleGoodsActivity.this, WorkSaleGoodsAddActivity.class);
                startActivity(intent);
            }
            break;
            //多选确定
            case R.id.relative_sure: {
                setSure();
            }
            break;
            //顶部搜索[点击编辑框]
            case R.id.edit_all_search: {
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
            }
            break;
            //顶部搜索[取消搜索]
            case R.id.text_quxiao_frag_work: {
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
            }
            break;
            //顶部搜索[点击搜索]
            case R.id.text_search_frag_work: {
                // The search text is passed as the first argument (sort), and the other two are
                // empty.
                String getSearch = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(getSearch)) {
                    setRequestData(getSearch, "", "");
                } else {
                    Toast.makeText(WorkSaleGoodsActivity.this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    private void setSure() {

        // HashMap iteration order is not defined, so checking A then B may still return B before
        // A.
        for (String key : myMap.keySet()) {
            String value = myMap.get(key);
            ShopBean shopBean = new ShopBean(key, value);
            arr_shop.add(shopBean);
        }

        Intent intent = new Intent();
        // An ArrayList resolves to the Serializable putExtra overload, so ShopBean must be
        // Serializable for the extra to be delivered.
        intent.putExtra("ArryShop", arr_shop);
        // The caller tells this reply apart by result code 8.
        setResult(8, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //展示商品列表
        setRequestData("", "", "");
        Intent intent = getIntent();
        //判断是否编辑选中商品
        editChoose = intent.getStringExtra("EditChoose");
    }

    private void setRequestData(String sort, String good_name, String type) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleGoodsActivity.this, TOEKN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkSaleGoodsActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleGoodsList(this, sort, good_name, type, dialog);
        } else {
            Toast.makeText(WorkSaleGoodsActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnMyItemClick(View view, int position) {
        if (!TextUtils.isEmpty(editChoose)) {
            // Toggle: the first tap on item 2 sets isCheck and puts its good_id→good_name pair,
            // and a second tap clears it and removes that key.
            if (workSaleGoodsListData != null && workSaleGoodsListData.res.get(position).isCheck) {
                workSaleGoodsListData.res.get(position).isCheck = false;
                myMap.remove(workSaleGoodsListData.res.get(position).good_id);
            } else {
                workSaleGoodsListData.res.get(position).isCheck = true;
                myMap.put(workSaleGoodsListData.res.get(position).good_id, workSaleGoodsListData.res.get(position).good_name);
            }

            // The whole list is redrawn so the changed row shows its new check state.
            workSaleGoodsAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(WorkSaleGoodsActivity.this, WorkSaleGoodsAddActivity.class);
            // The marker extra and good_id tell the add screen to open this existing good instead
            // of a blank form.
            intent.putExtra("EditSaleGoods", "EditSaleGoods");
            intent.putExtra("good_id", workSaleGoodsListData.res.get(position).good_id);
            startActivity(intent);
        }
    }
}
