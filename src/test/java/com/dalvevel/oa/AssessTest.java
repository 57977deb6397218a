/*
 * Drives the assessment screens through real clicks and checks what each shows afterwards. team()
 * sets up a manager with one member and logs the manager in, and start() fills and submits the
 * whole add form, then waits for it to close. The navigation helpers chain one screen each:
 * assessments() opens the HR hub's assessment tile, form() and list(type) branch from it, and
 * people(), items() and item() each descend into the first row. Each helper takes the activity
 * that next() reports as started, so calls must follow screen order. After a picker returns,
 * returnTo() waits for the form to reload before going on.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.WorkAssSecondDetailActivity;
import com.dalvevel.oa.activity.WorkAssessAddActivity;
import com.dalvevel.oa.activity.WorkAssessAddTypeActivity;
import com.dalvevel.oa.activity.WorkAssessDetailactivity;
import com.dalvevel.oa.activity.WorkAssessListActivity;
import com.dalvevel.oa.activity.WorkAssessListSecondActivity;
import com.dalvevel.oa.activity.WorkAssessManagerActivity;
import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import oaserver.Store;

import static com.dalvevel.oa.TrainingTest.back;
import static com.dalvevel.oa.TrainingTest.clickRow;
import static com.dalvevel.oa.TrainingTest.confirm;
import static com.dalvevel.oa.TrainingTest.longPress;
import static com.dalvevel.oa.TrainingTest.pick;
import static com.dalvevel.oa.TrainingTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 95 to 101 with the stand-in server: templates, assessments, and scoring their items. */
public class AssessTest extends AppTestBase {

    /**
     * Mobile numbers used as login identities: BOSS is registered as the manager by team(), and
     * WANG as the member.
     */
    static final String BOSS = "13800000001";
    static final String WANG = "13800000002";

    /** Job 95: 李雷 starts a monthly assessment of 王芳 on a template, assessed by himself. */
    @Test
    public void startAssessment() {
        team();
        WorkAssessAddActivity form = start("五月考核");
        // start() already waited for the close; the toast and list checks below confirm the server
        // accepted the submission.
        assertTrue(form.isFinishing());
        assertEquals("发起成功", toast());
        // Type 1 is the list of assessments this user started.
        WorkAssessListActivity mine = list(1);
        waitForText(mine, "五月考核");
        // The row also names the template the assessment was built on.
        assertTrue(shown(mine).contains("季度模板"));
    }

    /** Job 96: a template made with two rows, then renamed in the editor. */
    @Test
    public void createAndEditTemplate() {
        team();
        WorkAssessAddActivity form = form();
        addTemplate(form, "季度模板");
        ListView templates = form.findViewById(R.id.listview_kaohe_list);
        waitForText(form, "季度模板");
        // Clicking an existing template opens the editor loaded with it, so the two rows made by
        // addTemplate should come back.
        clickRow(templates, 0);
        WorkAssessAddTypeActivity editor = next(form);
        waitForText(editor, "工作质量");
        assertEquals(2, ((ListView) editor.findViewById(R.id.listview_cantact)).getAdapter().getCount());
        type(editor, R.id.edit_title_work_assess_add_type, "年度模板");
        click(editor, R.id.text_commit_work_targer_add);
        waitUntil(editor::isFinishing);
        back(editor, form);
        waitForText(form, "年度模板");
        // A single row with the new name shows the template was renamed in place, not saved as a
        // second one.
        assertEquals(1, templates.getAdapter().getCount());
    }

    /** Job 97: a long press on a template, confirmed. */
    @Test
    public void deleteTemplate() {
        team();
        WorkAssessAddActivity form = form();
        addTemplate(form, "季度模板");
        ListView templates = form.findViewById(R.id.listview_kaohe_list);
        waitForText(form, "季度模板");
        // longPress returns the confirmation dialog, and confirm accepts it.
        confirm(longPress(templates, 0));
        waitUntil(() -> toast().equals("删除成功"));
        // The adapter is emptied on this same screen, with no reload.
        assertEquals(0, templates.getAdapter().getCount());
    }

    /** Job 98: the starter and assessor 李雷 finds it under 我发起的 and 我考评的, 王芳 under 抄送我的 only. */
    @Test
    public void listAssessmentsByRole() {
        team();
        start("五月考核");
        waitForText(list(1), "五月考核");
        // The starter is also the assessor, so the assessment shows in list 3 as well.
        waitForText(list(3), "五月考核");
        // From here on, lists are seen as the assessed member.
        switchTo(WANG, "王芳");
        WorkAssessListActivity copied = list(2);
        waitForText(copied, "五月考核");
        assertTrue(shown(copied).contains("抄送我的"));
        WorkAssessListActivity assessing = list(3);
        ListView rows = assessing.findViewById(R.id.listview);
        // The list loads asynchronously, so the adapter must exist before it is counted. Zero rows
        // means the assessed member is not an assessor.
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** Job 99: the starter deletes it with a long press. */
    @Test
    public void deleteAssessment() {
        team();
        start("五月考核");
        WorkAssessListActivity mine = list(1);
        ListView rows = mine.findViewById(R.id.listview);
        // Waiting for exactly one row makes sure the long press lands on the loaded assessment.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        confirm(longPress(rows, 0));
        waitUntil(() -> toast().equals("删除成功"));
        assertEquals(0, rows.getAdapter().getCount());
        // Reopening the list shows the deletion reached the server, not just this adapter.
        assertFalse(shown(list(1)).contains("五月考核"));
    }

    /** Job 100: the people assessed, then 王芳's items and assessors. */
    @Test
    public void assessedPeopleAndTheirItems() {
        team();
        start("五月考核");
        WorkAssSecondDetailActivity items = items(1);
        waitForText(items, "考核指标:工作质量");
        assertTrue(shown(items).contains("五月考核"));
        // (?s) lets . match line breaks. The start date is followed by a two-digit HH:mm time,
        // then the separator and the end date.
        assertTrue(shown(items).matches("(?s).*2024-05-01 \\d\\d:\\d\\d至2024-05-31.*"));
        // 60 is the weight typed for the first row in addTemplate.
        assertTrue(shown(items).contains("权重:60"));
        assertTrue(shown(items).contains("李雷"));
        assertTrue(shown(items).contains("待评分"));
    }

    /** Job 101: the assessor scores an item; it shows scored, and 王芳's total follows. */
    @Test
    public void scoreItem() {
        team();
        start("五月考核");
        // Going in through list 3 opens the item as the assessor, which is what makes the scoring
        // panel visible.
        WorkAssessDetailactivity item = item(3);
        waitForText(item, "待评分");
        assertEquals(View.VISIBLE, item.findViewById(R.id.linear_islook_pingfeng).getVisibility());
        type(item, R.id.edit_result_work_assess_detail, "90");
        type(item, R.id.edit_content_work_assess_detail, "完成得好");
        click(item, R.id.text_commit_work_targer_add);
        waitForText(item, "已评分 90分");
        assertEquals("评分成功", toast());
        // The total field shows the score just typed.
        assertEquals("90", ((TextView) item.findViewById(R.id.edit_zongfen_work_assess_detail)).getText().toString());
        WorkAssessListSecondActivity people = people(1);
        // The people list picks up the new total for the assessed member.
        waitForText(people, "得分：90");
    }

    /** The form's own checks in order, then the server's: title and dates. */
    @Test
    public void assessmentFormRefusesMissingFields() {
        team();
        WorkAssessAddActivity form = form();
        ListView templates = form.findViewById(R.id.listview_kaohe_list);
        // Waiting for the template list to load makes the first submit hit the template check
        // instead of racing the load.
        waitUntil(() -> templates.getAdapter() != null);
        click(form, R.id.text_commit_work_targer_add);
        // Each step fixes only the field the last toast named, so the refusals come out in the
        // form's checking order.
        assertEquals("请填选择考核模板", toast());
        addTemplate(form, "季度模板");
        waitForText(form, "季度模板");
        tickTemplate(form);
        click(form, R.id.text_commit_work_targer_add);
        assertEquals("请填选择考核人", toast());
        pickAssessor(form);
        click(form, R.id.text_commit_work_targer_add);
        assertEquals("请填选择考核对象", toast());
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        pick(picker, "王芳");
        giveResult(picker);
        click(form, R.id.text_commit_work_targer_add);
        // From the title check on, the message is awaited rather than read at once.
        waitUntil(() -> toast().equals("请输入考核标题"));
        type(form, R.id.edit_title_work_assess_add, "五月考核");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请选择考核时间"));
        // After every refusal the form stays open.
        assertFalse(form.isFinishing());
    }

    /** A share typed on an assessor's row goes with that assessor when another row is removed. */
    @Test
    public void aShareStaysWithItsAssessorWhenARowIsRemoved() {
        team();
        WorkAssessAddActivity form = form();
        click(form, R.id.relative_shenppi_work_qing_jiag);
        Activity picker = next(form);
        // Two assessors are picked, giving two rows.
        pick(picker, "李雷", "王芳");
        returnTo(form, picker);
        ListView assessors = form.findViewById(R.id.listview_shenppi_work_qing_jiag);
        // Counts laid-out children, because the share fields are reached through the row views
        // themselves.
        waitUntil(() -> assessors.getChildCount() == 2);
        ((TextView) assessors.getChildAt(0).findViewById(R.id.edit_score)).setText("80");
        // Removing the first row leaves the second assessor's row. Its share must be empty, so the
        // 80 left with its own row instead of sliding onto the row below.
        assessors.getChildAt(0).findViewById(R.id.pic_delete_work_create_team).performClick();
        waitUntil(() -> assessors.getChildCount() == 1);
        assertEquals("", ((TextView) assessors.getChildAt(0).findViewById(R.id.edit_score)).getText().toString());
    }

    /** The editor keeps one row at least; a template needs a name and every row a target. */
    @Test
    public void templateRefusals() {
        team();
        WorkAssessAddActivity form = form();
        click(form, R.id.relative_kaohe_list);
        WorkAssessAddTypeActivity editor = next(form);
        ListView rows = editor.findViewById(R.id.listview_cantact);
        // The editor opens with one row, and deleting that last row is refused.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.pic_delete_cantact_add_kehu).performClick();
        assertEquals("至少有一组考核内容", toast());
        // The total is filled so that the next refusal is about the name.
        type(editor, R.id.edit_zongfen_assess_add_type, "100");
        click(editor, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请输入模板名称"));
        type(editor, R.id.edit_title_work_assess_add_type, "季度模板");
        click(editor, R.id.text_commit_work_targer_add);
        // The single row still has no target, so saving stops here.
        waitUntil(() -> toast().equals("请填写考核指标"));
        assertFalse(editor.isFinishing());
    }

    /** Only assessors score: to the person assessed, an item is read-only. */
    @Test
    public void anItemIsReadOnlyToWhoDoesNotAssess() {
        team();
        start("五月考核");
        switchTo(WANG, "王芳");
        // The assessed member has nothing under list 3, so the item is reached through list 2.
        WorkAssessDetailactivity readOnly = item(2);
        waitForText(readOnly, "待评分");
        assertEquals(View.GONE, readOnly.findViewById(R.id.linear_islook_pingfeng).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.text_commit_work_targer_add).getVisibility());
    }

    // ---- helpers ----

    /** 李雷 manages the team 东方贸易 with the member 王芳; 李雷 is logged in. */
    private void team() {
        // loginWithTeam registers and logs in the manager with a new team. A member is then
        // registered and joined to the manager's first team, with the manager's id passed as the
        // last argument.
        Store.User boss = loginWithTeam(BOSS, "李雷", "东方贸易");
        store.join(store.teamsOf(boss.id).get(0), store.register("王芳", WANG, "123456").id, "王芳", boss.id);
    }

    private void switchTo(String mobile, String name) {
        // Clears the cached TOKEN so that the following login starts without the previous user's
        // session.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(mobile, name);
    }

    private static WorkAssessManagerActivity assessments() {
        // Always starts from a freshly opened HR hub, so each navigation chain begins from the
        // same place.
        WorkHrManagerActivity hub = open(WorkHrManagerActivity.class);
        click(hub, R.id.linear_hr_assess_work_manager);
        return next(hub);
    }

    private static WorkAssessAddActivity form() {
        WorkAssessManagerActivity manager = assessments();
        click(manager, R.id.pic_add_kehu_work_title);
        return next(manager);
    }

    /** The list of the manager screen's row: 1 我发起的, 2 抄送我的, 3 我考评的. */
    private static WorkAssessListActivity list(int type) {
        WorkAssessManagerActivity manager = assessments();
        // Any type other than 1 or 2 opens list 3.
        click(manager, type == 1 ? R.id.text_my_faqi_sp_work_parent
                : type == 2 ? R.id.text_my_chaosong_sp_work_parent : R.id.text_my_sp_work_parent);
        return next(manager);
    }

    /** The people of the first assessment in the list of type. */
    private static WorkAssessListSecondActivity people(int type) {
        WorkAssessListActivity list = list(type);
        ListView rows = list.findViewById(R.id.listview);
        // Waits for at least one row so that clicking row 0 has a target.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        clickRow(rows, 0);
        return next(list);
    }

    /** 王芳's items in the first assessment in the list of type. */
    private static WorkAssSecondDetailActivity items(int type) {
        WorkAssessListSecondActivity people = people(type);
        // Waits for the member's name before clicking, so row 0 is the loaded member and not an
        // empty list.
        waitForText(people, "王芳");
        clickRow(people.findViewById(R.id.listview), 0);
        return next(people);
    }

    /** 王芳's first item, from the list of type. */
    private static WorkAssessDetailactivity item(int type) {
        WorkAssSecondDetailActivity items = items(type);
        ListView rows = items.findViewById(R.id.listview_content);
        // Waits for the item list to load before its first row is clicked.
        waitUntil(() -> rows.getAdapter() != null);
        clickRow(rows, 0);
        return next(items);
    }

    /**
     * Job 95's form, filled top to bottom: a new template 季度模板 ticked, the period 月, May 2024,
     * 李雷 as assessor (share 100), 王芳 assessed.
     */
    private WorkAssessAddActivity start(String title) {
        WorkAssessAddActivity form = form();
        addTemplate(form, "季度模板");
        waitForText(form, "季度模板");
        tickTemplate(form);
        type(form, R.id.edit_title_work_assess_add, title);
        click(form, R.id.linear_zhouqi_work_train_add);
        // The period chooser is a popup window, not an activity. Its menu2 entry is the monthly
        // choice checked on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu2).performClick();
        assertEquals("月", ((TextView) form.findViewById(R.id.text_zhouqi_work_train_add)).getText().toString());
        pickDate(form, R.id.linear_star_time_work_targer_add, 2024, 5, 1);
        pickDate(form, R.id.linear_end_time_work_targer_add, 2024, 5, 31);
        pickAssessor(form);
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        pick(picker, "王芳");
        // returnTo is needed rather than a bare result, because the form restarts and reloads
        // before submitting.
        returnTo(form, picker);
        click(form, R.id.text_commit_work_targer_add);
        // The form closing is the only sign here that the submission passed every check.
        waitUntil(form::isFinishing);
        return form;
    }

    /** Hands the picker's result back; the form then starts again, as the system does, and reloads its templates. */
    private static void returnTo(WorkAssessAddActivity form, Activity picker) {
        ListView templates = form.findViewById(R.id.listview_kaohe_list);
        // The adapter reference is taken before the result, so the wait below compares identity: a
        // different adapter means the reload has finished.
        Adapter before = templates.getAdapter();
        giveResult(picker);
        // back() puts the form in front again so its reload can run.
        back(picker, form);
        waitUntil(() -> templates.getAdapter() != before);
    }

    /** 李雷 as the assessor, with the share 100. */
    private static void pickAssessor(WorkAssessAddActivity form) {
        click(form, R.id.relative_shenppi_work_qing_jiag);
        Activity picker = next(form);
        pick(picker, "李雷");
        returnTo(form, picker);
        // The share is set on row 0's edit field through a view built by the adapter, not on the
        // laid-out child.
        ListView assessors = form.findViewById(R.id.listview_shenppi_work_qing_jiag);
        ((TextView) assessors.getAdapter().getView(0, null, assessors).findViewById(R.id.edit_score)).setText("100");
    }

    private static void tickTemplate(WorkAssessAddActivity form) {
        ListView templates = form.findViewById(R.id.listview_kaohe_list);
        // Ticks the first template, which is the one just added.
        templates.getAdapter().getView(0, null, templates).findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
    }

    /** Job 96's editor: name, total 100, rows 工作质量 (60) and 团队协作 (40); the form then reloads. */
    private static void addTemplate(WorkAssessAddActivity form, String name) {
        click(form, R.id.relative_kaohe_list);
        WorkAssessAddTypeActivity editor = next(form);
        type(editor, R.id.edit_title_work_assess_add_type, name);
        type(editor, R.id.edit_zongfen_assess_add_type, "100");
        type(editor, R.id.edit_beizhu_assess_add_type, "按月考核");
        ListView rows = editor.findViewById(R.id.listview_cantact);
        // The add button on the first row creates a second row, giving the two rows filled below.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.pic_add_cantact_add_kehu).performClick();
        String[][] values = {{"工作质量", "按时保质完成", "60"}, {"团队协作", "配合同事", "40"}};
        for (int i = 0; i < values.length; i++) {
            // Each row view is built fresh from the adapter by position and filled with name,
            // description and weight. The weights 60 and 40 add up to the total of 100.
            View row = rows.getAdapter().getView(i, null, rows);
            ((TextView) row.findViewById(R.id.edit_name3_cantact_add_kehu)).setText(values[i][0]);
            ((TextView) row.findViewById(R.id.edit_phone3_cantact_add_kehu)).setText(values[i][1]);
            ((TextView) row.findViewById(R.id.edit_zhiwei3_cantact_add_kehu)).setText(values[i][2]);
        }
        click(editor, R.id.text_commit_work_targer_add);
        // The editor closes once it saves, and back() returns to the form, which then reloads its
        // templates.
        waitUntil(editor::isFinishing);
        back(editor, form);
    }
}
