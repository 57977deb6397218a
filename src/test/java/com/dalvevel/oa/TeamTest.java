/*
 * Tests company creation, the team screen, the organisation of departments and members, the member
 * and department pickers, and the workbench's team switch, against a Store filled by company().
 * Screens a test must come back to are kept as Robolectric ActivityControllers by nextScreen,
 * teamScreen and orgScreen, so a child screen can finish and the parent be brought back through
 * ContactTest.comeBack. row, tapRow and tick find list rows by a TextView whose whole text equals
 * the wanted text. relogin changes the logged-in user to check what only the manager may do.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.CantactAddActivity;
import com.dalvevel.oa.activity.CantactAddChiTeamActivity;
import com.dalvevel.oa.activity.CantactAddDalaoActivity;
import com.dalvevel.oa.activity.CantactEditGroupActivity;
import com.dalvevel.oa.activity.CantactLookActivity;
import com.dalvevel.oa.activity.CantactPersonInforActivity;
import com.dalvevel.oa.activity.CantactRenBianJiActivity;
import com.dalvevel.oa.activity.CantactTeamActivity;
import com.dalvevel.oa.activity.CantactTeamMaActivity;
import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkCreateTeamActivity;
import com.dalvevel.oa.activity.WorkRsBuMenActivity;
import com.dalvevel.oa.activity.WorkRsQinJiaActivity;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 to 36: companies, teams, departments and members, the two pickers, the workbench. */
public class TeamTest extends AppTestBase {

    /**
     * Set by company(): boss manages the company, li leads its sales department, and wang is a
     * member in no department.
     */
    private Store.User boss, li, wang;
    private Store.Team team, sales;

    /**
     * 张总 (logged in) manages 东方贸易: 小李 leads its 销售部, 小王 is in no department; Amy is
     * only in 张总's address book.
     */
    private void company() {
        boss = loginWithTeam("13600000001", "张总", "东方贸易");
        // The boss's first team in the store is taken as the company.
        team = store.teamsOf(boss.id).get(0);
        li = store.register("小李", "13600000002", "123456");
        wang = store.register("小王", "13600000003", "123456");
        sales = store.addGroup(team, "销售部");
        // Leadership is set directly on the department object the store returned.
        sales.leaderUid = li.id;
        store.join(sales, li.id, "小李", boss.id);
        store.join(team, wang.id, "小王", boss.id);
        // This contact is only in the boss's address book, outside the team, so it is the one the
        // pickers offer to add.
        store.addContact(boss.id, "Amy", "13600000004");
    }

    /** A screen started with startActivity, opened so that the user can come back to it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> nextScreen(Activity from) {
        // Takes the next intent the activity started that no call has taken yet; if there is none,
        // intent.getComponent() throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Loads the class named in the intent's component and builds it with that intent
            // through setup; the controller is returned so the test can drive the screen's
            // lifecycle later.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is wrapped as unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The list row that shows the text, once the list shows it. */
    static View row(Activity screen, int listId, String text) {
        AdapterView<?> list = screen.findViewById(listId);
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        View[] found = new View[1];
        waitUntil(() -> {
            // Each pass scans the current child views and stops at the first match, so with
            // duplicate texts the topmost shown row wins; rows without a child view are never
            // checked.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                found[0] = holds(list.getChildAt(i), text) ? list.getChildAt(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean holds(View view, String text) {
        // The match is on the whole text, so a TextView showing the text with more around it does
        // not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Searches child views depth first, so a match anywhere inside a row's layout counts for
        // the row.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void tapRow(Activity screen, int listId, String text) {
        AdapterView<?> list = screen.findViewById(listId);
        View row = row(screen, listId, text);
        // getPositionForView turns the row view into its adapter position, so the click carries
        // the right position and item id even when the list is scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        waitUntil(() -> true);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Another user logs in on this phone. */
    private void relogin(String mobile, String nickname) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(mobile, nickname);
    }

    /** Ticks the row's check box in a picker. */
    static void tick(Activity picker, int listId, String text) {
        // The check box is looked up inside the matched row, so the tick lands on the person or
        // department that row shows.
        row(picker, listId, text).findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
    }

    /** 管理团队 of the team, as the contacts tab's team row opens it. */
    private ActivityController<CantactTeamActivity> teamScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CantactTeamActivity.class);
        // The screen is given the team id and isTeamManager 1 as extras, whoever is logged in.
        ActivityController<CantactTeamActivity> screen = Robolectric.buildActivity(CantactTeamActivity.class,
                intent.putExtra("teamId", team.id).putExtra("isTeamManager", 1)).setup();
        // Waiting for the department name means the team's data has loaded before a test reads or
        // clicks it.
        waitForText(screen.get(), "销售部");
        return screen;
    }

    /** 管理部门和成员, from 管理 in 管理团队. */
    private ActivityController<CantactTeamMaActivity> orgScreen() {
        CantactTeamActivity teamScreen = teamScreen().get();
        click(teamScreen, R.id.relative_manage_cantact_zhuzhi);
        // Built through nextScreen rather than next, so the organisation screen can be brought
        // back after a child screen finishes.
        ActivityController<CantactTeamMaActivity> org = nextScreen(teamScreen);
        waitForText(org.get(), "张总");
        return org;
    }

    @Test
    public void creatingACompanyWithTwoPeopleFromThePhoneBook() {
        // Two phone-book entries, the least a company needs, as the next test's refusal shows.
        ContactTest.PhoneBook.fill(new String[]{"Amy", "13600000004"}, new String[]{"Bob", "13600000005"});
        login("13600000001", "张总");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_gouwuche);
        // The contacts tab counts zero before any company exists.
        waitForText(main.get(), "通讯录(0)");
        click(main.get(), R.id.linear_create_team_frag_cantact);
        WorkCreateTeamActivity form = next(main.get());
        click(form, R.id.linear_create_team_next);
        Activity size = next(form);
        // The size chosen here shows as 11-20 on the form, as checked below.
        click(size, R.id.relative_one2_createteam_num);
        giveResult(size);
        click(form, R.id.relative_add_team);
        CantactAddActivity book = next(form);
        tapRow(book, R.id.listview_cantact_add, "Amy");
        tapRow(book, R.id.listview_cantact_add, "Bob");
        click(book, R.id.pic_back_cantact_title);
        giveResult(book);
        type(form, R.id.edit_team_name_work_create_team, "西部科技");
        assertEquals("11-20", text(form, R.id.text_people_number_create_team_next));
        assertEquals(2, ((ListView) form.findViewById(R.id.listview)).getAdapter().getCount());
        click(form, R.id.text_create_work_create_team);
        waitUntil(form::isFinishing);

        // The main screen was kept as a controller, so it can come back here and must show the
        // count of two and the new company.
        ContactTest.comeBack(main);
        waitForText(main.get(), "通讯录(2)");
        assertTrue(shown(main.get()).contains("西部科技"));
        // The size reaches the store: the second picked person's first team has scale 11-20.
        assertEquals("11-20", store.teamsOf(store.userByMobile("13600000005").id).get(0).scale);
    }

    @Test
    public void aCompanyNeedsANameASizeAndTwoPeople() {
        ContactTest.PhoneBook.fill(new String[]{"Amy", "13600000004"});
        login("13600000001", "张总");
        WorkCreateTeamActivity form = open(WorkCreateTeamActivity.class);
        // Each create click checks one requirement in order: name, then size, then at least two
        // people, and a single person picked is still refused.
        click(form, R.id.text_create_work_create_team);
        assertEquals("请输入团队名称", toast());
        type(form, R.id.edit_team_name_work_create_team, "西部科技");
        click(form, R.id.text_create_work_create_team);
        assertEquals("请选择人员规模", toast());
        click(form, R.id.linear_create_team_next);
        Activity size = next(form);
        click(size, R.id.relative_one9_createteam_num);
        giveResult(size);
        click(form, R.id.relative_add_team);
        CantactAddActivity book = next(form);
        tapRow(book, R.id.listview_cantact_add, "Amy");
        click(book, R.id.pic_back_cantact_title);
        giveResult(book);
        click(form, R.id.text_create_work_create_team);
        assertEquals("至少选择2人才可以创建团队", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theTeamScreenShowsTheTeamAndItsManagerRenamesIt() {
        company();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_gouwuche);
        tapRow(main.get(), R.id.list_head_frag, "东方贸易");
        CantactTeamActivity screen = next(main.get());
        waitForText(screen, "销售部");
        assertEquals("东方贸易", text(screen, R.id.text_team_name_cantact_team));
        // Three members: the boss, the sales leader and the member in no department; the
        // address-book-only contact is not one.
        assertEquals("3", text(screen, R.id.text_team_name2_cantact_team));
        click(screen, R.id.relative_update_name_cantact_zhuzhi);
        assertEquals("东方贸易", text(screen, R.id.edit_name_cantact_zhuzhi));
        type(screen, R.id.edit_name_cantact_zhuzhi, "东方集团");
        click(screen, R.id.text_sure_cantact_zhuzhi);
        // The rename panel hiding marks the save done, and only then are the title and, after
        // coming back, the main screen checked.
        waitUntil(() -> screen.findViewById(R.id.relative_rename_cantact_zhuzhi).getVisibility() == View.GONE);
        assertEquals("东方集团", text(screen, R.id.text_team_name_cantact_team));
        ContactTest.comeBack(main);
        waitForText(main.get(), "东方集团");
    }

    @Test
    public void onlyTheManagerManagesOrRenamesTheTeamAndANameIsNeeded() {
        company();
        CantactTeamActivity screen = teamScreen().get();
        click(screen, R.id.relative_update_name_cantact_zhuzhi);
        // A single space is refused like an empty name.
        type(screen, R.id.edit_name_cantact_zhuzhi, " ");
        click(screen, R.id.text_sure_cantact_zhuzhi);
        assertEquals("请输入团队名称", toast());

        // teamScreen still passes isTeamManager 1, so the refusals below follow from who is logged
        // in rather than from that extra.
        relogin("13600000003", "小王");
        CantactTeamActivity asMember = teamScreen().get();
        click(asMember, R.id.relative_manage_cantact_zhuzhi);
        assertEquals("只有管理员才有操作权限哦！", toast());
        // No screen is started after the refusal.
        assertEquals(null, started(asMember));
        click(asMember, R.id.relative_update_name_cantact_zhuzhi);
        assertEquals(View.GONE, asMember.findViewById(R.id.relative_rename_cantact_zhuzhi).getVisibility());
    }

    @Test
    public void theOrganisationShowsDepartmentsAndMembersAndAMemberOpensTheEditor() {
        company();
        CantactTeamMaActivity org = orgScreen().get();
        // The root level lists the boss with the manager label, then the member in no department,
        // one text per line.
        assertTrue(shown(org).contains("张总\n管理员\n小王\n"));
        // Tapping a department opens it in place, showing the path and its leader with the leader
        // label.
        tapRow(org, R.id.listview2, "销售部");
        waitForText(org, "小李");
        assertTrue(shown(org).contains("东方贸易\n销售部\n小李\n负责人\n"));
        tapRow(org, R.id.listview1, "小李");
        // The editor is checked only through its intent: the leader's uid, the team id and
        // manager_level 1 with the boss logged in.
        Intent editor = shadowOf(org).getNextStartedActivity();
        assertEquals(CantactRenBianJiActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(li.id, editor.getStringExtra("uid"));
        assertEquals(team.id, editor.getStringExtra("team_id"));
        assertEquals(1, editor.getIntExtra("manager_level", 0));
    }

    @Test
    public void aDepartmentRowOpensTheOrganisationToBrowseOnly() {
        company();
        CantactTeamActivity screen = teamScreen().get();
        // Reached from a department row, the organisation is for browsing only: the root link
        // stays hidden and a member opens the person screen with its delete row hidden.
        tapRow(screen, R.id.listview, "销售部");
        CantactTeamMaActivity org = next(screen);
        waitForText(org, "小李");
        assertTrue(shown(org).contains("组织架构"));
        assertEquals(View.GONE, org.findViewById(R.id.linear_null_root).getVisibility());
        tapRow(org, R.id.listview1, "小李");
        CantactPersonInforActivity person = next(org);
        assertTrue(shown(person).contains("13600000002"));
        assertEquals(View.GONE, person.findViewById(R.id.relative_delete_cantact_person_infor).getVisibility());
    }

    @Test
    public void theWorkbenchShowsMyTeamAndSwitchesToAnother() {
        company();
        // A second company for the same boss gives the workbench's team list something to switch
        // to.
        Store.Team west = store.createTeam("西部科技", "1-10", boss);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        waitForText(main, "东方贸易");
        ListView teams = main.findViewById(R.id.listview_team);
        // The team list stays hidden until the drop-down header is clicked, and it hides again
        // after a pick.
        assertEquals(View.GONE, teams.getVisibility());
        click(main, R.id.lienar_xiala_work);
        assertEquals(View.VISIBLE, teams.getVisibility());
        tapRow(main, R.id.listview_team, "西部科技");
        waitUntil(() -> text(main, R.id.text_title_work).equals("西部科技"));
        // The pick is saved in CacheUtils under WORKTEAMID as the second company's id.
        assertEquals(west.id, CacheUtils.getString(main, "WORKTEAMID", null));
        assertEquals(View.GONE, teams.getVisibility());
    }

    @Test
    public void theWorkbenchOffersSomeoneInNoTeamToCreateOne() {
        // A user with no team, for whom the workbench shows its empty state.
        login("13600000009", "新人");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        waitForText(main, "未创建团队");
        // A workbench entry first shows the create-team panel without starting a screen; only the
        // panel's button starts the form and hides the panel.
        click(main, R.id.yy1_order_body_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_team_frag_work).getVisibility());
        assertEquals(null, started(main));
        click(main, R.id.text_creat_team_frag_work);
        assertEquals(WorkCreateTeamActivity.class.getName(), started(main));
        assertEquals(View.GONE, main.findViewById(R.id.relative_team_frag_work).getVisibility());
    }

    @Test
    public void addingASubDepartmentWithItsLeader() {
        company();
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        click(org.get(), R.id.linear_add_chider_bumen_cantact_team);
        CantactAddChiTeamActivity form = next(org.get());
        click(form, R.id.relative_next_cantact_add_chi_team);
        Activity leader = next(form);
        // The leader picker offers the address-book contact, who is in no department yet.
        waitForText(leader, "Amy");
        assertTrue(shown(leader).contains("添加负责人"));
        tick(leader, R.id.listview_farg, "Amy");
        click(leader, R.id.linear_sure_cantact_add_dalao);
        giveResult(leader);
        assertEquals("Amy", text(form, R.id.text_fuze_cantact_add_chi_team));
        type(form, R.id.edit_bumen_name_cantact_add_chi_team, "市场部");
        click(form, R.id.relative_commit_cantact_add_chi_team);
        waitUntil(form::isFinishing);
        // Back on the kept organisation screen, the new department opens with its leader labelled.
        ContactTest.comeBack(org);
        tapRow(org.get(), R.id.listview2, "市场部");
        waitForText(org.get(), "Amy");
        assertTrue(shown(org.get()).contains("Amy\n负责人\n"));
    }

    @Test
    public void addingStaffPickedOrTyped() {
        company();
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        click(org.get(), R.id.linear_add_yuangong_cantact_team);
        ActivityController<CantactAddDalaoActivity> staff = nextScreen(org.get());
        waitForText(staff.get(), "Amy");
        tick(staff.get(), R.id.listview_farg, "Amy");
        click(staff.get(), R.id.linear_sure_cantact_add_dalao);
        // Ticking and confirming adds the contact to the team at once, and the toast marks it.
        waitUntil(() -> toast().equals("添加成功"));

        click(staff.get(), R.id.linear_add_cantact_add_dalao);
        CantactAddActivity typed = next(staff.get());
        assertTrue(shown(typed).contains("添加员工"));
        // The typed-entry panel takes a name and a phone for someone on no list.
        click(typed, R.id.linear_write_cantact_add);
        type(typed, R.id.edit_name_one_cantact_add, "Bob");
        type(typed, R.id.edit_phone_one_cantact_add, "13600000005");
        click(typed, R.id.text_sure_one_cantact_add);
        // Five members: the boss, the two added by company(), the contact ticked above and the
        // typed person.
        waitUntil(() -> store.memberUids(team.id).size() == 5);
        ContactTest.comeBack(staff);
        // Both kept screens come back in turn, the picker first and then the organisation, and
        // each must list the new members.
        waitForText(staff.get(), "Bob");
        ContactTest.comeBack(org);
        waitForText(org.get(), "Bob");
        assertTrue(shown(org.get()).contains("Amy"));
    }

    @Test
    public void whoMayAddDepartmentsStaffOrEditADepartment() {
        company();
        // Logged in as the sales leader, who leads one department but is not the boss.
        relogin("13600000002", "小李");
        // Opened directly with teamId and the EditRemoveGroup extra, not through the team screen,
        // so no isTeamManager extra is given.
        CantactTeamMaActivity org = open(CantactTeamMaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CantactTeamMaActivity.class).putExtra("teamId", team.id).putExtra("EditRemoveGroup", "EditRemoveGroup"));
        waitForText(org, "小王");
        click(org, R.id.linear_add_chider_bumen_cantact_team);
        assertEquals("权限不足，不可操作", toast());
        click(org, R.id.linear_add_yuangong_cantact_team);
        // At the root, adding staff starts no screen for this user.
        assertEquals(null, started(org));
        // the leader of 销售部 may add there, but only the boss edits it
        tapRow(org, R.id.listview2, "销售部");
        // The department's edit link showing marks the department as loaded.
        waitUntil(() -> org.findViewById(R.id.linear_edit_bumen_cantact_team).getVisibility() == View.VISIBLE);
        click(org, R.id.linear_add_yuangong_cantact_team);
        assertEquals(CantactAddDalaoActivity.class.getName(), started(org));
        click(org, R.id.linear_edit_bumen_cantact_team);
        assertEquals("权限不足，不可操作,boss才有这个权限", toast());

        // The sub-department form, opened on its own, refuses a missing name first and then a
        // missing leader.
        CantactAddChiTeamActivity form = open(CantactAddChiTeamActivity.class);
        click(form, R.id.relative_commit_cantact_add_chi_team);
        assertEquals("请输入部门名称", toast());
        type(form, R.id.edit_bumen_name_cantact_add_chi_team, "市场部");
        click(form, R.id.relative_commit_cantact_add_chi_team);
        assertEquals("请选择部门负责人", toast());
    }

    /** 编辑部门 of 销售部, from the organisation at that department. */
    private CantactEditGroupActivity editSales(ActivityController<CantactTeamMaActivity> org) {
        tapRow(org.get(), R.id.listview2, "销售部");
        // The department's edit link showing marks it loaded before the link is clicked.
        waitUntil(() -> org.get().findViewById(R.id.linear_edit_bumen_cantact_team).getVisibility() == View.VISIBLE);
        click(org.get(), R.id.linear_edit_bumen_cantact_team);
        CantactEditGroupActivity edit = next(org.get());
        // The leader's name filling in marks the department as loaded into the editor.
        waitUntil(() -> text(edit, R.id.text_name2_cantact_edit).equals("小李"));
        return edit;
    }

    @Test
    public void editingADepartmentsNameAndLeader() {
        company();
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        CantactEditGroupActivity edit = editSales(org);
        assertEquals("销售部", text(edit, R.id.text_name1_cantact_edit));
        type(edit, R.id.text_name1_cantact_edit, "销售一部");
        click(edit, R.id.relative_uid_next_cantact_edit_group);
        Activity leader = next(edit);
        tick(leader, R.id.listview_farg, "Amy");
        click(leader, R.id.linear_sure_cantact_add_dalao);
        giveResult(leader);
        assertEquals("Amy", text(edit, R.id.text_name2_cantact_edit));
        click(edit, R.id.text_save_kehu_work_title);
        // Saving finishes the editor, and back on the organisation the renamed department opens
        // with its new leader.
        waitUntil(edit::isFinishing);
        ContactTest.comeBack(org);
        tapRow(org.get(), R.id.listview2, "销售一部");
        waitForText(org.get(), "Amy");
        assertTrue(shown(org.get()).contains("Amy\n负责人\n"));
    }

    @Test
    public void deletingADepartment() {
        company();
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        CantactEditGroupActivity edit = editSales(org);
        click(edit, R.id.text_delete_cantact_edit_group);
        // Delete first shows a warning naming the department, and the second button confirms it.
        assertTrue(shown(edit).contains("删除销售部及其所在子部门将无法恢复，请谨慎操作!"));
        click(edit, R.id.text_delete_sure_cantact_zhuzhi);
        waitUntil(edit::isFinishing);
        ContactTest.comeBack(org);
        waitForText(org.get(), "小王");
        // The sales department was the only one, so after deletion the root lists no departments
        // at all.
        assertEquals(0, ((ListView) org.get().findViewById(R.id.listview2)).getAdapter().getCount());
    }

    @Test
    public void movingADepartmentUnderAnother() {
        company();
        Store.Team market = store.addGroup(team, "市场部");
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        CantactEditGroupActivity edit = editSales(org);
        click(edit, R.id.text_move_cantact_edit_group);
        WorkRsBuMenActivity picker = next(edit);
        tick(picker, R.id.listview2, "市场部");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        // Confirming the move finishes both the picker and the editor without the test handing
        // back a result.
        waitUntil(edit::isFinishing);
        assertTrue(picker.isFinishing());
        ContactTest.comeBack(org);
        tapRow(org.get(), R.id.listview2, "市场部");
        row(org.get(), R.id.listview2, "销售部");
        // The department object from company() now names the other department as its parent.
        assertEquals(market.id, sales.parentId);
    }

    @Test
    public void movingADepartmentNeedsADepartmentPicked() {
        company();
        CantactEditGroupActivity edit = editSales(orgScreen());
        click(edit, R.id.text_move_cantact_edit_group);
        WorkRsBuMenActivity picker = next(edit);
        // Waiting for the list's adapter means the refusal comes from nothing being ticked, not
        // from a list still loading.
        waitUntil(() -> ((ListView) picker.findViewById(R.id.listview2)).getAdapter() != null);
        click(picker, R.id.linear_sure_cantact_add_dalao);
        assertEquals("请选择联系人", toast());
        assertFalse(picker.isFinishing());
    }

    /** 编辑资料 of the member, from the organisation (at the department first, if given). */
    private CantactRenBianJiActivity editMember(String department, String name) {
        ActivityController<CantactTeamMaActivity> org = orgScreen();
        // A null department leaves the organisation at its root, where the members in no
        // department are listed.
        if (department != null) {
            tapRow(org.get(), R.id.listview2, department);
        }
        tapRow(org.get(), R.id.listview1, name);
        CantactRenBianJiActivity edit = next(org.get());
        // The name field filling in marks the member as loaded.
        waitUntil(() -> text(edit, R.id.text_name_cantact_ren_bianji).equals(name));
        return edit;
    }

    @Test
    public void editingAMember() {
        company();
        CantactRenBianJiActivity edit = editMember(null, "小王");
        assertEquals("13600000003", text(edit, R.id.text_phone_cantact_ren_bianji));
        type(edit, R.id.text_name_cantact_ren_bianji, "王小二");
        type(edit, R.id.edit_zhiwei_cantact_ren_bianji, "经理");
        click(edit, R.id.linear_next_cantact_ren_bianji);
        Activity picker = next(edit);
        tick(picker, R.id.listview2, "销售部");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        giveResult(picker);
        assertEquals("销售部", text(edit, R.id.text_bumen_cantact_ren_bianji));
        click(edit, R.id.text_commit_cantact_ren_bianji);
        waitUntil(edit::isFinishing);
        // A new organisation screen must show the new name under the picked department, and the
        // store keeps the job title on the team's member entry.
        CantactTeamMaActivity org = orgScreen().get();
        tapRow(org, R.id.listview2, "销售部");
        waitForText(org, "王小二");
        assertEquals("经理", team.members.get(wang.id).job);
    }

    /** What was typed stays when the department picker hands back and the editor comes to the front again. */
    @Test
    public void aMembersTypedNameStaysWhenTheDepartmentPickerHandsBack() {
        company();
        CantactTeamMaActivity org = orgScreen().get();
        tapRow(org, R.id.listview1, "小王");
        ActivityController<CantactRenBianJiActivity> edit = nextScreen(org);
        waitUntil(() -> text(edit.get(), R.id.text_name_cantact_ren_bianji).equals("小王"));
        type(edit.get(), R.id.text_name_cantact_ren_bianji, "王小二");
        click(edit.get(), R.id.linear_next_cantact_ren_bianji);
        Activity picker = next(edit.get());
        // The editor is paused and stopped while the picker covers it; restart, the handed-back
        // result and resume then replay its return in the order Android uses.
        edit.pause().stop();
        tick(picker, R.id.listview2, "销售部");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        edit.restart();
        giveResult(picker);
        edit.resume();
        // Pending work is finished before the fields are read, so anything the resumed editor
        // loads has had its chance to overwrite the typed name.
        finishRequests();
        waitUntil(() -> true);
        assertEquals("王小二", text(edit.get(), R.id.text_name_cantact_ren_bianji));
        assertEquals("销售部", text(edit.get(), R.id.text_bumen_cantact_ren_bianji));
    }

    @Test
    public void aMemberNeedsANameAPhoneAndADepartment() {
        company();
        CantactRenBianJiActivity edit = editMember(null, "小王");
        // The member starts in no department, so the department is refused first; the phone and
        // then the name are refused after each is emptied.
        click(edit, R.id.text_commit_cantact_ren_bianji);
        assertEquals("部门不能为空", toast());
        type(edit, R.id.text_phone_cantact_ren_bianji, "");
        click(edit, R.id.text_commit_cantact_ren_bianji);
        assertEquals("手机号不能为空", toast());
        type(edit, R.id.text_name_cantact_ren_bianji, "");
        click(edit, R.id.text_commit_cantact_ren_bianji);
        assertEquals("姓名不能为空", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void addingAMemberToAnotherDepartment() {
        company();
        store.addGroup(team, "市场部");
        CantactRenBianJiActivity edit = editMember("销售部", "小李");
        // Tapping the member's company row opens the department picker to add one more department.
        tapRow(edit, R.id.listview, "东方贸易");
        WorkRsBuMenActivity picker = next(edit);
        tick(picker, R.id.listview2, "市场部");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        waitUntil(picker::isFinishing);
        CantactRenBianJiActivity again = editMember("销售部", "小李");
        row(again, R.id.listview, "市场部");
        // The member now belongs to both departments, shown joined in one text.
        assertTrue(shown(again).contains("销售部、市场部"));
    }

    @Test
    public void removingAMemberFromADepartment() {
        company();
        CantactRenBianJiActivity edit = editMember("销售部", "小李");
        click(edit, R.id.relative_delete_cantact_person_infor);
        // Choosing the department in the removal list takes the member out of it and finishes the
        // editor.
        tapRow(edit, R.id.listview_delete, "销售部");
        waitUntil(edit::isFinishing);
        CantactTeamMaActivity org = orgScreen().get();
        waitForText(org, "小李");
        // The member is still in the organisation, but the department's uid list no longer holds
        // them.
        assertFalse(sales.uids.contains(li.id));
    }

    @Test
    public void onlyTheBossReassignsOrRemovesAndTheManagerStaysInTheTeam() {
        company();
        CantactRenBianJiActivity edit = editMember(null, "张总");
        click(edit, R.id.relative_delete_cantact_person_infor);
        // Removing the boss from the company is refused, and the editor stays open.
        tapRow(edit, R.id.listview_delete, "东方贸易");
        waitUntil(() -> toast().equals("不能移除团队管理员"));
        assertFalse(edit.isFinishing());

        Intent asLeader = new Intent(RuntimeEnvironment.getApplication(), CantactRenBianJiActivity.class)
                .putExtra("uid", wang.id).putExtra("team_id", team.id).putExtra("manager_level", 2);
        // manager_level 2 here, where the boss's editor got 1 in an earlier test, and both the
        // company reassignment and the removal are refused.
        CantactRenBianJiActivity byLeader = open(CantactRenBianJiActivity.class, asLeader);
        tapRow(byLeader, R.id.listview, "东方贸易");
        assertEquals("权限不足，不可操作,boss才有这个权限", toast());
        click(byLeader, R.id.relative_delete_cantact_person_infor);
        tapRow(byLeader, R.id.listview_delete, "东方贸易");
        // No screen is started, and the member stays in the team.
        assertEquals(null, started(byLeader));
        assertTrue(team.uids.contains(wang.id));
    }

    @Test
    public void theMemberPickerGivesApproversAndCopiesToItsCaller() {
        company();
        WorkRsQinJiaActivity leave = open(WorkRsQinJiaActivity.class);
        click(leave, R.id.relative_shenppi_work_qing_jiag);
        CantactLookActivity picker = next(leave);
        waitForText(picker, "小李");
        assertTrue(shown(picker).contains("添加审批人"));
        tick(picker, R.id.listview_farg, "小李");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        // The approver pick ends with result code 5 and the uid under rs_shenpi_uid; the copy pick
        // below uses code 4 and the name under rs_chaosong_name.
        assertEquals(5, shadowOf(picker).getResultCode());
        assertEquals(li.id, shadowOf(picker).getResultIntent().getStringExtra("rs_shenpi_uid"));
        giveResult(picker);
        row(leave, R.id.listview_shenppi_work_qing_jiag, "小李");

        click(leave, R.id.relative_chaosong_work_qing_jiag);
        CantactLookActivity copies = next(leave);
        tick(copies, R.id.listview_farg, "小王");
        click(copies, R.id.linear_sure_cantact_add_dalao);
        assertEquals(4, shadowOf(copies).getResultCode());
        assertEquals("小王", shadowOf(copies).getResultIntent().getStringExtra("rs_chaosong_name"));
        giveResult(copies);
        row(leave, R.id.listview_chaosong_work_qing_jiag, "小王");
    }

    @Test
    public void theDepartmentPickerGoesDownAndGivesOneOrSeveral() {
        company();
        store.addGroup(sales, "华东区");
        Store.Team market = store.addGroup(team, "市场部");
        WorkRsQinJiaActivity leave = open(WorkRsQinJiaActivity.class);
        click(leave, R.id.linear_frag_work_qing_jia);
        WorkRsBuMenActivity picker = next(leave);
        // Tapping a department goes down into it, its sub-department is ticked, and result code 3
        // carries the single choice back.
        tapRow(picker, R.id.listview2, "销售部");
        tick(picker, R.id.listview2, "华东区");
        click(picker, R.id.linear_sure_cantact_add_dalao);
        assertEquals(3, shadowOf(picker).getResultCode());
        giveResult(picker);
        assertEquals("华东区", text(leave, R.id.text_bumen_work_qing_jiag));

        Intent groupTask = new Intent(RuntimeEnvironment.getApplication(), WorkRsBuMenActivity.class)
                .putExtra("GroupTask", "GroupTask").putExtra("teamId", team.id);
        // With the GroupTask extra, the picker hands back a serializable list of CantactBean under
        // rsBuMenGroup instead of one department.
        WorkRsBuMenActivity several = open(WorkRsBuMenActivity.class, groupTask);
        tick(several, R.id.listview2, "市场部");
        click(several, R.id.linear_sure_cantact_add_dalao);
        java.util.List<?> picked = (java.util.List<?>) shadowOf(several).getResultIntent().getSerializableExtra("rsBuMenGroup");
        // The first entry holds the ticked department's id.
        assertEquals(market.id, ((CantactBean) picked.get(0)).getId());
    }
}
