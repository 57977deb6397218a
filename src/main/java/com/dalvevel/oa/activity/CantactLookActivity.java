/*
 * A multi-select picker over a team's members, whose job depends on which mode extra the launching
 * intent carries. The modes are adding employees, choosing a department head, an approver or a cc
 * recipient, adding members to a department, and handing an approval on. onStart reads the extras,
 * sets the title and requests the member list. A CantactLookListEvent then fills a fully expanded
 * list that cannot be collapsed. On confirm, setSure copies the adapter's ticked contacts into
 * arr_dalao. It then either returns them with setResult codes 2, 5 or 4, or sends a request with a
 * JSONObject built from them. A ZhuanJiaoEvent with a positive status closes the screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.CantactLookAdapter;
import com.dalvevel.oa.event.CantactLookListEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.ZhuanJiaoEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactLookListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择团队成员：添加员工、负责人、审批人、抄送人或转交人
 */
public class CantactLookActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back;
    private TextView text_title;
    private ImageView text_add_cantact;
    private ExpandableListView listview_farg;
    private CantactLookAdapter myAdapter;
    private LinearLayout linear_add_cantact, linear_sure;
    private static final String TOKEN = "TOKEN";
    /**
     * Mode flags and their parameters. Each is null unless the launching intent carries that
     * extra, and onStart reads them again on every start.
     */
    private String addYuanGong, addBuMen, addYuanGong_teamid, rsQinJiaShenPi = null, chooseCantact, rsQinJiaChaoSong = null, zhuanJiao, applyIdZhuanJiao, zhuZhiAddYuanGong;
    private CantactLookListData cantactLookListData;
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Request body for the modes that call the server. Its key and value choice differs per mode.
     */
    private JSONObject jsonObject;
    private ArrayList<CantactBean> arr_dalao;
    private String teamId, groupId, groupName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_add_dalao);
        TitleUtils.setActionbarStatus(CantactLookActivity.this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
        text_title = (TextView) findViewById(R.id.text_title_cantact_title);
        listview_farg = (ExpandableListView) findViewById(R.id.listview_farg);
        linear_add_cantact = (LinearLayout) findViewById(R.id.linear_add_cantact_add_dalao);
        linear_sure = (LinearLayout) findViewById(R.id.linear_sure_cantact_add_dalao);

        pic_back.setOnClickListener(this);
        linear_add_cantact.setOnClickListener(this);
        linear_sure.setOnClickListener(this);

        // A fully transparent cache colour hint and zero divider height.
        listview_farg.setCacheColorHint(0x00000000);
        listview_farg.setDividerHeight(0);
        linear_add_cantact.setVisibility(View.GONE);
        // arr_dalao and jsonObject are emptied at every confirm click, so each holds only what is
        // ticked then.
        arr_dalao = new ArrayList<>();
        initData();
    }

    /**
     * A fresh JSONObject per confirm keeps keys from an earlier confirm out of the next request.
     */
    private void initData() {
        jsonObject = new JSONObject();
    }

    /**
     * The list is built only for a positive status and a non-null result. Each event creates a new
     * adapter, so a reload on a later onStart replaces the one whose selection setSure reads.
     */
    @Subscribe
    public void onEventMainThread(CantactLookListEvent event) {
        cantactLookListData = (CantactLookListData) event.getObject();
        System.out.println("获取联系列表get通知是:" + cantactLookListData.msg);

        if (cantactLookListData.status > 0) {
            if (null != cantactLookListData.result) {
                myAdapter = new CantactLookAdapter(CantactLookActivity.this, cantactLookListData.result);
                listview_farg.setAdapter(myAdapter);

                //展开所有子项代码
                int count = listview_farg.getCount();
                for (int i = 0; i < count; i++) {
                    listview_farg.expandGroup(i);
                }

                //点击不收回
                listview_farg.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes the header click, so groups stay expanded.
                        return true;
                    }
                });

            }
        }
    }

    //添加转交人
    @Subscribe
    public void onEventMainThread(ZhuanJiaoEvent event) {
        // A status of 0 or less keeps the screen open.
        ModelData getData = (ModelData) event.getObject();
        if (getData.status > 0) {
            System.out.println("我的审批(转交人)申请get通知内容是：" + getData.status);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_sure_cantact_add_dalao:
                setSure();
                break;
            case R.id.pic_back_cantact_title:
                finish();
                break;
            case R.id.linear_add_cantact_add_dalao:
                //添加联系人
                Intent intent = new Intent(CantactLookActivity.this, CantactAddActivity.class);
                intent.putExtra("addcantact", "addcantact");
                startActivity(intent);
                break;
        }
    }

    /**
     * Converts the ticked contacts into the result for whichever mode is active. The mode checks
     * are independent ifs, not else-ifs. Each one is skipped when nothing is ticked, so confirming
     * with an empty selection does nothing and the screen stays open.
     */
    private void setSure() {
        System.out.println("确定被点击了");
        //列表尚未加载
        if (myAdapter == null) {
            // Before the list has loaded there is no selection to read.
            return;
        }
        Map<String, CantactBean> resultMap = myAdapter.getResultMap();
        System.out.println("resultMap: " + resultMap);
        arr_dalao.clear();
        initData();
        for (Map.Entry<String, CantactBean> entry : resultMap.entrySet()) {
            CantactBean cantactBean = entry.getValue();

            System.out.println("遍历到的姓名是= " + cantactBean.getName());
            // Copies name, phone and id into new beans, in the iteration order of resultMap.
            arr_dalao.add(new CantactBean(cantactBean.getName(), cantactBean.getPhone(), cantactBean.getId()));
        }

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(addYuanGong) && !arr_dalao.isEmpty()) {
            for (CantactBean cantactBean : arr_dalao) {
                try {
                    // Adding employees keys by name. Two ticked contacts with the same name leave
                    // one entry, holding the phone of the one put last.
                    jsonObject.put(cantactBean.getName(), cantactBean.getPhone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Dialog loading = DialogUIUtils.showLoading(CantactLookActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setCreatTeam_Add_Dalao(CantactLookActivity.this, addYuanGong_teamid, jsonObject, loading);


        }
        if (!TextUtils.isEmpty(addBuMen) && !arr_dalao.isEmpty()) {
            // The first entry is the first in resultMap's iteration order. Its name is returned as
            // the head, while the whole list goes along as bumen_arr under result code 2.
            CantactBean chuanBean = arr_dalao.get(0);

            intent.putExtra("bumen_name", chuanBean.getName());
            intent.putExtra("bumen_arr", arr_dalao);
            setResult(2, intent);
            finish();
        }
        if (!TextUtils.isEmpty(rsQinJiaShenPi) && !arr_dalao.isEmpty()) {
            CantactBean chuanBean = arr_dalao.get(0);
            // Approver mode returns the first contact's name and id plus the full list, under
            // result code 5.
            intent.putExtra("rs_shenpi_name", chuanBean.getName());
            intent.putExtra("rs_shenpi_uid", chuanBean.getId());
            intent.putExtra("rs_shenpi_arr", arr_dalao);
            setResult(5, intent);
            finish();
        }
        if (!TextUtils.isEmpty(rsQinJiaChaoSong) && !arr_dalao.isEmpty()) {
            CantactBean chuanBean = arr_dalao.get(0);//传第一个过去
            // Cc mode returns only the first contact's name plus the full list, under result code
            // 4.
            intent.putExtra("rs_chaosong_name", chuanBean.getName());
            intent.putExtra("rs_chaosong_arr", arr_dalao);
            setResult(4, intent);
            finish();
        }

        if (!TextUtils.isEmpty(zhuZhiAddYuanGong) && !arr_dalao.isEmpty()) {
            for (CantactBean cantactBean : arr_dalao) {
                try {
                    // Adding to a department keys by phone with the id as value. The department's
                    // team, name and id come from the intent extras read in onStart.
                    jsonObject.put(cantactBean.getPhone(), cantactBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Dialog loading = DialogUIUtils.showLoading(CantactLookActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setCantactCreatBuMen(CantactLookActivity.this, teamId, groupName, jsonObject, groupId, loading);
        }

        //申请转交人
        if (!TextUtils.isEmpty(zhuanJiao) && !arr_dalao.isEmpty()) {
            for (CantactBean cantactBean : arr_dalao) {
                try {
                    // Handing an approval on keys by id with the phone as value. It is sent for
                    // the approval in applyIdZhuanJiao.
                    jsonObject.put(cantactBean.getId(), cantactBean.getPhone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Dialog loading = DialogUIUtils.showLoading(CantactLookActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setZhuanJiao(CantactLookActivity.this, applyIdZhuanJiao, "4", jsonObject, loading);
        }

    }


    @Override
    public void onStart() {
        super.onStart();

        // The extras are read here rather than in onCreate, so they are reread and the list is
        // reloaded each time the screen starts again, for example after returning from another
        // activity.
        Intent intent = getIntent();
        addYuanGong = intent.getStringExtra("addYuanGong");//添加员工
        addBuMen = intent.getStringExtra("addBuMen");//添加负责人
        addYuanGong_teamid = intent.getStringExtra("addYuanGong_teamid");//添加员工

        rsQinJiaShenPi = intent.getStringExtra("RsQinJiaShenPi");//审批、抄送
        chooseCantact = intent.getStringExtra("ChooseCantact");//选择团队成员
        rsQinJiaChaoSong = intent.getStringExtra("RsQinJiaChaoSong");//审批、抄送

        //添加转交人
        zhuanJiao = intent.getStringExtra("ZhuanJiao");
        applyIdZhuanJiao = intent.getStringExtra("applyIdZhuanJiao");
        zhuZhiAddYuanGong = intent.getStringExtra("ZhuZhiAddYuanGong");

        teamId = intent.getStringExtra("teamId");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");

        if (!TextUtils.isEmpty(CacheUtils.getString(CantactLookActivity.this, TOKEN, null))) {
            Dialog loading = DialogUIUtils.showLoading(CantactLookActivity.this, "加载中...", true, true, false, true).show();
            // Without a cached token no list is requested, and confirm then returns early because
            // myAdapter stays null.
            UserRequestUtils.setCantactLookList(CantactLookActivity.this, teamId, loading);
        }
        // The title checks run in sequence, so the last matching mode wins. For example, addBuMen
        // together with ZhuanJiao shows the transfer title.
        if (!TextUtils.isEmpty(addYuanGong)) {//添加员工
            text_title.setText("添加员工");
        }
        if (!TextUtils.isEmpty(addBuMen)) {//添加负责人
            text_title.setText("添加负责人");
        }
        if (!TextUtils.isEmpty(zhuZhiAddYuanGong)) {//添加员工
            text_title.setText("添加员工");
        }
        if (!TextUtils.isEmpty(rsQinJiaShenPi)) {//添加审批人
            // ChooseCantact only changes the title, and only when RsQinJiaShenPi is also set.
            if (!TextUtils.isEmpty(chooseCantact)) {
                text_title.setText("选择团队成员");
            } else {
                text_title.setText("添加审批人");
            }
        }
        if (!TextUtils.isEmpty(rsQinJiaChaoSong)) {//添加抄送人
            text_title.setText("添加抄送人");
        }
        if (!TextUtils.isEmpty(zhuanJiao)) {//添加转交人
            text_title.setText("转交审批人");
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
