/*
 * Shows the personal training list, searchable by keyword, with tap to edit and long press to
 * delete. Loads and searches go through setRequestTrainPer with type "1", which shows a loading
 * dialog and hands the request to UrlRequestUtils. The reply arrives as a WorkFragTargerPerEvent,
 * is stored in workFragTrainPerData and bound to a new adapter, and its auth_level is rebroadcast
 * as a WorkTrainRootEvent. Deletes are tracked by row object: setDeleteTrainData stores the row in
 * deletingItem after sending the request, and the DeleteTrainDataEvent handler takes that object
 * and removes it from the list on success.
 */
package com.dalvevel.oa.fragment;

import android.app.Activity;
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
import com.dou361.dialogui.listener.DialogUIListener;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkTrainAddActivity;
import com.dalvevel.oa.adapter.WorkFragTrainPerAdapter;
import com.dalvevel.oa.event.DeleteTrainDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.event.WorkTrainRootEvent;
import com.dalvevel.oa.model.WorkFragTrainPerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：个人培训列表界面
 */
public class WorkFragTrainPer extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,AdapterView.OnItemLongClickListener {

    private ListView listview;
    private WorkFragTrainPerAdapter myAdapter;
    private Context context;
    private static final String TOKEN = "TOKEN";
    private TextView text_search,text_quxiao,text_pic_look;
    private EditText edit_all_search;
    private WorkFragTrainPerData workFragTrainPerData;
    /**
     * Set when a delete is confirmed. A later confirmation made
     * before the reply arrives replaces it.
     */
    private int newPosition; //删除参数index
    /**
     * Row whose delete reply is awaited, or null when none is; set only once a delete request has
     * actually been sent, and cleared when the reply is handled or the fragment is destroyed.
     */
    private Object deletingItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_work_train_per, null);
        initView(v);
        return v;
    }

    private void initView(View v) {

        // Registered here and unregistered in onDestroy; list replies and delete replies both
        // arrive through this subscription.
        EventBus.getDefault().register(this);
        listview = (ListView) v.findViewById(R.id.listview);
        edit_all_search = (EditText) v.findViewById(R.id.edit_all_search);
        text_search = (TextView) v.findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView)v.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) v.findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        //去掉listview分割线
        listview.setDividerHeight(0);
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);

    }

    /******************************eventbus 注册接收通知返回回调事件**********************************/

    /**
     * 获取列表回调
     *
     * @param e
     */
    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent e) {

        // Every reply replaces the stored data, failed ones included, so later clicks and deletes
        // work on the latest response whatever its status; @Subscribe sets no thread mode, so this
        // runs on the posting thread.
        workFragTrainPerData = (WorkFragTrainPerData) e.getObejct();
        System.out.println("获取培训列表list-get通知成功内容是:" + workFragTrainPerData.msg);

        if (workFragTrainPerData.status > 0) { //成功
            //发送权限等级事件
            EventBus.getDefault().post(new WorkTrainRootEvent(workFragTrainPerData.auth_level));
            // The list becomes visible only when res is present. Otherwise the list is hidden.
            if (workFragTrainPerData.res != null) {

                listview.setVisibility(View.VISIBLE); //显示listview
                text_pic_look.setVisibility(View.GONE);
                myAdapter = new WorkFragTrainPerAdapter(context, workFragTrainPerData.res);
                listview.setAdapter(myAdapter);
            } else {
                listview.setVisibility(View.GONE); //隐藏listview
                text_pic_look.setVisibility(View.VISIBLE);
            }


        } else { //失败
            // On failure the list hides, yet auth_level is still rebroadcast, just as on success.
            listview.setVisibility(View.GONE); //隐藏listview
            text_pic_look.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new WorkTrainRootEvent(workFragTrainPerData.auth_level));
        }


    }

    /**********************************************************************************************/

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // Trimmed, so a keyword of spaces only is rejected with a toast.
                String keyword = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //搜索
                    setRequestTrainPer("1",keyword,"");


                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /******************************eventbus 注册接收通知返回回调事件**********************************/

    /**
     * 删除数据回调
     *
     * @param e
     */

    @Subscribe
    public void onEventMainThread(DeleteTrainDataEvent e) {

        // Every registered train fragment gets this event; only the one with a delete pending
        // acts on it.
        ModelData modelData = (ModelData) e.getObject();
        if (deletingItem == null) {
            return;
        }
        // The pending row is taken and cleared before the status is checked, so one reply ends the
        // pending delete whether it succeeded or failed, and a repeated event finds nothing to do.
        Object item = deletingItem;
        deletingItem = null;
        if (modelData.status > 0) { //成功

            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
            // Removes the confirmed row from the list of the last response, if still there, before
            // redrawing.
            if (workFragTrainPerData.res != null && workFragTrainPerData.res.remove(item) && myAdapter != null) {
                // Reached only when remove(Object) found the row by equals, so a list reordered
                // since the confirmation still loses the right row; an absent row skips the
                // redraw.
                myAdapter.notifyDataSetChanged(); //刷新列表
            }


        } else { //失败
            // On failure the row stays in the list and only the server's message is shown.
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**********************************************************************************************/

    /**
     * 请求培训列表
     */

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning here reloads with an empty keyword and replaces any
        // search result.
        setRequestTrainPer("1","","");
    }

    /**
     * 请求培训列表
     */
    private void setRequestTrainPer(String type,String keyword,String parentTeamId) {

        //判断有无token
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            //显示等待框
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            //开始请求网络
            UrlRequestUtils.setWorkFragTrainPer(context,type,keyword,parentTeamId,dialog);

        } else {
            Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delete along with the subscription.
        deletingItem = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WorkTrainAddActivity.class);
        intent.putExtra("train_id", workFragTrainPerData.res.get(position).train_id);
        // train_id comes from the clicked row, but EditTyPe is always read from row 0, so every
        // row opens with the first row's type.
        intent.putExtra("EditTyPe", workFragTrainPerData.res.get(0).type);
        intent.putExtra("EditTrain", "EditTrain");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        //--------------MD弹窗----------------------------------------------------------------------

        DialogUIUtils.showMdAlert((Activity) context, "是否删除",workFragTrainPerData.res.get(position).title,new DialogUIListener() {
            @Override
            public void onPositive() {
                //权限判断
                if(workFragTrainPerData.auth_level ==1){
                    // Only auth_level 1 may delete; any other level gets a toast and no request.
                    newPosition = position;
                    setDeleteTrainData(position);
                }else{
                    Toast.makeText(context, "权限不足", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegative() {
            }
        }).show();


        // Returning true consumes the long press, so the plain item click does not also fire.
        return true;
    }

    /**
     * 删除培训数据
     */
    public void setDeleteTrainData(int position) {

        //判断有无token
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            //显示等待框
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            //开始请求网络
            UrlRequestUtils.setDeleteTrainData(context,workFragTrainPerData.res.get(position).train_id,dialog);
            // Recorded after the request call and only on the token path, so a missing token
            // leaves nothing pending; the reply handler looks for this object, not an index.
            deletingItem = workFragTrainPerData.res.get(position);

        } else {

            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }
}
