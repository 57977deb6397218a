/*
 * Robolectric tests for staff records: listing, searching, adding with photos, viewing, editing,
 * deleting, and what a plain member may do. Records are either seeded through record, which stores
 * the fields the add screen writes, or made through the form. The form's person comes back from a
 * picker screen through pickMember, and its photos from a gallery screen through pickPhoto. Checks
 * read the views and the Store's user_file table. hrHub and pickMember are static, and the
 * recruitment tests reuse them.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.activity.WorkRecordAddActivity;
import com.dalvevel.oa.activity.WorkRecordLookPicActivity;
import com.dalvevel.oa.activity.WorkRecordManagerActivity;
import com.hejunlin.superindicatorlibray.LoopViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 74-77: staff records, listed, searched, added with their photos, viewed, edited, deleted. */
public class RecordTest extends AppTestBase {

    /** The HR hub, reached as a user does: the work tab of the main screen, tile 人事管理. */
    static WorkHrManagerActivity hrHub(String teamName) {
        // Same route as the project dashboard: the team name must show before the HR tile is
        // tapped, and next returns the hub that tap started.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        waitForText(main, teamName);
        click(main, R.id.text_hr_all_body_my);
        return next(main);
    }

    /** Ticks the team member of that name in the contact picker the form opened, and confirms. */
    static void pickMember(Activity form, String name) {
        // The picker is the screen the form started last, so the form must have opened it just
        // before this call. TeamTest.tick marks the named member before the confirm tap, and
        // giveResult hands the picker's result back to the form.
        Activity picker = next(form);
        TeamTest.tick(picker, R.id.listview_farg, name);
        click(picker, R.id.linear_sure_cantact_add_dalao);
        giveResult(picker);
    }

    /** Hands the gallery the form opened one picture, as if the user ticked it. */
    static void pickPhoto(Activity form, int addButton) throws Exception {
        // Taps the given add button, which starts the gallery. The temp file holds only four bytes
        // that begin a PNG header.
        click(form, addButton);
        Activity gallery = next(form);
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The paths go under the PHOTOS extra as an ArrayList, which putExtra takes as a
        // Serializable. setResult comes before finish, so the result is in place when giveResult
        // delivers it.
        gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("PHOTOS", paths));
        gallery.finish();
        giveResult(gallery);
    }

    @Test
    public void addARecordWithItsThreePhotoSetsThenSeeItListed() throws Exception {
        Store.User boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        // A second member is registered and joined, so the picker has someone besides the manager
        // to pick.
        Store.User wang = store.register("王芳", "13800000002", "123456");
        store.join(store.team(store.firstTeamId(boss.id)), wang.id, "王芳", boss.id);
        WorkHrManagerActivity hub = hrHub("东方贸易");
        click(hub, R.id.linear_hr_dangan_work_manager);
        WorkRecordManagerActivity list = next(hub);
        // The team has no records yet, so the list shows its empty text.
        waitUntil(() -> shown(list).contains("暂无数据"));

        click(list, R.id.pic_add_kehu_work_title);
        WorkRecordAddActivity form = next(list);
        click(form, R.id.linear_name_work_record_add);
        pickMember(form, "王芳");
        type(form, R.id.edit_number_work_record_add, "A007");
        type(form, R.id.edit_job_work_record_add, "销售");
        type(form, R.id.edit_zhiwei_zt_work_record_add, "在职");
        // Counts toasts before the uploads. Each of the three photo sets shows one toast when its
        // upload ends, so the test waits for three more and then checks the last one.
        int toasts = ShadowToast.shownToastCount();
        pickPhoto(form, R.id.relative_add_pic);
        pickPhoto(form, R.id.relative_add_biye_pic);
        pickPhoto(form, R.id.relative_add_other_pic);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals("上传成功", toast());
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);

        // The stored record names the picked member, and other_img holds the one picture given to
        // the third add button.
        List<Map<String, Object>> stored = store.list("user_file");
        assertEquals("王芳", stored.get(0).get("user_name"));
        assertEquals(1, ((List<?>) stored.get(0).get("other_img")).size());

        // A fresh list screen is opened to read the new record back from the Store, found by its
        // job number.
        WorkRecordManagerActivity again = open(WorkRecordManagerActivity.class);
        waitForText(again, "工号：A007");
        ListView rows = again.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** A staff record as the add screen stores it, with one ID card photo. */
    Map<String, Object> record(String teamId, Store.User who, String jobNum) {
        // Built by hand with the fields the add screen writes: job status 在职 and one photo URL in
        // img. The store's id is copied into file_id. The stored map itself is returned, and the
        // edit test reads the saved changes through it.
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", teamId);
        fields.put("user_id", who.id);
        fields.put("user_name", who.nickname);
        fields.put("job_num", jobNum);
        fields.put("job_status", "在职");
        fields.put("img", new ArrayList<>(List.of("http://127.0.0.1/OAboli/uploads/card.png")));
        Map<String, Object> record = store.add("user_file", fields);
        record.put("file_id", record.get("id"));
        return record;
    }

    @Test
    public void viewARecordsPhotosThenEditIt() {
        Store.User boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        Map<String, Object> record = record(store.firstTeamId(boss.id), boss, "A001");
        WorkRecordManagerActivity list = open(WorkRecordManagerActivity.class);
        waitForText(list, "工号：A001");
        ListView rows = list.findViewById(R.id.listview);
        // Tapping a row opens the form in edit mode. Waiting for the status text ensures the
        // record has loaded.
        rows.performItemClick(null, 0, 0);
        WorkRecordAddActivity form = next(list);
        waitForText(form, "在职");
        assertTrue(shown(form).contains("编辑档案"));

        ((GridView) form.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        WorkRecordLookPicActivity photos = next(form);
        assertEquals(1, ((LoopViewPager) photos.findViewById(R.id.lunbo_viewpager_home)).getAdapter().getCount());

        // Typing goes to the form, not the viewer. After saving, the same map shows the new status
        // and img is unchanged, so an edit without new photos keeps the old ones.
        type(form, R.id.edit_zhiwei_zt_work_record_add, "离职");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        assertEquals("离职", record.get("job_status"));
        assertEquals(List.of("http://127.0.0.1/OAboli/uploads/card.png"), record.get("img"));
    }

    @Test
    public void deleteARecordByLongPress() {
        Store.User boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        record(store.firstTeamId(boss.id), boss, "A001");
        WorkRecordManagerActivity list = open(WorkRecordManagerActivity.class);
        waitForText(list, "工号：A001");
        ListView rows = list.findViewById(R.id.listview);
        // The long-press listener is called directly, and the positive button of the confirm
        // dialog it shows is clicked.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> toast().equals("删除成功"));
        // After the delete toast, both the list adapter and user_file are empty.
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(store.list("user_file").isEmpty());
    }

    @Test
    public void searchFindsOnlyMatchingRecordsAndAnEmptySearchIsRefused() {
        Store.User boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        Store.User wang = store.register("王芳", "13800000002", "123456");
        // One record for the manager and one for the second member, so a search by name can single
        // one out.
        record(store.firstTeamId(boss.id), boss, "A001");
        record(store.firstTeamId(boss.id), wang, "A002");
        WorkRecordManagerActivity list = open(WorkRecordManagerActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        // With the search box empty, the search is refused by toast.
        click(list, R.id.edit_all_search);
        click(list, R.id.text_search_frag_work);
        assertEquals("请输入搜素内容", toast());
        type(list, R.id.edit_all_search, "王芳");
        click(list, R.id.text_search_frag_work);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(shown(list).contains("工号：A002"));
        // A name with no record leaves the list empty, showing its empty text.
        type(list, R.id.edit_all_search, "赵六");
        click(list, R.id.text_search_frag_work);
        waitForText(list, "暂无数据");
    }

    @Test
    public void aMemberSeesOnlyTheirOwnRecordAndMayNotDeleteOrAdd() {
        // The team is built without logging the manager in. The member's login below makes them
        // the screens' user.
        Store.User boss = store.register("李雷", "13800000001", "123456");
        Store.Team team = store.createTeam("东方贸易", "1-20", boss);
        Store.User wang = store.register("王芳", "13800000002", "123456");
        store.join(team, wang.id, "王芳", boss.id);
        record(team.id, boss, "A001");
        record(team.id, wang, "A002");
        login("13800000002", "王芳");
        WorkRecordManagerActivity list = open(WorkRecordManagerActivity.class);
        // The member's list holds only their own record, and the add button is gone.
        waitUntil(() -> shown(list).contains("工号：A002") && !shown(list).contains("工号：A001"));
        assertEquals(View.GONE, list.findViewById(R.id.pic_add_kehu_work_title).getVisibility());

        ListView rows = list.findViewById(R.id.listview);
        // Position 0 is the member's own record, yet the delete is refused and both records
        // remain.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> toast().equals("权限不足"));
        assertEquals(2, store.list("user_file").size());
    }

    @Test
    public void aRecordWithoutAPersonIsRefused() {
        loginWithTeam("13800000001", "李雷", "东方贸易");
        WorkRecordAddActivity form = open(WorkRecordAddActivity.class);
        // A job number alone is not enough: without a picked person the save is refused, the form
        // stays open and nothing is stored.
        type(form, R.id.edit_number_work_record_add, "A009");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择员工"));
        assertFalse(form.isFinishing());
        assertTrue(store.list("user_file").isEmpty());
    }
}
