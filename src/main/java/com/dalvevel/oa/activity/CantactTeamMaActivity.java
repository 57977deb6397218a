/*
 * Shows one level of a team hierarchy and lets a manager add sub-departments or employees, edit
 * the structure, and drill into members or departments. onStart reads the intent extras and calls
 * setUpDataTeam, which starts a request only when a login token is cached. The reply arrives in
 * onEventMainThread as a CantactTeamListEvent from EventBus; it stores cantactTeamListData and
 * rebuilds the horizontal breadcrumb (teamHead), the member list and the department list. Clicking
 * a breadcrumb entry or a department calls setUpDataTeam again, so the same screen is redrawn at
 * another level. Buttons and member clicks read the stored reply, so they depend on at least one
 * successful response. EventBus registration happens in initView and must stay paired with the
 * unregister in onDestroy.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.CantactTeamMaOneAdapter;
import com.dalvevel.oa.adapter.CantactTeamMaTowAdapter;
import com.dalvevel.oa.adapter.TeamRecyclerViewAdapter;
import com.dalvevel.oa.event.CantactTeamListEvent;
import com.dalvevel.oa.model.CantactTeamListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//管理多层团队
public class CantactTeamMaActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,TeamRecyclerViewAdapter.OnItemClickListener{
	/**
	 * Key under which CacheUtils stores the login token. A request is sent only when the stored
	 * value is non-empty.
	 */
	private static final String TOKEN="TOKEN";						//token
	private ImageView pic_back;										//返回	
	private TextView text_title;									//标题
	private RecyclerView recyclerview;								//团队选项
	private TeamRecyclerViewAdapter myTeamRecyclerViewAdapter;		//团队选项适配器
	private ListView listview1;										//人员
	private CantactTeamMaOneAdapter myAdapter1;						//人员数据
	private ListView listview2;										//部门
	private CantactTeamMaTowAdapter myAdapter2;						//部门数据
	/**
	 * Holds the last reply whose status was above zero. It stays null until the first such reply,
	 * and onClick guards on that null.
	 */
	private CantactTeamListData cantactTeamListData;				//cantactteamlistdata
	private String newTeamId;										//新团队id
	private LinearLayout linear_add_chider_bumen;					//添加同级部门
	private LinearLayout linear_add_yuangong;						//添加一级员工
	private RelativeLayout relative_group;							//部门。可能存在或不存在
	/**
	 * Non-empty when the caller passed the "cantactRootNull" extra. In that mode the add/edit bar
	 * is hidden, and tapping a member opens the profile screen instead of the member editor.
	 */
	private String cantactRootNull;									//为空的话，是根组织框架
	private LinearLayout linear_null_root;							//当前为空，不显示添加及编辑部门
	private LinearLayout linear_edit_bumen;							//编辑部门层级
	private RelativeLayout relative_remove_group;					//移除成员或者部门
	private ImageView pic_edit;										//编辑部门成员
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantact_team_ma);
		TitleUtils.setActionbarStatus(this);
		initView();
	}

	
	/**
	 * 用户初始化
	 */
	private void initView() {
		//注册
		EventBus.getDefault().register(this);
		
		//找到控件
		pic_back=(ImageView) findViewById(R.id.pic_back_cantact_title);
		recyclerview=(RecyclerView) findViewById(R.id.recyclerview_cantact_team_ma);
		text_title=(TextView) findViewById(R.id.text_title_cantact_title);
		listview1=(ListView) findViewById(R.id.listview1);
		listview2=(ListView) findViewById(R.id.listview2);
		linear_add_yuangong=(LinearLayout) findViewById(R.id.linear_add_yuangong_cantact_team);
		linear_add_chider_bumen=(LinearLayout) findViewById(R.id.linear_add_chider_bumen_cantact_team);
		relative_group=(RelativeLayout) findViewById(R.id.relative_group);
		linear_null_root=(LinearLayout) findViewById(R.id.linear_null_root);
		linear_edit_bumen=(LinearLayout) findViewById(R.id.linear_edit_bumen_cantact_team);
		pic_edit=(ImageView) findViewById(R.id.pic_add_kehu_work_title);
		relative_remove_group=(RelativeLayout) findViewById(R.id.relative_remove_group);
		
		
		//设置值
		text_title.setText("管理部门和成员");
		
		//事件
		pic_back.setOnClickListener(this);
		linear_add_chider_bumen.setOnClickListener(this);
		linear_add_yuangong.setOnClickListener(this);
		linear_edit_bumen.setOnClickListener(this);
		listview1.setCacheColorHint(0);
		listview1.setDividerHeight(0);
		listview2.setCacheColorHint(0);
		listview2.setDividerHeight(0);
		listview1.setOnItemClickListener(this);
		listview2.setOnItemClickListener(this);
		pic_edit.setOnClickListener(this);
	}
	
	
	//团队列表请求联网
	@Subscribe
	public void onEventMainThread(CantactTeamListEvent event){
		//得到
		CantactTeamListData data=(CantactTeamListData) event.getObject();
		System.out.println("管理团队list发送get内容是:"+data.msg);
		
		// A status of zero or below is ignored, so the previous data and views stay on screen.
		if(data.status>0){
			cantactTeamListData=data;
			//选项
			if(cantactTeamListData.team.teamHead!=null){
				// The edit-structure button appears only when teamHead has two or more entries; a
				// single entry hides it.
				if(cantactTeamListData.team.teamHead.size()>1){
					linear_edit_bumen.setVisibility(View.VISIBLE);
				}
				else{
					linear_edit_bumen.setVisibility(View.GONE);
				}
			 //创建布局管理 
			LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
			//设置 recyclerview 布局方式为横向布局 
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); 
			//设置布局方式 
			recyclerview.setLayoutManager(linearLayoutManager);
			
			// The adapter is rebuilt on every reply, so the breadcrumb always matches the current
			// teamHead. OnItemClick uses its position to index that same list.
			myTeamRecyclerViewAdapter=new TeamRecyclerViewAdapter(this, cantactTeamListData.team.teamHead);
			recyclerview.setAdapter(myTeamRecyclerViewAdapter);
			myTeamRecyclerViewAdapter.setOnItemClickListener(this);
			}
			
			//人员
			if(cantactTeamListData.team.memberList!=null){
				listview1.setVisibility(View.VISIBLE);
				// The member positions passed to onItemClick index into this memberList.
				myAdapter1=new CantactTeamMaOneAdapter(this,cantactTeamListData.team.memberList);
				listview1.setAdapter(myAdapter1);
				myAdapter1.notifyDataSetChanged();
			}
			else{
				listview1.setVisibility(View.GONE);
			}
			//部门
			if(cantactTeamListData.team.groupList!=null){
				// The department header and its list are shown or hidden together, depending on
				// whether groupList is null.
				relative_group.setVisibility(View.VISIBLE);
				listview2.setVisibility(View.VISIBLE);
				myAdapter2=new CantactTeamMaTowAdapter(this, cantactTeamListData.team.groupList);
				listview2.setAdapter(myAdapter2);
			}
			else{
				relative_group.setVisibility(View.GONE);
				listview2.setVisibility(View.GONE);
			}
		}
		
	}

	
	/**
	 * 普通点击事件
	 */
	@Override
	public void onClick(View v) {
		// Until the first successful reply, every button except back returns silently, because the
		// branches below dereference cantactTeamListData.
		if(v.getId()!=R.id.pic_back_cantact_title&&cantactTeamListData==null){
			return;
		}
		switch (v.getId()) {
		case R.id.pic_back_cantact_title:						//退出当前页面
			finish();
			break;
		case R.id.linear_add_chider_bumen_cantact_team:			//添加同级部门
			// Only manager_level 1 or 2 may add. The new department goes under the last teamHead
			// entry; for a teamHead of [A, B, C], C's teamId is sent.
			if(cantactTeamListData.team.manager_level==1||cantactTeamListData.team.manager_level==2){
			Intent intent=new Intent(this,CantactAddChiTeamActivity.class);
			intent.putExtra("teamId", cantactTeamListData.team.teamHead.get(cantactTeamListData.team.teamHead.size()-1).teamId);
			startActivity(intent);
			}
			else{
				Toast.makeText(this, "权限不足，不可操作", 0).show();
			}
			break;
		case R.id.linear_add_yuangong_cantact_team:							//添加一级员工
			if(cantactTeamListData.team.manager_level==1||cantactTeamListData.team.manager_level==2){
			Intent intent1=new Intent(this,CantactAddDalaoActivity.class);
			intent1.putExtra("addYuanGong", "addYuanGong");					//添加员工
			intent1.putExtra("addMyTeam", "addMyTeam");						//添加组织团队
			intent1.putExtra("addYuanGong_teamid", cantactTeamListData.team.teamHead.get(cantactTeamListData.team.teamHead.size()-1).teamId);
			startActivity(intent1);
			}
			else{
				Toast.makeText(this, "权限不足，不可操作", 0).show();
			}
			break;
		case R.id.linear_edit_bumen_cantact_team:							//编辑部门组织架构
			//权限
			if(cantactTeamListData.team.manager_level==1){
				Intent intent2=new Intent(this,CantactEditGroupActivity.class);
				intent2.putExtra("teamId", cantactTeamListData.team.teamHead.get(0).teamId);
				intent2.putExtra("groupId", cantactTeamListData.team.teamHead.get(cantactTeamListData.team.teamHead.size()-1).teamId);
				startActivity(intent2);
			}
			else{
				Toast.makeText(this, "权限不足，不可操作,boss才有这个权限", 0).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * 进入编辑模式
	 */
	private void setEditRemoveGroup() {
		linear_null_root.setVisibility(View.GONE);					//显示部门编辑
		relative_remove_group.setVisibility(View.VISIBLE);			//显示删除显示
		
	}
	
	@Override
	protected void onStart() {
		// Reloading in onStart refreshes the lists each time the screen becomes visible again, for
		// example after returning from an add or edit screen.
		super.onStart();
		initData();
	}

	/**
	 * 接收传来的值
	 */
	private void initData() {
		//接收值
		Intent intent=getIntent();
		String teamId=intent.getStringExtra("teamId");						//传过来的id
		cantactRootNull=intent.getStringExtra("cantactRootNull");			//为空根节点
		String EditRemoveGroup=intent.getStringExtra("EditRemoveGroup");
		
		// Root mode hides the add/edit bar and changes the title.
		if(!TextUtils.isEmpty(cantactRootNull)){
			linear_null_root.setVisibility(View.GONE);
			text_title.setText("组织架构");
		}
		// The edit icon is hidden unless the caller passed the "EditRemoveGroup" extra.
		if(TextUtils.isEmpty(EditRemoveGroup)){
			pic_edit.setVisibility(View.GONE);
		}
		//赋值
		newTeamId=teamId;
		
	
		// The id is passed through even when the extra was missing and it is null.
		setUpDataTeam(newTeamId);
	}

	
	//获取指定团队列表联网
	private void setUpDataTeam(String newTeamId) {
		// 判断缓存
		if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
			// 联网
			Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true,
					false, true).show();
			UserRequestUtils.setCantactTeamList(this,newTeamId,dialog);
		} else {
			Toast.makeText(this, "你还没有登录", 0).show();
		}
	}
	
	
	
	/**
	 * 解侦听
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Unregistering stops later events from reaching this finished activity.
		EventBus.getDefault().unregister(this);	
		
	}

	
	

	
	/**
	 * 点击成员头像后，操作
	 * 点击部门后，操作
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview1:				//用户头像
			// In root mode, the member's name, phone, head image and uid go to the profile screen.
			// Otherwise the editor receives the uid, the first teamHead entry as team_id, and
			// manager_level.
			if(!TextUtils.isEmpty(cantactRootNull)){
			System.out.println("被点击姓名是："+cantactTeamListData.team.memberList.get(position).memberName);
			Intent intent=new Intent(this,CantactPersonInforActivity.class);
			intent.putExtra("name", cantactTeamListData.team.memberList.get(position).memberName);
			intent.putExtra("phone", cantactTeamListData.team.memberList.get(position).memberMobile);
			intent.putExtra("headPic", cantactTeamListData.team.memberList.get(position).memberHeadimg);
			intent.putExtra("uid", cantactTeamListData.team.memberList.get(position).uid);
			startActivity(intent);
			}
			else{
				Intent intent=new Intent(this,CantactRenBianJiActivity.class);
				intent.putExtra("uid", cantactTeamListData.team.memberList.get(position).uid);
				intent.putExtra("team_id", cantactTeamListData.team.teamHead.get(0).teamId);
				intent.putExtra("manager_level", cantactTeamListData.team.manager_level);
				startActivity(intent);
			}
			break;
		case R.id.listview2:				//部门
			// Tapping a department reloads this same screen using that groupId as the team id. The
			// reply then replaces the breadcrumb and both lists.
			setUpDataTeam(cantactTeamListData.team.groupList.get(position).groupId);
			break;
		default:
			break;
		}
	}
	/**
	 * 点击顶部按钮后，操作
	 */
	@Override
	public void OnItemClick(View view, int position) {
		System.out.println("被点击的位置是:"+position);
		// Tapping a breadcrumb entry jumps back to that level by reloading with its teamId.
		setUpDataTeam(cantactTeamListData.team.teamHead.get(position).teamId);
	}
	
	
	
	//编辑部门是否移除成员
	public void setEditTeamList(String teamId) {
		// 判断缓存
		if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))&&!TextUtils.isEmpty(teamId)) {
			// 联网
			Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true,
					false, true).show();
			UrlRequestUtils.setRsBuMen(this, teamId, dialog);
			
		} else {
			Toast.makeText(this, "你还没有登录", 0).show();
		}
		
		
	}
	
}
