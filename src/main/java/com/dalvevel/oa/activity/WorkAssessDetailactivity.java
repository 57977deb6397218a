/*
 * Shows the scoring detail of one assessment item and, when the viewer may act on it, lets them
 * submit a final score and a comment. onStart reads the id, content_id and getter_id extras and
 * requests the detail. The WorkAssessDetailaEvent reply fills the title, full-score and
 * explanation fields and a grid of res entries. Its level decides whether the scoring area and the
 * submit button are shown. After a successful CaoZuoCommitEvent the detail is requested again with
 * the same three ids, so the page shows the updated state.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAssessDetailGridAdapter;
import com.dalvevel.oa.event.CaoZuoCommitEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAssessDetailaEvent;
import com.dalvevel.oa.model.WorkAssessDetailaData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkAssessDetailactivity extends Activity implements View.OnClickListener{
    private ImageView pic_back;
    private TextView text_title, text_commit;
    private static final String TOKEN = "TOKEN";
    private EditText edit_title, edit_zongfen, edit_shuoming, edit_result, edit_content;
    private GridView grideview_my;
    /**
     * Holds the latest detail reply. setCommit needs it to hold at least one res entry before it
     * sends anything.
     */
    private WorkAssessDetailaData workAssessDetailaData;
    private LinearLayout linear_islook_pingfeng;
    /**
     * Copied from the intent in onStart and reused by the refresh after a successful submit.
     */
    private String id, content_id, getter_id;
    private WorkAssessDetailGridAdapter myGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_assess_detail);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering before onStart sends the first request lets the detail reply reach the
        // subscriber below.
        EventBus.getDefault().register(this);
        pic_back = (ImageView)findViewById(R.id.pic_back_work);
        text_title = (TextView)findViewById(R.id.text_title_work);
        edit_title = (EditText)findViewById(R.id.edit_title_work_assess_detail);
        edit_zongfen = (EditText)findViewById(R.id.edit_zongfen_work_assess_detail);
        edit_shuoming = (EditText)findViewById(R.id.edit_shuoming_work_assess_detail);
        edit_result = (EditText)findViewById(R.id.edit_result_work_assess_detail);
        edit_content = (EditText)findViewById(R.id.edit_content_work_assess_detail);
        text_commit = (TextView)findViewById(R.id.text_commit_work_targer_add);
        grideview_my = (GridView)findViewById(R.id.grideview_my);
        linear_islook_pingfeng = (LinearLayout)findViewById(R.id.linear_islook_pingfeng);
        pic_back.setOnClickListener(this);
        text_title.setText("考核详情");
        text_commit.setOnClickListener(this);
    }

    /**
     * 考核单(评分)详情回调通知
     */
    @Subscribe
    public void onEventMainThread(WorkAssessDetailaEvent event) {
        // This is stored before the status check, so a failed reply also replaces the data that
        // setCommit reads.
        workAssessDetailaData = (WorkAssessDetailaData) event.getObject();
        System.out.println("绩效单(评分)详情get通知内容是：" + workAssessDetailaData.msg);
        int status = workAssessDetailaData.status;
        if (status > 0) {
            // Level 0 hides the scoring area and the submit button; any other value shows them.
            // For example, level 1 makes both visible.
            if (workAssessDetailaData.level == 0) { //看
                linear_islook_pingfeng.setVisibility(View.GONE);
                text_commit.setVisibility(View.GONE);
            } else {   //操作
                linear_islook_pingfeng.setVisibility(View.VISIBLE);
                text_commit.setVisibility(View.VISIBLE);
            }
            // A null assess_content leaves the text fields as they were, and a null res keeps the
            // grid's previous adapter.
            if (workAssessDetailaData.assess_content != null) {
                edit_title.setText(workAssessDetailaData.assess_content.target);
                edit_zongfen.setText(workAssessDetailaData.assess_content.grade);
                edit_shuoming.setText(workAssessDetailaData.assess_content.target_explain);
            }
            if (workAssessDetailaData.res != null) {
                myGridAdapter = new WorkAssessDetailGridAdapter(this, workAssessDetailaData.res);
                grideview_my.setAdapter(myGridAdapter);
            }
        } else {
            // On failure only the server message is shown; visibility and fields stay as the last
            // successful reply left them.
            Toast.makeText(this, workAssessDetailaData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 考核单评分点击提交操作回调通知
     */
    @Subscribe
    public void onEventMainThread(CaoZuoCommitEvent event) {
        ModelData data = (ModelData) event.getObject();
        System.out.println("绩效单(评分操作)成功内容是：" + data.msg);
        int status = data.status;
        // On success the detail is reloaded with the ids saved in onStart, so the grid reflects
        // the submitted score.
        if (status > 0) {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
            setRequsetData(id, content_id, getter_id);  //页面刷新数据
        } else {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_commit_work_targer_add:   //提交
                setCommit();
                break;
        }
    }

    /**
     * Only the final score, the comment and the content_spr_id of the first res entry are sent.
     * Nothing is sent until a detail with at least one res entry has loaded.
     */
    private void setCommit() {
        String title = edit_title.getText().toString().trim();   //考核标题
        String zongfen = edit_zongfen.getText().toString().trim();   //总分
        String shuoming = edit_shuoming.getText().toString().trim();   //评分说明
        String result = edit_result.getText().toString().trim();   //最终得分
        String content = edit_content.getText().toString().trim();   //评语
        if (workAssessDetailaData == null || workAssessDetailaData.res == null || workAssessDetailaData.res.isEmpty()) {
            return;
        }
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCaoZuoCommit(this, result, content, workAssessDetailaData.res.get(0).content_spr_id, dialog);
        } else {
            Toast.makeText(WorkAssessDetailactivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so returning from another screen also
        // requests the detail again, with a new loading dialog.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        content_id = intent.getStringExtra("content_id");
        getter_id = intent.getStringExtra("getter_id");
        setRequsetData(id, content_id, getter_id);
    }

    /**
     * Shared by onStart and the submit-success handler. Without a token only a toast appears and
     * no request is sent.
     */
    private void setRequsetData(String id, String content_id, String getter_id) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkAssessDetaila(this, id, content_id, getter_id, dialog);
        } else {
            Toast.makeText(WorkAssessDetailactivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
