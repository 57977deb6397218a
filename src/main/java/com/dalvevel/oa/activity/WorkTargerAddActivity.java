/*
 * Form screen that either creates a work target or shows and edits an existing one, depending on
 * whether a non-empty "targetDetail" extra is present. In create mode onCreate sets the labels
 * from the "target_type" extra. The user then picks a level (person, department, team), a month
 * and, for a department, a responsible person, and setCommit sends it all through UrlRequestUtils.
 * In detail mode onStart requests the target once, the WorkFragTargerPerEvent subscriber fills the
 * form and hides the submit button, and the edit icon shows it again. Results are handled by two
 * EventBus subscribers, registered in initView and unregistered in onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.event.WorkTargerAddEvent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.WorkFragTargerPerData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加目标Activity
 *
 */

public class WorkTargerAddActivity extends Activity implements View.OnClickListener {

    /**
     * Key under which CacheUtils holds the team id that is handed to the person picker as
     * "teamId".
     */
    private static final String WORKTEAMID="WORKTEAMID";//团队ID
    /**
     * Cache key for the login token; while it is empty, setCommit sends nothing and setTargerList
     * only shows a not-logged-in toast.
     */
    private static final String TOKEN="TOKEN";//TOKEN
    private ImageView pic_back_work;
    private ImageView pic_edit;
    private TextView text_title_work;
    private TextView text_my_month1;
    private TextView text_my_month2;
    private TextView text_person_targer;
    private TextView text_group_targer;
    private TextView text_team_targer;
    private EditText edit_title;
    private LinearLayout linear_time;
    private TextView text_time;
    private LinearLayout linear_group;
    private TextView text_group;
    private EditText edit_month1;
    private EditText edit_week1;
    private EditText edit_week2;
    private EditText edit_week3;
    private EditText edit_week4;
    private EditText edit_month2;
    private EditText edit_week_a;
    private EditText edit_week_b;
    private EditText edit_week_c;
    private EditText edit_week_d;
    private EditText edit_beizhu;
    private TextView text_commit;
    /**
     * Chosen month string, set by the date dialog or by a detail reply; setCommit refuses to send
     * while it is empty.
     */
    private String isEndTime;//结束时间
    /**
     * Kind of target: 1 performance, 2 customers, 3 closed customers, going by the labels set in
     * initData; any other value, including the default 0, keeps the layout's own labels.
     */
    private int target_type;//目标类型
    /**
     * Level sent with the target: 1 person, 2 department, 3 team. Starts at 1 and changes on a
     * level click or from a detail reply.
     */
    private int newType;//目标层级
    private String rsBuMenName;//负责人名称
    /**
     * Id of the responsible person, sent as the group argument; null until the picker returns or a
     * detail reply fills it, and not cleared when the level is switched back to person or team.
     */
    private String rsBuMenId;//负责人id
    /**
     * Last detail reply; setEdit reads its first record to restore the bare actual values.
     */
    private WorkFragTargerPerData workFragTargerPerData;//目标详情回复内容
    /**
     * Non-empty "targetDetail" extra marks detail/edit mode; it is re-read on every onStart.
     */
    private String targetDetail;
    /**
     * Id of the target being viewed; an edit sends it, while a new target is sent with an empty
     * id.
     */
    private String target_id;//目标id
    /**
     * Limits the detail request to the first onStart, so coming back from the person picker does
     * not reload and overwrite what the user changed.
     */
    private boolean detailRequested;//目标详情已请求


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_targer_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; without that pairing EventBus would keep a
        // reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);

        text_title_work= (TextView) findViewById(R.id.text_title_work);//标题
        text_my_month1= (TextView) findViewById(R.id.text_my_month1);//我的月目标
        text_my_month2= (TextView) findViewById(R.id.text_my_month2);//我的月目标完成
        pic_back_work= (ImageView) findViewById(R.id.pic_back_work);//返回键
        pic_edit= (ImageView) findViewById(R.id.pic_add_kehu_work_title);//功能编辑
        text_person_targer= (TextView) findViewById(R.id.text_person_targer);//个人目标
        text_group_targer= (TextView) findViewById(R.id.text_group_targer);//部门目标
        text_team_targer= (TextView) findViewById(R.id.text_team_targer);//团队目标
        edit_title= (EditText) findViewById(R.id.edit_title_work_targer_add);//标题
        linear_time= (LinearLayout) findViewById(R.id.linear_time_work_targer_add);//选择月份
        linear_group= (LinearLayout) findViewById(R.id.linear_group_work_targer_add);//选择对象
        text_time= (TextView) findViewById(R.id.text_time_work_targer_add);//月份时间
        text_group= (TextView) findViewById(R.id.text_group_work_targer_add);//负责人
        edit_month1= (EditText) findViewById(R.id.edit_month1_work_targer_add);//预计月目标(业绩)
        edit_week1= (EditText) findViewById(R.id.edit_week1_work_targer_add);//第一周目标
        edit_week2= (EditText) findViewById(R.id.edit_week2_work_targer_add);//添加第二周目标
        edit_week3= (EditText) findViewById(R.id.edit_week3_work_targer_add);//添加第三周目标
        edit_week4= (EditText) findViewById(R.id.edit_week4_work_targer_add);//第四周目标
        edit_month2= (EditText) findViewById(R.id.edit_month2_work_targer_add);//实际月目标(业绩)
        edit_week_a= (EditText) findViewById(R.id.edit_week_a_work_targer_add);//第一周目标完成
        edit_week_b= (EditText) findViewById(R.id.edit_week_b_work_targer_add);//第二周目标完成
        edit_week_c= (EditText) findViewById(R.id.edit_week_c_work_targer_add);//第三周目标完成
        edit_week_d= (EditText) findViewById(R.id.edit_week_d_work_targer_add);//第四周目标完成
        edit_beizhu= (EditText) findViewById(R.id.edit_beizhu_work_targer_add);//备注
        text_commit= (TextView) findViewById(R.id.text_commit_work_targer_add);//确定提交

        //控件点击事件
        pic_back_work.setOnClickListener(this);//返回键
        linear_time.setOnClickListener(this);//选择时间
        linear_group.setOnClickListener(this);//选择负责人

        text_person_targer.setOnClickListener(this);//个人目标
        text_group_targer.setOnClickListener(this);//部门目标
        text_team_targer.setOnClickListener(this);//团队目标
        text_commit.setOnClickListener(this);//确定提交
        pic_edit.setOnClickListener(this);
        // Runs only after every view is bound, because it writes to the title and label views.
        initData();
    }

    private void initData() {
        // The person picker row belongs to the department level only, and the default level is
        // person (1).
        linear_group.setVisibility(View.GONE);
        newType=1;
         // The same extra is read again in onStart for detail mode.
         target_type = getIntent().getIntExtra("target_type", 0);
        switch (target_type){
            case 1:
                text_title_work.setText("业绩目标");
                text_my_month1.setText("预计月目标(业绩)");
                text_my_month2.setText("实际月目标(业绩)");
                break;
            case 2:
                text_title_work.setText("客户数目标");
                text_my_month1.setText("预计月目标(客户数)");
                text_my_month2.setText("实际月目标(客户数)");
                break;
            case 3:
                text_title_work.setText("成交客户数目标");
                text_my_month1.setText("预计月目标(成交客户数)");
                text_my_month2.setText("实际月目标(成交客户数)");
                break;
        }
    }

    //注册通知
    @Subscribe
    public void onEventMainThread(WorkTargerAddEvent event){
        //添加内容
        ModelData obejct= (ModelData) event.getObject();
        System.out.println("添加目标get通知内容是："+obejct.msg);
        // A status above zero counts as success: the toast is shown and the screen closes;
        // otherwise the form stays open so the user can try again.
        if(obejct.status>0){//成功
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
            finish();
        }else{//失败
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    //注册通知
    @Subscribe
    public void onEventMainThread(WorkFragTargerPerEvent event){
        //目标详情内容
        workFragTargerPerData= (WorkFragTargerPerData) event.getObejct();
        System.out.println("获取目标detail-get通知成功内容是:"+workFragTargerPerData.msg);
        // The form is filled only on a positive status with a non-null record list, and only the
        // first record is read.
        if(workFragTargerPerData.status>0){
            if(workFragTargerPerData.res!=null) {//目标详情内容不为空
                //根据id获取目标详情数据
                edit_title.setText(workFragTargerPerData.res.get(0).title);
                // The record's date also fills isEndTime, so a later edit submit passes the month
                // check without reopening the date dialog.
                isEndTime=workFragTargerPerData.res.get(0).date;//时间
                // The responsible person from the record is kept, so an edit resends it unchanged
                // unless the picker is used again.
                rsBuMenId=workFragTargerPerData.res.get(0).group_id;
                rsBuMenName=workFragTargerPerData.res.get(0).group_name;
                text_time.setText(workFragTargerPerData.res.get(0).date);
                edit_month1.setText(workFragTargerPerData.res.get(0).t_month);
                edit_week1.setText(workFragTargerPerData.res.get(0).t_week1);
                edit_week2.setText(workFragTargerPerData.res.get(0).t_week2);
                edit_week3.setText(workFragTargerPerData.res.get(0).t_week3);
                edit_week4.setText(workFragTargerPerData.res.get(0).t_week4);
                //实际完成目标
                edit_month2.setText(workFragTargerPerData.res.get(0).month+",完成率："+workFragTargerPerData.res.get(0).month_progeress);
                edit_week_a.setText(workFragTargerPerData.res.get(0).week1+",完成率："+workFragTargerPerData.res.get(0).week1_progeress);
                edit_week_b.setText(workFragTargerPerData.res.get(0).week2+",完成率："+workFragTargerPerData.res.get(0).week2_progeress);
                edit_week_c.setText(workFragTargerPerData.res.get(0).week3+",完成率："+workFragTargerPerData.res.get(0).week3_progeress);
                edit_week_d.setText(workFragTargerPerData.res.get(0).week4+",完成率："+workFragTargerPerData.res.get(0).week4_progeress);
                edit_beizhu.setText(workFragTargerPerData.res.get(0).remark);
                text_group.setText(rsBuMenName);
                // The detail stays read-only until the edit icon calls setEdit.
                text_commit.setVisibility(View.GONE);
                // The record's own level replaces the one taken from the extra in onStart and
                // drives the same highlighting a click would.
                newType=workFragTargerPerData.res.get(0).type;//1.个人2.部门3.团队目标
                switch (newType){
                    case 1:
                        text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                        text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_team_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_person_targer.setTextColor(Color.parseColor("#ffffff"));
                        text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                        text_team_targer.setTextColor(Color.parseColor("#bebebe"));
                        linear_group.setVisibility(View.GONE);
                        break;
                    case 2:
                        text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                        text_team_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                        text_group_targer.setTextColor(Color.parseColor("#ffffff"));
                        text_team_targer.setTextColor(Color.parseColor("#bebebe"));
                        linear_group.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                        text_team_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                        text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                        text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                        text_team_targer.setTextColor(Color.parseColor("#ffffff"));
                        linear_group.setVisibility(View.GONE);
                        break;
                }
            }
        }else{//失败
            // On failure the form stays empty, and the request is not retried because
            // detailRequested is already true.
            Toast.makeText(this, workFragTargerPerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work://返回键
                finish();
                break;
            case R.id.linear_group_work_targer_add://选择负责人
                Intent intent=new Intent(this,WorkRsBuMenActivity.class);
                // The cache lookup defaults to null when no team id is stored.
                intent.putExtra("teamId",CacheUtils.getString(WorkTargerAddActivity.this,WORKTEAMID,null));
                // onActivityResult matches request code 3 to take the chosen person.
                startActivityForResult(intent,3);//成功标志是3
                break;
            case R.id.linear_time_work_targer_add://选择时间
                endStartTime();
                break;
            case R.id.pic_add_kehu_work_title:
                // setEdit does nothing outside detail mode or before the detail reply has arrived.
                setEdit();
                break;
            case R.id.text_commit_work_targer_add://提交
                setCommit();
                break;
            // The three level buttons repeat the detail subscriber's highlighting: the chosen one
            // gets crm_bg_choose and white text, the others the normal background and grey text,
            // and only the department level shows the picker row.
            case R.id.text_person_targer://个人目标
                newType=1;
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_team_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_person_targer.setTextColor(Color.parseColor("#ffffff"));
                text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                text_team_targer.setTextColor(Color.parseColor("#bebebe"));
                linear_group.setVisibility(View.GONE);
                break;
            case R.id.text_group_targer://部门目标
                newType=2;
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_team_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                text_group_targer.setTextColor(Color.parseColor("#ffffff"));
                text_team_targer.setTextColor(Color.parseColor("#bebebe"));
                linear_group.setVisibility(View.VISIBLE);
                break;
            case R.id.text_team_targer://团队目标
                newType=3;
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_team_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                text_team_targer.setTextColor(Color.parseColor("#ffffff"));
                linear_group.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Turns the read-only detail into an editable form. The actual fields lose their appended
     * completion rate so a submit sends bare values, and the submit button reappears; nothing
     * happens without a loaded reply.
     */
    private void setEdit() {//点击编辑
        if(!TextUtils.isEmpty(targetDetail) && workFragTargerPerData!=null && workFragTargerPerData.res!=null){
            edit_month2.setText(workFragTargerPerData.res.get(0).month);
            edit_week_a.setText(workFragTargerPerData.res.get(0).week1);
            edit_week_b.setText(workFragTargerPerData.res.get(0).week2);
            edit_week_c.setText(workFragTargerPerData.res.get(0).week3);
            edit_week_d.setText(workFragTargerPerData.res.get(0).week4);
            text_commit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One request serves both add and edit; the only difference is the id, target_id in detail
     * mode and an empty string otherwise. Only the month is checked; empty numbers and a null
     * responsible id are passed on as they are, and with no token nothing happens at all.
     */
    private void setCommit() {
        //校验输入框内容
        String title = edit_title.getText().toString().trim();//标题
        // Named like the text view, but it holds the responsible person's id, not the shown name.
        String text_group=rsBuMenId;//负责人
        String month1 = edit_month1.getText().toString().trim();//预计月目标(业绩)
        String week1 = edit_week1.getText().toString().trim();//第一周目标
        String week2= edit_week2.getText().toString().trim();//第二周目标
        String week3 = edit_week3.getText().toString().trim();//第三周目标
        String week4= edit_week4.getText().toString().trim();//第四周目标
        String month2 = edit_month2.getText().toString().trim();//实际月目标(业绩)
        String week_a = edit_week_a.getText().toString().trim();//第一周目标完成
        String week_b= edit_week_b.getText().toString().trim();//第二周目标完成
        String week_c = edit_week_c.getText().toString().trim();//第三周目标完成
        String week_d= edit_week_d.getText().toString().trim();//第四周目标完成
        String beizhu = edit_beizhu.getText().toString().trim();//备注

        if(TextUtils.isEmpty(isEndTime)){
            Toast.makeText(this, "请选择月份时间", Toast.LENGTH_SHORT).show();
        }else{//添加目标
            if(!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){//登录成功后，令牌不为空
                if(!TextUtils.isEmpty(targetDetail)){//目标详情点击进入,修改目标
                    // The loading dialog is handed to the request together with the form values.
                    Dialog show = DialogUIUtils.showLoading(WorkTargerAddActivity.this, "加载中...", true, true, false, true).show();
                    //修改目标
                    UrlRequestUtils.setWorkTargerAdd(WorkTargerAddActivity.this,target_type,newType,title,isEndTime,text_group,month1,week1,
                            week2,week3,week4,month2,week_a,week_b,week_c,week_d,beizhu,target_id,show);
                }else{//添加目标
                    Dialog show = DialogUIUtils.showLoading(WorkTargerAddActivity.this, "加载中...", true, true, false, true).show();
                    //添加目标
                    UrlRequestUtils.setWorkTargerAdd(WorkTargerAddActivity.this,target_type,newType,title,isEndTime,text_group,month1,week1,
                            week2,week3,week4,month2,week_a,week_b,week_c,week_d,beizhu,"",show);
                }
            }
        }
    }

    /**
     * Opens the date wheel; the picked string becomes both the submitted month and the shown text,
     * and the longTimes flag is ignored.
     */
    private void endStartTime() {//结束时间
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimes) {
                        isEndTime = time;
                        text_time.setText(time);
                    }
                });
        dateChooseWheelViewDialog.setDateDialogTitle("目标时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data the current person stays. resultCode is not checked, so any data
        // returned for request 3 is taken.
        if(data!=null) {
            switch (requestCode) {
                case 3://选择部门员工集合
                    if(data!=null){
                        rsBuMenName = data.getStringExtra("rsBuMenName");
                        rsBuMenId = data.getStringExtra("rsBuMenId");
                        text_group.setText(rsBuMenName);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every start, including the return from the person picker. In detail mode the detail
     * request is sent only on the first start, and its reply fills the form and hides the
     * submit button.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        targetDetail = intent.getStringExtra("targetDetail");
        if(!TextUtils.isEmpty(targetDetail) && !detailRequested){//不为空，表示跳转目标详情，设置布局
            detailRequested=true;
            // This local shadows the field. The request below still uses the field, which initData
            // read from the same extra, and the field is then set to this value, so both hold the
            // same number.
            int target_type = intent.getIntExtra("target_type", 0);//目标类型，1,业绩，2客户，3.成交客户
            // This level goes with the detail request, and newType keeps it until the reply
            // supplies the record's own level.
            int type = intent.getIntExtra("type", 0);//目标层级,1,个人，2.部门，3,团队
            target_id = intent.getStringExtra("target_id");//目标ID
            setTargerList(this.target_type,type,target_id,"");
            pic_edit.setVisibility(View.VISIBLE);
            pic_edit.setImageResource(R.drawable.work_infor_edit);
            this.target_type=target_type;
            newType=type;
        }
    }

    /**
     * Detail request: it needs the cached token, shows a loading dialog that is passed to
     * UrlRequestUtils, and sends alldata as given, which is empty when called from onStart.
     */
    private void setTargerList(int target_type, int type,String target_id,String alldata) {//目标详情
        String token = CacheUtils.getString(this, TOKEN, null);
        if(!TextUtils.isEmpty(token)){
            Dialog dialog = DialogUIUtils.showLoading(WorkTargerAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkFragTargerPer(this,target_type,type,target_id,alldata,dialog);
        }else{
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }


}
