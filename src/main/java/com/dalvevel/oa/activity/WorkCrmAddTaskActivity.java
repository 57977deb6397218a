/*
 * Builds a task-assignment screen that either creates a task (title, content, start and end time,
 * executor people or a group) or, when started with a task_id, shows an existing task read-only
 * with reply and finish actions. Each request goes through UrlRequestUtils after a cached-token
 * check, and replies come back as EventBus events handled by the onEventMainThread methods, so the
 * activity registers in initView and unregisters in onDestroy. onStart reads the intent extras,
 * and a non-empty task_id switches to detail mode and calls initRequest, whose detail event fills
 * and locks the form. newType (1 people, 2 group) decides which picker setChaoSongActivity opens
 * and which selection setCommit turns into JSON. Picker results return through onActivityResult
 * with request codes 4 and 9.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.adapter.WorkCrmTaskDetailAdapter;
import com.dalvevel.oa.event.CommitPassEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkCrmAddTaskEvent;
import com.dalvevel.oa.event.WorkFragCrmWaitTaskEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.WorkFragCrmWaitTaskData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCrmAddTaskActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Keys into CacheUtils storage: a non-empty TOKEN gates every request method, the user name
	 * fills the sender field, and the team id is passed to both pickers.
	 */
	private static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";
	private static final String TOKEN = "TOKEN";
	private static final String WORKTEAMID = "WORKTEAMID";
	private ImageView pic_back;
	private TextView text_title;
	private LinearLayout linear_end_time;
	private TextView text_end_time;
	private EditText edit_name1;
	private EditText edit_beizhu;

	private RelativeLayout relative_commit;
	private TextView text_create;
	private LinearLayout linear_start_time;
	/**
	 * Set only by the end-time dialog callback; setCommit refuses to submit while it is empty.
	 */
	private String isEndTime;
	/**
	 * Set only by the start-time dialog and not validated, so a task submitted without picking a
	 * start time sends null.
	 */
	private String isStartTime;
	private TextView text_start_time;
	private RelativeLayout relative_chaosong;
	private ListView listview_chaosong;
	/**
	 * Filled from the request-4 picker result; null until a picker returns, which setCommit
	 * reports as no executor chosen, while an empty returned list passes that check and yields an
	 * empty JSON object.
	 */
	private ArrayList<CantactBean> arr_chaosong;
	private JSONObject jsonChaoSong;
	private WorkCreateTeamAdapter myAdapter_cs;
	private WorkCreateTeamAdapter myAdapter_group;
	private ArrayList<CantactBean> arr_Group;
	private LinearLayout linear_start_people;
	private TextView start_people;
	/**
	 * state, task_id and type are copied from the launching intent in onStart and reused by the
	 * CommitPassEvent handler to reload the same task.
	 */
	private String state;
	private String task_id;
	private String type;
	/**
	 * Last detail response; it stays null in create mode, and setCommitPass and the finish button
	 * return early while it is null.
	 */
	private WorkFragCrmWaitTaskData workFragCrmWaitTaskData;
	private LinearLayout linear_talk_and_pass;
	private RelativeLayout relative_talk;
	private RelativeLayout relative_pass;
	private RelativeLayout relative_talk_sure;
	private ListView listView;
	private WorkCrmTaskDetailAdapter myAdapter;
	private TextView text_quxiao;
	private TextView text_sure;
	private EditText edit_name_cantact;
	private JSONObject jsonGroup;
	/**
	 * 1 means individual executors and 2 means a group; set by the two toggle tabs and by the
	 * detail response from the task's group_id.
	 */
	private int newType;
	private TextView text_person_targer;
	private TextView text_group_targer;
	/**
	 * Read from the intent with default 0; values 1, 2 and 3 pick day, week and month titles, and
	 * 0 leaves the generic title.
	 */
	private int task_type;
	private TextView text_day;
	private String rsBuMenId;
	private String rsBuMenName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_add_task);
		TitleUtils.setActionbarStatus(this);
		initView();
	}
	private void initView() {
		// Registration happens once in onCreate, before onStart can fire the first request, so its
		// reply event has a live subscriber.
		EventBus.getDefault().register(this);
		text_title = (TextView) findViewById(R.id.text_title_work);
		pic_back = (ImageView) findViewById(R.id.pic_back_work);
		linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);
		linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
		text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);
		text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
		relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
		listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
		edit_name1 = (EditText) findViewById(R.id.edit_name1_cantact_add_kehu);
		edit_beizhu = (EditText) findViewById(R.id.edit_beizhu_context_cantact_add_kehu);
		relative_commit = (RelativeLayout) findViewById(R.id.relative_commit_cantact_add_kehu);
		text_create = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
		start_people = (TextView) findViewById(R.id.text_start_people_time_work_qing_jiag);
		linear_talk_and_pass = (LinearLayout) findViewById(R.id.linear_talk_and_pass_crm_add_task);
		relative_talk = (RelativeLayout) findViewById(R.id.relative_talk_crm_add_task);
		relative_pass = (RelativeLayout) findViewById(R.id.relative_pass_crm_add_task);
		relative_talk_sure = (RelativeLayout) findViewById(R.id.relative_rename_cantact_zhuzhi);
		listView = (ListView) findViewById(R.id.list_work_sp_start);
		text_quxiao = (TextView) findViewById(R.id.text_quxiao_cantact_zhuzhi);
		text_sure = (TextView) findViewById(R.id.text_sure_cantact_zhuzhi);
		edit_name_cantact = (EditText) findViewById(R.id.edit_name_cantact_zhuzhi);
		linear_start_people = (LinearLayout) findViewById(R.id.linear_start_people_work_qing_jiag);
		text_person_targer = (TextView) findViewById(R.id.text_person_targer);
		text_group_targer = (TextView) findViewById(R.id.text_group_targer);
		text_day = (TextView) findViewById(R.id.text_day);
		text_person_targer.setOnClickListener(this);
		text_group_targer.setOnClickListener(this);
		text_title.setText("分配任务");
		linear_talk_and_pass.setOnClickListener(this);
		relative_talk.setOnClickListener(this);
		relative_pass.setOnClickListener(this);
		pic_back.setOnClickListener(this);
		text_create.setOnClickListener(this);
		linear_end_time.setOnClickListener(this);
		relative_chaosong.setOnClickListener(this);
		relative_commit.setOnClickListener(this);
		linear_start_people.setOnClickListener(this);
		linear_start_time.setOnClickListener(this);
		listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
		listview_chaosong.setDividerHeight(0);
		listview_chaosong.setOnItemClickListener(this);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		text_quxiao.setOnClickListener(this);
		text_sure.setOnClickListener(this);
		
		if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmAddTaskActivity.this, TOKEN, null))){
			start_people.setText(CacheUtils.getString(this, LOGIN_USER_NAME, null));
		}
		// These objects are refilled from the current selection on each submit. JSONObject.put
		// replaces an existing key, so two contacts with the same name leave only the later id.
		jsonChaoSong = new JSONObject();
		jsonGroup = new JSONObject();
		newType = 1;
	}
	// -------------------------------EventBus获取到的数据----------------------------------------------------
	/**
	 * 添加任务单事件通知
	 */
	@Subscribe
	public void onEventMainThread(WorkCrmAddTaskEvent event) {
		// A status above 0 means the task was created and the screen closes; any other status
		// leaves the screen open with no message.
		ModelData object = (ModelData) event.getObject();
		if (object.status > 0) {
			System.out.println("添加任务get通知内容是：" + object.status);
			finish();
		}

	}
	/**
	 * 操作任务单完成通知
	 */
	@Subscribe
	public void onEventMainThread(CommitPassEvent event) {
		ModelData object = (ModelData) event.getObject();
		if (object.status > 0) {
			System.out.println("操作任务单完成get通知内容是：" + object.status);
			// After a reply or finish succeeds the reply panel is hidden and the detail is fetched
			// again with the same intent values, so the view shows the new state.
			relative_talk_sure.setVisibility(View.GONE);
			initRequest(state,task_id,type,"");
		}

	}
	/**
	 * 获取任务单详情通知
	 */
	@Subscribe
	public void onEventMainThred(WorkFragCrmWaitTaskEvent event) {
		// Every field is read from the first element of res.
		workFragCrmWaitTaskData = (WorkFragCrmWaitTaskData) event.getObject();
		if (workFragCrmWaitTaskData.status > 0) {
			//----------按任务类型（日、周、月）设置标题-----------
			if(workFragCrmWaitTaskData !=null){
				// This event arrives after onStart, so it replaces the title onStart chose; a
				// task_type outside 1 to 3 keeps the earlier title.
				switch (workFragCrmWaitTaskData.res.get(0).task_type) {
				case 1:
					text_title.setText("日任务详情");
					text_day.setText("日任务期");
					break;
				case 2:
					text_title.setText("周任务详情");
					text_day.setText("周任务期");
					break;
				case 3:
					text_title.setText("月任务详情");
					text_day.setText("月任务期");
					break;
				}
			}
			
			// A non-empty group_id marks a group task; the tab styling matches what the two toggle
			// cases in onClick apply.
			if (!TextUtils.isEmpty(workFragCrmWaitTaskData.res.get(0).group_id)) {
				newType = 2;
				text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
				text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
				text_person_targer.setTextColor(Color.parseColor("#bebebe"));
				text_group_targer.setTextColor(Color.parseColor("#ffffff"));
			}else {
				newType = 1;
				text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
				text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
				text_person_targer.setTextColor(Color.parseColor("#ffffff"));
				text_group_targer.setTextColor(Color.parseColor("#bebebe"));
			}
			System.out.println("获取任务单详情-get通知内容是:" + workFragCrmWaitTaskData.status);
			// -------------赋值-----------------------
			edit_name1.setText(workFragCrmWaitTaskData.res.get(0).title);
			edit_beizhu.setText(workFragCrmWaitTaskData.res.get(0).content);
			// Together with the non-clickable time and executor rows this makes the form
			// read-only, since a view with clickable false does not dispatch its click listener.
			edit_name1.setFocusable(false);
			edit_beizhu.setFocusable(false);

			linear_start_time.setClickable(false);
			linear_end_time.setClickable(false);
			relative_chaosong.setClickable(false);

			// The creation time fills the start-time field in detail mode.
			text_start_time.setText(workFragCrmWaitTaskData.res.get(0).createtime);
			text_end_time.setText(workFragCrmWaitTaskData.res.get(0).end_time);
			start_people.setText(workFragCrmWaitTaskData.res.get(0).sender_name);
			// ------------是否处理可结束-------------------
			if (workFragCrmWaitTaskData.res.get(0).action_level == 0) {
				relative_pass.setVisibility(View.GONE);
			}else {
				relative_pass.setVisibility(View.VISIBLE);
			}
			// ------------是否设置抄送人-------------------
			if (workFragCrmWaitTaskData.res.get(0).task_ccp != null) {
				// The adapter receives the whole res list, and it is set only when task_ccp is
				// non-null.
				myAdapter = new WorkCrmTaskDetailAdapter(this, workFragCrmWaitTaskData.res);
				listView.setAdapter(myAdapter);
			}
		} else {
			// Duration 0 is Toast.LENGTH_SHORT; the server's msg is shown on failure.
			Toast.makeText(this, workFragCrmWaitTaskData.msg, 0).show();
		}
	}
	// -------------------------------EventBus获取到的数据----------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_end_time_work_qing_jiag:
			setEndTime();
			break;
		case R.id.linear_start_time_work_qing_jiag:
			setStartTime();
			break;
		case R.id.pic_back_work:
			finish();
			break;
		case R.id.text_edit_cantact_add_kehu:
			setCommit();
			break;
		case R.id.relative_chaosong_work_qing_jiag:
			setChaoSongActivity();// 设置抄送人
			break;
		case R.id.relative_pass_crm_add_task:
			//action_level为1时可直接提交结束，否则提示需发起人确认
			if (workFragCrmWaitTaskData == null) {
				break;
			}
			// Action "1" finishes the task; the reply button below sends action "2" with the typed
			// remark.
			if (workFragCrmWaitTaskData.res.get(0).action_level == 1) {
				setCommitPass("1","");
			}else {
				Toast.makeText(this, "任务是否完成需要发起人确认", 0).show();
			}
			break;
		case R.id.relative_talk_crm_add_task:
			relative_talk_sure.setVisibility(View.VISIBLE);
			break;
		case R.id.text_quxiao_cantact_zhuzhi:
			relative_talk_sure.setVisibility(View.GONE);
			break;
		case R.id.text_sure_cantact_zhuzhi:
			// The remark is trimmed, so "  ok " is sent as "ok"; an empty remark is still sent.
			setCommitPass("2",edit_name_cantact.getText().toString().trim()+"");
			break;
		case R.id.text_person_targer:
			// Switching tabs changes only newType and styling; both selection lists keep their
			// contents, so setCommit then serializes the list of the active tab.
			newType = 1;
			text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
			text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_person_targer.setTextColor(Color.parseColor("#ffffff"));
			text_group_targer.setTextColor(Color.parseColor("#bebebe"));
			break;
		case R.id.text_group_targer:
			newType = 2;
			text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
			text_person_targer.setTextColor(Color.parseColor("#bebebe"));
			text_group_targer.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}
	/**
	 * 提交任务单操作
	 * @param action
	 * @param remark
	 */
	private void setCommitPass(String action,String remark) {
		if (workFragCrmWaitTaskData == null) {
			return;
		}
		// The loading dialog is handed to the request call together with the task id taken from
		// the detail response.
		if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmAddTaskActivity.this, TOKEN, null))){
			Dialog dialog = DialogUIUtils.showLoading(
					WorkCrmAddTaskActivity.this, "加载中...", true, true, false, true)
					.show();
		UrlRequestUtils.setCommitPass(WorkCrmAddTaskActivity.this,workFragCrmWaitTaskData.res.get(0).task_id,action,remark,dialog);
		}else {
			Toast.makeText(WorkCrmAddTaskActivity.this, "您还没有登录", 0).show();
		}
	}
	/**
	 * 发布任务
	 */
	private void setCommit() {
		String title = edit_name1.getText().toString().trim();
		String content = edit_beizhu.getText().toString().trim();
		// Checks run in order title, content, end time, executor list, and the first failure shows
		// a toast and stops the submit.
		if(TextUtils.isEmpty(title)){
			Toast.makeText(this, "请输入任务名称", 0).show();
			return;
		}
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, "任务内容", 0).show();
			return;
		}
		if(TextUtils.isEmpty(isEndTime)){
			Toast.makeText(this, "请选择截止时间", 0).show();
			return;
		}
		if (newType == 1) {
			if(arr_chaosong ==null){
				Toast.makeText(this, "请填选择执行人", 0).show();
				return;
			}
			// Only the active tab's object is rebuilt; the other keeps its earlier contents (empty
			// unless a previous submit filled it) and is still sent, with newType telling the two
			// apart.
			jsonChaoSong = new JSONObject();
			for (CantactBean str : arr_chaosong) {
				try {
					jsonChaoSong.put(str.getName(), str.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else {
			if(arr_Group ==null){
				Toast.makeText(this, "请填选择执行人", 0).show();
				return;
			}
			jsonGroup = new JSONObject();
			for (CantactBean str : arr_Group) {
				try {
					jsonGroup.put(str.getName(), str.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		
		
		if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmAddTaskActivity.this, TOKEN, null))){
			Dialog dialog = DialogUIUtils.showLoading(
					WorkCrmAddTaskActivity.this, "加载中...", true, true, false, true)
					.show();
			
			// Both maps, newType, the intent's task_type and the possibly null start time go into
			// one request whose reply arrives as WorkCrmAddTaskEvent.
			UrlRequestUtils.setWorkCrmAddTask(WorkCrmAddTaskActivity.this,title,content, isEndTime, jsonChaoSong,jsonGroup,newType,task_type, isStartTime, dialog);
		}else {
			Toast.makeText(WorkCrmAddTaskActivity.this, "您还没有登录", 0).show();
		}
	}
	/**
	 * 设置抄送人
	 */
	private void setChaoSongActivity() {
		// Request code 4 opens the people picker and 9 the department picker; these codes must
		// match the checks in onActivityResult.
		if (newType == 1) {
			Intent intent = new Intent(this, CantactLookActivity.class);
			intent.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
			intent.putExtra("teamId", CacheUtils.getString(WorkCrmAddTaskActivity.this, WORKTEAMID, null));
			startActivityForResult(intent, 4);
		}else {
			Intent intent = new Intent(this, WorkRsBuMenActivity.class);
			intent.putExtra("GroupTask", "GroupTask");
			intent.putExtra("teamId", CacheUtils.getString(WorkCrmAddTaskActivity.this, WORKTEAMID, null));
			startActivityForResult(intent, 9);
			
		}
	}
	/**
	 * 设置结束时间
	 */
	private void setEndTime() {
		DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

			@Override
			public void getDateTime(String time, boolean longTimeChecked) {
				// The time string is stored as the dialog formats it and sent unchanged with the
				// task.
				isEndTime = time;
				text_end_time.setText(time);

			}
		});
		dateChooseWheelViewDialog.setDateDialogTitle("结束时间");
		dateChooseWheelViewDialog.showDateChooseDialog();
	}
	/**
	 * 设置开始时间
	 */
	private void setStartTime() {
		DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

			@Override
			public void getDateTime(String time, boolean longTimeChecked) {
				isStartTime = time;
				text_start_time.setText(time);

			}
		});
		dateChooseWheelViewDialog.setDateDialogTitle("开始时间");
		dateChooseWheelViewDialog.showDateChooseDialog();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker returns no intent; resultCode is not checked, so any
		// returned intent replaces the selection.
		if (requestCode == 4 && data != null) {
			arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
			// Both selections share one ListView, so whichever picker returned last decides which
			// adapter, and which list, is shown.
			myAdapter_cs = new WorkCreateTeamAdapter(this, arr_chaosong);
			listview_chaosong.setAdapter(myAdapter_cs);
		}
		if (requestCode == 9 && data != null) {
			arr_Group = (ArrayList<CantactBean>) data.getSerializableExtra("rsBuMenGroup");
			myAdapter_group = new WorkCreateTeamAdapter(this, arr_Group);
			listview_chaosong.setAdapter(myAdapter_group);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a row removes that entry from the selection shown in the list.
		switch (parent.getId()) {
		case R.id.listview_chaosong_work_qing_jiag:
			// The adapter's identity picks the list to edit: after choosing people and then a
			// group the group adapter is attached, so tapping row 0 removes arr_Group's first
			// entry.
			if (listview_chaosong.getAdapter() == myAdapter_cs) {
				arr_chaosong.remove(position);
				myAdapter_cs.notifyDataSetChanged();
			}else {
				arr_Group.remove(position);
				myAdapter_group.notifyDataSetChanged();
			}
			break;

		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so in detail mode the task is fetched
		// again on every return to this screen.
		Intent intent = getIntent();
		state = intent.getStringExtra("state");
		task_id = intent.getStringExtra("task_id");
		type = intent.getStringExtra("type");
		task_type = intent.getIntExtra("task_type", 0);
		
		// A non-empty task_id means detail mode: the create button, executor row and sender row
		// are hidden and the reply and finish bar is shown.
		if (!TextUtils.isEmpty(task_id)) {
			text_title.setText("任务详情");
			initRequest(state,task_id,type,"");
			text_create.setVisibility(View.GONE);
			linear_talk_and_pass.setVisibility(View.VISIBLE);
			relative_chaosong.setVisibility(View.GONE);
			linear_start_people.setVisibility(View.GONE);
		}
		// This runs after the detail branch, so for task_type 1 to 3 the "任务详情" title is replaced
		// until the detail response sets its own title.
		switch (task_type) {
		case 1:
			text_title.setText("分配日任务");
			text_day.setText("日任务期");
			break;
		case 2:
			text_title.setText("分配周任务");
			text_day.setText("周任务期");
			break;
		case 3:
			text_title.setText("分配月任务");
			text_day.setText("月任务期");
			break;
		}
	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the single registration in initView, so no events reach a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 请求任务单详情
	 * @param state
	 * @param taskId
	 * @param type
	 * @param extra
	 */
	private void initRequest(String state,String taskId,String type, String extra) {
		
		if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmAddTaskActivity.this, TOKEN, null))){
			Dialog dialog = DialogUIUtils.showLoading(
					WorkCrmAddTaskActivity.this, "加载中...", true, true, false, true)
					.show();
			// Both callers pass an empty extra; the intent's task_type is added and the reply
			// arrives as WorkFragCrmWaitTaskEvent.
			UrlRequestUtils.setWorkFragCrmWaitTask(WorkCrmAddTaskActivity.this,state,taskId,type,extra,task_type,dialog);
		}else {
			Toast.makeText(WorkCrmAddTaskActivity.this, "您还没有登录", 0).show();
		}
	}
}
