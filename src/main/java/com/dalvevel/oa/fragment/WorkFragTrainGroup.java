/*
 * Shows the department training list, searchable by keyword, with tap to edit and long press to
 * delete. onStart and searches call setRequestTrainPer with type "2", which shows a loading dialog
 * and passes the request to UrlRequestUtils. The reply arrives as a WorkFragTargerPerEvent; its
 * payload is stored and bound to a new adapter, and its auth_level is rebroadcast as a
 * WorkTrainRootEvent. A delete runs in two steps: the long-press confirmation records the row
 * index in newPosition and sends the request, then the DeleteTrainDataEvent handler removes that
 * index on success and resets the marker.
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
 * 功能：部门培训列表界面
 */
public class WorkFragTrainGroup extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    private ListView listview;
    private WorkFragTrainPerAdapter myAdapter;
    private Context context;
    private static final String TOKEN = "TOKEN";
    private TextView text_search,text_quxiao,text_pic_look;
    private EditText edit_all_search;
    private WorkFragTrainPerData workFragTrainPerData;
    /**
     * Index of the row whose delete reply is awaited; -1 means none pending, and the delete
     * handler returns to -1 after each reply it handles.
     */
    private int newPosition = -1;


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


        // Registered here and unregistered in onDestroy; both list replies and delete replies
        // reach this fragment through it.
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

        // @Subscribe sets no thread mode, so EventBus delivers on the posting thread; the cast
        // reads the event's object as training list data.
        WorkFragTrainPerData data = (WorkFragTrainPerData) e.getObejct();
        System.out.println("获取培训列表list-get通知成功内容是:" + data.msg);

        if (data.status > 0) { //成功
            //发送权限等级事件
            EventBus.getDefault().post(new WorkTrainRootEvent(data.auth_level));

            // A successful reply without res changes neither the stored data nor the list
            // visibility.
            if (data.res != null) {
                // From here on, item clicks and deletes index into this response's res, the same
                // list object the new adapter shows.
                workFragTrainPerData = data;

                listview.setVisibility(View.VISIBLE); //显示listview
                text_pic_look.setVisibility(View.GONE);
                myAdapter = new WorkFragTrainPerAdapter(context, workFragTrainPerData.res);
                listview.setAdapter(myAdapter);
            }


        } else { //失败
            // On failure the previous data and adapter stay in place, hidden behind the
            // empty-state view.
            EventBus.getDefault().post(new WorkTrainRootEvent(data.auth_level));
            listview.setVisibility(View.GONE); //隐藏listview
            text_pic_look.setVisibility(View.VISIBLE);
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
                // Trimmed, so a keyword made only of spaces is rejected with a toast.
                String keyword = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //搜索
                    setRequestTrainPer("2",keyword,"");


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

        // Every registered train fragment receives this event; only one with a pending deletion
        // handles it.
        if (newPosition < 0) {
            return;
        }
        // Reached only with a delete pending; the payload is read as a status plus message.
        ModelData modelData = (ModelData) e.getObject();
        if (modelData.status > 0) { //成功

            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
            // Removes by the recorded index from the stored res list, e.g. newPosition 2 drops the
            // third row; the adapter wraps that same list, so notifying it redraws without the
            // row.
            workFragTrainPerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged(); //刷新列表


        } else { //失败
            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
        }
        // Reset after success and failure alike, so later delete replies aimed at another fragment
        // fail the check above.
        newPosition = -1;

    }

    /**********************************************************************************************/

    /**
     * 请求培训列表
     */

    @Override
    public void onStart() {
        super.onStart();

       // Every start reloads with an empty keyword, replacing any search result on screen.
       setRequestTrainPer("2","","");
    }

    /**
     * 请求培训列表
     */
    private void setRequestTrainPer(String type, String keyword, String parentTeamId) {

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
        // Discards any pending delete together with the subscription.
        newPosition = -1;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WorkTrainAddActivity.class);
        intent.putExtra("train_id", workFragTrainPerData.res.get(position).train_id);
        // train_id comes from the clicked row, but EditTyPe is read from row 0 for every click, so
        // each row opens with the first row's type.
        intent.putExtra("EditTyPe", workFragTrainPerData.res.get(0).type);
        intent.putExtra("EditTrain", "EditTrain");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // context is the host captured in onCreate, cast to Activity for the dialog; the clicked
        // row's title becomes the message.
        DialogUIUtils.showMdAlert((Activity) context, "是否删除",workFragTrainPerData.res.get(position).title,new DialogUIListener() {
            @Override
            public void onPositive() {
                //权限判断
                if(workFragTrainPerData.auth_level ==1){
                    // Only auth_level 1 may delete. The index is recorded before the request goes
                    // out so the reply handler knows which row to remove; confirming another row
                    // before the reply arrives overwrites it.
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

        } else {

            // No delete request is sent without a token.
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }
}
