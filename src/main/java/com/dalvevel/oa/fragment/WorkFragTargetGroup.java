/*
 * Shows a list of targets for the target_type given in the fragment's arguments. onStart reads
 * that type and calls setTargerList, which asks UrlRequestUtils.setWorkFragTargerPer for the list;
 * the reply comes back as a WorkFragTargerPerEvent, and onEventMainThread shows it in the ListView
 * or shows the placeholder text. The search button repeats the request with the typed keyword. A
 * tapped row opens WorkTargerAddActivity in detail mode for that row's target_id, read from
 * workFragTargerPerData.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkTargerAddActivity;
import com.dalvevel.oa.adapter.WorkFragTargerPerAdapter;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.WorkFragTargerPerData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragTargetGroup extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Key of the login token in CacheUtils; an empty value stops setTargerList from sending
     * anything.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    private WorkFragTargerPerAdapter myAdapter;
    private ListView listview;
    /**
     * The reply whose res the adapter currently shows; onItemClick indexes into it by position.
     */
    private WorkFragTargerPerData workFragTargerPerData;
    /**
     * Placeholder shown instead of the list when a reply's status is zero or below.
     */
    private TextView text_pic_look;

    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;
    /**
     * Set in onStart from the arguments and reused both for search requests and for the detail
     * intent.
     */
    private int target_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids used below (listview, search field, buttons, placeholder) all come from
        // this layout.
        View view = inflater.inflate(R.layout.work_frag_targer_per, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered before the first request goes out in onStart and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        listview = (ListView) view.findViewById(R.id.listview);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        // A click listener on the search field lets a tap on it reveal the search and cancel
        // buttons.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        // With a cache colour of 0 (transparent) and a divider height of 0, rows are drawn with no
        // divider.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent event) {
        // A posted WorkFragTargerPerEvent with a non-null res replaces the stored data. A status
        // above zero shows the list, otherwise the placeholder text. A null res keeps the previous
        // adapter and data.
        WorkFragTargerPerData data = (WorkFragTargerPerData) event.getObejct();
        System.out.println("获取目标列表list-get通知成功内容是:" + data.msg);
        if (data.status > 0) {
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (data.res != null) {
                workFragTargerPerData = data;
                myAdapter = new WorkFragTargerPerAdapter(context, workFragTargerPerData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs an arguments Bundle; the int stored under "tpye" becomes target_type, and 0 is
        // used when that key is absent. It is read on each start, before the request.
        target_type = getArguments().getInt("tpye", 0);
        // Sends status 2 with empty admin and content values, so the list is unfiltered; this runs
        // on every start, so returning from the detail screen reloads it.
        setTargerList(target_type, 2, "", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_all_search:
                // Showing the buttons does not send a request.
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                // Cancel hides the buttons but leaves the text and any filtered list in place.
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // Trimmed, so input of only spaces counts as empty and shows the toast.
                String word = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    // A search keeps the same type and status 2 and passes the keyword as the last
                    // argument, in place of the empty string used on start.
                    setTargerList(target_type, 2, "", word);
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //获取目标列表list
    private void setTargerList(int type, int status, String admin, String contont) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            // Each request shows a loading dialog and hands it to setWorkFragTargerPer with the
            // type, status, admin and content values.
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragTargerPer(context, type, status, admin, contont, dialog);
        } else {
            Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //去目标详情界面
        Intent intent = new Intent(context, WorkTargerAddActivity.class);
        intent.putExtra("targetDetail", "targetDetail");
        // The detail screen gets the same target_type that the list was fetched with, plus the
        // fixed type 2 and the "targetDetail" marker.
        intent.putExtra("target_type", target_type);
        intent.putExtra("type", 2);
        // position indexes the stored res list, which is the list the adapter was given.
        intent.putExtra("target_id", workFragTargerPerData.res.get(position).target_id);
        startActivity(intent);
    }
}
