/*
 * Shows one training test either for answering or for reviewing an examinee's answers, and picks
 * the mode from whether the PaperPeo extra is present. initView registers with EventBus and starts
 * a request through UrlRequestUtils. The matching onEventMainThread handler then builds the row
 * texts in arr, adds one empty answer slot per question to arr_commit, and sets the list adapter.
 * In answer mode, tapping a row opens WorkTrainPaperAnswerActivity, and onActivityResult writes
 * the chosen or typed answer back into both lists at that row. The commit button turns either the
 * answers or the grades into myJson and sends it, but only when a login token is cached.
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
import com.dalvevel.oa.adapter.WorkTrainPaperDetailAdapter;
import com.dalvevel.oa.adapter.WorkTrainPaperLookAdapter;
import com.dalvevel.oa.event.CommitAnswerEvent;
import com.dalvevel.oa.event.CommitGradeEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.TrainPaperDetailEvent;
import com.dalvevel.oa.event.WorkTrainPaperAnswerEvent;
import com.dalvevel.oa.model.TrainPaperDetailData;
import com.dalvevel.oa.model.WorkTrainPaperAnswerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkTrainPaperDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Preference key under which CacheUtils holds the login token; each request method here checks
     * that the token is non-empty before sending.
     */
    private static final String TOKEN = "TOKEN";
    private String user_id, paperPeo, test_id;
    private ImageView pic_back, pic_add_kehu;
    private TextView text_title, text_commit, text_xuanzhe;
    private ListView listview;
    /**
     * arr holds the display text of each row and arr_commit the answer for each question, both
     * indexed like trainPaperDetailData.res, so position i in the list, in arr_commit and in res
     * all refer to the same question.
     */
    private List<String> arr, arr_commit;
    private WorkTrainPaperDetailAdapter myAdapter;
    private WorkTrainPaperLookAdapter myAdapter_look;
    private TrainPaperDetailData trainPaperDetailData;
    /**
     * myMap maps question_id to answer and myMapGrade maps answer_id to grade; both are copied
     * into myJson, the body sent on commit, and none of the three is cleared between taps, so a
     * second tap resends the earlier keys, with equal keys overwritten.
     */
    private Map<String, String> myMap, myMapGrade;
    private JSONObject myJson;
    /**
     * Taken from the level extra, with 0 as the default; it decides whether the commit button
     * shows: level 1 when viewing an answer sheet, level 0 when taking the test.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_paper);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_xuanzhe = (TextView) findViewById(R.id.text_xuanzhe);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);

        text_commit.setVisibility(View.VISIBLE);

        pic_add_kehu.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        text_title.setText("培训测试");
        listview.setCacheColorHint(0x00000000);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);

        text_commit.setOnClickListener(this);

        Intent intent = getIntent();
        paperPeo = intent.getStringExtra("PaperPeo");
        test_id = intent.getStringExtra("test_id");
        user_id = intent.getStringExtra("user_id");

        level = intent.getIntExtra("level", 0);
        String user_name = intent.getStringExtra("user_name");

        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        }

        // A non-empty PaperPeo extra means review mode and loads the examinee's answers; otherwise
        // the blank paper for test_id is loaded for answering.
        if (!TextUtils.isEmpty(paperPeo)) {// 看试卷
            if (level == 1) {
                text_commit.setVisibility(View.VISIBLE);
                text_commit.setText("评分");
            } else {
                text_commit.setVisibility(View.GONE);
            }
            pic_add_kehu.setVisibility(View.GONE);
            setWorkTrainPaperMyAnswer();
        } else {// 做试卷
            if (level == 0) {
                text_commit.setVisibility(View.VISIBLE);
                text_commit.setText("提交答案");
            } else {
                text_commit.setVisibility(View.GONE);
            }
            setWorkTrainPaperDetail();
        }

        // These are created after the request is started, and the event handlers append to them,
        // so they must exist before any result event is delivered.
        arr = new ArrayList<>();
        arr_commit = new ArrayList<>();

        myMap = new HashMap<>();
        myMapGrade = new HashMap<>();
        myJson = new JSONObject();
    }

    @Subscribe
    public void onEventMainThread(CommitAnswerEvent commitAnswerEvent) {
        // A status above 0 means the submission was accepted and the screen closes after the
        // toast; any other status keeps the answers on screen for another try.
        ModelData commitAnswerData = (ModelData) commitAnswerEvent.getObejct();
        if (commitAnswerData.status > 0) {
            Toast.makeText(this, commitAnswerData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, commitAnswerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(TrainPaperDetailEvent trainPaperDetailEvent) {
        // Kept in the field because setCommit, onItemClick and onActivityResult all read questions
        // from it by position.
        trainPaperDetailData = (TrainPaperDetailData) trainPaperDetailEvent.getObject();
        if (trainPaperDetailData.status > 0) {
            if (trainPaperDetailData.res != null) {
                for (int i = 0; i < trainPaperDetailData.res.size(); i++) {
                    // Each row reads order.title(total分); for order 1, title "Fire drill" and
                    // total 10 the text is "1.Fire drill(10分)".
                    arr.add(trainPaperDetailData.res.get(i).order + "." + trainPaperDetailData.res.get(i).title
                            + "(" + trainPaperDetailData.res.get(i).total + "分)");
                    // One empty answer per question keeps arr_commit the same size as res, so
                    // onActivityResult can set by position and unanswered questions are submitted
                    // as empty strings.
                    arr_commit.add("");
                }
                // The adapter is given arr itself, so the later arr.set calls plus
                // notifyDataSetChanged in onActivityResult update the rows on screen.
                myAdapter = new WorkTrainPaperDetailAdapter(this, arr);
                listview.setAdapter(myAdapter);
            }
        } else {
            Toast.makeText(this, trainPaperDetailData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    // 提交评分
    @Subscribe
    public void OnEventMainThread(CommitGradeEvent gradeEvent) {
        // Same status rule as the answer commit: above 0 closes the screen, otherwise only the
        // message is shown.
        ModelData gradeData = (ModelData) gradeEvent.getObject();
        if (gradeData.status > 0) {
            finish();
            Toast.makeText(this, gradeData.msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, gradeData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    // 考生答卷
    @Subscribe
    public void onEventMainThread(WorkTrainPaperAnswerEvent trainPaperMyAnswerEvent) {

        trainPaperDetailData = (TrainPaperDetailData) trainPaperMyAnswerEvent.getObejct();
        // The choice-question total is shown before the status check, so it appears even when the
        // load failed.
        text_xuanzhe.setVisibility(View.VISIBLE);
        text_xuanzhe.setText("选择题总分：" + trainPaperDetailData.select_total + "分");
        if (trainPaperDetailData.status > 0) {
            if (trainPaperDetailData.res != null) {
                for (int i = 0; i < trainPaperDetailData.res.size(); i++) {
                    arr.add(trainPaperDetailData.res.get(i).order + "." + trainPaperDetailData.res.get(i).title);
                    arr_commit.add("");
                }
                // The look adapter receives the whole data object and level rather than arr, so
                // the strings added to arr above are not what this list shows.
                myAdapter_look = new WorkTrainPaperLookAdapter(this, trainPaperDetailData, level);
                listview.setAdapter(myAdapter_look);
            }
        } else {
            Toast.makeText(this, trainPaperDetailData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;

            case R.id.text_commit:
                setCommit();
                break;
        }
    }

    /**
     * The mode comes from the loaded data, not the intent: a non-empty select_total means grading,
     * anything else means submitting answers. Nothing happens until trainPaperDetailData is loaded.
     */
    private void setCommit() {
        if (trainPaperDetailData == null || trainPaperDetailData.res == null) {
            return;
        }

        // 评分
        if (!TextUtils.isEmpty(trainPaperDetailData.select_total)) {
            // Grading mode: each entry's answer_id is keyed to the grade currently held on that
            // entry; entries that share an answer_id keep only the last grade.
            for (int i = 0; i < trainPaperDetailData.res.size(); i++) {
                myMapGrade.put(trainPaperDetailData.res.get(i).answer_id, trainPaperDetailData.res.get(i).grade);
                System.out.println("问题id=" + trainPaperDetailData.res.get(i).answer_id + "分数"
                        + trainPaperDetailData.res.get(i).grade);
            }
            // 遍历map中的键
            for (String key : myMapGrade.keySet()) {
                String value = myMapGrade.get(key);
                try {
                    myJson.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // 提交答案
            for (int i = 0; i < trainPaperDetailData.res.size(); i++) {
                // Answer mode: the question_id of res.get(i) is paired with arr_commit.get(i), so
                // for three questions where only the second was answered "B" the payload is
                // {q1:"", q2:"B", q3:""}.
                myMap.put(trainPaperDetailData.res.get(i).question_id, arr_commit.get(i));
                System.out.println("题目id=" + trainPaperDetailData.res.get(i).question_id + "答案是="
                        + arr_commit.get(i));
            }
            // 遍历map中的键
            for (String key : myMap.keySet()) {
                String value = myMap.get(key);
                try {
                    myJson.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (myJson == null) {
                Toast.makeText(this, "请选择答案", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 评分
        if (!TextUtils.isEmpty(trainPaperDetailData.select_total)) {

            // Grading also sends the examinee's user_id and the test_id from the intent, while the
            // answer branch below sends only myJson.
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
                Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setCommitGrade(this, myJson, user_id, test_id, show);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 提交答案
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
                Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setCommitAnswer(this, myJson, show);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Answer-mode loader; without a cached token nothing is requested, no message is shown and the
     * list stays empty.
     */
    private void setWorkTrainPaperDetail() {
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setTrainPaperDetail(this, test_id, show);
        }
    }

    // 考生的考试答案
    private void setWorkTrainPaperMyAnswer() {
        // Review-mode loader, which fetches the answers of user_id for test_id under the same
        // token rule.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkTrainPaperMyAnswer(this, test_id, user_id, show);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so that no further events reach this finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only answer-mode data has a null select_total, so in review mode tapping a row does
        // nothing. The row position travels as myPosition and comes back in the result, so
        // onActivityResult knows which row to update.
        if (trainPaperDetailData.select_total == null) {// 答题
            Intent intent = new Intent(this, WorkTrainPaperAnswerActivity.class);
            intent.putExtra("question_id", trainPaperDetailData.res.get(position).question_id);
            intent.putExtra("type", trainPaperDetailData.res.get(position).type);
            intent.putExtra("myPosition", position);
            startActivityForResult(intent, 66);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers a null data Intent when the answer screen closes without setting a
        // result, such as on back, so such returns change nothing.
        if (requestCode == 66 && data != null) {
            int myPosition = data.getIntExtra("myPosition", 0);
            // answerPosition selects an option in the returned AnswerList and answerEdit carries a
            // typed answer; the typed answer wins when it is non-empty.
            int answerPosition = data.getIntExtra("answerPosition", 0);
            String answerEdit = data.getStringExtra("answerEdit");
            WorkTrainPaperAnswerData serializableExtra = (WorkTrainPaperAnswerData) data
                    .getSerializableExtra("AnswerList");

            // Only the tapped row changes; the other rows keep their answers.
            if (!TextUtils.isEmpty(answerEdit)) {
                // Typed answer: the row text gains a line with "答：" plus the text, and the text
                // itself becomes this question's answer.
                arr.set(myPosition, trainPaperDetailData.res.get(myPosition).order + "." + trainPaperDetailData.res.get(myPosition).title
                        + "(" + trainPaperDetailData.res.get(myPosition).total + "分)" + "\n答：" + answerEdit);
                arr_commit.set(myPosition, answerEdit);
            } else {
                // Choice: the option at answerPosition is shown after "选择：" as order.title, but
                // only its order is stored, so picking option order "B" titled "True" shows
                // "B.True" and submits "B".
                arr.set(myPosition,
                        trainPaperDetailData.res.get(myPosition).order + "." + trainPaperDetailData.res.get(myPosition).title
                                + "(" + trainPaperDetailData.res.get(myPosition).total + "分)" + "\n选择：" + serializableExtra.res.get(answerPosition).order + "." + serializableExtra.res.get(answerPosition).title);
                arr_commit.set(myPosition, serializableExtra.res.get(answerPosition).order);
            }
            // Refreshes the answer-mode adapter that was built on arr.
            myAdapter.notifyDataSetChanged();
        }
    }
}
