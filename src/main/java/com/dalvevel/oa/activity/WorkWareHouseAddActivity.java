/*
 * Lets the user create a warehouse record, or edit one when the launching intent carries an
 * "EditHouse" extra, by sending the form's eight text fields through UrlRequestUtils. Network
 * replies arrive as EventBus events: a WareHouerListEvent fills the form from a fetched record,
 * and an AddWareHouseEvent reports the result of the save. The activity registers with EventBus
 * while its views are set up and unregisters in onDestroy, so both subscribers fire only between
 * those calls. Both requests first check that a login token is cached, then show a loading dialog
 * that is handed to the request helper.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.AddWareHouseEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WareHouerListEvent;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加仓库
 */

public class WorkWareHouseAddActivity extends Activity implements View.OnClickListener {


	/**
	 * Key under which CacheUtils holds the login token; a null or empty value means not logged in
	 * and blocks both requests.
	 */
	private static final String TOEKN = "TOKEN";
	private TextView text_title_work;
	private ImageView pic_back_work;
	private EditText edit_name1;
	private EditText edit_number;
	private EditText edit_name2;
	private EditText edit_phone;
	private EditText edit_address;
	private EditText edit_code;
	private EditText edit_email;
	private EditText edit_remark;
	private TextView text_commit;
	private ImageView pic_add_kehu;
	/**
	 * Value of the "EditHouse" intent extra, read again on every onStart; a non-empty value
	 * selects edit mode.
	 */
	private String editHouse;
	/**
	 * Id of the warehouse being edited, null in add mode; once set it is sent with the save and
	 * stops onStart from loading the record again.
	 */
	private String house_id;
	/**
	 * Last list reply; only its first record is copied into the form.
	 */
	private WareHouerListData wareHouerListData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_ware_house_add);

		TitleUtils.setActionbarStatus(this);
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// Registering here, before onStart or a tap can send a request, lets the reply events
		// reach this instance.
		EventBus.getDefault().register(this);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
		edit_name1 = (EditText) findViewById(R.id.edit_name1_ware_houser_add);
		edit_number = (EditText) findViewById(R.id.edit_number_ware_houser_add);
		edit_name2 = (EditText) findViewById(R.id.edit_name2_ware_houser_add);
		edit_phone = (EditText) findViewById(R.id.edit_phone_ware_houser_add);
		edit_email = (EditText) findViewById(R.id.edit_email_ware_houser_add);
		edit_code = (EditText) findViewById(R.id.edit_code_ware_houser_add);
		edit_address = (EditText) findViewById(R.id.edit_address_ware_houser_add);
		edit_remark = (EditText) findViewById(R.id.edit_remark_ware_houser_add);
		text_commit = (TextView) findViewById(R.id.text_commit);
		pic_back_work.setOnClickListener(this);
		text_title_work.setText("添加仓库");
		text_commit.setOnClickListener(this);
	}
	/** 
	 * EventBus开源项目用来获取网络请求返回数据,
	 * 在注册了EventBus的前提下，用来获取数据，达到网络请求数据的解耦,
	 * 获取网络请求数据成功时调用，根据model返回的数据进行执行
	 * @param addWareHouseEvent 封装类
	 */
	@Subscribe
	public void onEventMainThread(AddWareHouseEvent addWareHouseEvent) {
		// The payload is cast to ModelData and a status above zero counts as success: status 1
		// shows the message and closes the screen, while status 0 shows it and keeps the form open
		// for another try.
		ModelData object = (ModelData) addWareHouseEvent.getObejct();
		if(object.status > 0) {
			Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
		}
	}
	/** 
	 * EventBus开源项目用来获取网络请求返回数据,
	 * 在注册了EventBus的前提下，用来获取数据，达到网络请求数据的解耦,
	 * 获取网络请求数据成功时调用，根据model返回的数据进行执行
	 * @param wareHouerListEvent 封装类
	 */
	@Subscribe
	public void onEventMainThread(WareHouerListEvent wareHouerListEvent) {

		// Only the first entry of res fills the form and any further entries are ignored; a null
		// res leaves the fields as they are.
		wareHouerListData = (WareHouerListData) wareHouerListEvent.getObject();
		if(wareHouerListData.status > 0) {
			if(wareHouerListData.res != null) {
				edit_name1.setText(wareHouerListData.res.get(0).name);
				edit_number.setText(wareHouerListData.res.get(0).number);
				edit_name2.setText(wareHouerListData.res.get(0).user_name);
				edit_phone.setText(wareHouerListData.res.get(0).mobile);
				edit_email.setText(wareHouerListData.res.get(0).email);
				edit_code.setText(wareHouerListData.res.get(0).post_code);
				edit_address.setText(wareHouerListData.res.get(0).address);
				edit_remark.setText(wareHouerListData.res.get(0).remark);
			}
		} else {
			Toast.makeText(this, wareHouerListData.msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_work:// 返回
			finish();
			break;
		case R.id.text_commit:// 提交
			setCommit();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交网络请求
	 */
	private void setCommit() {
		// Every field is trimmed and sent as it is, empty ones included; nothing is validated
		// here.
		String name1 = edit_name1.getText().toString().trim();
		String number = edit_number.getText().toString().trim();
		String name2 = edit_name2.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		String email = edit_email.getText().toString().trim();
		String code = edit_code.getText().toString().trim();
		String address = edit_address.getText().toString().trim();
		String remark = edit_remark.getText().toString().trim();
		if(!TextUtils.isEmpty(CacheUtils.getString(WorkWareHouseAddActivity.this, TOEKN, null))) {
			// In edit mode the stored house_id goes with the request; in add mode an empty string
			// takes its place.
			if(!TextUtils.isEmpty(editHouse)) {
				Dialog pb = DialogUIUtils.showLoading(WorkWareHouseAddActivity.this, "加载中...", true, true, false, true).show();
				UrlRequestUtils.setAddWareHouse(WorkWareHouseAddActivity.this, name1, number, name2, phone, email, code, address, remark, house_id, pb);
			} else {
				Dialog pb = DialogUIUtils.showLoading(WorkWareHouseAddActivity.this, "加载中...", true, true, false, true).show();
				UrlRequestUtils.setAddWareHouse(WorkWareHouseAddActivity.this, name1, number, name2, phone, email, code, address, remark, "", pb);
			}
		} else {
			Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
		}
	}
	/** 
	 * 解除EventBus。onDestory()生命周期里面
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering, replies to requests still in flight are no longer delivered to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		// onStart runs each time the screen comes back to the foreground; in edit mode the
		// lookup runs only while house_id is not yet set, so unsaved edits are kept.
		super.onStart();
		Intent intent = getIntent();
		editHouse = intent.getStringExtra("EditHouse");
		if(!TextUtils.isEmpty(editHouse) && house_id == null) {
			house_id = intent.getStringExtra("house_id");
			// Only the id is passed; name and code go as empty strings.
			setWareHouerList("", house_id, "");
		}
	}
	/**
	 * 仓库信息
	 * @param name // 仓库名称
	 * @param id  //仓库id
	 * @param code//仓库代码
	 */
	private void setWareHouerList(String name, String id, String code) {
		// Same token check as the save; without a token no dialog appears, only the not-logged-in
		// message.
		if(!TextUtils.isEmpty(CacheUtils.getString(WorkWareHouseAddActivity.this, TOEKN, null))) {
			Dialog pb = DialogUIUtils.showLoading(WorkWareHouseAddActivity.this, "加载中...", true, true, false, true).show();
			UrlRequestUtils.setWareHouerList(WorkWareHouseAddActivity.this, name, id, code, pb);
		} else {
			Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
		}
	}
}
