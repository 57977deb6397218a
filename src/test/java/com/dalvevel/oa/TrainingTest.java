/*
 * Robolectric tests that drive the training and exam screens against the in-process store. Most
 * tests first call team(), which logs in the manager with a team and one member. They then reach a
 * screen by clicking through the HR hub and the training index, and each helper passes the screen
 * it opened on to the next step. Asserts read rendered list rows, toasts, view visibility and
 * whether a screen is finishing. Other users log in through switchTo, and idle() drains the main
 * looper after each click so dialogs and started screens exist before they are read.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.CantactLookActivity;
import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.activity.WorkTrainAddActivity;
import com.dalvevel.oa.activity.WorkTrainIndexActivity;
import com.dalvevel.oa.activity.WorkTrainManagerActivity;
import com.dalvevel.oa.activity.WorkTrainPaperActivity;
import com.dalvevel.oa.activity.WorkTrainPaperDetailActivity;
import com.dalvevel.oa.activity.WorkTrainPaperPeoActivity;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 86 to 94 with the stand-in server: trainings and sign-in, and the exam paper of data.json. */
public class TrainingTest extends AppTestBase {

    /**
     * Mobile numbers used both to find users in the store and to log in: BOSS is the team's
     * manager, and team() registers WANG as a member.
     */
    static final String BOSS = "13800000001";
    static final String WANG = "13800000002";

    /** Job 86: the personal tab lists the person trainings, the department tab the department ones. */
    @Test
    public void listPersonalAndDepartmentTrainings() {
        team();
        Store.User boss = store.userByMobile(BOSS);
        String wang = store.userByMobile(WANG).id;
        // A department under the manager's first team, which the member then joins.
        Store.Team sales = store.addGroup(store.teamsOf(boss.id).get(0), "销售部");
        store.join(sales, wang, "王芳", boss.id);
        // Type 1 targets people through a name-to-id getter map; type 2 targets departments
        // through an id-to-id group map.
        training(boss, "1", "消防安全培训", Map.of("王芳", wang), Map.of());
        training(boss, "2", "销售技巧培训", Map.of(), Map.of(sales.id, sales.id));
        WorkTrainManagerActivity manager = trainings();
        // Waits rather than asserts because the list fills asynchronously; the first tab must hold
        // only the personal training.
        waitUntil(() -> titles(manager).equals("消防安全培训"));
        ((TabLayout) manager.findViewById(R.id.tablayout_workclien)).getTabAt(1).select();
        waitUntil(() -> titles(manager).equals("销售技巧培训"));
    }

    /** A training as the add form stores it: for people (type 1) or departments (type 2). */
    private void training(Store.User sender, String type, String title, Map<String, String> getter, Map<String, String> groups) {
        // The field map mirrors what the add form stores, so the list screens read these trainings
        // as if they had been created through the app.
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", store.firstTeamId(sender.id));
        fields.put("uid", sender.id);
        fields.put("user_name", sender.nickname);
        fields.put("type", type);
        fields.put("title", title);
        fields.put("start_time", "2024-05-06 09:00");
        fields.put("end_time", "2024-05-07 18:00");
        fields.put("getter", getter);
        fields.put("group_id", groups);
        Map<String, Object> train = store.add("train", fields);
        // train_id takes the id that store.add gave the record, so the record carries both keys.
        train.put("train_id", train.get("id"));
    }

    /** The titles the shown list holds, in order. */
    private static String titles(Activity screen) {
        ListView list = screen.findViewById(R.id.listview);
        StringBuilder out = new StringBuilder();
        // The adapter is checked on every pass because it can still be null before the list loads;
        // the result is then the empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Titles are joined with no separator, so equals() compares the whole list, for
            // example "A"+"B" gives "AB" for two rows.
            out.append(((TextView) row.findViewById(R.id.text_name_work_crm_wait_adapter)).getText());
        }
        return out.toString();
    }

    /** Job 87: the manager long-presses a training and confirms. */
    @Test
    public void deleteTraining() {
        team();
        WorkTrainManagerActivity manager = trainings();
        addTraining(manager, "消防安全培训", false, "王芳");
        ListView list = manager.findViewById(R.id.listview);
        // Exactly one row must be loaded before the long press, so position 0 is the new training.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        confirm(longPress(list, 0));
        waitUntil(() -> toast().equals("删除成功"));
        assertEquals(0, list.getAdapter().getCount());
        // A freshly opened screen checks the server's list, not only the adapter the delete
        // emptied.
        assertFalse(shown(trainings()).contains("消防安全培训"));
    }

    /** Job 88: the form closes and the new training is listed with its trainee. */
    @Test
    public void addTraining() {
        team();
        WorkTrainManagerActivity manager = trainings();
        WorkTrainAddActivity form = addTraining(manager, "消防安全培训", false, "王芳");
        assertTrue(form.isFinishing());
        waitForText(manager, "消防安全培训");
        // One trainee and no sign-ins yet shows as 0 of 1 signed in.
        assertTrue(shown(manager).contains("已签到 0/1"));
    }

    /** Job 89: the trainee opens the training and signs in. */
    @Test
    public void viewTrainingAndSignIn() {
        team();
        addTraining(trainings(), "消防安全培训", false, "王芳");
        // The trainee must see the training in their own list, so the list is reopened after
        // logging in as the member.
        switchTo(WANG, "王芳");
        WorkTrainManagerActivity manager = trainings();
        ListView list = manager.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        // The add form's activity also serves as the read-only detail view of a training.
        WorkTrainAddActivity detail = next(manager);
        waitForText(detail, "未签到");
        assertTrue(shown(detail).contains("培训详情"));
        assertTrue(shown(detail).contains("三楼会议室"));
        // On the detail view the form's commit button is the sign-in button, and it is hidden once
        // sign-in succeeds.
        click(detail, R.id.text_commit_work_targer_add);
        waitForText(detail, "已签到");
        assertEquals("签到成功", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.text_commit_work_targer_add).getVisibility());
    }

    /** Job 90: the papers of data.json, from the training screen's first entry. */
    @Test
    public void listTrainingTests() {
        team();
        WorkTrainPaperActivity papers = papers();
        waitForText(papers, "新员工入职培训测试");
        assertTrue(shown(papers).contains("新员工入职培训"));
    }

    /** Job 91: everyone in the team is a candidate, none has answered yet. */
    @Test
    public void listCandidates() {
        team();
        // Every team member gets a candidate row, the manager included.
        WorkTrainPaperPeoActivity candidates = candidates();
        waitForText(candidates, "王芳");
        assertTrue(shown(candidates).contains("李雷"));
        assertTrue(shown(candidates).contains("未答题"));
    }

    /** Job 92: a member answers the two choice questions and hands the paper in. */
    @Test
    public void takeTestAndSubmit() {
        team();
        switchTo(WANG, "王芳");
        WorkTrainPaperDetailActivity paper = openPaper("王芳");
        waitForText(paper, "1.公司规定的上班时间是几点(10分)");
        assertTrue(shown(paper).contains("3.请简述你对团队协作的理解(20分)"));
        // the second question first: answering the first keeps it
        choose(paper, 1, 0);
        choose(paper, 0, 1);
        assertTrue(shown(paper).contains("选择：B.9:00"));
        assertTrue(shown(paper).contains("选择：A.1天"));
        // At this point the two choice answers are kept; the text question is left unanswered.
        click(paper, R.id.text_commit);
        waitUntil(paper::isFinishing);
        assertEquals("交卷成功", toast());
        WorkTrainPaperPeoActivity candidates = candidates();
        // Both choice answers are correct and worth 20 together, and the ungraded text question
        // adds nothing yet.
        waitForText(candidates, "得分：20");
        assertTrue(shown(candidates).contains("已评分"));
    }

    /** Job 93: the answer card of the text question takes a written answer. */
    @Test
    public void writeTextAnswer() {
        team();
        switchTo(WANG, "王芳");
        WorkTrainPaperDetailActivity paper = openPaper("王芳");
        waitForText(paper, "3.请简述你对团队协作的理解(20分)");
        Activity card = answerCard(paper, 2);
        waitForText(card, "3.请简述你对团队协作的理解");
        type(card, R.id.edit_content, "互相配合，共同完成目标");
        click(card, R.id.text_commit);
        // Returning the card's result is what writes the answer back into the paper's list.
        giveResult(card);
        assertTrue(shown(paper).contains("答：互相配合，共同完成目标"));
    }

    /** Job 94: the manager grades the text answer of a handed-in paper. */
    @Test
    public void gradePaper() {
        team();
        // handIn ends with the manager logged in again, so the paper opens in grading mode.
        handIn();
        WorkTrainPaperDetailActivity paper = openPaper("王芳");
        // Each choice row shows the given answer, the correct one and the score, here 10 for the
        // first question.
        waitForText(paper, "回答：B\n正确：B\n得分：10");
        assertTrue(shown(paper).contains("选择题总分：20分"));
        ListView list = paper.findViewById(R.id.listview);
        // Row 2 is the text question, worth 20 points.
        View text = list.getAdapter().getView(2, null, list);
        assertTrue(((TextView) text.findViewById(R.id.text_quyu_work_add_quyu_adpter)).getText().toString().contains("回答：互相配合"));
        ((TextView) text.findViewById(R.id.edit_pinfeng)).setText("15");
        click(paper, R.id.text_commit);
        waitUntil(paper::isFinishing);
        assertEquals("评分成功", toast());
        WorkTrainPaperPeoActivity candidates = candidates();
        // The 20 choice points plus the 15 just given make 35.
        waitForText(candidates, "得分：35");
        assertTrue(shown(candidates).contains("已评分"));
    }

    /** The form's own check, then the server's: trainees, title, dates. */
    @Test
    public void trainingFormRefusesMissingFields() {
        team();
        WorkTrainManagerActivity manager = trainings();
        click(manager, R.id.pic_add_kehu_work_title);
        WorkTrainAddActivity form = next(manager);
        click(form, R.id.text_commit_work_targer_add);
        // The first refusal comes from the form itself, so the toast is read at once without
        // waiting.
        assertEquals("请填选择待培训人", toast());
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        pick(picker, "王芳");
        giveResult(picker);
        click(form, R.id.text_commit_work_targer_add);
        // From here the refusals come back from the server, so the test waits for each toast.
        waitUntil(() -> toast().equals("请输入培训主题"));
        type(form, R.id.edit_title_work_train_add, "消防安全培训");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请选择培训时间"));
        // After any refusal the form stays open.
        assertFalse(form.isFinishing());
    }

    /** A tapped trainee row leaves the list it is on, whichever of 个人 and 部门 is chosen now. */
    @Test
    public void aTappedTraineeRowLeavesTheListShown() {
        team();
        store.addGroup(store.teamsOf(store.userByMobile(BOSS).id).get(0), "销售部");
        WorkTrainManagerActivity manager = trainings();
        click(manager, R.id.pic_add_kehu_work_title);
        WorkTrainAddActivity form = next(manager);
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity people = next(form);
        pick(people, "王芳");
        giveResult(people);
        // Switches the form to department mode before the picker opens, so the department picker
        // comes up.
        click(form, R.id.text_group_targer);
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity departments = next(form);
        pick(departments, "销售部");
        giveResult(departments);
        // Back in person mode, the list shows the person that was picked.
        click(form, R.id.text_person_targer);
        ListView list = form.findViewById(R.id.listview);
        clickRow(list, 0);
        // Tapping that row removes it from the list now shown.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A member may not add or delete, and only a trainee gets the sign-in button. */
    @Test
    public void membersOnlyViewAndTraineesOnlySignIn() {
        team();
        // A third user who joins the team but is not chosen as a trainee.
        store.join(store.teamsOf(store.userByMobile(BOSS).id).get(0), store.register("赵强", "13800000003", "123456").id,
                "赵强", store.userByMobile(BOSS).id);
        addTraining(trainings(), "消防安全培训", false, "王芳");
        switchTo("13800000003", "赵强");
        WorkTrainManagerActivity manager = trainings();
        ListView list = manager.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Members never see the add button.
        assertEquals(View.GONE, manager.findViewById(R.id.pic_add_kehu_work_title).getVisibility());
        confirm(longPress(list, 0));
        // Deletion is refused with a permission toast even after confirming.
        assertEquals("权限不足", toast());
        clickRow(list, 0);
        WorkTrainAddActivity detail = next(manager);
        waitForText(detail, "未签到");
        // The user is not a trainee, so no sign-in button is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.text_commit_work_targer_add).getVisibility());
    }

    /** The manager only grades, a member only answers; an empty text answer is refused. */
    @Test
    public void examRefusals() {
        team();
        WorkTrainPaperDetailActivity answering = openPaper("李雷");
        waitForText(answering, "1.公司规定的上班时间是几点(10分)");
        // The manager cannot hand in a paper that is still unanswered.
        assertEquals(View.GONE, answering.findViewById(R.id.text_commit).getVisibility());
        handIn();

        switchTo(WANG, "王芳");
        WorkTrainPaperDetailActivity viewing = openPaper("王芳");
        waitForText(viewing, "选择题总分：20分");
        // Once the paper is handed in, the member can only view it.
        assertEquals(View.GONE, viewing.findViewById(R.id.text_commit).getVisibility());
        // The manager's own paper is still open for answering, so its text card can be opened
        // here.
        Activity card = answerCard(openPaper("李雷"), 2);
        click(card, R.id.text_commit);
        // An empty text answer is refused and the card stays open.
        assertEquals("请输入答案内容!", toast());
        assertFalse(card.isFinishing());
    }

    // ---- helpers ----

    /** 李雷 manages the team 东方贸易 with the member 王芳; 李雷 is logged in. */
    private void team() {
        Store.User boss = loginWithTeam(BOSS, "李雷", "东方贸易");
        // register returns the new user, and that user's id joins the manager's first team.
        store.join(store.teamsOf(boss.id).get(0), store.register("王芳", WANG, "123456").id, "王芳", boss.id);
    }

    /** Logs in as another user. */
    void switchTo(String mobile, String name) {
        // Clears the cached token before login, so the next login starts without the previous
        // user's token.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(mobile, name);
    }

    /** The training screen, from the HR hub and the training entry screen. */
    private static WorkTrainManagerActivity trainings() {
        WorkHrManagerActivity hub = open(WorkHrManagerActivity.class);
        // The hub and the index both use this view id for their training entry, so the same id is
        // clicked on two different screens.
        click(hub, R.id.linear_hr_train_work_manager);
        WorkTrainIndexActivity index = next(hub);
        click(index, R.id.linear_hr_train_work_manager);
        return next(index);
    }

    private static WorkTrainPaperActivity papers() {
        WorkHrManagerActivity hub = open(WorkHrManagerActivity.class);
        click(hub, R.id.linear_hr_train_work_manager);
        WorkTrainIndexActivity index = next(hub);
        // On the index, this entry leads to the paper list instead of the training list.
        click(index, R.id.text_my_sp_work_parent);
        return next(index);
    }

    private static WorkTrainPaperPeoActivity candidates() {
        WorkTrainPaperActivity papers = papers();
        ListView list = papers.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Row 0 is the first paper, whose candidate list then opens.
        clickRow(list, 0);
        return next(papers);
    }

    /** The paper from the candidate row of name: to answer, or to view once handed in. */
    private static WorkTrainPaperDetailActivity openPaper(String name) {
        WorkTrainPaperPeoActivity candidates = candidates();
        // Waiting for the name also ensures the adapter is loaded before its rows are read.
        waitForText(candidates, name);
        ListView list = candidates.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is built fresh to read its name, and every row that matches is clicked.
            if (name.contentEquals(((TextView) row.findViewById(R.id.text_name_work_crm_wait_adapter)).getText())) {
                clickRow(list, i);
            }
        }
        return next(candidates);
    }

    /** 王芳 answers every question and hands the paper in; 李雷 stays logged in. */
    private void handIn() {
        switchTo(WANG, "王芳");
        WorkTrainPaperDetailActivity paper = openPaper("王芳");
        // The choice answers come first, then the text card, then the hand-in; the paper must be
        // finishing before the user switches.
        waitForText(paper, "1.公司规定的上班时间是几点(10分)");
        choose(paper, 0, 1);
        choose(paper, 1, 0);
        Activity card = answerCard(paper, 2);
        type(card, R.id.edit_content, "互相配合，共同完成目标");
        click(card, R.id.text_commit);
        giveResult(card);
        click(paper, R.id.text_commit);
        waitUntil(paper::isFinishing);
        // Callers rely on the manager being logged in again afterwards.
        switchTo(BOSS, "李雷");
    }

    private static Activity answerCard(WorkTrainPaperDetailActivity paper, int question) {
        ListView list = paper.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Rows follow the order of the paper's questions, so 2 is the third question.
        clickRow(list, question);
        return next(paper);
    }

    /** Picks the option of the choice question on its answer card. */
    private static void choose(WorkTrainPaperDetailActivity paper, int question, int option) {
        Activity card = answerCard(paper, question);
        ListView options = card.findViewById(R.id.listview);
        waitUntil(() -> options.getAdapter() != null);
        // Options start at 0 for A, so choose(paper, 0, 1) picks B for the first question.
        clickRow(options, option);
        giveResult(card);
    }

    /** Fills and sends the add form: persons (or departments) picked by name, 2024-05-06 to 05-07. */
    static WorkTrainAddActivity addTraining(WorkTrainManagerActivity manager, String title, boolean departments, String... names) {
        // Waits for the add button to show; members never get it, so this helper only works for
        // the manager.
        waitUntil(() -> manager.findViewById(R.id.pic_add_kehu_work_title).getVisibility() == View.VISIBLE);
        click(manager, R.id.pic_add_kehu_work_title);
        WorkTrainAddActivity form = next(manager);
        type(form, R.id.edit_title_work_train_add, title);
        type(form, R.id.edit_teacher_work_train_add, "张老师");
        type(form, R.id.edit_address_work_train_add, "三楼会议室");
        // Months here are 1-based; pickDate converts them for the picker.
        pickDate(form, R.id.linear_star_time_work_targer_add, 2024, 5, 6);
        pickDate(form, R.id.linear_end_time_work_targer_add, 2024, 5, 7);
        // Department mode must be set before the picker opens, so the department picker is the one
        // used.
        if (departments) {
            click(form, R.id.text_group_targer);
        }
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        pick(picker, names);
        giveResult(picker);
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(form::isFinishing);
        // Lets the manager screen run its restart callbacks, so it reloads and lists the new
        // training.
        back(form, manager);
        return form;
    }

    /** Ticks by name in the contact picker or the department picker, in turn, then confirms. */
    static void pick(Activity picker, String... names) {
        // The picker's type decides which list and which row text view to read; the check box id
        // is the same in both pickers.
        boolean people = picker instanceof CantactLookActivity;
        AdapterView<?> list = picker.findViewById(people ? R.id.listview_farg : R.id.listview2);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView text = row.findViewById(people ? R.id.text_name_cantact_adpter : R.id.text_bumen_adapter);
                // Rows without that text view are skipped, and a name that matches several rows
                // ticks each of them.
                if (text != null && name.contentEquals(text.getText())) {
                    row.findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
                }
            }
        }
        // Confirming hands the ticked entries back to the form.
        click(picker, R.id.linear_sure_cantact_add_dalao);
    }

    static void pickDate(Activity form, int row, int year, int month, int day) {
        click(form, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose)).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void clickRow(ListView list, int position) {
        // Clicks with a freshly built row view and uses the position as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static AlertDialog longPress(ListView list, int position) {
        // Calls the listener directly with a null view, then returns the newest dialog so the
        // caller can confirm it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** What the system does when a screen closes: it is destroyed, and the screen under it starts again. */
    static void back(Activity closed, Activity under) {
        Instrumentation instrumentation = new Instrumentation();
        // Destroys the closed screen, then stops, restarts and starts the one under it, in the
        // order of a real return.
        instrumentation.callActivityOnDestroy(closed);
        instrumentation.callActivityOnStop(under);
        instrumentation.callActivityOnRestart(under);
        instrumentation.callActivityOnStart(under);
        idle();
    }

    static void idle() {
        // Runs every queued main-looper task, so posted work, dialogs and started screens are
        // complete before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
