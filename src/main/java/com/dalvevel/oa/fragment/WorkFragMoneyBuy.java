/*
 * Shows money records as expandable groups with a total and a search box, loading with
 * money_status "1" on each start and again on each search. The result comes back through the event
 * bus to onEventMainThread, which stores it and rebuilds the list. When the first group of a new
 * payload has no info, this handler restores the previously stored payload and leaves the list
 * unchanged. onChildClick depends on the stored payload matching the list on screen, because it
 * uses the tapped positions to pick the record whose edit screen opens.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkSaleShopAddActivity;
import com.dalvevel.oa.activity.WorkSaleStockAddActivity;
import com.dalvevel.oa.adapter.WorkFragMoneyAllAdapter;
import com.dalvevel.oa.event.WorkFragMoneyAllEvent;
import com.dalvevel.oa.model.WorkFragMoneyAllData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragMoneyBuy extends Fragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener {

    /**
     * Key for the login token in CacheUtils; requests are sent only when the stored value is
     * non-empty.
     */
    private static final String TOKEN = "TOKEN";

    private ExpandableListView listview_expand;
    private Context context;
    private TextView text_money, text_quxiao, text_search, text_pic_look;
    private EditText edit_all_search;

    /**
     * Payload behind the rows currently shown; onChildClick reads records from it by position.
     */
    private WorkFragMoneyAllData workFragMoneyAllData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_work_sale_buy,null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Registered with the view so the answer to the onStart request can be received; it is
        // unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        listview_expand = (ExpandableListView) view.findViewById(R.id.listview_expand);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        text_money = (TextView) view.findViewById(R.id.text_money);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        // A zero divider height and a transparent cache color hint remove separators and the
        // scrolling background tint.
        listview_expand.setDividerHeight(0);
        listview_expand.setCacheColorHint(0);
        listview_expand.setOnChildClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkFragMoneyAllEvent event){
        // Kept so that a payload whose first group has no info can be dropped and this earlier one
        // put back.
        WorkFragMoneyAllData previousData = workFragMoneyAllData;
        // The event object is cast unchecked, so it has to be a WorkFragMoneyAllData.
        workFragMoneyAllData = (WorkFragMoneyAllData) event.getObejct();

        // A status of zero or below hides the list and shows the text_pic_look view, while the new
        // payload stays stored.
        if(workFragMoneyAllData.status > 0){
            text_pic_look.setVisibility(View.GONE);
            listview_expand.setVisibility(View.VISIBLE);

            // The total is written before the info check, so it shows the new payload's total even
            // when that payload is discarded below.
            text_money.setText("￥" + workFragMoneyAllData.all_totals);

            // res needs at least one group here, or get(0) throws.
            if(workFragMoneyAllData.res.get(0).info != null){
                WorkFragMoneyAllAdapter workFragMoneyAllAdapter = new WorkFragMoneyAllAdapter(context,
                        workFragMoneyAllData.res);
                listview_expand.setAdapter(workFragMoneyAllAdapter);
            } else {
                // Returning here skips the expansion and the group listener, and the current
                // adapter stays in place. For example, if a first event has info and a second has
                // null info, the list and stored data come from the first while the total text
                // comes from the second. On the very first event, this sets the field back to
                // null.
                workFragMoneyAllData = previousData;
                return;
            }

            // Expands one group per entry of res, so every record is visible at once.
            for (int i = 0; i < workFragMoneyAllData.res.size(); i++) {
                listview_expand.expandGroup(i);
            }

            // Returning true consumes group taps, so users cannot collapse the groups.
            listview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }else {
            text_pic_look.setVisibility(View.VISIBLE);
            listview_expand.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back reloads the list without any search text.
        setRequestData("1","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setRequestData(String money_status,String text_all) {
        // A null or empty token leads only to the not-logged-in toast; no request is made.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            // The loading dialog is created and shown first, then passed to the request along with
            // the status and search text.
            Dialog bl = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();

            UrlRequestUtils.setWorkFragMoney(context,money_status,text_all,bl);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens WorkSaleShopAddActivity when the tapped record's title equals the literal below, and
     * WorkSaleStockAddActivity otherwise. Both get the EditStock extra and the record's contact_id
     * as buy_id.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent;
        if(workFragMoneyAllData.res.get(groupPosition).info.get(childPosition).title.equals("销售收入")){
            intent = new Intent(context, WorkSaleShopAddActivity.class);
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("buy_id", workFragMoneyAllData.res.get(groupPosition).info.get(childPosition).contact_id);
            startActivity(intent);
        }else {
            intent = new Intent(context, WorkSaleStockAddActivity.class);
            intent.putExtra("EditStock", "EditStock");
            intent.putExtra("buy_id", workFragMoneyAllData.res.get(groupPosition).info.get(childPosition).contact_id);
            startActivity(intent);
        }

        // Returning false leaves the click unconsumed for the list's default handling.
        return false;
    }



    /**
     * Search trims the input and sends it with money_status "1"; for example, " tea " is sent as
     * "tea". Input that is empty after trimming only shows a toast.
     */
    @Override
    public void onClick(View v) {
        String text_all;
        switch (v.getId()){
            case R.id.text_search_frag_work :
                text_all = edit_all_search.getText().toString().trim();
                if(!TextUtils.isEmpty(text_all)){
                    setRequestData("1",text_all);
                }else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.edit_all_search :
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);

                break;
            // Cancel hides the search and cancel buttons but keeps the typed text and the current
            // results.
            case R.id.text_quxiao_frag_work :
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);

                break;
        }
    }
}
