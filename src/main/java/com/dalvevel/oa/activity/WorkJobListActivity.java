/*
 * Shows the interview list for the cached work team and lets the user search it, filter it by one
 * of four categories, open an entry for editing or add a new one. onStart and every search or
 * filter pick go through setWorkJobList, which sends a request only when a token and a team id are
 * cached. The main list gets rows only in the WorkJobListEvent subscriber. The recruitment filter
 * list gets rows the same way in the WorkJobManagerEvent subscriber, and those rows later supply
 * the adver_id for a filter request. The activity registers with EventBus in initView and
 * unregisters in onDestroy, so both subscribers only run between those two calls.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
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
import com.dalvevel.oa.adapter.WorkJobListAdapter;
import com.dalvevel.oa.adapter.WorkJobListPipAdapter;
import com.dalvevel.oa.adapter.WorkJobListZhaoPAdapter;
import com.dalvevel.oa.event.WorkJobListEvent;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.model.WorkJobListData;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//该页面是面试名单页面 

public class WorkJobListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Keys under which CacheUtils holds the login token and the current work team id; both are
	 * read with a null default before any request is built.
	 */
	private static final String TOKEN = "TOKEN";
	private static final String WORKTEAMID = "WORKTEAMID";
	private ImageView pic_back_work;
	private TextView text_title_work;
	private ImageView pic_add;
	private LinearLayout linear_search;
	private LinearLayout linear_shaixuan;
	private EditText edit_all_search;
	private TextView text_search;
	private TextView text_quxiao;
	private LinearLayout linear_only_search;
	private LinearLayout linear_search_and_shaixuan;
	private ListView listview;
	private RelativeLayout relative_wen_all;
	private LinearLayout linear_look_or_unlook;
	private LinearLayout linear_look_choose;
	private TextView text_pic_look;
	/**
	 * Last list response; taps on the main list read each row's interview_id from its res rows.
	 */
	private WorkJobListData workJobListData;
	/**
	 * Last recruitment response; its res rows map a position in the recruitment filter list to an
	 * adver_id value.
	 */
	private WorkJobManagerData workJobManagerData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_job_list);
		TitleUtils.setActionbarStatus(WorkJobListActivity.this);
		initView();
	}

	private void initView() {
		// Registration happens once per creation and is paired with unregister in onDestroy;
		// without it neither subscriber below would receive anything.
		EventBus.getDefault().register(this);// 注册
		pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		pic_add = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
		listview = (ListView) findViewById(R.id.listview);
		edit_all_search = (EditText) findViewById(R.id.edit_all_search);
		text_search = (TextView) findViewById(R.id.text_search_frag_work);
		text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
		linear_only_search = (LinearLayout) findViewById(R.id.linear_only_search_all);
		linear_search_and_shaixuan = (LinearLayout) findViewById(R.id.linear_search_and_shaixuan_all);
		relative_wen_all = (RelativeLayout) findViewById(R.id.relative_wen_all);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		linear_shaixuan = (LinearLayout) findViewById(R.id.linear_shaixuan);
		linear_look_or_unlook = (LinearLayout) findViewById(R.id.linear_look_or_unlook);
		linear_look_choose = (LinearLayout) findViewById(R.id.linear_look_choose);
		text_pic_look = (TextView) findViewById(R.id.text_pic_look);
		text_pipei = (TextView) findViewById(R.id.text_pipei);
		text_chushi = (TextView) findViewById(R.id.text_chushi);
		text_fushi = (TextView) findViewById(R.id.text_fushi);
		text_zhaoping = (TextView) findViewById(R.id.text_zhaoping);
		text_finish = (TextView) findViewById(R.id.text_finish);
		listview_choose_pipei = (ListView) findViewById(R.id.listview_choose_pipei);
		listview_choose_chushi = (ListView) findViewById(R.id.listview_choose_chushi);
		listview_choose_fushi = (ListView) findViewById(R.id.listview_choose_fushi);
		listview_choose_zhaopin = (ListView) findViewById(R.id.listview_choose_zhaopin);
		// Each of the four filter lists gets a transparent cache hint, no dividers and this
		// activity as tap listener, so onItemClick must tell them apart by the tapped list's id.
		listview_choose_pipei.setCacheColorHint(0);
		listview_choose_pipei.setDividerHeight(0);
		listview_choose_pipei.setOnItemClickListener(this);
		listview_choose_chushi.setCacheColorHint(0);
		listview_choose_chushi.setDividerHeight(0);
		listview_choose_chushi.setOnItemClickListener(this);
		listview_choose_fushi.setCacheColorHint(0);
		listview_choose_fushi.setDividerHeight(0);
		listview_choose_fushi.setOnItemClickListener(this);
		listview_choose_zhaopin.setCacheColorHint(0);
		listview_choose_zhaopin.setDividerHeight(0);
		listview_choose_zhaopin.setOnItemClickListener(this);
		
		// 设置监听
		edit_all_search.setOnClickListener(this);
		text_quxiao.setOnClickListener(this);
		text_search.setOnClickListener(this);
		text_pipei.setOnClickListener(this);
		text_chushi.setOnClickListener(this);
		text_fushi.setOnClickListener(this);
		text_zhaoping.setOnClickListener(this);
		text_finish.setOnClickListener(this);

		text_title_work.setText("面试名单");
		pic_back_work.setOnClickListener(this);
		pic_add.setOnClickListener(this);
		// The add icon starts visible; each list event then hides it unless auth_level is 1.
		pic_add.setVisibility(View.VISIBLE);
		pic_add.setOnClickListener(this);
		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		linear_search.setOnClickListener(this);
		linear_shaixuan.setOnClickListener(this);
		text_search.setOnClickListener(this);
		text_quxiao.setOnClickListener(this);
		edit_all_search.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// initData must run before any filter row can be tapped, because onItemClick indexes the
		// lists it builds.
		initData();
	}
	private void initData() {
		// onItemClick uses the tapped row's position directly as an index here. Positions 0 to 2
		// of the match filter send the three match values, and positions 0 and 1 of the interview
		// filters send "1" and "0". Any position past the end throws IndexOutOfBoundsException.
		arr_pipei = new ArrayList<String>();
		arr_chushi = new ArrayList<String>();
		arr_pipei.add("低");
		arr_pipei.add("中");
		arr_pipei.add("高");
		arr_chushi.add("1");
		arr_chushi.add("0");
	}

	private WorkJobListAdapter myAdapter;

	
	@Subscribe
	public void onEventMainThread(WorkJobListEvent event) {
		workJobListData = (WorkJobListData) event.getObejct();
		// A positive status counts as success. Both branches set the add icon from auth_level,
		// showing it only for 1, and close the filter panel to return to the list area.
		if (workJobListData.status > 0) {
			if (workJobListData.auth_level == 1) {
				pic_add.setVisibility(View.VISIBLE);
			} else{
				pic_add.setVisibility(View.GONE);
			}
			listview.setVisibility(View.VISIBLE);
			text_pic_look.setVisibility(View.GONE);
			relative_wen_all.setVisibility(View.VISIBLE);
			linear_look_or_unlook.setVisibility(View.GONE);
			linear_look_choose.setVisibility(View.GONE);
			// A null res leaves the previous adapter and its rows on screen. Otherwise a new
			// adapter is built for every successful response, so each response replaces the rows
			// rather than appending to them.
			if (workJobListData.res != null) {
				myAdapter = new WorkJobListAdapter(WorkJobListActivity.this,
						workJobListData.res);
				listview.setAdapter(myAdapter);
			}
		} else {
			if (workJobListData.auth_level == 1) {
				pic_add.setVisibility(View.VISIBLE);
			} else{
				pic_add.setVisibility(View.GONE);
			}
			relative_wen_all.setVisibility(View.VISIBLE);
			linear_look_or_unlook.setVisibility(View.GONE);
			linear_look_choose.setVisibility(View.GONE);
			// On failure the list is hidden and text_pic_look is shown in its place.
			listview.setVisibility(View.GONE);
			text_pic_look.setVisibility(View.VISIBLE);
		}
	}
	private WorkJobListZhaoPAdapter myAdapterZhaoP;

	
	
	@Subscribe
	public void onEventMainThread(WorkJobManagerEvent event) {
		// Stored so onItemClick can turn a recruitment row position into its adver_id.
		workJobManagerData = (WorkJobManagerData) event.getObejct();
		System.out.println("招聘get通知成功内容是："+workJobManagerData.msg);
		// This is the only place the recruitment filter list gets an adapter; initLvZhaoPinData
		// never sets one itself.
		if (workJobManagerData.status > 0) {
			if (workJobManagerData.res != null) {
				myAdapterZhaoP = new WorkJobListZhaoPAdapter(
						WorkJobListActivity.this, workJobManagerData.res);
				listview_choose_zhaopin.setAdapter(myAdapterZhaoP);
			}
		} else {
			// A duration of 0 is Toast.LENGTH_SHORT; the server's message is shown unchanged.
			Toast.makeText(WorkJobListActivity.this, workJobManagerData.msg, 0)
					.show();
		}
	}

	/**
	 * Every clickable view shares this handler and is told apart by its id. The four category tabs
	 * differ only in which tab gets the selected background and white text while the other three
	 * turn grey, followed by showing that tab's list.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pic_back_work:
			finish();
			break;
		// Opens WorkJobListAddActivity without extras. The tap on a list row in onItemClick adds
		// EditJobListAdd and interview_id instead. On return, onStart requests the list again.
		case R.id.pic_add_kehu_work_title:
			startActivity(new Intent(WorkJobListActivity.this,
					WorkJobListAddActivity.class));
			break;

		// Swaps the search-and-filter bar for the search-only bar; the cancel text swaps them
		// back.
		case R.id.linear_search:
			linear_only_search.setVisibility(View.VISIBLE);
			linear_search_and_shaixuan.setVisibility(View.GONE);
			break;
		// Hides the list area and opens the filter panel, always starting on the match list; the
		// tab backgrounds are left as they were.
		case R.id.linear_shaixuan:
			relative_wen_all.setVisibility(View.GONE);
			linear_look_or_unlook.setVisibility(View.VISIBLE);
			// 设置查看页面的分类为匹配度---第一个文本分类
			initLvPiPeiData();
			break;
		// Tapping the input field reveals the search and cancel texts.
		case R.id.edit_all_search:
			text_search.setVisibility(View.VISIBLE);
			text_quxiao.setVisibility(View.VISIBLE);
			break;
		case R.id.text_quxiao_frag_work:
			linear_only_search.setVisibility(View.GONE);
			linear_search_and_shaixuan.setVisibility(View.VISIBLE);
			break;
		case R.id.text_search_frag_work:
			// The trimmed text is sent as the second filter argument, so "  abc " is sent as
			// "abc". Input of only spaces trims to empty and shows the prompt instead of a
			// request.
			String s_s = edit_all_search.getText().toString().trim();
			if (!TextUtils.isEmpty(s_s)) {
				setWorkJobList("", s_s, "", "", "");
			} else {
				Toast.makeText(WorkJobListActivity.this, "请输入搜素内容", 0).show();
			}
			break;
		case R.id.text_pipei:
			text_pipei.setBackgroundResource(R.drawable.crm_bg_choose);
			text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_pipei.setTextColor(Color.parseColor("#ffffff"));
			text_chushi.setTextColor(Color.parseColor("#bebebe"));
			text_fushi.setTextColor(Color.parseColor("#bebebe"));
			text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
			initLvPiPeiData();
			break;
		case R.id.text_chushi:
			text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_chushi.setBackgroundResource(R.drawable.crm_bg_choose);
			text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_pipei.setTextColor(Color.parseColor("#bebebe"));
			text_chushi.setTextColor(Color.parseColor("#ffffff"));
			text_fushi.setTextColor(Color.parseColor("#bebebe"));
			text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
			initLvChuChiData();
			break;
		case R.id.text_fushi:
			text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_fushi.setBackgroundResource(R.drawable.crm_bg_choose);
			text_zhaoping.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_pipei.setTextColor(Color.parseColor("#bebebe"));
			text_chushi.setTextColor(Color.parseColor("#bebebe"));
			text_fushi.setTextColor(Color.parseColor("#ffffff"));
			text_zhaoping.setTextColor(Color.parseColor("#bebebe"));
			initLvFuShiData();
			break;
		case R.id.text_zhaoping:
			text_pipei.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_chushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_fushi.setBackgroundResource(R.drawable.crm_bg_nomal);
			text_zhaoping.setBackgroundResource(R.drawable.crm_bg_choose);
			text_pipei.setTextColor(Color.parseColor("#bebebe"));
			text_chushi.setTextColor(Color.parseColor("#bebebe"));
			text_fushi.setTextColor(Color.parseColor("#bebebe"));
			text_zhaoping.setTextColor(Color.parseColor("#ffffff"));
			initLvZhaoPinData();
			break;
		case R.id.text_finish:
			// Closes the filter panel without a request; the list keeps whatever the last filter
			// pick loaded.
			relative_wen_all.setVisibility(View.VISIBLE);
			linear_look_or_unlook.setVisibility(View.GONE);
			linear_look_choose.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 初始化第一个分类（匹配度）数据
	private void initLvPiPeiData() {
		// Each of the four init methods shows the panel and exactly one filter list, hiding the
		// other three.
		linear_look_choose.setVisibility(View.VISIBLE);
		listview_choose_pipei.setVisibility(View.VISIBLE);
		listview_choose_chushi.setVisibility(View.GONE);
		listview_choose_fushi.setVisibility(View.GONE);
		listview_choose_zhaopin.setVisibility(View.GONE);
		// A fresh adapter is built on each tab switch. The code string ("PP" here, "CS" and "FS"
		// below) is the only difference between the three uses of this adapter.
		WorkJobListPipAdapter adapter = new WorkJobListPipAdapter(
				WorkJobListActivity.this, "PP");
		listview_choose_pipei.setAdapter(adapter);
	}

	// 初始化第二个分类（初试）数据
	private void initLvChuChiData() {
		linear_look_choose.setVisibility(View.VISIBLE);
		listview_choose_pipei.setVisibility(View.GONE);
		listview_choose_chushi.setVisibility(View.VISIBLE);
		listview_choose_fushi.setVisibility(View.GONE);
		listview_choose_zhaopin.setVisibility(View.GONE);
		WorkJobListPipAdapter adapter = new WorkJobListPipAdapter(
				WorkJobListActivity.this, "CS");
		listview_choose_chushi.setAdapter(adapter);
	}

	// 初始化第三个分类（复试）数据
	private void initLvFuShiData() {
		linear_look_choose.setVisibility(View.VISIBLE);
		listview_choose_pipei.setVisibility(View.GONE);
		listview_choose_chushi.setVisibility(View.GONE);
		listview_choose_fushi.setVisibility(View.VISIBLE);
		listview_choose_zhaopin.setVisibility(View.GONE);
		WorkJobListPipAdapter adapter = new WorkJobListPipAdapter(
				WorkJobListActivity.this, "FS");
		listview_choose_fushi.setAdapter(adapter);
	}

	// 初始化第四个分类（招聘）数据
	private void initLvZhaoPinData() {
		linear_look_choose.setVisibility(View.VISIBLE);
		listview_choose_pipei.setVisibility(View.GONE);
		listview_choose_chushi.setVisibility(View.GONE);
		listview_choose_fushi.setVisibility(View.GONE);
		listview_choose_zhaopin.setVisibility(View.VISIBLE);
		// Unlike the other three tabs, this list is not filled here; it gets rows only when a
		// WorkJobManagerEvent arrives.
		setRequestRecordList("", "");

	}

	// 匹配度查找
	private ListView listview_choose_pipei;
	private ListView listview_choose_chushi;
	private ListView listview_choose_fushi;
	private ListView listview_choose_zhaopin;
	private String pactOpenJob;
	private TextView text_pipei;
	private TextView text_chushi;
	private TextView text_fushi;
	private TextView text_zhaoping;
	private TextView text_finish;
	private List<String> arr_pipei;
	private List<String> arr_chushi;

	// 招聘内容查找
	private void setRequestRecordList(String beginPage, String endPage) {
		// Both cached values must be non-empty. Otherwise the method returns without a request
		// and, since the loading dialog is built inside the call's arguments, without showing the
		// dialog either.
		String token = CacheUtils.getString(WorkJobListActivity.this, TOKEN,
				null);
		String workTeamId = CacheUtils.getString(WorkJobListActivity.this,
				WORKTEAMID, null);
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(workTeamId)) {
			UrlRequestUtils.setWorkJobManager(WorkJobListActivity.this,
					beginPage, endPage, "1",
					DialogUIUtils.showLoading(this, "加载中...", true, true, false, true)
							.show());
		}
	}

	// 进入页面时就进行网络刷新请求一次
	protected void onStart() {
		// onStart runs on first display and on every return to this screen, such as coming back
		// from WorkJobListAddActivity. So the list is requested again each time and the filter
		// panel is closed.
		super.onStart();
		setWorkJobList("", "", "", "", "0");
		relative_wen_all.setVisibility(View.VISIBLE);
		linear_look_or_unlook.setVisibility(View.GONE);
		linear_look_choose.setVisibility(View.GONE);
	}

	/**
	 * Callers pass search text in c, a category code in w and that category's value in e. Only d,
	 * c, w and e are forwarded, followed by an empty string, so r does not reach the request.
	 */
	private void setWorkJobList(String d, String c, String w, String e, String r) {
		String token = CacheUtils.getString(WorkJobListActivity.this, TOKEN,
				null);
		String workTeamId = CacheUtils.getString(WorkJobListActivity.this,
				WORKTEAMID, null);
		// Same rule as setRequestRecordList: with either cached value missing or empty, nothing is
		// sent and no loading dialog appears.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(workTeamId)) {
			UrlRequestUtils.setWorkJobList(WorkJobListActivity.this, d, c, w,
					e, "", DialogUIUtils.showLoading(this, "加载中...", true, true,
							false, true).show());
		}
	}

	//点击每个种类中一个选项后，列表中所展现出来的该项的具体状况
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For the filter lists, w names the category: "1" match, "2" first interview, "3" second
		// interview, "4" recruitment. For example, tapping the second row of the match list sends
		// w "1" with the second entry of arr_pipei as e.
		switch (parent.getId()) {
		case R.id.listview_choose_pipei:
			setWorkJobList("", "", "1", arr_pipei.get(position), "");
			break;
		case R.id.listview_choose_chushi:
			setWorkJobList("", "", "2", arr_chushi.get(position), "");
			break;
		case R.id.listview_choose_fushi:
			setWorkJobList("", "", "3", arr_chushi.get(position), "");
			break;
		case R.id.listview_choose_zhaopin:
			// Sends the tapped recruitment row's adver_id as the filter value; nothing is sent
			// until a recruitment response has been stored.
			if (workJobManagerData != null && workJobManagerData.res != null) {
				setWorkJobList("", "", "4", workJobManagerData.res
						.get(position).adver_id, "");
			}
			break;
		case R.id.listview:
			// The main list gets an adapter only from a list event, so workJobListData is already
			// set when a row can be tapped. The row's interview_id travels with the EditJobListAdd
			// marker to the add screen.
			if (workJobListData.res != null) {
				Intent intent = new Intent(
						WorkJobListActivity.this, WorkJobListAddActivity.class);
				intent.putExtra("EditJobListAdd", "EditJobListAdd");
				intent.putExtra("interview_id", workJobListData.res
						.get(position).interview_id);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so the destroyed activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

}
