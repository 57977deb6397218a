/*
 * Shows the warehouse list, supports a keyword search, and either returns a chosen warehouse to
 * the caller or opens it for editing. Each time the screen starts, onStart requests the full list
 * with an empty search, limit and page, and reads the EditChose extra. The result arrives through
 * the EventBus handler, which replaces wareHouerListData and builds a new adapter whose item
 * clicks come back to onMyItemClick. When EditChose is present, a tap ends the screen with the
 * warehouse id and name; otherwise it opens WorkWareHouseAddActivity in edit mode.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkWareHouerListAdapter;
import com.dalvevel.oa.event.WareHouerListEvent;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkWareHouseActivity extends Activity
        implements View.OnClickListener, WorkWareHouerListAdapter.OnMyItemClickListener {
    private ImageView pic_back_work, pic_add_kehu;
    /**
     * Preference key of the cached login token, which setWareHouerList requires before sending
     * anything.
     */
    private static final String TOKEN = "TOKEN";
    private TextView text_title_work, text_quxiao, text_search, text_pic_look;
    private RecyclerView myReView;
    private EditText edit_all_search;
    private WareHouerListData wareHouerListData;
    /**
     * Non-empty when the caller started this screen to pick a warehouse; it switches onMyItemClick
     * from editing to returning a result.
     */
    private String editChose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_ware_house);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        EventBus.getDefault().register(this);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        myReView = (RecyclerView) findViewById(R.id.myReView);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);
        edit_all_search = (EditText) findViewById(R.id.edit_all_search);
        text_search = (TextView) findViewById(R.id.text_search_frag_work);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
        text_pic_look = (TextView) findViewById(R.id.text_pic_look);


        // Tapping the search box reveals the search and cancel buttons; cancel hides them again
        // without clearing the typed text.
        edit_all_search.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_search.setOnClickListener(this);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("仓库");
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReView.setLayoutManager(linearLayoutManager);
    }

    @Subscribe
    public void onEventMainThread(WareHouerListEvent wareHouerListEvent) {
        // Replaced on every result, failures included, and read by position in onMyItemClick.
        wareHouerListData = (WareHouerListData) wareHouerListEvent.getObject();
        if (wareHouerListData.status > 0) {// 成功
            text_pic_look.setVisibility(View.GONE);
            myReView.setVisibility(View.VISIBLE);
            if (wareHouerListData.res != null) {
                WorkWareHouerListAdapter wareHouerListAdapter = new WorkWareHouerListAdapter(this,
                        wareHouerListData.res);
                myReView.setAdapter(wareHouerListAdapter);
                // Clicks are routed back to this activity, so positions index into the same res
                // list that built the adapter.
                wareHouerListAdapter.setOnMyItemClickListener(this);
            }
        } else {// 失败
            // A failed load swaps the list for the text_pic_look placeholder and does not show the
            // server message.
            text_pic_look.setVisibility(View.VISIBLE);
            myReView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:// 添加仓库
                Intent intent = new Intent(this, WorkWareHouseAddActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_all_search:
                text_quxiao.setVisibility(View.VISIBLE);
                text_search.setVisibility(View.VISIBLE);
                break;

            case R.id.text_search_frag_work:// 搜索
                String EditSearch = edit_all_search.getText().toString().trim();
                if (!TextUtils.isEmpty(EditSearch)) {
                    // Only the keyword is sent; limit and page stay empty, as in the initial load.
                    setWareHouerList(EditSearch, "", "");
                } else {
                    Toast.makeText(this, "请输入搜素内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_quxiao_frag_work:
                text_quxiao.setVisibility(View.GONE);
                text_search.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from adding or editing a warehouse reloads the full
        // list and drops any search result.
        setWareHouerList("", "", "");

        Intent intent = getIntent();
        editChose = intent.getStringExtra("EditChose");
    }

    private void setWareHouerList(String sou, String limit, String page) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog show = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWareHouerList(this, sou, limit, page, show);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 选择或编辑仓库
    @Override
    public void onMyItemClick(View view, int position) {
        if (!TextUtils.isEmpty(editChose)) {// 选择仓库
            Intent intent = new Intent();
            intent.putExtra("house_id", wareHouerListData.res.get(position).house_id);
            intent.putExtra("house_name", wareHouerListData.res.get(position).name);
            // The caller receives result code 3 with house_id and house_name for the picked
            // warehouse.
            setResult(3, intent);
            finish();
        } else {
            // Editing opens only for a loaded row with a non-empty house_id, which is passed to
            // WorkWareHouseAddActivity along with the EditHouse marker.
            if (wareHouerListData != null && !TextUtils.isEmpty(wareHouerListData.res.get(position).house_id)) {
                // 编辑仓库
                Intent intent = new Intent(this, WorkWareHouseAddActivity.class);
                intent.putExtra("EditHouse", "EditHouse");
                intent.putExtra("house_id", wareHouerListData.res.get(position).house_id);
                startActivity(intent);
            }
        }
    }
}
