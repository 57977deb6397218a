/*
 * Menu screen for assessment management. The back image closes it, the add image opens
 * WorkAssessAddActivity, and three text entries each open WorkAssessListActivity with a different
 * int "type" extra (3, 1 or 2) that selects which list is wanted.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkAssessManagerActivity extends Activity implements
		View.OnClickListener {

	private TextView text_title;
	private ImageView pic_back;
	private ImageView pic_add_kehu;
	private TextView text_my_kaoping;
	private TextView text_my_faqi;
	private TextView text_my_chaosong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_assess_manager);
		TitleUtils.setActionbarStatus(this);
		initView();
	}

	private void initView() {
		pic_back = (ImageView) findViewById(R.id.pic_back_work);
		pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
		text_title = (TextView) findViewById(R.id.text_title_work);
		text_my_kaoping = (TextView) findViewById(R.id.text_my_sp_work_parent);
		text_my_faqi = (TextView) findViewById(R.id.text_my_faqi_sp_work_parent);
		text_my_chaosong = (TextView) findViewById(R.id.text_my_chaosong_sp_work_parent);

		pic_back.setOnClickListener(this);
		text_title.setText("考核管理");
		pic_add_kehu.setOnClickListener(this);
		text_my_kaoping.setOnClickListener(this);
		text_my_faqi.setOnClickListener(this);
		text_my_chaosong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// One Intent variable serves every branch. Each case builds a fresh one and starts it at
		// once, so nothing carries over between clicks.
		switch (v.getId()) {
		case R.id.pic_back_work:
			finish();
			break;
		case R.id.pic_add_kehu_work_title:
			// 跳转添加
			intent = new Intent(WorkAssessManagerActivity.this,
                    WorkAssessAddActivity.class);
			startActivity(intent);
			break;
		// 我参与的
		case R.id.text_my_sp_work_parent:
			intent = new Intent(WorkAssessManagerActivity.this,
                    WorkAssessListActivity.class);
			// The three list entries differ only in this value, so another entry of the same kind
			// would need a type number distinct from 1, 2 and 3.
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.text_my_faqi_sp_work_parent:
			intent = new Intent(WorkAssessManagerActivity.this,
                    WorkAssessListActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.text_my_chaosong_sp_work_parent:
			intent = new Intent(WorkAssessManagerActivity.this,
                    WorkAssessListActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
