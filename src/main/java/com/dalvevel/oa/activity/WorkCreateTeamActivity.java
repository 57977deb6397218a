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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.CreatTeamEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CreatTeamData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Company creation form. It gathers a name, a head count from WorkCreatTeamNumActivity (request 1)
 * and members from CantactAddActivity (request 2), submits through UserRequestUtils, and closes
 * when CreatTeamEvent reports success.
 */
public class WorkCreateTeamActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TOKEN = "TOKEN";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private LinearLayout linear_next;
    private EditText edit_team_name;
    private TextView text_create, text_people_number;
    private ImageView pic_add;
    private String number;
    private RelativeLayout relative_add_team;
    private ListView listview;
    private ArrayList<CantactBean> arr_list_cantact;
    private JSONObject jsonObject;
    private WorkCreateTeamAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_create_team);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        linear_next = (LinearLayout) findViewById(R.id.linear_create_team_next);
        edit_team_name = (EditText) findViewById(R.id.edit_team_name_work_create_team);
        pic_add = (ImageView) findViewById(R.id.pic_add_work_create_team);
        text_create = (TextView) findViewById(R.id.text_create_work_create_team);
        text_people_number = (TextView) findViewById(R.id.text_people_number_create_team_next);
        relative_add_team = (RelativeLayout) findViewById(R.id.relative_add_team);
        listview = (ListView) findViewById(R.id.listview);
        pic_back_work.setOnClickListener(this);
        linear_next.setOnClickListener(this);
        text_create.setOnClickListener(this);
        pic_add.setOnClickListener(this);
        relative_add_team.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);

        text_title_work.setText("创建公司");
        // Created here; each submit starts again with a fresh object.
        jsonObject = new JSONObject();
    }

    @Subscribe
    public void onEventMainThread(CreatTeamEvent event) {
        CreatTeamData creatTeamData = (CreatTeamData) event.getObject();
        // A status above zero closes the form. Zero or below keeps it open so the user can try
        // again.
        if (creatTeamData.status > 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_create_team_next:
                startActivityForResult(new Intent(this, WorkCreatTeamNumActivity.class), 1);
                break;
            case R.id.relative_add_team:
                Intent intent1 = new Intent(this, CantactAddActivity.class);
                intent1.putExtra("creatTeam", "creatTeam");
                startActivityForResult(intent1, 2);
                break;
            case R.id.text_create_work_create_team:
                if (!TextUtils.isEmpty(CacheUtils.getString(WorkCreateTeamActivity.this, TOKEN, null))) {
                    setCreatTeam();
                } else {
                    Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The head-count answer is recognised by result code 1, not by request code. An empty
        // number keeps the text already shown.
        if (resultCode == 1 && data != null) {
            number = data.getStringExtra("number");
            if (!TextUtils.isEmpty(number)) {
                System.out.println("返回人数规模是：" + number);
                text_people_number.setText(number);
            }
        }
        // A returned contact list replaces the earlier selection entirely.
        if (requestCode == 2 && data != null) {
            arr_list_cantact = (ArrayList<CantactBean>) data.getSerializableExtra("CantcactList");
            if (arr_list_cantact != null) {
                myAdapter = new WorkCreateTeamAdapter(this, arr_list_cantact);
                listview.setAdapter(myAdapter);
            }

        }
    }

    private void setCreatTeam() {
        String team_name = edit_team_name.getText().toString().trim();
        if (TextUtils.isEmpty(team_name)) {
            Toast.makeText(this, "请输入团队名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请选择人员规模", Toast.LENGTH_SHORT).show();
        } else {
            // At least two members are needed, which matches the toast below.
            if (arr_list_cantact != null && arr_list_cantact.size() > 1) {
                jsonObject = new JSONObject();
                for (CantactBean c : arr_list_cantact) {
                    try {
                        // Members are keyed by name, so two contacts with the same name become one
                        // entry and the later phone wins.
                        jsonObject.put(c.getName(), c.getPhone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                System.out.println("创建团队人员是：" + jsonObject.toString());
                // The dialog is passed to the request rather than closed here.
                final Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UserRequestUtils.setCreatTeam(this, team_name, number, jsonObject, dialog);
            } else {
                Toast.makeText(this, "至少选择2人才可以创建团队", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the row from the backing list, so the next submit uses the shorter list.
        arr_list_cantact.remove(position);

        myAdapter.notifyDataSetChanged();
    }
}
