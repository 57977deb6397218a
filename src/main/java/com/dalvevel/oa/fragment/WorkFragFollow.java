/*
 * Lists follow-up log entries and opens a detail screen for the tapped one. onStart sends a
 * request when a token is cached, and the result comes back as a WorkFragMyListGenJinEvent on
 * EventBus. The handler stores that payload and, when the status is positive, installs a new
 * adapter. onItemClick reads the same stored payload to turn a row position into an entry id.
 * Registration happens in initview and unregistration in onDestroy.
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
import android.widget.ListView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.WorkInfoActivity;
import com.dalvevel.oa.adapter.WorkFragFollowAdapter;
import com.dalvevel.oa.event.WorkFragMyListGenJinData;
import com.dalvevel.oa.event.WorkFragMyListGenJinEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

/*
* 我的列表中的宾客跟进
* */
public class WorkFragFollow extends Fragment implements AdapterView.OnItemClickListener{

    private ListView listview_frag_work_follow;
    private Context context;
    private WorkFragFollowAdapter myAdapter;
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    /**
     * Last payload received from EventBus; onItemClick indexes its customerLogList by row
     * position, so it must be the list the adapter was built from.
     */
    private WorkFragMyListGenJinData workFragMyListGenJinData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_follow,null);

        initview(view);

        return view;
    }

    private void initview(View view) {
        EventBus.getDefault().register(this);
        listview_frag_work_follow = (ListView) view.findViewById(R.id.listview_frag_work_follow);

        //去掉拖动背景色
        listview_frag_work_follow.setCacheColorHint(0);
        //去被listview条目间的黑线
        listview_frag_work_follow.setDividerHeight(0);
        //listview的条目点击事件
        listview_frag_work_follow.setOnItemClickListener(this);
    }

    //listview跟进内容的解析
    @Subscribe
    public void onEvenMainThread(WorkFragMyListGenJinEvent workFragMyListGenJinEvent){

        // @Subscribe sets no thread mode, so this runs on the posting thread; because it touches
        // the ListView, it relies on the event being posted from the main thread. With a status of
        // 0 or below the field is still replaced but the current adapter stays.
        workFragMyListGenJinData = (WorkFragMyListGenJinData) workFragMyListGenJinEvent.getObject();
        System.out.println("获取客户跟进get内容是："+workFragMyListGenJinData.status);
        if (workFragMyListGenJinData.status>0){
            myAdapter = new WorkFragFollowAdapter(context,workFragMyListGenJinData.customerLogList);
            listview_frag_work_follow.setAdapter(myAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        System.out.println("被点击条目是:"+position);
        Intent intent = new Intent(context,WorkInfoActivity.class);
        intent.putExtra("follow","follow");
        // Row position equals list index because the adapter wraps this same customerLogList;
        // "follow" and "allList" are extras whose value equals their key.
        intent.putExtra("id",workFragMyListGenJinData.customerLogList.get(position).id);
        intent.putExtra("allList","allList");
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取数据
        if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){
            //加载中显示
            final Dialog dialog = DialogUIUtils.showLoading(context,"加载中...", true, true, false, true).show();
            // Same request WorkFragInfoGenJin sends with a customer id, but here the id argument
            // is empty; the team id comes from the cache and may be null.
            UrlRequestUtils.setWorkFragMyListGenJin(context,"",CacheUtils.getString(context,WORKTEAMID,null),dialog);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
