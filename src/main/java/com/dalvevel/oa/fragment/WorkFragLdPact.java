/*
 * Shows a list of pact records loaded on each onStart, opens a record for editing on tap and
 * deletes one after a confirmation dialog on long press. Loading and deletion both send requests
 * through UrlRequestUtils, and the fragment reacts only when EventBus delivers
 * WorkPactManagerEvent or DeleteJobDataEvent. newPosition links a confirmed deletion to its
 * result: it holds the row index between the request and the DeleteJobDataEvent, and -1 otherwise.
 * EventBus registration runs from initView in onCreateView and ends in onDestroy.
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

public class WorkFragLdPact extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Context context;
    private ListView listview;
    private EditText edit_all_search;
    private TextView text_search;
    private TextView text_quxiao;
    private TextView text_pic_look;

    private WorkFragLdAdapter myAdapter;
    /**
     * Index of the row whose deletion awaits a server reply; -1 when none is pending.
     */
    private int newPosition = -1;
    /**
     * Last response with status above 0 and non-null res; every click handler indexes its res by
     * row position.
     */
    private WorkPactManagerData workPactManagerData;

    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_work_ld_pact, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        EventBus.getDefault().register(this);

        listview = view.findViewById(R.id.listview);
        edit_all_search = view.findViewById(R.id.edit_all_search);
        text_search = view.findViewById(R.id.text_search_frag_work);
        text_quxiao = view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = view.findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        listview.setDividerHeight(0);
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }


    @Subscribe
    public void onEventMainThread(WorkPactManagerEvent event) {
        WorkPactManagerData data = (WorkPactManagerData) event.getObject();
        System.out.println("获取培训列表list-get通知成功内容是:" + data.msg);
        if (data.status > 0) {
            // A success with null res leaves the old rows and the views unchanged; a status of 0
            // or below hides the list behind text_pic_look but keeps workPactManagerData.
            if (data.res != null) {
                workPactManagerData = data;
                listview.setVisibility(View.VISIBLE);
                text_pic_look.setVisibility(View.GONE);
                myAdapter = new WorkFragLdAdapter(context, workPactManagerData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(DeleteJobDataEvent event) {
        // Every registered pact fragment receives this event; only one with a pending deletion
        // handles it.
        if (newPosition < 0) {
            return;
        }
        ModelData modelData = (ModelData) event.getObject();
        if (modelData.status > 0) {
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
            // Removes the confirmed row from the stored response so later click positions still
            // match, then tells the adapter to redraw.
            workPactManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
        }
        // Cleared after both outcomes, so a later DeleteJobDataEvent is ignored unless another
        // deletion is confirmed.
        newPosition = -1;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, but only when both TOKEN and WORKTEAMID are cached; the
        // arguments 1 and "" are fixed.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(context, WORKTEAMID, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkPactManager(context, 1, "", dialog);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WorkPactAddActivity.class);
        intent.putExtra("EditPact", "EditPact");
        // Opens WorkPactAddActivity in edit mode with type 1 and the tapped row's compact_id.
        intent.putExtra("type", 1);
        String compact_id = workPactManagerData.res.get(position).compact_id;
        intent.putExtra("compact_id", compact_id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so no deletion counts as pending once the fragment is gone.
        newPosition = -1;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the fragment's context to be an Activity; the dialog's message is the
        // row's title.
        DialogUIUtils.showMdAlert((Activity) context, "是否删除", workPactManagerData.res.get(position).title, new DialogUIListener() {
            @Override
            public void onPositive() {
                // Recorded before the request so the DeleteJobDataEvent handler knows which row to
                // remove.
                newPosition = position;
                setDeletePactData(position);
            }
            @Override
            public void onNegative() {
            }
        }).show();
        // Returning true consumes the long press, so onItemClick is not also called for it.
        return true;
    }

    public void setDeletePactData(int position) {
        // Deletion checks only TOKEN, unlike the list load in onStart, which also needs
        // WORKTEAMID.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setDeletePactData(context, workPactManagerData.res.get(position).compact_id, dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
