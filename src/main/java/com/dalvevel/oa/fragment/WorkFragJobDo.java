/*
 * Shows a job list with a search bar and a four-tab filter panel, and loads its data through
 * requests whose replies come back as EventBus events. UrlRequestUtils is asked for data, and the
 * two @Subscribe handlers receive the parsed WorkJobListData or WorkJobManagerData and bind it to
 * adapters. Clicks then turn list positions back into request arguments. The shown* fields keep
 * the data behind each adapter so those positions can be resolved. initView registers the fragment
 * with EventBus before onStart sends the first request, and onDestroy unregisters it.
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

public class WorkFragJobDo extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Cache keys looked up through CacheUtils; both values must be non-empty before any request is
     * sent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    /**
     * Taken from getContext() in onCreate and used for adapters, toasts, dialogs and requests; it
     * stays null if the fragment is not yet attached at that point.
     */
    private Context context;

    private TextView text_search;
    private TextView text_quxiao;

    private EditText edit_all_search;

    /**
     * Search-only bar; it is shown in place of linear_search_and_shaixuan while the user types a
     * query.
     */
    private LinearLayout linear_only_search;
    // searchbar 和 查询 筛选总布局
    private LinearLayout linear_search_and_shaixuan;
    /**
     * Container for the main list area; it is hidden while the filter panel
     * (linear_look_or_unlook) is open, and the two are always toggled as a pair.
     */
    private RelativeLayout relative_wen_all;

    // 搜索的linear_search
    private LinearLayout linear_search;
    // 筛选的linear_search
    private LinearLayout linear_shaixuan;

    // 点击筛选的 3个linear显示和隐藏的布局
    private LinearLayout linear_look_or_unlook;

    //筛选 的4个 TextView
    private TextView text_pipei;
    private TextView text_chushi;
    private TextView text_fushi;
    private TextView text_zhaoping;

    //文字
    private TextView text_pic_look;
    // listview
    private ListView listview;
    /**
     * Rebuilt on every successful job-list event that carries a non-null res, rather than updated
     * in place.
     */
    private WorkJobListAdapter myAdapter;

    //筛选
    private ListView listview_choose_pipei;
    private ListView listview_choose_chushi;
    private ListView listview_choose_fushi;
    private ListView listview_choose_zhaopin;

    /**
     * Wrapper around the four filter ListViews; each initLv* method makes it visible and then
     * shows exactly one of the four lists.
     */
    private LinearLayout linear_look_choose;

    /**
     * Values sent as the filter key for the first two filter lists, looked up by the clicked row
     * position; filled once in initData.
     */
    private List<String> arr_pipei;
    private List<String> arr_chushi;

    //招聘ADapter
    private WorkJobListZhaoPAdapter myAdapterZhaoP;

    // 完成按钮
    private TextView text_finish;

    /**
     * Holds the most recent job-list reply, even a failed one, while shownJobListData only changes
     * when a reply has a non-null res, so it always matches the list that myAdapter shows.
     */
    private WorkJobListData workJobListData;
    private WorkJobListData shownJobListData;
    private WorkJobManagerData workJobManagerData;
    /**
     * Same split for the recruitment data: updated only when res is non-null, so onItemClick can
     * resolve positions in listview_choose_zhaopin.
     */
    private WorkJobManagerData shownJobManagerData;
    private String pactOpenJob;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not applied
        // against a container.
        View view = inflater.inflate(R.layout.work_frag_job_undo, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // Registration happens here, during view creation, and is undone only in onDestroy; both
        // @Subscribe handlers touch views, so they are safe only after the findViewById calls
        // below have run.
        EventBus.getDefault().register(this);
        listview = (ListView) view.findViewById(R.id.listview);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        // searchbar 和 查询 筛选总布局
        linear_only_search = (LinearLayout) view.findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan = (LinearLayout) view.findViewById(R.id.linear_search_and_shaixuan_all);
        relative_wen_all = (RelativeLayout) view.findViewById(R.id.relative_wen_all);
        // 搜索的linear_search
        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        // 筛选的linear_search
        linear_shaixuan = (LinearLayout) view.findViewById(R.id.linear_shaixuan);
        // 点击筛选的 3个linear显示和隐藏的布局
        linear_look_or_unlook = (LinearLayout) view.findViewById(R.id.linear_look_or_unlook);
        linear_look_choose = (LinearLayout) view.findViewById(R.id.linear_look_choose);
        //文字
        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        //筛选 的4个 TextView
        text_pipei = (TextView) view.findViewById(R.id.text_pipei);
        text_chushi = (TextView) view.findViewById(R.id.text_chushi);
        text_fushi = (TextView) view.findViewById(R.id.text_fushi);
        text_zhaoping = (TextView) view.findViewById(R.id.text_zhaoping);
        //筛选 Listview
        listview_choose_pipei = (ListView) view.findViewById(R.id.listview_choose_pipei);
        listview_choose_chushi = (ListView) view.findViewById(R.id.listview_choose_chushi);
        listview_choose_fushi = (ListView) view.findViewById(R.id.listview_choose_fushi);
        listview_choose_zhaopin = (ListView) view.findViewById(R.id.listview_choose_zhaopin);
        //完成
        text_finish = (TextView) view.findViewById(R.id.text_finish);

        // A cache colour hint of 0 is transparent, which avoids a coloured flash behind rows while
        // scrolling; divider height 0 removes row separators.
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
        // Must run after the views are bound, and before any filter row can be clicked, because
        // onItemClick indexes into these lists.
        initData();
    }

    private void initData() {
        arr_pipei = new ArrayList<>();
        arr_chushi = new ArrayList<>();

        // Row position maps straight to a value here, e.g. tapping position 2 in the first filter
        // list sends "高" as the key.
        arr_pipei.add("低");
        arr_pipei.add("中");
        arr_pipei.add("高");

        // Position 0 sends "1" and position 1 sends "0"; a row index past the end of this two-item
        // list would throw IndexOutOfBoundsException in onItemClick.
        arr_chushi.add("1");
        arr_chushi.add("0");

    }


    //职位 和权限接口
    @Subscribe
    public void onEventMainThread(WorkJobListEvent event) {
        workJobListData = (WorkJobListData) event.getObejct();
        if (workJobListData.status > 0) {

            // Both branches forward auth_level, so listeners that toggle the add button hear about
            // it even when loading fails.
            EventBus.getDefault().post(new WorkJobListAddVisibiEvent(workJobListData.auth_level));

            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            relative_wen_all.setVisibility(View.VISIBLE);
            // Any reply closes the filter panel and returns to the list view, whichever control
            // started the request.
            linear_look_or_unlook.setVisibility(View.GONE);
            linear_look_choose.setVisibility(View.GONE);
            // When res is null on success, the old adapter and shownJobListData stay in place, so
            // the list keeps showing earlier rows.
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

    //招聘信息
    @Subscribe
    public void onEventMainThread(WorkJobManagerEvent event) {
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
    public void onClick(View view) {
        // Dispatches on view id; controls that never had this listener set simply never reach
        // their case.
        switch (view.getId()) {
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(context, WorkJobListAddActivity.class));
                break;
            case R.id.linear_search:
                //搜索键
                linear_only_search.setVisibility(View.VISIBLE);
                linear_search_and_shaixuan.setVisibility(View.GONE);
                break;
            case R.id.linear_shaixuan:
                //筛选的3个linear显示与隐藏
                relative_wen_all.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                initLvPiPeiData();
                break;
            case R.id.edit_all_search:
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;

            case R.id.text_quxiao_frag_work:
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                break;

            case R.id.text_search_frag_work:

                // Trimmed before the empty check, so input of only spaces counts as empty; e.g. "
                // abc " is sent as "abc" in the second argument of setWorkJobList.
                String edit_search_key = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_search_key)) {
                    setWorkJobList("", edit_search_key, "", "", "1");
                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text_finish:
                //完成
                relative_wen_all.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                linear_look_choose.setVisibility(View.GONE);
                break;
            case R.id.text_pipei:
                // 筛选内容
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
                // 筛选内容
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
                // 筛选内容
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
                // 筛选内容
                text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zhaoping.setBackgroundResource(R.drawable.crm_bg_choose);

                text_pipei.setTextColor(Color.parseColor("#bebebe"));
                text_chushi.setTextColor(Color.parseColor("#bebebe"));
                text_fushi.setTextColor(Color.parseColor("#bebebe"));
                text_zhaoping.setTextColor(Color.parseColor("#ffffff"));
                initLvZhaoPinData();
                break;
        }
    }

    /**
     * Each tab click builds a new adapter, which drops any state the previous adapter held. The
     * string passed to the adapter picks which fixed option set it shows.
     */
    private void initLvPiPeiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.VISIBLE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter workJobListPipAdapter = new WorkJobListPipAdapter(context, "PP");
        listview_choose_pipei.setAdapter(workJobListPipAdapter);
    }

    private void initLvChuChiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.VISIBLE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter workJobListPipAdapter = new WorkJobListPipAdapter(context, "CS");
        listview_choose_chushi.setAdapter(workJobListPipAdapter);
    }

    private void initLvFuShiData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.VISIBLE);
        listview_choose_zhaopin.setVisibility(View.GONE);
        WorkJobListPipAdapter workJobListPipAdapter = new WorkJobListPipAdapter(context, "FS");
        listview_choose_fushi.setAdapter(workJobListPipAdapter);

    }

    /**
     * Unlike the other three tabs, this one sets no adapter here; it requests the data, and the
     * adapter is attached later by the WorkJobManagerEvent handler.
     */
    private void initLvZhaoPinData() {
        linear_look_choose.setVisibility(View.VISIBLE);
        listview_choose_pipei.setVisibility(View.GONE);
        listview_choose_chushi.setVisibility(View.GONE);
        listview_choose_fushi.setVisibility(View.GONE);
        listview_choose_zhaopin.setVisibility(View.VISIBLE);

        setRequestRecordList("","");

    }

    /**
     * Sends the recruitment request only when both cache entries are non-empty; otherwise it
     * returns silently, with no dialog and no error shown.
     */
    private void setRequestRecordList(String key,String value){
        Dialog dialog;
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null)) &&
                !TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))){
            // The loading dialog is handed to UrlRequestUtils along with the request.
            dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobManager(context,key,value,"1",dialog);
        }
    }

    @Override
    public void onStart() {
        // Runs every time the fragment becomes visible again. It reloads the unfiltered list and
        // resets the layout, so any search or filter from before is discarded. The views already
        // exist at this point because onCreateView precedes onStart.
        super.onStart();
        //职位列表接口
        setWorkJobList("", "", "", "", "1");
        //只显示列表布局，隐藏筛选布局
        relative_wen_all.setVisibility(View.VISIBLE);
        linear_look_or_unlook.setVisibility(View.GONE);
        linear_look_choose.setVisibility(View.GONE);
    }

    /**
     * Arguments are positional: the search text goes second, filter type and key go third and
     * fourth, and every caller in this class passes "1" as the last one. As with
     * setRequestRecordList, nothing is sent without both cached values.
     */
    private void setWorkJobList(String edit_search_key, String edit_search,
                                String chooseType, String chooseKey, String arriveCome){
        Dialog dialog;
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null)) &&
                !TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))){
            dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkJobList(context,edit_search_key,edit_search,chooseType,chooseKey,arriveCome,dialog);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the ListView's id, since one listener serves all five lists. Filter type
        // codes "1" to "4" match the four tabs in order.
        switch (parent.getId()) {
            case R.id.listview_choose_pipei:
                setWorkJobList("", "", "1", arr_pipei.get(position), "1");
                break;
            case R.id.listview_choose_chushi:
                setWorkJobList("", "", "2", arr_chushi.get(position), "1");
                break;
            case R.id.listview_choose_fushi:
                // This list reuses arr_chushi for its keys, so position 0 sends "1" and position 1
                // sends "0", with type "3".
                setWorkJobList("", "", "3", arr_chushi.get(position), "1");
                break;
            case R.id.listview_choose_zhaopin:
                // Guarded because a row could only exist after a successful recruitment reply; the
                // key sent is the adver_id of the clicked row.
                if (shownJobManagerData != null) {
                    setWorkJobList("", "", "4", shownJobManagerData.res.get(position).adver_id, "1");
                }
                break;
            case R.id.listview:
                // Opens the add screen with edit markers so it loads the existing entry identified
                // by interview_id.
                Intent intent = new Intent(context,WorkJobListAddActivity.class);
                intent.putExtra("EditJobListAdd","EditJobListAdd");
                intent.putExtra("state","1");
                // shownJobListData.res is the list backing myAdapter, so position matches the
                // clicked row.
                intent.putExtra("interview_id",shownJobListData.res.get(position).interview_id);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; after this point no more events reach handlers
        // that would touch destroyed views.
        EventBus.getDefault().unregister(this);
    }
}
