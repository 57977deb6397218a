/*
 * Lists the members of one department, with an optional button to add an employee to it. onStart
 * reads the team, department and permission extras from the intent; when groupId is non-empty, it
 * shows a loading dialog and sends a request. The reply is received in onEvenMainThread as a
 * CantactBuMenListEvent, stored in cantactBuMenLisData, and bound to the list. Tapping a member
 * opens either the profile screen or the member editor, depending on the root-mode extra. EventBus
 * is registered in initView and unregistered in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.CantactZhuZhiAdapter;
import com.dalvevel.oa.event.CantactBuMenListEvent;
import com.dalvevel.oa.model.CantactBuMenLisData;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//组织架构
public class CantactZhuZhiActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView text_title;									//标题
	private ImageView pic_back;										//返回
	private TextView text_team_name;								//团队名称
	private ListView listview;										//列表
	private CantactZhuZhiAdapter myAdapter;							//适配器
	private String teamId;											//团队id
	private String groupId;											//部门id
	private String groupName;										//部门名称
	private String teamName;										//团队名称
	private TextView text_bumen_name;								//部门名称
	/**
	 * Stays null until a reply arrives; onItemClick indexes into its memberList.
	 */
	private CantactBuMenLisData cantactBuMenLisData;				//数据源
	private LinearLayout linear_add_yuangong;						//添加员工
	private LinearLayout linear_all_add;							//权限判断
	private String cantactRootNull;									//判断是否是点击头像后，是否为空
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantact_zhuzhi);
		TitleUtils.setActionbarStatus(this);
		initView();
	}
	
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		//注册
		EventBus.getDefault().register(this);
		
		//找到控件
		text_title=(TextView) findViewById(R.id.text_title_cantact_title);
		pic_back=(ImageView) findViewById(R.id.pic_back_cantact_title);
		listview=(ListView) findViewById(R.id.listview_cantact_zhuzhi);
		text_team_name=(TextView) findViewById(R.id.text_team_name_cantact_zhuzhi);
		text_bumen_name=(TextView) findViewById(R.id.text_bumen_name_cantact_zhuzhi);
		linear_add_yuangong=(LinearLayout) findViewById(R.id.linear_add_yuangong_cantact_zhuzhi);
		linear_all_add=(LinearLayout) findViewById(R.id.linear_all_add_yuangong_cantact_zhuzhi);
		
		//设置值
		text_title.setText("组织架构");
		
		//事件
		pic_back.setOnClickListener(this);
		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(this);
		linear_add_yuangong.setOnClickListener(this);
	}
	
	//列表
	
	@Subscribe
	public void onEvenMainThread(CantactBuMenListEvent event){
		//得到
		cantactBuMenLisData=(CantactBuMenLisData) event.getObject();
		System.out.println("获取部门列表get内容是："+cantactBuMenLisData.msg);
		
		// Only a reply with status above zero updates the screen. The team name comes from the
		// intent, while the department name comes from the reply.
		if(cantactBuMenLisData.status>0){
			text_team_name.setText(teamName);
			text_bumen_name.setText(cantactBuMenLisData.teamName);
			
			// A null memberList leaves the previous adapter, if any, in place.
			if(cantactBuMenLisData.memberList!=null){
				myAdapter=new CantactZhuZhiAdapter(this, cantactBuMenLisData.memberList);
				listview.setAdapter(myAdapter);
			}
			
		}
	}
	
	
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_cantact_title:				//返回
			finish();
			break;
		// Passes the ids and group name that onStart read from the intent.
		case R.id.linear_add_yuangong_cantact_zhuzhi:	//+
			Intent intent=new Intent(this,CantactAddDalaoActivity.class);
			intent.putExtra("ZhuZhiAddYuanGong", "ZhuZhiAddYuanGong");
			intent.putExtra("teamId",teamId);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", groupName);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	

	@Override
	protected void onStart() {
		// The extras are re-read and the request is re-sent on every onStart, so the list
		// refreshes after returning from the add screen.
		super.onStart();
		//接收上层界面传过来的值
		Intent intent=getIntent();
		teamId=intent.getStringExtra("teamId");							//团队id
		groupId=intent.getStringExtra("groupId");						//部门id
		groupName=intent.getStringExtra("groupName");					//部门名称
		teamName=intent.getStringExtra("teamName");						//团队名称
		String groupAdd=intent.getStringExtra("groupAdd");				//权限
		cantactRootNull=intent.getStringExtra("cantactRootNull");		//根节点
		//权限
		if(!TextUtils.isEmpty(groupAdd)){
			linear_all_add.setVisibility(View.VISIBLE);
		}
		else{
			linear_all_add.setVisibility(View.GONE);
		}
		
		
		// With no groupId, no request is made and the list stays empty.
		if(!TextUtils.isEmpty(groupId)){
			//部门联网
			Dialog dialog=DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
			UserRequestUtils.setCantactBuMenList(this, groupId, dialog);
		}
	}
	
	
	/**
	 * 解除注册
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
	
	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//根节点点击，进入个人信息
		if(!TextUtils.isEmpty(cantactRootNull)){
			System.out.println("被点击姓名是："+cantactBuMenLisData.memberList.get(position).memberName);
			Intent intent=new Intent(this,CantactPersonInforActivity.class);
			intent.putExtra("name", cantactBuMenLisData.memberList.get(position).memberName);
			intent.putExtra("phone", cantactBuMenLisData.memberList.get(position).memberMobile);
			intent.putExtra("headPic", cantactBuMenLisData.memberList.get(position).memberHeadimg);
			intent.putExtra("uid", cantactBuMenLisData.memberList.get(position).uid);
			startActivity(intent);
		}else{
			//非根节点编辑
			Intent intent=new Intent(this,CantactRenBianJiActivity.class);
			intent.putExtra("uid", cantactBuMenLisData.memberList.get(position).uid);
			intent.putExtra("team_id", teamId);
			startActivity(intent);
		}
	}

}
