/*
 * Form for creating a sub-department under the team given by the teamId extra. The user types a
 * name and picks leaders in CantactAddDalaoActivity, which returns the first leader's name and the
 * full list under request code 2. Submitting posts the name and a phone-to-id JSON of the leaders
 * through setCantactCreatBuMen. The activity registers with EventBus in initView and unregisters
 * in onDestroy; a CantactiCreatBuMenEvent with a positive status closes it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.CantactiCreatBuMenEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CantactAddChiTeamActivity extends Activity implements View.OnClickListener {
	
	private ImageView pic_back;
	private TextView text_title;
	private RelativeLayout relative_next,relative_commit;
	private EditText edit_bumen_name;
	private TextView text_fuze;
	/**
	 * Read in onStart and passed both to the leader picker and to the create request.
	 */
	private String teamId;
	
	/**
	 * Set only from the picker's result; while it is empty, submitting is refused with a toast.
	 */
	private String bumen_name;
	/**
	 * Leader list from the picker; it is filled in the same result as bumen_name, so it is present
	 * whenever submitting passes the checks.
	 */
	private ArrayList<CantactBean> arr_dalao;
	private JSONObject jsonObject;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantact_add_chi_team);
		TitleUtils.setActionbarStatus(CantactAddChiTeamActivity.this);
		initView();
	}

	private void initView() {
		// The matching unregister is in onDestroy, so events are received for the whole lifetime
		// of the activity.
		EventBus.getDefault().register(this);
		pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
		text_title = (TextView) findViewById(R.id.text_title_cantact_title);
		relative_next = (RelativeLayout) findViewById(R.id.relative_next_cantact_add_chi_team);
		relative_commit = (RelativeLayout) findViewById(R.id.relative_commit_cantact_add_chi_team);
		edit_bumen_name = (EditText) findViewById(R.id.edit_bumen_name_cantact_add_chi_team);
		text_fuze = (TextView) findViewById(R.id.text_fuze_cantact_add_chi_team);
		
		text_title.setText("添加子部门");
		
		pic_back.setOnClickListener(this);
		relative_next.setOnClickListener(this);
		relative_commit.setOnClickListener(this);
		
		jsonObject = new JSONObject();
	}
	
	
	@Subscribe
	public void onEvenMainThread(CantactiCreatBuMenEvent event){
		ModelData modelData = (ModelData) event.getObject();
		System.out.println("管理部门创建部门get内容是："+modelData.msg);
		if(modelData.status > 0){
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_cantact_title:
			finish();
			break;
			
		case R.id.relative_next_cantact_add_chi_team://点击负责人关系，添加负责人，可多选。
			Intent intent2 = new Intent(CantactAddChiTeamActivity.this, CantactAddDalaoActivity.class);
			intent2.putExtra("teamId", teamId);
			intent2.putExtra("addBuMen", "addBuMen");
			// The "addBuMen" extra makes the picker answer with setResult(2); the request code 2
			// here is what onActivityResult checks.
			startActivityForResult(intent2, 2);
			break;
			
          case R.id.relative_commit_cantact_add_chi_team:
        	  setCreatBuMen();
			break;

		default:
			break;
		}
	}
	  
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  	super.onActivityResult(requestCode, resultCode, data);
	  	// data is null when the picker closes without setting a result, such as on back, so an
	  	// earlier choice is kept.
	  	if(requestCode == 2 && data != null){
	  		bumen_name = data.getStringExtra("bumen_name");
	  		arr_dalao = (ArrayList<CantactBean>) data.getSerializableExtra("bumen_arr");
	  		text_fuze.setText(""+bumen_name);
	  	}
	  	
	  }

	private void setCreatBuMen() {
		String bumen_name_next = edit_bumen_name.getText().toString().trim();
		if(TextUtils.isEmpty(bumen_name_next)){
			Toast.makeText(this, "请输入部门名称", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(bumen_name)){
			Toast.makeText(this, "请选择部门负责人", Toast.LENGTH_SHORT).show();
			return;
		}else{
			jsonObject = new JSONObject();
			for(CantactBean bean:arr_dalao){
				try {
					// Keyed by phone with the id as value, so a repeated phone keeps the last id.
					// Each tap starts again with a fresh object.
					jsonObject.put(bean.getPhone(), bean.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			Dialog dialogLoading = DialogUIUtils.showLoading(CantactAddChiTeamActivity.this, "加载中...", true, true, false, true).show();
			// An empty string fills the group id argument; CantactAddDalaoActivity passes a real
			// groupId in the same position.
			UserRequestUtils.setCantactCreatBuMen(CantactAddChiTeamActivity.this, teamId, bumen_name_next, jsonObject, "", dialogLoading);
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The id comes from the launching intent and is read before the user can tap anything.
		teamId = getIntent().getStringExtra("teamId");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
