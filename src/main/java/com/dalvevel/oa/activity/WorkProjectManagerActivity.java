/*
 * Shows the user's project list and lets it be narrowed by a search term or by a project group.
 * Requests go out through UrlRequestUtils with a loading dialog, and the replies come back as
 * EventBus events. The two onEventMainThread methods build list adapters from them and keep the
 * data that onItemClick later indexes by row position. Registration with EventBus happens in
 * initView and is undone in onDestroy, so replies reach this screen only between those calls.
 * onStart reloads the unfiltered list, and onClick switches which search, filter and group panels
 * are visible.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkNewGroupAdapter;
import com.dalvevel.oa.adapter.WorkProjectManagerAdpter;
import com.dalvevel.oa.event.WorkNewGroupEvent;
import com.dalvevel.oa.event.WorkProjectManagerEvent;
import com.dalvevel.oa.model.WorkNewGroupData;
import com.dalvevel.oa.model.WorkProjectManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkProjectManagerActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * Both lists send taps to onItemClick, which tells them apart by view id: listview holds
     * projects and listview_choose_group holds project groups.
     */
    private ListView listview,listview_choose_group;
    private TextView text_title_work,text_search,text_quxiao,text_pic_look,text_zone,text_hangye,
            text_group,text_finish;
    private ImageView pic_back_work,pic_add;
    private WorkProjectManagerData workProjectManagerData;
    private WorkProjectManagerAdpter myAdpter;
    private WorkNewGroupAdapter myAdapter_group;
    private WorkNewGroupData workNewGroupData;
    private EditText edit_all_search;
    /**
     * Panels shown and hidden by onClick: the plain search bar, the combined search and filter
     * bar, the filter options and the group chooser.
     */
    private LinearLayout linear_only_search,linear_search_and_shaixuan,
            linear_search,linear_shaixuan,linear_look_or_unlook,
            linear_look_choose;
    private View view_unlook;
    private RelativeLayout relative_wen_all;
    /**
     * Keys for values read through CacheUtils. A request is only sent when the stored value is
     * non-empty.
     */
    private static final String WORKTEAMID="WORKTEAMID";
    private static final String TOKEN="TOKEN";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义标题
        setContentView(R.layout.activity_work_project_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        // initView runs once from onCreate, and this registration is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add=(ImageView) findViewById(R.id.pic_add_kehu_work_title);
        listview=(ListView) findViewById(R.id.listview);
        relative_wen_all=(RelativeLayout)findViewById(R.id.relative_wen_all);
        linear_look_choose=(LinearLayout)findViewById(R.id.linear_look_choose);
        listview_choose_group=(ListView)findViewById(R.id.listview_choose_group);
        // A cache color hint of 0 and a divider height of 0 give the group list a transparent
        // scroll cache and no dividers; the project list below gets the same settings.
        listview_choose_group.setCacheColorHint(0);
        listview_choose_group.setDividerHeight(0);
        listview_choose_group.setOnItemClickListener(this);
        view_unlook=findViewById(R.id.view);
        edit_all_search=(EditText)findViewById(R.id.edit_all_search);
        text_search=(TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao=(TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look=(TextView) findViewById(R.id.text_pic_look);
        linear_only_search=(LinearLayout) findViewById(R.id.linear_only_search_all);
        linear_search_and_shaixuan=(LinearLayout) findViewById(R.id.linear_search_and_shaixuan_all);
        linear_search=(LinearLayout) findViewById(R.id.linear_search);
        linear_shaixuan=(LinearLayout) findViewById(R.id.linear_shaixuan);
        linear_look_or_unlook=(LinearLayout)findViewById(R.id.linear_look_or_unlook);
        text_zone=(TextView)findViewById(R.id.text_zone);
        text_finish=(TextView)findViewById(R.id.text_finish);
        linear_search.setOnClickListener(this);
        linear_shaixuan.setOnClickListener(this);
        view_unlook.setOnClickListener(this);
        text_zone.setOnClickListener(this);
        text_finish.setOnClickListener(this);
        text_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        edit_all_search.setOnClickListener(this);
        pic_back_work.setOnClickListener(this);
        // The add icon is made visible on this screen and opens WorkProjectAddActivity.
        pic_add.setVisibility(View.VISIBLE);
        pic_add.setOnClickListener(this);
        text_title_work.setText("项目管理");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }
    /**
     * 订阅项目列表Event
     */
    @Subscribe
    public void onEventMainThread(WorkProjectManagerEvent event) {
        // Each response replaces the stored data. One without a project list keeps the previous
        // list, so onItemClick indexes the list the shown rows were built from.
        WorkProjectManagerData previousData = workProjectManagerData;
        workProjectManagerData = (WorkProjectManagerData) event.getObject();
        if (workProjectManagerData.project == null && previousData != null) {
            workProjectManagerData.project = previousData.project;
        }
        System.out.println("获取项目列表list-get通知内容是：" + workProjectManagerData.msg);
        // A status above zero counts as success. Otherwise the list is hidden and text_pic_look is
        // shown in its place.
        if (workProjectManagerData.status > 0) {
            // Any result closes the group chooser, so a group pick ends with the filtered list
            // showing.
            linear_look_choose.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            text_pic_look.setVisibility(View.GONE);
            if (workProjectManagerData.project!=null) {
                // A new adapter is built for each successful reply instead of updating the old
                // one.
                myAdpter=new WorkProjectManagerAdpter(this,workProjectManagerData.project);
                listview.setAdapter(myAdpter);
            }
        } else {
            text_pic_look.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        // Views are told apart by id; ids with no case are ignored.
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_finish:
                // Closing the filter options brings relative_wen_all back and also closes the
                // group chooser.
                linear_look_or_unlook.setVisibility(View.GONE);
                relative_wen_all.setVisibility(View.VISIBLE);
                linear_look_choose.setVisibility(View.GONE);
                break;
            case R.id.text_zone:
                Intent intent_zone=new Intent(this,WorkNewGroupActivity.class);
                // The chooser panel opens at once, and its rows are filled when the
                // WorkNewGroupEvent reply arrives. The request is only made when a token is
                // cached, so without one the panel shows whatever groups were loaded before.
                linear_look_choose.setVisibility(View.VISIBLE);
                //加载分组列表
                if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
                    Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkNewGroup(this,"ProjectGroup","mylist",dialog);
                }
                break;
            case R.id.linear_search:
                linear_only_search.setVisibility(View.VISIBLE);
                linear_search_and_shaixuan.setVisibility(View.GONE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;
            case R.id.linear_shaixuan:
                linear_look_or_unlook.setVisibility(View.VISIBLE);
                relative_wen_all.setVisibility(View.GONE);
                break;
            // Tapping view_unlook closes the group chooser.
            case R.id.view:
                linear_look_choose.setVisibility(View.GONE);
                break;
            case R.id.text_search_frag_work:
                // The text is trimmed, so input of only spaces counts as empty and gets the toast.
                String search_content=edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(search_content)){
                    // The search is sent with an empty team id, so it is not combined with a group
                    // filter.
                    setRequsetProjectList(search_content,"");
                }else {
                    Toast.makeText(this,"请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_frag_work:
                // Cancel returns to the combined search and filter bar. It does not clear the text
                // or reload the list.
                linear_only_search.setVisibility(View.GONE);
                linear_search_and_shaixuan.setVisibility(View.VISIBLE);
                linear_look_or_unlook.setVisibility(View.GONE);
                break;

            case R.id.pic_add_kehu_work_title:
                Intent targetActivity=new Intent(this,WorkProjectAddActivity.class);
                startActivity(targetActivity);
                break;
            case R.id.edit_all_search:
                // Tapping the search field shows the search and cancel buttons.
                text_search.setVisibility(View.VISIBLE);
                text_quxiao.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 订阅分组Event
     */
    @Subscribe
    public void onEventMainThread(WorkNewGroupEvent event) {
        // The reply is also posted to other screens, so it is left as it is; the field keeps the
        // data the shown rows were built from.
        WorkNewGroupData data = (WorkNewGroupData) event.getObejct();
        System.out.println("获取new部门get通知内容是：" + data.msg);
        // On failure the server's msg is shown. A success with null res leaves the old adapter and
        // workNewGroupData in place.
        if (data.status > 0) {
            if (data.res != null) {
                workNewGroupData = data;
                myAdapter_group=new WorkNewGroupAdapter(this, workNewGroupData.res);
                listview_choose_group.setAdapter(myAdapter_group);
            }
        } else {
            Toast.makeText(this,data.msg, Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only request code 3 is handled. Its rsBuMenId extra is used as the team id filter
            // with an empty search, and a null result Intent is ignored.
            case 3:
                if (data!=null){
                    String zoneID = data.getStringExtra("rsBuMenId");
                    setRequsetProjectList("",zoneID);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a project added meanwhile shows. Empty search and empty team id
        // request the unfiltered project list.
        setRequsetProjectList("","");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sends the request only when both a token and a work team id are cached. Otherwise no dialog
     * opens and the shown list stays as it is. The loading dialog is passed along with the
     * request.
     */
    private void setRequsetProjectList(String search,String team_id) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))
                &&!TextUtils.isEmpty(CacheUtils.getString(this,WORKTEAMID,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkProjectManager(this,search,team_id,dialog);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dispatch is by the id of the list that was tapped.
        int ids=adapterView.getId();
        switch (ids){
            case R.id.listview:
                Intent targetActivity=new Intent(this,WorkInfoActivity.class);
                // The tapped position indexes workProjectManagerData.project. Its customer_id goes
                // out as the "id" extra, and "allList" is passed as a marker value.
                targetActivity.putExtra("id",workProjectManagerData.project.get(position).customer_id);
                targetActivity.putExtra("allList","allList");
                startActivity(targetActivity);
                break;
            case R.id.listview_choose_group:
                // The tapped group's team_id filters the project list, with an empty search.
                setRequsetProjectList("",workNewGroupData.res.get(position).team_id);
                break;
        }
    }
}
