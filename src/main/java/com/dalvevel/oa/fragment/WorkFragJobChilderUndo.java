/*
 * Lists recruitment entries requested with status "2". The user can search them by keyword, tap
 * one to edit it, or long-press one to delete it. Requests go through UrlRequestUtils with a
 * loading dialog, and replies come back on EventBus: WorkJobManagerEvent carries the list and
 * auth_level, and DeleteJobDataEvent carries the delete outcome. workJobManagerData is shared by
 * the adapter, the click handlers and the delete callback, and newPosition links a confirmed
 * delete to its reply. Building the view registers the fragment, which must happen before onStart
 * requests the first list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkJobAddActivity;
import com.dalvevel.oa.adapter.WorkJobManagerAdapter;
import com.dalvevel.oa.event.DeleteJobDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.event.WorkJobNewManagerVisiEvent;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
招聘列表(状态"2")
 */
public class WorkFragJobChilderUndo extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private Context context;
    private ListView listview;
    private static final String WORKTEAMID="WORKTEAMID";//帐号组织ID
    private static final String TOKEN="TOKEN";//帐号加密字符串
    private String pactOpenJob;
    /**
     * text_pic_look is shown instead of the list after a failed list reply.
     */
    private TextView text_quxiao,text_search,text_pic_look;
    private EditText edit_all_search;//全文搜索--编辑文本
    private RelativeLayout relative_look_search;//搜索框父类


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.work_frag_job_childer_undo,null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // Registration comes before onStart's request, so the reply has a subscriber waiting.
        EventBus.getDefault().register(this);
        listview= (ListView) view.findViewById(R.id.listview);
        relative_look_search= (RelativeLayout) view.findViewById(R.id.relative_look_search);
        edit_all_search= (EditText) view.findViewById(R.id.edit_all_search);
        text_search= (TextView) view.findViewById(R.id.text_search_frag_work);
        text_quxiao= (TextView) view.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look= (TextView) view.findViewById(R.id.text_pic_look);

        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);

        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }


    //招聘列表请求后方法
    private WorkJobManagerData workJobManagerData;
    @Subscribe
    public void onEventMainThread(WorkJobManagerEvent event){
        // The previous result is held so it can be restored when a successful reply has no list.
        WorkJobManagerData lastData=this.workJobManagerData;
        this.workJobManagerData=(WorkJobManagerData)event.getObejct();
        System.out.println("招聘get通知成功内容是："+workJobManagerData.msg);
        // Status above zero is success. Both branches post the reply's auth_level as a
        // WorkJobNewManagerVisiEvent.
        if (workJobManagerData.status>0){
            EventBus.getDefault().post(new WorkJobNewManagerVisiEvent(workJobManagerData.auth_level));
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            // Example: an earlier reply holds 3 rows, then a reply arrives with status 1 and res
            // null. The 3-row data is restored, matching the adapter still on screen, so clicks
            // and deletes index correctly.
            if (workJobManagerData.res!=null){
                myAdapter=new WorkJobManagerAdapter(context,workJobManagerData.res);
                listview.setAdapter(myAdapter);
            }else if (lastData!=null){
                this.workJobManagerData=lastData;
            }
        }else {
            // A failed reply stays stored in workJobManagerData, and the list is hidden behind
            // text_pic_look.
            EventBus.getDefault().post(new WorkJobNewManagerVisiEvent(workJobManagerData.auth_level));
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    //监听事件
    @Override
    public void onClick(View v) {
        // initView attaches this listener to edit_all_search, text_quxiao and text_search only.
        // The edit box reveals cancel and search, and cancel hides both again.
        switch (v.getId()){
            case R.id.pic_add_kehu_work_title://添加招聘
                Intent intent=new Intent(context,WorkJobAddActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_all_search://点击编辑框时出来
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work://取消
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work://搜索
                // Trimming means input made only of spaces counts as empty and triggers the toast.
                String key=edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(key)){
                    // Search keeps status "2" with an empty page value, and the reply replaces the
                    // list through the WorkJobManagerEvent handler.
                    setRequestRecordList("",key,"2");
                }else{
                    Toast.makeText(context,"请输入搜素内容",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    //删除招聘后的回调
    private WorkJobManagerAdapter myAdapter;
    /**
     * Row index saved in onPositive just before the delete request, so the reply handler removes
     * the confirmed row.
     */
    private int newPosition;
    @Subscribe
    public void onEventMainThread(DeleteJobDataEvent event){
        // myAdapter and workJobManagerData exist only after the list reply, so this relies on a
        // list having loaded first.
        ModelData modelData=(ModelData) event.getObject();
        if (modelData.status>0){
            Toast.makeText(context,modelData.msg,Toast.LENGTH_SHORT).show();
            // Removal is by index through remove(int). For example, deleting row 0 of 2 leaves one
            // row, and notifyDataSetChanged then redraws the list.
            workJobManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(context,modelData.msg,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on each start without a keyword, so returning from WorkJobAddActivity shows
        // the full status "2" list again.
        setRequestRecordList("","","2");
    }



    //请求方法
    private void setRequestJobWatchData(String relpadge,String key,String status) {
        String token=CacheUtils.getString(context,TOKEN,null);//获取帐号加密字符串
        String teamId=CacheUtils.getString(context,WORKTEAMID,null);//获取帐号组织id
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(teamId)){
            Dialog mDialog= DialogUIUtils.showLoading(context,"加载中...",true,true,false,true).show();
            UrlRequestUtils.setRequestJobWatchData(context,relpadge,key,status,mDialog);
        }
    }


    private void setRequestRecordList(String relpadge,String key,String status) {
        String token=CacheUtils.getString(context,TOKEN,null);//获取帐号加密字符串
        String teamId=CacheUtils.getString(context,WORKTEAMID,null);//获取帐号组织id
        // A token and a team id must both be cached. If either is missing, nothing is sent and no
        // message appears.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(teamId)){
            Dialog mDialog= DialogUIUtils.showLoading(context,"加载中...",true,true,false,true).show();
            // The loading dialog goes with the request. The list arrives later through the
            // WorkJobManagerEvent handler.
            UrlRequestUtils.setWorkJobManager(context,relpadge,key,status,mDialog);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断是不是从合同里跳转过来的
        if (!TextUtils.isEmpty(pactOpenJob)){
            Intent intent1 = new Intent();
            intent1.putExtra("PactOpenJobId",workJobManagerData.res.get(position).adver_id);
            intent1.putExtra("PactOpenJobName",workJobManagerData.res.get(position).job);
        }else{
            // Opens the editor with the EditJob marker, state "2" for this list, and the tapped
            // row's adver_id.
            Intent intent=new Intent(context,WorkJobAddActivity.class);
            intent.putExtra("EditJob","EditJob");
            intent.putExtra("state","2");
            intent.putExtra("JobId",workJobManagerData.res.get(position).adver_id);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The alert needs context to be an Activity because of the cast, and it shows the row's
        // job as its message.
        DialogUIUtils.showMdAlert((Activity) context, "是否删除", workJobManagerData.res.get(position).job, new DialogUIListener() {

            @Override
            public void onPositive() {
                // Deletion is allowed only when the last list reply gave auth_level 1. Otherwise a
                // toast is shown and no request goes out.
                if (workJobManagerData.auth_level== 1) {
                    // Stored before the request, so the DeleteJobDataEvent reply removes the row
                    // the user confirmed.
                    newPosition=position;
                    setDeleteJobData(position);//请求服务器删除
                } else {
                    Toast.makeText(context,"权限不足",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegative() {
            }

        }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    //删除招聘 (参数是列表中的位置)
    public void setDeleteJobData(int position) {
        String token=CacheUtils.getString(context,TOKEN,null);
        // Only the token is required here, and its absence is reported with a toast rather than
        // skipped silently.
        if (!TextUtils.isEmpty(token)){
            Dialog mDialog= DialogUIUtils.showLoading(context,"加载中...",true,true,false,true).show();
            // The delete is sent by adver_id. The list on screen shrinks only after a successful
            // reply.
            UrlRequestUtils.setDeleteJobData(context,workJobManagerData.res.get(position).adver_id,mDialog);
        }else {
            Toast.makeText(context,"你还没有登录",Toast.LENGTH_SHORT).show();
        }

    }


}
