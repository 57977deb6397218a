/*
 * Shows the follow-up records of one customer, whose id comes from the fragment arguments, and
 * lets the user append a record. Records are fetched in onStart by a request whose result returns
 * as a WorkFragMyListGenJinFenEvent. Submitting a record sends a second request, and a positive
 * AddCustomerLogEvent triggers a refetch, so the list refreshes in place. Two bars swap
 * visibility: relative_add starts an addition, and linear_add_new holds the input with confirm and
 * cancel icons.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkFragInfoGenJinAdapter;
import com.dalvevel.oa.event.AddCustomerLogEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkFragMyListGenJinData;
import com.dalvevel.oa.event.WorkFragMyListGenJinFenEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 宾客信息之跟进
* */
public class WorkFragInfoGenJin extends Fragment implements View.OnClickListener{

    private ListView listview_genjin;
    private RelativeLayout relative_add;
    private LinearLayout linear_add_new;
    private EditText relative_add2;
    private ImageView pic_false,pic_true;
    private EditText edit_add_addCustomerLog;
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    private Context context;
    /**
     * Customer id read from the arguments, used both to fetch records and to add one.
     */
    private String id;
    private WorkFragInfoGenJinAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_info_genjin,null);

        initView(view);

        return view;
    }

    private void initView(View view) {

        // Registered at view creation and unregistered in onDestroy, so both event handlers
        // receive events only in between.
        EventBus.getDefault().register(this);

        listview_genjin = (ListView) view.findViewById(R.id.listview_frag_work_info_genjin);
        relative_add = (RelativeLayout) view.findViewById(R.id.relative_add_frag_work_info_genjin);
        linear_add_new = (LinearLayout) view.findViewById(R.id.linear_add_new_frag_work_info_genjin);
        relative_add2 = (EditText) view.findViewById(R.id.edit_add2_frag_work_info_genjin);
        pic_false = (ImageView) view.findViewById(R.id.pic_false_beizhu_work_check);
        pic_true = (ImageView) view.findViewById(R.id.pic_true_beizhu_work_check);
        edit_add_addCustomerLog = (EditText) view.findViewById(R.id.edit_add_addCustomerLog);

        //去掉拖动背景色
        listview_genjin.setCacheColorHint(0);
        //去被listview条目间的黑线
        listview_genjin.setDividerHeight(0);

        relative_add.setOnClickListener(this);
        // linear_add_new has no case in onClick, so a tap on the input bar itself is ignored.
        linear_add_new.setOnClickListener(this);
        relative_add2.setOnClickListener(this);
        pic_false.setOnClickListener(this);
        pic_true.setOnClickListener(this);

        Bundle bundle = getArguments();
        // getArguments() must be non-null here or this line throws; the id is read once, at view
        // creation.
        id = bundle.getString("id");

    }
    //宾客跟进记录列表
    @Subscribe
    public void onEvenMainThread(WorkFragMyListGenJinFenEvent workFragMyListGenJinFenEvent){

        WorkFragMyListGenJinData workFragMyListGenJinData = (WorkFragMyListGenJinData) workFragMyListGenJinFenEvent.getObject();
        System.out.println("获取客户信息(跟进)get内容是："+workFragMyListGenJinData.status);

        // Only a null list is skipped; the status is not checked, and an empty list installs an
        // adapter with no rows.
        if (workFragMyListGenJinData.customerLogList!=null){

            myAdapter = new WorkFragInfoGenJinAdapter(context,workFragMyListGenJinData.customerLogList);
            listview_genjin.setAdapter(myAdapter);

        }

    }
    //添加新的跟进记录
    @Subscribe
    public void onEventMainThread(AddCustomerLogEvent addCustomerLogEvent){

        ModelData modelData = (ModelData) addCustomerLogEvent.getObject();
        // Only a positive status triggers the refetch; otherwise the list keeps its current rows.
        if (modelData.status>0){
            System.out.println("添加新的跟进记录get成功："+modelData.status);
            setStartGenJin();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        //获取宾客跟进
        setStartGenJin();


    }

    private void setStartGenJin() {

        // Without a cached token this shows a login prompt instead of requesting; the team id
        // passed on may be null.
        if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
            //加载中显示
            final Dialog dialog = DialogUIUtils.showLoading(context,"加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragMyListGenJin(context,id,CacheUtils.getString(context,WORKTEAMID,null),dialog);

        }else {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Both relative_add and relative_add2 open the input bar; the check icon submits and the
        // cross icon closes the bar without sending.
        switch (v.getId()){

            //准备添加
            case R.id.relative_add_frag_work_info_genjin:
                setAdd();
                break;
            //"+"打开添加输入框
            case R.id.edit_add2_frag_work_info_genjin:
                setAdd();
                break;
            //对号(提交新添加内容)
            case R.id.pic_true_beizhu_work_check:
                setAddNew();
                break;
            //叉号(取消提交)
            case R.id.pic_false_beizhu_work_check:
                //添加条封口
                linear_add_new.setVisibility(View.GONE);
                //准备添加条敞口
                relative_add.setVisibility(View.VISIBLE);
                break;

        }

    }

    //提交新的跟进记录
    private void setAddNew() {

        //添加条封口
        linear_add_new.setVisibility(View.GONE);
        //准备添加条敞口
        relative_add.setVisibility(View.VISIBLE);

        // The bar collapses before validation, so blank input both closes the bar and shows the
        // prompt; trim() makes "   " count as empty.
        String addcontext =edit_add_addCustomerLog.getText().toString().trim();
        if (TextUtils.isEmpty(addcontext)){
            Toast.makeText(context, "请输入新的跟进记录内容", Toast.LENGTH_SHORT).show();
            return;
        }else {

            //网络请求
            if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
                //加载中显示
                final Dialog dialog = DialogUIUtils.showLoading(context,"加载中...", true, true, false, true).show();
                // With no cached token nothing is sent and no message appears, unlike
                // setStartGenJin, which prompts to log in.
                UrlRequestUtils.setaddCustomerLog(context,id,addcontext,dialog);
            }

        }

    }

    //添加点击事件
    private void setAdd() {

        //准备添加条封口
        relative_add.setVisibility(View.GONE);
        //添加条敞口
        linear_add_new.setVisibility(View.VISIBLE);

    }


}
