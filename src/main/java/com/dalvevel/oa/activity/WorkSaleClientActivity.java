/*
 * Shows either customers or suppliers, chosen by the type extra, which also titles the screen.
 * Requests go out through UrlRequestUtils and results arrive as WorkSaleClientListEvent on
 * EventBus, which this screen joins in initView and leaves in onDestroy. Each result either swaps
 * in a new list adapter or shows the empty-state text. The search button reloads with a keyword.
 * Tapping an item returns its id and name to the caller when the EditChoose extra is set, and
 * otherwise opens the add screen in edit mode.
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
import com.dalvevel.oa.adapter.WorkSaleClientListAdapter;
import com.dalvevel.oa.event.WorkSaleClientListEvent;
import com.dalvevel.oa.model.WorkSaleClientListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleClientActivity extends Activity implements View.OnClickListener,WorkSaleClientListAdapter.OnMyItemClickListener {
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private RecyclerView myReView;
    private String type;
    private TextView text_pic_look;
    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;
    /**
     * 1 for customers and 2 for suppliers, sent as text as the customer type of every request.
     */
    private int intType;
    /**
     * Holds the data behind the adapter last shown; item clicks read ids and names from its res
     * list.
     */
    private WorkSaleClientListData workSaleClientListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_sale_client);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so list events reach this screen for its
        // whole lifetime, including while another screen is on top.
        EventBus.getDefault().register(this);
        //上一个页面
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        //页面title
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        //添加客户按钮
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        //列表
        myReView = (RecyclerView) findViewById(R.id.myReView);
        //暂无数据
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        //全局搜索
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        //搜索
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        //取消
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        //暂无数据
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);

        // Tapping the field only reveals the search and cancel buttons; cancel hides them again
        // without clearing the text or reloading the list.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //列表方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(linearLayoutManager);
        pic_back_work.setOnClickListener(this);
        //添加客户按钮
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);

    }
    @Subscribe
    public void onEventMainThread(WorkSaleClientListEvent workSaleClientListEvent){
        // Each event replaces the stored data, except one with a positive status and a null res,
        // which keeps the data of the adapter still shown. Item clicks index into that res list.
        WorkSaleClientListData newData = (WorkSaleClientListData) workSaleClientListEvent.getObejct();
        if (newData.status <= 0 || newData.res != null){
            workSaleClientListData = newData;
        }
        if (newData.status > 0){
            //有数据
            text_pic_look.setVisibility(View.GONE);
            myReView.setVisibility(View.VISIBLE);
            if (newData.res != null){
                WorkSaleClientListAdapter myAdapter = new WorkSaleClientListAdapter(WorkSaleClientActivity.this,workSaleClientListData.res);
                myReView.setAdapter(myAdapter);
                myAdapter.setOnMyItemClickListener(this);
            }
        }else {
            //没有数据
            text_pic_look.setVisibility(View.VISIBLE);
            myReView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;

            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                //搜索客户
                String seachKey = edit_all_search.getText().toString().trim();
                // Empty keywords are refused, and only onStart reloads the full list. For example,
                // type 客户 with the key abc sends ("1", "abc", "").
                if (!TextUtils.isEmpty(seachKey)){
                    setRequest(intType + "",seachKey,"");
                }else {
                    Toast.makeText(this,"请输入搜素内容",Toast.LENGTH_SHORT).show();
                }
                break;
                case R.id.pic_back_work:
                //上级页面
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                Intent intent = new Intent(WorkSaleClientActivity.this,WorkSaleClientAddActivity.class);
                // The add screen gets the same type string that titled this one.
                intent.putExtra("type",type);
                startActivity(intent);
                break;
        }
    }
    private String editChoose;
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the add or edit screen reloads the full list
        // with no keyword.
        type = getIntent().getStringExtra("type");
        text_title_work.setText(type);
        // Any other type leaves intType unchanged, which is 0 on the first start.
        switch (type){
            case "客户":
                intType = 1;
                break;
            case "供应商":
                intType = 2;
                break;
        }
        setRequest(intType + "","","");

        // A non-empty EditChoose extra turns item taps into a pick that goes back to the caller
        // instead of opening the editor.
        editChoose = getIntent().getStringExtra("EditChoose");
    }


    /**
     * 获取数据
     */
    private void setRequest(String customertype,String keywrods,String salestatus) {
        // Without a cached token nothing is requested, and the list already shown stays on screen.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            final Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleClientList(WorkSaleClientActivity.this,customertype,keywrods,salestatus,dialog);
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
    public void onMyItemClick(View v, int i) {
        //处理 item 点击事件
        if (!TextUtils.isEmpty(editChoose)){
            Intent intent = new Intent();
            // Result code 6, not RESULT_OK, carries the pick, so the caller must test for 6 and
            // read clien_id and clien_name.
            intent.putExtra("clien_id",workSaleClientListData.res.get(i).id);
            intent.putExtra("clien_name",workSaleClientListData.res.get(i).customer_name);
            setResult(6,intent);
            finish();
        }else {
            // Otherwise the editor opens with the item's id, the EditSale marker and the current
            // type.
            Intent intentAdd = new Intent(WorkSaleClientActivity.this,WorkSaleClientAddActivity.class);
            intentAdd.putExtra("EditSale","EditSale");
            intentAdd.putExtra("id",workSaleClientListData.res.get(i).id);
            intentAdd.putExtra("type",type);
            startActivity(intentAdd);
        }
    }
}
