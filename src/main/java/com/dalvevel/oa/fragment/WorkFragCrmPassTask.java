/*
 * Lists processed CRM task orders and lets the user search them or filter them by region, industry
 * or group. Every load goes through initRequest with task_type "1": it needs a cached token, shows
 * a loading dialog and calls UrlRequestUtils.setWorkFragCrmWaitTask. The reply comes back on
 * EventBus as a WorkFragCrmWaitTaskEvent and is bound to a new adapter. The "type" argument from
 * the fragment's Bundle is sent as subordinateUID, and it is passed on to WorkCrmAddTaskActivity
 * with state "1" when a row is opened. my_task_type keeps the last filter chosen, so later reloads
 * and searches reuse it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkCrmAddTaskActivity;
import com.dalvevel.oa.adapter.WorkFragCrmWaitTaskAdapter;
import com.dalvevel.oa.event.WorkFragCrmWaitTaskEvent;
import com.dalvevel.oa.model.WorkFragCrmWaitTaskData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//CRM程序 工作界面—     任务单—已处理任务单
public class WorkFragCrmPassTask extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

    // 只属于该Fragment所挂接的Activity的Context
    private Context context;
    private ListView listview;
    private WorkFragCrmWaitTaskAdapter myAdapter;
    private EditText edit_all_search;
    private TextView text_search, text_quxiao,text_zone,text_group,text_hangye,text_finish,text_pic_look;
    /**
     * Last successful reply. onItemClick indexes its res list.
     */
    private WorkFragCrmWaitTaskData workFragCrmWaitTaskData;
    private static final String TOKEN = "TOKEN";//用户id令牌
    private LinearLayout linear_search_and_shaixuan,linear_only_search,linear_look_or_unlook,linear_shaixuan,linear_search;
    /**
     * Re-read from the fragment arguments on every start.
     */
    private String type;
    /**
     * Starts at 0, the Java default, until a filter button sets it. onStart, the filter buttons
     * and search all send the current value.
     */
    private int my_task_type;//my_task_type,是否是查看我的任务单(1-表示 我负责的区域 2-表示我负责的行业 3-表示我负责的组)


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once for the toasts, dialogs, intents and preference reads used later.
        context=getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.work_frag_crm_pass_task , null);
        initView(view);
        return view;
    }
   //初始化控件
    private void initView(View view)  {
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        listview=(ListView)view.findViewById(R.id.listview);
        edit_all_search=(EditText)view.findViewById(R.id.edit_all_search);
        text_search=(TextView)view.findViewById(R.id.text_search_frag_work);
        text_quxiao=(TextView)view.findViewById(R.id.text_quxiao_frag_work);
        linear_only_search=(LinearLayout)view.findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan=(LinearLayout)view.findViewById(R.id.linear_search_and_shaixuan_all);
        linear_search=(LinearLayout)view.findViewById(R.id.linear_search);
        linear_shaixuan=(LinearLayout)view.findViewById(R.id.linear_shaixuan);
        linear_look_or_unlook=(LinearLayout)view.findViewById(R.id.linear_look_or_unlook);
        text_zone=(TextView)view.findViewById(R.id.text_zone);
        text_group=(TextView)view.findViewById(R.id.text_group);
        text_hangye=(TextView)view.findViewById(R.id.text_hangye);
        text_finish=(TextView)view.findViewById(R.id.text_finish);
        text_pic_look=(TextView)view.findViewById(R.id.text_pic_look);

        // Every listener set here routes to onClick, which branches on the view id.
        linear_search.setOnClickListener(this);
        linear_shaixuan.setOnClickListener(this);
        text_zone.setOnClickListener(this);
        text_group.setOnClickListener(this);
        text_hangye.setOnClickListener(this);
        text_finish.setOnClickListener(this);
        text_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        edit_all_search.setOnClickListener(this);

        // Removes row separators and the opaque scrolling cache.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);//子条目点击事件
    }
    //CRM程序 已经处理任务单列表通知 数据适配
    @Subscribe
    public void onEventMainThred(WorkFragCrmWaitTaskEvent event){
        // Unchecked cast. The event must carry a WorkFragCrmWaitTaskData.
        WorkFragCrmWaitTaskData data = (WorkFragCrmWaitTaskData)event.getObject();
        System.out.println("获取已经处理任务单list-get通知内容是:" + data.status);
        // On success the list is made visible before res is checked. A success with null res
        // therefore shows the list while keeping the previous adapter and data. A status of 0 or
        // less shows the text_pic_look placeholder instead.
        if (data.status>0){
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (data.res!=null){
                // Stored so that row taps resolve against the same list the adapter was given.
                workFragCrmWaitTaskData = data;
                myAdapter= new WorkFragCrmWaitTaskAdapter(context,workFragCrmWaitTaskData.res);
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
        // getArguments() must be non-null here. getString gives null if the bundle has no "type"
        // entry.
        type= getArguments().getString("type");
        System.out.println("type="+type);
        // Concatenating with "" turns a null type into the string "null". The first load sends
        // task_type "1", no sort, no search and the current filter.
        initRequest("1","",""+type,"",my_task_type);
    }
    /**
     * Shared path for every load. A missing or empty token only shows a toast. Otherwise the new
     * loading dialog and all arguments go to setWorkFragCrmWaitTask unchanged.
     */
    private void initRequest(String task_type,String sort,String subordinateUID,String search,int my_task_type) {
        String token = CacheUtils.getString(context, TOKEN, null);//用户id和令牌
        if (!android.text.TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragCrmWaitTask(context,task_type,sort,subordinateUID,search,my_task_type,dialog);
        } else {
            Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this instance from receiving further list replies.
        EventBus.getDefault().unregister(this);
    }
    // 点击 listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped task by the task_id from the last loaded list. It also passes state "1"
        // and the same type the list was requested with.
        Intent intent = new Intent(context, WorkCrmAddTaskActivity.class);
        intent.putExtra("state","1");
        intent.putExtra("task_id",workFragCrmWaitTaskData.res.get(position).task_id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. Ids not handled here fall to the default branch and
        // do nothing.
        switch (v.getId()) {
            case R.id.edit_all_search://搜索框点击事件
                // Tapping the search box reveals the search and cancel actions.
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_search://搜索切换点击事件
                // Swaps the combined search-and-filter bar for the search-only bar and hides the
                // filter panel.
                linear_only_search.setVisibility(View.VISIBLE);
                linear_search_and_shaixuan.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            case R.id.linear_shaixuan://筛选按钮点击事件
                // Shows the filter panel. It stays open until the finish, search-bar or cancel
                // action hides it.
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                 break;
            case R.id.text_finish://完成 按钮点击事件
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            case R.id.text_zone://负责区域点击事件
                // Each filter button stores its code and reloads with an empty search. A previous
                // search term is therefore dropped while the filter stays; region sends 1, group 3
                // and industry 2.
                my_task_type=1;
                initRequest("1","",type,"",my_task_type);
                break;
            case R.id.text_group://负责的组点击事件
                my_task_type=3;
                initRequest("1","",type,"",my_task_type);
                break;
            case R.id.text_hangye://负责的行业点击事件
                my_task_type=2;
                initRequest("1","",type,"",my_task_type);
                break;
            case R.id.text_quxiao_frag_work://取消按钮点击事件
                // Restores the combined bar without sending a request, so the list keeps showing
                // the last search's results.
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
           case R.id.text_search_frag_work://查询点击事件
               // The input is trimmed first, so whitespace alone counts as empty and is refused
               // with a toast. A non-empty term is searched together with the current filter.
               String search=edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search)){
                    initRequest("1","",type,search,my_task_type);
                }else {
                    Toast.makeText(context, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                   break;
                    default:
                        break;

                }

    }
}
