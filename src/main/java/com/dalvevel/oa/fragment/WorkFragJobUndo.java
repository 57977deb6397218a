/*
 * Shows a list of job records loaded from the server, with a search bar and a filter panel of four
 * option lists that narrow that same list. Requests go out through setWorkJobList and
 * setRequestRecordList. The fragment redraws only when EventBus delivers a WorkJobListEvent (main
 * list) or a WorkJobManagerEvent (fourth option list). onStart reloads the unfiltered list each
 * time the fragment starts, and tapping an option row reloads it with a duty code from "1" to "4"
 * plus the chosen value. EventBus registration starts in initView, called from onCreateView, and
 * lasts until onDestroy, while view visibility is switched by hand across several methods that
 * must agree.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkJobListAddActivity;
import com.dalvevel.oa.adapter.WorkJobListAdapter;
import com.dalvevel.oa.adapter.WorkJobListPipAdapter;
import com.dalvevel.oa.adapter.WorkJobListZhaoPAdapter;
import com.dalvevel.oa.event.WorkJobListAddVisibiEvent;
import com.dalvevel.oa.event.WorkJobListEvent;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.model.WorkJobListData;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragJobUndo extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listview;

    private Context context;
    private WorkJobListAdapter myAdapter;
    /**
     * Latest main-list response, replaced on every WorkJobListEvent, including failed ones and
     * ones whose res is null.
     */
    private WorkJobListData workJobListData;
    private WorkJobManagerData workJobManagerData;
    /**
     * Response whose res built the adapter now on screen; it changes only together with myAdapter,
     * so onItemClick positions stay valid even after a later failed or empty response replaces
     * workJobListData.
     */
    private WorkJobListData shownJobListData;
    /**
     * Same role for the fourth option list: set only when myAdapterZhaoP is built, and read by
     * onItemClick to turn a tapped row into an adver_id.
     */
    private WorkJobManagerData shownJobManagerData;
    private EditText edit_all_search;
    private LinearLayout linear_only_search;
    private LinearLayout linear_search_and_shaixuan;
    private RelativeLayout relative_wen_all;

    private LinearLayout linear_search;
    private LinearLayout linear_shaixuan;

    private TextView text_quxiao;
    private TextView text_search;

    /**
     * 筛选的东西
     */
    private LinearLayout linear_look_or_unlook;
    /**
     * Container of the four option lists; the initLv methods show it, and finish, onStart and
     * every WorkJobListEvent hide it.
     */
    private LinearLayout linear_look_choose;

    private TextView text_pic_look;
    private TextView text_pipei;
    private TextView text_chushi;
    private TextView text_fushi;
    private TextView text_zhaoping;
    private TextView text_finish;

    private ListView listview_choose_pipei;
    private ListView listview_choose_chushi;
    private ListView listview_choose_fushi;
    private ListView listview_choose_zhaopin;

    private WorkJobListZhaoPAdapter myAdapterZhaoP;
    /**
     * Filter values for the first option list, picked by row position in onItemClick and filled in
     * initData.
     */
    private List<String> arr_pipei;
    /**
     * Filter values picked by row position for both the second and the third option lists.
     */
    private List<String> arr_chushi;


    private String pactOpenJob;

    /**
     * Cache keys; both stored values must be non-empty before any list request is sent, otherwise
     * the request is skipped without a message.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken once here and reused by every adapter, dialog, toast and request below.
        context = this.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.work_frag_job_undo, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered here, after which the subscribers below use the views found in this method;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        listview = view.findViewById(R.id.listview);
        edit_all_search = view.findViewById(R.id.edit_all_search);
        text_search = view.findViewById(R.id.text_search_frag_work);
        text_quxiao = view.findViewById(R.id.text_quxiao_frag_work);

        linear_only_search = view.findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan = view.findViewById(R.id.linear_search_and_shaixuan_all);
        relative_wen_all = view.findViewById(R.id.relative_wen_all);

        linear_search = view.findViewById(R.id.linear_search);
        linear_shaixuan = view.findViewById(R.id.linear_shaixuan);

        linear_look_or_unlook = view.findViewById(R.id.linear_look_or_unlook);
        linear_look_choose = view.findViewById(R.id.linear_look_choose);

        text_pic_look = view.findViewById(R.id.text_pic_look);
        text_pipei = view.findViewById(R.id.text_pipei);
        text_chushi = view.findViewById(R.id.text_chushi);
        text_fushi = view.findViewById(R.id.text_fushi);
        text_zhaoping = view.findViewById(R.id.text_zhaoping);
        text_finish = view.findViewById(R.id.text_finish);

        listview_choose_pipei = view.findViewById(R.id.listview_choose_pipei);
        listview_choose_chushi = view.findViewById(R.id.listview_choose_chushi);
        listview_choose_fushi = view.findViewById(R.id.listview_choose_fushi);
        listview_choose_zhaopin = view.findViewById(R.id.listview_choose_zhaopin);

        // All five lists in this method get a cache color hint of 0 and a divider height of 0.
        listview_choose_pipei.setCacheColorHint(0);
        listview_choose_pipei.setDividerHeight(0);
        listview_choose_pipei.setOnItemClickListener(this);

        listview_choose_chushi.setCacheColorHint(0);
        listview_choose_chushi.setDividerHeight(0);
        listview_choose_chushi.setOnItemClickListener(this);

        listview_choose_fushi.setCacheColorHint(0);
        listview_choose_fushi.setDividerHeight(0);
        listview_choose_fushi.setOnItemClickListener(this);

        listview_choose_zhaopin.setCacheColorHint(0);
        listview_choose_zhaopin.setDividerHeight(0);
        listview_choose_zhaopin.setOnItemClickListener(this);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        text_pipei.setOnClickListener(this);
        text_chushi.setOnClickListener(this);
        text_fushi.setOnClickListener(this);
        text_zhaoping.setOnClickListener(this);
        text_finish.setOnClickListener(this);

        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        linear_search.setOnClickListener(this);
        linear_shaixuan.setOnClickListener(this);

        text_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        edit_all_search.setOnClickListener(this);
        listview.setOnItemClickListener(this);


        // Fills the value lists that onItemClick maps option rows through.
        initData();

    }

    private void initData() {
        arr_pipei = new ArrayList<>();
        arr_chushi = new ArrayList<>();
        arr_pipei.add("低");
        arr_pipei.add("中");
        arr_pipei.add("高");

        arr_chushi.add("1");
        arr_chushi.add("0");

    }

    @Subscribe
    public void onEventMainThread(WorkJobListEvent event) {
        // Both branches post WorkJobListAddVisibiEvent with the response's auth_level and return
        // to the result view, closing the filter panel; a status above 0 shows the list, anything
        // else swaps it for text_pic_look.
        workJobListData = (WorkJobListData) event.getObejct();
        if (workJobListData.status > 0) {
            EventBus.getDefault().post(new WorkJobListAddVisibiEvent(workJobListData.auth_level));
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            relative_wen_all.setVisibility(View.VISIBLE);
            linear_look_or_unlook.setVisibility(View.GONE);
            linear_look_choose.setVisibility(View.GONE);
            // A success with null res keeps the previous adapter and shownJobListData, so the
            // older rows stay on screen.
            if (workJobListData.res != null) {
                shownJobListData = workJobListData;
                myAdapter = new WorkJobListAdapter(context, workJobListData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            EventBus.getDefault().post(new WorkJobListAddVisibiEvent(workJobListData.auth_level));
            relative_wen_all.setVisibility(View.VISIBLE);
            linear_look_or_unlook.setVisibility(View.GONE);
            linear_look_choose.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(WorkJobManagerEvent event) {
        // Fills the fourth option list from a response with status above 0 and non-null res;
        // otherwise it only toasts the server's msg and leaves the current adapter in place.
        workJobManagerData = (WorkJobManagerData) event.getObejct();
        System.out.println("招聘get通知成功内容是：" + workJobManagerData.msg);
        if (workJobManagerData.status > 0) {
            if (workJobManagerData.res != null) {
                shownJobManagerData = workJobManagerData;
                myAdapterZhaoP = new WorkJobListZhaoPAdapter(context, workJobManagerData.res);
                listview_choose_zhaopin.setAdapter(myAdapterZhaoP);
            }
        } else {
            Toast.makeText(context, workJobManagerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search_frag_work:
                // Trimmed so input made only of spaces counts as empty; a non-empty query goes as
                // the keyword argument, with search, duty and isolate empty and file_sign "0".
                String trim = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    setWorkJobList("", trim, "", "", "0");
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text_quxiao_frag_work:
                // Cancel hides the search-only bar and brings back the search-and-filter bar; the
                // linear_search case below does the reverse.
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_all_search:
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_search:
                linear_only_search.setVisibility(View.VISIBLE);
                linear_search_and_shaixuan.setVisibility(View.GONE);
                break;
            case R.id.linear_shaixuan:
                // Opening the filter panel hides the result area and always starts on the first
                // option list, without changing which tab is highlighted.
                relative_wen_all.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                initLvPiPeiData();
                break;
            case R.id.pic_add_kehu_work_title:
                Intent intent = new Intent(context, WorkJobListAddActivity.class);
                startActivity(intent);
                break;
            case R.id.text_pipei:
                // Each tab case sets all four tabs: the tapped one gets crm_bg_choose and white
                // text, the other three crm_bg_nomal and #bebebe, so exactly one tab looks
                // selected.
                text_pipei.setBackgroundResource(R.drawable.crm_bg_choose);
                text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_pipei.setTextColor(Color.parseColor("#ffffff"));
                text_chushi.setTextColor(Color.parseColor("#bebebe"));
                text_fushi.setTextColor(Color.parseColor("#bebebe"));
                text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
                initLvPiPeiData();
                break;
            case R.id.text_chushi:
                text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_chushi.setBackgroundResource(R.drawable.crm_bg_choose);
                text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_pipei.setTextColor(Color.parseColor("#bebebe"));
                text_chushi.setTextColor(Color.parseColor("#ffffff"));
                text_fushi.setTextColor(Color.parseColor("#bebebe"));
                text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
                initLvChuChiData();
                break;
            case R.id.text_fushi:
                text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_fushi.setBackgroundResource(R.drawable.crm_bg_choose);
                text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_pipei.setTextColor(Color.parseColor("#bebebe"));
                text_chushi.setTextColor(Color.parseColor("#bebebe"));
                text_fushi.setTextColor(Color.parseColor("#ffffff"));
                text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
                initLvFuShiData();
                break;
            case R.id.text_zhaoping:
                text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zhaoping.setBackgroundResource(R.drawable.crm_bg_choose);
                text_pipei.setTextColor(Color.parseColor("#bebebe"));
                text_chushi.setTextColor(Color.parseColor("#bebebe"));
                text_fushi.setTextColor(Color.parseColor("#bebebe"));
                text_zhaoping.setTextColor(Color.parseColor("#ffffff"));
                // Unlike the other three tabs, this one loads its rows from the server instead of
                // building them locally.
                initLvZhaoPinData();
                break;
            case R.id.text_finish:
                // Finish closes the panel without sending a request; the list keeps whatever the
                // last chosen option loaded.
                relative_wen_all.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                linear_look_choose.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows only the first option list and rebuilds its adapter with the code "PP" on every call;
     * the next two methods follow the same pattern with "CS" and "FS".
     */
    private void initLvPiPeiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.VISIBLE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter myAdapterPip = new WorkJobListPipAdapter(context, "PP");
        listview_choose_pipei.setAdapter(myAdapterPip);
    }

    private void initLvChuChiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.VISIBLE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter myAdapterPip = new WorkJobListPipAdapter(context, "CS");
        listview_choose_chushi.setAdapter(myAdapterPip);
    }

    private void initLvFuShiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.VISIBLE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter myAdapterPip = new WorkJobListPipAdapter(context, "FS");
        listview_choose_fushi.setAdapter(myAdapterPip);
    }

    /**
     * No adapter is set here; the list shows its previous adapter, or nothing, until the
     * WorkJobManagerEvent subscriber installs one.
     */
    private void initLvZhaoPinData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.VISIBLE);
        setRequestRecordList("", "");
    }

    /**
     * Sends the request behind the fourth option list, with the third request argument fixed at
     * "1" and the loading dialog handed to the request; skipped if TOKEN or WORKTEAMID is missing.
     */
    private void setRequestRecordList(String search, String begin_time) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobManager(context, search, begin_time, "1", dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWorkJobList("", "", "", "", "0");
        relative_wen_all.setVisibility(View.VISIBLE);
        linear_look_or_unlook.setVisibility(View.GONE);
        linear_look_choose.setVisibility(View.GONE);
    }

    /**
     * Shared main-list request: duty is "1" to "4" for the option list tapped in onItemClick, or
     * empty, and isolate carries that row's value. No result is read here; the list changes only
     * when a WorkJobListEvent arrives.
     */
    private void setWorkJobList(String search, String keyword, String duty, String isolate, String file_sign) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobList(context, search, keyword, duty, isolate, file_sign, dialog);
        }
    }

    /**
     * The parent's id separates the main list from the four option lists. For the main list,
     * position indexes shownJobListData.res, the list the shown adapter rows were built from.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview:
                // Opens the add screen in edit mode for the tapped row's interview_id, with state
                // "0".
                Intent intent = new Intent(context, WorkJobListAddActivity.class);
                intent.putExtra("EditJobListAdd", "EditJobListAdd");
                intent.putExtra("state", "0");
                String interview_id = shownJobListData.res.get(position).interview_id;
                intent.putExtra("interview_id", interview_id);
                startActivity(intent);
                break;
            case R.id.listview_choose_pipei:
                // Example: the third row (position 2) sends duty "1" and isolate "高".
                setWorkJobList("", "", "1", arr_pipei.get(position), "0");
                break;
            case R.id.listview_choose_chushi:
                setWorkJobList("", "", "2", arr_chushi.get(position), "0");
                break;
            case R.id.listview_choose_fushi:
                // The third option list also reads arr_chushi, so row 0 sends "1" and row 1 sends
                // "0".
                setWorkJobList("", "", "3", arr_chushi.get(position), "0");
                break;
            case R.id.listview_choose_zhaopin:
                // Covers the case where no manager response has built this list yet.
                if (shownJobManagerData != null) {
                    setWorkJobList("", "", "4", shownJobManagerData.res.get(position).adver_id, "0");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery so the subscribers no longer touch this fragment's views after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
