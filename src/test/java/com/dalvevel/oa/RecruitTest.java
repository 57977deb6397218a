/*
 * Robolectric tests for recruitment: monthly and yearly statistics with their pie chart and
 * report, job ads with their approval flow, and interviewees with their filters and search. team
 * must run first, since it fills boss, wang and teamId, which ad and applicant read when they seed
 * the Store's adver and interview tables. Screens are reached from the statistics screen, itself
 * opened through the HR hub, or are opened directly. Dialogs, popups and long presses are driven
 * through Robolectric shadows, and idle runs the work they post before anything is checked.
 * Results are read from view text, list adapters and the stored maps that ad and applicant return.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.WorkJobAddActivity;
import com.dalvevel.oa.activity.WorkJobListAddActivity;
import com.dalvevel.oa.activity.WorkJobListManagerActivity;
import com.dalvevel.oa.activity.WorkJobManagerActivity;
import com.dalvevel.oa.activity.WorkJobNewManagerActivity;
import com.dalvevel.oa.activity.WorkJobWatchDataActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 78-85: recruitment statistics and their reports, job ads and their approval, interviewees. */
public class RecruitTest extends AppTestBase {

    /**
     * Set by team. ad and applicant stamp teamId on every seed, and ad makes the manager the
     * owner.
     */
    private Store.User boss;
    private Store.User wang;
    private String teamId;

    /** 李雷 manages 东方贸易, 王芳 is a member; 李雷 is logged in. */
    private void team() {
        boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        teamId = store.firstTeamId(boss.id);
        wang = store.register("王芳", "13800000002", "123456");
        store.join(store.team(teamId), wang.id, "王芳", boss.id);
    }

    /** A job ad as the post screen stores it: state 2 pending, 1 approved, 0 rejected. */
    private Map<String, Object> ad(String job, String state, Store.User... approvers) {
        // Each approver's id goes into spr and maps to "0" in spr_state, whatever the ad's own
        // state. With no approvers both stay empty. ccp starts empty, num is always 3, and
        // adver_id mirrors the store id.
        Map<String, Object> fields = new HashMap<>();
        Map<String, Object> states = new HashMap<>();
        List<String> spr = new ArrayList<>();
        for (Store.User approver : approvers) {
            spr.add(approver.id);
            states.put(approver.id, "0");
        }
        fields.put("team_id", teamId);
        fields.put("uid", boss.id);
        fields.put("job", job);
        fields.put("num", "3");
        fields.put("state", state);
        fields.put("spr", spr);
        fields.put("spr_state", states);
        fields.put("ccp", new ArrayList<>());
        Map<String, Object> ad = store.add("adver", fields);
        ad.put("adver_id", ad.get("id"));
        return ad;
    }

    /** An interviewee as the add screen stores them: results 1 passed, 0 failed, 2 pending. */
    private Map<String, Object> applicant(String name, Map<String, Object> ad, String time, String mate,
                                          String first, String second, String hired) {
        // The first, second and hired results go to interview, reexamine and pass. adver_id ties
        // the interviewee to the ad's store id, and interview_id mirrors the interviewee's own id.
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", teamId);
        fields.put("user_name", name);
        fields.put("adver_id", ad.get("id"));
        fields.put("time", time);
        fields.put("mate", mate);
        fields.put("interview", first);
        fields.put("reexamine", second);
        fields.put("pass", hired);
        Map<String, Object> applicant = store.add("interview", fields);
        applicant.put("interview_id", applicant.get("id"));
        return applicant;
    }

    private WorkJobWatchDataActivity statistics() {
        // Reuses the HR hub route, so the team name must show first. The job tile there opens the
        // statistics screen.
        Activity hub = RecordTest.hrHub("东方贸易");
        click(hub, R.id.linear_hr_job_work_manager);
        return next(hub);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    private static void waitForRows(Activity activity, int count) {
        // Visibility is checked as well as the count, so the wait ends only once the list itself
        // is shown with that many rows.
        waitUntil(() -> rows(activity).getAdapter() != null && rows(activity).getVisibility() == View.VISIBLE
                && rows(activity).getAdapter().getCount() == count);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click has happened before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date dialog the screen opened to the day and confirms. */
    private static void pickDate(int year, int month, int day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose)).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the row's drop-down menu with one tap and taps the option. */
    private static void choose(Activity form, int row, int option) {
        click(form, row);
        // The row tap opens a popup window. The option is looked up in the latest popup's content
        // view and tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(option).performClick();
    }

    private static void confirmLongPress(ListView list, int position) {
        // Calls the long-press listener directly at the position, confirms the dialog it opens,
        // and idles so the delete runs.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Two of this month's three interviewees, both for the one approved ad, and one of 2001. */
    private Map<String, Object> monthOfInterviews() {
        // One approved ad holds all three interviewees, and one pending ad has the member as
        // approver. This month, the first interviewee passes every stage, and the second passes
        // the first round, fails the second and is pending for hire. The 2001 interviewee fails
        // the first round.
        Map<String, Object> sales = ad("销售", "1");
        ad("前台", "2", wang);
        String today = LocalDate.now().toString();
        applicant("张三", sales, today + " 09:00", "高", "1", "1", "1");
        applicant("李四", sales, today + " 09:30", "低", "1", "0", "2");
        applicant("赵六", sales, "2001-02-03 10:00", "中", "0", "2", "2");
        return sales;
    }

    @Test
    public void statisticsOfTheMonthAndOfAnotherYear() {
        team();
        monthOfInterviews();
        WorkJobWatchDataActivity stats = statistics();
        // This month counts two interviewees. Both passed the first round (2/2 = 100%), one passed
        // the second (1/2 = 50%) and one was hired (1/2 = 50%).
        waitUntil(() -> text(stats, R.id.text_count1).equals("2"));
        assertEquals("1", text(stats, R.id.text_count2));
        assertEquals("100%", text(stats, R.id.text_count3));
        assertEquals("50%", text(stats, R.id.text_count4));
        assertEquals("50%", text(stats, R.id.text_count5));
        // The pie follows this month's hire results: one hired, one pending and none rejected,
        // giving 1, 0 and 1.
        List<PieEntry> pie = ((PieChart) stats.findViewById(R.id.mPieChart)).getData().getDataSet().getEntries();
        assertEquals(1f, pie.get(0).getValue(), 0);
        assertEquals(0f, pie.get(1).getValue(), 0);
        assertEquals(1f, pie.get(2).getValue(), 0);

        click(stats, R.id.relative_check_time);
        // Picking 2001-02-03 moves to February 2001. Its only interviewee failed the first round,
        // so that rate falls to 0%.
        pickDate(2001, 2, 3);
        waitUntil(() -> text(stats, R.id.text_count1).equals("1"));
        assertEquals("0%", text(stats, R.id.text_count3));
        // The 2001 year view still has one interviewee, while count2 drops from this month's 1 to
        // 0.
        click(stats, R.id.text_year_targer);
        waitUntil(() -> text(stats, R.id.text_count2).equals("0"));
        assertEquals("1", text(stats, R.id.text_count1));
    }

    @Test
    public void theReportBehindACountListsItsAdsAndOpensOne() {
        team();
        monthOfInterviews();
        WorkJobWatchDataActivity stats = statistics();
        waitUntil(() -> text(stats, R.id.text_count1).equals("2"));
        // The fourth count opens the report. It lists only the approved ad, with one of its two
        // interviewees through the second round.
        click(stats, R.id.linear_click4);
        WorkJobManagerActivity report = next(stats);
        waitForText(report, "复试通过：1/2");
        assertTrue(shown(report).contains("招聘报表"));
        assertEquals(1, rows(report).getAdapter().getCount());
        // Opening the report row shows the ad's form with its job title.
        rows(report).performItemClick(null, 0, 0);
        WorkJobAddActivity detail = next(report);
        waitUntil(() -> text(detail, R.id.edit_title_work_train_add).equals("销售"));
    }

    private WorkJobNewManagerActivity ads(WorkJobWatchDataActivity stats) {
        click(stats, R.id.linear_hr_job_work_manager);
        return next(stats);
    }

    /**
     * Selects the tab by position and idles so the list it loads is in place.
     */
    private static void tab(Activity activity, int tabs, int position) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(position).select();
        idle();
    }

    @Test
    public void listPendingAndApprovedAds() {
        team();
        ad("前台", "2", wang);
        ad("销售", "1");
        WorkJobNewManagerActivity ads = ads(statistics());
        // Tab 0 lists only the pending ad. Tab 1 lists only the approved one, with the head count
        // of 3 that ad stores.
        waitForRows(ads, 1);
        assertTrue(shown(ads).contains("前台"));
        assertFalse(shown(ads).contains("销售"));
        tab(ads, R.id.tab_info, 1);
        waitUntil(() -> shown(ads).contains("销售") && !shown(ads).contains("前台"));
        assertTrue(shown(ads).contains("招聘人数：3"));
    }

    @Test
    public void deleteAnAdByLongPress() {
        team();
        ad("前台", "2", wang);
        WorkJobNewManagerActivity ads = ads(statistics());
        waitForRows(ads, 1);
        // Deleting the only pending ad empties both the list and the adver table.
        confirmLongPress(rows(ads), 0);
        waitUntil(() -> toast().equals("删除成功"));
        assertEquals(0, rows(ads).getAdapter().getCount());
        assertTrue(store.list("adver").isEmpty());
    }

    @Test
    public void postAnAdWithItsApproverAndCc() {
        team();
        WorkJobNewManagerActivity ads = ads(statistics());
        waitForText(ads, "暂无数据");
        click(ads, R.id.pic_add_kehu_work_title);
        WorkJobAddActivity form = next(ads);
        type(form, R.id.edit_title_work_train_add, "会计");
        type(form, R.id.edit_number_work_train_add, "2");
        type(form, R.id.edit_money_work_train_add, "8000");
        // The date set here is stored as 2030-03-01 followed by a time.
        click(form, R.id.linear_start_time_work_qing_jiag);
        pickDate(2030, 3, 1);
        // The member becomes the approver and the manager the copy recipient, each picked through
        // the contact picker.
        click(form, R.id.relative_shenppi_work_qing_jiag);
        RecordTest.pickMember(form, "王芳");
        click(form, R.id.relative_chaosong_work_qing_jiag);
        RecordTest.pickMember(form, "李雷");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(form::isFinishing);
        assertEquals("保存成功", toast());

        // spr and ccp are stored as lists of user ids.
        Map<String, Object> stored = store.list("adver").get(0);
        assertTrue(String.valueOf(stored.get("start_time")).startsWith("2030-03-01 "));
        assertEquals(List.of(wang.id), stored.get("spr"));
        assertEquals(List.of(boss.id), stored.get("ccp"));
        // The statistics route is taken again to read the ad list afresh.
        WorkJobNewManagerActivity again = ads(statistics());
        waitForText(again, "会计");
    }

    @Test
    public void theApproverAgreesToAnAd() {
        team();
        Map<String, Object> ad = ad("前台", "2", wang);
        // The member logs in as the ad's only approver.
        login("13800000002", "王芳");
        WorkJobNewManagerActivity ads = open(WorkJobNewManagerActivity.class);
        waitForRows(ads, 1);
        rows(ads).performItemClick(null, 0, 0);
        WorkJobAddActivity detail = next(ads);
        waitForText(detail, "待审批");
        // The approver sees the pending state and no submit button.
        assertEquals(View.GONE, detail.findViewById(R.id.text_commit_work_targer_add).getVisibility());
        click(detail, R.id.text_commit_agree);
        waitUntil(detail::isFinishing);
        assertEquals("已同意", toast());
        // With a single approver, one agreement makes the ad approved, state 1, and the returned
        // map shows the change.
        assertEquals("1", ad.get("state"));
    }

    @Test
    public void theManagerEditsAnAdAndApprovalNeedsEveryApproverButOneRejectionEndsIt() {
        team();
        // Two approvers, the manager first, so the manager can both edit the ad and approve it.
        Map<String, Object> ad = ad("前台", "2", boss, wang);
        WorkJobNewManagerActivity ads = open(WorkJobNewManagerActivity.class);
        waitForRows(ads, 1);
        rows(ads).performItemClick(null, 0, 0);
        WorkJobAddActivity detail = next(ads);
        waitUntil(() -> text(detail, R.id.edit_title_work_train_add).equals("前台"));
        type(detail, R.id.edit_title_work_train_add, "前台接待");
        click(detail, R.id.text_commit_work_targer_add);
        waitUntil(detail::isFinishing);
        assertEquals("前台接待", ad.get("job"));
        // Editing the title keeps both approvers.
        assertEquals(2, ((List<?>) ad.get("spr")).size());

        // Opens the ad directly with the EditJob and JobId extras. The agree button shows once the
        // manager's approver view has loaded.
        WorkJobAddActivity mine = open(WorkJobAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkJobAddActivity.class).putExtra("EditJob", "EditJob").putExtra("JobId", (String) ad.get("id")));
        waitUntil(() -> mine.findViewById(R.id.text_commit_agree).getVisibility() == View.VISIBLE);
        click(mine, R.id.text_commit_agree);
        waitUntil(mine::isFinishing);
        // One agreement out of two leaves the ad pending, state 2.
        assertEquals("2", ad.get("state"));

        login("13800000002", "王芳");
        // The same intent reopens the ad as the member, who sees the manager's agreement. One
        // rejection then sets state 0, even with an agreement already given.
        WorkJobAddActivity theirs = open(WorkJobAddActivity.class, mine.getIntent());
        waitForText(theirs, "已同意");
        click(theirs, R.id.text_commit_unagree);
        waitUntil(theirs::isFinishing);
        assertEquals("0", ad.get("state"));
        WorkJobAddActivity after = open(WorkJobAddActivity.class, mine.getIntent());
        // A rejected ad shows that state and offers no agree button.
        waitForText(after, "已拒绝");
        assertEquals(View.GONE, after.findViewById(R.id.text_commit_agree).getVisibility());
    }

    @Test
    public void anAdNeedsApproversAndATitle() {
        team();
        WorkJobAddActivity form = open(WorkJobAddActivity.class);
        // Checks run in order: approver, copy recipient, then title. The first two toasts are
        // asserted at once, the title toast is awaited, and nothing is stored.
        click(form, R.id.text_commit_work_targer_add);
        assertEquals("请填选择审批人", toast());
        click(form, R.id.relative_shenppi_work_qing_jiag);
        RecordTest.pickMember(form, "王芳");
        click(form, R.id.text_commit_work_targer_add);
        assertEquals("请填选择抄送人", toast());
        click(form, R.id.relative_chaosong_work_qing_jiag);
        RecordTest.pickMember(form, "李雷");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请输入招聘职位"));
        assertFalse(form.isFinishing());
        assertTrue(store.list("adver").isEmpty());
    }

    private WorkJobListManagerActivity interviewees(WorkJobWatchDataActivity stats) {
        click(stats, R.id.linear_job_list_work_manager);
        return next(stats);
    }

    @Test
    public void listIntervieweesStillToComeAndInterviewed() {
        team();
        Map<String, Object> sales = ad("销售", "1");
        // One interview is in 2099 and still to come, the other in 2001 and done. Tab 0 shows only
        // the first, tab 1 only the second.
        applicant("张三", sales, "2099-01-01 10:00", "高", "2", "2", "2");
        applicant("李四", sales, "2001-02-03 10:00", "低", "1", "0", "0");
        WorkJobListManagerActivity list = interviewees(statistics());
        waitForRows(list, 1);
        assertTrue(shown(list).contains("张三"));
        assertTrue(shown(list).contains("应聘职位：销售"));
        tab(list, R.id.tablayout_work_shenpi, 1);
        waitForText(list, "李四");
        assertTrue(shown(list).contains("已面试"));
        assertFalse(shown(list).contains("张三"));
    }

    @Test
    public void addAnIntervieweeThenRecordTheirHiring() {
        team();
        // One approved ad, which the job picker below will list as its only row.
        ad("销售", "1");
        WorkJobListManagerActivity list = interviewees(statistics());
        waitForText(list, "暂无数据");
        click(list, R.id.pic_add_kehu_work_title);
        WorkJobListAddActivity form = next(list);
        type(form, R.id.edit_name_work_list_add, "张三");
        type(form, R.id.edit_phone_work_list_add, "13900000009");
        click(form, R.id.linear_start_time_work_qing_jiag);
        pickDate(2099, 6, 1);
        // Option 3 of the status menu shows 高 and option 1 of the round menu shows 通过 when the
        // interviewee is reopened.
        choose(form, R.id.linear_zhaungtai_all, R.id.menu3_zhuangtai);
        choose(form, R.id.linear_chishu_work_job_list_add, R.id.menu1_zhuangtai);
        // The job row opens the ad list as a picker. Tapping its one row and handing back the
        // result fills in the job name.
        click(form, R.id.linear_job_work_record_add);
        WorkJobManagerActivity jobs = next(form);
        waitForRows(jobs, 1);
        rows(jobs).performItemClick(null, 0, 0);
        giveResult(jobs);
        assertEquals("销售", text(form, R.id.text_job_work_record_add));
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(form::isFinishing);

        WorkJobListManagerActivity again = open(WorkJobListManagerActivity.class);
        waitForText(again, "应聘职位：销售");
        rows(again).performItemClick(null, 0, 0);
        WorkJobListAddActivity edit = next(again);
        waitUntil(() -> text(edit, R.id.edit_name_work_list_add).equals("张三"));
        assertEquals("高", text(edit, R.id.text_zhuangtai_frag_work_info_jiben));
        assertEquals("通过", text(edit, R.id.text_chishu_work_job_list_add));
        // On reopening, option 1 of the hiring menu sets pass to 1. The phone typed at creation is
        // stored as mobile.
        choose(edit, R.id.linear_luqu_work_job_list_add, R.id.menu1_zhuangtai);
        click(edit, R.id.text_commit_work_targer_add);
        waitUntil(edit::isFinishing);
        Map<String, Object> stored = store.list("interview").get(0);
        assertEquals("1", stored.get("pass"));
        assertEquals("13900000009", stored.get("mobile"));
    }

    @Test
    public void interviewedFiltersPickFailedAndTheSearchFindsByName() {
        team();
        Map<String, Object> sales = ad("销售", "1");
        // Both interviews are in 2001, so both sit on the interviewed tab. Only the second one
        // failed the first round.
        applicant("张三", sales, "2001-02-03 10:00", "高", "1", "1", "1");
        applicant("李四", sales, "2001-02-03 11:00", "低", "0", "2", "0");
        WorkJobListManagerActivity list = open(WorkJobListManagerActivity.class);
        tab(list, R.id.tablayout_work_shenpi, 1);
        waitForRows(list, 2);
        click(list, R.id.linear_shaixuan);
        // Position 1 of the first-round filter is expected to select the failed result, leaving
        // only the second interviewee.
        click(list, R.id.text_chushi);
        ListView failed = list.findViewById(R.id.listview_choose_chushi);
        failed.performItemClick(null, 1, 1);
        waitForRows(list, 1);
        assertTrue(shown(list).contains("李四"));

        click(list, R.id.linear_search);
        // An empty search is refused, and a search by name then leaves one row.
        click(list, R.id.text_search_frag_work);
        assertEquals("请输入搜素内容", toast());
        type(list, R.id.edit_all_search, "张三");
        click(list, R.id.text_search_frag_work);
        waitForText(list, "张三");
        assertEquals(1, rows(list).getAdapter().getCount());
    }

    @Test
    public void anIntervieweeNeedsAName() {
        team();
        WorkJobListAddActivity form = open(WorkJobListAddActivity.class);
        // A phone number alone is refused: without a name the form stays open and nothing is
        // stored.
        type(form, R.id.edit_phone_work_list_add, "13900000009");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请输入姓名"));
        assertFalse(form.isFinishing());
        assertTrue(store.list("interview").isEmpty());
    }
}
