/*
 * Lists records fetched from the server, with search, add, edit on tap and delete on long press.
 * Requests go through UrlRequestUtils with a loading dialog. A WorkRecordManagerEvent reply
 * rebuilds the list and sets the add button's visibility from auth_level. A DeleteRecordDataEvent
 * reply removes the row saved in newPosition. onStart reloads the full list each time, and the
 * EventBus registration lasts from initView to onDestroy.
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
import com.dou361.dialogui.listener.DialogUIListener;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkRecordManagerAdapter;
import com.dalvevel.oa.event.DeleteRecordDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkRecordManagerEvent;
import com.dalvevel.oa.model.WorkRecordManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkRecordManagerActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    private ImageView pic_back_work,pic_add;
    private TextView text_title_work,text_search,text_quxiao,text_pic_look;
    private ListView listview;
    private WorkRecordManagerAdapter myAdapter;
    private WorkRecordManagerData workRecordManagerData;
    private EditText edit_all_search;
    private static final String WORKTEAMID="WORKTEAMID";
    private static final String TOKEN="TOKEN";
    /**
     * Row position of the last delete request. It is set just before the request is sent, so the
     * reply handler knows which row to drop.
     */
    private int newPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义标题
        setContentView(R.layout.activity_work_record);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add=(ImageView) findViewById(R.id.pic_add_kehu_work_title);
        listview=(ListView) findViewById(R.id.listview);
        edit_all_search=(EditText)findViewById(R.id.edit_all_search);
        text_search=(TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao=(TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look=(TextView) findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        text_title_work.setText("档案管理");
        pic_back_work.setOnClickListener(this);
        pic_add.setOnClickListener(this);
        pic_add.setVisibility(View.VISIBLE);
        pic_add.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }
    /**
     * 订阅档案列表Event
     */
    @Subscribe
    public void onEventMainThread(WorkRecordManagerEvent event) {
        workRecordManagerData = (WorkRecordManagerData) event.getObject();
        System.out.println("档案list-get通知内容是：" + workRecordManagerData.msg);
        if (workRecordManagerData.status > 0) {
            // Only an auth_level of 1 shows the add button. This is checked for both success and
            // failure replies.
            if (workRecordManagerData.auth_level==1){
                pic_add.setVisibility(View.VISIBLE);
            }else {
                pic_add.setVisibility(View.GONE);
            }
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            // A null res keeps the previous adapter while the list is made visible.
            if (workRecordManagerData.res!=null) {
                myAdapter=new WorkRecordManagerAdapter(this, workRecordManagerData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
            if (workRecordManagerData.auth_level==1){
                pic_add.setVisibility(View.VISIBLE);
            }else {
                pic_add.setVisibility(View.GONE);
            }
        }

    }
    @Subscribe
    public void onEventMainThread(DeleteRecordDataEvent event) {
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
            // The row at newPosition is removed from the stored list, and the adapter is told to
            // redraw.
            workRecordManagerData.res.remove(newPosition);
            myAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_search_frag_work:
                String search_content=edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search_content)){
                    // The search goes out with an empty department id, so it is not filtered by
                    // department.
                    setRequestRecordList("",search_content);
                }else {
                    Toast.makeText(this,"请输入搜素内容", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.pic_add_kehu_work_title:
                Intent targetActivity=new Intent(this,WorkRecordAddActivity.class);
                startActivity(targetActivity);
                break;
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;
            case R.id.text_quxiao_frag_work:
                // Cancel only hides the two buttons. It neither clears the text nor reloads the
                // list.
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // An empty department and an empty search request the whole list. Because this runs on
        // every start, a record added or edited in WorkRecordAddActivity shows on return.
        setRequestRecordList("","");
    }
    /**
     * Department id comes first and the search text second. The request is sent only when both a
     * token and a work team id are cached.
     */
    private void setRequestRecordList(String department_id, String search) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))
                &&!TextUtils.isEmpty(CacheUtils.getString(this,WORKTEAMID,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkRecordManager(this,department_id,search,dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a reply with a non-null res has arrived.
        if (workRecordManagerData.res == null) {
            return;
        }
        Intent intent=new Intent(this,WorkRecordAddActivity.class);
        // The EditRecord marker and file_id open the add screen to edit an existing record.
        intent.putExtra("EditRecord","EditRecord");
        intent.putExtra("RecordId",workRecordManagerData.res.get(position).file_id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The confirmation shows the row's user_name. Returning true consumes the long press, so
        // no item click follows it.
        if (workRecordManagerData.res!= null) {
            DialogUIUtils.showMdAlert(this, "是否删除", workRecordManagerData.res.get(position).user_name, new DialogUIListener() {

                @Override
                public void onPositive() {
                    // Permission is checked after the user confirms: only auth_level 1 may delete,
                    // and anyone else gets a toast.
                    if (workRecordManagerData.auth_level==1){
                        setDeletePosition(position);
                    }else {
                        Toast.makeText(WorkRecordManagerActivity.this,"权限不足", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onNegative() {

                }
            }).show();
        }
        return true;
    }
    private void setDeletePosition(int position) {
        // Deleting needs only a cached token; without one a not-logged-in toast is shown.
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
           // The position is saved before the request is sent, so the DeleteRecordDataEvent
           // handler removes that row.
           newPosition=position;
           Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
           UrlRequestUtils.setDeleteRecordData(this, workRecordManagerData.res.get(position).file_id,dialog);
        }else {
            Toast.makeText(this,"你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
