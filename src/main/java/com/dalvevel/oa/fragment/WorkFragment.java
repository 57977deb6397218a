/*
 * Shows the workbench screen. Each onStart reads a cached team id and, if a login token is cached,
 * shows a loading dialog and calls UrlRequestUtils.setWorkPlace for that team. onEventMainThread
 * takes each WorkPlaceEvent from EventBus and applies its WorkPlaceData: the title, the join flag,
 * the image and the team-list adapter. onClick sends each feature tile to the login screen when no
 * token is cached, opens the feature when the join flag is 1, and otherwise shows the
 * relative_team panel. The dropdown toggles the team list, and tapping a row reloads the workbench
 * for that row's team.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.activity.WorkCheckActivity;
import com.dalvevel.oa.activity.WorkCreateTeamActivity;
import com.dalvevel.oa.activity.WorkCrmActivity;
import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.activity.WorkManagerActivity;
import com.dalvevel.oa.activity.WorkSaleManagerActivity;
import com.dalvevel.oa.activity.WorkSpMyActivity;
import com.dalvevel.oa.activity.WorkSpParentActivity;
import com.dalvevel.oa.activity.WorkSuperManagerActivity;
import com.dalvevel.oa.adapter.WorkSpaceTeamListApdater;
import com.dalvevel.oa.event.WorkPlaceEvent;
import com.dalvevel.oa.model.WorkPlaceData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Set once in onCreate and used for every cache read, intent, Glide load and adapter in this
     * fragment.
     */
    private Context context;
    private TextView text_shengpi;
    private TextView text_kaoqing;
    private TextView text_kehu_manager;
    private TextView text_my_request;
    private ImageView pic_finish;
    private RelativeLayout relative_team;
    private TextView text_creat_team;
    private ImageView pic_look_work;
    private TextView text_shenpi_yy;
    private TextView text_shenpi_yy2;
    private TextView text_super;
    private TextView text_hr_all;
    private TextView text_title_work;
    /**
     * Tapping this toggles listview_team, using isCheck to pick the branch.
     */
    private LinearLayout lienar_xiala_work;
    /**
     * True when the next tap on the dropdown shows the team list; set again whenever a workbench
     * load hides the list.
     */
    private boolean isCheck;
    /**
     * Hidden by every workbench event whose status is above zero; shown only by the dropdown.
     */
    private ListView listview_team;
    /**
     * Rebuilt from teams.team_info on each qualifying event; the previous adapter is dropped.
     */
    private WorkSpaceTeamListApdater myApdater;
    private ImageView pic_xiala_work;
    /**
     * Team id that onStart loads. It starts empty and is replaced only when WORKTEAMID holds a
     * non-empty value, so a missing cache entry reloads the last id used.
     */
    private String newTeamId = "";
    /**
     * Copied from teams.is_join_team on every event. Only the value 1 opens feature screens; any
     * other value shows relative_team.
     */
    private int isMyJion = 0;//0表示没有团队

    /**
     * onClick and setWorkSpace write this key as the literal "TOKEN" rather than using the
     * constant, so a rename must change both.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Most recent event payload, replaced on every event whatever its status.
     */
    private WorkPlaceData workPlaceData;
    /**
     * Payload the current adapter was built from. It is set only when a new adapter is made, so
     * row positions in onItemClick still match team_info even if a later event had no team_info.
     */
    private WorkPlaceData adapterData;

    /**
     * onCreate runs after the fragment is attached, so getContext returns the host here, before
     * onCreateView uses context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container and lets initView find and wire every child.
        View view = inflater.inflate(R.layout.frag_work, null);
        initView(view);
        return view;
    }

    /**
     * Looks up each view once and sets this fragment as the click and item-click listener.
     * pic_look_work and relative_team get no listener.
     */
    private void initView(View view) {
        // Registration has to come before any WorkPlaceEvent is posted, or the event is not
        // delivered here; onDestroy unregisters.
        EventBus.getDefault().register(this);

        text_kaoqing = (TextView)view. findViewById(R.id.rg1_order_body_my);
        text_shenpi_yy = (TextView)view. findViewById(R.id.yy1_order_body_my);
        text_shenpi_yy2 = (TextView)view. findViewById(R.id.yy2_order_body_my);
        text_kehu_manager = (TextView)view. findViewById(R.id.rg2_order_body_my);
        text_shengpi = (TextView)view. findViewById(R.id.rg3_order_body_my);
        text_my_request = (TextView)view. findViewById(R.id.rg4_order_body_my);
        pic_finish = (ImageView)view. findViewById(R.id.pic_finish_frag_work);
        relative_team = (RelativeLayout)view. findViewById(R.id.relative_team_frag_work);
        text_creat_team = (TextView)view. findViewById(R.id.text_creat_team_frag_work);
        pic_look_work = (ImageView)view. findViewById(R.id.pic_look_work);
        text_super = (TextView)view. findViewById(R.id.text_super_body_my);
        text_hr_all = (TextView)view. findViewById(R.id.text_hr_all_body_my);
        text_title_work = (TextView)view. findViewById(R.id.text_title_work);
        lienar_xiala_work = (LinearLayout)view. findViewById(R.id.lienar_xiala_work);
        pic_xiala_work = (ImageView)view. findViewById(R.id.pic_xiala_work);
        listview_team = (ListView)view. findViewById(R.id.listview_team);


        text_kehu_manager.setOnClickListener(this);
        text_my_request.setOnClickListener(this);
        text_kaoqing.setOnClickListener(this);
        text_shengpi.setOnClickListener(this);
        pic_finish.setOnClickListener(this);
        text_creat_team.setOnClickListener(this);
        text_shenpi_yy.setOnClickListener(this);
        text_shenpi_yy2.setOnClickListener(this);
        lienar_xiala_work.setOnClickListener(this);

        // A zero cache-colour hint and zero divider height draw the team rows with no scroll-cache
        // background and no separators.
        listview_team.setCacheColorHint(0);
        listview_team.setDividerHeight(0);
        listview_team.setOnItemClickListener(this);
        text_super.setOnClickListener(this);
        text_hr_all.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkPlaceEvent event) {
        workPlaceData = (WorkPlaceData) event.getObject();
        // A null or empty team_name shows the fixed placeholder title instead.
        if (!TextUtils.isEmpty(workPlaceData.team_name)) {
            text_title_work.setText(workPlaceData.team_name);
        } else {
            text_title_work.setText("未创建团队");
        }
        // The join flag is updated even when status is not above zero, so tile clicks follow the
        // newest event.
        isMyJion = workPlaceData.teams.is_join_team;
        // Only a positive status hides the list, resets isCheck, loads the image and may rebuild
        // the adapter. For example, status 1 with three team_info rows gives a hidden list with a
        // three-row adapter, and the next dropdown tap shows it.
        if (workPlaceData.status > 0) {
            listview_team.setVisibility(View.GONE);
            isCheck = true;
            System.out.println("获取工作台gte图片通知是：" + workPlaceData.img_url);
            // Glide loads img_url into pic_look_work each time, replacing the previous image.
            Glide.with(context).load(workPlaceData.img_url).into(pic_look_work);

            // With null team_info, both the old adapter and adapterData stay in place.
            if (workPlaceData.teams.team_info != null) {
                adapterData = workPlaceData;
                myApdater = new WorkSpaceTeamListApdater(context, workPlaceData.teams.team_info);
                listview_team.setAdapter(myApdater);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Feature tiles share one pattern: an empty or missing cached token leads to
        // MyLoginActivity, and otherwise isMyJion == 1 opens the feature. For example, a token
        // with isMyJion 0 makes relative_team visible, and no feature opens.
        switch (v.getId()) {
            case R.id.yy1_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {
                    if (isMyJion == 1) {
                        Intent intent = new Intent(context, WorkSpParentActivity.class);
                        context.startActivity(intent);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.text_hr_all_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {
                    if (isMyJion == 1) {
                        Intent intent = new Intent(context, WorkHrManagerActivity.class);
                        context.startActivity(intent);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.rg1_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        Intent intent1 = new Intent(context, WorkCheckActivity.class);
                        context.startActivity(intent1);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.rg2_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        Intent intent = new Intent(context, WorkManagerActivity.class);
                        context.startActivity(intent);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.rg3_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        Intent intent = new Intent(context, WorkSpMyActivity.class);
                        // Marks the opened list with a key and value that are the same string.
                        intent.putExtra("待审批", "待审批");
                        context.startActivity(intent);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.rg4_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        startActivity(new Intent(context, WorkSaleManagerActivity.class));
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }

                break;
            // Closes the relative_team panel opened by a tile without a team.
            case R.id.pic_finish_frag_work:
                relative_team.setVisibility(View.GONE);
                break;


            // Create-team skips the token check. It starts WorkCreateTeamActivity and then hides
            // the panel.
            case R.id.text_creat_team_frag_work:
                Intent intent3 = new Intent(context, WorkCreateTeamActivity.class);
                context.startActivity(intent3);
                relative_team.setVisibility(View.GONE);
                break;

            case R.id.text_super_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        Intent intent = new Intent(context, WorkSuperManagerActivity.class);
                        context.startActivity(intent);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            // Before any event, isCheck is false, so the first tap takes the hide branch and only
            // the second tap shows the list.
            case R.id.lienar_xiala_work:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isCheck) {
                        listview_team.setVisibility(View.VISIBLE);
                        isCheck = false;
                    } else {
                        listview_team.setVisibility(View.GONE);
                        isCheck = true;
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.yy2_order_body_my:
                if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {

                    if (isMyJion == 1) {
                        Intent intent2 = new Intent(context, WorkCrmActivity.class);
                        context.startActivity(intent2);
                    } else {
                        relative_team.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Runs each time the fragment starts, so coming back from any screen it opened reloads the
     * workbench. For example, a cached WORKTEAMID of "12" sets newTeamId to "12" and requests that
     * team.
     */
    @Override
    public void onStart() {
        super.onStart();
        String teamId = CacheUtils.getString(context, WORKTEAMID, null);

        if (!TextUtils.isEmpty(teamId)) {
            newTeamId = teamId;
        }
        setWorkSpace(newTeamId);
    }


    /**
     * With no cached token, it does nothing and shows no dialog. Otherwise it shows the loading
     * dialog first and passes it to setWorkPlace; this method never dismisses it.
     */
    private void setWorkSpace(String newTeamId) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, "TOKEN", null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkPlace(context, newTeamId, dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * adapterData is assigned together with the adapter, so any row that can be tapped comes from
     * that payload.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes team_info from the event the current adapter was built from. The
        // chosen id is not written to newTeamId or WORKTEAMID, so the next
        // onStart loads newTeamId again.
        String teamId1 = adapterData.teams.team_info.get(position).teamId;
        setWorkSpace(teamId1);
    }
}
