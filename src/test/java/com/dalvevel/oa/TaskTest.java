/*
 * Tests assigning, listing, viewing and completing tasks for one company built in the Store by
 * company(), with a manager and two members. Most tasks are made without the form through
 * assign(), which calls the app's own request helper and waits until the store's task list grows.
 * switchTo() then changes who is logged in, so each side of a task can be checked. taskList() and
 * openTask() reach lists and details the way a user would, and row() and shownIn() find list rows
 * by the text they show.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkCrmAddTaskActivity;
import com.dalvevel.oa.activity.WorkTaskManagerActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 62-64: assign a day, week or month task, the task lists, a task's detail, remark and completion. */
public class TaskTest extends AppTestBase {

    /**
     * Set by company(), which every test calls first; li is the manager, han and wang the members.
     */
    private Store.User li;
    private Store.User han;
    private Store.User wang;
    private Store.Team team;

    /** 东方贸易: 李雷 (manager), 韩梅梅 and 王芳; 李雷 logged in. */
    private void company() {
        li = store.register("李雷", "13800000001", "123456");
        han = store.register("韩梅梅", "13800000002", "123456");
        wang = store.register("王芳", "13800000003", "123456");
        // The company is created with li as the manager; both members then join it, each added by
        // li.
        team = store.createTeam("东方贸易", "1-20", li);
        store.join(team, han.id, "韩梅梅", li.id);
        store.join(team, wang.id, "王芳", li.id);
        login("13800000001", "李雷");
    }

    /** Logs in as another user: the login helper waits for a token, so the old one goes first. */
    private void switchTo(Store.User user) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(user.mobile, user.nickname);
    }

    /** The logged-in user gives 韩梅梅 a day task through the app's own request helper. */
    private Map<String, Object> assign(String title) throws Exception {
        return assign(title, han);
    }

    private Map<String, Object> assign(String title, Store.User getter) throws Exception {
        // The count taken before the request lets the wait and the lookup find the new task at
        // index before; with two tasks stored, the new one is read from index 2.
        int before = store.list("task").size();
        // The getter is passed as a one-entry name-to-id JSON object, and the content is the title
        // with a prefix, which job64 reads back on the detail screen.
        UrlRequestUtils.setWorkCrmAddTask(RuntimeEnvironment.getApplication(), title, "内容：" + title, "2030-01-01 18:00",
                new JSONObject().put(getter.nickname, getter.id), new JSONObject(), 1, 1, "2030-01-01 09:00", null);
        // The wait is on the store and not on a screen, since no screen is open while the request
        // runs.
        waitUntil(() -> store.list("task").size() > before);
        return store.list("task").get(before);
    }

    /** Opens a task list from the task menu (mine, copied to me, my staff's) on the tab (0 pending, 1 done). */
    private Activity taskList(int entry, int tab) {
        WorkTaskManagerActivity menu = open(WorkTaskManagerActivity.class);
        click(menu, entry);
        Activity list = next(menu);
        // A list with no adapter yet is taken as not loaded; the same wait follows a tab switch.
        waitUntil(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
        // Any tab value other than 1 stays on the first, pending tab.
        if (tab == 1) {
            ((TabLayout) list.findViewById(R.id.tablayout_workclien)).getTabAt(1).select();
            waitUntil(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
        }
        return list;
    }

    private static int count(Activity activity, int id) {
        // Throws NullPointerException while the list has no adapter.
        return ((ListView) activity.findViewById(id)).getAdapter().getCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a list on screen that shows the text. */
    private static View row(Activity activity, int listId, String text) {
        // Waits for the text anywhere on screen, then scans only the list's current child views,
        // so a row with no child view is not found and gives AssertionError.
        waitForText(activity, text);
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Uses contains, so text that is part of a longer label also matches, and the first
            // such row is the one returned.
            if (shownIn(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Joins the text of every TextView under the view, depth first and one per line; a view that
     * is neither a TextView nor a ViewGroup gives an empty string.
     */
    private static String shownIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shownIn(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return out.toString();
    }

    /** Takes the date dialog's proposal (today, now) as the end time. */
    private static void pickEndTime(Activity form) {
        // The click opens a date dialog, and the latest dialog is cast to AlertDialog so its
        // positive button can accept the proposed date.
        click(form, R.id.linear_end_time_work_qing_jiag);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The end-time field stays empty until the pick lands, so non-empty text marks it done.
        waitUntil(() -> !text(form, R.id.text_end_time_work_qing_jiag).isEmpty());
    }

    private static WorkCrmAddTaskActivity openTask(Activity list, int position) {
        ListView listView = list.findViewById(R.id.listview);
        // Passes the child at the position as the view, and the position as both position and id;
        // the child index matches the position only while row 0 is the first one shown.
        listView.performItemClick(listView.getChildAt(position), position, position);
        return next(list);
    }

    @Test
    public void job62AssignAWeekTaskToAPersonWhoGetsANotice() {
        company();
        Activity superManager = CrmTest.fromWorkTab(R.id.text_super_body_my);
        click(superManager, R.id.linear_catact_work_crm);
        WorkTaskManagerActivity menu = next(superManager);
        click(menu, R.id.text_week);
        WorkCrmAddTaskActivity form = next(menu);
        // The week entry on the task menu opens the shared task form with the week-task title.
        assertEquals("分配周任务", text(form, R.id.text_title_work));
        type(form, R.id.edit_name1_cantact_add_kehu, "拜访客户");
        type(form, R.id.edit_beizhu_context_cantact_add_kehu, "本周拜访三家");
        pickEndTime(form);
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        // Ticks the member's check box in the picker, then confirms; once the pick is handed back,
        // the form's copy list must show that member.
        row(picker, R.id.listview_farg, "韩梅梅").findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
        click(picker, R.id.linear_sure_cantact_add_dalao);
        giveResult(picker);
        row(form, R.id.listview_chaosong_work_qing_jiag, "韩梅梅");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        assertEquals("发布成功", toast());

        // The notice is checked as the assignee, so the login changes before the main screen
        // opens.
        switchTo(han);
        MainActivity main = open(MainActivity.class);
        waitForText(main, "李雷给你分配了任务「拜访客户」");
    }

    @Test
    public void job63TaskListsMineCopiedToMeAndMyStaffsPendingOrDone() throws Exception {
        company();
        // Both tasks go to the same assignee from two senders, the manager and the other member,
        // so "mine" and "my staff's" each hold exactly one.
        Map<String, Object> visit = assign("拜访客户");
        switchTo(wang);
        assign("整理报表");
        switchTo(li);
        Activity mine = taskList(R.id.text_my_faqi_sp_work_parent, 0);
        assertEquals("我发起的", text(mine, R.id.text_title_work));
        waitForText(mine, "拜访客户");
        assertEquals(1, count(mine, R.id.listview));
        Activity staff = taskList(R.id.text_my_sp_work_parent, 0);
        waitForText(staff, "发起人：王芳");
        assertEquals(1, count(staff, R.id.listview));

        switchTo(han);
        Activity copied = taskList(R.id.text_my_chaosong_sp_work_parent, 0);
        // The assignee has both tasks copied, so the list must reach 2 rows, and none is done yet.
        waitUntil(() -> count(copied, R.id.listview) == 2);
        Activity done = taskList(R.id.text_my_chaosong_sp_work_parent, 1);
        waitUntil(() -> count(done, R.id.listview) == 0);

        // Marks the task done by setting state 1 on the map assign() returned, without a request
        // through the app.
        visit.put("state", "1");
        // A new list screen is opened instead of refreshing the done list from before.
        Activity doneNow = taskList(R.id.text_my_chaosong_sp_work_parent, 1);
        waitForText(doneNow, "拜访客户");
        assertEquals(1, count(doneNow, R.id.listview));

        // a department's leader sees what its members send, and nothing else
        Store.Team sales = store.addGroup(team, "销售部");
        // The department holds only the first member and is led by the second, set on the returned
        // object.
        store.join(sales, han.id, "韩梅梅", li.id);
        sales.leaderUid = wang.id;
        // Sent while the first member is still logged in, so the sender is the department's member
        // and the getter is its leader.
        assign("周报", wang);
        switchTo(wang);
        Activity led = taskList(R.id.text_my_sp_work_parent, 0);
        waitForText(led, "周报");
        assertEquals(1, count(led, R.id.listview));
    }

    @Test
    public void job64ViewATaskRemarkOnItAndTheSenderMarksItDone() throws Exception {
        company();
        assign("拜访客户");
        switchTo(han);
        // At this point the assignee's copied list holds one task, so index 0 is the one just
        // assigned.
        WorkCrmAddTaskActivity task = openTask(taskList(R.id.text_my_chaosong_sp_work_parent, 0), 0);
        waitForText(task, "日任务详情");
        assertEquals("内容：拜访客户", text(task, R.id.edit_beizhu_context_cantact_add_kehu));
        assertEquals("2030-01-01 18:00", text(task, R.id.text_end_time_work_qing_jiag));
        click(task, R.id.relative_talk_crm_add_task);
        type(task, R.id.edit_name_cantact_zhuzhi, "已约好周三");
        click(task, R.id.text_sure_cantact_zhuzhi);
        waitForText(task, "已约好周三");
        // The assignee's pass button is refused with a toast, and the sender has to confirm
        // completion.
        click(task, R.id.relative_pass_crm_add_task);
        assertEquals("任务是否完成需要发起人确认", toast());

        switchTo(li);
        WorkCrmAddTaskActivity mine = openTask(taskList(R.id.text_my_faqi_sp_work_parent, 0), 0);
        waitForText(mine, "已约好周三");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.relative_pass_crm_add_task).getVisibility());
        click(mine, R.id.relative_pass_crm_add_task);
        // The pass button hides once the completion is accepted, and only then is the done status
        // checked.
        waitUntil(() -> mine.findViewById(R.id.relative_pass_crm_add_task).getVisibility() == View.GONE);
        assertTrue(shown(mine).contains("已完成"));
    }

    @Test
    public void taskFormRefusalsAndADepartmentTaskReachesItsMembers() {
        company();
        WorkCrmAddTaskActivity form = open(WorkCrmAddTaskActivity.class);
        // Each click checks one field in order, name, end time, then executor, and the toast names
        // the first one missing.
        click(form, R.id.text_edit_cantact_add_kehu);
        assertEquals("请输入任务名称", toast());
        type(form, R.id.edit_name1_cantact_add_kehu, "月度总结");
        type(form, R.id.edit_beizhu_context_cantact_add_kehu, "各部门提交总结");
        click(form, R.id.text_edit_cantact_add_kehu);
        assertEquals("请选择截止时间", toast());
        pickEndTime(form);
        click(form, R.id.text_edit_cantact_add_kehu);
        assertEquals("请填选择执行人", toast());

        Store.Team sales = store.addGroup(team, "销售部");
        store.join(sales, han.id, "韩梅梅", li.id);
        store.join(sales, wang.id, "王芳", li.id);
        // text_group_targer switches the executor pick to departments, so the department is ticked
        // from listview2 in the picker.
        click(form, R.id.text_group_targer);
        click(form, R.id.relative_chaosong_work_qing_jiag);
        Activity picker = next(form);
        row(picker, R.id.listview2, "销售部").findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
        click(picker, R.id.linear_sure_cantact_add_dalao);
        giveResult(picker);
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        // Two store notices of type 5 match the department's two members.
        assertEquals(2, store.list("notice", Map.of("type", "5")).size());

        switchTo(wang);
        WorkCrmAddTaskActivity task = openTask(taskList(R.id.text_my_chaosong_sp_work_parent, 0), 0);
        waitForText(task, "各部门提交总结");
        click(task, R.id.relative_talk_crm_add_task);
        // Confirming a remark with nothing typed is refused with a toast, and the detail screen
        // stays open.
        click(task, R.id.text_sure_cantact_zhuzhi);
        waitUntil(() -> toast().equals("请输入备注内容"));
        assertFalse(task.isFinishing());
    }
}
