/*
 * Lists customers fetched from the server so the user can pick one to link to a project, and
 * returns the pick to the caller. On each start with a cached token it shows a loading dialog and
 * calls UrlRequestUtils.setProjectAddcust. A ProjectAddcustEvent on the EventBus then supplies the
 * list, which is kept in projectAddcustData and shown through WorkProjectAddCustAdapter. Tapping a
 * row returns that row's name and customer_id as strings with result code 4 and closes the
 * activity.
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
import com.dalvevel.oa.adapter.WorkProjectAddCustAdapter;
import com.dalvevel.oa.event.ProjectAddcustEvent;
import com.dalvevel.oa.model.ProjectAddcustData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**添加（或编辑） 项目的时候所要关联的客户列表
 *
 */

public class WorkProjectAddCustActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ImageView pic_back_work;
    private TextView frag_work_title;
    private ListView listview;
    private ProjectAddcustData projectAddcustData;
    private WorkProjectAddCustAdapter myAdapter;
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cantact_quyu);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered before onStart sends the request; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        frag_work_title = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) findViewById(R.id.listview);
        pic_back_work.setOnClickListener(this);
        frag_work_title.setText("选择客户");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(ProjectAddcustEvent event) {
        ProjectAddcustData data = (ProjectAddcustData) event.getObject();
        if (data.status > 0) {
            System.out.println("获取客户列表get通知内容是：" + data.msg);
            if (data.customerList != null) {
                // Kept so onItemClick reads from the same customerList the adapter is built from;
                // a failure or a null list leaves any earlier list shown.
                projectAddcustData = data;
                myAdapter = new WorkProjectAddCustAdapter(WorkProjectAddCustActivity.this, projectAddcustData.customerList);
                listview.setAdapter(myAdapter);
            }
        } else {
            Toast.makeText(WorkProjectAddCustActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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
        // Runs on every start, so coming back to this screen reloads the list; with no token
        // nothing is requested.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog pDialog = DialogUIUtils.showLoading(WorkProjectAddCustActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setProjectAddcust(WorkProjectAddCustActivity.this, pDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent rIntent=new Intent();
        // Prefixing "" turns each value into a String, so a customer_id of 12 becomes "12" and a
        // null field becomes the text "null".
        rIntent.putExtra("customer_name",""+projectAddcustData.customerList.get(position).name);
        rIntent.putExtra("customer_id",""+projectAddcustData.customerList.get(position).customer_id);
        // Result code 4 is what WorkProjectAddCustActivity returns, but WorkProjectAddActivity
        // checks only its request code 4 and non-null data.
        setResult(4,rIntent);
        finish();
    }
}
