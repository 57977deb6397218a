/*
 * Lists assessment forms for the category given by the type extra, which sets the title. The list
 * is requested with an empty search on every onStart, and the view shows the list or the
 * text_pic_look empty-state view depending on the reply's status. Tapping a row opens
 * WorkAssessListSecondActivity with that row's id. Holding a row asks for confirmation and sends a
 * delete request. The delete reply either removes the row locally or reloads the list. The add
 * icon in the title bar opens WorkAssessAddActivity.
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
import com.dalvevel.oa.adapter.WorkAssessListAdapter;
import com.dalvevel.oa.event.DeleteAssessDataEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAssessListEvent;
import com.dalvevel.oa.model.WorkAssessListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class WorkAssessListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private TextView text_title, text_quxiao, text_search, text_pic_look;
    private ImageView pic_back, pic_add_kehu;
    private ListView listview;
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Holds the last reply that had a non-null res. The click handlers index its res by list
     * position, which matches the adapter built over the same list.
     */
    private WorkAssessListData workAssessListData;
    private WorkAssessListAdapter myAdapter;
    /**
     * Taken from the intent in onStart and reused when a delete reply forces a reload.
     */
    private int type;
    /**
     * The position confirmed for deletion. The delete reply uses it to remove the row locally.
     */
    private int newPosition;
    /**
     * The row list that newPosition indexes, taken when the deletion is confirmed.
     */
    private List<WorkAssessListData.Res> deleteSourceList;
    private EditText edit_all_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_assess_list);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        text_title = (TextView)findViewById(R.id.text_title_work);
        pic_back = (ImageView)findViewById(R.id.pic_back_work);
        pic_add_kehu = (ImageView)findViewById(R.id.pic_add_kehu_work_title);
        listview = (ListView)findViewById(R.id.listview);
        edit_all_search = (EditText)findViewById(R.id.edit_all_search);
        text_search = (TextView)findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView)findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView)findViewById(R.id.text_pic_look);
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        pic_back.setOnClickListener(this);
        // The add icon is made visible here; onClick opens WorkAssessAddActivity from it.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
    }

    /**
     * 考核单列表回调通知
     */
    @Subscribe
    public void onEventMainThread(WorkAssessListEvent event) {
        WorkAssessListData reply = (WorkAssessListData) event.getObject();
        System.out.println("考核单list-get通知内容是：" + reply.msg);
        int status = reply.status;
        // A status above zero shows the list and hides text_pic_look; otherwise the reverse. When
        // the status is positive and res is null, the previous adapter stays in place.
        if (status > 0) {
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (reply.res != null) {
                // Only a reply with rows replaces workAssessListData. Each such reload therefore
                // brings a new list, which the delete handler's identity check against
                // deleteSourceList detects.
                workAssessListData = reply;
                myAdapter = new WorkAssessListAdapter(this, workAssessListData.res);
                listview.setAdapter(myAdapter);
            }
        } else {
            listview.setVisibility(View.GONE);
            text_pic_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除回调通知
     */
    @Subscribe
    public void onEventMainThread(DeleteAssessDataEvent event) {
        ModelData data = (ModelData) event.getObject();
        int status = data.status;
        if (status > 0) {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
            // The row is removed locally when newPosition still indexes the same list. If the
            // list was reloaded between the confirmation and the reply, it is requested again.
            if (workAssessListData != null && workAssessListData.res != null
                    && workAssessListData.res == deleteSourceList) {
                workAssessListData.res.remove(newPosition);
                myAdapter.notifyDataSetChanged();
            } else {
                setRequestAssessList("", type);
            }
        } else {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:   //添加考核
                Intent wantToAssess = new Intent(WorkAssessListActivity.this, WorkAssessAddActivity.class);
                startActivity(wantToAssess);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. For 0 or any value other than 1 to 3 the title
        // keeps its previous text, but the request is still sent with that type.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 1:
                text_title.setText("我发起的");
                break;
            case 2:
                text_title.setText("抄送我的");
                break;
            case 3:
                text_title.setText("我考评的");
                break;
        }
        // This runs on every start, so coming back from the add screen loads the list again.
        setRequestAssessList("", type);
    }

    private void setRequestAssessList(String search, int type) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkAssessList(this, search, type, dialog);
        } else {
            Toast.makeText(WorkAssessListActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(WorkAssessListActivity.this, WorkAssessListSecondActivity.class);
        // The position indexes res directly because the adapter was built over that same list.
        intent.putExtra("id", workAssessListData.res.get(position).id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The confirmation dialog shows the held row's title as its message.
        DialogUIUtils.showMdAlert(this, "是否删除", workAssessListData.res.get(position).title, new DialogUIListener() {
            @Override
            public void onPositive() {
                // Recorded only on confirmation, so cancelling leaves the earlier values. Saving
                // the list reference lets the delete reply check that newPosition still refers to
                // this list.
                newPosition = position;
                deleteSourceList = workAssessListData.res;
                setDeleteAssessData(position);
            }

            @Override
            public void onNegative() {
            }
        }).show();
        // Returning true consumes the long press, so Android does not also deliver an item click
        // for it.
        return true;
    }

    /**
     * The id is read from the current list at the given position when the request is built.
     */
    public void setDeleteAssessData(int position) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setDeleteAssessData(this, workAssessListData.res.get(position).id, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
