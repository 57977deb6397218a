/*
 * Multi-select picker over the contact list fetched from the server, shared by several callers
 * that each set their own intent extra. onStart fetches the list when a token is cached and reads
 * the extras. The reply arrives as a CantactListEvent, which builds an ExpandableListView with
 * every group expanded and fixed open. On confirm, setSure copies the adapter's selected map into
 * CantactBean objects and then runs each branch whose extra is set. These branches post
 * name-to-phone pairs for adding employees, return the first name and the full list with result
 * codes 2, 5 or 4, or post phone-to-id pairs through setCantactCreatBuMen. The branches are not
 * exclusive, so more than one can run if more than one extra is present.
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
import com.dalvevel.oa.adapter.CantactAddDalaoAdapter;
import com.dalvevel.oa.event.CantactListEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.CantactListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CantactAddDalaoActivity extends Activity implements View.OnClickListener{
	private static final String TOKEN = "TOKEN";
	
	private ImageView pic_back;
	private TextView text_title;
	private ExpandableListView listview_farg;
	private LinearLayout linear_add_cantact,linear_sure;
	
	private CantactListData cantactListData;
	private CantactAddDalaoAdapter myAdapter;
	/**
	 * Rebuilt from the adapter's selection on each confirm; this same list object is put into the
	 * result intents.
	 */
	private ArrayList<CantactBean> arr_dalao;
	private String addYuanGong;//添加员工，从员工列表跳转过来
	private String addMyTeam;//我的信息详情，添加团队
	private String addYuanGong_teamid;//添加员工id
	private String addBuMen;//团队详情，添加部门关系
	private String rsQinJiaShenPi;//人事假期申请审批人
	private String rsQinJiaChaoSong;//人事假期申请抄送人
	/**
	 * The employee branch keys it by name with phone values, while the organisation branch keys it
	 * by phone with id values.
	 */
	private JSONObject jsonObject;
	private String zhuZhiAddYuanGong;//组织人员详情添加员工
	private String teamId,groupId,groupName;//组织部门添加，创建部门携带参数
	private ImageView text_add_cantact;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantact_add_dalao);
		TitleUtils.setActionbarStatus(CantactAddDalaoActivity.this);
		
		// Registered before onStart starts the list request, so the reply event has a subscriber.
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
		
		listview_farg.setCacheColorHint(0);
		listview_farg.setDividerHeight(0);
		
		arr_dalao = new ArrayList<CantactBean>();
		
		initData();
		
	}

	private void initData() {
		jsonObject = new JSONObject();
	}
	
	/**
	 * A new adapter is made for each successful reply. Because onStart fetches again on every
	 * start, for example after returning from CantactAddActivity, earlier selections are replaced
	 * by the new adapter's state. A failed or empty reply leaves the previous adapter in place.
	 */
	@Subscribe
	public void onEventMainThread(CantactListEvent event){
		cantactListData = (CantactListData) event.getObject();
		System.out.println("获取联系列表get通知是:"+cantactListData.msg);
		if(cantactListData.status > 0){
			if(cantactListData.contactList != null){
				myAdapter = new CantactAddDalaoAdapter(CantactAddDalaoActivity.this, cantactListData.contactList);
				listview_farg.setAdapter(myAdapter);
				// Right after setAdapter every group is collapsed, so getCount equals the number
				// of groups; the bound is taken before expanding, so child rows do not extend the
				// loop.
				int groupCount = listview_farg.getCount();
				for(int i=0; i<groupCount;i++){
					listview_farg.expandGroup(i);//设置展开
				}
				
				//分组不可收起
				listview_farg.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					  @Override
					  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					   // Consuming every group click keeps the groups from being collapsed.
					   return true;
					  }
					 });
			} 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_cantact_title:
			finish();
			break;
			
			case R.id.linear_add_cantact_add_dalao:
				// Opens the phone-contact screen in contact-add mode without expecting a result;
				// if addMyTeam is set, that screen sends picks to the team request with
				// addYuanGong_teamid instead.
				Intent intent = new Intent(CantactAddDalaoActivity.this, CantactAddActivity.class);
				intent.putExtra("addcantact", "addcantact");
				intent.putExtra("addMyTeam", addMyTeam);
				intent.putExtra("addMyTeamId", addYuanGong_teamid);
				startActivity(intent);
				break;
				
		case R.id.linear_sure_cantact_add_dalao:
			setSure();
			break;
			
		default:
			break;
		}
	}

	/**
	 * arr_dalao is cleared first, so each confirm uses only the current selection.
	 */
	private void setSure() {
		System.out.println("确定被点击了");
		//满足条件的所有联系人信息
		if (myAdapter == null) {
			// Nothing can be confirmed before the first list reply has created the adapter.
			return;
		}
		Map<String, CantactBean> map = myAdapter.getResultMap();
		System.out.println("resultMap: " + map);
		arr_dalao.clear();
		jsonObject = new JSONObject();
		// The "first" person used as a display name in the result branches is whichever comes
		// first in the map's iteration order.
		for (CantactBean info : map.values()) {
			System.out.println("遍历到的姓名是= " + info.getName());
			arr_dalao.add(new CantactBean(info.getName(), info.getPhone(), info.getId()));
		}

		//添加人员为大佬
		Intent intent = new Intent();
		// 添加员工
		if(!TextUtils.isEmpty(addYuanGong)){
			// An empty selection sends nothing. On success the screen stays open, since this
			// branch does not call finish.
			if(!arr_dalao.isEmpty()){
				for(CantactBean bean:arr_dalao){
					try {
						jsonObject.put(bean.getName(), bean.getPhone());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddDalaoActivity.this, "加载中...", true, true, false, true).show();
				UserRequestUtils.setCreatTeam_Add_Dalao(CantactAddDalaoActivity.this, addYuanGong_teamid, jsonObject, dialogLoading);
			}
		}
		//添加部门
		if(!TextUtils.isEmpty(addBuMen) && !arr_dalao.isEmpty()){
			// CantactAddChiTeamActivity reads bumen_name and bumen_arr from this result; an empty
			// selection returns nothing and keeps the screen open.
			intent.putExtra("bumen_name", arr_dalao.get(0).getName());
			intent.putExtra("bumen_uid", arr_dalao.get(0).getId());
			intent.putExtra("bumen_arr",arr_dalao);
			setResult(2, intent);
			finish();
		}
		
		// 人事假期申请审批人
		if (!TextUtils.isEmpty(rsQinJiaShenPi) && !arr_dalao.isEmpty()) {
			intent.putExtra("rs_shenpi_name", arr_dalao.get(0).getName());
			intent.putExtra("rs_shenpi_arr", arr_dalao);
			// Approver and cc picks return codes 5 and 4, which lets the caller tell the two lists
			// apart.
			setResult(5, intent);
			finish();
		}
		// 人事假期申请抄送人
		if(!TextUtils.isEmpty(rsQinJiaChaoSong) && !arr_dalao.isEmpty()){
			intent.putExtra("rs_chaosong_name", arr_dalao.get(0).getName());
			intent.putExtra("rs_chaosong_arr", arr_dalao);
			setResult(4, intent);
			finish();
		}
		// 组织人员，添加员工
		if (!TextUtils.isEmpty(zhuZhiAddYuanGong) && !arr_dalao.isEmpty()) {
			for (CantactBean bean : arr_dalao) {
				try {
					jsonObject.put(bean.getPhone(), bean.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddDalaoActivity.this, "加载中...", true, true, false, true).show();
			// Reuses the department creation request, passing groupName and groupId, to add the
			// selected people to an existing group.
			UserRequestUtils.setCantactCreatBuMen(CantactAddDalaoActivity.this, teamId, groupName, jsonObject, groupId, dialogLoading);
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		//获取通讯列表
		String token2 = CacheUtils.getString(this, TOKEN, null);
		if(!TextUtils.isEmpty(token2)){
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddDalaoActivity.this, "加载中...", true, true, false, true).show();
			UserRequestUtils.setCantactList(CantactAddDalaoActivity.this, dialogLoading);
		}
		Intent intent = getIntent();
		addYuanGong = intent.getStringExtra("addYuanGong");
		addMyTeam = intent.getStringExtra("addMyTeam");
		addBuMen = intent.getStringExtra("addBuMen");
		addYuanGong_teamid = intent.getStringExtra("addYuanGong_teamid");
		rsQinJiaShenPi = intent.getStringExtra("RsQinJiaShenPi");//人事假期申请审批人
		rsQinJiaChaoSong = intent.getStringExtra("RsQinJiaChaoSong");//人事假期申请抄送人
		zhuZhiAddYuanGong = intent.getStringExtra("ZhuZhiAddYuanGong");
		teamId = intent.getStringExtra("teamId");
		groupId = intent.getStringExtra("groupId");
		groupName = intent.getStringExtra("groupName");
				
		// Titles are checked in order and the last match wins; for example, with both addBuMen and
		// RsQinJiaChaoSong set, the cc title is shown.
		if(!TextUtils.isEmpty(addYuanGong)){
			text_title.setText("添加员工");
		}
		if(!TextUtils.isEmpty(addBuMen)){
			text_title.setText("添加负责人");
		}
		if(!TextUtils.isEmpty(zhuZhiAddYuanGong)){
			text_title.setText("添加员工");
		}
		if(!TextUtils.isEmpty(rsQinJiaShenPi)){//人事假期申请，添加审批人
			text_title.setText("添加审批人");
		}
		if(!TextUtils.isEmpty(rsQinJiaChaoSong)){//人事假期申请，添加抄送人
			text_title.setText("添加抄送人");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
