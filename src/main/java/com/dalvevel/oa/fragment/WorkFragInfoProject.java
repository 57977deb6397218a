/*
 * Shows the project follow-up list for one customer, whose id comes from the fragment arguments
 * under "id". Each onStart sends a request through UrlRequestUtils when a token is cached. The
 * reply arrives as a WorkFragInfoProjectEvent on EventBus, and a successful reply that has a
 * project list replaces the ListView adapter. That last good reply is kept, so a tapped row can be
 * passed as extras to WorkProjectAddActivity. The fragment registers with EventBus when its view
 * is built and unregisters in onDestroy.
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
import com.dalvevel.oa.activity.WorkProjectAddActivity;
import com.dalvevel.oa.adapter.WorkFragInfoProjectAdapter;
import com.dalvevel.oa.event.WorkFragInfoProjectEvent;
import com.dalvevel.oa.model.WorkFragInfoProjectData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
客户(项目跟进)
 */
public class WorkFragInfoProject extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Taken from getContext() in onCreate and used for the toasts, the loading dialog, cache reads
     * and the intent.
     */
    private Context context;
    private ListView listView;
    private static final String TOKEN="TOKEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_work_info_project,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registration happens before onStart sends the first request, so the reply event has a
        // subscriber to reach.
        EventBus.getDefault().register(this);
        listView= (ListView) view.findViewById(R.id.listView);

        // A cache colour hint of 0 and a zero divider height leave row separation to the item
        // layout.
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    //客户数据请求后方法
    private WorkFragInfoProjectData workFragInfoProjectData;
    @Subscribe
    public void onEventMainThread(WorkFragInfoProjectEvent event){
        WorkFragInfoProjectData data =(WorkFragInfoProjectData) event.getObject();
        // A status above zero counts as success. Zero or below only shows the server's msg, and
        // the stored data and adapter stay as they were.
        if (data.status>0){
            System.out.println("获取客户(项目跟进)get通知内容是："+data.msg);
            // If a successful reply has a null project list, the previous data and adapter are
            // kept, so row taps still index the list on screen.
            if (data.project!=null){
                this.workFragInfoProjectData =data;
                WorkFragInfoProjectAdapter myAdapter=new WorkFragInfoProjectAdapter(context,workFragInfoProjectData.project);
                listView.setAdapter(myAdapter);
            }

        }else {
            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
        }
    }

    //获取传递过来的数据
    private void initRequetData() {
        // The fragment must have been created with arguments that hold "id", because
        // getArguments() is dereferenced directly.
        String infoId=getArguments().getString("id");
        String token=CacheUtils.getString(context,TOKEN,null);
        // Without a cached token no request is sent and the user is asked to log in.
        if (!TextUtils.isEmpty(token)){
            Dialog mDialog= DialogUIUtils.showLoading(context,"加载中...",true,true,false,true).show();
            UrlRequestUtils.setWorkFragInfoProject(context,infoId,mDialog);
        }else {
            Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning from WorkProjectAddActivity reloads the list.
        initRequetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //ListView的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The projectEdit marker goes along with the tapped project's id, customer id, name,
        // customer name, sum, check-in, progress and close rate.
        Intent intent=new Intent(context,WorkProjectAddActivity.class);
        intent.putExtra("projectEdit","projectEdit");
        // Rows exist only after a successful reply has set both the adapter and
        // workFragInfoProjectData, so position indexes the same list that is on screen.
        intent.putExtra("projectId", workFragInfoProjectData.project.get(position).id);
        intent.putExtra("projectCustomerId", workFragInfoProjectData.project.get(position).customer_id);
        intent.putExtra("projectName", workFragInfoProjectData.project.get(position).project_name);
        intent.putExtra("projectCustomer", workFragInfoProjectData.project.get(position).name);
        intent.putExtra("projectMoney", workFragInfoProjectData.project.get(position).project_sum);
        intent.putExtra("projectTime", workFragInfoProjectData.project.get(position).check_in);
        intent.putExtra("projectJieDuan", workFragInfoProjectData.project.get(position).progress);
        intent.putExtra("projectJiLv", workFragInfoProjectData.project.get(position).close_rate);
        startActivity(intent);
    }
}
