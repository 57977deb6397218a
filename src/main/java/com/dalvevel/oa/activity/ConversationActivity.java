/*
 * Shows a chat screen's title bar and requests profile data for the signed-in user and for the
 * chat partner. onCreate inflates the layout and registers with EventBus. onStart reads the cached
 * own uid and the targetId and title query parameters from the launching Intent's data URI, sets
 * the title, and sends both requests through one shared JSONObject. Two EventBus handlers receive
 * the results. Only the partner handler changes the screen, replacing the title with the first
 * returned username.
 */
package com.dalvevel.oa.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ConversationEvent;
import com.dalvevel.oa.event.OtherConversationEvent;
import com.dalvevel.oa.model.ConversationData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Cache keys. A non-empty TOKEN value is the logged-in test used before any request is sent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String UID_RY = "UID_RY";
    private static final String TOKEN_RY = "TOKEN_RY";
    private ImageView pic_back_my_title;
    private TextView text_title_my_title;
    /**
     * One request body is reused by setMyUserInfo and setOtherUserInfo, and each put replaces the
     * previous "uid" value.
     */
    private JSONObject jsonObject;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        TitleUtils.setActionbarStatus(this);

        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so both handlers receive events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);

        pic_back_my_title = findViewById(R.id.pic_back_my_title);
        text_title_my_title = findViewById(R.id.text_title_my_title);
        pic_back_my_title.setOnClickListener(this);

        jsonObject = new JSONObject();
    }


    private void setOtherUserInfo(String targetId) {
        // Requires both a cached token and a non-empty targetId; if either is missing, the
        // not-logged-in toast shows, even when only targetId is absent.
        if (!TextUtils.isEmpty(CacheUtils.getString(ConversationActivity.this, TOKEN, null)) && !TextUtils.isEmpty(targetId)) {
            try {
                jsonObject.put("uid", targetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserRequestUtils.setOtherConversation(ConversationActivity.this, jsonObject);

        } else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(OtherConversationEvent event) {
        ConversationData object = (ConversationData) event.getObject();
        System.out.println("sdk获取(other)聊天消息get通知内容是：" + object.status);
        // The title changes only when user_info has entries; an empty list keeps the title set in
        // onStart.
        if (!object.user_info.isEmpty()) {
            text_title_my_title.setText(object.user_info.get(0).username);
        }
    }


    @Subscribe
    public void onEventMainThread(ConversationEvent event) {
        ConversationData object = (ConversationData) event.getObject();
        System.out.println("sdk获取聊天消息get通知内容是：" + object.msg);

    }


    private void setMyUserInfo(String uid) {
        // Same guard as setOtherUserInfo: both a token and a uid are needed, or the not-logged-in
        // toast shows.
        if (!TextUtils.isEmpty(CacheUtils.getString(ConversationActivity.this, TOKEN, null)) && !TextUtils.isEmpty(uid)) {
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserRequestUtils.setConversation(ConversationActivity.this, jsonObject);
        } else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_my_title:
                finish();
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // When no own uid is cached, the own-user request is skipped with no message.
        String uid_ry = CacheUtils.getString(this, UID_RY, null);
        System.out.println("融云自己uid=" + uid_ry);
        if (!TextUtils.isEmpty(uid_ry)) {
            setMyUserInfo(uid_ry);
        }


        // Requires a data URI on the launching Intent; a query parameter missing from it comes
        // back null.
        String targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");
        System.out.println("获取title=" + title + ",targetId=" + targetId);
        // A non-empty title is shown directly; otherwise targetId is shown until the partner event
        // supplies a username. setOtherUserInfo runs in both branches, and onStart repeats the
        // requests each time the screen returns to the foreground.
        if (!TextUtils.isEmpty(title)) {
            text_title_my_title.setText(title);

            setOtherUserInfo(targetId);
        } else {
            text_title_my_title.setText(targetId);

            setOtherUserInfo(targetId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
