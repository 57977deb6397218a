/*
 * UI tests for the approval forms, lists and detail screens, run through the app's own screens
 * while the Store behind the test server records what arrives. Each test first calls team(), which
 * logs in fang as the manager of a new team with one department and three members. as() then
 * switches the logged-in user. Navigation helpers chain clicks with next(): work() waits for the
 * workbench, enter() opens whatever a click started, and approvals() goes through the approval
 * tile. leave() files applications directly through UrlRequestUtils, so the list and action tests
 * skip the form, and assertions read toasts, the text from shown() and the store's records.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 37-48: the five applications, the approval lists, and an application's detail and actions. */
public class ApprovalTest extends AppTestBase {

    private Store.Team team;
    /**
     * These are set by team() at the start of each test. The store is emptied before every test,
     * so none of them carries over.
     */
    private Store.User fang, lei, mei, min;

    /** 王芳 runs the team 东方贸易 (department 行政部) and is logged in; 李雷, 韩梅 and 赵敏 are members. */
    private void team() {
        fang = loginWithTeam("13800000001", "王芳", "东方贸易");
        // The store was just reset and this user created exactly one team, so the first team is
        // that one.
        team = store.teamsOf(fang.id).get(0);
        // Gives the department picker in people() a department to tick.
        store.addGroup(team, "行政部");
        lei = member("13800000002", "李雷");
        mei = member("13800000003", "韩梅");
        min = member("13800000004", "赵敏");
    }

    private Store.User member(String mobile, String name) {
        // Registers without a lookup, unlike loginWithTeam, so each mobile used here must be new
        // to the reset store; fang joins each member as the inviter.
        Store.User user = store.register(name, mobile, "123456");
        store.join(team, user.id, name, fang.id);
        return user;
    }

    /**
     * Switches the app's login to this user; screens opened afterwards act as them.
     */
    private void as(Store.User user) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(user.mobile, user.nickname);
    }

    /** The main screen's 工作 tab, once the workbench has arrived. */
    private MainActivity work() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        View tab = main.findViewById(R.id.framelayout_main);
        // The workbench loads from the server, so the title reads the team name only once it has
        // arrived.
        waitUntil(() -> "东方贸易".contentEquals(((TextView) tab.findViewById(R.id.text_title_work)).getText()));
        return main;
    }

    /** The screen a tile or entry of the screen opens. */
    private static <T extends Activity> T enter(Activity from, int id) {
        // next() opens the intent that the click started, and fails when no screen was started.
        click(from, id);
        return next(from);
    }

    /** 审批 (tile yy1) → the entry. */
    private <T extends Activity> T approvals(int entry) {
        // Each call opens a fresh main screen.
        return enter(enter(work(), R.id.yy1_order_body_my), entry);
    }

    /** Ticks the members in the member picker that the row opens, in the order given, and confirms. */
    private Activity pick(Activity form, int row, String... names) {
        // The picker is returned still open, so the caller can hand its result back with
        // giveResult.
        Activity picker = enter(form, row);
        TrainingTest.pick(picker, names);
        return picker;
    }

    /** Approvers and cc through the member picker, the department through the department picker. */
    private void people(Activity form, String cc, boolean department, String... approvers) {
        // Each picker is answered before the next row is tapped, so every result reaches the form
        // before another picker opens.
        giveResult(pick(form, R.id.relative_shenppi_work_qing_jiag, approvers));
        giveResult(pick(form, R.id.relative_chaosong_work_qing_jiag, cc));
        if (department) {
            Activity picker = enter(form, R.id.linear_frag_work_qing_jia);
            ListView list = picker.findViewById(R.id.listview2);
            waitUntil(() -> list.getAdapter() != null);
            // Ticks the first listed department through a view that the adapter builds for row 0.
            list.getAdapter().getView(0, null, list).findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
            // Confirming sets the choice as the picker's result, which giveResult then passes
            // back.
            click(picker, R.id.linear_sure_cantact_add_dalao);
            giveResult(picker);
        }
    }

    private static void date(Activity form, int row, int day) {
        click(form, row);
        // The row opens a date dialog, which is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose)).updateDate(2024, 4, day);
        // DatePicker months count from zero, so the 4 above is the fifth month. The positive
        // button writes the chosen date into the row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps an item of a RecyclerView as bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static void tap(Activity screen, int id, int position) {
        RecyclerView list = screen.findViewById(id);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound so that any click listener set during binding
        // exists, even when the list has laid out no items.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** Types into a detail row's fields (name3, phone3, zhiwei3, danwei3, price3 in turn). */
    private static View row(Activity form, int position, String... values) {
        ListView list = form.findViewById(R.id.listview_cantact);
        View row = list.getAdapter().getView(position, null, list);
        // Values fill these fields in order. Fewer values leave the remaining fields unchanged;
        // more than five throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.edit_name3_cantact_add_kehu, R.id.edit_phone3_cantact_add_kehu, R.id.edit_zhiwei3_cantact_add_kehu,
                R.id.edit_danwei3_cantact_add_kehu, R.id.edit_price3_cantact_add_kehu};
        for (int i = 0; i < values.length; i++) {
            ((TextView) row.findViewById(ids[i])).setText(values[i]);
        }
        return row;
    }

    /** A photo from the gallery, uploaded. */
    private static void photo(Activity form) throws Exception {
        Activity gallery = enter(form, R.id.relative_add_pic);
        // Writes an 8x8 all-black PNG to a temp file and returns its path as the gallery's PHOTOS
        // result, which the form then uploads.
        File file = File.createTempFile("receipt", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<String> photos = new ArrayList<>(List.of(file.getPath()));
        gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        giveResult(gallery);
        waitUntil(() -> toast().equals("上传成功"));
    }

    /** The popup the form shows in its field (a CustomPopWindow). */
    private static View popup(Activity form) throws Exception {
        // The form class must declare mCustomPopWindow, and that field's type must declare
        // mPopupWindow, or NoSuchFieldException is thrown. The popup's content view holds the menu
        // items.
        Field custom = form.getClass().getDeclaredField("mCustomPopWindow");
        custom.setAccessible(true);
        Field window = custom.getType().getDeclaredField("mPopupWindow");
        window.setAccessible(true);
        return ((PopupWindow) window.get(custom.get(form))).getContentView();
    }

    /** 王芳 asks for leave through the app's request helper: approvers in order, 赵敏 cc. */
    private void leave(String title, Store.User... approvers) throws Exception {
        JSONObject spr = new JSONObject();
        for (Store.User user : approvers) {
            // Maps each approver's mobile to their id, in the order given.
            spr.put(user.mobile, user.id);
        }
        // Counting first lets the wait below tell when this application has arrived, even if the
        // store already holds others from the same test.
        int before = store.list("apply").size();
        // Files the application as the logged-in user, for this team, with min as the only cc.
        UrlRequestUtils.setRsQinJia(RuntimeEnvironment.getApplication(), title, team.id, "", "2024-05-06 09:00",
                "2024-05-07 18:00", "事假", "家中有事", spr, new JSONObject().put(min.mobile, min.id), "2", null);
        waitUntil(() -> store.list("apply").size() > before);
    }

    /** The list's row at the position opened. */
    private static <T extends Activity> T open(Activity screen, ListView list, int position) {
        // A null view, with the position used as the id, reaches the list's item click listener;
        // next() then opens the screen that the click started.
        list.performItemClick(null, position, position);
        return next(screen);
    }

    private static int count(ListView list) {
        // Gives 0 both for an empty list and before any adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    // ---- one test per job ----

    @Test
    public void job37ApplyForLeave() throws Exception {
        team();
        Activity form = approvals(R.id.text_qingjia_work_shengpi_parent);
        type(form, R.id.edit_titele_jia_work_qing_jiag, "回家探亲");
        // two approvers, ticked in the order they are to approve
        people(form, "赵敏", true, "韩梅", "李雷");
        // Both days fall in the month that date() fixes. The end day chosen here should appear on
        // the form after it is submitted.
        date(form, R.id.linear_start_time_work_qing_jiag, 6);
        date(form, R.id.linear_end_time_work_qing_jiag, 8);
        click(form, R.id.linear_type_check_work_qing_jia);
        // menu4 is the item whose label the assertion below looks for on the form.
        popup(form).findViewById(R.id.menu4_qingjia).performClick();
        type(form, R.id.text_liyou_time_work_qing_jiag, "春节");
        click(form, R.id.text_commit_jia_work_qing_jiag);
        waitUntil(() -> toast().equals("申请已提交"));
        String shown = shown(form);
        // The approvers must appear in the order they were picked: mei before lei.
        assertTrue(shown, shown.contains("年休假") && shown.contains("2024-05-08") && shown.contains("行政部")
                && shown.indexOf("韩梅") < shown.indexOf("李雷"));
        // The server keeps that order too: two entries, with mei first.
        List<?> approvers = (List<?>) store.list("apply").get(0).get("spr");
        assertEquals(2, approvers.size());
        assertEquals(mei.id, ((Map<?, ?>) approvers.get(0)).get("uid"));
    }

    @Test
    public void job38ApplyForFieldWork() throws Exception {
        team();
        Activity form = approvals(R.id.text_waiqing_work_shengpi_parent);
        type(form, R.id.edit_titele_jia_work_qing_jiag, "拜访客户");
        people(form, "赵敏", true, "李雷");
        date(form, R.id.linear_start_time_work_qing_jiag, 6);
        date(form, R.id.linear_end_time_work_qing_jiag, 6);
        click(form, R.id.linear_type_check_work_qing_jia);
        // menu2 is the item whose label the last assertion of this test looks for.
        popup(form).findViewById(R.id.menu2_qingjia).performClick();
        type(form, R.id.text_liyou_time_work_qing_jiag, "签合同");
        click(form, R.id.text_commit_jia_work_qing_jiag);
        waitUntil(() -> toast().equals("申请已提交"));
        assertTrue(shown(form).contains("出差"));
    }

    @Test
    public void job39ApplyForReimbursementWithRowsAndPhotos() throws Exception {
        team();
        // The approval screen is kept so that the sent-by-me entry can be opened from it after the
        // form closes.
        Activity parent = enter(work(), R.id.yy1_order_body_my);
        Activity form = enter(parent, R.id.text_baoxiao_work_shengpi_parent);
        type(form, R.id.edit_title_activity_work_sp_payment, "出差报销");
        type(form, R.id.edit_money_activity_work_sp_payment, "350");
        date(form, R.id.linear_pay_time_activity_work_sp_payment, 9);
        // Fills the first detail row; its add icon then adds a second row for the next line to
        // fill.
        row(form, 0, "200", "交通", "高铁").findViewById(R.id.pic_add_cantact_add_kehu).performClick();
        row(form, 1, "150", "住宿", "酒店");
        photo(form);
        // This form has no department step.
        people(form, "赵敏", false, "李雷");
        click(form, R.id.text_commit);
        // On success the form finishes itself.
        waitUntil(form::isFinishing);

        // what was sent shows in 我发起的 → the detail → the picture viewer
        Activity mine = enter(parent, R.id.text_my_faqi_sp_work_parent);
        ListView list = mine.findViewById(R.id.listview_work_sp_my_faqi);
        waitUntil(() -> count(list) == 1);
        Activity detail = open(mine, list, 0);
        waitForText(detail, "报销审批");
        RecyclerView rows = detail.findViewById(R.id.recyclerview_buyer);
        waitUntil(() -> rows.getAdapter() != null);
        // Both detail rows came through to the detail screen.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first photo tile opens the picture viewer, which holds the one uploaded photo.
        tap(detail, R.id.recyclerview_payment, 0);
        Activity viewer = next(detail);
        assertTrue(shown(viewer).contains("相册资料"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.lunbo_viewpager_home)).getAdapter().getCount());
        click(viewer, R.id.pic_back_work);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void job40ApplyForPayment() throws Exception {
        team();
        Activity form = approvals(R.id.text_fukuang_work_shengpi_parent);
        type(form, R.id.edit_title_activity_work_sp_payment, "付货款");
        type(form, R.id.edit_money_activity_work_sp_payment, "8000");
        click(form, R.id.linear_pay_type_activity_work_sp_payment);
        // Picks the third payment type; the assertion below checks the label it carries.
        tap(form, R.id.recyclerview_pay_type, 2);
        date(form, R.id.linear_pay_time_activity_work_sp_payment, 10);
        type(form, R.id.edit_name_activity_work_sp_payment, "上海纸业");
        type(form, R.id.edit_bank1_activity_work_sp_payment, "6222000011112222");
        type(form, R.id.edit_bank2_activity_work_sp_payment, "工商银行");
        photo(form);
        people(form, "赵敏", true, "李雷");
        assertTrue(shown(form).contains("电汇"));
        click(form, R.id.text_commit);
        waitUntil(form::isFinishing);
        assertEquals("申请已提交", toast());
    }

    @Test
    public void job41ApplyForPurchase() throws Exception {
        team();
        Activity form = approvals(R.id.text_buyer_work_shengpi_parent);
        type(form, R.id.edit_title_activity_work_sp_payment, "采购打印纸");
        type(form, R.id.edit_money_activity_work_sp_payment, "600");
        click(form, R.id.linear_buyer_type);
        // Picks the first purchase type and then the second payment type, each from a list that
        // its row opens.
        tap(form, R.id.recyclerview_buyer2_type, 0);
        click(form, R.id.linear_pay_type_activity_work_sp_payment);
        tap(form, R.id.recyclerview_pay_type, 1);
        date(form, R.id.linear_pay_time_activity_work_sp_payment, 20);
        // Fills all five fields of the first row, in the order row() takes them.
        row(form, 0, "A4纸", "70克", "20", "箱", "30");
        photo(form);
        people(form, "赵敏", false, "李雷");
        assertTrue(shown(form).contains("办公用品"));
        click(form, R.id.text_commit);
        waitUntil(form::isFinishing);
        assertEquals("申请已提交", toast());
    }

    @Test
    public void job42MyPendingAndHandledApprovals() throws Exception {
        team();
        // Two applications, both waiting on lei alone.
        leave("请假一天", lei);
        leave("请假两天", lei);
        as(lei);
        // Approves the first application directly. The "1" is the choice that the toast below
        // confirms as agreement.
        UrlRequestUtils.setAgress(RuntimeEnvironment.getApplication(), store.list("apply").get(0).get("id").toString(), "1", "", null);
        waitUntil(() -> toast().equals("已同意"));
        Activity mine = enter(work(), R.id.rg3_order_body_my);
        assertTrue(shown(mine).contains("待审批"));
        ListView pending = mine.findViewById(R.id.listview_frag_wor_sp_my_daiban);
        // Only the second application is still pending.
        waitUntil(() -> count(pending) == 1);
        // The trailing newline that shown() puts after each text makes this match a whole text,
        // not the start of a longer one.
        assertTrue(shown(mine).contains("请假两天\n"));
        ((TabLayout) mine.findViewById(R.id.tablayout_work_shenpi)).getTabAt(1).select();
        // The second tab's list exists only once that tab has been built, so the test waits for it
        // before reading it.
        waitUntil(() -> mine.findViewById(R.id.listview_frag_wor_sp_my_yiban) != null);
        ListView handled = mine.findViewById(R.id.listview_frag_wor_sp_my_yiban);
        waitUntil(() -> count(handled) == 1);
        assertTrue(shown(mine).contains("请假一天\n"));
        assertTrue(shown(mine).contains("已通过"));
    }

    @Test
    public void job43RequestsIStartedAndThoseCopiedToMe() throws Exception {
        team();
        leave("调休半天", lei);
        Activity started = approvals(R.id.text_my_faqi_sp_work_parent);
        // The applicant sees their own application under sent-by-me.
        waitUntil(() -> count(started.findViewById(R.id.listview_work_sp_my_faqi)) == 1);
        assertTrue(shown(started).contains("调休半天\n"));
        as(min);
        // min is the cc, so the copied-to-me list holds this application.
        Activity copied = approvals(R.id.text_my_chaosong_sp_work_parent);
        waitForText(copied, "调休半天");
        as(lei);
        // lei approves but is not a cc, so the copied list stays empty. The copied screen reuses
        // the sent-by-me list's id.
        ListView none = approvals(R.id.text_my_chaosong_sp_work_parent).findViewById(R.id.listview_work_sp_my_faqi);
        // Waiting for the adapter separates a loaded empty list from one not yet filled, since
        // count() gives 0 for both.
        waitUntil(() -> none.getAdapter() != null);
        assertEquals(0, count(none));
    }

    @Test
    public void job44ViewAnApplicationFromTheHomeMessages() throws Exception {
        team();
        leave("看病", lei);
        as(lei);
        MainActivity main = open(MainActivity.class);
        // The approver's home screen carries the waiting-for-you message.
        waitForText(main, "王芳的请假申请「看病」等待你审批");
        Activity messages = enter(main, R.id.linear_shenpi_main_activity);
        ListView list = messages.findViewById(R.id.listview);
        waitUntil(() -> count(list) == 1);
        list.performItemClick(null, 0, 0);
        // The tap may start the detail screen only later, so the test waits for a started screen.
        waitUntil(() -> started(messages) != null);
        Activity detail = next(messages);
        waitForText(detail, "家中有事");
        String shown = shown(detail);
        assertTrue(shown, shown.contains("请假审批") && shown.contains("看病") && shown.contains("审批中")
                && shown.contains("2024-05-06 09:00") && shown.contains("事假") && shown.contains("东方贸易"));
        // There is one applicant entry in the start list, and the approver's action bar is visible
        // because it is lei's turn.
        assertEquals(1, count(detail.findViewById(R.id.list_work_sp_start)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lineaer_end).getVisibility());
    }

    @Test
    public void job45ApproveWhenItIsMyTurn() throws Exception {
        team();
        // lei approves first, then mei.
        leave("年假", lei, mei);
        as(lei);
        Activity mine = enter(work(), R.id.rg3_order_body_my);
        ListView pending = mine.findViewById(R.id.listview_frag_wor_sp_my_daiban);
        waitUntil(() -> count(pending) == 1);
        Activity detail = open(mine, pending, 0);
        waitForText(detail, "年假");
        click(detail, R.id.linear_end_tongyi);
        // The agreed state shows, and mei appears as the next approver.
        waitForText(detail, "已同意");
        assertTrue(shown(detail).contains("韩梅"));
        // the turn has passed to 韩梅
        as(mei);
        waitForText(open(MainActivity.class), "王芳的请假申请「年假」等待你审批");
    }

    /** 王芳's own application, opened from 我发起的. */
    private Activity myDetail(String state) {
        // Opens the list as whoever is logged in; callers use it while fang, the applicant, is
        // logged in.
        Activity started = approvals(R.id.text_my_faqi_sp_work_parent);
        ListView list = started.findViewById(R.id.listview_work_sp_my_faqi);
        waitUntil(() -> count(list) == 1);
        Activity detail = open(started, list, 0);
        // The state text confirms that the detail has loaded.
        waitForText(detail, state);
        return detail;
    }

    @Test
    public void job46WithdrawMyApplication() throws Exception {
        team();
        leave("出游", lei);
        Activity detail = myDetail("审批中");
        // The applicant's action bar is shown while the application is in progress.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lineaer_start).getVisibility());
        // Withdrawing changes the state on the screen and shows the same text as a toast.
        click(detail, R.id.linear_start_chehui);
        waitForText(detail, "已撤回");
        assertEquals("已撤回", toast());
    }

    @Test
    public void job47CommentOnAnApplication() throws Exception {
        team();
        leave("体检", lei);
        Activity detail = myDetail("审批中");
        // Opens the comment box; sending posts the comment and hides the box again.
        click(detail, R.id.linear_start_talk);
        type(detail, R.id.edit_name_cantact_zhuzhi, "请尽快审批");
        click(detail, R.id.text_sure_cantact_zhuzhi);
        waitForText(detail, "评论：请尽快审批");
        assertEquals(View.GONE, detail.findViewById(R.id.relative_rename_cantact_zhuzhi).getVisibility());
    }

    @Test
    public void job48PassAnApprovalToSomeoneElse() throws Exception {
        team();
        leave("婚假", lei);
        as(lei);
        Activity mine = enter(work(), R.id.rg3_order_body_my);
        ListView pending = mine.findViewById(R.id.listview_frag_wor_sp_my_daiban);
        waitUntil(() -> count(pending) == 1);
        Activity detail = open(mine, pending, 0);
        waitForText(detail, "婚假");
        // The hand-over row opens a member picker that lists mei.
        Activity picker = enter(detail, R.id.linear_end_zhuanjiao);
        waitForText(picker, "韩梅");
        // the network is down at the first confirm: the picker stays open to try again
        String server = System.getProperty("oa.server");
        // Pointing oa.server at port 1, where nothing listens, makes the confirm fail.
        System.setProperty("oa.server", "http://127.0.0.1:1/");
        TrainingTest.pick(picker, "韩梅");
        waitUntil(() -> toast().equals("网络异常"));
        // The setting is restored before any later request, so the retry reaches the server.
        System.setProperty("oa.server", server);
        assertTrue(shown(picker).contains("转交审批人"));
        assertFalse(picker.isFinishing());
        // 韩梅 unticked, 赵敏 ticked: only 赵敏 is sent
        TrainingTest.pick(picker, "韩梅", "赵敏");
        // A successful hand-over closes the picker.
        waitUntil(picker::isFinishing);
        as(min);
        Activity hers = enter(work(), R.id.rg3_order_body_my);
        // The application now waits in min's pending list.
        waitForText(hers, "婚假");
    }

    // ---- rules and error paths ----

    @Test
    public void formsRefuseWhatIsMissing() throws Exception {
        team();
        Activity leave = approvals(R.id.text_qingjia_work_shengpi_parent);
        // Checks run in form order: the title first, then the department.
        click(leave, R.id.text_commit_jia_work_qing_jiag);
        assertEquals("请假标题不能为空", toast());
        type(leave, R.id.edit_titele_jia_work_qing_jiag, "病假");
        click(leave, R.id.text_commit_jia_work_qing_jiag);
        assertEquals("请选择部门", toast());

        Activity payment = approvals(R.id.text_fukuang_work_shengpi_parent);
        click(payment, R.id.text_commit);
        // The payment form checks approvers first, then cc.
        assertEquals("请选择审批人", toast());
        giveResult(pick(payment, R.id.relative_shenppi_work_qing_jiag, "李雷"));
        click(payment, R.id.text_commit);
        assertEquals("请选择抄送人", toast());
        giveResult(pick(payment, R.id.relative_chaosong_work_qing_jiag, "赵敏"));
        // the approver tapped off the list again: the server refuses an application nobody approves
        ((ListView) payment.findViewById(R.id.listview_shenppi_work_qing_jiag)).performItemClick(null, 0, 0);
        click(payment, R.id.text_commit);
        // This needs a server round trip, so the test waits; the refusal leaves the form open.
        waitUntil(() -> toast().equals("请选择审批人"));
        assertFalse(payment.isFinishing());

        Activity purchase = approvals(R.id.text_buyer_work_shengpi_parent);
        // Deleting the only row is refused.
        row(purchase, 0).findViewById(R.id.pic_delete_cantact_add_kehu).performClick();
        assertEquals("至少有一组采购明细", toast());
    }

    @Test
    public void turnsAndEndings() throws Exception {
        team();
        leave("长假", lei, mei);
        // 韩梅 is second: the application waits in her list, but she may not act before 李雷
        as(mei);
        Activity hers = enter(work(), R.id.rg3_order_body_my);
        ListView pending = hers.findViewById(R.id.listview_frag_wor_sp_my_daiban);
        waitUntil(() -> count(pending) == 1);
        Activity detail = open(hers, pending, 0);
        waitForText(detail, "长假");
        // Tapping agree before lei has acted is refused, with a toast that names the earlier
        // approver.
        click(detail, R.id.linear_end_tongyi);
        assertEquals("等前面用户：李雷审批完才可以操作", toast());

        // 李雷 refuses: it ends, 王芳 hears of it, and can neither withdraw it nor send an empty comment
        as(lei);
        // "0" refuses, as the toast confirms. The call uses the open detail screen as its context.
        UrlRequestUtils.setAgress(detail, store.list("apply").get(0).get("id").toString(), "0", "", null);
        waitUntil(() -> toast().equals("已拒绝"));
        as(fang);
        // The applicant's home screen shows the refusal message.
        waitForText(open(MainActivity.class), "你的请假申请「长假」已拒绝");
        Activity mine = myDetail("已拒绝");
        // Neither withdrawing a refused application nor sending an empty comment gets through.
        click(mine, R.id.linear_start_chehui);
        waitUntil(() -> toast().equals("该申请已拒绝"));
        click(mine, R.id.linear_start_talk);
        click(mine, R.id.text_sure_cantact_zhuzhi);
        waitUntil(() -> toast().equals("请输入评论内容"));
        // The comment box stays open after the empty send.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.relative_rename_cantact_zhuzhi).getVisibility());
    }
}
