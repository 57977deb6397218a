/*
 * Builds a form for adding one interview entry or, when the launching Intent carries a non-empty
 * "EditJobListAdd" extra, editing one. onCreate calls initView, which registers with EventBus,
 * binds the views and click handlers, then calls initData to pick the mode and, in edit mode,
 * request the entry's details. Two @Subscribe methods handle the loaded details and the submit
 * result. Four popup pickers, a date dialog and a job picker started for result write their
 * choices into shared fields. setCommit then reads the text fields plus those shared fields and
 * sends them all in one request.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkJobListAddEvent;
import com.dalvevel.oa.event.WorkJobListEvent;
import com.dalvevel.oa.model.WorkJobListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkJobListAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Keys passed to CacheUtils.getString. setWorkJobList needs both a token and a work team id,
     * while setCommit checks only the token.
     */
    private static final String TOKEN ="TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView checkbox_zhuangtai,pic_chushi,pic_luqu,pic_fushi;
    private LinearLayout linear_chishu,linear_fushi,linear_job,linear_luqu;
    private LinearLayout linear_start_time;
    private LinearLayout linear_zhaungtai_all;
    private TextView text_start_time,text_chishu,text_luqu,text_fushi,text_job;
    private boolean isChuShi = true;

    /**
     * Holds only the most recently built popup. Every menu listener dismisses through this field,
     * so each picker must assign it when it opens its popup.
     */
    private CustomPopWindow mCustomPopWindow;
    private EditText edit_shichang;
    private EditText edit_address;
    private EditText edit_year;
    private EditText edit_name,edit_phone;
    private TextView text_zhuangtai,text_title,text_commit;
    private boolean isZhuangTai = true;
    private String showContentZhuangTai;
    private boolean isLuQu = true;
    private boolean isFushi = true;
    /**
     * Codes sent on submit and shown as labels. 0 and 1 each have their own label, and any other
     * value falls to the default label. The menus write 1, 0 or 2, and a code left unset stays at
     * Java's default of 0.
     */
    private int showChuShi,showFuShi,showLuQu;
    /**
     * Filled from loaded details or from the job picker result. In add mode it stays null until a
     * job is picked, and setCommit sends whatever it holds.
     */
    private String pactOpenJobId,pactOpenJobName;
    /**
     * Holds the interview time string from the date dialog or the loaded details. It stays null
     * until one of them sets it.
     */
    private String isStartTime;

    /**
     * A non-empty editJobListAdd means edit mode. interview_id identifies the entry being edited
     * and is sent back on save.
     */
    private String editJobListAdd,interview_id,state;
    private WorkJobListData workJobListData;
    private ImageView pic_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_list_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
       text_commit = (TextView) findViewById(R.id.text_commit_work_targer_add);
        edit_name = (EditText) findViewById(R.id.edit_name_work_list_add);
        edit_phone = (EditText) findViewById(R.id.edit_phone_work_list_add);
        edit_shichang = (EditText) findViewById(R.id.edit_shichang_work_list_add);
        edit_address = (EditText) findViewById(R.id.edit_address_work_list_add);
        edit_year = (EditText) findViewById(R.id.edit_year_work_list_add);
        linear_start_time= (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
        checkbox_zhuangtai = (ImageView) findViewById(R.id.checkbox_zhuangtai);
        text_zhuangtai = (TextView) findViewById(R.id.text_zhuangtai_frag_work_info_jiben);
        linear_zhaungtai_all = (LinearLayout) findViewById(R.id.linear_zhaungtai_all);
        linear_chishu = (LinearLayout) findViewById(R.id.linear_chishu_work_job_list_add);
        text_chishu = (TextView) findViewById(R.id.text_chishu_work_job_list_add);
        pic_chushi = (ImageView) findViewById(R.id.pic_chushi_work_job_list_add);
        linear_fushi = (LinearLayout) findViewById(R.id.linear_fushi_work_job_list_add);
        text_fushi = (TextView) findViewById(R.id.text_fushi_work_job_list_add);
        pic_fushi = (ImageView) findViewById(R.id.pic_fushi_work_job_list_add);
        linear_luqu = (LinearLayout) findViewById(R.id.linear_luqu_work_job_list_add);
        text_luqu = (TextView) findViewById(R.id.text_luqu_work_job_list_add);
        pic_luqu = (ImageView) findViewById(R.id.pic_luqu_work_job_list_add);
        linear_job = (LinearLayout) findViewById(R.id.linear_job_work_record_add);
        text_job = (TextView) findViewById(R.id.text_job_work_record_add);
        pic_back.setOnClickListener(this);
        // Default title for add mode. initData replaces it and the commit label in edit mode, so
        // initData must run after this line.
        text_title.setText("添加面试人员");
        text_commit.setOnClickListener(this);
        linear_start_time.setOnClickListener(this);
        checkbox_zhuangtai.setOnClickListener(this);
        linear_zhaungtai_all.setOnClickListener(this);
        linear_chishu.setOnClickListener(this);
        linear_fushi.setOnClickListener(this);
        linear_luqu.setOnClickListener(this);
        linear_job.setOnClickListener(this);
        // Called last so every view it touches is already bound.
        initData();
    }

    private void initData() {
        Intent i = getIntent();
        editJobListAdd = i.getStringExtra("EditJobListAdd");
        state = i.getStringExtra("state");
        interview_id = i.getStringExtra("interview_id");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra means add mode.
        if (!TextUtils.isEmpty(editJobListAdd)){
            // Only the id and state are supplied; the name, mobile and time arguments are passed
            // as empty strings.
            setWorkJobList(interview_id,"","","",state);
            text_title.setText("编辑面试人员");
            text_commit.setText("保存");
        }
    }

    /**
     * 面试名单详情的通知
     * @param workJobListEvent
     */
    @Subscribe
    public void onEventMainThread(WorkJobListEvent workJobListEvent) {
        // The cast assumes the event carries a WorkJobListData, and the object is kept in a field.
        workJobListData = (WorkJobListData) workJobListEvent.getObejct();
        // A positive status fills the form, while zero or a negative status only shows msg. In
        // both cases auth_level decides whether the commit button shows: exactly 1 shows it, and
        // any other value hides it.
        if (workJobListData.status > 0) {
            if (workJobListData.auth_level==1){
                text_commit.setVisibility(View.VISIBLE);
            }else {
                text_commit.setVisibility(View.GONE);
            }
            System.out.println("面试名单详情get通知："+workJobListData.status);
            // Every form field is read from the first entry of res only.
            edit_name.setText(workJobListData.res.get(0).user_name);
            edit_phone.setText(workJobListData.res.get(0).mobile);
            isStartTime = workJobListData.res.get(0).time;
            text_start_time.setText(isStartTime);
            text_zhuangtai.setText(isStartTime);
            edit_shichang.setText(workJobListData.res.get(0).duration);
            edit_address.setText(workJobListData.res.get(0).address);
            edit_year.setText(workJobListData.res.get(0).work_time);
            // Stores the job id and name so that a save without re-picking the job resends the
            // loaded values.
            pactOpenJobId = workJobListData.res.get(0).adver_id;
            // mate is stored as well as shown, so it goes back unchanged on save unless the user
            // picks again.
            showContentZhuangTai = workJobListData.res.get(0).mate;
            text_zhuangtai.setText(showContentZhuangTai);
            showChuShi = workJobListData.res.get(0).interview;
            showFuShi = workJobListData.res.get(0).reexamine;
            showLuQu = workJobListData.res.get(0).pass;
            pactOpenJobName = workJobListData.res.get(0).adver_job;
            text_job.setText(pactOpenJobName);

            // Example: interview 2 matches neither case, so the default label shows. The fushi and
            // luqu switches below use the same 0/1/other scheme, which also covers the code 2 that
            // their menus write for the third item.
            switch (showChuShi){
                case 0:
                    text_chishu.setText("未通过");
                    break;
                case 1:
                    text_chishu.setText("通过");
                    break;
                default:
                    text_chishu.setText("未初试");
                    break;
            }
            switch (showFuShi){
                case 0:
                    text_fushi.setText("未通过");
                    break;
                case 1:
                    text_fushi.setText("通过");
                    break;
                default:
                    text_fushi.setText("未复试");
                    break;
            }
            switch (showLuQu){
                case 0:
                    text_luqu.setText("未录取");
                    break;
                case 1:
                    text_luqu.setText("录取");
                    break;
                default:
                    text_luqu.setText("待定");
                    break;
            }

        } else {
            Toast.makeText(this, workJobListData.msg, Toast.LENGTH_SHORT).show();
            if (workJobListData.auth_level==1){
                text_commit.setVisibility(View.VISIBLE);
            }else {
                text_commit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 面试人员添加 提交的通知
     * @param workJobListAddEvent
     */
    @Subscribe
    public void onEventMainThread(WorkJobListAddEvent workJobListAddEvent){
        // A positive status shows the message and closes the form. Otherwise the message shows and
        // the form stays open for the user to correct the input.
        ModelData obejct = (ModelData) workJobListAddEvent.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
            WorkJobListAddActivity.this.finish();
        } else {
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each bound view by id. The four linear_* pickers each toggle their own popup, and
        // the job row opens another screen.
        switch (v.getId()){
            case R.id.pic_back_work:
                WorkJobListAddActivity.this.finish();
                break;
            case R.id.text_commit_work_targer_add:
                setCommit();
                break;
            case R.id.linear_start_time_work_qing_jiag:
                setStartTime();
                break;
            case R.id.linear_zhaungtai_all:
                setZhuangTai(v);
                break;
            case R.id.linear_chishu_work_job_list_add:
                setChushi(v);
                break;
            case R.id.linear_fushi_work_job_list_add:
                setFushi(v);
                break;
            case R.id.linear_luqu_work_job_list_add:
                setLuQu(v);
                break;
            case R.id.linear_job_work_record_add:
                // Opens the job list with a marker extra and request code 66. onActivityResult
                // reads the picked id and name back under that code.
                Intent i = new Intent(this,WorkJobManagerActivity.class);
                i.putExtra("PactOpenJob","PactOpenJob");
                startActivityForResult(i,66);
                break;
            default:
                break;
        }
    }

    private void setWorkJobList(String id,String user_name,String mobile,String time,String state) {
        // Both cached values must be non-empty. If either is empty, no request is made and the
        // form stays blank.
        String token = CacheUtils.getString(this, TOKEN, null);
        String work_id = CacheUtils.getString(this, WORKTEAMID, null);
        // Shows a loading dialog and hands it to the request call together with the id and state.
        if (!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(work_id))
        {
            //申请网络请求面试名单
            UrlRequestUtils.setWorkJobList(this,id,user_name,mobile,time,state, DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show());
        }
    }


    /**
     * The popup opens only while isLuQu is true, and each tap flips the flag. Taps therefore
     * alternate between opening the menu and just swapping the arrow icon. Dismissing the popup
     * sets the flag back to true and resets the arrow. setFushi, setChushi and setZhuangTai
     * follow the same pattern with their own flags, all starting true so that the first tap
     * opens the menu.
     */
    private void setLuQu(final View v) {
        if (isLuQu){
            isLuQu =false;
            pic_luqu.setImageResource(R.drawable.work_shouqi);
            //创建并显示popWindow
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_luqu, null);
            handleLogicLuQu(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isLuQu = true;
                            pic_luqu.setImageResource(R.drawable.work_xiala);
                        }
                    })
                    .create()
                    .showAsDropDown(text_luqu,0,20);
        }else {
            isLuQu =true;
            pic_luqu.setImageResource(R.drawable.work_xiala);
        }
    }
    /**
     * Binds one shared listener to the three menu items. A tap first dismisses the current popup,
     * whose onDismiss restores the arrow and the toggle flag, and then stores a code: item 1 gives
     * 1, item 2 gives 0 and item 3 gives 2.
     */
    private void handleLogicLuQu(View contentView) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_zhuangtai:
                        showLuQu = 1;
                        text_luqu.setText("录取");

                        break;

                    case R.id.menu2_zhuangtai:
                        showLuQu = 0;
                        text_luqu.setText("未录取");
                        break;
                    case R.id.menu3_zhuangtai:
                        showLuQu = 2;
                        text_luqu.setText("待定");

                        break;
                    default:
                        break;
                }
            }
        };
        // The same three item ids are bound in every menu layout, so the id alone does not tell
        // which menu was tapped; each menu gets its own listener instead.
        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
    }


    private void setFushi(final View v) {
        if (isFushi){
            isFushi =false;
            pic_fushi.setImageResource(R.drawable.work_shouqi);
            // Each opening inflates a fresh menu view and builds a new popup, so listeners never
            // carry over from one opening to the next.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_fushi, null);
            handleLogicFuShi(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isFushi = true;
                            pic_fushi.setImageResource(R.drawable.work_xiala);
                        }
                    })
                    .create()
                    .showAsDropDown(text_fushi,0,20);
        }else {
            isFushi =true;
            pic_fushi.setImageResource(R.drawable.work_xiala);
        }
    }

    /**
     * Same toggle pattern as setLuQu, anchored under text_chishu and swapping pic_chushi.
     */
    private void setChushi(final View v){
        if (isChuShi){
            isChuShi =false;
            pic_chushi.setImageResource(R.drawable.work_shouqi);
            //创建并显示popWindow
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_chushi, null);
            handleLogicChuShi(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isChuShi = true;
                            pic_chushi.setImageResource(R.drawable.work_xiala);
                        }
                    })
                    .create()
                    .showAsDropDown(text_chishu,0,20);
        }else {
            isChuShi =true;
            pic_chushi.setImageResource(R.drawable.work_xiala);

        }
    }

    /**
     * Same item-to-code map as the luqu menu (1, 0, 2), writing showFuShi and its label.
     */
    private void handleLogicFuShi(View contentView) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_zhuangtai:
                        showFuShi = 1;
                        text_fushi.setText("通过");

                        break;

                    case R.id.menu2_zhuangtai:
                        showFuShi = 0;
                        text_fushi.setText("未通过");
                        break;
                    case R.id.menu3_zhuangtai:
                        showFuShi = 2;
                        text_fushi.setText("未复试");

                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
    }
    /**
     * Writes showChuShi with the same 1, 0, 2 map. Code 2 reaches onEventMainThread's default case
     * when the details are shown again.
     */
    private void handleLogicChuShi(View contentView) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_zhuangtai:
                        showChuShi = 1;
                        text_chishu.setText("通过");

                        break;

                    case R.id.menu2_zhuangtai:
                        showChuShi = 0;
                        text_chishu.setText("未通过");
                        break;
                    case R.id.menu3_zhuangtai:
                        showChuShi = 2;
                        text_chishu.setText("未初试");

                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
    }

    /**
     * Same toggle pattern as the other pickers, but the arrow it swaps is checkbox_zhuangtai and
     * the popup is anchored under text_zhuangtai.
     */
    private void setZhuangTai(final View v){
        if (isZhuangTai){
            System.out.println("状态筛选展开了");
            isZhuangTai =false;
            checkbox_zhuangtai.setImageResource(R.drawable.work_shouqi);
            //创建并显示popWindow
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_pipei, null);
            handleLogiczhuangtai(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isZhuangTai = true;
                            checkbox_zhuangtai.setImageResource(R.drawable.work_xiala);
                        }
                    })
                    .create()
                    .showAsDropDown(text_zhuangtai,0,20);
        }else {
            System.out.println("状态筛收缩了");
            isZhuangTai =true;
            checkbox_zhuangtai.setImageResource(R.drawable.work_xiala);
        }
    }
    /**
     * Unlike the other menus, this one stores a label string in showContentZhuangTai rather than
     * an int code, and setCommit sends that string as it is.
     */
    private void handleLogiczhuangtai(View contentView) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_zhuangtai:
                        showContentZhuangTai = "低";
                        text_zhuangtai.setText(showContentZhuangTai);

                        break;

                    case R.id.menu2_zhuangtai:
                        showContentZhuangTai = "中";
                        text_zhuangtai.setText(showContentZhuangTai);
                        break;
                    case R.id.menu3_zhuangtai:
                        showContentZhuangTai = "高";
                        text_zhuangtai.setText(showContentZhuangTai);

                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
    }

    /**
     * The dialog callback receives the time and a longTimeChecked flag. Only the time is kept, and
     * it overwrites any loaded value.
     */
    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(
                        this, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isStartTime = time;
                        text_start_time.setText(isStartTime);
                    }
        });
            dateChooseWheelViewDialog.setDateDialogTitle("面试时间");
            dateChooseWheelViewDialog.showDateChooseDialog();
    }

    /**
     * Trims the text fields before sending. Nothing here checks them for emptiness, so empty
     * fields go out as empty strings. The picker fields go out as they stand, with null strings
     * and 0 codes if never set.
     */
    private void setCommit() {
        String user_name = edit_name.getText().toString().trim();
        String mobile = edit_phone.getText().toString().trim();
        String interview_address = edit_address.getText().toString().trim();
        String duration = edit_shichang.getText().toString().trim();
        String work_time = edit_year.getText().toString().trim();
        String token = CacheUtils.getString(this, TOKEN, null);
        // Only the token is checked here, not the work team id that setWorkJobList also requires.
        if (!TextUtils.isEmpty(token))//判断是否在登陆状态
        {
            // Edit mode sends interview_id and add mode sends an empty id. Apart from that, both
            // paths build identical requests with their own loading dialog.
            if (!TextUtils.isEmpty(editJobListAdd)){
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkJobListAdd(this, user_name,mobile, isStartTime, duration,interview_address, showContentZhuangTai, showChuShi,showFuShi,showLuQu, work_time, pactOpenJobId,interview_id,dialog);
            }else {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkJobListAdd(this, user_name,mobile, isStartTime, duration,interview_address, showContentZhuangTai, showChuShi,showFuShi,showLuQu, work_time, pactOpenJobId,"",dialog);

            }
        }else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the 66 used in onClick. resultCode is not examined, and a
        // return without data keeps the previous job choice.
        if (requestCode==66&&data!=null){
            pactOpenJobId = data.getStringExtra("PactOpenJobId");
            pactOpenJobName = data.getStringExtra("PactOpenJobName");
            text_job.setText(pactOpenJobName);
        }
    }

            @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView. Without it, EventBus would keep a reference to
        // the finished activity and keep delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
