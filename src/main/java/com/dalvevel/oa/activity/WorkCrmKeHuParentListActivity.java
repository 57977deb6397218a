/*
 * Shows the current work team's customer list, lets the user filter it by one of three looks, open
 * a customer, or add one. Every onStart and every filter pick sends a request with the look, an
 * empty string and the cached WORKTEAMID, but only when a TOKEN is cached. The list changes only
 * when a CrmKeHuParentListEvent reaches onEventMainThread. That handler stores the data in
 * crmKeHuParentListData and builds a new adapter, and onItemClick then indexes that data by
 * position. The EventBus register call in initView must stay paired with the unregister call in
 * onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCrmKeHuParentListAdapter;
import com.dalvevel.oa.event.CrmKeHuParentListEvent;
import com.dalvevel.oa.model.CrmKeHuParentListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * crm客户列表
 */
public class WorkCrmKeHuParentListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Cache key of the login token; when its value is empty or missing, every list request is
     * skipped.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Cache key of the current work team id, which is sent with each list request.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ListView listview;
    private ImageView pic_add_kehu;
    private WorkCrmKeHuParentListAdapter myAdapter;
    private LinearLayout lienar_xiala;
    /**
     * True means the filter panel is hidden, so the next tap on lienar_xiala opens it. The field
     * starts false, so the first setCheck call takes the collapse branch.
     */
    private boolean isCheck;
    private RelativeLayout relative_look;
    private TextView text_all_look, text_my_look, text_other_look;
    private ImageView pic_xiala;
    /**
     * Data behind the current adapter. It stays null until the first accepted event, and the order
     * of its customer_user list matches the list positions.
     */
    private CrmKeHuParentListData crmKeHuParentListData;
    /**
     * The look last picked in the filter panel, "0" until one is picked.
     */
    private String lastLook = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_work_crm_kehu_parent_list);
        TitleUtils.setActionbarStatus(this); // 透明状态栏,使背景扩延到手机屏幕顶端
        initView();

    }

    private void initView() {
        //设置EventBus
        EventBus.getDefault().register(this);

        pic_back_work = (ImageView) this.findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        listview = (ListView) this.findViewById(R.id.listview_work_crm_keheu_list);
        pic_add_kehu = (ImageView) this.findViewById(R.id.pic_add_kehu_work_title);
        lienar_xiala = (LinearLayout) this.findViewById(R.id.lienar_xiala_work);
        relative_look = (RelativeLayout) this.findViewById(R.id.relative_look_work_crm_cantact);
        text_all_look = (TextView) this.findViewById(R.id.text_all_look_work_crm_cantact);
        text_my_look = (TextView) this.findViewById(R.id.text_my_look_work_crm_cantact);
        text_other_look = (TextView) this.findViewById(R.id.text_other_look_work_crm_cantact);
        pic_xiala = (ImageView) this.findViewById(R.id.pic_xiala_work);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("客户");

        // A cache color hint of 0 (transparent) and a divider height of 0 give rows with no solid
        // scroll background and no separators.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
        pic_add_kehu.setOnClickListener(this);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setImageResource(R.drawable.crm_add);
        lienar_xiala.setOnClickListener(this);
        // The three look options share onClick. Each one colors itself #5578de, greys the other
        // two with #6b6b6b, and reloads the list with its own look value.
        text_all_look.setOnClickListener(this);
        text_my_look.setOnClickListener(this);
        text_other_look.setOnClickListener(this);
        pic_xiala.setVisibility(View.VISIBLE);


    }

    //接收获取当前工作组crm（客户总）列表
    @Subscribe
    public void onEventMainThread(CrmKeHuParentListEvent event) {

        // The field is assigned together with the adapter. The adapter is rebuilt only when status >
        // 0 and customer_user is non-null; otherwise the previous list stays on screen.
        CrmKeHuParentListData data = (CrmKeHuParentListData) event.getObject();
        if (data.status > 0) {
            System.out.println("获取crm(客户总)列表get内容是：" + data.status);
            if (data.customer_user != null) {
                crmKeHuParentListData = data;
                myAdapter = new WorkCrmKeHuParentListAdapter(this, crmKeHuParentListData.customer_user);
                listview.setAdapter(myAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                WorkCrmKeHuParentListActivity.this.finish();
                break;
            case R.id.pic_add_kehu_work_title:
                this.startActivity(new Intent(this, WorkFragAddKeHuActivity.class));
                break;
            case R.id.lienar_xiala_work:
                setCheck();
                break;
            case R.id.text_all_look_work_crm_cantact:
                text_all_look.setTextColor(Color.parseColor("#5578de"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                // "0" is both the value of this option and the initial lastLook, so a fresh screen
                // loads the same list this option does.
                setUpdateCantactListLook("0");

                break;
            case R.id.text_my_look_work_crm_cantact:
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#5578de"));
                text_other_look.setTextColor(Color.parseColor("#6b6b6b"));
                setUpdateCantactListLook("1");
                break;
            case R.id.text_other_look_work_crm_cantact:
                text_all_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_my_look.setTextColor(Color.parseColor("#6b6b6b"));
                text_other_look.setTextColor(Color.parseColor("#5578de"));
                setUpdateCantactListLook("2");
                break;
        }
    }

    //重新获取客户总列表
    private void setUpdateCantactListLook(String look) {
        // Saved so that onStart reloads with this look when the user comes back from another
        // screen.
        lastLook = look;

        // Collapses the panel and sets isCheck to true, the same as the collapse branch of
        // setCheck, so the next tap on lienar_xiala reopens it.
        pic_xiala.setImageResource(R.drawable.work_check_xiala);
        relative_look.setVisibility(View.GONE);
        isCheck = true;
        // Without a cached token, the panel still closes and the colors still change, but no
        // request is sent and the old list stays on screen.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            // The dialog is handed to the request call and is not dismissed here.
            Dialog loadingDialog1 = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCrmKeHuParentList(this, look, "", CacheUtils.getString(this, WORKTEAMID, null), loadingDialog1);
        }

    }

    //设置check赛选
    private void setCheck() {
        if (isCheck) {
            //展开
            pic_xiala.setImageResource(R.drawable.work_check_shouqi);
            relative_look.setVisibility(View.VISIBLE);
            isCheck = false;
        } else {
            //收起
            pic_xiala.setImageResource(R.drawable.work_check_xiala);
            relative_look.setVisibility(View.GONE);
            isCheck = true;
        }
    }

    //列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WorkInfoActivity.class);
        // position indexes customer_user of the same data the adapter was built from, because
        // onEventMainThread replaces both together. WorkInfoActivity forwards the "allList" extra
        // to its fragments and to its edit screen.
        intent.putExtra("id", crmKeHuParentListData.customer_user.get(position).customer_id);
        intent.putExtra("allList", "allList");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible again, including on return from the add
        // screen. The list reloads with the look last picked, which the filter text colors still
        // show.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog loadingDialog1 = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCrmKeHuParentList(this, lastLook, "", CacheUtils.getString(this, WORKTEAMID, null), loadingDialog1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, EventBus would keep this finished
        // screen as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
