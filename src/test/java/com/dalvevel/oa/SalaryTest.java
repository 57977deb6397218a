/*
 * Drives the salary screens under Robolectric against the test store and checks their text, toasts
 * and the store's payment rows. Records are seeded straight into the store with payment() and
 * staff(), or made through the add form. hrHub follows the user's path from the main screen to the
 * HR hub, and pickDate and pickStaff fill a form's date and employee through the dialog and picker
 * the form opens. Every test starts with teamWithWang, which logs the boss in and sets up the team
 * the other helpers and assertions assume.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.activity.WorkPayAddActivity;
import com.dalvevel.oa.activity.WorkPayManagerActivity;
import com.dalvevel.oa.activity.WorkPayWatchDataActivity;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 102-105: salary totals, the salary list and its search, delete, add, view and edit. */
public class SalaryTest extends AppTestBase {

    /** The HR hub as a user reaches it: the work tab of the main screen, tile 人事管理. */
    static WorkHrManagerActivity hrHub(String teamName) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        // Waits for the team name on the work tab, so the HR tile is tapped only after the tab has
        // loaded the team.
        waitForText(main, teamName);
        click(main, R.id.text_hr_all_body_my);
        // next gives the screen the tile started, typed by the variable the caller assigns it to.
        return next(main);
    }

    /** A staff record (what the employee picker lists), as the staff-records screen stores it. */
    static void staff(Store store, String teamId, Store.User who, String jobNum) {
        // Writes the row straight into the user_file table; job_num is what the add form later
        // shows as the employee number, e.g. A007.
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", teamId);
        fields.put("user_id", who.id);
        fields.put("user_name", who.nickname);
        fields.put("job_num", jobNum);
        store.add("user_file", fields);
    }

    /** Taps the row, then sets the date in the dialog it opened and confirms. */
    static void pickDate(Activity form, int row, int year, int month, int day) {
        click(form, row);
        // DatePicker months count from zero, so updateDate gets month - 1: May given as 5 becomes
        // 4.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose)).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    /** Picks the employee at the position in the picker (WorkPayIdActivity) the form opened. */
    static void pickStaff(Activity form, int position) {
        // The form's row click has started the picker; its list fills only once the staff records
        // load, so the item click waits for an adapter.
        Activity picker = next(form);
        ListView rows = picker.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null);
        // Clicks with no view, using the index as both position and id; giveResult then hands the
        // picker's result back to the form.
        rows.performItemClick(null, position, position);
        giveResult(picker);
    }

    /** A boss managing 东方贸易 (logged in) and 王芳 in it with staff record A007; returns the team id. */
    String teamWithWang() {
        Store.User boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        Store.User wang = store.register("王芳", "13800000002", "123456");
        String team = store.firstTeamId(boss.id);
        // Puts 王芳 in the boss's first team, and staff gives her the A007 record, the only one the
        // employee picker can list here.
        store.join(store.team(team), wang.id, "王芳", boss.id);
        staff(store, team, wang, "A007");
        return team;
    }

    Map<String, Object> payment(String teamId, String mobile, String date, String gross, String actual) {
        Store.User who = store.userByMobile(mobile);
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", teamId);
        fields.put("user_id", who.id);
        fields.put("user_name", who.nickname);
        // Title is nickname plus the first seven characters of date, so "2024-05-01 09:00" gives
        // 王芳2024-05工资; date must be at least seven characters long.
        fields.put("title", who.nickname + date.substring(0, 7) + "工资");
        fields.put("date", date);
        fields.put("gross_pay", gross);
        fields.put("actual_pay", actual);
        // Every seeded record carries a fine of 50, which is why two May records total 100 on the
        // statistics screen.
        fields.put("other_fine", "50");
        Map<String, Object> record = store.add("payment", fields);
        // Also exposes the store id under payment_id. viewARecordThenEditIt reads actual_pay back
        // from this map after the app saves, so it relies on this map being the stored row.
        record.put("payment_id", record.get("id"));
        return record;
    }

    /** Logs in as another user, waiting until that user's token replaces the one cached. */
    static void switchTo(AppTestBase test, String mobile, String nickname) {
        // Read before logging in so the wait below can tell the new token from the old one; a
        // token must already be cached.
        String old = CacheUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        test.login(mobile, nickname);
        waitUntil(() -> !old.equals(CacheUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN", null)));
    }

    /**
     * Text of a TextView found by id: the figures on the statistics screen and the form's employee
     * number.
     */
    static String count(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addARecordPickingTheEmployee() {
        teamWithWang();
        WorkHrManagerActivity hub = hrHub("东方贸易");
        click(hub, R.id.linear_hr_pay_work_manager);
        WorkPayWatchDataActivity stats = next(hub);
        click(stats, R.id.linear_hr_pay_work_manager);
        WorkPayManagerActivity list = next(stats);
        // With no payments in the team yet, the list reports 暂无数据 once it has loaded.
        waitUntil(() -> toast().equals("暂无数据"));

        click(list, R.id.pic_add_kehu_work_title);
        WorkPayAddActivity form = next(list);
        // Any day of the month will do; the end of the test checks that the stored date starts
        // with 2024-05-01.
        pickDate(form, R.id.linear_xinchou_work_pay_add, 2024, 5, 1);
        click(form, R.id.linear_name_work_record_add);
        // Position 0 is 王芳, the only staff record, and picking her fills in her number A007.
        pickStaff(form, 0);
        assertEquals("A007", count(form, R.id.text_number_work_pay_add));
        type(form, R.id.edit_title_work_pay_add, "5月工资");
        type(form, R.id.edit_suiqian_money_work_pay_add, "6000");
        type(form, R.id.edit_shifa_money_work_pay_add, "5200");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);

        // A new list screen is opened after the form finishes so that it loads the saved record.
        WorkPayManagerActivity again = open(WorkPayManagerActivity.class);
        waitForText(again, "实发工资：5200");
        assertTrue(shown(again).contains("王芳\n"));
        assertTrue(store.list("payment").get(0).get("date").toString().startsWith("2024-05-01"));
    }

    @Test
    public void totalsByMonthYearAndPersonLeadToThatPersonsRecords() {
        String team = teamWithWang();
        payment(team, "13800000002", "2024-05-01 09:00", "6000", "5200");
        payment(team, "13800000001", "2024-05-02 09:00", "9000", "8000");
        payment(team, "13800000002", "2024-03-01 09:00", "6000", "5000");
        WorkHrManagerActivity hub = hrHub("东方贸易");
        click(hub, R.id.linear_hr_pay_work_manager);
        WorkPayWatchDataActivity stats = next(hub);
        pickDate(stats, R.id.relative_check_time, 2024, 5, 20);
        // May 2024 holds two records: gross 6000 + 9000 = 15000, average 15000 / 2 = 7500, fines
        // 50 + 50 = 100, paid 5200 + 8000 = 13200. The March record is left out.
        waitUntil(() -> count(stats, R.id.text_count1).equals("15000"));
        assertEquals("2", count(stats, R.id.text_count2));
        assertEquals("7500", count(stats, R.id.text_count3));
        assertEquals("100", count(stats, R.id.text_count5));
        assertEquals("13200", count(stats, R.id.text_count7));

        click(stats, R.id.text_year_targer);
        // Year scope adds March's 5000 paid: 5200 + 8000 + 5000 = 18200.
        waitUntil(() -> count(stats, R.id.text_count7).equals("18200"));
        assertTrue(shown(stats).contains("年总薪酬"));

        click(stats, R.id.text_person_targer);
        RecordTest.pickMember(stats, "王芳");
        // Narrowed to 王芳 within the year: 5200 + 5000 = 10200. text_count2 then reads 1 although
        // she has two records, so it does not count records.
        waitUntil(() -> count(stats, R.id.text_count7).equals("10200"));
        assertEquals("1", count(stats, R.id.text_count2));

        // The paid total opens the list for that person only: her two records and none of 李雷's.
        click(stats, R.id.linear_count7_pay);
        WorkPayManagerActivity list = next(stats);
        ListView rows = list.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertFalse(shown(list).contains("李雷"));
    }

    @Test
    public void searchFindsMatchingRecordsAndAnEmptySearchIsRefused() {
        String team = teamWithWang();
        payment(team, "13800000002", "2024-05-01 09:00", "6000", "5200");
        payment(team, "13800000001", "2024-05-02 09:00", "9000", "8000");
        WorkPayManagerActivity list = open(WorkPayManagerActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        click(list, R.id.edit_all_search);
        // Searching with the box empty is refused with a toast and the list is not changed.
        click(list, R.id.text_search_frag_work);
        assertEquals("请输入搜素内容", toast());
        type(list, R.id.edit_all_search, "王芳");
        click(list, R.id.text_search_frag_work);
        // 王芳 matches one of the two records, the one paid 5200.
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(shown(list).contains("实发工资：5200"));
    }

    @Test
    public void deleteARecordByLongPress() {
        String team = teamWithWang();
        payment(team, "13800000002", "2024-05-01 09:00", "6000", "5200");
        WorkPayManagerActivity list = open(WorkPayManagerActivity.class);
        waitForText(list, "实发工资：5200");
        ListView rows = list.findViewById(R.id.listview);
        // Calls the long-press listener directly for row 0 with no view, then confirms the dialog
        // it raises.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> toast().equals("删除成功"));
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(store.list("payment").isEmpty());
    }

    @Test
    public void viewARecordThenEditIt() {
        String team = teamWithWang();
        Map<String, Object> record = payment(team, "13800000002", "2024-05-01 09:00", "6000", "5200");
        WorkPayManagerActivity list = open(WorkPayManagerActivity.class);
        waitForText(list, "实发工资：5200");
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // A row tap opens the add form in edit mode, filled from the record; waiting for 6000
        // makes sure the fields are in before they are read.
        WorkPayAddActivity form = next(list);
        waitForText(form, "6000");
        assertTrue(shown(form).contains("编辑薪酬"));
        assertTrue(shown(form).contains("2024-05-01 09:00"));

        type(form, R.id.edit_shifa_money_work_pay_add, "5300");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        assertEquals("5300", record.get("actual_pay"));
        // The save edited the same row: the store still holds one payment, now paid 5300.
        assertEquals(1, store.list("payment").size());
    }

    @Test
    public void aRecordNeedsAnEmployeeAndAMonthAndOnlyTheManagerChangesRecords() {
        String team = teamWithWang();
        WorkPayAddActivity form = open(WorkPayAddActivity.class);
        // The form checks the employee before the month: with neither it asks for an employee, and
        // with an employee only it asks for the month.
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择员工"));
        click(form, R.id.linear_name_work_record_add);
        pickStaff(form, 0);
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择薪酬月份"));
        assertFalse(form.isFinishing());

        payment(team, "13800000002", "2024-05-01 09:00", "6000", "5200");
        payment(team, "13800000001", "2024-05-02 09:00", "9000", "8000");
        // From here 王芳 is logged in, a member who does not manage the team.
        switchTo(this, "13800000002", "王芳");
        WorkPayManagerActivity list = open(WorkPayManagerActivity.class);
        // She sees only her own record (5200), not the boss's 8000.
        waitUntil(() -> shown(list).contains("实发工资：5200") && !shown(list).contains("实发工资：8000"));
        assertEquals(View.GONE, list.findViewById(R.id.pic_add_kehu_work_title).getVisibility());
        ListView rows = list.findViewById(R.id.listview);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Her delete is answered with 权限不足, and both payments are still stored.
        waitUntil(() -> toast().equals("权限不足"));
        List<Map<String, Object>> stored = store.list("payment");
        assertEquals(2, stored.size());
    }
}
