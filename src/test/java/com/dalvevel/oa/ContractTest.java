/*
 * Exercises the HR contract screens: statistics, the three list tabs, delete, add with a photo,
 * view and edit, and the template link. arrange seeds a team with a logged-in manager and one
 * member who has a staff record, contract writes records straight into the store's compact list,
 * and manager walks from the HR hub through the statistics screen to the list. rows waits until a
 * list holds a given count before a test acts on it. Date and staff pickers and the user switch
 * come from SalaryTest.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvevel.oa.activity.WorkHrManagerActivity;
import com.dalvevel.oa.activity.WorkPactAddActivity;
import com.dalvevel.oa.activity.WorkPactManagerActivity;
import com.dalvevel.oa.activity.WorkPactWatchDateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oaserver.Store;

import static com.dalvevel.oa.SalaryTest.count;
import static com.dalvevel.oa.SalaryTest.pickDate;
import static com.dalvevel.oa.SalaryTest.pickStaff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 106-110: contract statistics, the three contract lists, delete, add with photos, view and edit, the template. */
public class ContractTest extends AppTestBase {

    /**
     * Set by arrange and read by contract and the tests; unset until arrange runs.
     */
    Store.User boss;
    Store.User wang;
    String team;

    /** 李雷 manages 东方贸易 and is logged in; 王芳 is in it with staff record A007. */
    void arrange() {
        boss = loginWithTeam("13800000001", "李雷", "东方贸易");
        wang = store.register("王芳", "13800000002", "123456");
        team = store.firstTeamId(boss.id);
        store.join(store.team(team), wang.id, "王芳", boss.id);
        SalaryTest.staff(store, team, wang, "A007");
    }

    /** A contract as the add screen stores it. */
    Map<String, Object> contract(String type, String title, Store.User who, String entry, String out) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("team_id", team);
        fields.put("type", type);
        fields.put("title", title);
        fields.put("user_id", who.id);
        fields.put("member_name", who.nickname);
        fields.put("entry_time", entry);
        fields.put("out_time", out);
        fields.put("job_status", "在职");
        // Wrapped in an ArrayList because List.of is immutable, leaving the stored list open to
        // change.
        fields.put("img", new ArrayList<>(List.of("http://127.0.0.1/OAboli/uploads/pact.png")));
        Map<String, Object> record = store.add("compact", fields);
        // The generated id is copied to compact_id too; the edit test relies on this returned map
        // being the stored record, reading the saved change from it.
        record.put("compact_id", record.get("id"));
        return record;
    }

    WorkPactManagerActivity manager() {
        WorkHrManagerActivity hub = SalaryTest.hrHub("东方贸易");
        click(hub, R.id.linear_hr_pact_work_manager);
        WorkPactWatchDateActivity stats = next(hub);
        // The statistics screen uses the same view id for its link to the list as the hub used for
        // its tile.
        click(stats, R.id.linear_hr_pact_work_manager);
        return next(stats);
    }

    static ListView rows(Activity screen, int count) {
        // The list view may not exist yet, so it is awaited before the lookup; then the adapter
        // must exist and reach exactly count rows.
        waitUntil(() -> screen.findViewById(R.id.listview) != null);
        ListView rows = screen.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return rows;
    }

    @Test
    public void statisticsOfTheMonthAndTheYear() {
        arrange();
        contract("1", "王芳劳动合同", wang, "2024-05-06 09:00", "");
        contract("1", "李雷劳动合同", boss, "2023-01-01 09:00", "2024-03-01 09:00");
        contract("2", "王芳保密合同", wang, "2024-05-06 09:00", "");
        WorkHrManagerActivity hub = SalaryTest.hrHub("东方贸易");
        click(hub, R.id.linear_hr_pact_work_manager);
        WorkPactWatchDateActivity stats = next(hub);
        // Three contracts: two of type 1, one signed in the picked month with no end and one ended
        // earlier in the same year, plus one of type 2 signed that month.
        pickDate(stats, R.id.relative_check_time, 2024, 5, 10);
        // The expected figures are consistent with counting the two type-1 contracts: the one new
        // this month gives 1 and 50%, the ended one falls outside the month for 0% but inside the
        // year, so the year view shows 50%.
        waitUntil(() -> count(stats, R.id.text_count3).equals("1"));
        assertEquals("50%", count(stats, R.id.text_count1));
        assertEquals("0%", count(stats, R.id.text_count2));
        click(stats, R.id.text_year_targer);
        waitUntil(() -> count(stats, R.id.text_count2).equals("50%"));
    }

    @Test
    public void eachTabListsItsKindOfContract() {
        arrange();
        contract("1", "王芳劳动合同", wang, "2024-05-06 09:00", "");
        contract("2", "王芳保密合同", wang, "2024-05-06 09:00", "");
        contract("3", "王芳竞业协议", wang, "2024-05-06 09:00", "");
        WorkPactManagerActivity manager = manager();
        // The first tab lists type-1 contracts, one row of three, showing the title and the signer
        // after 签约人：.
        rows(manager, 1);
        assertTrue(shown(manager).contains("王芳劳动合同"));
        assertTrue(shown(manager).contains("签约人：王芳"));
        TabLayout tabs = manager.findViewById(R.id.tablayout_workclien);
        // Tabs 1 and 2 hold types 2 and 3; the last wait also needs the previous tab's row gone,
        // so the list is replaced, not appended to.
        tabs.getTabAt(1).select();
        waitForText(manager, "王芳保密合同");
        tabs.getTabAt(2).select();
        waitUntil(() -> shown(manager).contains("王芳竞业协议") && !shown(manager).contains("王芳保密合同"));
    }

    @Test
    public void deleteAContractByLongPress() {
        arrange();
        contract("1", "王芳劳动合同", wang, "2024-05-06 09:00", "");
        WorkPactManagerActivity manager = manager();
        ListView rows = rows(manager, 1);
        // The listener is called directly for row 0; the dialog's positive button confirms the
        // delete.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> toast().equals("删除成功"));
        // Both the on-screen list and the store's compact list end empty.
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(store.list("compact").isEmpty());
    }

    @Test
    public void addAContractWithItsTypeSignerDateAndPhoto() throws Exception {
        arrange();
        WorkPactManagerActivity manager = manager();
        click(manager, R.id.pic_add_kehu_work_title);
        WorkPactAddActivity form = next(manager);
        type(form, R.id.edit_title_work_part_add, "王芳劳动合同");
        click(form, R.id.linear_zhaungtai_all);
        // The status drop-down is a popup window; its first item is the one stored as type 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu1_zhuangtai).performClick();
        click(form, R.id.linear_name_work_record_add);
        // The first staff entry is the member, who ends up as user_id.
        pickStaff(form, 0);
        pickDate(form, R.id.linear_star_time_work_targer_add, 2024, 5, 6);
        click(form, R.id.relative_add_pic);
        // The photo button starts a gallery screen; the test plays its part by returning a path
        // list under PHOTOS.
        Activity gallery = next(form);
        File file = File.createTempFile("pact", ".png");
        // A temporary file whose first four bytes are those of the PNG signature gives the upload
        // a real path to read.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>(List.of(file.getPath()));
        gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("PHOTOS", paths));
        gallery.finish();
        // Delivers the gallery's result to the form, which then uploads and reports success by
        // toast.
        giveResult(gallery);
        waitUntil(() -> toast().equals("上传成功"));
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);

        // The single stored contract carries the picked type, signer, day and one photo; reopening
        // the list shows its row.
        Map<String, Object> stored = store.list("compact").get(0);
        assertEquals("1", stored.get("type"));
        assertEquals(wang.id, stored.get("user_id"));
        assertTrue(stored.get("entry_time").toString().startsWith("2024-05-06"));
        assertEquals(1, ((List<?>) stored.get("img")).size());
        WorkPactManagerActivity again = open(WorkPactManagerActivity.class);
        rows(again, 1);
        assertTrue(shown(again).contains("签约人：王芳"));
    }

    @Test
    public void viewAContractWithItsPhotoAndJobThenEditIt() {
        arrange();
        // A job advert in the team; linking its id to the contract makes the form show its job.
        Map<String, Object> ad = store.add("adver", new HashMap<>(Map.of("team_id", team, "job", "销售代表")));
        Map<String, Object> record = contract("1", "王芳劳动合同", wang, "2024-05-06 09:00", "");
        // Set on the returned map, which is the stored record, after it was added.
        record.put("adver_id", ad.get("id"));
        WorkPactManagerActivity manager = manager();
        rows(manager, 1).performItemClick(null, 0, 0);
        WorkPactAddActivity form = next(manager);
        // The job text appearing means the advert lookup is done, so later checks see a loaded
        // form.
        waitForText(form, "销售代表");
        assertTrue(shown(form).contains("编辑合同"));
        // Type 1 shows as its label; the surrounding line breaks make the match a whole shown text
        // rather than part of the title.
        assertTrue(shown(form).contains("\n劳动合同\n"));
        assertTrue(shown(form).contains("\n王芳\n"));
        // One image in the grid, from the stored URL.
        assertEquals(1, ((GridView) form.findViewById(R.id.gv)).getAdapter().getCount());

        type(form, R.id.edit_status_time_work_pact_add, "离职");
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(form::isFinishing);
        // The edit writes into the same record; the photo list is still exactly the one URL,
        // neither cleared nor doubled.
        assertEquals("离职", record.get("job_status"));
        assertEquals(List.of("http://127.0.0.1/OAboli/uploads/pact.png"), record.get("img"));
    }

    @Test
    public void theTemplateOpensFromTheDataFileAndAMissingOneShows404() throws Exception {
        arrange();
        WorkPactManagerActivity manager = manager();
        click(manager, R.id.pic_add_kehu_work_title);
        WorkPactAddActivity form = next(manager);
        // The form opens with a dialog; the template button is clicked only once it is gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(form, R.id.relative_fangben_work_pact_add);
        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The template link is the store's compact_txt value, opened as an ACTION_VIEW intent.
        assertEquals(store.data("compact_txt"), view.getDataString());

        // Store keeps its values in a private map named data, reached by reflection so the key can
        // be removed for one screen.
        Field field = Store.class.getDeclaredField("data");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) field.get(store);
        // The removed value is put back in finally, so the shared store regains the key even when
        // the assertion fails.
        Object kept = data.remove("compact_txt");
        try {
            WorkPactAddActivity other = open(WorkPactAddActivity.class);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(other, R.id.relative_fangben_work_pact_add);
            // With the key gone, the template button shows this toast instead of starting a
            // viewer.
            assertEquals("合同范本404！", toast());
        } finally {
            data.put("compact_txt", kept);
        }
    }

    @Test
    public void aContractNeedsATypeAndASignerAndAMemberSeesOnlyTheirOwn() {
        arrange();
        WorkPactAddActivity form = open(WorkPactAddActivity.class);
        // Saving with nothing picked is refused for the type, then, once the third menu item gives
        // a type, for the signer; the form stays open.
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择合同类型"));
        click(form, R.id.linear_zhaungtai_all);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu3_zhuangtai).performClick();
        click(form, R.id.text_edit_cantact_add_kehu);
        waitUntil(() -> toast().equals("请选择签约人"));
        assertFalse(form.isFinishing());

        contract("1", "王芳劳动合同", wang, "2024-05-06 09:00", "");
        contract("1", "李雷劳动合同", boss, "2023-01-01 09:00", "");
        // From here the member is logged in, and of the two contracts only their own is listed.
        SalaryTest.switchTo(this, "13800000002", "王芳");
        WorkPactManagerActivity list = open(WorkPactManagerActivity.class);
        ListView rows = rows(list, 1);
        assertTrue(shown(list).contains("王芳劳动合同"));
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The member's delete is refused and both contracts stay in the store.
        waitUntil(() -> toast().equals("权限不足"));
        assertEquals(2, store.list("compact").size());
    }
}
