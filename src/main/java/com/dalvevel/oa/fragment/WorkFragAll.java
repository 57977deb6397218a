/*
 * Shows a customer list and lets the user narrow it by keyword search or by one filter at a time:
 * zone, team, industry or member. Every list load goes through setAllKehu, which sends a request
 * tagged "allList" through UrlRequestUtils. The @Subscribe handlers below take the matching
 * EventBus events, swap in fresh adapters and keep each backing data object in a field. Taps in
 * the filter lists read those fields by position and call setAllKehu again with only that one
 * value set, so filters replace each other rather than combine.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dalvevel.oa.adapter.WorkFragAllAdapter;
import com.dalvevel.oa.adapter.WorkNewCustomerAdapter;
import com.dalvevel.oa.adapter.WorkNewGroupAdapter;
import com.dalvevel.oa.adapter.WorkNewZoneAdapter;
import com.dalvevel.oa.adapter.WorkProfessionAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAddKeHuEvent;
import com.dalvevel.oa.event.WorkFragAllListEvent;
import com.dalvevel.oa.event.WorkNewCustomerEvent;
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
 * One instance is the click and item-click listener for every view it wires up, so both callbacks
 * dispatch on the id of the view or list that fired.
 */
public class WorkFragAll extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View view_unlook;
    private LinearLayout linear_look_or_unlook;
    private RelativeLayout relative_wen_all;
    private ListView listview_frag_work_all;
    private TextView text_search;
    /**
     * Captured once in onCreate and reused for adapters, toasts, loading dialogs and every
     * CacheUtils read.
     */
    private Context context;
    /**
     * Null until a group or customer event arrives with positive status and a non-null res, so
     * taps in either of those lists need one of them to have landed first.
     */
    private WorkNewGroupData workNewGroupData;
    private WorkFragAllAdapter myAdapter;
    private TextView text_pic_look;
    private EditText edit_all_search;
    private LinearLayout linear_only_search;
    private LinearLayout linear_search_and_shaixuan;
    private LinearLayout linear_look_choose;
    private ListView listview_choose_zone;
    private ListView listview_choose_group;
    private ListView listview_choose_hy;
    private ListView listview_choose_kh;
    /**
     * Set only by the zone handler, under the same conditions as the adapter of
     * listview_choose_zone.
     */
    private WorkNewZoneData workNewZoneData;
    private WorkNewZoneAdapter myAdapter_zone;
    private WorkNewGroupAdapter myAdapter_group;
    private WorkNewCustomerAdapter myAdapter_kh;
    /**
     * Set only by the industry handler, together with the adapter of listview_choose_hy, so row
     * positions line up.
     */
    private WorkProfessionData workProfessionData;
    private WorkProfessionAdapter myAdapter_hy;
    private TextView text_quxiao;
    private TextView text_zone;
    private TextView text_group;
    private TextView text_hangye;
    private TextView text_customer;
    private TextView text_finish;
    private LinearLayout linear_search;
    private LinearLayout linear_shaixuan;
    /**
     * CacheUtils key whose non-empty value gates every request this fragment sends; with no value,
     * taps change visibility and styling but fetch nothing.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Backs taps on the main list and is null until the first successful list event that carries a
     * non-null customerList.
     */
    private WorkFragMyListData workFragMyListData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_all, null);
        initview(view);
        return view;
    }

    /**
     * Registers with EventBus, binds every view, makes this fragment the listener for all of them,
     * then starts the first, unfiltered load.
     */
    private void initview(View view) {
        // Registration must come before setAllKehu at the end of this method so a subscriber
        // exists when the list event for the first load is posted.
        EventBus.getDefault().register(this);
        listview_frag_work_all = (ListView) view.findViewById(R.id.listview_frag_work_all);
        linear_look_choose = (LinearLayout) view.findViewById(R.id.linear_look_choose);
        listview_choose_zone = (ListView) view.findViewById(R.id.listview_choose_zone);
        listview_choose_kh = (ListView) view.findViewById(R.id.listview_choose_kh);
        listview_choose_group = (ListView) view.findViewById(R.id.listview_choose_group);
        listview_choose_hy = (ListView) view.findViewById(R.id.listview_choose_hy);
        view_unlook = view.findViewById(R.id.view);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_customer = (TextView) view.findViewById(R.id.text_customer);
        relative_wen_all = (RelativeLayout) view.findViewById(R.id.relative_wen_all);
        linear_only_search = (LinearLayout) view.findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan = (LinearLayout) view.findViewById(R.id.linear_search_and_shaixuan_all);
        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        linear_shaixuan = (LinearLayout) view.findViewById(R.id.linear_shaixuan);
        linear_look_or_unlook = (LinearLayout) view.findViewById(R.id.linear_look_or_unlook);
        text_zone = (TextView) view.findViewById(R.id.text_zone);
        text_group = (TextView) view.findViewById(R.id.text_group);
        text_hangye = (TextView) view.findViewById(R.id.text_hangye);
        text_finish = (TextView) view.findViewById(R.id.text_finish);

        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);
        linear_search.setOnClickListener(this);
        linear_shaixuan.setOnClickListener(this);
        text_zone.setOnClickListener(this);
        text_group.setOnClickListener(this);
        text_hangye.setOnClickListener(this);
        text_finish.setOnClickListener(this);
        text_customer.setOnClickListener(this);

        relative_wen_all.setOnClickListener(this);
        // A zero cache color hint keeps the list background transparent while scrolling, and a
        // zero divider height removes row dividers; the four filter lists get the same settings
        // below.
        listview_frag_work_all.setCacheColorHint(0);
        listview_frag_work_all.setDividerHeight(0);
        listview_frag_work_all.setOnItemClickListener(this);
        text_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        edit_all_search.setOnClickListener(this);
        view_unlook.setOnClickListener(this);
        listview_choose_zone.setCacheColorHint(0);
        listview_choose_zone.setDividerHeight(0);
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
        // Five empty strings mean no keyword, zone, profession, team or member, which is the
        // unfiltered load also used after adding a customer and after returning from the detail
        // screen.
        setAllKehu("","","","","");
    }
    /**
     * Reloads the unfiltered list when a customer was added with positive status, dropping
     * whatever search or filter was showing.
     */
    @Subscribe
    public void onEventMainThread(WorkAddKeHuEvent event){
        ModelData object = (ModelData) event.getObject();
        System.out.println("客户管理添加客户get-刷新页码内容是："+object.status);
        if (object.status>0){
            setAllKehu("","","","","");
        }
    }
    @Subscribe
    public void onEvenMainThread(WorkFragAllListEvent event){
        // Stored only when a new adapter is built. onItemClick reads customerList from this field,
        // which matches the adapter rows.
        WorkFragMyListData workFragMyListData = (WorkFragMyListData) event.getObject();
        System.out.println("获取(全部)客户管理list的get内容是："+workFragMyListData.status);
        // A positive status counts as success: the filter overlay closes and the list replaces the
        // empty-state view. Any other status hides the list and shows text_pic_look, but keeps the
        // old adapter and field.
        if (workFragMyListData.status>0){
            linear_look_choose.setVisibility(View.GONE);
            listview_frag_work_all.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            // On success with a null customerList, the list is made visible but keeps its previous
            // adapter and rows.
            if (workFragMyListData.customerList!=null){
                this.workFragMyListData = workFragMyListData;
                myAdapter = new WorkFragAllAdapter(context, workFragMyListData.customerList);
                listview_frag_work_all.setAdapter(myAdapter);
            }
        }else{
            listview_frag_work_all.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves five lists, so the parent id decides which data field the tapped
        // position indexes.
        switch (parent.getId()){
            case R.id.listview_frag_work_all:
                System.out.println("被点击条目是:"+position);
                Intent intent = new Intent(context, WorkInfoActivity.class);
                // The position indexes customerList directly, which holds because the adapter was
                // built from that same list in the list handler.
                intent.putExtra("id",workFragMyListData.customerList.get(position).id);
                // Marks the detail screen as opened from this "allList" view.
                intent.putExtra("allList","allList");
                // Request code 7 comes back through onActivityResult, which reloads the unfiltered
                // list when the result carries data.
                startActivityForResult(intent,7);
                break;
            case R.id.listview_choose_zone:
                // Only the zone slot is filled, so picking a zone replaces any keyword, team,
                // industry or member filter in force.
                setAllKehu("",workNewZoneData.res.get(position).zone,"","","");
                break;
            // The customer list reads workNewGroupData, the same field the group handler writes.
            // Both this case and the group case index whichever of WorkNewGroupEvent or
            // WorkNewCustomerEvent last arrived with a list.
            case R.id.listview_choose_kh:
                setAllKehu("","","","",workNewGroupData.res.get(position).member_name);
                break;
            case R.id.listview_choose_group:
                // The row's team_id goes into the teamId slot, with all other filters cleared.
                setAllKehu("","","",workNewGroupData.res.get(position).team_id,"");
                break;
            case R.id.listview_choose_hy:
                // Reads workProfessionData, which the industry handler sets together with this
                // list's adapter.
                setAllKehu("","",workProfessionData.res.get(position).profession,"","");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initview so the fragment stops receiving list and filter
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the search field reveals the search and cancel buttons.
            case R.id.edit_all_search:
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.text_search_frag_work:
                // Input is trimmed first, so whitespace such as "   " becomes "" and shows the
                // toast instead of sending an empty keyword.
                String etText =edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(etText)){
                    // A keyword search clears all filter slots, so a search and a filter never
                    // combine.
                    setAllKehu(etText,"","","","");
                }else{
                    Toast.makeText(context,"请输入搜素内容",Toast.LENGTH_SHORT).show();
                }
                break;
            // Cancel returns to the combined search-and-filter bar and hides the filter row, but
            // neither clears the typed text nor reloads the list.
            case R.id.text_quxiao_frag_work:
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            // Tapping the backdrop view only closes the filter overlay; the chosen tab styling and
            // list data stay as they are.
            case R.id.view:
                linear_look_choose.setVisibility(View.GONE);
                break;
            case R.id.linear_search:
                linear_only_search.setVisibility(View.VISIBLE);
                linear_search_and_shaixuan.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            // Entering filter mode shows the filter tab row and hides relative_wen_all until
            // text_finish restores it.
            case R.id.linear_shaixuan: // 筛选
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                relative_wen_all.setVisibility(View.GONE);
                break;
            // Each filter tab case follows one pattern: open the overlay, show only its own list,
            // fetch that list when a token exists, then style itself as chosen and the other tabs
            // and text_quxiao as normal.
            case R.id.text_zone: // 区域
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.VISIBLE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.GONE);
                listview_choose_hy.setVisibility(View.GONE);
                // Without a token the list stays visible with whatever adapter it last had,
                // possibly none.
                if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
                    // The dialog is shown before the request and handed to it as its last
                    // argument.
                    Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkNewZone(context,"allList",loadingDialog);
                }
                // The chosen tab gets crm_bg_choose and white text; every other tab, text_quxiao
                // included, gets crm_bg_nomal and grey #bebebe text.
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
            // Fetches the member list with setWorkNewCustomer; its reply arrives as
            // WorkNewCustomerEvent and fills listview_choose_kh.
            case R.id.text_customer: //筛选-客户
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.GONE);
                listview_choose_kh.setVisibility(View.VISIBLE);
                listview_choose_group.setVisibility(View.GONE);
                listview_choose_hy.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
                    Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkNewCustomer(context,"allList",loadingDialog);
                }
                text_zone.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_zone.setTextColor(Color.parseColor("#bebebe"));
                text_customer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_customer.setTextColor(Color.parseColor("#ffffff"));
                text_group.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group.setTextColor(Color.parseColor("#bebebe"));
                text_hangye.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_hangye.setTextColor(Color.parseColor("#bebebe"));
                text_quxiao.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_quxiao.setTextColor(Color.parseColor("#bebebe"));
                break;
            // Fetches the team list, passing an empty first argument along with the "allList" tag.
            case R.id.text_group: //筛选-部门
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.GONE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.VISIBLE);
                listview_choose_hy.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
                    Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkNewGroup(context,""  ,"allList",loadingDialog);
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
            // Fetches the industry list; its reply arrives as WorkProfessionEvent and fills
            // listview_choose_hy.
            case R.id.text_hangye: //筛选-行业
                linear_look_choose.setVisibility(View.VISIBLE);
                listview_choose_zone.setVisibility(View.GONE);
                listview_choose_kh.setVisibility(View.GONE);
                listview_choose_group.setVisibility(View.GONE);
                listview_choose_hy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
                    Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkProfession(context,"allList",loadingDialog);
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


            // Closing filter mode restores relative_wen_all and hides the tab row and overlay
            // without reloading, so the list still shows the last filter picked.
            case R.id.text_finish: // 筛选完成
                linear_look_or_unlook.setVisibility(View.GONE);
                relative_wen_all.setVisibility(View.VISIBLE);
                linear_look_choose.setVisibility(View.GONE);
                break;
        }
    }
    // 区域列表数据返回
    @Subscribe
    public void onEventMainThread(WorkNewZonetEvent event) {
        // The local copy shadows the field. The field is assigned only when a new adapter is
        // built, so a later tap in the zone list indexes the rows shown.
        WorkNewZoneData workNewZoneData = (WorkNewZoneData) event.getObject();
        System.out.println("获取new区域成功内容是：" + workNewZoneData.msg);
        // A status of zero or less shows the server's msg as a toast and leaves the zone list and
        // its field unchanged.
        if (workNewZoneData.status > 0) {
            if (workNewZoneData.res != null) {
                this.workNewZoneData = workNewZoneData;
                myAdapter_zone = new WorkNewZoneAdapter(context, workNewZoneData.res);
                listview_choose_zone.setAdapter(myAdapter_zone);
            }
        } else {
            Toast.makeText(context,workNewZoneData.msg,Toast.LENGTH_SHORT).show();
        }
    }
    // 部门返回数据
    @Subscribe
    public void onEventMainThread(WorkNewGroupEvent event) {
        // Writes the same workNewGroupData field as the customer handler, so the group and
        // customer lists share one data source.
        WorkNewGroupData workNewGroupData = (WorkNewGroupData) event.getObejct();
        System.out.println("获取new部门get通知内容是："+ workNewGroupData.msg);
        if (workNewGroupData.status > 0) {
            if (workNewGroupData.res!=null){
                // The field and the group adapter are replaced together, keeping tap positions in
                // line with the rows in listview_choose_group.
                this.workNewGroupData = workNewGroupData;
                myAdapter_group = new WorkNewGroupAdapter(context, workNewGroupData.res);
                listview_choose_group.setAdapter(myAdapter_group);
            }
        } else {
            Toast.makeText(context,workNewGroupData.msg,Toast.LENGTH_SHORT).show();
        }
    }
    // 行业返回数据
    @Subscribe
    public void onEventMainThread(WorkProfessionEvent event) {
        WorkProfessionData workProfessionData = (WorkProfessionData) event.getObject();
        System.out.println("选择行业get通知内容是：" + workProfessionData.msg);
        if (workProfessionData.status > 0) {
            if (workProfessionData.res!=null){
                this.workProfessionData = workProfessionData;
                myAdapter_hy = new WorkProfessionAdapter(context, workProfessionData.res);
                listview_choose_hy.setAdapter(myAdapter_hy);
            }
        } else {
            Toast.makeText(context,workProfessionData.msg,Toast.LENGTH_SHORT).show();
        }
    }
    // 人员返回数据
    @Subscribe
    public void onEventMainThread(WorkNewCustomerEvent event) {
        // The customer event carries the same WorkNewGroupData type as the group event, which is
        // why it can reuse that field.
        WorkNewGroupData workNewGroupData = (WorkNewGroupData) event.getObejct();
        System.out.println("获取new人员get通知内容是："+ workNewGroupData.msg);
        if (workNewGroupData.status > 0) {
            if (workNewGroupData.res!=null){
                this.workNewGroupData = workNewGroupData;
                // Only listview_choose_kh gets the new adapter, but the shared field now backs the
                // group list too.
                myAdapter_kh = new WorkNewCustomerAdapter(context, workNewGroupData.res);
                listview_choose_kh.setAdapter(myAdapter_kh);
            }
        } else {
            Toast.makeText(context,workNewGroupData.msg,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each request code fills exactly one setAllKehu slot from a named extra; a null data Intent
     * skips the reload, and the result code is never checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, request code 3 with rsBuMenId set to "12" calls setAllKehu("", "", "",
        // "12", ""), filtering by team only.
        if (requestCode == 3&&data!=null) {  //查询整个部门员工的（全部）客户管理
            String rsBuMenId = data.getStringExtra("rsBuMenId");
            setAllKehu("","","",rsBuMenId,"");
        }
        // Code 4 puts allName in the zone slot, the same slot a tap in listview_choose_zone fills.
        if (requestCode == 4&&data!=null) {
            String allName = data.getStringExtra("allName");
            setAllKehu("",allName,"","","");
        }
        // Code 5 puts the returned profession in the profession slot, with all other filters
        // cleared.
        if (requestCode == 5&&data!=null) {
            String profession = data.getStringExtra("profession");
            setAllKehu("","",profession,"","");
        }
        // Code 6 puts customerName in the memberName slot, the same slot a tap in
        // listview_choose_kh fills.
        if (requestCode == 6&&data!=null) {
            String customerName = data.getStringExtra("customerName");
            setAllKehu("","","","",customerName);
        }
        // Code 7 is the detail screen launched from the main list; any returned data triggers a
        // full unfiltered reload.
        if (requestCode == 7&&data!=null) {
            setAllKehu("","","","","");
        }
    }
    /**
     * Sends one list request whose five filter arguments are passed through in order; callers set
     * at most one of them, and empty strings mean no filter.
     */
    public void setAllKehu(String keyword,String zone,String profession,String teamId,String memberName){
        // The token is read again on every call, so a cleared token silently turns every reload
        // into a no-op.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog loadingDialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The team id is read fresh from the cache under the literal key "WORKTEAMID" and may
            // be null, and the same "allList" tag used by every request in this fragment goes with
            // it.
            UrlRequestUtils.setWorkFragMyList(context,"allList","",CacheUtils.getString(context,"WORKTEAMID",null),keyword,zone,profession,teamId,memberName,loadingDialog);
        }
    }

}
