/*
 * Lists the device's phone contacts and sends either a tapped contact or a typed name and phone to
 * one of several destinations, chosen by intent extras. onCreate reads the contacts into three
 * parallel lists of name, number and photo, which share indices with the list positions. onStart
 * then reads the extras creatTeam, addcantact, addMyTeam and addMyTeamId, and these decide what
 * onItemClick and setCommit do. In creatTeam mode, taps collect beans that go back to the caller
 * with result code 2. In addMyTeam mode a name-to-phone JSON is posted with the team id. Otherwise
 * a single contact is posted when a login token is cached.
 */
package com.dalvevel.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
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
import com.dalvevel.oa.adapter.CantactAddAdapter;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.PermissionUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CantactAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Key of the cached login token; without a token, the server add paths only show a
	 * not-logged-in toast.
	 */
	private static final String TOKEN = "TOKEN";
	
	private ImageView pic_back;
	private TextView text_title;
	private LinearLayout linear_write;
	private RelativeLayout relative_add_one;
	private EditText edit_phone,edit_name;
	private TextView text_quxiao,text_sure;
	
	/**
	 * Mode fields are set in onStart from intent extras; an absent extra gives null, which
	 * TextUtils.isEmpty treats the same as an empty string.
	 */
	private String creatTeam;//创建签呈 //人事管理制度审核人
	private String addcantact;//通讯录添加联系人
	private String addMyTeam;//我的信息详情，添加团队
	private String addMyTeamId;
	/**
	 * Result intent; it only gets the "CantcactList" extra in creatTeam mode and is handed to
	 * setResult(2) when the back icon is tapped.
	 */
	private Intent data;

	private ListView listview_cantact_add;
	private CantactAddAdapter myAdapter;
	
	private List<CantactBean> arr_dalao;
	/**
	 * Created once in initView and never reset, so in addMyTeam mode each request posts every
	 * name-to-phone pair added so far on this screen; a repeated name replaces the earlier phone.
	 */
	private JSONObject jsonObject;
	
	/**
	 * Must be assigned before getPhoneContacts, which takes the content resolver from it.
	 */
	Context mContext = null;
	//存储姓名
	private ArrayList<String> mContactsName = new ArrayList<String>();
	//存储手机号码
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	//存储联系人头像
    private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	/**
	 * arr_shenpi gathers the beans tapped in creatTeam mode; the same list object is put into data
	 * on each tap, so the extra holds the whole selection.
	 */
	private ArrayList<CantactBean> arr_shenpi,arr_chaosong;
	
	/**
	 * Column order must match the index constants below, since the cursor reads values by these
	 * positions.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
	
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;//姓名项目
	private static final int PHONES_NUMBER_INDEX = 1;//号码项目
	private static final int PHONES_PHOTO_ID_INDEX = 2;//图片项目
	private static final int PHONES_CONTACT_ID_INDEX = 3;//联系人ID项目
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantact_add);
		TitleUtils.setActionbarStatus(CantactAddActivity.this);
		mContext = this;
		// Contacts are loaded before initView; getPhoneContacts finds and fills the list view
		// itself, so it does not depend on the views set up there.
		getPhoneContacts();
		initView();
	}

	private void initView() {
		pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
		text_title = (TextView) findViewById(R.id.text_title_cantact_title);
		
		linear_write = (LinearLayout) findViewById(R.id.linear_write_cantact_add);
		relative_add_one = (RelativeLayout) findViewById(R.id.relative_add_one_cantact_add);
		edit_phone = (EditText) findViewById(R.id.edit_phone_one_cantact_add);
		edit_name = (EditText) findViewById(R.id.edit_name_one_cantact_add);
		text_quxiao = (TextView) findViewById(R.id.text_quxiao_one_cantact_add);
		text_sure = (TextView) findViewById(R.id.text_sure_one_cantact_add);
		
		text_title.setText("添加联系人");
		
		pic_back.setOnClickListener(this);
		linear_write.setOnClickListener(this);
		text_quxiao.setOnClickListener(this);
		text_sure.setOnClickListener(this);
		
		arr_shenpi = new ArrayList<CantactBean>();
		arr_chaosong = new ArrayList<CantactBean>();
		data = new Intent();
		jsonObject = new JSONObject();
		arr_dalao = new ArrayList<CantactBean>();
	}

	/**
	 * Reads contacts only when PermissionUtils reports READ_CONTACTS granted; otherwise the lists
	 * stay empty and no adapter is set. Phone.CONTENT_URI returns one row per number, so a contact
	 * with two numbers shows up twice.
	 */
	private void getPhoneContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		
		//获取通讯录权限
		if (PermissionUtils.checkPermission(this, new String[] {Manifest.permission.READ_CONTACTS}, Manifest.permission.READ_CONTACTS)) {
			//获取手机联系人
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					//得到手机号码
					String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
					//当手机号码为空的或者为空字段 跳过当前循环
					String phonenumberReplace = phoneNumber.replaceAll(" ", "");
					// Spaces are stripped first, so "138 0000 0000" is stored as "13800000000";
					// rows that are blank after this are skipped before anything is added, which
					// keeps the three lists the same length.
					if(TextUtils.isEmpty(phonenumberReplace)) continue;
					//得到联系人名称
					String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
					//得到联系人ID
					Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
					//得到联系人头像ID
					Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
					//得到联系人头像Bitamp
					Bitmap contactPhoto = null;
                    //photoid 大于0 表示联系人有头像
                    if(photoid > 0 ) {
                        // The photo stream is opened by contact id, not by photo id; a contact
                        // without a photo still adds a null bitmap so indices stay aligned.
                        Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                        contactPhoto = BitmapFactory.decodeStream(input);
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mContactsName.add(contactName);
                    mContactsNumber.add(phonenumberReplace);
                    mContactsPhonto.add(contactPhoto);
                    
                    //得到联系人列表
                    listview_cantact_add = (ListView) findViewById(R.id.listview_cantact_add);
                    listview_cantact_add.setCacheColorHint(0);
                    listview_cantact_add.setDividerHeight(0);
                    myAdapter = new CantactAddAdapter(CantactAddActivity.this, mContactsName, mContactsNumber, mContactsPhonto);
                    listview_cantact_add.setAdapter(myAdapter);
                    listview_cantact_add.setOnItemClickListener(this);
			    }
				phoneCursor.close();
		  }
			
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_cantact_title:
			//申请签呈点击返回，返回多选人员列表。
			if(arr_shenpi != null && !TextUtils.isEmpty(creatTeam) ){
				setResult(2, data);
				finish();
			}	
			finish();
			break;
			
		case R.id.linear_write_cantact_add:
			// Shows the manual entry panel; the cancel button hides it again without clearing the
			// fields.
			relative_add_one.setVisibility(View.VISIBLE);
			break;
			
		case R.id.text_quxiao_one_cantact_add:
			relative_add_one.setVisibility(View.GONE);
			break;
			
         case R.id.text_sure_one_cantact_add:
        	 //请求接口，添加单个联系人
        	 setCommit();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks phone before name. In addMyTeam mode it posts without checking the token. Example:
	 * name "A" and phone "123" add {"A":"123"} to jsonObject, next to any earlier entries, which
	 * is then sent with addMyTeamId. Otherwise the pair goes out through setCantactAdd.
	 */
	private void setCommit() {
		String name = edit_name.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			Toast.makeText(this, "输入手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(name)){
			Toast.makeText(this, "输入姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else if(!TextUtils.isEmpty(addMyTeam)){
			try {
				jsonObject.put(name, phone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddActivity.this, "加载中...", true, true, false, true).show();
			UserRequestUtils.setCreatTeam_Add_Dalao(CantactAddActivity.this, addMyTeamId, jsonObject, dialogLoading);
			return;
		}
		String token = CacheUtils.getString(this, TOKEN, null);
		if(!TextUtils.isEmpty(token)){
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddActivity.this, "加载中...", true, true, false, true).show();
			UserRequestUtils.setCantactAdd(CantactAddActivity.this, name, phone, dialogLoading);
		}else{
			Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	//listview的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the parallel name and number lists built in getPhoneContacts.
		System.out.println("被点击的位置是："+position+"姓名="+mContactsName.get(position)+",电话="+mContactsNumber.get(position));
		// This toast appears in every mode, before the mode checks and before any request is made.
		Toast.makeText(CantactAddActivity.this, "添加"+mContactsName.get(position)+"成功", Toast.LENGTH_SHORT).show();
		//跳转到签呈申请,返回到多选人员列表
		if(!TextUtils.isEmpty(creatTeam)){
			arr_shenpi.add(new CantactBean(mContactsName.get(position), mContactsNumber.get(position)));
			data.putExtra("CantcactList", arr_shenpi);
		}
		// creatTeam mode only collects the selection; it sends no request and returns it to the
		// caller from the back button.
		if(!TextUtils.isEmpty(creatTeam)){
			return;
		}else if(!TextUtils.isEmpty(addMyTeam)){//判断是否是创建团队，添加员工跳转过来的
			try {
				jsonObject.put(mContactsName.get(position), mContactsNumber.get(position));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddActivity.this, "加载中...", true, true, false, true).show();
			UserRequestUtils.setCreatTeam_Add_Dalao(CantactAddActivity.this, addMyTeamId, jsonObject, dialogLoading);
			
		}else{//判断是否是手机联系人列表跳转过来的，去添加联系人
			String token = CacheUtils.getString(this, TOKEN, null);
			// Needs both a token and the addcantact extra; if either is missing, the not-logged-in
			// toast is shown.
			if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(addcantact)){
				Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddActivity.this, "加载中...", true, true, false, true).show();
				UserRequestUtils.setCantactAdd(CantactAddActivity.this, mContactsName.get(position), mContactsNumber.get(position), dialogLoading);
			}else{
				Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		// Extras are read again on every start. Since onStart runs after onCreate, text_title
		// already exists and the employee title replaces the default set in initView.
		creatTeam = intent.getStringExtra("creatTeam");
		addcantact = intent.getStringExtra("addcantact");
		addMyTeam = intent.getStringExtra("addMyTeam");
		addMyTeamId = intent.getStringExtra("addMyTeamId");
		//添加联系人或员工
		if(!TextUtils.isEmpty(addMyTeam)){
			text_title.setText("添加员工");
		}
		
				
	}
}
