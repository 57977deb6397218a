/*
 * Shows the detail page of one approval application and lets the user act on it. onStart reads the
 * application id, type and role flags from the launching Intent, sets the titles through setType
 * and requests the detail with UrlRequestUtils.setSpFaQi. The reply comes back as a
 * SpFaQiDetailEvent on the EventBus registered in initView; that handler stores spFaQiData and
 * fills every view from the first entry of applyList. Button taps send approve, reject, withdraw,
 * comment or transfer requests, and a successful AgressEvent or CommitTalkEvent issues a fresh
 * setSpFaQi so the page redraws with the new state. The subscription is registered in initView and
 * released in onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.ApplyDetailAdapter;
import com.dalvevel.oa.adapter.BuyerDetailAdapter;
import com.dalvevel.oa.adapter.WorkSpDetailAdapter;
import com.dalvevel.oa.adapter.WorkSpPaymentAdapter;
import com.dalvevel.oa.event.AgressEvent;
import com.dalvevel.oa.event.CommitTalkEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SpFaQiDetailEvent;
import com.dalvevel.oa.model.SpFaQiData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnMyItemClickListener so that taps on attachment images in recyclerview_payment reach
 * onMyItemClick.
 */
public class WorkSpDetailActivity extends FragmentActivity implements View.OnClickListener,WorkSpPaymentAdapter.OnMyItemClickListener{

	private android.widget.ImageView pic_back_work;
	private TextView text_title_work;
	/**
	 * Keys for CacheUtils.getString; a non-empty TOKEN value is the login check made before each
	 * request, and WORKTEAMID supplies the team id for a transfer.
	 */
	private static final String TOKEN="TOKEN";
	private static final String WORKTEAMID="WORKTEAMID";

	/**
	 * Alternate collapsible sections: setLookOrUnlook toggles linear_look_payment for 付款, 采购 and
	 * 报销 applications and linear_look for every other type.
	 */
	private LinearLayout linear_look,linear_look_payment;
	private RelativeLayout relative_zangkai;
	private TextView text_look_and_unlook;
	private ImageView pic_look_and_unlook;
	private ListView listView;
	/**
	 * Actions for the applicant, grouped in lineaer_start, which is shown when the faQi extra is
	 * non-empty.
	 */
	private LinearLayout linear_start_chehui,linear_start_chuiban,linear_start_talk;
	private RecyclerView recyclerview_payment;
	private TextView text_gruop2;
	/**
	 * Actions for an approver, grouped in lineaer_end; onClick allows each of them only when the
	 * current entry's action is 1.
	 */
	private LinearLayout linear_end_tongyi,linear_end_jujie,
	linear_end_talk,linear_end_zhuanjiao;
	/**
	 * 采购总价
	 */
	private TextView text_copy_all_price;
	/**
	 * 支付方式
	 */
	private TextView text_copy_paytype;
/**
 * 交付日期
 */
	private TextView text_copy_dater;
	/**
	 * 采购类型
	 */
	private TextView text_copy_buytype;
	/**
	 * Bank rows of the payment section; the detail handler hides both for 采购 and 报销 applications.
	 */
	private LinearLayout lienar_bank1;
	private LinearLayout lienar_bank2;

	/**
	 * 申请
	 */
	private LinearLayout linear_apply1;
	private LinearLayout linear_apply2;


	/**
	 * Filled from Intent extras in onStart and passed again on every reload request.
	 */
	private int type;
	private String team_id;
	/**
	 * A value of 1 also shows lineaer_end in onStart. onStart sends it to setSpFaQi only when it
	 * is 1 or 2, but the AgressEvent reload always sends daibanOrYiBan+"", so 0 goes out as "0"
	 * there.
	 */
	private int daibanOrYiBan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One layout holds the rows for every application type; the handlers below choose which
		// rows stay visible.
		setContentView(R.layout.activity_work_sp_my_start);
		TitleUtils.setActionbarStatus(this);
		initView();
	}

	private void initView() {
		// Registering here, in onCreate, puts the subscriber in place before onStart sends the
		// first detail request, so the reply event cannot be missed.
		EventBus.getDefault().register(this);
		pic_back_work = (android.widget.ImageView) findViewById(R.id.pic_back_work);
		text_title_work = (TextView) findViewById(R.id.text_title_work);
		linear_look = (LinearLayout) findViewById(R.id.linear_look_sp_my_start);
		linear_look_payment = (LinearLayout) findViewById(R.id.linear_look_payment_sp_my_start);
		relative_zangkai = (RelativeLayout) findViewById(R.id.relative_zangkai_sp_my_start);
		text_look_and_unlook = (TextView) findViewById(R.id.text_look_and_unlook_sp_my_start);
		pic_look_and_unlook = (ImageView) findViewById(R.id.pic_look_and_unlook_sp_my_start);
		listView = (ListView) findViewById(R.id.list_work_sp_start);
		recyclerview_payment = (RecyclerView) findViewById(R.id.recyclerview_payment);
		text_gruop2 = (TextView) findViewById(R.id.text_gruop2_work_sp_my_start);
		text_copy_all_price = (TextView) findViewById(R.id.text_copy_all_price_buyer);
		text_copy_paytype = (TextView) findViewById(R.id.text_copy_paytype_price_buyer);
		text_copy_dater = (TextView) findViewById(R.id.text_copy_date_price_buyer);
		text_copy_buytype = (TextView) findViewById(R.id.text_copy_buytype_price_buyer);
		lienar_bank1 = (LinearLayout) findViewById(R.id.lienar_bankl);
		lienar_bank2 = (LinearLayout) findViewById(R.id.lienar_bank2);
		linear_buyer_detail = (LinearLayout) findViewById(R.id.linear_buyer_detail);
		recyclerview_buyer = (RecyclerView) findViewById(R.id.recyclerview_buyer);
		pic_touxiang = (ImageView) findViewById(R.id.pic_touxiang_work_sp_my_start);
		text_title = (TextView) findViewById(R.id.text_title_work_sp_my_start);
		text_staute = (TextView) findViewById(R.id.text_staute_work_sp_my_start);
		text_liushui = (TextView) findViewById(R.id.text_liushui_work_sp_my_start);
		text_name = (TextView) findViewById(R.id.text_name_work_sp_my_start);
		text_time = (TextView) findViewById(R.id.text_time_work_sp_my_start);
		text_gruop = (TextView) findViewById(R.id.text_gruop_work_sp_my_start);
		text_start_time = (TextView) findViewById(R.id.text_start_time_work_sp_my_start);
		text_end_time = (TextView) findViewById(R.id.text_end_time_work_sp_my_start);
		text_type1 = (TextView) findViewById(R.id.text_type1_work_sp_my_start);
		text_type2 = (TextView) findViewById(R.id.text_type2_work_sp_my_start);
		text_context1 = (TextView) findViewById(R.id.text_context1_time_work_sp_my_start);
		text_context2 = (TextView) findViewById(R.id.text_context2_time_work_sp_my_start);
		text_payment_title = (TextView) findViewById(R.id.text_payment_title_work_sp_my_start);
		text_payment_money = (TextView) findViewById(R.id.text_payment_money_work_sp_my_start);
		text_payment_type = (TextView) findViewById(R.id.text_payment_type_start_time_work_sp_my_start);
		text_payment_date = (TextView) findViewById(R.id.text_payment_date_start_time_work_sp_my_start);
		text_payment_name = (TextView) findViewById(R.id.text_payment_name_end_time_work_sp_my_start);
		text_payment_bank1 = (TextView) findViewById(R.id.text_payment_bank1_type2_work_sp_my_start);
		text_payment_bank2 = (TextView) findViewById(R.id.text_payment_bank2_type2_work_sp_my_start);
		text_payment_declare = (TextView) findViewById(R.id.text_payment_declare_type2_work_sp_my_start);
		linear_start_chehui = (LinearLayout) findViewById(R.id.linear_start_chehui);
		linear_start_chuiban = (LinearLayout) findViewById(R.id.linear_start_chuiban);
		linear_start_talk = (LinearLayout) findViewById(R.id.linear_start_talk);
		linear_end_tongyi = (LinearLayout) findViewById(R.id.linear_end_tongyi);
		linear_end_jujie = (LinearLayout) findViewById(R.id.linear_end_jujie);
		linear_end_talk = (LinearLayout) findViewById(R.id.linear_end_talk);
		linear_end_zhuanjiao = (LinearLayout) findViewById(R.id.linear_end_zhuanjiao);
		lineaer_start = (LinearLayout) findViewById(R.id.lineaer_start);
		lineaer_end = (LinearLayout) findViewById(R.id.lineaer_end);
		relative_rename = (RelativeLayout) findViewById(R.id.relative_rename_cantact_zhuzhi);
		text_quxiao = (TextView) findViewById(R.id.text_quxiao_cantact_zhuzhi);
		text_sure = (TextView) findViewById(R.id.text_sure_cantact_zhuzhi);
		edit_name = (EditText) findViewById(R.id.edit_name_cantact_zhuzhi);
		linear_apply1 = (LinearLayout) findViewById(R.id.linear_apply1);
		linear_apply2 = (LinearLayout) findViewById(R.id.linear_apply2);
		text_buyer_detail = (TextView) findViewById(R.id.text_buyer_detail);

		pic_back_work.setOnClickListener(this);
		relative_zangkai.setOnClickListener(this);
		linear_start_chehui.setOnClickListener(this);
		linear_start_chuiban.setOnClickListener(this);
		linear_start_talk.setOnClickListener(this);
		linear_start_chehui.setOnClickListener(this);
		linear_end_tongyi.setOnClickListener(this);
		linear_end_jujie.setOnClickListener(this);
		linear_end_talk.setOnClickListener(this);
		linear_end_zhuanjiao.setOnClickListener(this);
		// A cache colour hint of 0 is transparent; together with the zero divider height the
		// approver list draws without separators.
		listView.setCacheColorHint(0);
		text_quxiao.setOnClickListener(this);
		text_sure.setOnClickListener(this);
		listView.setDividerHeight(0);
		// Both RecyclerViews scroll horizontally, and each needs its own LayoutManager because one
		// manager instance can be attached to only a single RecyclerView.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		recyclerview_payment.setLayoutManager(linearLayoutManager);
		
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(OrientationHelper.HORIZONTAL);
		recyclerview_buyer.setLayoutManager(linearLayoutManager2);
	}



//是否同意申请
	@Subscribe
	public void onEventMainThread(AgressEvent event){
		// A status above 0 means the approval action succeeded; the detail is then reloaded with
		// the same type, id and team_id that onStart used.
		ModelData object = (ModelData) event.getObject();
		if(object.status>0){
			System.out.println("我的审批(操作)申请get内容是："+object.status);
			Dialog dialog = DialogUIUtils.showLoading(WorkSpDetailActivity.this,
					"加载中...", true, true, false, true).show();
			UrlRequestUtils.setSpFaQi(WorkSpDetailActivity.this, type, id, daibanOrYiBan+"",team_id, dialog);
		}
	}
	//评论提交
	@Subscribe
	public void onEventMainThread(CommitTalkEvent event){
		// On success the comment panel is closed and the detail reloaded, passing "1" as the list
		// argument regardless of daibanOrYiBan.
		ModelData obejct = (ModelData) event.getObejct();
		if(obejct.status>0){
			relative_rename.setVisibility(View.GONE);
			System.out.println("我的(审批--评论)申请get通知内容是："+obejct.status);
			Dialog dialog = DialogUIUtils.showLoading(WorkSpDetailActivity.this,
					"加载中...", true, true, false, true).show();
			UrlRequestUtils.setSpFaQi(this, type, id, "1",team_id, dialog);
		}

	}

	@Subscribe
	public void onEventMainThread(SpFaQiDetailEvent event){
		// The field set here is what onClick, setLookOrUnlook and onMyItemClick read later; only
		// the first entry of applyList is ever displayed.
		spFaQiData = (SpFaQiData) event.getObject();
		if(spFaQiData.applyList!=null){
		System.out.println("获取申请单detail-get通知内容是："+spFaQiData.msg);
		Glide
		.with(this)
		.load(spFaQiData.applyList.get(0).applyImg)
		.into(pic_touxiang);
		text_title.setText(spFaQiData.applyList.get(0).title);
		text_staute.setText(spFaQiData.applyList.get(0).state);
		text_liushui.setText(spFaQiData.applyList.get(0).applyNo);
		text_name.setText(spFaQiData.applyList.get(0).applyerName);
		text_time.setText(spFaQiData.applyList.get(0).applyDate);
		text_gruop.setText(spFaQiData.applyList.get(0).teamName);
		text_start_time.setText(spFaQiData.applyList.get(0).startdate);
		text_end_time.setText(spFaQiData.applyList.get(0).enddate);
		text_type2.setText(spFaQiData.applyList.get(0).type);
		text_context2.setText(spFaQiData.applyList.get(0).content);
		text_gruop2.setText(spFaQiData.applyList.get(0).teamName);
		//付款部分
		text_payment_title.setText(spFaQiData.applyList.get(0).title);
		text_payment_money.setText(spFaQiData.applyList.get(0).total);
		text_payment_type.setText(spFaQiData.applyList.get(0).type);
		text_payment_date.setText(spFaQiData.applyList.get(0).date);
		text_payment_name.setText(spFaQiData.applyList.get(0).user_name);
		text_payment_bank1.setText(spFaQiData.applyList.get(0).bank_num);
		text_payment_bank2.setText(spFaQiData.applyList.get(0).bank);
		text_payment_declare.setText(spFaQiData.applyList.get(0).content);

		//采购
		if(spFaQiData.applyList.get(0).applyType.equals("采购")){
			linear_buyer_detail.setVisibility(View.VISIBLE);
			text_copy_all_price.setText("采购总价");
			text_copy_paytype.setText("支付方式");
			text_copy_dater.setText("交付日期");
			text_copy_buytype.setText("采购类型");
			text_payment_type.setText(spFaQiData.applyList.get(0).pay_type);
			text_payment_name.setText(spFaQiData.applyList.get(0).type);
			lienar_bank1.setVisibility(View.GONE);
			lienar_bank2.setVisibility(View.GONE);
			if(spFaQiData.applyList.get(0).project!=null){
				// The project list of a purchase is drawn with BuyerDetailAdapter; 报销 below draws
				// the same field with ApplyDetailAdapter.
				BuyerDetailAdapter buyerDetailAdapter = new BuyerDetailAdapter(this,spFaQiData.applyList.get(0).project);
				recyclerview_buyer.setAdapter(buyerDetailAdapter);
			}

		}
		//报销
		if(spFaQiData.applyList.get(0).applyType.equals("报销")){
			linear_buyer_detail.setVisibility(View.VISIBLE);
			linear_apply1.setVisibility(View.GONE);
			linear_apply2.setVisibility(View.GONE);
			lienar_bank1.setVisibility(View.GONE);
			lienar_bank2.setVisibility(View.GONE);
			text_buyer_detail.setText("报销明细");
			if(spFaQiData.applyList.get(0).project!=null){
				ApplyDetailAdapter applyDetailAdapter = new ApplyDetailAdapter(this,spFaQiData.applyList.get(0).project);
				recyclerview_buyer.setAdapter(applyDetailAdapter);
			}
		}
		//傳過來的
		if(spFaQiData.applyList.get(0).apply_spr_ccp==1){
			if(!TextUtils.isEmpty(faQi)){
			lineaer_start.setVisibility(View.VISIBLE);
			lineaer_end.setVisibility(View.GONE);
			}else{
				lineaer_end.setVisibility(View.VISIBLE);
			}
		}
		
		//审批流程同意与拒绝
		if(spFaQiData.applyList.get(0).sprUser!=null){
		// A new adapter is built on every reload, so the approver list always reflects the latest
		// response.
		myAdapter = new WorkSpDetailAdapter(this, spFaQiData.applyList.get(0).sprUser);
		listView.setAdapter(myAdapter);
		}
		//图片集合
		if(spFaQiData.applyList.get(0).img!=null){
			WorkSpPaymentAdapter paymentAdapter = new WorkSpPaymentAdapter(this,spFaQiData.applyList.get(0).img);
			recyclerview_payment.setAdapter(paymentAdapter);
			// The listener is set after the adapter is attached; each image tap calls
			// onMyItemClick on this activity.
			paymentAdapter.setOnMyItemClickListener(this);
		}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Taps on buttons whose handlers read spFaQiData are dropped until the first detail reply
		// has arrived; back, urge, comment-open and cancel are not in this list and proceed.
		if(spFaQiData==null&&(v.getId()==R.id.linear_start_chehui||v.getId()==R.id.linear_end_tongyi
				||v.getId()==R.id.linear_end_jujie||v.getId()==R.id.linear_end_talk||v.getId()==R.id.linear_end_zhuanjiao
				||v.getId()==R.id.text_sure_cantact_zhuzhi||v.getId()==R.id.relative_zangkai_sp_my_start)){
			return;
		}
		switch (v.getId()) {
		case R.id.pic_back_work:
			finish();
			break;
        case R.id.linear_start_chehui://撤回
          // setAgress codes used here: 2 withdraws, 1 approves and 0 rejects, each sent as a
          // string.
          setAgress(2);
			break;
		case R.id.linear_start_chuiban://催办

			break;
		case R.id.linear_start_talk://评论
			// Opens the comment panel; text_sure then submits it through setCommitTalk and
			// text_quxiao hides it.
			relative_rename.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_end_tongyi:
			// Approver actions are allowed only when action is 1; otherwise a toast names
			// actionName as the user still to approve. Taps made before spFaQiData has
			// arrived are ignored at the top of onClick.
			if(spFaQiData.applyList.get(0).action==1){
				setAgress(1);
			}else{
				Toast.makeText(this, "等前面用户："+spFaQiData.applyList.get(0).actionName+"审批完才可以操作" , Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linear_end_jujie:
			if(spFaQiData.applyList.get(0).action==1){
				setAgress(0);
			}else{
				Toast.makeText(this, "等前面用户："+spFaQiData.applyList.get(0).actionName+"审批完才可以操作" , Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linear_end_talk:
			if(spFaQiData.applyList.get(0).action==1){
				relative_rename.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(this, "等前面用户："+spFaQiData.applyList.get(0).actionName+"审批完才可以操作" , Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linear_end_zhuanjiao:
			if(spFaQiData.applyList.get(0).action==1){
				setZhuanJiao();
			}else{
				Toast.makeText(this, "等前面用户："+spFaQiData.applyList.get(0).actionName+"审批完才可以操作" , Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.text_quxiao_cantact_zhuzhi:
			relative_rename.setVisibility(View.GONE);
			break;
		case R.id.text_sure_cantact_zhuzhi:
			setCommitTalk();
			break;
		case R.id.relative_zangkai_sp_my_start://展开收起
			setLookOrUnlook();
			break;

		default:
			break;
		}
	}

	private void setZhuanJiao() {
		// Opens the contact picker for a transfer, passing the cached team id, the applyId and a
		// "ZhuanJiao" marker, with request code 5.
		Intent intent = new Intent(WorkSpDetailActivity.this,CantactLookActivity.class);
		intent.putExtra("teamId", CacheUtils.getString(this, WORKTEAMID, null));
		intent.putExtra("applyIdZhuanJiao", spFaQiData.applyList.get(0).applyId);
		intent.putExtra("ZhuanJiao", "ZhuanJiao");
		startActivityForResult(intent, 5);
	}


	private void setCommitTalk() {
		// The text is trimmed before sending, so surrounding spaces never reach the server.
		String commit = edit_name.getText().toString().trim();
		if(!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN, null))){
			Dialog dialog = DialogUIUtils.showLoading(WorkSpDetailActivity.this,
					"加载中...", true, true, false, true).show();
			// The uid comes from the loaded detail response, not from the cache.
			UrlRequestUtils.setCommitTalk(this, spFaQiData.applyList.get(0).applyId,spFaQiData.uid,commit, dialog);
		}else{
			Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * 提交审批操作
	 */
	private void setAgress(int index) {
		// The result arrives later as an AgressEvent; the fourth argument is always an empty
		// string here.
		if(!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN, null))){
			Dialog dialog = DialogUIUtils.showLoading(WorkSpDetailActivity.this,
					"加载中...", true, true, false, true).show();
			UrlRequestUtils.setAgress(this, spFaQiData.applyList.get(0).applyId, index+"", "", dialog);
		}else{
			Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * False at start, so the first tap takes the collapse branch and sets the label to 展开; after
	 * that, true means the section is currently hidden.
	 */
	private  boolean isLook = false;
	//布局展开收起
	private void setLookOrUnlook() {
		if (isLook) {
			//展开
			if(spFaQiData.applyList.get(0).applyType.equals("付款")||spFaQiData.applyList.get(0).applyType.equals("采购")||spFaQiData.applyList.get(0).applyType.equals("报销")){
				linear_look_payment.setVisibility(View.VISIBLE);
			}else{
				linear_look.setVisibility(View.VISIBLE);
			}
			text_look_and_unlook.setText("收起");
			pic_look_and_unlook.setImageResource(R.drawable.work_sp_shouqi);
			isLook = false;
		}else{
			//收起
			if(spFaQiData.applyList.get(0).applyType.equals("付款")||spFaQiData.applyList.get(0).applyType.equals("采购")||spFaQiData.applyList.get(0).applyType.equals("报销")){
				linear_look_payment.setVisibility(View.GONE);
			}else{
				linear_look.setVisibility(View.GONE);
			}

			text_look_and_unlook.setText("展开");
			pic_look_and_unlook.setImageResource(R.drawable.work_sp_zhankai);
			isLook = true;
		}

	}

	private String id;
	private String applyType;
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		// Extras are read in onStart rather than onCreate, so every return to the foreground, for
		// example from the transfer picker, rereads them and reloads the detail.
		id = intent.getStringExtra("id");
		applyType = intent.getStringExtra("applyType");
		type = intent.getIntExtra("type", 0);
		faQi = intent.getStringExtra("faQi");
		daibanOrYiBan = intent.getIntExtra("daibanOrYiBan", 0);
		team_id = intent.getStringExtra("team_id");
		// The two bars are independent: faQi non-empty shows lineaer_start and daibanOrYiBan 1
		// shows lineaer_end, so both can be visible at once.
		if(!TextUtils.isEmpty(faQi)){
			lineaer_start.setVisibility(View.VISIBLE);
		}
		if(daibanOrYiBan == 1){
			lineaer_end.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(faQi)){
			lineaer_start.setVisibility(View.VISIBLE);
		}
		// setType needs the applyType extra, since it calls equals on it.
		setType();
		if(!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN, null))&&!TextUtils.isEmpty(id)){
			Dialog dialog = DialogUIUtils.showLoading(WorkSpDetailActivity.this,
					"加载中...", true, true, false, true).show();
			// Example: daibanOrYiBan 2 is sent as "2", while 0 or any value other than 1 and 2 is
			// sent as an empty string.
			if(daibanOrYiBan==1||daibanOrYiBan==2){
			UrlRequestUtils.setSpFaQi(WorkSpDetailActivity.this, type, id, daibanOrYiBan+"",team_id, dialog);
			}else{
				UrlRequestUtils.setSpFaQi(WorkSpDetailActivity.this, type, id, "",team_id, dialog);
			}
		}else{
			Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
		}
	}

	//标题切换
	private void setType() {
		// The checks are independent ifs; only these five types change the title, and only 请假 and
		// 外勤 also relabel the type and content rows.
		if(applyType.equals("请假")){
			text_title_work.setText("请假审批");
			text_type1.setText("请假类型");
			text_context1.setText("请假理由");
		}
		if(applyType.equals("外勤")){
			text_title_work.setText("外勤审批");
			text_type1.setText("外出类型");
			text_context1.setText("相关项目");
		}

		if(applyType.equals("付款")){
			text_title_work.setText("付款审批");
		}
		if(applyType.equals("采购")){
			text_title_work.setText("采购审批");
		}
		if(applyType.equals("报销")){
			text_title_work.setText("报销审批");
		}
	}
	/**
	 * Null until the first SpFaQiDetailEvent arrives and replaced on every reload.
	 */
	private SpFaQiData spFaQiData;
	private TextView text_title;
	private TextView text_staute;
	private TextView text_liushui;
	private TextView text_name;
	private TextView text_time;
	private TextView text_gruop;
	private TextView text_start_time;
	private TextView text_end_time;
	private TextView text_type1;
	private TextView text_type2;
	private TextView text_context1;
	private TextView text_context2;
	private TextView text_payment_title;
	private TextView text_payment_money;
	private TextView text_payment_type;
	private TextView text_payment_date;
	private TextView text_payment_name;
	private TextView text_payment_bank1;
	private TextView text_payment_bank2;
	private TextView text_payment_declare;
	private LinearLayout linear_buyer_detail;
	private RecyclerView recyclerview_buyer;
	/**
	 * 报销明细
	 */
	private TextView text_buyer_detail;
	/**
	 * Non-empty when the launcher marks the viewer as the applicant; read in onStart and again in
	 * the detail handler.
	 */
	private String faQi;
	private LinearLayout lineaer_start;
	private LinearLayout lineaer_end;
	private WorkSpDetailAdapter myAdapter;
	private RelativeLayout relative_rename;
	private TextView text_quxiao;
	private TextView text_sure;
	private EditText edit_name;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView so the bus drops its reference to the finished
		// activity.
		EventBus.getDefault().unregister(this);
	}
	private ImageView pic_touxiang;

	@Override
	public void onMyItemClick(View view, int position) {
		// The whole response object is passed to the viewer, and the tapped position is not used;
		// "Payment" tells the viewer which kind of data it received.
		Intent intent = new Intent(WorkSpDetailActivity.this,WorkRecordLookPicActivity.class);
		intent.putExtra("PaymentList", spFaQiData);
		intent.putExtra("Payment", "Payment");
		startActivity(intent);
	}
}
