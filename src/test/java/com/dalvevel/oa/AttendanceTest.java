/*
 * Drives the attendance screens: checking in, the rules, the staff's check-ins and the statistics.
 * team() registers a manager and a staff member and logs one of them in. Location comes from
 * system properties set by place() and cleared after each test by forgetPlace(). Some setup skips
 * the screens: rules() and checkIn() call the app's request helper directly and wait on the store
 * or a toast. Screens are reached as main screen, workbench tab, attendance tile, then the staff
 * list and the statistics. Each is taken with next(), so helpers must be called in screen order.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkCheckActivity;
import com.dalvevel.oa.activity.WorkCheckCountActivity;
import com.dalvevel.oa.activity.WorkCheckCountMonthActivity;
import com.dalvevel.oa.activity.WorkCheckCountNumActivity;
import com.dalvevel.oa.activity.WorkCheckSetActivity;
import com.dalvevel.oa.activity.WorkCheckWaiQinActivity;
import com.dalvevel.oa.activity.WorkCheckWaiQinSetActivity;
import com.dalvevel.oa.activity.WorkCheckXiaShuActivity;
import com.dalvevel.oa.activity.WorkCheckXiaShuHisActivity;
import com.dalvevel.oa.adapter.WorkCheckSetAdapter;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 65 to 73: check-ins, the attendance rules, the staff's check-ins and the statistics. */
@Config(qualifiers = "h1000dp")
public class AttendanceTest extends AppTestBase {

    /**
     * Mobile numbers for the manager and the staff member registered by team().
     */
    private static final String BOSS = "13900000001";
    private static final String STAFF = "13900000002";
    /**
     * Set by team(); checkIn() and the leave record read its id, so team() must run first.
     */
    private Store.Team team;

    @After
    public void forgetPlace() {
        // Clearing the properties after each test keeps one test's location from reaching the
        // next.
        System.clearProperty("oa.location.latitude");
        System.clearProperty("oa.location.longitude");
        System.clearProperty("oa.location.address");
    }

    /** 李雷 manages 东方贸易, 韩梅梅 is in it; loggedIn is logged in. */
    private void team(String loggedIn) {
        Store.User boss = store.register("李雷", BOSS, "123456");
        team = store.createTeam("东方贸易", "1-20", boss);
        store.join(team, store.register("韩梅梅", STAFF, "123456").id, "韩梅梅", boss.id);
        login(loggedIn, "");
    }

    private void switchTo(String mobile) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(mobile, "");
    }

    private static void place(String latitude, String longitude, String address) {
        System.setProperty("oa.location.latitude", latitude);
        System.setProperty("oa.location.longitude", longitude);
        System.setProperty("oa.location.address", address);
    }

    /** The rules, set by the logged-in manager through the app's helper. */
    private void rules(String start, String end, String distance, String place, String... restDays) throws Exception {
        JSONObject rest = new JSONObject();
        for (String day : restDays) {
            // Each rest day goes in as both key and value of the JSON object.
            rest.put(day, day);
        }
        UrlRequestUtils.setWorkCheckSet(RuntimeEnvironment.getApplication(), start, end, "", distance, rest, "公司", place, null);
        // The request finishes asynchronously, so the wait lasts until the store holds a checkset
        // record.
        waitUntil(() -> !store.list("checkset").isEmpty());
    }

    /** An office check-in of the logged-in user through the app's helper. */
    private void checkIn() {
        // Resetting the toasts makes the wait below see this check-in's message, not an earlier
        // one's, so repeated calls each wait for their own.
        ShadowToast.reset();
        UrlRequestUtils.setCheckIn(RuntimeEnvironment.getApplication(), "09:00", "1", "上海市南京东路1号", "",
                team.id, "121.4737,31.2304", null);
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the start: the main screen, the workbench tab, the attendance tile. */
    private static WorkCheckActivity checkScreen() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        // Waits for the team name before tapping the tile, so the workbench has loaded.
        waitForText(main, "东方贸易");
        click(main, R.id.rg1_order_body_my);
        WorkCheckActivity check = next(main);
        waitForText(check, "东方贸易");
        return check;
    }

    private static WorkCheckXiaShuActivity staffList() {
        WorkCheckActivity check = checkScreen();
        click(check, R.id.lienar_xiala_work);
        WorkCheckXiaShuActivity list = next(check);
        // Returns only after the staff list's adapter exists.
        waitUntil(() -> list(list, R.id.listview_work_check_xiashu).getAdapter() != null);
        return list;
    }

    private static WorkCheckCountActivity countScreen() {
        WorkCheckXiaShuActivity list = staffList();
        click(list, R.id.pic_add_kehu_work_title);
        WorkCheckCountActivity count = next(list);
        // The statistics screen opens on today's date. settle() then waits for its data.
        waitForText(count, LocalDate.now().toString());
        settle();
        return count;
    }

    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Waits until the loading dialog is gone (the answer is in). */
    private static void settle() {
        // Takes the latest dialog shown at call time and waits until that dialog hides.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    /** Runs frames too, so lists lay out their rows. */
    private static void frames() {
        // Advancing the clock by 100 ms runs frame callbacks, so lists and grids create child
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void clickRow(ListView list, int position) {
        frames();
        // The position also serves as the row id. The child at that position must already be laid
        // out, which is why frames() runs first.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void pickTime(int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker_date_choose);
        // The time dialog's picker is set directly. The positive button commits the time, and
        // idling the looper runs the work it posts.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job65MyCheckInDay() {
        team(BOSS);
        WorkCheckActivity check = checkScreen();
        LocalDate today = LocalDate.now();
        assertTrue(shown(check).contains(today.toString()));
        assertTrue(shown(check).contains(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)));
        // A new team has no check-ins, so today's list is empty.
        assertEquals(0, list(check, R.id.listview_work_check).getAdapter().getCount());
    }

    @Test
    public void job66CheckInAtTheOffice() {
        // The location is set before the screen opens, so the check-in records this address.
        place("31.2400", "121.5000", "上海市浦东新区世纪大道100号");
        team(BOSS);
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_qiandao_work_check);
        click(check, R.id.pic_shangban_qiandao_work_check);
        waitForText(check, "上班签到");
        assertTrue(shown(check).contains("上海市浦东新区世纪大道100号"));
        // After a successful check-in the check-in panel is hidden.
        assertEquals(View.GONE, check.findViewById(R.id.relative_qiandao_all_work_check).getVisibility());
    }

    @Test
    public void job67FieldCheckInWithARemark() {
        team(BOSS);
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_qiandao_work_check);
        click(check, R.id.pic_waiqin_qiandao_work_check);
        WorkCheckWaiQinActivity field = next(check);
        click(field, R.id.relative_waiqin_work_check);
        type(field, R.id.edit_add_waiqin_work_check, "拜访客户张总");
        click(field, R.id.pic_true_beizhu_work_check);
        waitUntil(field::isFinishing);
        waitForText(check, "拜访客户张总");
        assertTrue(shown(check).contains("外勤签到"));
    }

    @Test
    public void job68SetTheRulesWithThePlacePicked() {
        place("31.2400", "121.5000", "上海市浦东新区世纪大道100号");
        team(BOSS);
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_add_kehu_work_title);
        WorkCheckSetActivity set = next(check);
        settle();
        click(set, R.id.linear_start_time_work_qing_jiag);
        pickTime(9, 0);
        click(set, R.id.linear_end_time_work_qing_jiag);
        pickTime(18, 30);
        type(set, R.id.edit_fanwei, "200");
        frames();
        GridView week = set.findViewById(R.id.gview_week);
        // Children 5 and 6 of the week grid are ticked as rest days. The final assertion shows
        // they come back as Saturday and Sunday.
        week.getChildAt(5).findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
        week.getChildAt(6).findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
        click(set, R.id.pic_waiqin_qiandao_work_check);
        WorkCheckWaiQinSetActivity picker = next(set);
        RecyclerView places = picker.findViewById(R.id.recyclerview_work_check_wai_qin_set);
        frames();
        // Picks the first place the picker offers; it is saved and later shown with the address
        // set by place().
        places.getChildAt(0).findViewById(R.id.relative_myItem).performClick();
        click(picker, R.id.text_sure_work_check_wai_qin_set);
        giveResult(picker);
        click(set, R.id.text_edit_cantact_add_kehu);
        waitUntil(set::isFinishing);
        assertEquals("保存成功", toast());

        // Reopening the rules screen shows what was saved and reloaded.
        click(check, R.id.pic_add_kehu_work_title);
        WorkCheckSetActivity again = next(check);
        waitForText(again, "18:30");
        assertTrue(shown(again).contains("09:00") && shown(again).contains("200"));
        assertTrue(shown(again).contains("上海市浦东新区世纪大道100号"));
        frames();
        GridView days = again.findViewById(R.id.gview_week);
        // A TreeSet sorts the adapter's values, so the string does not depend on map order.
        assertEquals("[Saturday, Sunday]", new TreeSet<>(((WorkCheckSetAdapter) days.getAdapter()).getMap().values()).toString());
    }

    @Test
    public void job69MyStaffsCheckIns() {
        team(BOSS);
        WorkCheckXiaShuActivity list = staffList();
        waitForText(list, "下属签到");
        // Two rows: the manager and the staff member.
        assertEquals(2, list(list, R.id.listview_work_check_xiashu).getAdapter().getCount());
        assertTrue(shown(list).contains("韩梅梅"));
    }

    @Test
    public void job70OnePersonsHistory() {
        team(STAFF);
        checkIn();
        switchTo(BOSS);
        WorkCheckXiaShuActivity list = staffList();
        // Row 1 is the staff member who checked in before the switch.
        clickRow(list(list, R.id.listview_work_check_xiashu), 1);
        WorkCheckXiaShuHisActivity history = next(list);
        waitForText(history, "韩梅梅");
        waitForText(history, "上班签到");
        assertTrue(shown(history).contains(LocalDate.now().toString()));
    }

    @Test
    public void job71DailyStatistics() throws Exception {
        team(BOSS);
        // Working hours span the whole day; no range or place is given.
        rules("00:00", "23:59", "", "");
        // the first check-in late, the last early; 韩梅梅 on leave is not missing
        checkIn();
        checkIn();
        Map<String, Object> leave = new HashMap<>();
        leave.put("team_id", team.id);
        leave.put("uid", store.userByMobile(STAFF).id);
        leave.put("applyType", "请假");
        leave.put("state", "已通过");
        leave.put("startdate", LocalDate.now() + " 09:00");
        leave.put("enddate", LocalDate.now() + " 18:00");
        store.add("apply", leave);
        WorkCheckCountActivity count = countScreen();
        // The manager's two check-ins give one office, one late and one early. The member on
        // approved leave counts as neither signed nor missing, so not signed is 0 and signed is 1.
        assertEquals("1 1 1 0 1", counts(count));
        assertEquals("1", ((TextView) count.findViewById(R.id.text_qinjia_work_check_count)).getText().toString());

        LocalDate yesterday = LocalDate.now().minusDays(1);
        click(count, R.id.relative_check_time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose))
                .updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(count, yesterday.toString());
        settle();
        // Nothing happened yesterday, so every count is 0.
        assertEquals("0 0 0 0 0", counts(count));
    }

    /** Office, late, early, not signed, signed. */
    private static String counts(WorkCheckCountActivity count) {
        String out = "";
        for (int id : new int[]{R.id.text_neiqian_work_check_count, R.id.text_chidao_work_check_count,
                R.id.text_zaotui_work_check_count, R.id.text_nullqiandao_work_check_count, R.id.text_shiji_work_check_count}) {
            // Each value is added after a space; trim removes the leading one.
            out += " " + ((TextView) count.findViewById(id)).getText();
        }
        return out.trim();
    }

    @Test
    public void job72ThePeopleInOneCategory() throws Exception {
        team(BOSS);
        WorkCheckCountActivity count = countScreen();
        // Opens the not-signed category. With no check-ins, both people fall in it.
        click(count, R.id.linear_null_qiandao);
        WorkCheckCountNumActivity people = next(count);
        waitUntil(() -> list(people, R.id.listview).getAdapter() != null);
        assertEquals(2, list(people, R.id.listview).getAdapter().getCount());
        // Row 1 opens the staff member's history.
        clickRow(list(people, R.id.listview), 1);
        WorkCheckXiaShuHisActivity history = next(people);
        waitForText(history, "韩梅梅");
    }

    @Test
    public void job73StatisticsByMonthOrYear() throws Exception {
        team(BOSS);
        rules("00:00", "23:59", "", "");
        checkIn();
        WorkCheckCountActivity count = countScreen();
        click(count, R.id.text_group_targer);
        WorkCheckCountMonthActivity month = next(count);
        // The one check-in counts as late against rules fixed after the day began.
        waitForText(month, "迟到1次");
        assertTrue(shown(month).contains("签到统计(月)"));
        // One day is due, and the late check-in counts as no attendance.
        assertTrue(shown(month).contains("应出勤1天，出勤0天，请假0天，外勤0天，缺勤1天"));
    }

    @Test
    public void aMemberSeesOnlyThemselvesAndALeaderTheirDepartment() {
        Store.User wang = store.register("王五", "13900000003", "123456");
        // The staff member logs in as a plain member of the team, and a third user joins a new
        // group.
        team(STAFF);
        Store.Team sales = store.addGroup(team, "销售部");
        store.join(sales, wang.id, "王五", team.managerUid);
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_add_kehu_work_title);
        assertEquals("设置考勤地点权限不足!", toast());
        // The refusal toast comes without any activity being started.
        assertNull(started(check));
        click(check, R.id.lienar_xiala_work);
        WorkCheckXiaShuActivity list = next(check);
        waitUntil(() -> list(list, R.id.listview_work_check_xiashu).getAdapter() != null);
        // A plain member's list holds only themself.
        assertEquals(1, list(list, R.id.listview_work_check_xiashu).getAdapter().getCount());
        assertTrue(shown(list).contains("签到记录"));
        click(list, R.id.pic_add_kehu_work_title);
        assertEquals("查看考勤统计分析权限不足!", toast());

        // Making the staff member the group's leader and joining them to it gives them that
        // group's members as staff.
        sales.leaderUid = store.userByMobile(STAFF).id;
        store.join(sales, sales.leaderUid, "", team.managerUid);
        WorkCheckXiaShuActivity leader = staffList();
        waitForText(leader, "下属签到");
        // The leader sees the group member but not the team manager.
        assertTrue(shown(leader).contains("王五") && !shown(leader).contains("李雷"));
        click(leader, R.id.pic_add_kehu_work_title);
        // The leader may open the statistics screen.
        assertTrue(next(leader) instanceof WorkCheckCountActivity);
    }

    @Test
    public void theRulesNeedBothTimesWithTheEndAfterTheStart() {
        team(BOSS);
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_add_kehu_work_title);
        WorkCheckSetActivity set = next(check);
        settle();
        // Saving with nothing set asks first for the start time, then the end time, then for the
        // end to come after the start.
        click(set, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择上班时间"));
        click(set, R.id.linear_start_time_work_qing_jiag);
        pickTime(18, 0);
        click(set, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择下班时间"));
        click(set, R.id.linear_end_time_work_qing_jiag);
        pickTime(9, 0);
        click(set, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("下班时间应晚于上班时间"));
        assertFalse(set.isFinishing());
    }

    @Test
    public void outOfRangeTheOfficeCheckInIsRefusedAndAFieldOneNeedsARemark() throws Exception {
        team(BOSS);
        // The rule place puts longitude first, matching the coordinates used by place() further
        // down, with a range of 200.
        rules("09:00", "18:00", "200", "121.5000,31.2400");
        WorkCheckActivity check = checkScreen();
        click(check, R.id.pic_qiandao_work_check);
        click(check, R.id.pic_shangban_qiandao_work_check);
        // No location property is set, so the office check-in is refused and the panel stays open.
        waitUntil(() -> toast().startsWith("不在考勤范围内"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.relative_qiandao_all_work_check).getVisibility());

        // About 0.0001 degrees from the rule's place, a few metres away and well inside the range.
        place("31.2401", "121.5001", "上海市浦东新区世纪大道100号");
        // Advances the main looper clock by four seconds before retrying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(check, R.id.pic_shangban_qiandao_work_check);
        waitForText(check, "上班签到");

        click(check, R.id.pic_qiandao_work_check);
        click(check, R.id.pic_waiqin_qiandao_work_check);
        WorkCheckWaiQinActivity field = next(check);
        click(field, R.id.relative_waiqin_work_check);
        click(field, R.id.pic_true_beizhu_work_check);
        // A field check-in with no remark is refused.
        assertEquals("请输入外勤备注信息", toast());
        // This spot is far outside the range, yet a field check-in with a remark is still
        // accepted.
        place("31.2304", "121.4737", "上海市黄浦区人民大道");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(field, R.id.relative_waiqin_work_check);
        type(field, R.id.edit_add_waiqin_work_check, "送货");
        click(field, R.id.pic_true_beizhu_work_check);
        waitUntil(field::isFinishing);
        // The check-in screen shows the new address.
        waitForText(check, "上海市黄浦区人民大道");
    }
}
