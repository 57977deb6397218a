/*
 * Shows money records as a list of expandable groups, with a total amount above it and a search
 * box. Each time the fragment starts, it sends a request with money_status "0" and empty search
 * text. A search tap sends the same request with the trimmed query instead. Results arrive through
 * the event bus in onEventMainThread, which stores the payload in workFragMoneyAllData. It then
 * shows the total and either fills and expands the list or shows the text_pic_look placeholder.
 * onChildClick reads the stored payload to choose which edit screen to open for a tapped record.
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

public class WorkFragMoneyAll extends Fragment implements
        ExpandableListView.OnChildClickListener, View.OnClickListener {

    /**
     * CacheUtils key that holds the login token; a request goes out only when the stored value is
     * non-empty.
     */
    private static final String TOKEN = "TOKEN";

    private ExpandableListView listview_expand;
    private Context context;
    private TextView text_money, text_quxiao, text_search, text_pic_look;
    private EditText edit_all_search;

    /**
     * The most recent payload from the event. onChildClick indexes its res by group and child
     * position, so it has to describe the rows the adapter is showing.
     */
    private WorkFragMoneyAllData workFragMoneyAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Context is captured once here and later used for the adapter, loading dialogs,
        // toasts and intents.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied to its root.
        View view = inflater.inflate(R.layout.work_frag_money_all,null);

        initView(view);

        return view;
    }

    private void initView(View view) {

        // Registering here lets the fragment receive the result of the first request sent in
        // onStart; it is undone only in onDestroy.
        EventBus.getDefault().register(this);
        listview_expand = (ExpandableListView) view.findViewById(R.id.listview_expand);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        text_money = (TextView) view.findViewById(R.id.text_money);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        // Tapping the search box reveals the search and cancel buttons, and those two buttons are
        // handled in onClick as well.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        // A zero divider height and a transparent cache color hint remove the row separators and
        // the scrolling background tint.
        listview_expand.setDividerHeight(0);
        listview_expand.setCacheColorHint(0);
        listview_expand.setOnChildClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkFragMoneyAllEvent event){
        // Every WorkFragMoneyAllEvent posted while the fragment is registered lands here. Its
        // object is cast without a check, so it has to be a WorkFragMoneyAllData.
        workFragMoneyAllData = (WorkFragMoneyAllData) event.getObejct();

        // A status above zero shows the list and the total. Zero or below hides the list and shows
        // the text_pic_look view instead, without touching the adapter.
        if(workFragMoneyAllData.status > 0){
            text_pic_look.setVisibility(View.GONE);
            listview_expand.setVisibility(View.VISIBLE);

            // all_totals is appended after the yuan sign unformatted; for example, a total of
            // 1250.5 shows as ￥1250.5.
            text_money.setText("￥" + workFragMoneyAllData.all_totals);
            // res needs at least one group here, or get(0) throws. Only the first group's info is
            // tested, and when it is null the list is cleared.
            if(workFragMoneyAllData.res.get(0).info != null){
                WorkFragMoneyAllAdapter workFragMoneyAllAdapter = new WorkFragMoneyAllAdapter(context,
                        workFragMoneyAllData.res);

                listview_expand.setAdapter(workFragMoneyAllAdapter);

                // Expands every group, one per entry of res, so all records are visible without
                // tapping.
                for (int i = 0; i < workFragMoneyAllData.res.size(); i++) {
                    listview_expand.expandGroup(i);
                }
            }else {
                listview_expand.setAdapter((WorkFragMoneyAllAdapter) null);
            }

            // Returning true consumes group taps, so the user cannot collapse the expanded groups.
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

        // This runs on every start, so returning to the fragment reloads the unfiltered list and
        // drops any earlier search.
        setRequestData("0","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setRequestData(String money_status,String text_all) {
        // TextUtils.isEmpty is true for both a missing (null) token and an empty one; in either
        // case only the not-logged-in toast appears.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            // The loading dialog is shown first and then passed to the request call along with the
            // status and the search text.
            Dialog bl = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();

            UrlRequestUtils.setWorkFragMoney(context,money_status,text_all,bl);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an edit screen for the tapped record. A record whose title equals the literal on the
     * next line opens WorkSaleShopAddActivity; any other record opens WorkSaleStockAddActivity.
     * Both screens get the EditStock marker extra and the record's contact_id as buy_id.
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

        // Returning false reports the click as not handled, so the list can still run its default
        // child-click handling.
        return false;
    }

    /**
     * Search sends the trimmed text with the same money_status as onStart. For example, "  abc "
     * is sent as "abc". Blank input or input of only spaces shows a toast and sends nothing.
     */
    @Override
    public void onClick(View v) {
        String text_all;
        switch (v.getId()){
            case R.id.text_search_frag_work :
                text_all = edit_all_search.getText().toString().trim();
                if(!TextUtils.isEmpty(text_all)){
                    setRequestData("0",text_all);
                }else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.edit_all_search :
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);

                break;
            // Cancel only hides the two buttons; the typed text and the current list stay as they
            // are.
            case R.id.text_quxiao_frag_work :
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);

                break;
        }
    }
}
