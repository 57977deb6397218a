/*
 * Shows money records as always-expanded groups with a total and a search box, requesting data
 * with money_status "2" on each start and on each search. The response is delivered on the event
 * bus to onEventMainThread, which stores it in workFragMoneyAllData and updates the total and
 * list. A new adapter is installed only when the first group carries info, yet the new payload is
 * stored in every case. onChildClick maps a tapped row back into that stored payload to open the
 * matching edit screen.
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

public class WorkFragMoneySale extends Fragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener {

    /**
     * Name of the cached login-token entry; an empty or missing value blocks every request.
     */
    private static final String TOKEN = "TOKEN";

    private ExpandableListView listview_expand;
    private Context context;
    private TextView text_money, text_quxiao, text_search, text_pic_look;
    private EditText edit_all_search;

    /**
     * Latest received payload; onChildClick uses its res to find the tapped record.
     */
    private WorkFragMoneyAllData workFragMoneyAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.work_frag_money_sale,null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Registered together with the view so the onStart request's result can be received; it is
        // unregistered in onDestroy.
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

        // Zero divider height and a transparent cache color hint remove separators and the scroll
        // background tint.
        listview_expand.setDividerHeight(0);
        listview_expand.setCacheColorHint(0);
        listview_expand.setOnChildClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkFragMoneyAllEvent event){
        // The payload replaces the stored one before any check, and the cast is unchecked, so the
        // event object has to be a WorkFragMoneyAllData.
        workFragMoneyAllData = (WorkFragMoneyAllData) event.getObejct();

        // A positive status shows the list and total; otherwise the text_pic_look view replaces
        // the list.
        if(workFragMoneyAllData.status > 0){
            text_pic_look.setVisibility(View.GONE);
            listview_expand.setVisibility(View.VISIBLE);

            // all_totals follows the yuan sign unformatted; for example, 80 shows as ￥80.
            text_money.setText("￥" + workFragMoneyAllData.all_totals);

            // res needs at least one group, or get(0) throws. When the first group's info is null,
            // no new adapter is set and any earlier adapter stays on screen while the field
            // already holds the new payload.
            if(workFragMoneyAllData.res.get(0).info != null){
                WorkFragMoneyAllAdapter workFragMoneyAllAdapter = new WorkFragMoneyAllAdapter(context,
                        workFragMoneyAllData.res);

                listview_expand.setAdapter(workFragMoneyAllAdapter);
            }

            // Runs whether or not an adapter was set above, expanding one group index for each
            // entry in the new res.
            for (int i = 0; i < workFragMoneyAllData.res.size(); i++) {
                listview_expand.expandGroup(i);
            }

            // Returning true consumes group taps, so groups stay expanded.
            listview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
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

        // Runs on every start, so the list is reloaded without a search filter each time the
        // fragment returns.
        setRequestData("2","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setRequestData(String money_status,String text_all) {
        // TextUtils.isEmpty covers both a null and an empty token; either case shows the login
        // toast instead of a request.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            // The loading dialog is shown first, then handed to the request along with the status
            // and search text.
            Dialog bl = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();

            UrlRequestUtils.setWorkFragMoney(context,money_status,text_all,bl);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records whose title equals the literal below open WorkSaleShopAddActivity, and all others
     * open WorkSaleStockAddActivity. Each intent carries the EditStock marker and the record's
     * contact_id under buy_id.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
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

        // Returning false marks the click as not handled, so the list's default child-click
        // handling still applies.
        return false;
    }

    /**
     * The search button sends the trimmed input with money_status "2"; for example, " 12 " is sent
     * as "12". Blank input shows a toast and sends nothing.
     */
    @Override
    public void onClick(View v) {
        String text_all;
        switch (v.getId()){
            case R.id.text_search_frag_work :
                text_all = edit_all_search.getText().toString().trim();
                if(!TextUtils.isEmpty(text_all)){
                    setRequestData("2",text_all);
                }else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.edit_all_search :
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);

                break;
            // Cancel hides the search and cancel buttons; it neither clears the text nor reloads
            // the list.
            case R.id.text_quxiao_frag_work :
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);

                break;
        }
    }
}
