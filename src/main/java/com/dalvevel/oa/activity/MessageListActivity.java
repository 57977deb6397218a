/*
 * Shows the assistant message list for one of three categories chosen by the launching intent, and
 * opens the matching page once a tapped message is marked read. onStart reads the intent extras,
 * sets the title and a numeric type, and requests the list; the MessageListEvent reply rebuilds
 * the adapter. Tapping a row remembers its position and sends a read request. The ReadMessageEvent
 * reply then uses that position to open an approval detail or task page, or reloads the list for
 * team messages. EventBus registration spans onCreate to onDestroy, so both replies reach this
 * instance.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.MyMessageListAdapter;
import com.dalvevel.oa.event.MessageListEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.ReadMessageEvent;
import com.dalvevel.oa.model.MessageListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小秘书列表
 */
public class MessageListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title;
    /**
     * Extras from the launching intent; whichever is non-empty picks the category in onStart and
     * the follow-up action in the read handler.
     */
    private String shenPi,teamMessage,taskMessage;
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Category code sent with each list request: 1 for approvals, 4 for team messages, 5 for
     * tasks. It stays 0 if no extra is set.
     */
    private int type;
    private ListView listview;
    /**
     * Last non-empty list received; row clicks and the read handler both index into it.
     */
    private MessageListData messageListData;
    private MyMessageListAdapter myAdapter;
    /**
     * Row tapped most recently, kept so the read reply, which carries no row, can find the message
     * to open.
     */
    private int newPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        TitleUtils.setActionbarStatus(this);//更改状态栏颜色
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so replies are delivered for the whole
        // life of the activity, even while it is stopped.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);

        pic_back_work.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    //订阅方法，当接收到事件的时候，会调用该方法

    /**
     * 获取小秘书列表的消息处理
     * @param messageListEvent
     */
    @Subscribe
    public void onEventMainThread(MessageListEvent messageListEvent) {
        MessageListData newData = (MessageListData)messageListEvent.getObject();
        // An empty reply leaves the previous list and adapter in place instead of blanking the
        // screen.
        if(!newData.messageList.isEmpty()){
            messageListData = newData;
            System.out.println("获取消息get通知发送内容是："+messageListData.status);
            myAdapter = new MyMessageListAdapter(this,messageListData.messageList);
            listview.setAdapter(myAdapter);
        }
    }

    /**
     * 获取小秘书列表阅读消息之后的数据
     * @param readEvent
     */
    @Subscribe
    public void onEventMainThread(ReadMessageEvent readEvent) {
        ModelData modelData = (ModelData)readEvent.getObject();
        // Only a positive status counts as a successful read; any other status does nothing.
        if(modelData.status > 0){
            System.out.println("阅读消息get通知发送内容是："+modelData.status);
            // Branches are checked in this order, so approvals take precedence over tasks. Team
            // messages fall through to the last branch, which refetches the list with the current
            // type so the read state shows.
            if(!TextUtils.isEmpty(shenPi)) {
                Intent intent = new Intent(MessageListActivity.this, WorkSpDetailActivity.class);
                intent.putExtra("id", messageListData.messageList.get(newPosition).apply_id);
                intent.putExtra("type", messageListData.messageList.get(newPosition).apply_spr_ccp);
                intent.putExtra("applyType", messageListData.messageList.get(newPosition).applyType);
                intent.putExtra("team_id", messageListData.messageList.get(newPosition).team_id);
                startActivity(intent);
            }else if(!TextUtils.isEmpty(taskMessage)) {
                Intent intent = new Intent(MessageListActivity.this, WorkCrmAddTaskActivity.class);
                intent.putExtra("state", "");
                intent.putExtra("task_id", messageListData.messageList.get(newPosition).task_id);
                intent.putExtra("type", "");
                startActivity(intent);
            }else if(!TextUtils.isEmpty(CacheUtils.getString(MessageListActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(MessageListActivity.this, WORKTEAMID, null))){
                Dialog dialog = DialogUIUtils.showLoading(MessageListActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setMessageList(MessageListActivity.this,CacheUtils.getString(this, WORKTEAMID, null),type,dialog);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.pic_back_work://返回
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //接收
        Intent intent = getIntent();
        shenPi = intent.getStringExtra("ShenPi");
        teamMessage = intent.getStringExtra("TeamMessage");
        taskMessage = intent.getStringExtra("TaskMessage");
        if(!TextUtils.isEmpty(shenPi)) {
            text_title.setText("审批小秘书");
            type = 1;
        }
        if(!TextUtils.isEmpty(teamMessage)) {
            text_title.setText("消息小秘书");
            type = 4;
        }
        // The checks are independent, so the last matching extra wins; for example ShenPi plus
        // TaskMessage gives the task title and type 5.
        if(!TextUtils.isEmpty(taskMessage)) {
            text_title.setText("任务小秘书");
            type = 5;
        }
        // Both a token and a team id must be cached; without them no request is made and the list
        // stays empty.
        if(!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setMessageList(this,CacheUtils.getString(this, WORKTEAMID, null),type,dialog);
        }
    }

    /**
     * 解除注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a cached token the tap is ignored and newPosition keeps its old value.
        if(!TextUtils.isEmpty(CacheUtils.getString(MessageListActivity.this, TOKEN, null))){
            newPosition = position;
            Dialog dialog = DialogUIUtils.showLoading(MessageListActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setReadMessage(MessageListActivity.this,messageListData.messageList.get(position).id,dialog);
        }
    }
}
