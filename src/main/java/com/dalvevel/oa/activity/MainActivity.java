/*
 * Hosts the home screen with a bottom RadioGroup of four tabs. The first tab shows a built-in
 * message summary panel; the others swap WorkFragment, CantactFragment or MyFragment into
 * framelayout_main. initMessage requests the message data on every onStart and whenever the first
 * tab is checked again. A HomeMessageEvent handler then fills the three summary rows, shenpi, team
 * and task. Tapping a row opens MessageListActivity with an extra naming that row, or
 * MyLoginActivity when no token is cached. initView also starts an update check and registers with
 * EventBus, and onDestroy unregisters.
 */
package com.dalvevel.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.HomeMessageEvent;
import com.dalvevel.oa.fragment.CantactFragment;
import com.dalvevel.oa.fragment.MessFragment;
import com.dalvevel.oa.fragment.MyFragment;
import com.dalvevel.oa.fragment.WorkFragment;
import com.dalvevel.oa.model.HomeMessageData;
import com.dalvevel.oa.utils.AppUpdateManager;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    /**
     * Each fragment is created once with the activity and reused, so a tab switch replaces the
     * container's content with the same instance each time.
     */
    private MessFragment messFragment = new MessFragment();
    private WorkFragment workFragment = new WorkFragment();
    private CantactFragment cantactFragment = new CantactFragment();
    private MyFragment myFragment = new MyFragment();
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * A new transaction is begun on every tab change because a transaction can be committed only
     * once.
     */
    private FragmentTransaction fragmentTransaction;
    private TextView text_title;
    private LinearLayout linear_message, linear_shenpi, linear_task, linear_team;
    private TextView text_shenpi_name, text_shenpi_time, text_shenpi_content, text_team_name, text_team_time, text_team_content, text_task_name, text_task_time, text_task_content;
    private ImageView pic_shenpi, pic_team, pic_task;
    private static final String TOKEN = "TOKEN";
    private static final String TOKEN_RY = "TOKEN_RY";
    private static final String WORKTEAMID = "WORKTEAMID";
    private Context mContext;
    private FrameLayout framelayout_main;
    private HomeMessageData homeMessageData;
    private boolean isDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        TitleUtils.setActionbarStatus(this);

        mContext = this;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = getSharedPreferences("config", 0);
        isDebug = preferences.getBoolean("isDebug", false);

        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        linear_message = (LinearLayout) findViewById(R.id.linear_message);
        text_title = (TextView) findViewById(R.id.text_fragment_main_title);
        radioGroup = findViewById(R.id.rg_radiogroup_main);
        framelayout_main = findViewById(R.id.framelayout_main);

        linear_shenpi = findViewById(R.id.linear_shenpi_main_activity);
        linear_team = findViewById(R.id.linear_team_main_activity);
        linear_task = findViewById(R.id.linear_task_main_activity);
        pic_shenpi = findViewById(R.id.pic_shenpi_main_activity);
        pic_team = findViewById(R.id.pic_team_main_activity);
        pic_task = findViewById(R.id.pic_task_main_activity);
        text_shenpi_name = findViewById(R.id.text_shenpi_name_main_activity);
        text_shenpi_time = findViewById(R.id.text_shenpi_time_main_activity);
        text_shenpi_content = findViewById(R.id.text_shenpi_content_main_activity);
        text_team_name = findViewById(R.id.text_team_name_main_activity);
        text_team_time = findViewById(R.id.text_team_time_main_activity);
        text_team_content = findViewById(R.id.text_team_content_main_activity);
        text_task_name = findViewById(R.id.text_task_name_main_activity);
        text_task_time = findViewById(R.id.text_task_time_main_activity);
        text_task_content = findViewById(R.id.text_task_content_main_activity);

        // The tab is checked before the listener is attached, so this call neither triggers
        // onCheckedChanged nor loads messages. The first load comes from onStart.
        radioGroup.check(R.id.rb_shouye);

        radioGroup.setOnCheckedChangeListener(this);
        linear_shenpi.setOnClickListener(this);
        linear_team.setOnClickListener(this);
        linear_task.setOnClickListener(this);

        // Sets the message panel and title to match the rb_shouye tab checked above.
        linear_message.setVisibility(View.VISIBLE);
        text_title.setText("消息");

        // The update check starts each time the activity is created.
        AppUpdateManager appUpdateManager = new AppUpdateManager(this, "http://update.example/OAboli/version.xml");
        appUpdateManager.checkUpdate();
    }


    @Subscribe
    public void onEventMainThread(HomeMessageEvent event) {
        homeMessageData = (HomeMessageData) event.getObject();
        // An empty list leaves all three rows unchanged. A non-empty list is read at indexes 0, 1
        // and 2 for the shenpi, team and task rows. It must hold at least three entries, or get
        // throws an IndexOutOfBoundsException.
        if (!homeMessageData.messageList.isEmpty()) {
            System.out.println("获取(首页)消息get通知内容是：" + homeMessageData.status);

            text_shenpi_name.setText(homeMessageData.messageList.get(0).type_info);
            // A null new_msg shows the placeholder text and clears the time. Only this row loads
            // an image, with Glide from img into pic_shenpi. On the null branch, pic_shenpi keeps
            // whatever image it showed before.
            if (homeMessageData.messageList.get(0).new_msg != null) {
                text_shenpi_content.setText(homeMessageData.messageList.get(0).new_msg.content);
                text_shenpi_time.setText(homeMessageData.messageList.get(0).new_msg.createtime);
                Glide.with(this)
                        .load(homeMessageData.messageList.get(0).img)
                        .into(pic_shenpi);
            } else {
                text_shenpi_content.setText("暂时没有最新消息...");
                text_shenpi_time.setText("");
            }

            text_team_name.setText(homeMessageData.messageList.get(1).type_info);
            if (homeMessageData.messageList.get(1).new_msg != null) {
                text_team_content.setText(homeMessageData.messageList.get(1).new_msg.content);
                text_team_time.setText(homeMessageData.messageList.get(1).new_msg.createtime);
            } else {
                text_team_content.setText("暂时没有最新消息...");
                text_team_time.setText("");
            }

            text_task_name.setText(homeMessageData.messageList.get(2).type_info);
            if (homeMessageData.messageList.get(2).new_msg != null) {
                text_task_content.setText(homeMessageData.messageList.get(2).new_msg.content);
                text_task_time.setText(homeMessageData.messageList.get(2).new_msg.createtime);
            } else {
                text_task_content.setText("暂时没有最新消息...");
                text_task_time.setText("");
            }

        }
    }


    private void initMessage() {
        // initToken only logs whether the token is present; it changes no state.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            initToken();
        }
        // The loading dialog and the request run only when both TOKEN and WORKTEAMID are cached.
        // The open dialog is passed to UrlRequestUtils.setMessage together with the team id.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
            Dialog dialog = DialogUIUtils.showLoading(MainActivity.this, "加载中...", true, true, false, true).show();//显示对话框
            UrlRequestUtils.setMessage(MainActivity.this, CacheUtils.getString(MainActivity.this, WORKTEAMID, null), dialog);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        //获取fragmentTransaction对象
        fragmentTransaction = supportFragmentManager.beginTransaction();

        switch (checkedId) {

            // This tab shows the built-in panel by hiding the fragment container, not by replacing
            // a fragment. It also reloads messages, so checking it again refreshes the rows.
            case R.id.rb_shouye:
                linear_message.setVisibility(View.VISIBLE);
                framelayout_main.setVisibility(View.GONE);
                initMessage();
                break;
            case R.id.rb_fenlei:
                linear_message.setVisibility(View.GONE);
                framelayout_main.setVisibility(View.VISIBLE);
                // Fragment tabs hide the message panel and show the container before the replace
                // is committed below.
                fragmentTransaction.replace(R.id.framelayout_main, workFragment);
                break;
            case R.id.rb_gouwuche:
                linear_message.setVisibility(View.GONE);
                framelayout_main.setVisibility(View.VISIBLE);

                fragmentTransaction.replace(R.id.framelayout_main, cantactFragment);
                break;
            case R.id.rb_my:
                linear_message.setVisibility(View.GONE);
                framelayout_main.setVisibility(View.VISIBLE);

                fragmentTransaction.replace(R.id.framelayout_main, myFragment);
                break;


        }
        // Runs for every tab. For rb_shouye the transaction is empty, and committing it changes
        // nothing.
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, whichever tab is checked, so returning from
        // login or a message list reloads the summary rows.
        initMessage();
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            // Each row's extra has the same key and value, and MessageListActivity can use the key
            // to tell which list was requested. The only guard is a cached token; WORKTEAMID is
            // not checked here.
            case R.id.linear_shenpi_main_activity:
                if (!TextUtils.isEmpty(CacheUtils.getString(MainActivity.this, TOKEN, null))) {
                    intent = new Intent(MainActivity.this, MessageListActivity.class);
                    intent.putExtra("ShenPi", "ShenPi");
                    startActivity(intent);
                } else {
                    intent = new Intent(MainActivity.this, MyLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.linear_team_main_activity:
                if (!TextUtils.isEmpty(CacheUtils.getString(MainActivity.this, TOKEN, null))) {
                    intent = new Intent(MainActivity.this, MessageListActivity.class);
                    intent.putExtra("TeamMessage", "TeamMessage");
                    startActivity(intent);
                } else {
                    intent = new Intent(MainActivity.this, MyLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.linear_task_main_activity:
                if (!TextUtils.isEmpty(CacheUtils.getString(MainActivity.this, TOKEN, null))) {
                    intent = new Intent(MainActivity.this, MessageListActivity.class);
                    intent.putExtra("TaskMessage", "TaskMessage");
                    startActivity(intent);
                } else {
                    intent = new Intent(MainActivity.this, MyLoginActivity.class);
                    startActivity(intent);
                }
                break;


        }
    }


    private void initToken() {
        String token_ry = CacheUtils.getString(this, TOKEN_RY, null);
        // Prints "***" when a token is cached and an empty string otherwise, so the token value
        // itself never reaches the log.
        System.out.println("融云token=" + (TextUtils.isEmpty(token_ry) ? "" : "***"));
    }

}
