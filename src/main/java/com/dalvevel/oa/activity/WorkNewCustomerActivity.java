/*
 * Shows customer-manager entries fetched from the server and returns the member_name of the tapped
 * row to the caller. onCreate registers with EventBus and sets up the list. onStart sends the
 * request when a "type" extra and a cached token are present. The reply arrives as a
 * WorkNewCustomerEvent, which onEventMainThread stores before binding an adapter over its res
 * list. onItemClick indexes that stored list by the tapped position, so it must be the same list
 * the adapter shows.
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
import com.dalvevel.oa.adapter.WorkNewCustomerAdapter;
import com.dalvevel.oa.event.WorkNewCustomerEvent;
import com.dalvevel.oa.model.WorkNewGroupData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkNewCustomerActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	// data
	private String type;
	/**
	 * Cache key of the login token; onStart sends no request when the stored value is missing or
	 * empty.
	 */
	private final static String TOKEN = "TOKEN";
	private final static String WORKTEAMID = "WORKTEAMID";

	// view
	private ImageView pic_back_work;
	private TextView text_title_work;
	private ListView listview;
	private WorkNewCustomerAdapter myAdapter;

	// bean
	private WorkNewGroupData workNewGroupData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_profeesion);

		// 沉浸式状态栏
		TitleUtils.setActionbarStatus(this);

		initView();

	}

	private void initView() {
		// Registered before onStart sends the request so the reply event is not missed; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		listview = (ListView) findViewById(R.id.listview);

		pic_back_work.setOnClickListener(this);
		text_title_work.setText("选择客户经理");

		// A cache color hint of 0 and a divider height of 0 give a transparent scroll cache and no
		// dividers between rows.
		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(this);

	}

	/**
	 * With no threadMode, EventBus calls this on the posting thread, so the event must be posted
	 * on the main thread for the view and Toast calls here.
	 */
	@Subscribe
	public void onEventMainThread(WorkNewCustomerEvent event) {
		WorkNewGroupData data = (WorkNewGroupData) event.getObejct();
		System.out.println("获取new人员get通知内容是：" + data.msg);

		// A status above zero with a null res changes nothing on screen; a status of zero or below
		// shows the server message instead.
		if (data.status > 0) {
			if (data.res != null) {

				workNewGroupData = data;
				myAdapter = new WorkNewCustomerAdapter(this,
						workNewGroupData.res);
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
		// Runs on every start, so coming back to this screen sends the request again and rebinds
		// the list.
		type = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			if (!TextUtils.isEmpty(CacheUtils.getString(WorkNewCustomerActivity.this, TOKEN,
					null))) {
				Dialog pd = DialogUIUtils.showLoading(this, "加载中...", true, true,
						false, true)
						.show();
				UrlRequestUtils.setWorkNewCustomer(this, type, pd);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("customerName",
				workNewGroupData.res.get(position).member_name
		);
		// Uses result code 6 rather than RESULT_OK, so the calling activity must check for 6 to
		// read this picker's result.
		setResult(6, intent);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
