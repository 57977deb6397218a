/*
 * Shows a list of targets fetched from the server, with keyword search and a tap-through to a
 * detail screen. onStart reads the target type from the arguments and calls setTargerList, which
 * checks for a cached token, shows a loading dialog and hands the request to UrlRequestUtils. The
 * reply comes back later as a WorkFragTargerPerEvent through EventBus. The event handler stores
 * the response in workFragTargerPerData and rebuilds the adapter from its res list, and
 * onItemClick indexes that same list. EventBus registration happens while the view is built and is
 * undone in onDestroy.
 */
package com.dalvevel.oa.fragment;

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
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkTargerAddActivity;
import com.dalvevel.oa.adapter.WorkFragTargerPerAdapter;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.WorkFragTargerPerData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：目标列表
 */
public class WorkFragTargetTeam extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context;
    private static final String TOKEN = "TOKEN";
    private ListView listview;
    private WorkFragTargerPerAdapter myAdapter;
    private TextView text_search,text_quxiao,text_pic_look;
    private EditText edit_all_search;
    /**
     * Last successful response whose res was non-null; the adapter wraps its res, so a list
     * position in onItemClick indexes straight into it.
     */
    private WorkFragTargerPerData workFragTargerPerData;
    /**
     * Read from the arguments on every onStart, then sent with each list request and passed on to
     * the detail screen.
     */
    private int target_type; //目标类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.work_frag_targer_per, null);
        initView(v);
        return v;
    }

    /**
     * 初始化view对象
     * @param v
     */
    private void initView(View v) {


        // Subscribes to the list replies; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        listview= (ListView) v.findViewById(R.id.listview);
        edit_all_search= (EditText) v.findViewById(R.id.edit_all_search);
        text_search= (TextView) v.findViewById(R.id.text_search_frag_work);
        text_quxiao= (TextView) v.findViewById(R.id.text_quxiao_frag_work);
        text_pic_look= (TextView) v.findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        //去掉listview分割线
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);


    }

    /******************************eventbus 注册接收通知返回回调事件**********************************/

    /**
     * 获取列表回调
     * @param e
     */
    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent e) {

        // The event carries an untyped object, cast here to the target list payload; @Subscribe
        // sets no thread mode, so EventBus calls this on the thread that posted the event.
        WorkFragTargerPerData data = (WorkFragTargerPerData) e.getObejct();
        System.out.println("获取目标列表list-get通知成功内容是:" + data.msg);

        // Any positive status counts as success; if res is null the list is still shown, but with
        // the previous adapter and stored data left in place.
        if (data.status > 0) { //成功


            listview.setVisibility(View.VISIBLE); //显示listview
            text_pic_look.setVisibility(View.GONE);
            if (data.res != null) {
                workFragTargerPerData = data;

                //设置列表数据
                myAdapter = new WorkFragTargerPerAdapter(context, workFragTargerPerData.res);
                listview.setAdapter(myAdapter);
            }


        } else { //失败

            // On failure the stored data and adapter are kept; only the empty-state view takes the
            // list's place.
            listview.setVisibility(View.GONE); //隐藏listview
            text_pic_look.setVisibility(View.VISIBLE);
        }


    }
    /**********************************************************************************************/

    /**
     * 请求目标数据
     */

    @Override
    public void onStart() {
        super.onStart();
        //目标类型
        target_type = getArguments().getInt("tpye",0);
        // Runs on every start, so coming back to this fragment reloads with sort 3 and an empty
        // page and keyword, replacing any search result shown before.
        setTargerList(target_type, 3, "", "");


    }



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
                // Trimmed first, so input of only spaces counts as empty and gets a toast instead
                // of a request.
                String keyword = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //搜索
                    setTargerList(target_type, 3, "", keyword);

                } else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * 请求目标列表
     */
    private void setTargerList(int type, int sort, String page, String keyword) {

        //判断有无token
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {

            //显示等待框
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            //开始请求网络
            UrlRequestUtils.setWorkFragTargerPer(context,type,sort,page,keyword,dialog);



        } else {
            // Without a token no request is sent, so no event follows and the list keeps its
            // current contents.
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
        // target_id comes from the stored response at the clicked position; the other extras are
        // fixed values plus the current target type.
        Intent intent = new Intent(context, WorkTargerAddActivity.class);
        intent.putExtra("targetDetail","targetDetail");
        intent.putExtra("target_type",target_type);
        intent.putExtra("type",3);
        intent.putExtra("target_id",workFragTargerPerData.res.get(position).target_id);
        startActivity(intent);
    }
}
