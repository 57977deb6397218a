/*
 * Builds and submits a new performance assessment. The user enters a title, picks a cycle from a
 * popup menu, picks start and end dates, chooses assessors and assessment targets in
 * CantactLookActivity, and ticks templates in a list loaded from the server. Server replies come
 * back as EventBus events registered in initView: the template list, the result of deleting a
 * template, and the result of the submit, which closes the screen on success. Picked people arrive
 * through onActivityResult under request codes 5 and 4, and setCommit reads all of this state to
 * build the request.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.RequestAssesssListAdapter;
import com.dalvevel.oa.adapter.WorkAssessEditAdapter;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.DeleteAssessAddDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RequestAssesssListEvent;
import com.dalvevel.oa.event.WorkAssessAddEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.RequestAssesssListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加绩效考核
 */
public class WorkAssessAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    private TextView text_title,text_zhouqi,text_start_time,text_end_time,text_dengji_china,text_commit;
    private ImageView pic_back,pic_dengji_china;
    private RelativeLayout relative_shenppi,relative_chaosong,relative_kaohe;
    private ListView listview_shenppi,listview_chaosong,listview_kaohe_list;
    private WorkAssessEditAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    private LinearLayout linear_star_time,linear_end_time,linear_zhouqi;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Scratch list rebuilt on every commit from the ticked templates; each entry is a fresh
     * CantactBean copied from the adapter's map.
     */
    private ArrayList<CantactBean> arr;
    private static final String TOKEN ="TOKEN";
    private EditText edit_title;
    private static final String WORKTEAMID ="WORKTEAMID";
    /**
     * Date strings from the pickers; each stays null until its dialog returns a time, and it is
     * sent as it stands.
     */
    private String isStartTime,isEndTime;
    private boolean isChina = true;
    private JSONObject jsonChaoSong;
    private JSONObject jsonShenPi;
    /**
     * Assessors returned under request code 5; null until the first return, after which tapping
     * one of its rows removes that person.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private ArrayList<CantactBean> arr_shenpi_person_last;
    /**
     * Cycle code sent to the server: 0 until a menu item is picked, then 1 for 周 up to 5 for 一年.
     */
    private int showContentChina;
    /**
     * Assessment targets returned under request code 4, handled the same way as arr_shenpi.
     */
    private ArrayList<CantactBean> arr_chaosong;
    private RequestAssesssListAdapter myAdapter;
    private RequestAssesssListData requestAssesssListData;
    /**
     * Position confirmed in the delete dialog, kept so the delete reply knows which row to drop.
     */
    private int newPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_assess_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView)findViewById(R.id.pic_back_work);
        text_title = (TextView)findViewById(R.id.text_title_work);
        relative_kaohe = (RelativeLayout)findViewById(R.id.relative_kaohe_list);
        listview_kaohe_list = (ListView)findViewById(R.id.listview_kaohe_list);
        edit_title = (EditText) findViewById(R.id.edit_title_work_assess_add);
        text_commit = (TextView)findViewById(R.id.text_commit_work_targer_add);
        linear_zhouqi = (LinearLayout) findViewById(R.id.linear_zhouqi_work_train_add);
        pic_dengji_china = (ImageView) findViewById(R.id.pic_dengji_china);
        text_dengji_china = (TextView) findViewById(R.id.text_zhouqi_work_train_add);
        pic_dengji_china.setImageResource(R.drawable.work_xiala);
        linear_star_time = (LinearLayout) findViewById(R.id.linear_star_time_work_targer_add);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_targer_add);
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_targer_add);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_targer_add);
        linear_star_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);

        relative_shenppi = (RelativeLayout)findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView)findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong = (RelativeLayout)findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView)findViewById(R.id.listview_chaosong_work_qing_jiag);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);

        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);

        // setCommit replaces this object before sending, so this first instance never reaches a
        // request.
        jsonChaoSong = new JSONObject();

        pic_back.setOnClickListener(this);
        relative_kaohe.setOnClickListener(this);
        listview_kaohe_list.setCacheColorHint(0);
        listview_kaohe_list.setDividerHeight(0);
        listview_kaohe_list.setOnItemClickListener(this);
        // A long press deletes a template, while a plain tap opens it for editing (see
        // onItemClick).
        listview_kaohe_list.setOnItemLongClickListener(this);

        text_title.setText("绩效考核");
        text_commit.setOnClickListener(this);
       linear_zhouqi.setOnClickListener(this);
        arr = new ArrayList<>();
        arr_shenpi_person_last = new ArrayList<>();
    }

    @Subscribe
    public void onEventMainThread(RequestAssesssListEvent event) {
        RequestAssesssListData reply = (RequestAssesssListData) event.getObject();
        System.out.println("模板list-get通知内容是："+reply.msg);
        // Replies with a null res are ignored; otherwise each reply builds a new adapter rather
        // than updating the old one.
        if (reply.res !=null){
            requestAssesssListData = reply;
            // The first reply finds no adapter and starts from an empty map. For example, with
            // templates A and B ticked and a new list holding A and C, only A stays ticked.
            Map<String, CantactBean> ticked = myAdapter == null ? new HashMap<String, CantactBean>() : myAdapter.getMyMap();
            myAdapter = new RequestAssesssListAdapter(this,requestAssesssListData.res);
            // Templates ticked before the list came back stay ticked while they are still listed.
            for (RequestAssesssListData.Res res : requestAssesssListData.res) {
                if (ticked.containsKey(res.assess_id)) {
                    myAdapter.getMyMap().put(res.assess_id, ticked.get(res.assess_id));
                }
            }
            listview_kaohe_list.setAdapter(myAdapter);
        }

    }
    @Subscribe
    public void onEventMainThread(DeleteAssessAddDataEvent event) {
        ModelData object = (ModelData) event.getObject();
        if (object.status>0){
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
            // Removes the entry at the position saved when the delete was confirmed, then asks the
            // adapter to redraw.
            requestAssesssListData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(WorkAssessAddEvent event) {
        ModelData data = (ModelData) event.getObejct();
        System.out.println("添加绩效考核get通知内容是："+data.msg);
        // Only success closes the screen; on failure nothing is shown and the form stays filled
        // in.
        if (data.status>0){
          finish();
        }
    }
    private void onRequestAssesssList() {
        // A non-empty token cached under TOKEN counts as logged in; the same check guards each of
        // the three requests this class sends.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setOnRequestAssesssList(this,"",dialog);
        }else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_kaohe_list:
                // The header tap opens the template editor without the EditAssess extra that
                // onItemClick adds for editing; onStart reloads the list on return.
                startActivity(new Intent(this,WorkAssessAddTypeActivity.class));
                break;
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_zhouqi_work_train_add:
                setDengJiChina();
                break;
            case R.id.relative_shenppi_work_qing_jiag:
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;
            case R.id.linear_star_time_work_targer_add:
                setStartTime();
                break;
            case R.id.linear_end_time_work_targer_add:
                setEndTime();
                break;
            case R.id.text_commit_work_targer_add:
                setCommit();
                break;

        }
    }
    /**
     * isChina tracks whether the next tap opens or closes the popup. Picking a menu item dismisses
     * the popup and sets isChina back to true, so the following tap opens it again.
     */
    private void setDengJiChina() {
        if (isChina){
            pic_dengji_china.setImageResource(R.drawable.work_shouqi);
            isChina = false;
            // The popup view is inflated anew on each open, and handleLogic wires its five items
            // before it is shown.
            View view = LayoutInflater.from(this).inflate(R.layout.pop_menu_zhouqi, null);
            handleLogic(view);
            // The popup is anchored below the cycle label and shifted 20 pixels down.
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    })
                    .create()
                    .showAsDropDown(text_dengji_china,0,20);


        }else {
            mCustomPopWindow.dissmiss();
            pic_dengji_china.setImageResource(R.drawable.work_xiala);
            isChina = true;
        }


    }
    private void handleLogic(View contentView) {
        // One listener serves all five items: it closes the popup, resets isChina and, by item id,
        // stores the cycle code and shows its label; for example, menu3 sets showContentChina to 3
        // and the label to 季度.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                isChina = true;
                switch (v.getId()){
                    case R.id.menu1:
                        showContentChina = 1;
                        text_dengji_china.setText("周");
                        pic_dengji_china.setImageResource(R.drawable.work_xiala);
                        break;
                    case R.id.menu2:
                        showContentChina = 2;
                        text_dengji_china.setText("月");
                        pic_dengji_china.setImageResource(R.drawable.work_xiala);
                        break;
                    case R.id.menu3:
                        showContentChina = 3;
                        text_dengji_china.setText("季度");
                        pic_dengji_china.setImageResource(R.drawable.work_xiala);
                        break;
                    case R.id.menu4:
                        showContentChina = 4;
                        text_dengji_china.setText("半年");
                        pic_dengji_china.setImageResource(R.drawable.work_xiala);
                        break;
                    case R.id.menu5:
                        showContentChina = 5;
                        text_dengji_china.setText("一年");
                        pic_dengji_china.setImageResource(R.drawable.work_xiala);
                        break;
                    default:
                        break;
                }
            }
        };

        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4).setOnClickListener(listener);
        contentView.findViewById(R.id.menu5).setOnClickListener(listener);
    }
    private void setChaoSongActivity() {
        // Request code 4 and the RsQinJiaChaoSong flag mark this pick as targets; the team id
        // cached under WORKTEAMID is passed along.
        Intent intent = new Intent(this,CantactLookActivity.class);
        intent.putExtra("RsQinJiaChaoSong","RsQinJiaChaoSong");
        intent.putExtra("teamId",CacheUtils.getString(this,WORKTEAMID,null));
        startActivityForResult(intent,4);
    }
    private void setShenPiActivity() {
        // Uses the same picker as setChaoSongActivity, but flagged RsQinJiaShenPi and sent under
        // request code 5, for assessors.
        Intent intent = new Intent(this,CantactLookActivity.class);
        intent.putExtra("teamId",CacheUtils.getString(this,WORKTEAMID,null));
        intent.putExtra("RsQinJiaShenPi","RsQinJiaShenPi");
        startActivityForResult(intent,5);
    }
    private void setStartTime() {
        // Each call builds a new dialog, and its callback stores the chosen string both for
        // submission and for display; the longTimeLimt flag is not used.
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time,boolean longTimeLimt) {
                        isStartTime=time;
                        text_start_time.setText(time);
                    }
                });

        dateChooseDialog.setDateDialogTitle("开始时间");
        dateChooseDialog.showDateChooseDialog();

    }
    private void setEndTime() {
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time,boolean longTimeLimt) {
                isEndTime=time;
                text_end_time.setText(time);
            }
        });
        dateChooseDialog.setDateDialogTitle("结束时间");
        dateChooseDialog.showDateChooseDialog();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null the earlier selection and adapter are kept; otherwise the returned
        // list replaces the selection and gets a new adapter.
        if (requestCode == 5 && data != null){
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            myAdapter_sp = new WorkAssessEditAdapter(this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null){
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs = new WorkCreateTeamAdapter(this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
    }
    private void setCommit() {
        Map<String, String> map;
        String trim = edit_title.getText().toString().trim();
        // myAdapter exists only after a template list reply, so this stops a commit before any
        // templates have loaded.
        if (myAdapter == null){
            Toast.makeText(this, "请先添加考核模板", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, CantactBean> myMap = myAdapter.getMyMap();
        // map is local to one commit, and the JSON objects and arr are reset here, so a second
        // commit after a failed one carries no old entries.
        map = new HashMap<>();
        map.clear();
        jsonShenPi = new JSONObject();
        jsonChaoSong = new JSONObject();
        arr.clear();
        // Copies each ticked template out of the adapter's map into arr, keeping only its name,
        // phone and id.
        for (CantactBean cantactBean : myMap.values()) {
            CantactBean cantactBean_1= new CantactBean(cantactBean.getName(),cantactBean.getPhone(),cantactBean.getId());
            arr.add(cantactBean_1);
        }
        if (arr.isEmpty()){
            Toast.makeText(this, "请填选择考核模板", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in the order templates, assessors, targets, and the first failing one shows
        // its message and stops the commit. An empty list, left after tapping every person away,
        // passes the null check.
        if (arr_shenpi == null){
            Toast.makeText(this, "请填选择考核人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_chaosong == null){
            Toast.makeText(this, "请填选择考核对象", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assessor ids map to their scores, and a repeated id keeps the last score. For example,
        // ids 7 and 9 with scores 60 and 40 give a JSON object holding 7→60 and 9→40.
        for (int i=0;i<arr_shenpi.size();i++){
            Log.e("考评人","占比是：" +  arr_shenpi.get(i).getScore()+",uid="+arr_shenpi.get(i).getId());
            map.put(arr_shenpi.get(i).getId(), arr_shenpi.get(i).getScore());
        }
        Set<String> strings = map.keySet();
        for (String key : strings) {
            String value= map.get(key);
            try {
                jsonShenPi.put(key,value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Targets are keyed by phone with the id as value, so two targets sharing a phone leave
        // only the later id.
        for (CantactBean cantactBean : arr_chaosong) {
            try {
                jsonChaoSong.put(cantactBean.getPhone(),cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // showContentChina is sent as text, for example "2" for 月. Only the first copied
            // template's phone value goes into the request, taken in the iteration order of the
            // adapter's map.
            UrlRequestUtils.setWorkAssessAdd(this,trim,showContentChina+"",isStartTime,isEndTime,arr.get(0).getPhone(),jsonShenPi,jsonChaoSong,dialog);
        }else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.listview_shenppi_work_qing_jiag:
                // A tap on an assessor or target row removes that person at once.
                arr_shenpi.remove(position);
                myAdapter_sp.notifyDataSetChanged();
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
                break;
            // A tap on a template row opens the editor with the EditAssess extra and that row's
            // assess_id.
            case R.id.listview_kaohe_list:
                Intent intent = new Intent(this,WorkAssessAddTypeActivity.class);
                intent.putExtra("EditAssess","EditAssess");
                intent.putExtra("assess_id",requestAssesssListData.res.get(position).assess_id);
                startActivity(intent);
                break;
        }

    }

    /**
     * Runs on every return to the screen, so templates added or edited in
     * WorkAssessAddTypeActivity show up after coming back; each reply replaces the adapter and
     * keeps what was ticked.
     */
    @Override
    protected void onStart() {
        super.onStart();
        onRequestAssesssList();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The confirmation shows the template's name, and only the positive button starts the
        // delete.
        DialogUIUtils.showMdAlert(this, "是否删除", requestAssesssListData.res.get(position).name, new DialogUIListener() {
            @Override
            public void onPositive() {
                        newPosition = position;
                      setDeleteAssessAddData(position);
                    }

            @Override
            public void onNegative() {

            }
        }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
    public void setDeleteAssessAddData(int position) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // The server is sent the assess_id at position; the row itself is removed only when
            // the DeleteAssessAddDataEvent reply reports success.
            UrlRequestUtils.setDeleteAssessAddData(this,requestAssesssListData.res.get(position).assess_id,dialog);
        }else {
           Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
