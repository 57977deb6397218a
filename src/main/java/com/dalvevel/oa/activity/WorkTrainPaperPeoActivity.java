/*
 * Lists the people taking one training test and opens the test detail screen for the person
 * tapped. onStart reads test_id and title from the intent and requests the list each time the
 * screen starts, so coming back from the detail screen reloads it. The EventBus handler keeps the
 * data and sets the adapter only when the load succeeds with rows. onItemClick routes by each
 * row's answer_state: 0 opens the paper for answering, 1 opens that person's answers for review,
 * and other values do nothing.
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
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkTrainPaperPeoAdapter;
import com.dalvevel.oa.event.WorkTrainPaperPeoEvent;
import com.dalvevel.oa.model.WorkTrainPaperPeoData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkTrainPaperPeoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Preference key of the cached login token; the list is requested only when the token is
     * non-empty.
     */
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back;
    private TextView text_title;
    private ListView listview;
    private WorkTrainPaperPeoData workTrainPaperPeoData;
    private String test_id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_paper_peo);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);

        pic_back.setOnClickListener(this);

        listview.setCacheColorHint(0x00000000);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        text_title.setText("考生");
    }

    // 参加培训测试的人
    @Subscribe
    public void onEventMainThread(WorkTrainPaperPeoEvent workTrainPaperPeoEvent) {
        WorkTrainPaperPeoData data = (WorkTrainPaperPeoData) workTrainPaperPeoEvent.getObject();

        if (data.status > 0) {
            if (data.res != null) {
                // Kept only when rows exist; since the adapter is set in the same step, every row
                // that can be tapped has a matching entry here.
                workTrainPaperPeoData = data;
                WorkTrainPaperPeoAdapter workTrainPaperPeoAdapter = new WorkTrainPaperPeoAdapter(this,
                        workTrainPaperPeoData.res);
                listview.setAdapter(workTrainPaperPeoAdapter);
            }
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
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The intent is read here rather than in onCreate, and onStart runs again whenever this
        // screen comes back into view, so the request repeats then too.
        Intent intent = getIntent();
        test_id = intent.getStringExtra("test_id");
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkTrainPaperPeo(this, test_id, show);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (workTrainPaperPeoData.res.get(position).answer_state) {
            case 0:// 未做
                Intent intent = new Intent(this, WorkTrainPaperDetailActivity.class);
                // Answer mode: no PaperPeo extra, the row's own test_id, and the list-wide level,
                // which must be 0 for the submit button to appear.
                intent.putExtra("test_id", workTrainPaperPeoData.res.get(position).test_id);
                intent.putExtra("title", title);
                intent.putExtra("level", workTrainPaperPeoData.level);// 0提交答案
                startActivity(intent);
                break;
            case 1:// 已做
                Intent intent_1 = new Intent(this, WorkTrainPaperDetailActivity.class);
                // The PaperPeo extra switches the detail screen to review; user_id is the
                // examinee's getter_id, used to fetch and grade that person's answers.
                intent_1.putExtra("PaperPeo", "PaperPeo");// 考试的人
                intent_1.putExtra("test_id", test_id);
                intent_1.putExtra("title", title);
                intent_1.putExtra("level", workTrainPaperPeoData.level);// 评判
                intent_1.putExtra("user_name", workTrainPaperPeoData.res.get(position).member_name);// 姓名
                intent_1.putExtra("user_id", workTrainPaperPeoData.res.get(position).getter_id);// 用户id
                startActivity(intent_1);
                break;

            default:
                break;
        }

    }
}
