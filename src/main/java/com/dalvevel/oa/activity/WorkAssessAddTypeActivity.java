/*
 * Runs a form for creating or editing an assessment template: a title, a total score, a note and a
 * list of content rows edited through WorkAddEditAssessAdapter. The form starts with one blank
 * row. When the EditAssess extra is non-empty, onStart requests the stored template, and the
 * RequestAssesssListTowEvent reply fills the fields and swaps in a new adapter over the returned
 * rows. Submitting turns the rows into JSON with Gson and sends them with the fields through
 * UrlRequestUtils.setWorkAssessAddType. A WorkAssessAddTypeEvent with a positive status closes the
 * screen. Registering with EventBus in initView and unregistering in onDestroy bound both
 * subscriptions to this activity's lifetime.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAddEditAssessAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RequestAssesssListTowEvent;
import com.dalvevel.oa.event.WorkAssessAddTypeEvent;
import com.dalvevel.oa.model.AddAssessBean;
import com.dalvevel.oa.model.RequestAssesssListData;
import com.dalvevel.oa.model.WorkAssessAddTypeData;
import com.dalvevel.oa.model.WorkAssessAddTypeData.AssessContent;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkAssessAddTypeActivity extends Activity implements View.OnClickListener{
    private ImageView pic_back;
    private TextView text_title, text_commit;
    private ListView listview_cantact;
    private static final String TOKEN = "TOKEN";
    /**
     * Both values are read again from the launching intent on every onStart. A non-empty
     * editAssess selects edit mode for the detail request and for setCommit.
     */
    private String editAssess, assess_id;
    private EditText edit_title, edit_zongfen, edit_beizhu;
    private RequestAssesssListData requestAssesssListData;
    /**
     * Replaced when the detail reply arrives. The row listeners and setCommit read contacts
     * through this field, so they always act on the adapter currently shown.
     */
    private WorkAddEditAssessAdapter myEditAdapter;
    /**
     * Set only once a token is found, so a start without a login leaves it false and a later
     * onStart tries the request again.
     */
    private boolean detailRequested;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_assess_add_type);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered before onStart can send any request, so replies can reach the two @Subscribe
        // methods below.
        EventBus.getDefault().register(this);
        pic_back = (ImageView)findViewById(R.id.pic_back_work);
        text_title = (TextView)findViewById(R.id.text_title_work);
        listview_cantact = (ListView)findViewById(R.id.listview_cantact);
        text_commit = (TextView)findViewById(R.id.text_commit_work_targer_add);
        edit_title = (EditText)findViewById(R.id.edit_title_work_assess_add_type);
        edit_zongfen = (EditText)findViewById(R.id.edit_zongfen_assess_add_type);
        edit_beizhu = (EditText)findViewById(R.id.edit_beizhu_assess_add_type);
        pic_back.setOnClickListener(this);
        text_title.setText("考核模板");
        listview_cantact.setCacheColorHint(0);
        listview_cantact.setDividerHeight(0);
        text_commit.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // One empty AssessContent gives a new template a row to fill in from the start; the delete
        // listener never lets the list drop below one row.
        ArrayList<AssessContent> contacts = new ArrayList<AssessContent>();
        AssessContent data = new AssessContent();
        contacts.add(data);
        myEditAdapter = new WorkAddEditAssessAdapter(this, contacts);
        listview_cantact.setAdapter(myEditAdapter);
        initAdapter();
    }

    private void initAdapter() {
        // 点击添加的监听
        myEditAdapter.setOnCantactAddListener(new WorkAddEditAssessAdapter.OnCantactAddListener() {
            @Override
            public void onClick(int position) {
                // 添加数据
                System.out.println("被添加位置是:" + position);
                // A blank row is always appended at the end; the clicked position is only logged.
                AssessContent content = new AssessContent();
                myEditAdapter.contacts.add(content);
                myEditAdapter.notifyDataSetChanged();
            }
        });
        myEditAdapter.setOnCantactDeleteListener(new WorkAddEditAssessAdapter.OnCantactDeleteListener() {
            @Override
            public void onClick(int position) {
                System.out.println("被移除位置是:" + position);
                // With one row left, a delete shows the toast and the list stays at size 1. With 3
                // rows, deleting position 1 leaves 2. notifyDataSetChanged runs in both branches.
                int listsize = myEditAdapter.contacts.size();
                if (listsize != 1) {
                    myEditAdapter.contacts.remove(position);
                } else {
                    Toast.makeText(WorkAssessAddTypeActivity.this, "至少有一组考核内容", Toast.LENGTH_SHORT).show();
                }
                myEditAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 添加模板(修改考核单类型)回调通知
     */
    @Subscribe
    public void onEventMainThread(WorkAssessAddTypeEvent event) {
        // A status above zero closes the form. Zero or below keeps it open with the entered data
        // and shows no message.
        ModelData data = (ModelData) event.getObejct();
        System.out.println("添加模板客户get通知内容是：" + data.msg);
        int status = data.status;
        if (status > 0) {
            finish();
        }
    }

    /**
     * 模板detail回调通知
     */
    @Subscribe
    public void onEventMainThread(RequestAssesssListTowEvent event) {
        WorkAssessAddTypeData requestData = (WorkAssessAddTypeData) event.getObject();
        System.out.println("模板detail-get通知内容是：" + requestData.msg);
        // A null res leaves the form and the current rows unchanged.
        if (requestData.res != null) {
            edit_title.setText(requestData.res.name);
            edit_zongfen.setText(requestData.res.total);
            edit_beizhu.setText(requestData.res.explain);
            if (requestData.res != null) {
                // The returned assess_content list becomes the adapter's rows and replaces the
                // initial blank row. Listeners are attached to this new instance because the
                // earlier ones were set on the old adapter.
                myEditAdapter = new WorkAddEditAssessAdapter(this, requestData.res.assess_content);
                listview_cantact.setAdapter(myEditAdapter);
                // 点击添加的监听
                myEditAdapter.setOnCantactAddListener(new WorkAddEditAssessAdapter.OnCantactAddListener() {
                    @Override
                    public void onClick(int position) {
                        // 添加数据
                        System.out.println("被添加位置是:" + position);
                        AssessContent content = new AssessContent();
                        myEditAdapter.contacts.add(content);
                        myEditAdapter.notifyDataSetChanged();
                    }
                });
                myEditAdapter.setOnCantactDeleteListener(new WorkAddEditAssessAdapter.OnCantactDeleteListener() {
                    @Override
                    public void onClick(int position) {
                        System.out.println("被移除位置是:" + position);
                        int listsize = myEditAdapter.contacts.size();
                        if (listsize != 1) {
                            myEditAdapter.contacts.remove(position);
                        } else {
                            Toast.makeText(WorkAssessAddTypeActivity.this, "至少有一组考核内容", Toast.LENGTH_SHORT).show();
                        }
                        myEditAdapter.notifyDataSetChanged();
                    }
                });
            }
            // initAdapter reads the field, which now holds the new adapter, so it sets the same
            // add and delete behaviour on that adapter again.
            initAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_commit_work_targer_add:  //提交
                setCommit();
                break;
        }
    }

    private void setCommit() {
        String title = edit_title.getText().toString().trim();   //名称
        String zongfen = edit_zongfen.getText().toString().trim();   //总分
        String beizhu = edit_beizhu.getText().toString().trim();   //备注

        // Each row becomes an AddAssessBean from target, target_explain, precent and content_id,
        // kept in list order. Blank rows are included; by default Gson leaves their null fields
        // out of the JSON.
        List<AddAssessBean> addList = new ArrayList<AddAssessBean>();
        if (myEditAdapter != null && myEditAdapter.contacts != null) {
            for (AssessContent contact : myEditAdapter.contacts) {
                String contactName = contact.target;
                String gzName = contact.target_explain;
                String percent = contact.precent;
                String spr_id = contact.content_id;
                AddAssessBean bean = new AddAssessBean(contactName, gzName, percent, spr_id);
                addList.add(bean);
            }
        }
        Gson gson = new Gson();
        String contactsJson = gson.toJson(addList);
        System.out.println(contactsJson);
        // The token is only checked for presence here; it is not passed to the request.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // In edit mode assess_id is sent so the request refers to the existing template.
            // Otherwise an empty id is sent for a new template.
            if (!TextUtils.isEmpty(editAssess)) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkAssessAddType(this, title, zongfen, beizhu, contactsJson, assess_id, dialog);   //修改提交
            } else {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkAssessAddType(this, title, zongfen, beizhu, contactsJson, "", dialog);   //添加提交
            }
        } else {
            Toast.makeText(WorkAssessAddTypeActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so no further events are delivered to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * onStart runs every time the screen becomes visible. In edit mode the detail is fetched only
     * once per activity instance, and its reply replaces the form fields and rows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Reading the extras here, not in onCreate, means they are refreshed on every start before
        // the edit-mode check.
        editAssess = intent.getStringExtra("EditAssess");
        assess_id = intent.getStringExtra("assess_id");
        //编辑进来的页面
        if (!TextUtils.isEmpty(editAssess) && !detailRequested) {
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                detailRequested = true;
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setOnRequestAssesssList(this, assess_id, dialog);
            } else {
                Toast.makeText(WorkAssessAddTypeActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
