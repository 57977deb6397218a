/*
 * Tests the CRM area under Robolectric: the CRM home with day, week and month counts, the period
 * lists, customer lists by owner with search and filters, the contacts list, the level chart, the
 * customer form in add and edit modes, and a customer's info, follow-up and project tabs.
 * Customers are added through the app's own request helper, and twoOwners builds two users in one
 * team, each with a customer, one backdated a day. Small helpers read texts and list counts and
 * click rows and tabs, idling the main looper so handlers have run before the next check.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevel.oa.activity.CantactAddActivity;
import com.dalvevel.oa.activity.CantactPersonInforActivity;
import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkCrmActivity;
import com.dalvevel.oa.activity.WorkCrmCantactMaActivity;
import com.dalvevel.oa.activity.WorkCrmDataWatchActivity;
import com.dalvevel.oa.activity.WorkCrmKeHuParentListActivity;
import com.dalvevel.oa.activity.WorkFragAddKeHuActivity;
import com.dalvevel.oa.activity.WorkInfoActivity;
import com.dalvevel.oa.activity.WorkManagerActivity;
import com.dalvevel.oa.activity.WorkProjectAddActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49-61: the CRM home and its lists, customer management, a customer's info, follow-ups and projects. */
public class CrmTest extends AppTestBase {

    /** Adds a customer as the logged-in user through the app's own request helper; returns it. */
    private Map<String, Object> addCustomer(String name, String level, String zone, String groupId, String profession,
                                            String contact, String phone, String log, String project) {
        // The new record is read back at this index, which holds as long as the store list grows
        // at its end.
        int before = store.list("customer").size();
        // Clears earlier toasts so the wait below cannot be met by a success shown for a previous
        // customer.
        ShadowToast.reset();
        // Built by concatenation, so names and phones must not contain quotes or backslashes.
        String contacts = "[{\"name\":\"" + contact + "\",\"mobile\":\"" + phone + "\",\"job\":\"经理\"}]";
        // The team id is the one cached under WORKTEAMID at login; the other arguments are fixed,
        // among them the amount the project tab later shows.
        UrlRequestUtils.setWorkAddKeHu(RuntimeEnvironment.getApplication(), name, "人民路1号", "", "", contacts, log,
                level, "A级", "正在沟通", CacheUtils.getString(RuntimeEnvironment.getApplication(), "WORKTEAMID", null),
                "", "", zone, groupId, profession, project, "50万", "2024-05-01", "洽谈", "60%", null);
        // the app's answer too: its event reloads a customer list that is open by then
        waitUntil(() -> toast().equals("添加成功"));
        // Returns the stored map itself; twoOwners relies on this to backdate a customer.
        return store.list("customer").get(before);
    }

    /** Logs in as another user: the login helper waits for a token, so the old one goes first. */
    private void switchTo(String mobile, String nickname) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        login(mobile, nickname);
    }

    /** From the start: the main screen's 工作 tab, once the workbench has arrived, then the tile. */
    static <T extends Activity> T fromWorkTab(int tile) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        waitForText(main, "东方贸易");
        click(main, tile);
        return next(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // -1 while no adapter is set, so a wait for 0 rows ends only once the list has loaded, as
        // in job 57.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static void clickItem(Activity activity, int id, int position) {
        ListView list = activity.findViewById(id);
        // Passes a real row from the adapter and the position as id, so handlers reading either
        // get values; idling then runs what the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tab(Activity activity, int id, int index) {
        ((TabLayout) activity.findViewById(id)).getTabAt(index).select();
        // Idles the main looper so the tab's selection handlers have run before the caller checks
        // the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A team of 李雷 (manager, logged in last) and 韩梅梅, each with a customer; 韩梅梅's is from yesterday. */
    private Store.Team twoOwners() {
        Store.User han = store.register("韩梅梅", "13800000002", "123456");
        Store.User li = store.register("李雷", "13800000001", "123456");
        Store.Team team = store.createTeam("东方贸易", "1-20", li);
        store.join(team, han.id, "韩梅梅", li.id);
        // The member is logged in while adding the older customer, so it and its follow-up are
        // theirs.
        login("13800000002", "韩梅梅");
        Map<String, Object> old = addCustomer("Old Co", "次要客户", "上海市黄浦区", "", "金融", "Bob", "13900000002", "电话回访", "");
        // Both the customer and the only follow-up so far, at index 0, move to 09:00 the day
        // before.
        String yesterday = LocalDate.now().minusDays(1) + " 09:00:00";
        old.put("createtime", yesterday);
        store.list("customer_log").get(0).put("createtime", yesterday);
        // The manager is logged in last, so the tests using this setup act as the manager.
        switchTo("13800000001", "李雷");
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "Alice", "13900000001", "初次拜访", "");
        return team;
    }

    @Test
    public void job49CrmHomeCountsNewCustomersContactsAndFollowUpsByDayWeekMonth() {
        twoOwners();
        WorkCrmActivity crm = fromWorkTab(R.id.yy2_order_body_my);
        // The day view counts today's records only: the manager's customer, contact and follow-up
        // give 1 each.
        waitUntil(() -> text(crm, R.id.text_add1_work_crm).equals("1"));
        assertEquals("1", text(crm, R.id.text_add2_work_crm));
        assertEquals("1", text(crm, R.id.text_add3_work_crm));

        LocalDate today = LocalDate.now();
        // In the month view yesterday counts too unless today is the 1st, when yesterday lies in
        // the previous month: 2 normally, 1 on the 1st.
        String month = today.getDayOfMonth() == 1 ? "1" : "2";
        click(crm, R.id.text_tiem_benyue_work_crm);
        waitUntil(() -> text(crm, R.id.text_add1_work_crm).equals(month));
        assertEquals(month, text(crm, R.id.text_add3_work_crm));
        // Likewise for the week, which the expectation starts on Monday: on a Monday yesterday is
        // in the previous week, giving 1.
        String week = today.getDayOfWeek() == DayOfWeek.MONDAY ? "1" : "2";
        click(crm, R.id.text_tiem_benzhou_work_crm);
        waitUntil(() -> text(crm, R.id.text_add2_work_crm).equals(week));
    }

    @Test
    public void job50PeriodListsOfNewCustomersContactsAndFollowUpsStepBack() {
        twoOwners();
        WorkCrmActivity crm = open(WorkCrmActivity.class);
        // The first block opens today's new customers: only the manager's, shown with its manager.
        click(crm, R.id.linear_add1_work_crm);
        Activity customers = next(crm);
        waitForText(customers, "Acme");
        assertEquals(1, count(customers, R.id.listview_work_crm_keheu_list));
        assertTrue(shown(customers).contains("客户经理：李雷"));
        // This control steps back one day, to the member's customer, and the label shows yesterday
        // in LocalDate's ISO form.
        click(customers, R.id.text_start_riqi);
        waitForText(customers, "Old Co");
        assertEquals(LocalDate.now().minusDays(1).toString(), text(customers, R.id.text_nomarl_riqi));
        clickItem(customers, R.id.listview_work_crm_keheu_list, 0);
        // Only which screen was started is checked.
        assertEquals(WorkInfoActivity.class.getName(), started(customers));

        // The CRM home is still open; today's contacts show the manager's contact and phone but
        // not the member's.
        click(crm, R.id.linear_add2_work_crm);
        Activity contacts = next(crm);
        waitForText(contacts, "Alice");
        assertTrue(shown(contacts).contains("13900000001"));
        assertFalse(shown(contacts).contains("Bob"));

        click(crm, R.id.linear_add3_work_crm);
        Activity follows = next(crm);
        waitForText(follows, "初次拜访");
        // Follow-ups step back the same way, from the manager's today to the member's yesterday.
        click(follows, R.id.text_start_riqi);
        waitForText(follows, "电话回访");
    }

    @Test
    public void job51CustomersByOwnerAllMineOthers() {
        twoOwners();
        WorkCrmKeHuParentListActivity list = open(WorkCrmKeHuParentListActivity.class);
        // Two customers by default; the mine filter keeps the manager's one and the others filter
        // only the member's.
        waitUntil(() -> count(list, R.id.listview_work_crm_keheu_list) == 2);
        click(list, R.id.text_my_look_work_crm_cantact);
        waitUntil(() -> count(list, R.id.listview_work_crm_keheu_list) == 1);
        assertTrue(shown(list).contains("Acme"));
        click(list, R.id.text_other_look_work_crm_cantact);
        waitUntil(() -> shown(list).contains("客户经理：韩梅梅") && !shown(list).contains("Acme"));
        // Row 0 under the others filter is the member's customer, whose info page shows its name.
        clickItem(list, R.id.listview_work_crm_keheu_list, 0);
        WorkInfoActivity info = next(list);
        waitForText(info, "Old Co");
    }

    /** A filter that finds no contact leaves the rows shown, and a shown row still opens its person. */
    @Test
    public void aFilterThatFindsNoContactLeavesRowsThatStillOpen() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "Alice", "13900000001", "初次拜访", "");
        WorkCrmCantactMaActivity contacts = open(WorkCrmCantactMaActivity.class);
        waitForText(contacts, "Alice");
        // The only customer is the logged-in user's, so this filter finds no contact and the
        // earlier rows must stay.
        click(contacts, R.id.text_other_look_work_crm_cantact);
        finishRequests();
        waitUntil(() -> true);
        ((ExpandableListView) contacts.findViewById(R.id.listview_work_crm_keheu_list)).performItemClick(null, 1, 1);
        // Flat position 1 is the first contact under the first letter header; the person page gets
        // that contact's phone.
        CantactPersonInforActivity person = next(contacts);
        assertEquals("13900000001", person.getIntent().getStringExtra("phone"));
    }

    @Test
    public void job52CrmContactsInLetterGroups() {
        twoOwners();
        WorkCrmActivity crm = open(WorkCrmActivity.class);
        click(crm, R.id.linear_catact_work_crm);
        WorkCrmCantactMaActivity contacts = next(crm);
        // All team contacts show first, in letter groups, with an A header line.
        waitForText(contacts, "Bob");
        assertTrue(shown(contacts).contains("Alice"));
        assertTrue(shown(contacts).contains("A\n"));
        // The mine filter drops the member's contact, leaving the manager's at position 1 for the
        // click below.
        click(contacts, R.id.text_my_look_work_crm_cantact);
        waitUntil(() -> !shown(contacts).contains("Bob"));
        ExpandableListView list = contacts.findViewById(R.id.listview_work_crm_keheu_list);
        list.performItemClick(null, 1, 1);
        CantactPersonInforActivity person = next(contacts);
        assertEquals("13900000001", person.getIntent().getStringExtra("phone"));

        // the + adds a person from the phone book to the address book
        ContactTest.PhoneBook.fill(new String[]{"Dora", "13700000014"});
        click(contacts, R.id.pic_add_kehu_work_title);
        CantactAddActivity add = next(contacts);
        ((ListView) add.findViewById(R.id.listview_cantact_add)).performItemClick(null, 0, 0);
        // Tapping the single row adds it; the toast confirms.
        waitUntil(() -> toast().equals("添加成功"));
    }

    @Test
    public void job53DashboardChartsCustomersByLevelAndPerWorker() {
        twoOwners();
        WorkCrmDataWatchActivity board = open(WorkCrmDataWatchActivity.class);
        PieChart pie = board.findViewById(R.id.mPieChart);
        // Entries are percentages by level: one customer at each of two levels gives 50, 50 and 0.
        waitUntil(() -> pie.getData().getDataSet().getEntries().get(0).getValue() == 50f);
        assertEquals(50f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0f);
        assertEquals(0f, pie.getData().getDataSet().getEntries().get(2).getValue(), 0f);
        // Under the others filter only the member's customer counts, so its level reaches 100.
        click(board, R.id.text_other_look_work_crm_cantact);
        waitUntil(() -> pie.getData().getDataSet().getEntries().get(1).getValue() == 100f);
    }

    @Test
    public void job54MyCustomersWithSearchAndFilters() {
        Store.Team team = twoOwners();
        // A third customer for the manager, in a new group, sharing the member's zone and
        // industry.
        Store.Team sales = store.addGroup(team, "销售部");
        addCustomer("Beta", "潜在客户", "上海市黄浦区", sales.id, "金融", "Carl", "13900000003", "", "");
        WorkManagerActivity manager = open(WorkManagerActivity.class);
        // The manager's two customers; the member's is absent.
        waitUntil(() -> count(manager, R.id.listview_wrag_work_my) == 2);
        assertFalse(shown(manager).contains("Old Co"));

        click(manager, R.id.linear_search);
        // Searching a prefix of the third customer's name leaves one row.
        type(manager, R.id.edit_all_search, "Bet");
        click(manager, R.id.text_search_frag_work);
        waitUntil(() -> count(manager, R.id.listview_wrag_work_my) == 1);

        // Cancelling the search restores the full list before the filters open.
        click(manager, R.id.text_quxiao_frag_work);
        click(manager, R.id.linear_shaixuan);
        click(manager, R.id.text_zone);
        // Two zones are offered; the second leaves only the first customer.
        waitUntil(() -> count(manager, R.id.listview_choose_zone) == 2);
        clickItem(manager, R.id.listview_choose_zone, 1);
        waitUntil(() -> shown(manager).contains("Acme") && !shown(manager).contains("Beta"));

        click(manager, R.id.text_group);
        // The new group is the only choice and keeps only the customer in it.
        waitUntil(() -> count(manager, R.id.listview_choose_group) == 1);
        clickItem(manager, R.id.listview_choose_group, 0);
        waitUntil(() -> shown(manager).contains("Beta") && !shown(manager).contains("Acme"));

        // Filters do not combine: the industry choice brings the first customer back though the
        // group filter had hidden it.
        click(manager, R.id.text_hangye);
        waitUntil(() -> count(manager, R.id.listview_choose_hy) == 2);
        clickItem(manager, R.id.listview_choose_hy, 1);
        waitUntil(() -> shown(manager).contains("Acme") && !shown(manager).contains("Beta"));

        click(manager, R.id.text_customer);
        // The manager filter opens its own picker with two people; picking the first and returning
        // lists two customers again.
        Activity picker = next(manager);
        waitUntil(() -> count(picker, R.id.listview) == 2);
        clickItem(picker, R.id.listview, 0);
        giveResult(picker);
        waitUntil(() -> count(manager, R.id.listview_wrag_work_my) == 2);
    }

    @Test
    public void job55AllCustomersFilteredByManager() {
        twoOwners();
        WorkManagerActivity manager = open(WorkManagerActivity.class);
        // Tab 1 lists all team customers, two.
        tab(manager, R.id.tablayout_workclien, 1);
        waitUntil(() -> count(manager, R.id.listview_frag_work_all) == 2);
        click(manager, R.id.linear_shaixuan);
        click(manager, R.id.text_customer);
        waitUntil(() -> count(manager, R.id.listview_choose_kh) == 2);
        // The second person is the member, leaving only their customer, whose info then shows its
        // contact.
        clickItem(manager, R.id.listview_choose_kh, 1);
        waitUntil(() -> count(manager, R.id.listview_frag_work_all) == 1);
        assertTrue(shown(manager).contains("Old Co"));
        clickItem(manager, R.id.listview_frag_work_all, 0);
        WorkInfoActivity info = next(manager);
        waitForText(info, "Bob");
    }

    @Test
    public void job56RecentFollowUpsOpenTheirCustomer() {
        twoOwners();
        WorkManagerActivity manager = open(WorkManagerActivity.class);
        tab(manager, R.id.tablayout_workclien, 2);
        // Both customers' follow-ups; the second row is the member's older one, whose customer has
        // one follow-up of its own.
        waitUntil(() -> count(manager, R.id.listview_frag_work_follow) == 2);
        assertTrue(shown(manager).contains("初次拜访"));
        clickItem(manager, R.id.listview_frag_work_follow, 1);
        WorkInfoActivity info = next(manager);
        waitForText(info, "电话回访");
        assertEquals(1, count(info, R.id.listview_frag_work_info_genjin));
    }

    /** Opens the drop-down menu under the anchor and picks the item. */
    private static void popup(Activity activity, int anchor, int item) {
        click(activity, anchor);
        // The latest popup window is the one the anchor click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void job57AddCustomerWithPickedLevelsIndustryZoneContactAndProject() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        WorkManagerActivity manager = fromWorkTab(R.id.rg2_order_body_my);
        waitUntil(() -> count(manager, R.id.listview_wrag_work_my) == 0);
        click(manager, R.id.pic_add_kehu_work_title);
        WorkFragAddKeHuActivity form = next(manager);
        type(form, R.id.edit_name1_cantact_add_kehu, "Acme");
        // Drop-down picks for status, level, grade and industry; the industry item is the
        // profession asserted at the end.
        popup(form, R.id.linear_zhaungtai_all, R.id.menu2_zhuangtai);
        popup(form, R.id.linear_dengji_china, R.id.menu1);
        popup(form, R.id.linear_dengji_eglish, R.id.menu1_english);
        popup(form, R.id.linear_hangye_all, R.id.menu5);
        // The zone picker has three steps, three top entries, then cities, then districts; the
        // result text joins the three names.
        click(form, R.id.linear_quyu_frag_work_qing_jia);
        Activity zones = next(form);
        waitUntil(() -> count(zones, R.id.listview) == 3);
        clickItem(zones, R.id.listview, 2);
        // Waiting for a known name confirms the list moved to the next level before the next
        // click.
        waitForText(zones, "深圳市");
        clickItem(zones, R.id.listview, 0);
        waitForText(zones, "天河区");
        clickItem(zones, R.id.listview, 1);
        giveResult(zones);
        assertEquals("广东省广州市天河区", text(form, R.id.text_quyu_work_qing_jiag));
        // The contact list starts with one empty row.
        ListView rows = form.findViewById(R.id.listview_cantact);
        waitUntil(() -> rows.getChildCount() == 1);
        ((TextView) rows.getChildAt(0).findViewById(R.id.edit_name3_cantact_add_kehu)).setText("Alice");
        ((TextView) rows.getChildAt(0).findViewById(R.id.edit_phone3_cantact_add_kehu)).setText("13900000001");
        // type finds the project name field by this id, though the row's contact name field shares
        // it, which is why the row was filled through its own child views.
        type(form, R.id.edit_name3_cantact_add_kehu, "ERP 项目");
        type(form, R.id.edit_genjin_context_cantact_add_kehu, "初次拜访");
        click(form, R.id.relative_commit_cantact_add_kehu);
        // Committing closes the form; the list then shows the new customer with its picked labels.
        waitUntil(form::isFinishing);

        waitForText(manager, "Acme");
        for (String shown : new String[]{"客户经理：李雷", "重要客户", "A级", "正在沟通"}) {
            assertTrue(shown, shown(manager).contains(shown));
        }
        // Index 0 because this is the only customer, and the project list holds just the one named
        // in the form.
        Map<String, Object> stored = store.list("customer").get(0);
        assertEquals("金融", stored.get("profession"));
        assertEquals("ERP 项目", store.list("project").get(0).get("project_name"));
    }

    private WorkInfoActivity openInfo() {
        WorkManagerActivity manager = open(WorkManagerActivity.class);
        // Needs exactly one customer of the logged-in user, then opens its info page from that
        // row.
        waitUntil(() -> count(manager, R.id.listview_wrag_work_my) == 1);
        clickItem(manager, R.id.listview_wrag_work_my, 0);
        return next(manager);
    }

    @Test
    public void job58EditCustomerLoadsItsFieldsAndSavesTheChange() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "Alice", "13900000001", "", "");
        WorkInfoActivity info = openInfo();
        click(info, R.id.pic_add_kehu_work_title);
        WorkFragAddKeHuActivity form = next(info);
        // The edit form fills its fields after loading, so the name is awaited before the checks.
        waitUntil(() -> text(form, R.id.edit_name1_cantact_add_kehu).equals("Acme"));
        assertEquals("编辑客户", text(form, R.id.text_title_work));
        assertEquals("北京市朝阳区", text(form, R.id.text_quyu_work_qing_jiag));
        ListView rows = form.findViewById(R.id.listview_cantact);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Alice", ((TextView) rows.getChildAt(0).findViewById(R.id.edit_name3_cantact_add_kehu)).getText().toString());
        // Saving must update the same customer, as the single stored record and the reopened page
        // show.
        type(form, R.id.edit_name1_cantact_add_kehu, "Acme Ltd");
        click(form, R.id.relative_commit_cantact_add_kehu);
        waitUntil(form::isFinishing);

        WorkInfoActivity again = open(WorkInfoActivity.class, info.getIntent());
        waitForText(again, "Acme Ltd");
        assertEquals(1, store.list("customer").size());
    }

    @Test
    public void job59CustomerBasicInfo() {
        // Team and group are made in the store, then a plain login, so the customer can sit in
        // that group.
        Store.Team team = store.createTeam("东方贸易", "1-20", store.register("李雷", "13800000001", "123456"));
        Store.Team sales = store.addGroup(team, "销售部");
        login("13800000001", "李雷");
        addCustomer("Acme", "重要客户", "北京市朝阳区", sales.id, "制造业", "Alice", "13900000001", "", "");
        WorkInfoActivity info = openInfo();
        waitForText(info, "Acme");
        // Each value given to addCustomer or the group appears on the info page, the contact's
        // name and phone included.
        for (String shown : new String[]{"李雷", "人民路1号", "销售部", "北京市朝阳区", "制造业", "重要客户", "A级", "正在沟通", "Alice", "13900000001"}) {
            assertTrue(shown, shown(info).contains(shown));
        }
    }

    @Test
    public void job60FollowUpsOfACustomerShownAndAdded() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "Alice", "13900000001", "初次拜访", "");
        WorkInfoActivity info = openInfo();
        tab(info, R.id.tablayout_info, 1);
        // The follow-up tab holds the one log written with the customer.
        waitUntil(() -> count(info, R.id.listview_frag_work_info_genjin) == 1);
        assertTrue(shown(info).contains("初次拜访"));
        click(info, R.id.relative_add_frag_work_info_genjin);
        type(info, R.id.edit_add_addCustomerLog, "寄送样品");
        // Confirming adds a follow-up that the tab lists without reopening.
        click(info, R.id.pic_true_beizhu_work_check);
        waitUntil(() -> count(info, R.id.listview_frag_work_info_genjin) == 2);
        assertTrue(shown(info).contains("寄送样品"));
    }

    @Test
    public void job61ProjectsOfACustomer() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "Alice", "13900000001", "", "ERP 项目");
        WorkInfoActivity info = openInfo();
        tab(info, R.id.tablayout_info, 2);
        // The project named at creation, with the fixed amount addCustomer passes.
        waitForText(info, "ERP 项目");
        assertTrue(shown(info).contains("50万"));
        clickItem(info, R.id.listView, 0);
        assertEquals(WorkProjectAddActivity.class.getName(), started(info));
    }

    @Test
    public void refusedCustomerFormFollowUpAndUnknownCustomer() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        WorkFragAddKeHuActivity form = open(WorkFragAddKeHuActivity.class);
        click(form, R.id.relative_commit_cantact_add_kehu);
        // An empty form is refused by name first and stays open.
        waitUntil(() -> toast().equals("请输入客户名称"));
        assertFalse(form.isFinishing());

        // Empty contact name and phone, so the info page's contact name is empty.
        addCustomer("Acme", "重要客户", "北京市朝阳区", "", "制造业", "", "", "", "");
        WorkInfoActivity info = openInfo();
        waitForText(info, "Acme");
        assertEquals("", text(info, R.id.edit_name3_frag_work_info_jiben));
        tab(info, R.id.tablayout_info, 1);
        click(info, R.id.relative_add_frag_work_info_genjin);
        click(info, R.id.pic_true_beizhu_work_check);
        // The empty follow-up is refused in time for an assertion with no wait.
        assertEquals("请输入新的跟进记录内容", toast());

        // Copies the info intent and swaps only the id, asking for a customer the store lacks.
        Intent unknown = new Intent(info.getIntent()).putExtra("id", "999");
        open(WorkInfoActivity.class, unknown);
        waitUntil(() -> toast().equals("客户不存在"));
    }
}
