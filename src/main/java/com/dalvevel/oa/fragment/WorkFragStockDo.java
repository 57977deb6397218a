/*
 * Fetches a stock list from UrlRequestUtils.setWorkSaleStockList and shows it in a vertical
 * RecyclerView; the reply arrives as a WorkSaleStockListEvent and onEventMainThread decides
 * between the list and the placeholder text. Requests go through setRequestData with wareName "1"
 * and type "2", unfiltered from onStart and with a keyword from the search button. Tapping the
 * search field reveals the search and cancel buttons. A tapped row opens WorkSaleStockAddActivity
 * in edit mode for that row's buy_id. workSaleStockListData holds the list the adapter was given,
 * and the click callback indexes into it.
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
import com.dalvevel.oa.activity.WorkSaleStockAddActivity;
import com.dalvevel.oa.adapter.WorkSaleStockAdapter;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragStockDo extends Fragment implements View.OnClickListener, WorkSaleStockAdapter.OnMyItemClickListener {
    /**
     * Key of the login token in CacheUtils; setRequestData sends nothing when it is empty.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    private RecyclerView myReView;
    /**
     * Placeholder text shown in place of the RecyclerView when a reply has a status of zero or
     * below.
     */
    private TextView text_pic_look;
    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;
    /**
     * The last reply that had a non-null res; row positions from the adapter index into its res
     * list.
     */
    private WorkSaleStockListData workSaleStockListData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout shared with WorkFragStockUndo, which uses the same view ids.
        View view = inflater.inflate(R.layout.activity_work_frag_stock_undo, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered before onStart sends the first request and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        myReView = (RecyclerView) view.findViewById(R.id.myReView);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        // Listening for clicks on the search field itself lets a tap on it reveal the two action
        // buttons.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        // A vertical LinearLayoutManager must be set before an adapter is attached, or the
        // RecyclerView lays out no rows.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(manager);
    }

    //备货列表
    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent event) {

        WorkSaleStockListData data = (WorkSaleStockListData) event.getObejct();
        // A status above zero shows the list; zero or less hides it and shows text_pic_look. With
        // a positive status but a null res, the list becomes visible while keeping its previous
        // adapter and data.
        if (data.status > 0) {
            myReView.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (data.res != null) {
                workSaleStockListData = data;
                // A new adapter is made for each reply, so the item listener has to be set again
                // on every one.
                WorkSaleStockAdapter myAdapter = new WorkSaleStockAdapter(context, workSaleStockListData.res);
                myReView.setAdapter(myAdapter);
                myAdapter.setOnMyItemClickListener(this);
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
                // Only shows the buttons; the typed text and the current list stay as they are.
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                // Cancel only hides the buttons; it neither clears the search text nor reloads the
                // unfiltered list.
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // The text is trimmed first, so input of only spaces counts as empty and gets the
                // toast instead of a request.
                String word = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    //备货列表
                    setRequestData(word, "", "1", "2");
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back from the edit screen reloads the full list and drops
        // any search keyword.
        super.onStart();
        //备货列表
        setRequestData("", "", "1", "2");
    }

    //备货列表
    private void setRequestData(String keyword, String customer, String wareName, String type) {
        // Each request opens a loading dialog and passes it to setWorkSaleStockList; the arguments
        // are keyword, customer, wareName, type and an empty sixth value.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleStockList(context, keyword, customer, wareName, type, "", dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnMyItemClick(View v, int possions) {
        Intent intent = new Intent(context, WorkSaleStockAddActivity.class);
        intent.putExtra("EditStock", "EditStock");
        // possions is the adapter position, used directly as an index into the stored res list;
        // the "EditStock" extra marks the screen as editing rather than adding.
        intent.putExtra("buy_id", workSaleStockListData.res.get(possions).buy_id);
        startActivity(intent);
    }
}
