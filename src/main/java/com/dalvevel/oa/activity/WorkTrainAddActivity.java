/*
 * Serves one training form in two modes, chosen by the "EditTrain" intent extra read in onStart.
 * Without it, the user fills the text fields, picks times through a wheel dialog, toggles person
 * (type 1) or department (type 2), and picks targets on a result-returning screen; setCommit then
 * sends a new training. With it, the form loads one training by "train_id" and the commit button
 * becomes a sign-in. Replies arrive as EventBus events, so the activity registers in initView and
 * unregisters in onDestroy. A successful add finishes it, and a successful sign-in reloads the
 * details.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.adapter.WorkTrainDetailAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.QianDaoEvent;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.event.WorkTrainAddEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.WorkFragTrainPerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkTrainAddActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView pic_back;
    private TextView text_title, text_person_targer,text_group_targer,text_start_time,text_end_time,
            text_commit;
    private LinearLayout linear_star_time,linear_end_time;
    /**
     * Times as returned by the date dialog or the loaded record. They stay null until one of those
     * sets them, and setCommit sends them as they are.
     */
    private String isStartTime,isEndTime;
    /**
     * Payloads for the add request: perObject maps contact name to id, and groupObject maps
     * department id to itself. setCommit rebuilds only the one that matches type.
     */
    private JSONObject perObject,groupObject;
    /**
     * type is 1 for person and 2 for department, set by the toggles, the loaded record or
     * editTyPe. editTyPe is the "EditTyPe" extra, 0 when absent, and is sent as a string when
     * loading details.
     */
    private int type,editTyPe;
    /**
     * Selections returned by the two pickers. Both are kept when type changes, and each stays null
     * until its picker returns data.
     */
    private ArrayList<CantactBean> arr_chaosong,arr_Group;
    private RelativeLayout relative_chaosong,relative_add_pic;
    /**
     * listview_chaosong shows whichever selection returned last; listviewEdit shows the loaded
     * record's getter_name list.
     */
    private ListView listview_chaosong,listviewEdit;
    private WorkCreateTeamAdapter myAdapter_cs,myAdapter_group;
    private WorkTrainDetailAdapter myAdapter;

    private EditText edit_title,edit_type,edit_teacher,edit_money,edit_address,edit_content;
    //编辑培训
    private String editTrain,train_id;
    private WorkFragTrainPerData workFragTrainPerData;

    /**
     * Keys for CacheUtils lookups. A non-empty TOKEN value is taken as logged in, and WORKTEAMID
     * is passed to the pickers as teamId.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        // Registering here and unregistering only in onDestroy means replies are delivered even
        // while the screen is stopped, for example behind a picker.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        text_person_targer = (TextView) findViewById(R.id.text_person_targer);//个人目标
        text_group_targer = (TextView) findViewById(R.id.text_group_targer);//部门目标
        linear_star_time = (LinearLayout) findViewById(R.id.linear_star_time_work_targer_add);//开始时间
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_targer_add);//结束时间
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_targer_add);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_targer_add);
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview);
        listviewEdit = (ListView) findViewById(R.id.list_work_sp_start);
        text_commit = (TextView) findViewById(R.id.text_commit_work_targer_add);

        edit_title = (EditText) findViewById(R.id.edit_title_work_train_add);
        edit_type = (EditText) findViewById(R.id.edit_type_work_train_add);
        edit_teacher = (EditText) findViewById(R.id.edit_teacher_work_train_add);
        edit_money = (EditText) findViewById(R.id.edit_money_work_train_add);
        edit_address = (EditText) findViewById(R.id.edit_address_work_train_add);
        edit_content = (EditText) findViewById(R.id.edit_content_work_train_add);

        pic_back.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        text_title.setText("添加培训");
        text_person_targer.setOnClickListener(this);
        text_group_targer.setOnClickListener(this);
        linear_star_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);

        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);//去底色
        listview_chaosong.setDividerHeight(0);
        listviewEdit.setCacheColorHint(Color.TRANSPARENT);//去listview底色
        listviewEdit.setDividerHeight(0);
        listview_chaosong.setOnItemClickListener(this);
        listviewEdit.setOnItemClickListener(this);

        // Starts as a person training with empty payloads; in edit mode, onStart and the loaded
        // record overwrite type.
        type = 1;
        perObject = new JSONObject();
        groupObject = new JSONObject();
    }

    //培训添加
    @Subscribe
    public void onEventMainThread(WorkTrainAddEvent event) {
        // With no threadMode on @Subscribe, EventBus calls this on the posting thread. Any posted
        // WorkTrainAddEvent with status above 0 closes the form; a status of 0 or below leaves it
        // open with no message.
        ModelData data = (ModelData) event.getObejct();
        if (data.status > 0) {
            System.out.println("添加培训get通知内容是："+data.status);
            finish();
        }
    }
    //培训列表
    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent event) {
        // Fills the form only from the first record of res, and only when status is above 0 and
        // res is not null; otherwise the form keeps its current values.
        workFragTrainPerData = (WorkFragTrainPerData) event.getObejct();
        System.out.println("获取培训列表dateil-get通知成功内容是:"+workFragTrainPerData.msg);
        if (workFragTrainPerData.status > 0) {
            if (workFragTrainPerData.res != null) {
                edit_title.setText(workFragTrainPerData.res.get(0).title);
                isStartTime = workFragTrainPerData.res.get(0).start_time;
                text_start_time.setText(isStartTime);
                isEndTime = workFragTrainPerData.res.get(0).end_time;
                text_end_time.setText(isEndTime);
                edit_type.setText(workFragTrainPerData.res.get(0).direction);
                edit_teacher.setText(workFragTrainPerData.res.get(0).teacher);
                edit_money.setText(workFragTrainPerData.res.get(0).pay);
                edit_address.setText(workFragTrainPerData.res.get(0).address);
                edit_content.setText(workFragTrainPerData.res.get(0).content);

                // The record's type replaces the one onStart set from editTyPe. The toggle styling
                // below repeats onClick's so the highlighted button matches it: 1 selects person,
                // and any other value selects department.
                type = workFragTrainPerData.res.get(0).type;
                // A new adapter is built on each load, so a reload after sign-in replaces the list
                // instead of adding to it.
                myAdapter = new WorkTrainDetailAdapter(WorkTrainAddActivity.this, workFragTrainPerData.res.get(0).getter_name);
                listviewEdit.setAdapter(myAdapter);
                //签到
                if (workFragTrainPerData.res.get(0).action == 1) {
                    // action 1 keeps the sign-in button visible; any other value hides it, which
                    // leaves setCommit with no way to be reached from this screen.
                    text_commit.setVisibility(View.VISIBLE);
                }else{
                    text_commit.setVisibility(View.GONE);
                }

                if (type== 1) {
                    text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                    text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                    text_person_targer.setTextColor(Color.parseColor("#ffffff"));
                    text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                } else {
                    text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                    text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                    text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                    text_group_targer.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        }
    }
    //签到
    @Subscribe
    public void onEventMainThread(QianDaoEvent event) {
        // On success, shows the reply message and reloads the training with the same arguments as
        // onStart. For example, EditTyPe 2 and train_id "7" request type "2", page "" and train_id
        // "7". On failure, only the message is shown.
        ModelData data = (ModelData) event.getObject();
        if (data.status > 0) {
            Toast.makeText(WorkTrainAddActivity.this,data.msg,Toast.LENGTH_SHORT).show();
            setRequestTrainPer(editTyPe+"","",train_id);
        } else {
            Toast.makeText(WorkTrainAddActivity.this,data.msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_end_time_work_targer_add:
                setEndTime();
                break;
            case R.id.linear_star_time_work_targer_add:
                setStartTime();
                break;
            case R.id.text_commit_work_targer_add:
                setCommit();
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;

            case R.id.text_group_targer:
                // Only the local type and styling change here; the selection lists are kept, and a
                // later picker tap opens the picker for the new type.
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                text_group_targer.setTextColor(Color.parseColor("#ffffff"));
                type = 2;
            break;
            case R.id.text_person_targer:
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_person_targer.setTextColor(Color.parseColor("#ffffff"));
                text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                type = 1;
                break;
            case R.id.pic_back_work:
                finish();
                break;
        }
    }

    //添加、签到
    private void setCommit() {
        // Fields are trimmed before sending, so text made only of spaces is sent as an empty
        // string.
        String title = edit_title.getText().toString().trim();
        String direction = edit_type.getText().toString().trim();
        String teacher = edit_teacher.getText().toString().trim();
        String pay = edit_money.getText().toString().trim();
        String address = edit_address.getText().toString().trim();
        String content = edit_content.getText().toString().trim();

        // Targets are gathered only in add mode; in sign-in mode only train_id is sent.
        if (TextUtils.isEmpty(editTrain)) {
            if (type == 1){
                // Only null is rejected. An empty list, for example after tapping away every
                // selected contact, passes and sends an empty perObject.
                if (arr_chaosong == null) {
                    Toast.makeText(WorkTrainAddActivity.this,"请填选择待培训人",Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    perObject = new JSONObject();
                    for (CantactBean bean : arr_chaosong) {
                        try {
                            // Entries are keyed by name, so two contacts with the same name leave
                            // one entry holding the later id. perObject is rebuilt on each tap,
                            // so only the current selection is sent.
                            perObject.put(bean.getName(),bean.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                if (arr_Group == null) {
                    Toast.makeText(WorkTrainAddActivity.this,"请填选择待培训部门",Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Keyed by id, so a department chosen twice gives one entry. groupObject is
                    // rebuilt here while perObject is left as it last stood, empty unless an
                    // earlier person commit filled it, and both are sent.
                    groupObject = new JSONObject();
                    for (CantactBean bean : arr_Group) {
                        try {
                            groupObject.put(bean.getId(),bean.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }


        if (!TextUtils.isEmpty(editTrain)) {//签到
            // The token is checked only for being non-empty; the loading dialog is handed to the
            // request call.
            if (!TextUtils.isEmpty(CacheUtils.getString(WorkTrainAddActivity.this, TOKEN, null))) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setQianDao(WorkTrainAddActivity.this, train_id, dialog);
            } else {
                Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
            }

        } else {//添加
            if (!TextUtils.isEmpty(CacheUtils.getString(WorkTrainAddActivity.this, TOKEN, null))) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkTrainAdd(WorkTrainAddActivity.this, type, title, isStartTime, isEndTime, direction, teacher, pay, address, content, perObject, groupObject, "", dialog);
            } else {
                Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //选择抄送人或部门
    private void setChaoSongActivity() {
        // Request code 4 picks contacts and 9 picks departments. onActivityResult uses the same
        // codes to tell the replies apart, so they must stay in step. teamId may be null if
        // WORKTEAMID was never cached.
        if (type == 1) {
            Intent intent = new Intent(WorkTrainAddActivity.this,CantactLookActivity.class);
            intent.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
            intent.putExtra("teamId", CacheUtils.getString(WorkTrainAddActivity.this,WORKTEAMID,null));
            startActivityForResult(intent,4);
        } else {
            Intent intent = new Intent(WorkTrainAddActivity.this,WorkRsBuMenActivity.class);
            intent.putExtra("GroupTask", "GroupTask");
            intent.putExtra("teamId", CacheUtils.getString(WorkTrainAddActivity.this,WORKTEAMID,null));
            startActivityForResult(intent,9);
        }
    }
    private void setStartTime() {
        // Each tap builds a new dialog. The callback stores the chosen string for setCommit and
        // shows it; longTimeChecked is ignored.
        DateChooseWheelViewDialog diaLog = new DateChooseWheelViewDialog(WorkTrainAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime = time;
                text_start_time.setText(time);
            }
        });
        diaLog.setDateDialogTitle("开始时间");
        diaLog.showDateChooseDialog();
    }
    private void setEndTime() {
        // Mirrors setStartTime for the end time.
        DateChooseWheelViewDialog diaLog = new DateChooseWheelViewDialog(WorkTrainAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isEndTime = time;
                text_end_time.setText(time);
            }
        });
        diaLog.setDateDialogTitle("结束时间");
        diaLog.showDateChooseDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply with data is taken; a null data keeps the
        // previous selection.
        switch (requestCode) {
            case 4:
                if (data != null) {
                    // Both pickers feed the same listview_chaosong, so the latest reply replaces
                    // what it shows while the other array keeps its contents for setCommit.
                    arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
                    myAdapter_cs = new WorkCreateTeamAdapter(WorkTrainAddActivity.this, arr_chaosong);
                    listview_chaosong.setAdapter(myAdapter_cs);
                }
                break;
            case 9:
                if (data != null) {
                    arr_Group = (ArrayList<CantactBean>) data.getSerializableExtra("rsBuMenGroup");
                    myAdapter_group = new WorkCreateTeamAdapter(WorkTrainAddActivity.this, arr_Group);
                    listview_chaosong.setAdapter(myAdapter_group);
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both list views use this listener; which list loses an item depends on the adapter the
        // tapped view shows. Each adapter is set together with its list, so it is not null
        // here.
        if (parent.getAdapter() == myAdapter_cs) {
            if (arr_chaosong != null) {
                // Removing by position shifts later items up. In a list of three, tapping position
                // 1 drops the middle one and the last moves to position 1.
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
            }
        } else if (parent.getAdapter() == myAdapter_group) {
            if (arr_Group != null) {
                arr_Group.remove(position);
                myAdapter_group.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register in initView; without it, EventBus would keep delivering to this
        // finished activity and hold it in memory.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //编辑要执行的方法
        Intent intent_edit = getIntent();
        editTrain = intent_edit.getStringExtra("EditTrain");//标记是编辑状态的标示
        train_id = intent_edit.getStringExtra("train_id");//传递过来的train 数据
        editTyPe = intent_edit.getIntExtra("EditTyPe",0);//判断谁是签到
        // In edit mode only the title and button text change here; the fields are filled later,
        // when the WorkFragTargerPerEvent reply arrives.
        if (!TextUtils.isEmpty(editTrain)) {
            text_title.setText("培训详情");
            text_commit.setText("签到");
            type = editTyPe;
            setRequestTrainPer(editTyPe+"","",train_id);
        }
    }

    //获取培训列表详情
    private void setRequestTrainPer(String type,String page,String train_id) {
        // The type parameter shadows the field, so this never changes the activity's type. Without
        // a token, only a toast is shown and no event follows.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkTrainAddActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragTrainPer(WorkTrainAddActivity.this, type, page, train_id, dialog);
        } else {
            Toast.makeText(WorkTrainAddActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
