/*
 * Shows a searchable list of shop sale records, requested with the values "1" and "2" after the
 * search text and an empty second argument. onStart sends the request through
 * UrlRequestUtils.setWorkSaleShopList. The reply comes back as a WorkSaleStockListEvent, which
 * builds the adapter and keeps the data for item clicks. Tapping a row opens
 * WorkSaleShopAddActivity with that row's sell_id.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkSaleShopAddActivity;
import com.dalvevel.oa.adapter.WorkSaleStockAdapter;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragShopDo extends Fragment implements View.OnClickListener, WorkSaleStockAdapter.OnMyItemClickListener {
    private TextView text_quxiao, text_search;
    private EditText edit_all_search;
    /**
     * Replaced only by a reply with a positive status and a non-null res; setOnMyItemClick reads
     * sell_id from its res by adapter position.
     */
    private WorkSaleStockListData workSaleStockListData;
    /**
     * Set in onCreate and used by every later Toast, dialog, adapter and Intent.
     */
    private Context context;
    private static final String TOKEN = "TOKEN";
    private TextView text_pic_look;
    private RecyclerView myReView;

    //用于获取Fragment其他属性
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_work_frag_stock_undo, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Subscribes when the view is built; onDestroy unsubscribes.
        EventBus.getDefault().register(this);

        myReView = (RecyclerView) view.findViewById(R.id.myReView);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(manager);
    }

    /**
     * Every registered WorkSaleStockListEvent subscriber receives each posted reply, and with no
     * threadMode set it runs on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent event) {
        WorkSaleStockListData data = (WorkSaleStockListData) event.getObejct();
         // A positive status shows the list and hides text_pic_look. Zero or less does the
         // reverse. A positive status with null res keeps the previous adapter and data.
         if(data.status>0){
             myReView.setVisibility(View.VISIBLE);
             text_pic_look.setVisibility(View.GONE);
             if (data.res != null) {
               workSaleStockListData = data;
               WorkSaleStockAdapter adapter = new WorkSaleStockAdapter(context, workSaleStockListData.res);
             myReView.setAdapter(adapter);
             adapter.setOnMyItemClickListener(this);
         }
     }else {

             myReView.setVisibility(View.GONE);
             text_pic_look.setVisibility(View.VISIBLE);
         }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // Trimming makes blank input count as empty, which shows the prompt instead of a
                // request.
                String edits = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(edits)) {
                    // Example: for input "abc", the request goes out as ("abc", "", "1", "2", "")
                    // to setWorkSaleShopList.
                    setRequestData(edits,"","1","2","");
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
         // Runs on every start, so the unfiltered list is fetched again each time the fragment
         // comes back into view.
         setRequestData("","","1","2","");
    }

    //发送网络请求
    private void setRequestData(String s, String sell_status, String s1, String s2, String s3) {
        // A token missing from the cache reads as null, and both null and "" count as not logged
        // in.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN,null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The five strings go through in the same order they arrive, followed by the shown
            // loading dialog.
            UrlRequestUtils.setWorkSaleShopList(context, s, sell_status,s1, s2,s3,loadingDialog);

        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

            }

    //用于反注册 事件服务
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The row's sell_id is sent under the "buy_id" key, together with the "EditStock" marker.
     */
    @Override
    public void setOnMyItemClick(View v, int Position) {
        //设置点击事件
        Intent intent = new Intent(context, WorkSaleShopAddActivity.class);
        intent.putExtra("EditStock", "EditStock");
        intent.putExtra("buy_id", workSaleStockListData.res.get(Position).sell_id);
        startActivity(intent);
    }
}
