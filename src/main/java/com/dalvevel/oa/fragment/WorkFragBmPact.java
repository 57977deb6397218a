/*
 * Shows a department's contract list in a leader view and lets the user open or delete entries. On
 * each start, if a token and a team id are cached, it sends a load request through UrlRequestUtils
 * with a loading dialog. The reply arrives on EventBus as a WorkPactManagerEvent and replaces the
 * adapter. A tap opens WorkPactAddActivity for the tapped contract's compact_id. A long press asks
 * for confirmation, stores the row in newPosition and sends a delete request; the
 * DeleteJobDataEvent reply then removes that row locally. EventBus registration happens in
 * initView and is undone in onDestroy.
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

//领导版 部门合同页面
public class WorkFragBmPact extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listview;
    private EditText edit_all_search;
    private TextView text_search, text_quxiao,text_pic_look;
    private WorkFragLdAdapter myAdapter;
    private WorkPactManagerData workPactManagerData;
    /**
     * Row index waiting for a delete reply. The value -1 means no deletion is pending, and the
     * delete handler ignores events while it holds -1.
     */
    private  int newPosition = -1;
    // 只属于该Fragment所挂接的Activity的Context
    private Context context;
    /**
     * Preference key read through CacheUtils. Both list loading and deletion require a non-empty
     * value under it.
     */
    private static final String TOKEN = "TOKEN";//令牌
    /**
     * Second preference key. onStart loads the list only when this value is also non-empty.
     */
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the host context once. Every later toast, dialog, intent and preference read
        // uses this field.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so layout params from the XML root are not resolved against
        // the container.
        View view=inflater.inflate(R.layout.frag_work_ld_pact,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Pairs with the unregister in onDestroy. Both subscriber methods below become active from
        // this point.
        EventBus.getDefault().register(this);
        listview = (ListView) view.findViewById(R.id.listview);
        edit_all_search = (EditText) view.findViewById(R.id.edit_all_search);
        text_search = (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView)view.findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        // A zero divider height and a cache colour hint of 0 remove row separators and the opaque
        // scrolling cache.
        listview.setDividerHeight(0);
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(this);//子条目点击事件
        listview.setOnItemLongClickListener(this);//子条目长按点击事件
    }
    //获取合同列表通知 数据适配
    @Subscribe
    public void onEventMainThread(WorkPactManagerEvent event) {
        // Unchecked cast. The event must carry a WorkPactManagerData, or this throws.
        WorkPactManagerData data =(WorkPactManagerData) event.getObject();
        System.out.println("获取培训列表list-get通知成功内容是:"+data.msg);
        // A status above zero counts as success. A success with null res leaves the list, adapter
        // and visibility as they were. A status of 0 or less hides the list and shows the
        // text_pic_look placeholder.
        if (data.status>0){
            if (data.res!=null){
                // Kept so that the click, long-press and delete handlers index the same list the
                // adapter shows.
                workPactManagerData = data;
                listview.setVisibility(View.VISIBLE);
                text_pic_look.setVisibility(View.GONE);
                // A fresh adapter is built for every reply instead of refreshing the old one.
                myAdapter=new WorkFragLdAdapter(context,workPactManagerData.res);
                listview.setAdapter(myAdapter);
            }
        }else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Requests only when both the token and the team id are cached; otherwise nothing changes.
        // Because this runs on every start, coming back from the edit screen reloads the list.
        if (!android.text.TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))&&!android.text.TextUtils.isEmpty(CacheUtils.getString(context,WORKTEAMID,null))){
            // The loading dialog goes into the request call together with the context.
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkPactManager(context, 2, "", dialog);
        }
    }

   // 点击 listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes workPactManagerData.res directly. That requires a loaded list whose
        // entries match the adapter rows one to one.
        Intent intent=new Intent(context, WorkPactAddActivity.class);
        intent.putExtra("EditPact", "EditPact");
        intent.putExtra("type",2);
        intent.putExtra("compact_id",workPactManagerData.res.get(position).compact_id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending deletion before unregistering, so no stale index survives the
        // fragment.
        newPosition = -1;
        EventBus.getDefault().unregister(this);
    }
    //长按删除列表数据回调通知
    @Subscribe
    public void onEventMainThread(DeleteJobDataEvent event) {
        // On success, removes the row at newPosition from the list the adapter wraps, then
        // refreshes it. The server message is shown in both cases. Every registered pact fragment
        // receives this event; only one with a pending deletion handles it.
        if (newPosition < 0) {
            return;
        }
        // Unchecked cast. The delete reply must carry a ModelData.
        ModelData modelData =(ModelData) event.getObject();
        if (modelData.status>0){
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
            // The removal is made on the same list object the adapter wraps, so
            // notifyDataSetChanged is enough to redraw without a reload.
            workPactManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
        }
        // Reset after either outcome, so a later delete event is ignored until another row is
        // confirmed.
        newPosition = -1;

    }
    // Item长按点击事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored context is cast to Activity for the dialog. The message shown is the title of
        // the pressed row.
        DialogUIUtils.showMdAlert((Activity) context, "是否删除", workPactManagerData.res.get(position).title, new DialogUIListener() {

            @Override
            public void onPositive() {
                // The index is saved only on confirm and before the request is sent, so the reply
                // handler knows which row to drop.
                newPosition=position;
                setDeletePactData(position);
            }

            @Override
            public void onNegative() {

            }
        }).show();

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
    // 删除合同信息
    public void setDeletePactData(int position) {
        // Only the token is needed here. Without it a not-logged-in toast is shown and no request
        // is sent.
        String token = CacheUtils.getString(context, TOKEN, null);//令牌
        if (!android.text.TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setDeletePactData(context,workPactManagerData.res.get(position).compact_id,dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
