/*
 * Shows a list of assessment records for the "id" extra of the launching intent and opens a detail
 * screen for a tapped row. Each onStart rereads that id and, when a cached token exists, shows a
 * loading dialog and asks UrlRequestUtils to fetch the list. The result comes back as a
 * WorkAssessListSecondEvent to the subscription registered in initView and dropped in onDestroy.
 * The handler switches between the list and a placeholder view by status, and keeps the data that
 * item clicks read from.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAssessListSecondAdapter;
import com.dalvevel.oa.event.WorkAssessListSecondEvent;
import com.dalvevel.oa.model.WorkAssessListSecondData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkAssessListSecondActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView text_title;
	private ImageView pic_back;
	/**
	 * Set only by an event with a positive status and a non-null res. onItemClick indexes its res,
	 * and rows exist only after such an event has filled the adapter.
	 */
	private WorkAssessListSecondData workAssessListSecondData;
	private static final String TOKEN = "TOKEN";
	private String id;
	private ListView listview;
	private EditText edit_all_search;
	private TextView text_search;
	private TextView text_quxiao;
	private WorkAssessListSecondAdapter myAdapter;
	private TextView text_pic_look;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_assess_list_second);
		TitleUtils.setActionbarStatus(this);
		initView();
	}

	private void initView() {
		// Registered before onStart sends any request, so the response event has a subscriber.
		EventBus.getDefault().register(this);
		text_title = (TextView) findViewById(R.id.text_title_work);
		pic_back = (ImageView) findViewById(R.id.pic_back_work);
		text_title = (TextView) findViewById(R.id.text_title_work);
		pic_back = (ImageView) findViewById(R.id.pic_back_work);
		listview = (ListView) findViewById(R.id.listview);
		edit_all_search = (EditText) findViewById(R.id.edit_all_search);
		text_search = (TextView) findViewById(R.id.text_search_frag_work);
		text_quxiao = (TextView) findViewById(R.id.text_quxiao_frag_work);
		text_pic_look = (TextView) findViewById(R.id.text_pic_look);

		// 关于搜索下拉
		edit_all_search.setOnClickListener(this);
		text_quxiao.setOnClickListener(this);
		text_search.setOnClickListener(this);

		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(this);

		pic_back.setOnClickListener(this);
		text_title.setText("绩效考核");
	}

	@Subscribe
	public void onEventMainThread(WorkAssessListSecondEvent event) {
		WorkAssessListSecondData data = (WorkAssessListSecondData) event
				.getObejct();
		System.out.println("考核人员get通知内容是：" + data.msg);
		// A status above zero shows the list and hides the placeholder; zero or less does the
		// reverse. A positive status with a null res shows the list but keeps whatever adapter it
		// had before.
		if (data.status > 0) {
			listview.setVisibility(View.VISIBLE);
			text_pic_look.setVisibility(View.GONE);
			if (data.res != null) {
				workAssessListSecondData = data;
				myAdapter = new WorkAssessListSecondAdapter(
						WorkAssessListSecondActivity.this,
						workAssessListSecondData.res);
				listview.setAdapter(myAdapter);
			}
		} else {
			listview.setVisibility(View.GONE);
			text_pic_look.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled. The search and cancel views use this listener too, but
		// fall to default and do nothing.
		switch (v.getId()) {
		case R.id.pic_back_work:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read in onStart, not onCreate, so the list is fetched again each time the screen comes
		// back to the front, such as after returning from the detail screen.
		id = getIntent().getStringExtra("id");
		if (!TextUtils.isEmpty(CacheUtils.getString(
				WorkAssessListSecondActivity.this, TOKEN, null))) {
			Dialog dialog = DialogUIUtils.showLoading(
					WorkAssessListSecondActivity.this, "加载中...", true, true,
					false, true).show();
			UrlRequestUtils.setWorkAssessListSecond(
					WorkAssessListSecondActivity.this, id, dialog);

		} else {
			Toast.makeText(WorkAssessListSecondActivity.this, "您还没有登录",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(WorkAssessListSecondActivity.this,
				WorkAssSecondDetailActivity.class);
		// The position indexes res directly, which matches because the adapter was built from that
		// same list. performance_id is sent as "id" and uid as "uid".
		intent.putExtra("id", workAssessListSecondData.res.get(position).performance_id);
        intent.putExtra("uid", workAssessListSecondData.res.get(position).uid);
		startActivity(intent);
	}
}
