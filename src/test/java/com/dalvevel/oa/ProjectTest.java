/*
 * Robolectric tests that drive the project screens the way a user does, then check the views and
 * the in-memory Store behind them. Each test first calls arrange, which logs in a manager with a
 * team and fills the boss and team fields that record and projectsInTwoDepartments read. Data is
 * seeded straight into the Store. The screens are reached through sup and projects, which tap
 * onward from the main screen. Results are checked on view text, on chart fields read by
 * reflection, or on the Store's tables.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkInfoActivity;
import com.dalvevel.oa.activity.WorkProjectAddActivity;
import com.dalvevel.oa.activity.WorkProjectManagerActivity;
import com.dalvevel.oa.activity.WorkSuperManagerActivity;
import com.dalvevel.oa.activity.WorkTargetManagerActivity;
import com.dalvevel.oa.activity.WorkTaskManagerActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

import oaserver.Store;

import static com.dalvevel.oa.ContractTest.rows;
import static com.dalvevel.oa.SalaryTest.pickDate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 111-113: the SUP dashboard, the project list with its search and group filter, add and edit a project. */
public class ProjectTest extends AppTestBase {

    /**
     * Set by arrange. These stay null in any test that skips it, and the seed helpers below read
     * them.
     */
    Store.User boss;
    Store.Team team;

    /** 李雷 manages 东方贸易 (logged in). */
    void arrange() {
        // Logs the manager in with a new team. firstTeamId then gives that team's id, so its
        // record can be fetched into team.
        boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        team = store.team(store.firstTeamId(boss.id));
    }

    /** The SUP dashboard as a user reaches it: the work tab of the main screen, tile SUP. */
    static WorkSuperManagerActivity sup(String teamName) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        // Waits until the team name shows, so the tile is tapped only after the work tab has
        // loaded its team. next then returns the screen that tap started.
        waitForText(main, teamName);
        click(main, R.id.text_super_body_my);
        return next(main);
    }

    /** A record of the table with the team's id and the fields given as key, value pairs. */
    static Map<String, Object> record(Store store, String table, String teamId, String... pairs) {
        // Pairs must alternate key and value: an odd count throws ArrayIndexOutOfBoundsException
        // on pairs[i + 1]. team_id goes in first, so a pair with that key overrides it. The map
        // the Store returns carries the id that later seeds read.
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", teamId);
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
        return store.add(table, fields);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, so a field
        // inherited from a superclass throws NoSuchFieldException. setAccessible lets the chart's
        // private fields be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theDashboardChartsTasksAndCompanyTargetsAndLeadsOn() throws Exception {
        arrange();
        YearMonth month = YearMonth.now();
        // Two tasks of type 1, one of them in state 1, and one task of type 3 in state 0.
        record(store, "task", team.id, "task_type", "1", "state", "0");
        record(store, "task", team.id, "task_type", "1", "state", "1");
        record(store, "task", team.id, "task_type", "3", "state", "0");
        // One company target dated in the current month, with t_month 10000 and month 6000.
        record(store, "target", team.id, "type", "3", "target_type", "1", "time", month + "-01 09:00",
                "t_month", "10000", "month", "6000");
        WorkSuperManagerActivity sup = sup("东方贸易");
        Object tasks = sup.findViewById(R.id.line_chat_one);
        // The chart fills in after its data loads, so the test waits for line1 to reach three
        // entries. The reflection call throws a checked exception, which the lambda must rethrow
        // unchecked.
        waitUntil(() -> {
            try {
                return ((int[]) field(tasks, "line1")).length == 3;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // line1 counts every task by type: two of type 1, none at index 1, one of type 3, giving
        // {2, 0, 1}. line2 is {1, 0, 1}, matching only the two state-0 tasks.
        assertArrayEquals(new int[]{2, 0, 1}, (int[]) field(tasks, "line1"));
        assertArrayEquals(new int[]{1, 0, 1}, (int[]) field(tasks, "line2"));
        assertArrayEquals(new String[]{"日任务", "周任务", "月任务"}, (String[]) field(tasks, "labels"));
        Object targets = sup.findViewById(R.id.line_chat_two);
        // Index 5 of the target chart is expected to be the current month, with t_month on line1
        // and month on line2.
        assertEquals(10000, ((int[]) field(targets, "line1"))[5]);
        assertEquals(6000, ((int[]) field(targets, "line2"))[5]);
        assertEquals(month.getMonthValue() + "月", ((String[]) field(targets, "labels"))[5]);

        int[] rows = {R.id.linear_kehu_manager_work_crm, R.id.linear_catact_work_crm, R.id.linear_data_look_work_crm};
        Class<?>[] screens = {WorkProjectManagerActivity.class, WorkTaskManagerActivity.class, WorkTargetManagerActivity.class};
        // Each tap starts one screen. getNextStartedActivity takes started intents off the queue
        // in order, so each pass checks the screen its own row opened.
        for (int i = 0; i < rows.length; i++) {
            click(sup, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(sup).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Two departments, each with a customer and its project. */
    void projectsInTwoDepartments() {
        // Two groups of the team, each with one customer owned by the manager and one project of
        // that customer. The group filter in the list test is expected to leave only the second
        // group's project.
        Store.Team sales = store.addGroup(team, "销售部");
        Store.Team market = store.addGroup(team, "市场部");
        Map<String, Object> star = record(store, "customer", team.id, "name", "星光科技", "uid", boss.id, "group_id", sales.id);
        Map<String, Object> far = record(store, "customer", team.id, "name", "远大集团", "uid", boss.id, "group_id", market.id);
        record(store, "project", team.id, "customer_id", (String) star.get("id"), "project_name", "星光官网",
                "project_sum", "50000", "progress", "洽谈", "close_rate", "60%", "check_in", "2024-06-01 09:00");
        record(store, "project", team.id, "customer_id", (String) far.get("id"), "project_name", "远大ERP",
                "project_sum", "90000", "progress", "立项", "close_rate", "30%", "check_in", "2024-07-01 09:00");
    }

    WorkProjectManagerActivity projects() {
        // Goes through the dashboard, so a test calling this must have run arrange for the team
        // name to appear.
        WorkSuperManagerActivity sup = sup("东方贸易");
        click(sup, R.id.linear_kehu_manager_work_crm);
        return next(sup);
    }

    @Test
    public void listProjectsSearchThemAndFilterByGroup() {
        arrange();
        projectsInTwoDepartments();
        WorkProjectManagerActivity list = projects();
        ListView rows = rows(list, 2);
        // The list text includes customer names as well as project names.
        assertTrue(shown(list).contains("远大集团"));

        click(list, R.id.linear_search);
        click(list, R.id.edit_all_search);
        // Searching with an empty box is refused with a toast.
        click(list, R.id.text_search_frag_work);
        assertEquals("请输入搜素内容", toast());
        // This text matches only the first group's customer and project, so one row remains.
        type(list, R.id.edit_all_search, "星光");
        click(list, R.id.text_search_frag_work);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(shown(list).contains("星光官网"));

        click(list, R.id.text_quxiao_frag_work);
        click(list, R.id.linear_shaixuan);
        click(list, R.id.text_zone);
        ListView groups = list.findViewById(R.id.listview_choose_group);
        // The group list loads on its own, so both groups must be in it before the tap. Position 1
        // is expected to be the second group, since only that group's project remains afterwards.
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        groups.performItemClick(null, 1, 1);
        waitForText(list, "远大ERP");
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void addAProjectForAPickedCustomer() {
        arrange();
        record(store, "customer", team.id, "name", "星光科技", "uid", boss.id);
        WorkProjectManagerActivity list = projects();
        // The only customer has no project yet, so the list shows its empty text. Unlike the
        // customers of projectsInTwoDepartments, this one has no group_id.
        waitUntil(() -> shown(list).contains("暂无项目"));
        click(list, R.id.pic_add_kehu_work_title);
        WorkProjectAddActivity form = next(list);
        type(form, R.id.edit_name3_cantact_add_kehu, "星光官网");
        click(form, R.id.linear_kehu_name_next);
        // The customer picker lists the one seeded customer. Tapping it and handing the result
        // back fills the customer on the form.
        Activity picker = next(form);
        rows(picker, 1).performItemClick(null, 0, 0);
        giveResult(picker);
        assertTrue(shown(form).contains("星光科技"));
        type(form, R.id.edit_phone3_cantact_add_kehu, "50000");
        // The start date picked here, 2024-06-01, is what the list later shows for the new
        // project.
        pickDate(form, R.id.linear_start_time_work_qing_jiag, 2024, 6, 1);
        type(form, R.id.edit_jieduan_cantact_add_kehu, "洽谈");
        type(form, R.id.edit_jilv_cantact_add_kehu, "60%");
        click(form, R.id.text_edit_cantact_add_kehu);
        // Saving finishes the form, and the test waits for that before going back to the list.
        waitUntil(form::isFinishing);

        // back on the list, the new project shows
        TrainingTest.back(form, list);
        rows(list, 1);
        assertTrue(shown(list).contains("星光官网"));
        assertTrue(shown(list).contains("2024-06-01"));
    }

    @Test
    public void editAProjectFromItsCustomer() {
        arrange();
        projectsInTwoDepartments();
        WorkProjectManagerActivity list = projects();
        // Position 1 is expected to be the first customer's project row, since the customer screen
        // it opens lists that one project. Tapping a project row opens its customer.
        rows(list, 2).performItemClick(null, 1, 1);
        WorkInfoActivity info = next(list);
        ((TabLayout) info.findViewById(R.id.tablayout_info)).getTabAt(2).select();
        // Tab 2 holds the customer's projects. Its list view may not exist right after the tab is
        // selected, so the test first waits for the view, then for its one row.
        waitUntil(() -> info.findViewById(R.id.listView) != null);
        ListView projects = info.findViewById(R.id.listView);
        waitUntil(() -> projects.getAdapter() != null && projects.getAdapter().getCount() == 1);
        projects.performItemClick(null, 0, 0);
        WorkProjectAddActivity form = next(info);
        // Opened from an existing project, the form is in edit mode and filled with that project's
        // values.
        assertTrue(shown(form).contains("编辑项目"));
        assertTrue(shown(form).contains("星光官网"));
        type(form, R.id.edit_jieduan_cantact_add_kehu, "签约");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        // Saving changes the first stored project in place: its progress becomes 签约. The table
        // still holds two projects, so the save added none.
        assertEquals("签约", store.list("project").get(0).get("progress"));
        assertEquals(2, store.list("project").size());
    }

    @Test
    public void aProjectNeedsANameAndACustomer() {
        arrange();
        WorkProjectAddActivity form = open(WorkProjectAddActivity.class);
        // The name is checked before the customer. With both empty only the name toast appears,
        // and after a name is typed the customer toast follows. Neither attempt stores a project.
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请输入项目名称"));
        type(form, R.id.edit_name3_cantact_add_kehu, "星光官网");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择客户"));
        assertTrue(store.list("project").isEmpty());
    }
}
