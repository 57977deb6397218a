/*
 * Shows a contract list that reloads each time the fragment starts, opens a tapped contract for
 * editing, and deletes a long-pressed one after the user confirms. Data arrives only through two
 * EventBus handlers: one fills the list, and the other applies a delete result. The newPosition
 * field joins the two halves of a delete: the confirm callback stores the row index before the
 * request is sent, and the result handler removes that row and resets the index to -1.
 */
package com.dalvevel.oa.fragment;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkPactAddActivity;
import com.dalvevel.oa.adapter.WorkFragLdAdapter;
import com.dalvevel.oa.event.DeleteJobDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkPactManagerEvent;
import com.dalvevel.oa.model.WorkPactManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 合同列表，长按删除
 */

public class WorkFragOtherPact  extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    private ListView listview;
    private Context context;
    /**
     * Last payload with a non-null res; item clicks, long clicks and deletes all index its res, so
     * it must line up with the adapter's rows.
     */
    private WorkPactManagerData workPactManagerData;
    private WorkFragLdAdapter myAdapter;
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private EditText edit_all_search;
    private TextView text_search,text_quxiao;
    private TextView text_pic_look;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_ld_pact, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //EventBus 订阅者注册
        EventBus.getDefault().register(this);

        listview = (ListView) view.findViewById(R.id.listview);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);

        text_pic_look = (TextView) view.findViewById(R.id.text_pic_look);


        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        listview.setDividerHeight(0);
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }

    //订阅 合同列表
    @Subscribe
    public void onEventMainThread(WorkPactManagerEvent event){
        WorkPactManagerData data = (WorkPactManagerData) event.getObject();
        System.out.println("获取培训列表list-get通知成功内容是:"+data.msg);
        // A zero or negative status hides the list and shows text_pic_look; a positive status with
        // a null res leaves the screen unchanged.
        if (data.status>0){
            if (data.res!=null){
                workPactManagerData = data;
                listview.setVisibility(View.VISIBLE);
                text_pic_look.setVisibility(View.GONE);
                myAdapter = new WorkFragLdAdapter(context,workPactManagerData.res);
                listview.setAdapter(myAdapter);
            }
        }else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    //删除pact  数据获取
    @Subscribe
    public void onEventMainThread(DeleteJobDataEvent event){
        // Every registered pact fragment receives this event; only one with a pending deletion
        // handles it.
        if (newPosition < 0) {
            return;
        }
        ModelData object = (ModelData) event.getObject();
        if (object.status>0){

            Toast.makeText(context,object.msg,Toast.LENGTH_SHORT).show();
           //刷新列表
            workPactManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(context,object.msg,Toast.LENGTH_SHORT).show();
        }
        // Reset on success and on failure alike, so a later delete event meant for another
        // fragment is ignored here.
        newPosition = -1;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        //加载合同列表
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))&&!TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkPactManager(context,3,"", dialog);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WorkPactAddActivity.class);
        intent.putExtra("EditPact","EditPact");
        // Type 3 is the same value that onStart passes to the list request.
        intent.putExtra("type",3);
        intent.putExtra("compact_id",workPactManagerData.res.get(position).compact_id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the pending index means a delete result that arrives after destruction is not
        // applied.
        newPosition = -1;
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The fragment's context is its host activity, and the alert dialog needs an Activity.
        Activity activity = (Activity) context;
        DialogUIUtils.showMdAlert(activity, "是否删除", workPactManagerData.res.get(position).title, new DialogUIListener() {
            @Override
            public void onPositive() {
                //请求接口，刷新list
                newPosition = position;
                setDeletePactData(position);

            }

            @Override
            public void onNegative() {

            }
        }).show();
        // Returning true consumes the long press, so onItemClick is not also triggered for the
        // same touch.
        return true;
    }

    /**
     * -1 means no delete is pending; any value of 0 or more is a row index waiting for its result
     * event.
     */
    private int newPosition = -1;

    public void setDeletePactData(int i){
        if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // Deletes by the compact_id of row i; without a cached token, only the login toast is
            // shown.
            UrlRequestUtils.setDeletePactData(context,workPactManagerData.res.get(i).compact_id,dialog);
        }else {
            Toast.makeText(context,"你还没有登录",Toast.LENGTH_SHORT).show();
        }
    }
}
