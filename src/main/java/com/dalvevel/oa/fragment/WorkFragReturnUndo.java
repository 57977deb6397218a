/*
 * Shows a searchable list of sale returns, requested with return status "2" and state "2". Apart
 * from those values it works like WorkFragReturnDo. The "type" argument is read in onStart and
 * sent with the request. The reply arrives as a WorkSaleReturnListEvent and is turned into an
 * adapter. A tapped row opens the stock or shop edit screen, chosen by type.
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
import com.dalvevel.oa.activity.WorkSaleReturnAddActivity;
import com.dalvevel.oa.activity.WorkSaleShopAddActivity;
import com.dalvevel.oa.activity.WorkSaleStockAddActivity;
import com.dalvevel.oa.adapter.WorkSaleReturnAdapter;
import com.dalvevel.oa.event.WorkSaleReturnListEvent;
import com.dalvevel.oa.model.WorkSaleReturnListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragReturnUndo extends Fragment implements View.OnClickListener, WorkSaleReturnAdapter.OnMyItemClickListener {
    private TextView text_quxiao, text_search;
    private EditText edit_all_search;
    /**
     * Set in onStart from the arguments, defaulting to 0; it goes with each request, and
     * setOnMyItemClick sends only the value 1 to WorkSaleStockAddActivity.
     */
    private int type;
    /**
     * Replaced only by a reply with a positive status and a non-null res; item positions index its
     * res list.
     */
    private WorkSaleReturnListData workSaleReturnListData;
    /**
     * Taken in onCreate; every Toast, dialog, adapter and Intent below uses it.
     */
    private Context context;
    private static final String TOKEN = "TOKEN";
    private TextView text_pic_look;
    private RecyclerView myReView;
    private String return_status, return_state, return_type;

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
        // The subscription starts when the view is built and lasts until onDestroy unregisters it.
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
     * EventBus delivers this reply to every registered WorkSaleReturnListEvent subscriber,
     * whichever one sent the request, and it runs on the posting thread because no threadMode is
     * given.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleReturnListEvent event) {
        WorkSaleReturnListData data = (WorkSaleReturnListData) event.getObejct();
        // A status of zero or less hides the list and shows the text_pic_look placeholder. A
        // positive status with null res shows the list but keeps the previous adapter.
        if (data.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (data.res != null) {
                workSaleReturnListData = data;
                // A new adapter is made for each reply, and this fragment becomes its click
                // listener.
                WorkSaleReturnAdapter adapter = new WorkSaleReturnAdapter(context, workSaleReturnListData.res);
                myReView.setAdapter(adapter);
                adapter.setOnMyItemClickListener(this);
            }
        } else {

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
            case R.id.pic_add_kehu_work_title:
                Intent addintent = new Intent(context, WorkSaleReturnAddActivity.class);
                addintent.putExtra("type", type);
                startActivity(addintent);
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // The text is trimmed, so blank input shows the prompt and sends no request.
                String edits = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(edits)) {
                    // Example: with type 1 and input "x", the request carries type 1, "x",
                    // return_status "2", return_state "2" and return_type "".
                    setRequestData(type, edits, "2", "2", "");
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // onStart runs whenever the fragment becomes started, so each return reloads the
        // unfiltered list.
        type = bundle.getInt("type", 0);
        //type 1库存 2连锁店
        setRequestData(type, "", "2", "2", "");

    }

    //发送网络请求
    private void setRequestData(int type, String edit_all_search, String return_status, String return_state, String return_type) {
        // A null or empty cached token stops the request and shows the not-logged-in Toast.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // return_type is passed ahead of return_status and return_state here, a different
            // order from this method's parameters.
            UrlRequestUtils.setWorkSaleReturnList(context, type, edit_all_search, return_type, return_status, return_state, loadingDialog);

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
     * The adapter's position indexes workSaleReturnListData.res. The row's contact_id goes as
     * "buy_id" and its return_id as "return_id".
     */
    @Override
    public void setOnMyItemClick(View v, int Position) {
        //设置点击事件
        if (type == 1) {
            Intent intent = new Intent(context, WorkSaleStockAddActivity.class);
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("EditReturn", "EditReturn");
            intent.putExtra("buy_id", workSaleReturnListData.res.get(Position).contact_id);
            intent.putExtra("return_id", workSaleReturnListData.res.get(Position).return_id);
            startActivity(intent);

        } else {
            Intent intent = new Intent(context, WorkSaleShopAddActivity.class);
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("EditReturn", "EditReturn");
            intent.putExtra("buy_id", workSaleReturnListData.res.get(Position).contact_id);
            intent.putExtra("return_id", workSaleReturnListData.res.get(Position).return_id);
            startActivity(intent);
        }
    }
}
