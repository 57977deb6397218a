/*
 * Builds the second approval list in the same way as WorkFragSpMyDaiBan: onStart calls
 * UrlRequestUtils.setSpFaQi with "2" as its fourth argument, and the resulting SpFaQiEvent fills
 * the ListView through WorkFragSpMyYiBanAdapter. A tapped row is looked up in spFaQiData by
 * position and opened in WorkSpDetailActivity with "daibanOrYiBan" set to 2. The EventBus
 * subscription runs from initView until onDestroy.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkSpDetailActivity;
import com.dalvevel.oa.adapter.WorkFragSpMyYiBanAdapter;
import com.dalvevel.oa.event.SpFaQiEvent;
import com.dalvevel.oa.model.SpFaQiData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragSpMyYiBan extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * TOKEN gates the request in onStart; WORKTEAMID supplies the team id for the request and for
     * the detail intent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private Context context;
    private ListView listview;
    private WorkFragSpMyYiBanAdapter myAdapter;
    /**
     * The most recent data with a non-null applyList; it is the source the adapter shows, so it
     * must stay in step with the ListView for onItemClick to pick the right entry.
     */
    private SpFaQiData spFaQiData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for later use by the adapter, the loading dialog, the toasts and the intents.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_sp_my_yiban, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Subscribes before any request is sent from onStart, so the reply can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        listview = (ListView) view.findViewById(R.id.listview_frag_wor_sp_my_yiban);
        // The zero values give the rows a transparent cache colour and no divider height.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    //我的审批-已办
    @Subscribe
    public void onEventMainThread(SpFaQiEvent event) {
        // Every posted SpFaQiEvent arrives here, whichever request it answers, because
        // WorkFragSpMyDaiBan subscribes to the same event. A null applyList keeps the current
        // data and adapter.
        SpFaQiData data = (SpFaQiData) event.getObject();
        if (data.applyList != null) {
            spFaQiData = data;
            System.out.println("获取（我的审批-已办）list-get通知内容是：" + spFaQiData.msg);
            myAdapter = new WorkFragSpMyYiBanAdapter(context, spFaQiData.applyList);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When no token is stored, no request is sent and only a toast appears; the ListView keeps
        // its current adapter.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            // The loading dialog is handed to the request along with the arguments 2, "", "2" and
            // the team id; nothing in this class dismisses it. onStart runs on every start, so
            // coming back from the detail screen triggers a fresh fetch.
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            //我的审批获取list
            UrlRequestUtils.setSpFaQi(context, 2, "", "2", CacheUtils.getString(context, WORKTEAMID, null), dialog);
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
        //已办去我的审批详情界面
        Intent intent = new Intent(context, WorkSpDetailActivity.class);
        // applyId and applyType come from the tapped entry of the stored applyList, which is the
        // same list the adapter is bound to.
        intent.putExtra("id", spFaQiData.applyList.get(position).applyId);
        intent.putExtra("type", 2);
        // Sends 2 here where the pending list sends 1, marking which list the detail screen was
        // opened from.
        intent.putExtra("daibanOrYiBan", 2);
        intent.putExtra("applyType", spFaQiData.applyList.get(position).applyType);
        // The team id is read from the cache at tap time.
        intent.putExtra("team_id", CacheUtils.getString(context, WORKTEAMID, null));
        startActivity(intent);
    }
}
