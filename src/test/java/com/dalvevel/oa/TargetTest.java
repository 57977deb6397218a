/*
 * Exercises the sales-target screens against a Store the tests fill directly. Targets are put into
 * the store with target(), and the list is reached through the workbench screens by
 * salesTargets(). The tests then check what each level's tab lists, that a new target and its
 * weekly goals are saved, that opening a target shows its progress and lets it be updated, and
 * which missing fields the form refuses. Every test calls arrange() first, because target() and
 * the checks read the boss and team fields it sets.
 */
package com.dalvevel.oa;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.dalvevel.oa.activity.WorkSuperManagerActivity;
import com.dalvevel.oa.activity.WorkTargerAddActivity;
import com.dalvevel.oa.activity.WorkTargerListActivity;
import com.dalvevel.oa.activity.WorkTargetManagerActivity;

import org.junit.Test;

import java.util.Map;

import oaserver.Store;

import static com.dalvevel.oa.ContractTest.rows;
import static com.dalvevel.oa.ProjectTest.record;
import static com.dalvevel.oa.SalaryTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 114-115: the personal, department and company target lists; set, view and update a target. */
public class TargetTest extends AppTestBase {

    /**
     * Both fields are null until arrange() runs; the team is the first team the store lists for
     * the boss.
     */
    Store.User boss;
    Store.Team team;

    /** 李雷 manages 东方贸易 (logged in). */
    void arrange() {
        boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        team = store.team(store.firstTeamId(boss.id));
    }

    /** A sales target of the level (type) for May 2024: goal 10000, 5000 reached. */
    Map<String, Object> target(String type, String title, String uid, String... more) {
        // Every target gets the same time, target_type 1, a monthly goal of 10000 and 5000
        // reached, so a list row reads 50%; callers change or add fields through more.
        Map<String, Object> target = record(store, "target", team.id, "type", type, "target_type", "1", "title", title,
                "uid", uid, "time", "2024-05-01 09:00", "t_month", "10000", "month", "5000");
        // more holds key, value pairs, so a later pair can overwrite a default such as
        // target_type; an odd length makes more[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) {
            target.put(more[i], more[i + 1]);
        }
        // Copies the record's id into target_id as well.
        target.put("target_id", target.get("id"));
        return target;
    }

    /** The sales targets (业绩), as a user reaches them: SUP, 目标管理, 业绩目标. */
    WorkTargerListActivity salesTargets() {
        WorkSuperManagerActivity sup = ProjectTest.sup("东方贸易");
        click(sup, R.id.linear_data_look_work_crm);
        WorkTargetManagerActivity manager = next(sup);
        // text_my_sp_work_parent on the target menu is the entry this helper takes to reach the
        // sales targets.
        click(manager, R.id.text_my_sp_work_parent);
        return next(manager);
    }

    @Test
    public void eachTabListsItsLevelOfTargets() {
        arrange();
        Store.User wang = store.register("王芳", "13800000002", "123456");
        Store.Team sales = store.addGroup(team, "销售部");
        target("1", "李雷五月业绩", boss.id);
        target("1", "王芳五月业绩", wang.id);
        // The five targets each differ from the first in one field: the user, the target_type, or
        // the level (2 with a department, 3 for the company).
        target("1", "李雷五月客户", boss.id, "target_type", "2");
        target("2", "销售部五月业绩", boss.id, "group_id", sales.id);
        target("3", "公司五月业绩", boss.id);
        WorkTargerListActivity list = salesTargets();
        rows(list, 1);
        assertTrue(shown(list).contains("李雷五月业绩"));
        // From the defaults: goal 10000, reached 5000, and 5000 / 10000 gives the 50% checked
        // next.
        assertTrue(shown(list).contains("月目标：10000，已完成：5000"));
        assertTrue(shown(list).contains("50%"));
        TabLayout tabs = list.findViewById(R.id.tablayout_workclien);
        tabs.getTabAt(1).select();
        waitForText(list, "销售部五月业绩");
        tabs.getTabAt(2).select();
        // The company tab must show its target and no longer the department's, so rows left over
        // from the previous tab would fail the wait.
        waitUntil(() -> shown(list).contains("公司五月业绩") && !shown(list).contains("销售部五月业绩"));
    }

    @Test
    public void setAPersonalTargetWithItsWeeklyGoals() {
        arrange();
        WorkTargerListActivity list = salesTargets();
        // With no target stored, the list first shows its empty text.
        waitForText(list, "暂无目标");
        click(list, R.id.pic_add_kehu_work_title);
        WorkTargerAddActivity form = next(list);
        assertTrue(shown(form).contains("业绩目标"));
        type(form, R.id.edit_title_work_targer_add, "李雷五月业绩");
        // pickDate sets May 2024 as the target's month, the same month the target() helper uses.
        pickDate(form, R.id.linear_time_work_targer_add, 2024, 5, 1);
        type(form, R.id.edit_month1_work_targer_add, "10000");
        type(form, R.id.edit_week1_work_targer_add, "2500");
        type(form, R.id.edit_month2_work_targer_add, "2000");
        type(form, R.id.edit_week_a_work_targer_add, "2000");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(form::isFinishing);

        // Reopens the list with the first list's own intent, so the same query runs again after
        // the form has finished.
        WorkTargerListActivity again = open(WorkTargerListActivity.class, list.getIntent());
        rows(again, 1);
        // The shown reached value, 2000, is what was typed into edit_month2, beside the monthly
        // goal of 10000.
        assertTrue(shown(again).contains("月目标：10000，已完成：2000"));
        // The weekly goal typed into edit_week1 is stored as t_week1 on the one saved target.
        assertEquals("2500", store.list("target").get(0).get("t_week1"));
    }

    @Test
    public void viewATargetsProgressThenUpdateIt() {
        arrange();
        // The weekly goal of 2500 with 2000 reached gives 80%, beside the monthly 5000 of 10000 at
        // 50%.
        Map<String, Object> target = target("1", "李雷五月业绩", boss.id, "t_week1", "2500", "week1", "2000");
        WorkTargerListActivity list = salesTargets();
        rows(list, 1).performItemClick(null, 0, 0);
        WorkTargerAddActivity form = next(list);
        waitForText(form, "5000,完成率：50%");
        assertTrue(shown(form).contains("2000,完成率：80%"));
        // Opened from a row, the form shows no commit button; clicking the title bar's add icon
        // below is what lets it be edited and committed.
        assertEquals(View.GONE, form.findViewById(R.id.text_commit_work_targer_add).getVisibility());

        click(form, R.id.pic_add_kehu_work_title);
        type(form, R.id.edit_month2_work_targer_add, "8000");
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(form::isFinishing);
        // The map target() returned shows the new monthly value, and week1 keeps its 2000 because
        // only the monthly field was typed again.
        assertEquals("8000", target.get("month"));
        assertEquals("2000", target.get("week1"));
    }

    @Test
    public void aTargetNeedsAMonthATitleAndADepartmentForADepartmentTarget() {
        arrange();
        WorkTargerAddActivity form = open(WorkTargerAddActivity.class);
        // Each commit names one missing field at a time, in the order month, title, then
        // department.
        click(form, R.id.text_commit_work_targer_add);
        assertEquals("请选择月份时间", toast());
        pickDate(form, R.id.linear_time_work_targer_add, 2024, 5, 1);
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请输入目标标题"));
        type(form, R.id.edit_title_work_targer_add, "销售部五月业绩");
        // text_group_targer turns the form into a department target, which then needs a department
        // before it will save.
        click(form, R.id.text_group_targer);
        click(form, R.id.text_commit_work_targer_add);
        waitUntil(() -> toast().equals("请选择部门"));
        // None of the three refused commits put a target in the store.
        assertTrue(store.list("target").isEmpty());
    }
}
