/*
 * Drives the update check, SMS codes, registration, password reset and the "my" tab against the
 * in-process store: the store is seeded or changed first, then read back to confirm what reached
 * the server. Refusals that the screen decides locally are asserted right after the click. Replies
 * that come back from a request are awaited with waitUntil or waitForText. The private helpers
 * fill the shared register and reset forms with the code the store actually issued. uploadPicture
 * plays out both activity results of the pick-then-crop flow.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.activity.LoginSetPhoneActivity;
import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.activity.MyLoginCompanyActivity;
import com.dalvevel.oa.activity.MyLoginFindWordActivity;
import com.dalvevel.oa.activity.MyPersonInforActivity;
import com.dalvevel.oa.activity.MySetActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 4 and 6 to 15: the update check, SMS codes, company register, passwords and the "my" tab. */
public class ProfileTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void updateCheckOffersOnlyANewerVersion() {
        // This map is the store's live version record, so any change here alters what the update
        // endpoint serves until the finally block restores it.
        Map<String, Object> version = (Map<String, Object>) store.data("version");
        // A copy taken before any edits, so the original values can be put back even if an
        // assertion fails.
        Map<String, Object> served = new HashMap<>(version);
        try {
            version.put("version", 1); // the app's own versionCode
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waits until the version request has finished before draining the main looper, so
            // that a missing dialog means "no offer" rather than "reply not yet arrived".
            waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // With the served code at 2, above the app's own 1, the offer is expected, and its
            // message must quote the version name.
            version.put("version", 2);
            version.put("name", "1.1");
            MainActivity main = open(MainActivity.class);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Accepting the offer opens the served download url with ACTION_VIEW.
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(String.valueOf(version.get("url")), download.getDataString());
        } finally {
            // putAll overwrites the changed keys with their saved values.
            version.putAll(served);
        }
    }

    @Test
    public void smsCodeStartsASixtySecondCountdown() {
        MyLoginFindWordActivity find = open(MyLoginFindWordActivity.class);
        store.register("李雷", "13800000001", "123456");
        type(find, R.id.edit_phone_my_login_password, "13800000001");
        click(find, R.id.text_send_mess_my_login_password);
        View button = find.findViewById(R.id.text_send_mess_my_login_password);
        // Waiting for the countdown text also ensures the store has issued a code before smsCode
        // is read.
        waitForText(find, "秒后重试");
        assertTrue(store.smsCode("13800000001") != null);
        assertFalse(button.isClickable());
        // After 59 simulated seconds the 60-second countdown still runs and the button stays
        // disabled; 2 more seconds make 61, past the end, so the label returns and the button is
        // clickable again.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(shown(find).contains("秒后重试"));
        assertFalse(button.isClickable());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shown(find).contains("获取验证码"));
        assertTrue(button.isClickable());
    }

    @Test
    public void businessLicenceIsPickedCroppedAndUploaded() throws Exception {
        MyLoginActivity login = open(MyLoginActivity.class);
        click(login, R.id.text_add_qiye_frag_my_login);
        MyLoginCompanyActivity company = next(login);
        assertTrue(shown(company).contains("企业注册"));
        uploadPicture(company);
        // The success toast comes from the upload reply; the preview then loads asynchronously
        // through Glide, so the test waits for a GlideDrawable instead of asserting it at once.
        assertEquals("上传成功", toast());
        ImageView preview = company.findViewById(R.id.pic_touxiang_my_person_infor);
        waitUntil(() -> preview.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void companyRegistersWithItsLicenceAndBothScreensClose() throws Exception {
        MyLoginActivity login = open(MyLoginActivity.class);
        click(login, R.id.text_add_qiye_frag_my_login);
        MyLoginCompanyActivity company = next(login);
        uploadPicture(company);
        // The licence must be uploaded before the form is submitted; the next test shows that
        // submitting without one is refused.
        fillRegisterForm(company, "东方贸易", "13800000003");
        click(company, R.id.text_zhuche_frag_my_zhuce);
        waitUntil(company::isFinishing);
        // A successful company registration closes the company screen and also the login screen
        // underneath it.
        assertTrue(login.isFinishing());
        Store.User user = store.userByMobile("13800000003");
        assertEquals("东方贸易", user.nickname);
        // The licence url the app cached after upload is the same one the store recorded on the
        // new account.
        assertEquals(CacheUtils.getString(company, "LOGIN_TOUXIANG_COMPANY", null), user.business_img);
        assertEquals("东方贸易", CacheUtils.getString(company, "LOGIN_NAME", null));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        store.register("李雷", "13800000001", "123456");
        MyLoginActivity login = open(MyLoginActivity.class);
        click(login, R.id.text_find_pass_word_frag_my_login);
        MyLoginFindWordActivity find = next(login);
        assertTrue(shown(find).contains("找回密码"));
        // The new password and its repeat match here; passwordResetRefusals covers the mismatch.
        resetPassword(find, "13800000001", "newpass", "newpass");
        waitUntil(find::isFinishing);
        type(login, R.id.edit_phone_frag_my_login, "13800000001");
        type(login, R.id.edit_password_frag_my_login, "newpass");
        click(login, R.id.text_login_frag_my_login);
        // Logging in with the new password closes the login screen, which proves the reset reached
        // the store.
        waitUntil(login::isFinishing);
    }

    @Test
    public void passwordIsChangedFromTheSettings() {
        // The same reset form opens from the settings, titled for changing the password instead of
        // finding it, and it writes the new password to the store.
        login("13800000001", "李雷");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.relative_set_frag_my);
        MySetActivity set = next(main);
        click(set, R.id.relative_update_password_my_set);
        MyLoginFindWordActivity change = next(set);
        assertTrue(shown(change).contains("修改密码"));
        resetPassword(change, "13800000001", "newpass", "newpass");
        waitUntil(change::isFinishing);
        assertEquals("newpass", store.userByMobile("13800000001").password);
    }

    @Test
    public void profileHeaderShowsWhoLoggedInAndTheirTeam() {
        Store.User leader = store.register("李雷", "13800000001", "123456");
        // The leader creates the team and the second user joins it, so after logging in the header
        // shows the member, the team leader and the team name.
        Store.Team team = store.createTeam("东方贸易", "1-20", leader);
        store.join(team, store.register("王芳", "13800000002", "123456").id, "王芳", leader.id);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_my);
        // Before anyone logs in, the my tab shows the login prompt.
        assertTrue(shown(main).contains(main.getString(R.string.main_my_login_prompt)));
        click(main, R.id.linear_login_frag_my);
        MyLoginActivity login = next(main);
        type(login, R.id.edit_phone_frag_my_login, "13800000002");
        type(login, R.id.edit_password_frag_my_login, "123456");
        click(login, R.id.text_login_frag_my_login);
        waitUntil(login::isFinishing);
        // After login the prompt row is hidden and the three name fields are filled.
        assertEquals(View.GONE, main.findViewById(R.id.linear_login_frag_my).getVisibility());
        assertEquals("王芳", text(main, R.id.text_name1_frag_my));
        assertEquals("李雷", text(main, R.id.text_name2_frag_my));
        assertEquals("东方贸易", text(main, R.id.text_name3_frag_my));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        login("13800000001", "李雷");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.relative_touxiang_frag_my);
        MyPersonInforActivity infor = next(main);
        uploadPicture(infor);
        assertEquals("上传成功", toast());
        String headimg = store.userByMobile("13800000001").headimg;
        // The stored avatar path is an uploads path, and the app caches exactly the path the store
        // saved.
        assertTrue(headimg.contains("/OAboli/uploads/"));
        assertEquals(headimg, CacheUtils.getString(infor, "LOGIN_TOUXIANG", null));
        ImageView avatar = infor.findViewById(R.id.pic_touxiang_my_person_infor);
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void nicknameIsChangedAndTheHeaderShowsIt() {
        login("13800000001", "李雷");
        // The controller is kept so that main can later be taken through a stop and a resume,
        // which is when the my tab picks up the changed nickname.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_my);
        click(main, R.id.relative_touxiang_frag_my);
        MyPersonInforActivity infor = next(main);
        assertTrue(shown(infor).contains("李雷"));
        click(infor, R.id.relative_text_name_next_my_person_infor);
        // The rename field opens pre-filled with the current nickname.
        assertEquals("李雷", text(infor, R.id.edit_name_cantact_zhuzhi));
        type(infor, R.id.edit_name_cantact_zhuzhi, "李小雷");
        click(infor, R.id.text_sure_cantact_zhuzhi);
        waitUntil(infor::isFinishing);
        assertEquals("李小雷", store.userByMobile("13800000001").nickname);
        // Cycling main through pause, stop, restart and resume makes the header reload, since the
        // rename happened on another screen.
        controller.pause().stop().restart().start().resume();
        assertEquals("李小雷", text(main, R.id.text_name1_frag_my));
    }

    @Test
    public void logOutForgetsTheTokenAndTheHeaderAsksToLogIn() {
        login("13800000001", "李雷");
        // The token is read before logout so the test can check afterwards that the store no
        // longer accepts it.
        String token = CacheUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_my);
        click(main, R.id.relative_set_frag_my);
        MySetActivity set = next(main);
        click(set, R.id.relative_loginout_my_set);
        waitUntil(set::isFinishing);
        assertNull(CacheUtils.getString(set, "TOKEN", null));
        // Logout clears the token both in the app's cache and on the store side.
        assertNull(store.userByToken(token));
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_login_frag_my).getVisibility());
    }

    @Test
    public void clearTheCacheAndShareOnlyToast() {
        login("13800000001", "李雷");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_my);
        // Share only shows a coming-soon toast and opens nothing; clearing the cache is checked by
        // its success toast alone.
        click(main, R.id.relative_share_frag_my);
        assertEquals("敬请期待！", toast());
        click(main, R.id.relative_set_frag_my);
        MySetActivity set = next(main);
        click(set, R.id.relative_clean_my_set);
        assertEquals("清除缓存成功", toast());
    }

    @Test
    public void aboutUsCallsTheServiceLine() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.live1_order_body_my);
        LoginSetPhoneActivity about = next(main);
        assertTrue(shown(about).contains("关于我们"));
        // The about screen shows the service number, and tapping its row dials that number as a
        // tel: URI with ACTION_CALL.
        assertTrue(shown(about).contains("000-00000001"));
        click(about, R.id.relative_phone1);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000001", call.getDataString());
    }

    // ---- the rules and refusals these jobs rest on ----

    @Test
    public void loginAndRegisterRefusals() {
        store.register("李雷", "13800000001", "123456");
        MyLoginActivity login = open(MyLoginActivity.class);
        type(login, R.id.edit_phone_frag_my_login, "13800000001");
        type(login, R.id.edit_password_frag_my_login, "654321");
        click(login, R.id.text_login_frag_my_login);
        // A wrong password is refused by the server reply, so the test waits for the toast and
        // then checks that no token was cached.
        waitUntil(() -> toast().equals("账号或密码错误"));
        assertNull(CacheUtils.getString(login, "TOKEN", null));

        ((TabLayout) login.findViewById(R.id.tablayout_workclien)).getTabAt(1).select();
        waitUntil(() -> login.findViewById(R.id.edit_phone_frag_my_zhuce) != null);
        click(login, R.id.text_zhuche_frag_my_zhuce);
        // An empty nickname is refused on the screen before any request, so this toast is asserted
        // right after the click.
        assertEquals("请输入昵称", toast());
        fillRegisterForm(login, "王芳", "13800000002");
        // Overwrites the repeat that fillRegisterForm typed, so the two passwords differ.
        type(login, R.id.edit_password2_frag_my_zhuce, "secret2");
        click(login, R.id.text_zhuche_frag_my_zhuce);
        waitUntil(() -> toast().equals("两次输入的密码不一致"));
        type(login, R.id.edit_password2_frag_my_zhuce, "secret1");
        // Replaces the real code that fillRegisterForm typed, so the server rejects it.
        type(login, R.id.edit_yanzhengma_frag_my_zhuce, "000000");
        click(login, R.id.text_zhuche_frag_my_zhuce);
        waitUntil(() -> toast().equals("验证码错误"));
        assertFalse(login.isFinishing());
        // None of the three refusals closed the screen or created the account.
        assertNull(store.userByMobile("13800000002"));
    }

    @Test
    public void smsCodeRefusals() {
        store.register("李雷", "13800000001", "123456");
        MyLoginActivity register = open(MyLoginActivity.class);
        ((TabLayout) register.findViewById(R.id.tablayout_workclien)).getTabAt(1).select();
        waitUntil(() -> register.findViewById(R.id.edit_phone_frag_my_zhuce) != null);
        click(register, R.id.text_mess_frag_my_zhuce);
        // With no phone entered, the code request is refused locally.
        assertEquals("您还没有输入手机号码哦！", toast());
        type(register, R.id.edit_phone_frag_my_zhuce, "13800000001");
        click(register, R.id.text_mess_frag_my_zhuce);
        waitUntil(() -> toast().equals("该手机号已注册"));
        // A refused code request leaves the button on its original label, so no countdown has
        // started.
        assertTrue(shown(register).contains("获取验证码"));

        MyLoginFindWordActivity find = open(MyLoginFindWordActivity.class);
        type(find, R.id.edit_phone_my_login_password, "13800000009");
        click(find, R.id.text_send_mess_my_login_password);
        waitUntil(() -> toast().equals("该手机号未注册"));
        // The reset form refuses an unregistered phone, and the store issues no code for it.
        assertNull(store.smsCode("13800000009"));
    }

    @Test
    public void passwordResetRefusals() {
        store.register("李雷", "13800000001", "123456");
        MyLoginFindWordActivity find = open(MyLoginFindWordActivity.class);
        resetPassword(find, "13800000001", "newpass", "other");
        waitUntil(() -> toast().equals("两次输入的密码不一致"));
        // Both password fields are cleared so that the empty-password refusal is reached on the
        // next submit.
        type(find, R.id.edit_password1_my_login_password, "");
        type(find, R.id.edit_password2_my_login_password, "");
        click(find, R.id.text_commit_my_login_password);
        waitUntil(() -> toast().equals("请输入密码"));
        type(find, R.id.edit_password1_my_login_password, "newpass");
        type(find, R.id.edit_password2_my_login_password, "newpass");
        // The passwords now match, so the only remaining fault is the replaced code.
        type(find, R.id.edit_yanzhengma_my_login_password, "000000");
        click(find, R.id.text_commit_my_login_password);
        waitUntil(() -> toast().equals("验证码错误"));
        assertFalse(find.isFinishing());
        // After all three refusals the store still holds the old password.
        assertEquals("123456", store.userByMobile("13800000001").password);
    }

    @Test
    public void companyRegisterNeedsTheLicenceFirstAndACancelledPickChangesNothing() {
        MyLoginCompanyActivity company = open(MyLoginCompanyActivity.class);
        fillRegisterForm(company, "东方贸易", "13800000003");
        // The licence check comes before any request, so its toast is immediate.
        click(company, R.id.text_zhuche_frag_my_zhuce);
        assertEquals("请选择营业执照", toast());
        click(company, R.id.relative_pic_next_my_person_infor);
        ShadowActivity.IntentForResult pick = shadowOf(company).getNextStartedActivityForResult();
        // Cancelling the album pick starts no crop and registers nobody.
        shadowOf(company).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(company).getNextStartedActivityForResult());
        assertNull(store.userByMobile("13800000003"));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndCancelHidesThePanel() {
        login("13800000001", "李雷");
        MyPersonInforActivity infor = open(MyPersonInforActivity.class);
        click(infor, R.id.relative_text_name_next_my_person_infor);
        // A single space is refused like an empty name, so the check treats blank input as empty.
        type(infor, R.id.edit_name_cantact_zhuzhi, " ");
        click(infor, R.id.text_sure_cantact_zhuzhi);
        assertEquals("请输入修改昵称", toast());
        assertFalse(infor.isFinishing());
        // nothing was sent, so no loading dialog stays up
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(infor, R.id.text_quxiao_cantact_zhuzhi);
        // Cancel hides the rename panel and leaves the stored nickname unchanged.
        assertEquals(View.GONE, infor.findViewById(R.id.relative_rename_cantact_zhuzhi).getVisibility());
        assertEquals("李雷", store.userByMobile("13800000001").nickname);
    }

    /** Fills the register form (the same ids on the register tab and the company screen) with a real SMS code. */
    private void fillRegisterForm(Activity screen, String nickname, String phone) {
        type(screen, R.id.edit_nicheng_frag_my_zhuce, nickname);
        type(screen, R.id.edit_phone_frag_my_zhuce, phone);
        // The code is requested, and the countdown awaited, before smsCode is read; until then the
        // store may not hold a code for the phone.
        click(screen, R.id.text_mess_frag_my_zhuce);
        waitForText(screen, "秒后重试");
        // The code is typed before the passwords, so callers can overwrite any single field
        // afterwards to provoke one refusal.
        type(screen, R.id.edit_yanzhengma_frag_my_zhuce, store.smsCode(phone));
        type(screen, R.id.edit_password_frag_my_zhuce, "secret1");
        type(screen, R.id.edit_password2_frag_my_zhuce, "secret1");
    }

    /** Asks for a reset code, types it and the new password and its repeat, and submits. */
    private void resetPassword(Activity screen, String phone, String password, String repeat) {
        type(screen, R.id.edit_phone_my_login_password, phone);
        click(screen, R.id.text_send_mess_my_login_password);
        // As in fillRegisterForm, waiting for the countdown ensures the store has issued the reset
        // code before it is read.
        waitForText(screen, "秒后重试");
        type(screen, R.id.edit_yanzhengma_my_login_password, store.smsCode(phone));
        type(screen, R.id.edit_password1_my_login_password, password);
        type(screen, R.id.edit_password2_my_login_password, repeat);
        click(screen, R.id.text_commit_my_login_password);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the picture row, picks a real picture in the album, crops it, and waits for the upload. */
    private void uploadPicture(Activity screen) throws Exception {
        // The toast shown before the upload is kept, so the end of the upload is detected as any
        // new toast.
        String before = toast();
        click(screen, R.id.relative_pic_next_my_person_infor);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(screen.getCacheDir(), "picked.png");
        // A 60 by 40 solid blue PNG in the app's cache dir gives the app a real image file to open
        // and crop.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result hands back the picture's file URI, and the app then starts a crop on
        // that same URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The crop intent names its destination in the "output" extra; the app reads the cropped
        // image from there.
        Uri output = crop.intent.getParcelableExtra("output");
        // With no crop app to answer, the test copies the picture to the output path itself before
        // reporting success.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries no data, because the app reads the file at the output path and
        // uploads it.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> !toast().equals(before));
    }
}
