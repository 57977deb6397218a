/*
 * Runs company registration: the user picks a business license image, which is cropped, compressed
 * and uploaded, then fills in nickname, phone, SMS code and passwords and submits. The image path
 * goes album pick, onActivityResult, startPhotoZoom, back to onActivityResult, then
 * compressAndUploadAvatar. The upload reply arrives as a MyLoginCompanyEvent whose data is stored
 * and whose file path is displayed. setZhuChe will not submit until that data exists, and sends
 * its business_img with the form. SMS and registration replies also come back through EventBus,
 * starting a countdown or closing the page.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.DuanXingEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.ZhuCheEvent;
import com.dalvevel.oa.model.LoginData;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.utils.CountDownTimerUtils;
import com.dalvevel.oa.utils.CropUtils;
import com.dalvevel.oa.utils.FileUtil;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//企业注册页面
public class MyLoginCompanyActivity extends Activity implements View.OnClickListener {
    private EditText edit_nicheng,edit_phone,edit_yanzhengma,edit_password,edit_password2;
    private TextView text_title,text_mess,text_zhuche;
    private ImageView pic_back,pic_touxiang;
    private RelativeLayout relative_pic;
    // 请求相册
    private static final int REQUEST_CODE_ALBUM = 2;
    // 请求相机
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    // 请求截取
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;

    SimpleDraweeView mSimpleDraweeView;
    private Uri uri;
    /**
     * Fixed crop target in the app cache. The crop intent writes here and the upload step reads
     * from here, so each crop overwrites the previous one.
     */
    private File file;
    /**
     * Created for each successful SMS reply and cancelled in onDestroy.
     */
    private CountDownTimerUtils countDownTimer;//验证码倒计时
    /**
     * Upload reply for the license image. setZhuChe treats its presence as proof that an image was
     * chosen, and sends its business_img.
     */
    private MyLoginCompanyData myLoginCompanyData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_company);
        //修改状态栏文字颜色
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_my_title);
        text_title = (TextView) findViewById(R.id.text_title_my_title);
        relative_pic = (RelativeLayout) findViewById(R.id.relative_pic_next_my_person_infor);
        pic_touxiang = (ImageView) findViewById(R.id.pic_touxiang_my_person_infor);
        edit_nicheng = (EditText) findViewById(R.id.edit_nicheng_frag_my_zhuce);
        edit_phone = (EditText) findViewById(R.id.edit_phone_frag_my_zhuce);
        edit_yanzhengma = (EditText) findViewById(R.id.edit_yanzhengma_frag_my_zhuce);
        edit_password = (EditText) findViewById(R.id.edit_password_frag_my_zhuce);
        edit_password2 = (EditText) findViewById(R.id.edit_password2_frag_my_zhuce);
        text_mess = (TextView) findViewById(R.id.text_mess_frag_my_zhuce);
        text_zhuche = (TextView) findViewById(R.id.text_zhuche_frag_my_zhuce);
        text_zhuche.setOnClickListener(this);
        text_mess.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        text_title.setText("企业注册");
        relative_pic.setOnClickListener(this);
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
    }

    //订阅方法，当接收到事件的时候，会调用该方法

    /**
     * 企业资质
     * @param myLoginCompanyEvent
     */
    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent myLoginCompanyEvent) {
        myLoginCompanyData = (MyLoginCompanyData)myLoginCompanyEvent.getObject();
        if(myLoginCompanyData.status > 0){
            System.out.println("营业执照get通知内容是："+myLoginCompanyData.msg);
            // Glide loads the path given in the reply, not the local crop file, into the avatar
            // ImageView.
            Glide.with(MyLoginCompanyActivity.this).load(myLoginCompanyData.filePath).into(pic_touxiang);
        }
    }

    /**
     * 企业注册成功
     * @param zhuCheEvent
     */
    @Subscribe
    public void onEventMainThread(ZhuCheEvent zhuCheEvent) {
        LoginData loginData = (LoginData)zhuCheEvent.getObject();
        // A positive status closes the page; MyLoginActivity also subscribes to this event type.
        if(loginData.status > 0){
            System.out.println("企业注册成功send内容是："+loginData.msg);
            //关闭此页面
            finish();
        }
    }

    /**
     * 短信发送获取验证码
     * @param duanXingEvent
     */
    @Subscribe
    public void onDuanXingYanZheng(DuanXingEvent duanXingEvent) {
        ModelData modelData = (ModelData) duanXingEvent.getObejct();
        System.out.println("注册获取短信收到通知是："+modelData.status);
        if (modelData.status > 0) {
            // 60000 ms total with 1000 ms ticks, so the SMS button runs a 60-second countdown
            // updated once a second.
            countDownTimer = new CountDownTimerUtils(text_mess, 60000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.pic_back_my_title://返回
                finish();
                break;
            case R.id.text_zhuche_frag_my_zhuce://企业注册
                setZhuChe();
                break;
            case R.id.relative_pic_next_my_person_infor:
                uploadAvatarFromAlbumRequest();//相册
                break;
            case R.id.text_mess_frag_my_zhuce://获取短信验证码
                String trim = edit_phone.getText().toString().trim();
                // An empty phone number only shows a toast; no SMS request is sent.
                if(!TextUtils.isEmpty(trim)) {
                    //获取手机验证码
                    UserRequestUtils.setLoginDuanXing(MyLoginCompanyActivity.this, trim, 1);
                }else {
                    Toast.makeText(MyLoginCompanyActivity.this,"您还没有输入手机号码哦！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //企业注册
    private void setZhuChe() {
        String nick = edit_nicheng.getText().toString().trim();
        String phon = edit_phone.getText().toString().trim();
        String yanzhengma = edit_yanzhengma.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        String password2 = edit_password2.getText().toString().trim();
        // Checks run in a fixed order: license, nickname, phone, code, password, confirmation. The
        // first missing item gets a toast and nothing is sent.
        if(myLoginCompanyData == null){
            Toast.makeText(MyLoginCompanyActivity.this,"请选择营业执照",Toast.LENGTH_SHORT).show();
        }else {
            if(TextUtils.isEmpty(nick)){
                Toast.makeText(MyLoginCompanyActivity.this,"请输入昵称",Toast.LENGTH_SHORT).show();
            }else{
                if(TextUtils.isEmpty(phon)){
                    Toast.makeText(MyLoginCompanyActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    if(TextUtils.isEmpty(yanzhengma)){
                        Toast.makeText(MyLoginCompanyActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    }else{
                        if(TextUtils.isEmpty(password)){
                            Toast.makeText(MyLoginCompanyActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                        }else{
                            if(TextUtils.isEmpty(password2)){
                                Toast.makeText(MyLoginCompanyActivity.this,"请输入确认密码",Toast.LENGTH_SHORT).show();
                            }else{
                                // The loading dialog is shown first and passed into the request,
                                // together with the license value taken from the upload reply.
                                Dialog dialog = DialogUIUtils.showLoading(MyLoginCompanyActivity.this, "加载中...", true, true, false, true).show();
                                UserRequestUtils.setZhuCheCompany(MyLoginCompanyActivity.this,nick,phon,yanzhengma,password,password2,myLoginCompanyData.business_img,dialog);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从相册获取图片
     */
    private void uploadAvatarFromAlbumRequest() {
        // ACTION_PICK with an image MIME type lets the user choose from a gallery app; the result
        // returns under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 相册选取与裁剪的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns here without touching the crop file or the stored
        // upload data.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            final Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
            } else {
                uri = data.getData();
            }
            if (uri != null) {
                startPhotoZoom(uri);
            } else {
                Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            startPhotoZoom(uri);
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            // The crop has already written to file, so the upload step reads from that path.
            uploadAvatarFromPhoto();
        }
    }

    /**
     * 裁剪
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the system crop action. The output extra points at file, so the
        // cropped JPEG is written there instead of coming back in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content URI it did not create.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 返回格式
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * 设置图片文件
     */
    private void uploadAvatarFromPhoto() {
        compressAndUploadAvatar(file.getPath());
    }

    /**
     * 压缩并上传营业执照图片
     * @param imagePath
     */
    private void compressAndUploadAvatar(final String imagePath) {
        // FileUtil.getSmallBitmap shrinks the cropped image into a new file, and that file, not
        // the crop output, is what gets checked and uploaded.
        File file2 = FileUtil.getSmallBitmap(MyLoginCompanyActivity.this, imagePath);
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder
                .setDesiredAspectRatio(1.0f)
                .setFailureImage(R.mipmap.ic_launcher)
                .setRoundingParams(RoundingParams.fromCornersRadius(100))
                .build();
        Uri uri = Uri.fromFile(file2);

        File file = null;
        try {
            // Turns the compressed file's Uri into a java.net.URI and then into a File for the
            // existence check and the upload.
            file = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // 图片是否存在
        if(!file.exists()){
            Toast.makeText(MyLoginCompanyActivity.this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = DialogUIUtils.showLoading(MyLoginCompanyActivity.this, "加载中...", true, true, false, true).show();
        // The loading dialog is handed to the upload request along with the compressed file.
        UserRequestUtils.setMyLoginCompany(MyLoginCompanyActivity.this,file,dialog);
    }

    /**
     * 解除注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer exists only after a successful SMS reply, hence the null check. Cancelling
        // stops it from ticking on the button of a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
