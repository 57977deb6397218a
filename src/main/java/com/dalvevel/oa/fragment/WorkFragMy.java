/*
 * Shows the signed-in user's own customers and lets them narrow the list by a search word, a zone,
 * a department or a profession. Every narrowing action ends in setMyKehu, which fires a network
 * request. The results come back as EventBus events, and their handlers build fresh adapters, so
 * nothing here waits on data synchronously. The three filter tabs fetch their option lists the
 * same way and show them in a shared overlay panel, and tapping an option reloads the customer
 * list with only that one filter. Results from the detail and new-customer screens also trigger a
 * reload through onActivityResult.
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
import com.dalvevel.oa.activity.WorkInfoActivity;
import com.dalvevel.oa.activity.WorkNewCustomerActivity;
import com.dalvevel.oa.adapter.WorkFragMyAdapter;
import com.dalvevel.oa.adapter.WorkNewGroupAdapter;
import com.dalvevel.oa.adapter.WorkNewZoneAdapter;
import com.dalvevel.oa.adapter.WorkProfessionAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAddKeHuEvent;
import com.dalvevel.oa.event.WorkFragMyListEvent;
import com.dalvevel.oa.event.WorkNewGroupEvent;
import com.dalvevel.oa.event.WorkNewZonetEvent;
import com.dalvevel.oa.event.WorkProfessionEvent;
import com.dalvevel.oa.model.WorkFragMyListData;
import com.dalvevel.oa.model.WorkNewGroupData;
import com.dalvevel.oa.model.WorkNewZoneData;
import com.dalvevel.oa.model.WorkProfessionData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 * 客户管理，我的客户
 */

public class WorkFragMy extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * The customer list and the three filter option lists are filled only from EventBus events.
     * The *Data fields keep the last payload, and the shown* fields keep the payload behind each
     * list's current rows, so item clicks can map a row position back to its record.
     */
    private ListView listview_wrag_work_my;
    private WorkFragMyAdapter myWorkFragMyAdapter;
    /**
     * Captured once in onCreate and used for every adapter, dialog, toast and cache read; it stays
     * null until onCreate has run.
     */
    private Context context;
    /**
     * Replaced by every list event, even one whose customerList is null, unlike shownListData,
     * which only changes when rows are actually rebound.
     */
    private WorkFragMyListData workFragMyListData;
    /**
     * Overlay panel holding the four option lists; the filter tabs open it, and text_finish, the
     * backdrop view or a list result with positive status close it.
     */
    private LinearLayout linear_look_choose;
    private ListView listview_choose_zone,listview_choose_kh,listview_choose_group,listview_choose_hy;
    /**
     * Last zone payload, kept even when its res is null; item clicks read shownZoneData instead.
     */
    private WorkNewZoneData workNewZoneData;
    private WorkNewZoneAdapter myAdapter_zone;
    private EditText edit_all_search;
    private TextView text_search,text_quxiao;
    private LinearLayout linear_only_search,  linear_search_and_shaixuan,linear_look_or_unlook,  linear_search,linear_shaixuan;
    /**
     * Cache keys read through CacheUtils: the team id goes into every list request, and a
     * non-empty token is required before this fragment sends any request.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    private RelativeLayout relative_wen_all;
    private View view_unlook;
    /**
     * text_zone, text_group and text_hangye are the filter tabs; exactly one is drawn with the
     * chosen background after a tab tap, and the rest are drawn plain.
     */
    private TextView text_customer,text_zone,text_group,text_hangye,text_finish,text_pic_look;
    private WorkNewGroupData workNewGroupData;
    private WorkNewGroupAdapter myAdapter_group;
    private WorkProfessionData workProfessionData;
    private WorkProfessionAdapter myAdapter_hy;
    private WorkFragMyListData shownListData;
    private WorkNewZoneData shownZoneData;
    private WorkNewGroupData shownGroupData;
    private WorkProfessionData shownProfessionData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() returns the host activity here, so later casts and dialogs rely on this
        // value staying set for the fragment's lifetime.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout params on the root of frag_work_my are not
        // applied by this call.
        View view = inflater.inflate(R.layout.frag_work_my, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        //EventBus 订阅者注册
        EventBus.getDefault().register(this);
        // The subscription lasts until onDestroy, and every piece of data in this fragment arrives
        // through the @Subscribe handlers below.
        listview_wrag_work_my = (ListView) view.findViewById(R.id.listview_wrag_work_my);


        linear_look_choose = (LinearLayout) view.findViewById(R.id.linear_look_choose);
        listview_choose_zone = (ListView) view.findViewById(R.id.listview_choose_zone);
        listview_choose_kh = (ListView) view.findViewById(R.id.listview_choose_kh);
        listview_choose_group = (ListView) view.findViewById(R.id.listview_choose_group);
        listview_choose_hy = (ListView) view.findViewById(R.id.listview_choose_hy);

        view_unlook = view.findViewById(R.id.view);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);

        linear_only_search = (LinearLayout) view.findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan = (LinearLayout) view.findViewById(R.id.linear_search_and_shaixuan_all);
        relative_wen_all = (RelativeLayout) view.findViewById(R.id.relative_wen_all);

        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        linear_shaixuan = (LinearLayout) view.findViewById(R.id.linear_shaixuan);
        linear_look_or_unlook = (LinearLayout) view.findViewById(R.id.linear_look_or_unlook);

        //筛选去开的按钮，新增客户和四个按钮和完成按钮
        text_customer = (TextView) view.findViewById(R.id.text_customer);
        text_zone = (TextView) view.findViewById(R.id.text_zone);
        text_group = (TextView) view.findViewById(R.id.text_group);
        text_hangye = (TextView) view.findViewById(R.id.text_hangye);
        text_finish = (TextView) view.findViewById(R.id.text_finish);

        linear_search.setOnClickListener(this);
        linear_shaixuan.setOnClickListener(this);
        text_zone.setOnClickListener(this);
        text_group.setOnClickListener(this);
        text_hangye.setOnClickListener(this);
        text_finish.setOnClickListener(this);

        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        text_pic_look.setOnClickListener(this);

        text_customer.setOnClickListener(this);
        // A cache color hint of 0 is transparent, and a zero divider height removes the line
        // between rows; the same two settings are applied to all five lists.
        listview_wrag_work_my.setCacheColorHint(0);
        listview_wrag_work_my.setDividerHeight(0);

        listview_choose_zone.setCacheColorHint(0);
        listview_choose_zone.setDividerHeight(0);
        // All five lists share this fragment as their click listener, and onItemClick tells them
        // apart by the parent view id.
        listview_choose_zone.setOnItemClickListener(this);

        listview_choose_kh.setCacheColorHint(0);
        listview_choose_kh.setDividerHeight(0);
        listview_choose_kh.setOnItemClickListener(this);

        listview_choose_group.setCacheColorHint(0);
        listview_choose_group.setDividerHeight(0);
        listview_choose_group.setOnItemClickListener(this);

        listview_choose_hy.setCacheColorHint(0);
        listview_choose_hy.setDividerHeight(0);
        listview_choose_hy.setOnItemClickListener(this);

        listview_wrag_work_my.setOnItemClickListener(this);
        text_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        edit_all_search.setOnClickListener(this);
        view_unlook.setOnClickListener(this);
        //首次进入 我的客户fragment 初始化list
        setMyKehu("","","","","");
    }


    //订阅标签，接收消息
    @Subscribe
    public void onEvenMainThread(WorkFragMyListEvent event) {
        // The cast assumes the event always carries a WorkFragMyListData payload.
        workFragMyListData = (WorkFragMyListData) event.getObject();
        System.out.println("获取(我的)客户管理list的get内容是：" + workFragMyListData.status);

        // A positive status closes the filter panel and shows the list; if customerList is null,
        // the previous adapter and shownListData stay as they were. A zero or negative status
        // hides the list and shows text_pic_look instead.
        if (workFragMyListData.status > 0) {
            linear_look_choose.setVisibility(View.GONE);
            listview_wrag_work_my.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (workFragMyListData.customerList != null) {
                shownListData = workFragMyListData;
                myWorkFragMyAdapter = new WorkFragMyAdapter(context, workFragMyListData.customerList);
                listview_wrag_work_my.setAdapter(myWorkFragMyAdapter);
            }
        } else {
            listview_wrag_work_my.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(WorkAddKeHuEvent event){
        // A successful add reloads the unfiltered list, so the new customer appears without any
        // filter still hiding it.
        ModelData object = (ModelData) event.getObject();
        System.out.println("客户管理添加客户get-刷新页码内容是："+object.status);
        if (object.status>0){//刷新页码
            setMyKehu("","","","","");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is by the id of the ListView that was tapped, because one listener serves the
        // customer list and all the option lists.
        switch (parent.getId()) {

            case R.id.listview_wrag_work_my:
                System.out.println("被点击条目是:" + position);
                Intent intent = new Intent(context, WorkInfoActivity.class);
                // Position indexes shownListData, which was set together with the adapter now on
                // this list, so row 0 maps to customerList.get(0).
                intent.putExtra("id", shownListData.customerList.get(position).id);
                intent.putExtra("mylist","mylist");
                // Request code 7 is handled in onActivityResult, which reloads the unfiltered list
                // whenever the detail screen returns a data intent.
                startActivityForResult(intent,7);

                break;
            case R.id.listview_choose_zone://所在区域条目点击回调
                // Each option replaces any earlier filter: tapping zone row 2 calls setMyKehu with
                // only res.get(2).zone filled and the other four arguments empty.
                setMyKehu("",shownZoneData.res.get(position).zone,"","","");
                break;
            case R.id.listview_choose_kh://资源条目点击回调

                // The kh list has no handler, and no tab in onClick makes it visible.
                break;
            case R.id.listview_choose_group://所在部门条目点击回调
                // team_id goes into the fourth, group slot of setMyKehu.
                setMyKehu("","","",shownGroupData.res.get(position).team_id,"");
                break;
            case R.id.listview_choose_hy://所在行业条目点击回调
                // profession goes into the third slot, so switching from a zone filter to a
                // profession filter drops the zone.
                setMyKehu("","",shownProfessionData.res.get(position).profession,"","");
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Sends one list request with the cached team id followed by these five values in this order;
     * callers leave unused slots as empty strings, so argument position decides which filter
     * applies. Without a non-empty cached token, nothing is sent and no loading dialog appears, so
     * the list keeps its old rows.
     */
    private void setMyKehu(String search,String zone,String profession,String group,String customerName) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragMyList(context, "mylist", "", CacheUtils.getString(context, WORKTEAMID, null), search, zone, profession, group, customerName,dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The header has three states: the default bar with search and filter buttons, a
        // search-only bar, and an open filter bar. The cases below switch between them by
        // visibility alone, and no case here changes list data except search.
        switch (v.getId()) {
            case R.id.linear_search://搜索按钮
                //隐藏下面两个linearlayout,显示只有搜素的linearlayout
                linear_only_search.setVisibility(View.VISIBLE);
                // The search-only bar replaces both the default bar and the filter bar;
                // text_quxiao switches back.
                linear_search_and_shaixuan.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            case R.id.linear_shaixuan:
                // Opens the filter bar in place of relative_wen_all; text_finish reverses both.
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                relative_wen_all.setVisibility(View.GONE);
                break;
            case R.id.text_customer:
                //跳转到新增客户
                Intent intent = new Intent(context, WorkNewCustomerActivity.class);
                intent.putExtra("type","mylist");
                // Request code 6 lets onActivityResult reload the list by the returned customer
                // name.
                startActivityForResult(intent,6);
                break;
            case R.id.text_zone:
                //显示listview,点亮zone
                linear_look_choose.setVisibility(View.VISIBLE);
                // Only one option list is visible at a time, and the kh list stays hidden under
                // every tab.
                listview_choose_zone.setVisibility(View.VISIBLE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.GONE);
                listview_choose_hy.setVisibility(View.GONE);

                // The zone options are requested again on every tab tap, and the earlier adapter
                // stays visible until the new event replaces it.
                if(!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))) {
                    Dialog dialog1 = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkNewZone(context,"mylist",dialog1);
                }
                // Highlight pattern repeated in each tab case: the chosen tab gets crm_bg_choose
                // with white text, and every other tab plus text_quxiao gets crm_bg_nomal with
                // grey text.
                text_zone.setBackgroundResource(R.drawable.crm_bg_choose);
                text_zone.setTextColor(Color.parseColor("#ffffff"));
                text_customer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_customer.setTextColor(Color.parseColor("#bebebe"));
                text_group.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group.setTextColor(Color.parseColor("#bebebe"));
                text_hangye.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_hangye.setTextColor(Color.parseColor("#bebebe"));
                text_quxiao.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_quxiao.setTextColor(Color.parseColor("#bebebe"));
                break;
            case R.id.text_group:
                //显示listview,点亮group
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.GONE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.VISIBLE);
                listview_choose_hy.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
                    Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    // Unlike the zone request, this one passes an empty string before the "mylist"
                    // tag.
                    UrlRequestUtils.setWorkNewGroup(context, "","mylist", dialog);
                }

                text_zone.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zone.setTextColor(Color.parseColor("#bebebe"));
                text_customer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_customer.setTextColor(Color.parseColor("#bebebe"));
                text_group.setBackgroundResource(R.drawable.crm_bg_choose);
                text_group.setTextColor(Color.parseColor("#ffffff"));
                text_hangye.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_hangye.setTextColor(Color.parseColor("#bebebe"));
                text_quxiao.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_quxiao.setTextColor(Color.parseColor("#bebebe"));
                break;
            case R.id.text_hangye:
                //显示listview,点亮hangye
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.GONE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.GONE);
                listview_choose_hy.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
                    Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkProfession(context,"mylist", dialog);
                }

                text_zone.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zone.setTextColor(Color.parseColor("#bebebe"));
                text_customer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_customer.setTextColor(Color.parseColor("#bebebe"));
                text_group.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group.setTextColor(Color.parseColor("#bebebe"));
                text_hangye.setBackgroundResource(R.drawable.crm_bg_choose);
                text_hangye.setTextColor(Color.parseColor("#ffffff"));
                text_quxiao.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_quxiao.setTextColor(Color.parseColor("#bebebe"));
                break;
            case R.id.text_finish://完成按钮
                //还原刚开始的显示
                linear_look_or_unlook.setVisibility(View.GONE);
                relative_wen_all.setVisibility(View.VISIBLE);
                linear_look_choose.setVisibility(View.GONE);
                break;
            case R.id.edit_all_search:
                //显示搜索取消
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.text_search_frag_work: //搜索
                // Text is trimmed first, so an entry of only spaces counts as empty and shows the
                // prompt toast instead of searching.
                String search_text = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search_text)) {
                    //走接口的搜索
                    setMyKehu(search_text,"","","","");
                } else {
                    // No request is sent, so the list keeps its current rows.
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_frag_work: //取消
                // Restores the default bar but leaves the typed text and the current search
                // results in place.
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;

            case R.id.view:
                // The backdrop tap closes the option panel without applying any option.
                linear_look_choose.setVisibility(View.GONE);
                break;

        }
    }

    //获取new区域
    @Subscribe
    public void onEventMainThread(WorkNewZonetEvent event){
        // A positive status with a null res leaves the previous options and shownZoneData
        // untouched.
        workNewZoneData = (WorkNewZoneData) event.getObject();
        System.out.println("获取new区域成功内容是："+workNewZoneData.msg);
        if (workNewZoneData.status>0){
            if (workNewZoneData.res!=null){

                shownZoneData = workNewZoneData;
                myAdapter_zone = new WorkNewZoneAdapter(context,workNewZoneData.res);
                listview_choose_zone.setAdapter(myAdapter_zone);
            }
        }else {
            // The duration 0 equals Toast.LENGTH_SHORT, so this matches the other handlers'
            // toasts.
            Toast.makeText(context,  workNewZoneData.msg, 0).show();
        }

    }

    //获取new部门
    @Subscribe
    public void onEventMainThread(WorkNewGroupEvent event){
        workNewGroupData = (WorkNewGroupData) event.getObejct();
        System.out.println("获取new部门get通知内容是："+workNewGroupData.msg);
        // Same rules as the zone handler: rows are rebound only for a positive status with
        // non-null res, and otherwise the server message is toasted.
        if (workNewGroupData.status>0){
            if (workNewGroupData.res!=null){
                shownGroupData = workNewGroupData;
                myAdapter_group = new WorkNewGroupAdapter(context,workNewGroupData.res);
                listview_choose_group.setAdapter(myAdapter_group);
            }
        }else {
            Toast.makeText(context,workNewGroupData.msg,Toast.LENGTH_SHORT).show();
        }
    }

    //选择行业get
    @Subscribe
    public void onEventMainThread(WorkProfessionEvent event){
        workProfessionData = (WorkProfessionData) event.getObject();
        System.out.println("选择行业get通知内容是："+workProfessionData.msg);
        // Same rules as the zone handler; shownProfessionData changes only when the adapter is
        // replaced.
        if (workProfessionData.status>0){
            if (workProfessionData.res!=null){
                shownProfessionData = workProfessionData;
                myAdapter_hy = new WorkProfessionAdapter(context,workProfessionData.res);
                listview_choose_hy.setAdapter(myAdapter_hy);
            }
        }else {
            Toast.makeText(context,workProfessionData.msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps one returned extra to one setMyKehu slot: 3 sends rsBuMenId as
        // the group, 4 sends allName as the zone and 5 sends profession. A null data intent skips
        // the reload for every code.
        if (requestCode==3&&data!=null){

            String rsBuMenId = data.getStringExtra("rsBuMenId");
            setMyKehu("","","",rsBuMenId,"");
        }
        if (requestCode==4&&data!=null){
            //返回一个string值
            String allName = data.getStringExtra("allName");
            setMyKehu("",allName,"","","");

        }
        if (requestCode==5&&data!=null){
            //返回一个string值
            String profession = data.getStringExtra("profession");
            setMyKehu("","",profession,"","");
        }
        if (requestCode==6&&data!=null){
            String customerName = data.getStringExtra("customerName");
            // The returned customerName goes into the last slot, and the group slot is an empty
            // string in either branch of the conditional.
            setMyKehu("","","",customerName.isEmpty() ? "" : "",customerName);
        }

        if (requestCode==7&&data!=null){
            // Any data returned from the detail screen reloads the list with no filters at all.
            setMyKehu("","","","","");
        }

    }

}
