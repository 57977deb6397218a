/*
 * Shows a dashboard with two double-line charts and three links to management screens. On every
 * onStart it sends a request if a token and team id are cached, and the reply arrives through
 * EventBus in onEventMainThread. That handler fills the first chart from project_task (totals and
 * unfinished counts per type) and the second from target (two monthly values per label), then
 * starts each chart's animation. Registration in initView and unregistration in onDestroy keep the
 * handler active for the whole life of the screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkSuperManagerEvent;
import com.dalvevel.oa.model.WorkSuperManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DoubleLineChatView;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSuperManagerActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;

    private LinearLayout linear_kehu_manager;
    private LinearLayout linear_catact;
    private LinearLayout linear_data_look;

    private DoubleLineChatView doubleLineChatViewOne;
    private DoubleLineChatView doubleLineChatViewTwo;
    /**
     * Keys for the cached login token and team id; the request in onStart needs both.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_super);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);

        linear_kehu_manager = (LinearLayout) findViewById(R.id.linear_kehu_manager_work_crm);
        linear_catact = (LinearLayout) findViewById(R.id.linear_catact_work_crm);
        linear_data_look = (LinearLayout) findViewById(R.id.linear_data_look_work_crm);

        doubleLineChatViewOne = (DoubleLineChatView) findViewById(R.id.line_chat_one);
        doubleLineChatViewTwo = (DoubleLineChatView) findViewById(R.id.line_chat_two);

        text_title_work.setText("SUP管理");

        pic_back_work.setOnClickListener(this);
        linear_kehu_manager.setOnClickListener(this);
        linear_catact.setOnClickListener(this);
        linear_data_look.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkSuperManagerEvent event) {

        // A positive status means the data is usable; otherwise only the server message is shown
        // and the charts keep what they last displayed.
        WorkSuperManagerData workData = (WorkSuperManagerData) event.getObject();

        System.out.println("获取报告分析get通知内容是：" + workData.msg);

        if (workData.status > 0) {

            // Each chart is filled only if its list is present. For three task entries the handler
            // builds two int arrays and a label array of length 3, with entry i giving num,
            // unfinish_num and type at index i.
            if (workData.res.project_task != null) {
                int[] points1 = new int[workData.res.project_task.size()];
                int[] points2 = new int[workData.res.project_task.size()];
                String[] labels = new String[workData.res.project_task.size()];
                for (int i = 0; i < workData.res.project_task.size(); i++) {
                    points1[i] = workData.res.project_task.get(i).num;
                    points2[i] = workData.res.project_task.get(i).unfinish_num;
                    labels[i] = workData.res.project_task.get(i).type;
                }

                //进行折线初始化和数据填充
                doubleLineChatViewOne.setData(points1,points2,labels);
                //以下代码是动态折线，如不需要可去除
                doubleLineChatViewOne.start();
            }
                    // Independent of the first chart: a missing target list leaves the second
                    // chart unchanged while the first can still be updated.
                    if (workData.res.target != null) {
                        int[] points11 = new int[workData.res.target.size()];
                        int[] points21 = new int[workData.res.target.size()];
                        String[] labels1 = new String[workData.res.target.size()];
                        for (int i = 0; i < workData.res.target.size(); i++) {
                            points11[i] = workData.res.target.get(i).t_month;
                            points21[i] = workData.res.target.get(i).month;
                            labels1[i] = workData.res.target.get(i).m;
                        }

                        //进行折线初始化和数据填充
                        doubleLineChatViewTwo.setData(points11,points21,labels1);
                        //以下代码是动态折线，如不需要可去除
                        doubleLineChatViewTwo.start();
                    }



        } else {
            Toast.makeText(WorkSuperManagerActivity.this, workData.msg, Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_kehu_manager_work_crm:
                // The three rows open the project, task and target management screens; coming back
                // runs onStart again and reloads the charts.
                startActivity(new Intent(WorkSuperManagerActivity.this,WorkProjectManagerActivity.class));
                break;
            case R.id.linear_catact_work_crm:
                startActivity(new Intent(WorkSuperManagerActivity.this,WorkTaskManagerActivity.class));
                break;
            case R.id.linear_data_look_work_crm:
                startActivity(new Intent(WorkSuperManagerActivity.this,WorkTargetManagerActivity.class));
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate sends the request each time the screen becomes
        // visible, including after returning from a child screen.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSuperManagerActivity.this, TOKEN, null)) && !TextUtils.isEmpty(CacheUtils.getString(WorkSuperManagerActivity.this, WORKTEAMID, null))) {
            UrlRequestUtils.setWorkSuperManager(WorkSuperManagerActivity.this, DialogUIUtils.showLoading(WorkSuperManagerActivity.this, "加载中...", true, true, false, true).show());

        } else {
            Toast.makeText(WorkSuperManagerActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Unregisters the subscriber registered in initView so that no more events reach this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
