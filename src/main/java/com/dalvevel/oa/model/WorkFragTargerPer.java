/*
 * Fragment that lists targets. initView binds the views and registers with EventBus, and onStart
 * reads the type argument and requests page 1. Each WorkFragTargerPerEvent either rebuilds the
 * adapter from its res list or hides the list and shows text_pic_look. Searching re-requests page
 * 1 with a keyword, and tapping a row opens WorkTargerAddActivity for that row's target.
 */
package com.dalvevel.oa.model;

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

public class WorkFragTargerPer extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Preference key under which the login token is cached; setTargerList makes no request when
     * the token is missing or empty.
     */
    private static final String TOKEN = "TOKEN";
    private ListView listview;
    private Context context;
    private WorkFragTargerPerAdapter myAdapter;
    private TextView text_quxiao, text_search,text_pic_look;
    private EditText edit_all_search;
    /**
     * Last response with a non-null res. It is set in the same step as the adapter, so row
     * positions match the list the adapter was built from.
     */
    private WorkFragTargerPerData workFragTargerPerData;
    /**
     * Read from the arguments in onStart, then reused for keyword searches and passed to the
     * detail screen.
     */
    private int target_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_frag_targer_per, null);
        initView(view);
        return view;

    }

    private void initView(View view) {
        // Registered here and unregistered only in onDestroy, so events arrive from view creation
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        listview = (ListView) view.findViewById(R.id.listview);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        //查询条件结束
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent event) {
        // Kept in a field when the adapter is rebuilt, because onItemClick reads target_id from res by position.
        WorkFragTargerPerData data = (WorkFragTargerPerData) event.getObejct();
        System.out.println("获取目标列表list-get通知成功内容是:" + data.msg);
        // A status above 0 counts as success; 0 or below hides the list and shows text_pic_look.
        // With status 1 but res null, the list becomes visible and keeps the previous adapter.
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
        Bundle arguments = getArguments();
        // The key is spelled "tpye" and must match the sender; a missing key gives 0.
        // getArguments() returns null when no Bundle was set, so the fragment needs one.
        target_type = arguments.getInt("tpye", 0);
        // This runs on every start, so returning to the fragment reloads page 1 with no time or
        // keyword, replacing any search results.
        setTargerList(target_type, 1, "", "");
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
                // Whitespace-only input trims to empty and only shows a toast; searches always
                // restart at page 1.
                String string = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    setTargerList(target_type, 1, "", string);
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
				default:
					break;
        }
    }

    /**
     * 获取目标列表
     *
     * @param target_type 获取类型
     * @param page        页数
     * @param time        时间
     * @param key         关键字
     */
    private void setTargerList(int target_type, int page, String time, String key) {
        // The null default makes a never-stored token count as empty, so no dialog is shown and no
        // request is made.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN,null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragTargerPer(context, target_type, page, time, key, loadingDialog);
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
        Intent intent = new Intent(context, WorkTargerAddActivity.class);
        intent.putExtra("targetDetail", "targetDetail");
        intent.putExtra("target_type", target_type);
        intent.putExtra("type", 1);
        // position indexes workFragTargerPerData.res directly, alongside the constant extras
        // "targetDetail" and type 1.
        intent.putExtra("target_id", workFragTargerPerData.res.get(position).target_id);
        startActivity(intent);
    }
}
