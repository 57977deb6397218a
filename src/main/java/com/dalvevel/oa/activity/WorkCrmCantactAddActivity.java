/*
 * Shows the add-contact layout with its title set, where the back arrow is the only control wired
 * and it closes the activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkCrmCantactAddActivity extends Activity implements View.OnClickListener {

	private ImageView pic_back;
	private TextView text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_crm_cantact_add);
		TitleUtils.setActionbarStatus(this);
		initView();
	}

	private void initView() {
		pic_back = (ImageView) findViewById(R.id.pic_back_work);
		text_title = (TextView) findViewById(R.id.text_title_work);

		text_title.setText("添加联系人");
		pic_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, so any other id matches no case and does
		// nothing.
		switch (v.getId()) {
		case R.id.pic_back_work:
			finish();
			break;

		}
	}

}
