/*
 * Shows departments fetched from the server and returns the team_id of the tapped row to the
 * caller as "rsBuMenId". onStart sends the request when a "type" extra and a cached token exist,
 * passing the optional "ProjectGroup" extra as a keyword or an empty string. The reply comes back
 * as a WorkNewGroupEvent, which onEventMainThread binds to the list. Two fields hold the reply:
 * one takes every event, the other only successful ones that carry a list. onItemClick reads the
 * second, so a later failed reply does not change which row a tap maps to.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkNewGroupAdapter;
import com.dalvevel.oa.event.WorkNewGroupEvent;
import com.dalvevel.oa.model.WorkNewGroupData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkNewGroupActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// data
	private String type;
	private final static String TOKEN = "TOKEN";
	private final static String WORKTEAMID = "WORKTEAMID";

	// view
	private ImageView pic_back_work;
	private TextView text_title_work;
	private ListView listview;
	private WorkNewGroupAdapter myAdapter;

	// bean
	private WorkNewGroupData workNewGroupData;
	/**
	 * Set only when a reply has a status above zero and a non-null res, so it always matches the
	 * list the adapter shows.
	 */
	private WorkNewGroupData shownGroupData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_profeesion);

		// 沉浸式状态栏
		TitleUtils.setActionbarStatus(this);

		initView();

	}

	private void initView() {
		// Registered here and unregistered in onDestroy; this must happen before onStart's request
		// so that the reply is received.
		EventBus.getDefault().register(this);
		pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		listview = (ListView) findViewById(R.id.listview);

		pic_back_work.setOnClickListener(this);
		text_title_work.setText("选择部门");

		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(this);

	}

	/**
	 * With no threadMode, EventBus delivers on the posting thread, so the event has to be posted
	 * on the main thread for the adapter and Toast calls below.
	 */
	@Subscribe
	public void onEventMainThread(WorkNewGroupEvent event) {
		// Overwritten by every event, failed ones included, so it only feeds the message and the
		// status checks below.
		workNewGroupData = (WorkNewGroupData) event.getObejct();
		System.out.println("获取new部门get通知内容是：" + workNewGroupData.msg);

		if (workNewGroupData.status > 0) {
			if (workNewGroupData.res != null) {

				shownGroupData = workNewGroupData;
				myAdapter = new WorkNewGroupAdapter(this, workNewGroupData.res);
				listview.setAdapter(myAdapter);

			}

		} else {
			Toast.makeText(this, workNewGroupData.msg, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pic_back_work:
			finish();
			break;

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		final String KEYWORD_KEY = "ProjectGroup";
		String keyword = intent.getStringExtra(KEYWORD_KEY);
		type = intent.getStringExtra("type");
		// Without a type, no request is sent and the list stays empty. With a type, a missing
		// keyword is sent as an empty string: with no ProjectGroup extra, the call is
		// setWorkNewGroup(this, "", type, pd).
		if (!TextUtils.isEmpty(type)) {
			if (!TextUtils.isEmpty(keyword)) {
				if (!TextUtils.isEmpty(CacheUtils.getString(WorkNewGroupActivity.this, TOKEN,
						null))) {
					Dialog pd = DialogUIUtils
							.showLoading(this, "加载中...", true, true, false, true)
							.show();
					UrlRequestUtils.setWorkNewGroup(this, keyword, type, pd);
				}
			} else {
				if (!TextUtils.isEmpty(CacheUtils.getString(WorkNewGroupActivity.this, TOKEN,
						null))) {
					Dialog pd = DialogUIUtils
							.showLoading(this, "加载中...", true, true, false, true)
							.show();
					UrlRequestUtils.setWorkNewGroup(this, "", type, pd);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("rsBuMenId",
				shownGroupData.res.get(position).team_id
		);
		// Result code 3 is what the caller uses to recognise this department picker's result.
		setResult(3, intent);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
