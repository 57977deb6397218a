/*
 * Starts, one at a time, screens that no other screen in the app launches, and checks what each
 * one shows, lists, starts or returns. Most tests first seed the shared store through company(),
 * customers() or record(), so the screen's requests find those rows. They then wait on list counts
 * through rows() and drive the UI with clicks and item clicks. Pickers are judged by whether they
 * finish and by their result code and result extra, list screens by the intent they start next
 * (read through the Robolectric shadow), and the chat screen is reached by resolving a URI rather
 * than by naming its class.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.CantactAddDalaoActivity;
import com.dalvevel.oa.activity.CantactRenBianJiActivity;
import com.dalvevel.oa.activity.CantactZhuZhiActivity;
import com.dalvevel.oa.activity.ConversationActivity;
import com.dalvevel.oa.activity.WorkCrmCantactAddActivity;
import com.dalvevel.oa.activity.WorkJobListActivity;
import com.dalvevel.oa.activity.WorkJobListAddActivity;
import com.dalvevel.oa.activity.WorkMyReqActivity;
import com.dalvevel.oa.activity.WorkMyReqDetailActivity;
import com.dalvevel.oa.activity.WorkNewGroupActivity;
import com.dalvevel.oa.activity.WorkNewZoneActivity;
import com.dalvevel.oa.activity.WorkProfessionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 21: the screens that no other screen starts, each started as the app's host would start it. */
public class UnstartedScreensTest extends AppTestBase {

    /**
     * Only company() sets these. record() reads both, so any test that adds records has to call
     * company() first.
     */
    private Store.User boss;
    private Store.Team team;

    /** 李雷 (logged in) manages 东方贸易. */
    private void company() {
        // Logs the boss in with a new team; the team field is then looked up from the boss's first
        // team id in the store.
        boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        team = store.team(store.firstTeamId(boss.id));
    }

    /**
     * An explicit intent on the Robolectric application, so callers can add extras before open()
     * starts the screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Builds the adapter's first row with no recycled view and reads its name text; an empty
     * adapter would fail at getView(0).
     */
    private static String firstName(Activity activity) {
        ListView list = list(activity, R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.text_name_work_crm_wait_adapter)).getText().toString();
    }

    /**
     * Gives -1 while the list has no adapter or is not VISIBLE, so conditions such as == 2 stay
     * false until data arrives and the list is shown; a hidden list holding three items still
     * yields -1.
     */
    private static int rows(Activity activity, int id) {
        ListView list = list(activity, id);
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? -1 : list.getAdapter().getCount();
    }

    /** Views the chat screen's URI (nothing in the app does), and the system opens the screen that takes it. */
    @SuppressWarnings("unchecked")
    private static Activity openChat(String query) throws Exception {
        // The query is appended as is, so callers encode any value that needs it, as the titled
        // call does with Uri.encode.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dalvevel.oa/conversation/private?" + query));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Fails if the manifest's filters resolve this URI to any activity other than the
        // conversation screen.
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit, so open() starts exactly the resolved class while the URI
        // stays as the intent's data.
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return open((Class<Activity>) Class.forName(info.activityInfo.name), view);
    }

    @Test
    public void theChatUriOpensTheConversationTitledWithTheOtherUsersName() throws Exception {
        Store.User wang = store.register("王芳", "13800000002", "123456");
        Activity chat = openChat("targetId=" + wang.id);
        assertTrue(shown(chat).contains(wang.id));
        // While logged out, the screen shows the target's raw id and toasts the not-logged-in
        // message.
        assertEquals("您还没有登录", toast());

        login("13800000001", "李雷");
        Activity named = openChat("targetId=" + wang.id + "&title=" + Uri.encode("会话"));
        // Once logged in, the other user's stored name replaces both the raw id and the title
        // passed in the URI; waitUntil allows for that lookup finishing later.
        waitUntil(() -> shown(named).contains("王芳") && !shown(named).contains("会话"));
    }

    @Test
    public void theOrganisationScreenListsTheDepartmentsMembers() {
        company();
        Store.Team sales = store.addGroup(team, "销售部");
        Store.User wang = store.register("王芳", "13800000002", "123456");
        store.join(sales, wang.id, "王芳", boss.id);
        Intent intent = intent(CantactZhuZhiActivity.class).putExtra("teamId", team.id).putExtra("groupId", sales.id)
                .putExtra("groupName", "销售部").putExtra("teamName", "东方贸易");
        Activity readOnly = open(CantactZhuZhiActivity.class, intent);
        // Without the groupAdd extra, the add-staff row is GONE; the second open copies this
        // intent and adds groupAdd=1.
        assertEquals(View.GONE, readOnly.findViewById(R.id.linear_all_add_yuangong_cantact_zhuzhi).getVisibility());

        Activity zhuzhi = open(CantactZhuZhiActivity.class, new Intent(intent).putExtra("groupAdd", "1"));
        // One row is expected: the member joined to the department above.
        waitUntil(() -> rows(zhuzhi, R.id.listview_cantact_zhuzhi) == 1);
        String shown = shown(zhuzhi);
        assertTrue(shown, shown.contains("组织架构") && shown.contains("东方贸易") && shown.contains("销售部"));
        list(zhuzhi, R.id.listview_cantact_zhuzhi).performItemClick(null, 0, 0);
        // The item click started the member editor, and the intent carries the clicked member's
        // uid.
        Intent edit = shadowOf(zhuzhi).getNextStartedActivity();
        assertEquals(CantactRenBianJiActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(wang.id, edit.getStringExtra("uid"));
        click(zhuzhi, R.id.linear_add_yuangong_cantact_zhuzhi);
        assertEquals(CantactAddDalaoActivity.class.getName(), started(zhuzhi));
    }

    /**
     * Owns the row by the team and the boss unless the key/value pairs override team_id or uid, as
     * customers() does for uid. Fields alternate key, value, so an odd count throws
     * ArrayIndexOutOfBoundsException. The store's id is also copied under idKey (e.g. adver_id),
     * since the screens read it under that name.
     */
    private Map<String, Object> record(String table, String idKey, Object... fields) {
        Map<String, Object> map = new HashMap<>();
        map.put("team_id", team.id);
        map.put("uid", boss.id);
        for (int i = 0; i < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        Map<String, Object> stored = store.add(table, map);
        stored.put(idKey, stored.get("id"));
        return stored;
    }

    @Test
    public void theInterviewListSearchesAndFiltersByMatchAndByAd() {
        company();
        Map<String, Object> sales = record("adver", "adver_id", "job", "销售", "state", "1");
        Map<String, Object> clerk = record("adver", "adver_id", "job", "前台", "state", "1");
        // Both candidates have an empty time; only their match grade and ad differ, and those are
        // what the filters below act on.
        record("interview", "interview_id", "user_name", "张三", "adver_id", sales.get("id"), "mate", "高", "time", "");
        Map<String, Object> li = record("interview", "interview_id", "user_name", "李四", "adver_id", clerk.get("id"),
                "mate", "低", "time", "");
        Activity interviews = open(WorkJobListActivity.class);
        waitUntil(() -> rows(interviews, R.id.listview) == 2);
        assertTrue(shown(interviews).contains("应聘职位：销售"));
        assertEquals(View.VISIBLE, interviews.findViewById(R.id.pic_add_kehu_work_title).getVisibility());

        click(interviews, R.id.linear_search);
        type(interviews, R.id.edit_all_search, "李四");
        click(interviews, R.id.text_search_frag_work);
        waitUntil(() -> rows(interviews, R.id.listview) == 1);

        click(interviews, R.id.linear_shaixuan);
        assertEquals(3, rows(interviews, R.id.listview_choose_pipei));
        // The match filter offers three choices; picking index 2 replaces the earlier search
        // result and leaves only the candidate graded 高.
        list(interviews, R.id.listview_choose_pipei).performItemClick(null, 2, 2);
        waitUntil(() -> rows(interviews, R.id.listview) == 1 && shown(interviews).contains("张三"));

        click(interviews, R.id.linear_shaixuan);
        click(interviews, R.id.text_zhaoping);
        waitUntil(() -> rows(interviews, R.id.listview_choose_zhaopin) == 2);
        list(interviews, R.id.listview_choose_zhaopin).performItemClick(null, 0, 0);
        // Row 0 of the ad list filters to the candidate for the 前台 ad, so that ad, the later one
        // created, is listed first.
        waitUntil(() -> rows(interviews, R.id.listview) == 1 && firstName(interviews).equals("李四"));
        list(interviews, R.id.listview).performItemClick(null, 0, 0);
        Intent edit = shadowOf(interviews).getNextStartedActivity();
        assertEquals(WorkJobListAddActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the interview's store id as a string extra.
        assertEquals(li.get("id"), edit.getStringExtra("interview_id"));
    }

    @Test
    public void myRequestsOpenTheRequestDetail() {
        WorkMyReqActivity requests = open(WorkMyReqActivity.class);
        assertTrue(shown(requests).contains("我的请求"));
        // Five rows are expected with no login or store setup; the item click on row 3 starts the
        // detail screen, which next() returns.
        assertEquals(5, rows(requests, R.id.listview_work_my_req));
        list(requests, R.id.listview_work_my_req).performItemClick(null, 3, 3);
        WorkMyReqDetailActivity detail = next(requests);
        assertTrue(shown(detail).contains("请求详情"));
        click(detail, R.id.pic_back_work);
        // Back only finishes the screen and starts nothing, which isFinishing confirms.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theCrmContactAddScreenShowsItsTitleAndGoesBack() {
        WorkCrmCantactAddActivity add = open(WorkCrmCantactAddActivity.class);
        assertTrue(shown(add).contains("添加联系人"));
        click(add, R.id.pic_back_work);
        assertTrue(add.isFinishing());
    }

    /** Customers of 东方贸易: two of 李雷's in 广州市, one in 深圳市; one of 王芳's in 北京市. */
    private void customers() {
        company();
        Store.User wang = store.register("王芳", "13800000002", "123456");
        record("customer", "customer_id", "name", "甲", "zone", "广州市", "profession", "金融");
        record("customer", "customer_id", "name", "乙", "zone", "深圳市", "profession", "教育");
        record("customer", "customer_id", "name", "丙", "zone", "广州市", "profession", "金融");
        // This uid pair overrides record()'s default owner, so this customer belongs to the second
        // user and must stay out of the boss's mylist pickers.
        record("customer", "customer_id", "name", "丁", "zone", "北京市", "profession", "能源", "uid", wang.id);
    }

    @Test
    public void theZonePickerListsMyCustomersZonesAndReturnsThePickedOne() {
        customers();
        Activity zones = open(WorkNewZoneActivity.class, intent(WorkNewZoneActivity.class).putExtra("type", "mylist"));
        // With mylist, only the boss's three customers count and repeated zones merge, giving two
        // rows; row 1 is 深圳市, so zones keep the order first seen.
        waitUntil(() -> rows(zones, R.id.listview) == 2);
        assertTrue(shown(zones).contains("选择区域"));
        list(zones, R.id.listview).performItemClick(null, 1, 1);
        assertTrue(zones.isFinishing());
        // Each picker answers with its own result code and extra key: 4 with allName here, 5 with
        // profession for industries, 3 with rsBuMenId for departments.
        assertEquals(4, shadowOf(zones).getResultCode());
        assertEquals("深圳市", shadowOf(zones).getResultIntent().getStringExtra("allName"));
    }

    @Test
    public void theIndustryPickerListsMyCustomersIndustriesAndReturnsThePickedOne() {
        customers();
        Activity trades = open(WorkProfessionActivity.class, intent(WorkProfessionActivity.class).putExtra("type", "mylist"));
        // Again three of the boss's customers give two industries; row 0 is 金融, the first one
        // seen.
        waitUntil(() -> rows(trades, R.id.listview) == 2);
        assertTrue(shown(trades).contains("选择行业"));
        list(trades, R.id.listview).performItemClick(null, 0, 0);
        assertTrue(trades.isFinishing());
        assertEquals(5, shadowOf(trades).getResultCode());
        assertEquals("金融", shadowOf(trades).getResultIntent().getStringExtra("profession"));
    }

    @Test
    public void theDepartmentPickerListsTheTeamsDepartmentsAndReturnsThePickedOne() {
        company();
        store.addGroup(team, "销售部");
        Store.Team tech = store.addGroup(team, "技术部");
        Activity groups = open(WorkNewGroupActivity.class, intent(WorkNewGroupActivity.class).putExtra("type", "mylist"));
        // Both departments are listed; row 1 is the second one added, and the result carries its
        // id rather than its name.
        waitUntil(() -> rows(groups, R.id.listview) == 2);
        assertTrue(shown(groups).contains("选择部门"));
        list(groups, R.id.listview).performItemClick(null, 1, 1);
        assertTrue(groups.isFinishing());
        assertEquals(3, shadowOf(groups).getResultCode());
        assertEquals(tech.id, shadowOf(groups).getResultIntent().getStringExtra("rsBuMenId"));
    }
}
