/*
 * Shows zones fetched from the server and returns the zone of the tapped row to the caller as
 * "allName". onCreate registers with EventBus and prepares the list. onStart sends the request
 * when a "type" extra and a cached token exist, and the reply arrives as a WorkNewZonetEvent.
 * onEventMainThread keeps the reply only when its status is above zero and its res is non-null. It
 * then binds an adapter over that list, which onItemClick indexes by the tapped position.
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
import com.dalvevel.oa.adapter.WorkNewZoneAdapter;
import com.dalvevel.oa.event.WorkNewZonetEvent;
import com.dalvevel.oa.model.WorkNewZoneData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkNewZoneActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// data
	private String type;
	private final static String TOKEN = "TOKEN";
	private final static String WORKTEAMID = "WORKTEAMID";

	// view
	private ImageView pic_back_work;
	private TextView text_title_work;
	private ListView listview;
	private WorkNewZoneAdapter myAdapter;

	// bean
	private WorkNewZoneData workNewZoneData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_profeesion);

		// 沉浸式状态栏
		TitleUtils.setActionbarStatus(this);

		initView();

	}

	private void initView() {
		// Registering in onCreate, before onStart sends the request, lets the reply event reach
		// this activity; onDestroy undoes it.
		EventBus.getDefault().register(this);
		pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		listview = (ListView) findViewById(R.id.listview);

		pic_back_work.setOnClickListener(this);
		text_title_work.setText("选择区域");

		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(this);

	}

	/**
	 * With no threadMode, EventBus calls this on the posting thread, so the event must come from
	 * the main thread for the list and Toast updates.
	 */
	@Subscribe
	public void onEventMainThread(WorkNewZonetEvent event) {
		WorkNewZoneData data = (WorkNewZoneData) event.getObject();
		System.out.println("获取new区域成功内容是：" + data.msg);

		if (data.status > 0) {
			if (data.res != null) {

				workNewZoneData = data;
				myAdapter = new WorkNewZoneAdapter(this, workNewZoneData.res);
				listview.setAdapter(myAdapter);

			}

		} else {
			Toast.makeText(this, data.msg, Toast.LENGTH_SHORT)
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
		type = getIntent().getStringExtra("type");
		// Repeated on each start; with no type or no stored token, nothing is requested and no
		// loading dialog appears.
		if (!TextUtils.isEmpty(type)) {
			if (!TextUtils.isEmpty(CacheUtils.getString(WorkNewZoneActivity.this, TOKEN,
					null))) {
				Dialog pd = DialogUIUtils
						.showLoading(this, "加载中...", true, true, false, true)
						.show();
				UrlRequestUtils.setWorkNewZone(this, type, pd);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("allName",
				workNewZoneData.res.get(position).zone
		);
		// Result code 4 is what the caller uses to recognise this zone picker's result.
		setResult(4, intent);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
