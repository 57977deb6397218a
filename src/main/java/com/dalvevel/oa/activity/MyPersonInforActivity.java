/*
 * Shows the cached nickname and avatar and lets the user replace the avatar or rename themselves.
 * Both are shown only when a TOKEN value is cached, and every action here uses that value as its
 * logged-in check. Tapping the avatar opens the album picker. onActivityResult sends the picked
 * image to the system crop screen, whose output goes to the shared field file, and the crop result
 * triggers compressAndUploadAvatar, which hands a compressed copy to
 * UserRequestUtils.setTouXiangUpdate. Renaming opens an inline panel whose confirm calls
 * UserRequestUtils.setUpdataName. EventBus events report each outcome: a successful avatar upload
 * reloads the image, and a successful rename closes the screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.TouXiangUpdateEvent;
import com.dalvevel.oa.event.UpdataNameEvent;
import com.dalvevel.oa.model.TouXiangUpdateData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.CropUtils;
import com.dalvevel.oa.utils.FileUtil;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPersonInforActivity extends Activity implements View.OnClickListener {
    /**
     * Keys into CacheUtils; a non-empty TOKEN value is taken as being logged in everywhere in this
     * class.
     */
    private static final String TOKEN="TOKEN";
    private static final String LOGIN_NAME="LOGIN_NAME";
    private static final String LOGIN_TOUXIANG="LOGIN_TOUXIANG";
    private ImageView pic_back_my_title;//返回键
    private TextView text_title_my_title;//标题
    private RelativeLayout relative_pic;//头像
    private RelativeLayout relative_text_name;//名字
    private RelativeLayout relative_sex;//性别
    private RelativeLayout relative_year;//生日
    private CircleImageView pic_touxiang;//头像
    private TextView text_name;//姓名
    private TextView text_sex;//性别
    private TextView text_year;//年龄
    private RelativeLayout relative_rename;//重命名
    private TextView text_quxiao;//取消
    private TextView text_sure;//确定
    private EditText edit_name;//重命名
    /**
     * Starts as the cached name and is replaced by the trimmed panel text when confirm is pressed.
     */
    private String result_name;
    /**
     * The three request codes tell onActivityResult which launched screen is returning.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x00000001;// 拍照
    private static final int REQUEST_CODE_ALBUM = 0x00000002;// 相册选图标
    private static final int REQUEST_CODE_CROUP_PHOTO = 0x00000003;// 相册裁剪图标
    private Uri uri;
    //裁剪
    private File file;
    SimpleDraweeView mSimpleDraweeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_person_infor);
        //透明化任务栏和导航栏
        TitleUtils.setActionbarStatus(this);
        //个人资料
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_my_title= (ImageView) findViewById(R.id.pic_back_my_title);//返回键
        text_title_my_title= (TextView) findViewById(R.id.text_title_my_title);//标题
        relative_pic= (RelativeLayout) findViewById(R.id.relative_pic_next_my_person_infor);//头像
        relative_text_name= (RelativeLayout) findViewById(R.id.relative_text_name_next_my_person_infor);//昵称
        relative_sex= (RelativeLayout) findViewById(R.id.relative_sex_next_my_person_infor);//性别
        relative_year= (RelativeLayout) findViewById(R.id.relative_year_next_my_person_infor);//生日
        pic_touxiang= (CircleImageView) findViewById(R.id.pic_touxiang_my_person_infor);//头像
        text_name= (TextView) findViewById(R.id.text_name_next_my_person_infor);//名字
        text_sex= (TextView) findViewById(R.id.text_sex_next_my_person_infor);//性别
        text_year= (TextView) findViewById(R.id.text_year_next_my_person_infor);//年龄
        relative_rename= (RelativeLayout) findViewById(R.id.relative_rename_cantact_zhuzhi);//重命名
        text_quxiao= (TextView) findViewById(R.id.text_quxiao_cantact_zhuzhi);//取消
        text_sure= (TextView) findViewById(R.id.text_sure_cantact_zhuzhi);//确定
        edit_name= (EditText) findViewById(R.id.edit_name_cantact_zhuzhi);//重命名内容

        pic_back_my_title.setOnClickListener(this);
        text_title_my_title.setText("个人资料");
        relative_pic.setOnClickListener(this);
        relative_text_name.setOnClickListener(this);
        relative_sex.setOnClickListener(this);
        relative_year.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_sure.setOnClickListener(this);
        //获取缓存过的姓名头像
        result_name= CacheUtils.getString(this,LOGIN_NAME,null);
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
            text_name.setText(result_name);
            Glide.with(this).load(CacheUtils.getString(this,LOGIN_TOUXIANG,null)).into(pic_touxiang);
        }
        // Only names a path in the app cache directory; the crop screen writes its output to this
        // path and uploadAvatarFromPhoto reads it back from the same path.
        file=new File(FileUtil.getCachePath(this),"user-avatar.jpg");//新建的file不用新建这个文件
    }

    /**
     * 消息订阅者头像上传返回数据
     * @param touXiangUpdateEvent
     */
    @Subscribe
    public void onEventMainThread(TouXiangUpdateEvent touXiangUpdateEvent){
        TouXiangUpdateData touXiangUpdateData  = (TouXiangUpdateData) touXiangUpdateEvent.getObject();
        if (touXiangUpdateData.status>0){
            System.out.println("头像上传测试get通知是："+touXiangUpdateData.status);
            // Reloads from the LOGIN_TOUXIANG cache entry, not from the event payload, so the view
            // shows whatever that entry holds at this moment.
            Glide.with(this).load(CacheUtils.getString(this,LOGIN_TOUXIANG,null)).into(pic_touxiang);
        }
    }
    /**
     * 消息订阅者修改名字返回数据
     * @param updataNameEvent
     */
    @Subscribe
    public void onEventMainThread(UpdataNameEvent updataNameEvent){
        ModelData modelData = (ModelData) updataNameEvent.getObject();
        if (modelData.status>0){
            System.out.println("修改个人资料get通知内容是："+modelData.status);
            // A successful rename closes the whole screen rather than just hiding the rename
            // panel.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_my_title:
                finish();
                break;
            case R.id.relative_pic_next_my_person_infor://头像
                // Without a token the tap does nothing and shows no message.
                if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
                    uploadAvatarFromAlbumRequest();
                }

                break;
            case R.id.relative_text_name_next_my_person_infor://名字
                //显示重命名布局
                relative_rename.setVisibility(View.VISIBLE);
                //获取缓存中的名字并显示
                edit_name.setText(CacheUtils.getString(this,LOGIN_NAME,null));
                break;
            case R.id.relative_sex_next_my_person_infor://性别
                Toast.makeText(this, "被点击性别", Toast.LENGTH_SHORT).show();
                break;
            case R.id.relative_year_next_my_person_infor://生日
                Toast.makeText(this, "被点击生日", Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_quxiao_cantact_zhuzhi://取消
                //隐藏重命名布局
                relative_rename.setVisibility(View.GONE);
                break;
            case R.id.text_sure_cantact_zhuzhi://确定
                //网络请求名字修改
                setUpdataName();
                break;
        }
    }

    /**
     * 头像从相册拿照片
     */
      private void uploadAvatarFromAlbumRequest() {
          Intent intent = new Intent(Intent.ACTION_PICK);
          intent.setType("image/*");
          startActivityForResult(intent, REQUEST_CODE_ALBUM);
      }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result returns here, for all three request codes, so nothing is
        // cropped or uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
               // This local uri hides the field of the same name; only the take-photo branch below
               // reads the field.
               Uri uri;
          if(Build.VERSION.SDK_INT < 24) {
              uri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
          }else {
                  uri = data.getData();
              }
          if (uri != null) {
            startPhotoZoom(uri);
          } else {
            Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
          }
        }else if (requestCode == REQUEST_CODE_TAKE_PHOTO){
          startPhotoZoom(uri);
        }else if (requestCode == REQUEST_CODE_CROUP_PHOTO){
        uploadAvatarFromPhoto();
      }
    }
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop, saved as JPEG to the Uri of file; its
        // result comes back with REQUEST_CODE_CROUP_PHOTO, which leads to the upload.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
      }
    // 裁剪头像之后的，通知服务器，刷新头像
      private void uploadAvatarFromPhoto() {
        // Reads the path the crop screen was told to write to in startPhotoZoom.
        compressAndUploadAvatar(file.getPath());
      }
    // 压缩并上传头像
    private void compressAndUploadAvatar(String path) {
        // FileUtil.getSmallBitmap takes the cropped file's path and returns the File that is
        // uploaded; the cropped file itself is not sent.
        File smallBitmap = FileUtil.getSmallBitmap(this, path);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        //一开始不想要的显示
        GenericDraweeHierarchy hierarchy = builder.setDesiredAspectRatio(4.0f/ 4.0f).setFailureImage(R.mipmap.ic_launcher).setRoundingParams(RoundingParams.fromCornersRadius(100)).build();
        Uri uri1 = Uri.fromFile(smallBitmap);
        //下面是本地图片处理代码
        File file1 = null;
        try {
            // Converts the File to a file Uri and back through java.net.URI to get the File handed
            // to the upload; a URISyntaxException is only printed.
            file1 = new File(new URI(uri1.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Stops with a toast when the compressed file is not on disk, before any dialog is shown.
        if (!file1.exists()) {
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        //头像上传方法
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setTouXiangUpdate(this,file1,dialog);
        }
      }


    /**
     * 网络请求修改名字
     */
    private void setUpdataName() {
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
            // Only the trimmed text is sent, and an empty result shows a toast instead of a
            // request; the two empty strings are passed unchanged as the last text arguments.
            result_name = edit_name.getText().toString().trim();
            if (!TextUtils.isEmpty(result_name)){
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UserRequestUtils.setUpdataName(this,result_name,"","",dialog);
            }else {
                Toast.makeText(this, "请输入修改昵称", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
