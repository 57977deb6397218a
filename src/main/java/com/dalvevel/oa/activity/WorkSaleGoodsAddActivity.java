/*
 * Lets the user add a new sale good or, when started with a non-empty "EditSaleGoods" extra, load
 * and edit an existing one identified by "good_id". Network calls go through UrlRequestUtils and
 * UserRequestUtils with a loading dialog. Their results come back as EventBus events to the
 * @Subscribe handlers, which are live only between the register in initView and the unregister in
 * onDestroy. A picked album image is cropped to a cache file, compressed and uploaded, and the
 * returned image reference is kept in isShopImg. On commit, the form text, the chosen type,
 * isShopImg and the warehouse stock list from WareHouerListEvent go out in one request, and a
 * successful reply closes the screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkSaleGoodsTypeAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.WareHouerListEvent;
import com.dalvevel.oa.event.WorkSaleGoodsAddEvent;
import com.dalvevel.oa.event.WorkSaleGoodsListEvent;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.model.WorkSaleGoodsBean;
import com.dalvevel.oa.model.WorkSaleGoodsListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.CropUtils;
import com.dalvevel.oa.utils.FileUtil;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品资料界面
 */
public class WorkSaleGoodsAddActivity extends Activity implements View.OnClickListener,
        WorkSaleGoodsTypeAdapter.OnMyItemClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;
    private RelativeLayout relative_ware_house, relative_chose_pic, relative_type;
    private EditText edit_number, edit_name, edit_unit, edit_guige, edit_price1, edit_price2, edit_price3, edit_remark;

    private TextView text_type;//选中的类型

    private TextView text_commit;

    private RecyclerView recycler_type;
    private List<String> arr_type;

    private RelativeLayout relative_look;//查看选择的分类

    /**
     * Selected category text sent on commit; it stays "" until a list item is clicked or an edited
     * good is loaded.
     */
    private String isType = "";

    private ImageView img_chose_pic;
    private TextView text_chose_pic;
    private WorkSaleGoodsListData workSaleGoodsListData;
    /**
     * Image reference sent on commit; it stays "" until an upload succeeds or an edited good is
     * loaded, and whichever of the two happens later wins.
     */
    private String isShopImg = "";

    /**
     * Both constants hold the same key, so reads through either one hit the same cached token.
     */
    private static final String TOEKN = "TOKEN";
    private static final String TOKEN = "TOKEN";

    private MyLoginCompanyData myLoginCompanyData;
    /**
     * Set only by the WareHouerListEvent handler, and setCommitData refuses to submit while it is
     * null; nothing in this class requests the list itself.
     */
    private WareHouerListData wareHouerListData;

    /**
     * 接收是否编辑了商品信息
     */
    private String editSaleGoods;

    SimpleDraweeView mSimpleDraweeView;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * picker result from the crop result.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1; //拍照标记
    private static final int REQUEST_CODE_ALBUM = 2;  //相册选图标记
    private static final int REQUEST_CODE_CROUP_PHOTO = 3; //剪切标记

    private Uri uri;

    /**
     * Fixed crop output in the app cache dir: the crop intent writes to it and the upload reads
     * it, so each new crop overwrites the previous one.
     */
    private File file;
    /**
     * Empty in add mode; in edit mode it is taken from the "good_id" extra and passed to the
     * warehouse screen and to the save request.
     */
    private String good_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_sale_goods_add);
        TitleUtils.setActionbarStatus( WorkSaleGoodsAddActivity.this );
        initView();
    }

    private void initView() {
        // Registered before any request is fired below, so a fast reply to the edit-mode request
        // in initSaleGoodsEdit is not missed.
        EventBus.getDefault().register(this);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        relative_ware_house = findViewById(R.id.relative_ware_house_sale_goods_add);
        edit_number = findViewById(R.id.edit_number_sale_goods_add);
        edit_name = findViewById(R.id.edit_name_sale_goods_add);
        edit_unit = findViewById(R.id.edit_unit_sale_goods_add);
        edit_guige = findViewById(R.id.edit_guige_sale_goods_add);
        edit_price1 = findViewById(R.id.edit_price1_sale_goods_add);
        edit_price2 = findViewById(R.id.edit_price2_sale_goods_add);
        edit_price3 = findViewById(R.id.edit_price3_sale_goods_add);
        edit_remark = findViewById(R.id.edit_remark_sale_goods_add);
        text_commit = findViewById(R.id.text_commit);
        text_type = findViewById(R.id.text_type_sale_goods_add);
        relative_chose_pic = findViewById(R.id.relative_chose_pic_sale_goods_add);

        relative_type = findViewById(R.id.relative_type_sale_goods_add);
        relative_look = findViewById(R.id.relative_look_sale_goods_add);
        recycler_type = findViewById(R.id.recycler_type);

        img_chose_pic = findViewById(R.id.img_chose_pic_sale_goods_add);
        text_chose_pic = findViewById(R.id.text_chose_pic_sale_goods_add);

        pic_back_work.setOnClickListener(this);
        text_title_work.setText("添加商品资料");
        relative_ware_house.setOnClickListener(this);
        relative_chose_pic.setOnClickListener(this);
        relative_type.setOnClickListener(this);
        text_commit.setOnClickListener(this);

        //初始化类型
        initTypeData();

        // Runs after the views are bound because it may retitle the screen and relabel the commit
        // button.
        initSaleGoodsEdit();

        //裁剪后照片的保存文件
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
    }

    /**
     * 初始化编辑商品
     */
    private void initSaleGoodsEdit() {
        Intent intent = getIntent();
        editSaleGoods = intent.getStringExtra("EditSaleGoods");
        // Any non-empty value switches to edit mode; without the extra the screen stays in add
        // mode and good_id stays "".
        if (!TextUtils.isEmpty(editSaleGoods)) {
            good_id = intent.getStringExtra("good_id");
            //发起获取编辑商品数据网络请求
            setRequestData("", good_id, "");
            text_title_work.setText("编辑商品资料");
            text_commit.setText("保存");
        }
    }

    /**
     * EventBus picks the handler by parameter type, so each onEventMainThread overload receives
     * only its own event class. This one fills the form from the first entry of the returned list;
     * status > 0 means success, and anything else shows the server message.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleGoodsListEvent event) {
        workSaleGoodsListData = (WorkSaleGoodsListData) event.getObejct();
        if (workSaleGoodsListData.status > 0) {
            edit_number.setText(workSaleGoodsListData.res.get(0).barcode);
            edit_name.setText(workSaleGoodsListData.res.get(0).good_name);
            edit_unit.setText(workSaleGoodsListData.res.get(0).unit);
            edit_guige.setText(workSaleGoodsListData.res.get(0).spec);
            isType = workSaleGoodsListData.res.get(0).type;
            text_type.setText(isType);
            // Kept so that a save without picking a new picture resends the existing image
            // reference.
            isShopImg = workSaleGoodsListData.res.get(0).business_img;

            // Hides the placeholder prompt so the loaded image shows in img_chose_pic.
            text_chose_pic.setVisibility(View.GONE);

            Glide.with(WorkSaleGoodsAddActivity.this).load(workSaleGoodsListData.res.get(0).img)
                    .into(img_chose_pic);

            edit_price1.setText(workSaleGoodsListData.res.get(0).retail_price);
            edit_price2.setText(workSaleGoodsListData.res.get(0).trade_price);
            edit_price3.setText(workSaleGoodsListData.res.get(0).min_price);
            edit_remark.setText(workSaleGoodsListData.res.get(0).remark);

        } else {
            Toast.makeText(this, workSaleGoodsListData.msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 初始化编辑商品的数据
     */
    private void setRequestData(String barcode, String good_id, String fd_id) {
        // No request is made without a cached token; the user only sees a toast.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(
                token
        )) {
            // The shown dialog is passed into the request call and not kept here, so this class
            // never dismisses it.
            Dialog mDialog = DialogUIUtils.showLoading(this,
                    "加载中...",
                    true, true, false, true)
                    .show();

            // Called with an empty barcode and fd_id, so only good_id selects the good; the
            // handler here that fills the form is the WorkSaleGoodsListEvent one.
            UrlRequestUtils.setWorkSaleGoodsList(WorkSaleGoodsAddActivity.this, barcode, good_id, fd_id, mDialog);

        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTypeData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorkSaleGoodsAddActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_type.setLayoutManager(linearLayoutManager);

        // Fixed list of eight category labels; the adapter position p in setOnMyItemClick indexes
        // this list, so the order here decides which label a row yields.
        arr_type = new ArrayList<>();
        arr_type.add("网络产品");
        arr_type.add("服装产品");
        arr_type.add("机械配件");
        arr_type.add("日常用品");
        arr_type.add("电脑产品");
        arr_type.add("文具产品");
        arr_type.add("饮食产品");
        arr_type.add("其他产品");

        WorkSaleGoodsTypeAdapter workSaleGoodsTypeAdapter = new WorkSaleGoodsTypeAdapter(WorkSaleGoodsAddActivity.this, arr_type);
        recycler_type.setAdapter(workSaleGoodsTypeAdapter);
        // The activity is the click listener, which routes row taps to setOnMyItemClick.
        workSaleGoodsTypeAdapter.setOnMyItemClickListener(this);
    }

    /**
     * 产品图片上传
     *
     * @param myLoginCompanyEvent
     */
    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent myLoginCompanyEvent) {
        // Reply to the image upload: on success the preview loads filePath, and business_img
        // becomes the image reference sent on commit. A failed status is ignored, leaving the
        // previous isShopImg in place.
        myLoginCompanyData = (MyLoginCompanyData) myLoginCompanyEvent.getObject();
        if (myLoginCompanyData.status > 0) {
            System.out.println("产品图片通知内容是：" + myLoginCompanyData.msg);
            Glide.with(WorkSaleGoodsAddActivity.this).load(myLoginCompanyData.filePath).into(img_chose_pic);
            //图片选择控件隐藏
            text_chose_pic.setVisibility(View.GONE);

            isShopImg = myLoginCompanyData.business_img;
        }
    }

    //获取仓库信息
    @Subscribe
    public void onEventMainThread(WareHouerListEvent wareHouerListEvent) {
        // Only stores the list, which setCommitData reads to build the opening-stock JSON.
        // EventBus delivers a posted event to every registered subscriber of its type, so one
        // posted while the warehouse screen is open also reaches this screen, which stays
        // registered until onDestroy.
        wareHouerListData = (WareHouerListData) wareHouerListEvent.getObject();
        if (wareHouerListData.status > 0) {
            System.out.println("$$编辑期初库存获取:" + wareHouerListData.msg);
        } else {
            Toast.makeText(this, wareHouerListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送添加数据事件处理
     *
     * @param on
     */
    @Subscribe
    public void onEventMainThread(WorkSaleGoodsAddEvent on) {
        ModelData modelData = (ModelData) on.getObejct();
        // Success finishes the screen; a failure keeps the form so the user can correct it and
        // submit again.
        if (modelData.status > 0) {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            //选中的仓库
            case R.id.relative_ware_house_sale_goods_add:
                // Opens the opening-stock screen for the same good; in add mode good_id is "".
                Intent intent = new Intent(this, WorkSaleGoodsStartActivity.class);
                intent.putExtra("good_id", good_id);
                startActivity(intent);
                break;
            //选中添加的图片
            case R.id.relative_chose_pic_sale_goods_add:
                // Without a cached token the click does nothing.
                if (!TextUtils.isEmpty(CacheUtils.getString(this, TOEKN, null))) {
                    uploadAvatarFromAlbumRequest();
                }
                break;
            //选择类型
            case R.id.relative_type_sale_goods_add:
                // Shows the category list panel; setOnMyItemClick hides it again after a choice.
                relative_look.setVisibility(View.VISIBLE);
                break;
            //提交事件
            case R.id.text_commit:
                setCommitData();
                break;
            default:
                break;
        }
    }

    private void uploadAvatarFromAlbumRequest() {
        // ACTION_PICK with an image MIME type asks the gallery for one image, and the reply comes
        // back to onActivityResult under REQUEST_CODE_ALBUM.
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns here, so no crop or upload starts and the previous
        // image stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
            } else {
                uri = data.getData();
            }
            if (uri != null) {
                //启动裁剪这个图片
                startPhotoZoom(uri);
            } else {
                Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            startPhotoZoom(uri);
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            //上传图片到服务器
            uploadAvatarFromPhoto();
        }
    }

    /**
     * 裁剪方法
     * 裁剪后的图片保存到file，之后在onActivityResult方法中处理
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Implicit crop intent: the 1:1 aspect ratio and EXTRA_OUTPUT pointing at file make the
        // crop app write a square JPEG there, which onActivityResult then uploads on
        // REQUEST_CODE_CROUP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 这里使用URI来传递输出文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    private void uploadAvatarFromPhoto() {
        // 压缩图片上传图片
        compressAndUploadAvatar(file.getPath());
    }

    /**
     * 压缩图片上传图片
     *
     * @param path
     */
    private void compressAndUploadAvatar(String path) {
        // FileUtil.getSmallBitmap yields the compressed copy, which is uploaded instead of the raw
        // crop.
        final File file1 = FileUtil.getSmallBitmap(this, path);
        //通过GenericDraweeHierarchyBuilder来创建层次结构
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder.setDesiredAspectRatio(1.0f).setFailureImage(R.mipmap.ic_launcher).setRoundingParams(RoundingParams.fromCornersRadius(100)).build();
        // The compressed file's Uri is converted back into a File through java.net.URI for the
        // upload call.
        Uri uri = Uri.fromFile(file1);//压缩后的文件形成的uri
        File file2 = null;
        try {
            file2 = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Stops with a toast when the compressed file is missing, before any dialog is shown.
        if (!file2.exists()) {
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // Upload happens only with a cached token; the handler here that consumes an upload reply
        // is the MyLoginCompanyEvent one.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog mDialog = DialogUIUtils.showLoading(this,
                    "加载中...",
                    true, true, false, true)
                    .show();

            UserRequestUtils.setMyLoginCompany(this, file2, mDialog);
        }
    }

    /**
     * 将收集的数据处理后提交
     */
    private void setCommitData() {
        String number = edit_number.getText().toString().trim();//产品编码
        String name = edit_name.getText().toString().trim();//产品名称
        String unit = edit_unit.getText().toString().trim();//单位名称
        String guige = edit_guige.getText().toString().trim();//产品规格

        String price1 = edit_price1.getText().toString().trim();//零售价格
        String price2 = edit_price2.getText().toString().trim();//批发价格
        String price3 = edit_price3.getText().toString().trim();//最低售价

        String remark = edit_remark.getText().toString().trim();//备注

        // Submission requires a warehouse list to have arrived; an empty list still passes and is
        // sent as "[]".
        if (wareHouerListData == null) {
            Toast.makeText(this, "请选择编辑期初库存", Toast.LENGTH_SHORT).show();
            return;
        }

        // One bean per warehouse entry, in res order, carrying that entry's good_num, good_price,
        // good_total, house_id and begin_id; for example, two warehouses give a JSON array of two
        // objects.
        List<WorkSaleGoodsBean> list = new ArrayList<>();
        for (int i = 0; i < wareHouerListData.res.size(); i++) {
            list.add(new WorkSaleGoodsBean(
                    wareHouerListData.res.get(i).good_info.good_num,
                    wareHouerListData.res.get(i).good_info.good_price,
                    wareHouerListData.res.get(i).good_info.good_total,
                    wareHouerListData.res.get(i).house_id,
                    wareHouerListData.res.get(i).good_info.begin_id));
        }
        Gson gson = new Gson();
        // Gson serialises the whole list into one string, sent as a single request parameter.
        String jsonStr = gson.toJson(list);

        System.out.println("期初库存为:" + jsonStr);

        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            // The two branches differ only in the id argument: good_id in edit mode and "" in add
            // mode.
            if (!TextUtils.isEmpty(editSaleGoods)) {
                Dialog mDialog = DialogUIUtils.showLoading(this,
                        "加载中...",
                        true, true, false, true)
                        .show();
                UrlRequestUtils.setWorkSaleGoodsAdd(this, number,
                        name,
                        unit,
                        guige,
                        isType,
                        isShopImg,
                        price1,
                        price2,
                        price3,
                        remark,
                        jsonStr,
                        good_id,
                        mDialog);
            } else {
                Dialog mDialog = DialogUIUtils.showLoading(this,
                        "加载中...",
                        true, true, false, true)
                        .show();
                UrlRequestUtils.setWorkSaleGoodsAdd(this, number,
                        name,
                        unit,
                        guige,
                        isType,
                        isShopImg,
                        price1,
                        price2,
                        price3,
                        remark,
                        jsonStr,
                        "",
                        mDialog);
            }

        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    //点击事件监听
    @Override
    public void setOnMyItemClick(View view, int p) {
        // p is the adapter position, used directly as the index into arr_type; the label becomes
        // the type sent on commit, and the panel closes.
        isType = arr_type.get(p).toString();
        text_type.setText(isType);
        relative_look.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after the screen is gone are not delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
