/*
 * Shows one test question and returns the user's answer to the caller through setResult with code
 * 66. onStart reads question_id, myPosition and type from the launching intent. It then switches
 * between an option list (type 1) and a free-text field (any other type) and requests the
 * question. The reply arrives as a WorkTrainPaperAnswerCardEvent through the EventBus registered
 * in initView. For a choice, onItemClick returns the tapped position with the whole answer data;
 * for text, the commit button returns the trimmed input. Both paths echo myPosition, so the caller
 * can match the answer to its question.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkTrainPaperAnswerAdapter;
import com.dalvevel.oa.event.WorkTrainPaperAnswerCardEvent;
import com.dalvevel.oa.model.WorkTrainPaperAnswerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 答案卡
 */
public class WorkTrainPaperAnswerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back;
    private TextView text_title;
    private TextView text_title_timu;
    private ListView listview;
    private WorkTrainPaperAnswerAdapter myAdapter;
    private String question_id;
    /**
     * Index supplied by the caller and sent back unchanged in every result; it is 0 when the extra
     * is missing.
     */
    private int myPosition;
    /**
     * A value of 1 selects the option list; any other value, including the default 0, selects text
     * entry.
     */
    private int type;
    private WorkTrainPaperAnswerData workTrainPaperAnswerData;
    private EditText edit_content;
    private TextView text_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_paper_answer);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        text_title_timu = (TextView) findViewById(R.id.text_title_timu);
        listview = (ListView) findViewById(R.id.listview);
        edit_content = (EditText) findViewById(R.id.edit_content);
        text_commit = (TextView) findViewById(R.id.text_commit);
        pic_back.setOnClickListener(this);


        text_title.setText("答题卡");

        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        text_commit.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkTrainPaperAnswerCardEvent workTrainPaperAnswerCardEvent) {
        // Stored in the field even when status indicates failure, so a later onItemClick sends
        // whatever the last event carried.
        workTrainPaperAnswerData = (WorkTrainPaperAnswerData) workTrainPaperAnswerCardEvent.getObject();
        if (workTrainPaperAnswerData.status > 0) {
            // The heading is order, a dot, then title; for example, order 3 and title "Q" give
            // "3.Q".
            text_title_timu.setText(workTrainPaperAnswerData.question.order + "." + workTrainPaperAnswerData.question.title);
            if (workTrainPaperAnswerData.res != null) {
                myAdapter = new WorkTrainPaperAnswerAdapter(this, workTrainPaperAnswerData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            Toast.makeText(WorkTrainPaperAnswerActivity.this, workTrainPaperAnswerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_commit:
                // Trimmed so that input made only of spaces counts as empty. Empty input is
                // rejected with a toast and the screen stays open.
                String answerEdit = edit_content.getText().toString().trim();
                if (TextUtils.isEmpty(answerEdit)) {
                    Toast.makeText(this, "请输入答案内容!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("myPosition", myPosition);
                intent.putExtra("answerEdit", answerEdit);
                // Result code 66 is shared with onItemClick. The two paths differ in their extras:
                // answerEdit here, and answerPosition plus AnswerList there.
                setResult(66, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read in onStart rather than onCreate, so the extras are read again and the question
        // reloads whenever the screen becomes visible.
        final Intent intent = getIntent();
        question_id = intent.getStringExtra("question_id");
        myPosition = intent.getIntExtra("myPosition", 0);
        type = intent.getIntExtra("type", 0);
        if(type == 1){
            edit_content.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            text_commit.setVisibility(View.GONE);
        }else{
            edit_content.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            text_commit.setVisibility(View.VISIBLE);
        }
        WorkTrainPaperAnswer();
    }

    private void WorkTrainPaperAnswer() {
        String token = CacheUtils.getString(WorkTrainPaperAnswerActivity.this, TOKEN, null);
        // Without a cached token no request is made and the question heading and list stay empty.
        if (!TextUtils.isEmpty(token)) {
            Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkTrainPaperAnswer(WorkTrainPaperAnswerActivity.this, question_id, showLoading);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("myPosition", myPosition);
        // position is the row index within res and is sent next to the caller's own myPosition.
        intent.putExtra("answerPosition", position);
        // The whole WorkTrainPaperAnswerData object goes in as an extra, so its type must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("AnswerList", workTrainPaperAnswerData);
        setResult(66, intent);
        finish();
    }
}
