/*
 * Drives the contacts tab of the main screen and the two contact screens under Robolectric, with
 * contacts seeded into the shared store and checked back in it. contactsTab logs a team manager
 * in, stores name and phone pairs, opens the main screen on the tab and waits until its heading
 * shows the pair count; each test works on from there. PhoneBook serves the device contact rows
 * the add screen reads. comeBack cycles the main screen through its lifecycle so the tab reloads
 * after a child screen changed the data.
 */
package com.dalvevel.oa;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalvevel.oa.activity.CantactAddActivity;
import com.dalvevel.oa.activity.CantactPersonInforActivity;
import com.dalvevel.oa.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 to 22: the address book and my teams, a contact's page and call, delete, add. */
public class ContactTest extends AppTestBase {

    /** The phone's contacts (name, number) as CantactAddActivity reads them from ContactsContract. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Shared by every query until the next fill replaces it; each row is a name then a phone,
         * and an empty array gives an empty cursor.
         */
        static String[][] people = {};

        /**
         * Sets the rows, grants READ_CONTACTS and registers this provider under the contacts
         * authority so the app's queries reach query below; it has to run before the add screen
         * opens.
         */
        static void fill(String[]... rows) {
            people = rows;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // projection: display_name, number, photo_id, contact_id
            MatrixCursor cursor = new MatrixCursor(projection);
            // Uri, selection and order are ignored, and values follow the four-column projection;
            // MatrixCursor.addRow throws if the projection has another length. Example: two filled
            // people give rows (name, phone, 0, 1) and (name, phone, 0, 2), so photo id 0 and
            // 1-based contact ids.
            for (int i = 0; i < people.length; i++) {
                cursor.addRow(new Object[]{people[i][0], people[i][1], 0L, (long) i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write methods change nothing and report no row, so the provider serves reads.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by contactsTab; tests read stored contacts back through its id.
     */
    private Store.User me;

    /** The main screen of a logged-in team manager, on the contacts tab. */
    private ActivityController<MainActivity> contactsTab(String... namesAndPhones) {
        me = loginWithTeam("13700000001", "张总", "东方贸易");
        // Arguments come as name, phone pairs; an odd count makes the i + 1 read run past the end
        // of the array.
        for (int i = 0; i < namesAndPhones.length; i += 2) {
            store.addContact(me.id, namesAndPhones[i], namesAndPhones[i + 1]);
        }
        // setup() creates, starts and resumes the screen before the click switches to the contacts
        // tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_gouwuche);
        // Two pairs give 通讯录(2) and none gives 通讯录(0), so the wait ends only once the tab reflects
        // the store.
        waitForText(main.get(), "通讯录(" + namesAndPhones.length / 2 + ")");
        return main;
    }

    /** The user leaves for another screen and comes back: the tab reloads. */
    static void comeBack(ActivityController<?> screen) {
        // The order Android uses when returning from another screen; the reload after a delete or
        // add depends on it.
        screen.pause().stop().restart().start().resume();
    }

    @Test
    public void contactsTabShowsTheAddressBookAndMyTeams() {
        MainActivity main = contactsTab("陈静", "13700000012", "Amy", "13700000011").get();
        String shown = shown(main);
        // The team name comes first, then contacts under initial letters in order: the Latin name
        // under A ahead of the Chinese one under C.
        assertTrue(shown, shown.contains("东方贸易\nA\nAmy\nC\n陈静"));
        assertEquals(1, ((ListView) main.findViewById(R.id.list_head_frag)).getAdapter().getCount());
    }

    @Test
    public void aContactsPageShowsThemAndCalls() {
        MainActivity main = contactsTab("Amy", "13700000011").get();
        ((ExpandableListView) main.findViewById(R.id.listview_frag)).performItemClick(null, 1, 0);
        // The click above used flat position 1, the first contact under the first letter group,
        // since position 0 is the group header.
        CantactPersonInforActivity person = next(main);
        assertTrue(shown(person).contains("Amy\n") && shown(person).contains("13700000011"));
        click(person, R.id.relative_call_cantact_person_infor);
        // The call button starts ACTION_CALL on a tel: URI built from the stored number; no call
        // is placed.
        Intent call = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000011", call.getDataString());
    }

    @Test
    public void deletingAContactClosesThePageAndEmptiesTheList() {
        ActivityController<MainActivity> main = contactsTab("Amy", "13700000011");
        ((ExpandableListView) main.get().findViewById(R.id.listview_frag)).performItemClick(null, 1, 0);
        CantactPersonInforActivity person = next(main.get());
        click(person, R.id.relative_delete_cantact_person_infor);
        // The person page must finish before the main screen comes back and reloads.
        waitUntil(person::isFinishing);
        comeBack(main);
        waitForText(main.get(), "通讯录(0)");
    }

    @Test
    public void addingATypedContactShowsInTheList() {
        ActivityController<MainActivity> main = contactsTab();
        click(main.get(), R.id.text_add_cantact);
        CantactAddActivity add = next(main.get());
        click(add, R.id.linear_write_cantact_add);
        type(add, R.id.edit_name_one_cantact_add, "Carl");
        type(add, R.id.edit_phone_one_cantact_add, "13700000013");
        click(add, R.id.text_sure_one_cantact_add);
        // Success shows only as a toast, so it is awaited before the reload.
        waitUntil(() -> toast().equals("添加成功"));
        comeBack(main);
        waitForText(main.get(), "通讯录(1)");
        assertTrue(shown(main.get()).contains("Carl"));
    }

    @Test
    public void addingFromThePhoneBookShowsInTheList() {
        // The first number carries spaces; the store ends up holding it without them.
        PhoneBook.fill(new String[]{"Dora", "137 0000 0014"}, new String[]{"Eve", "13700000015"});
        ActivityController<MainActivity> main = contactsTab();
        click(main.get(), R.id.text_add_cantact);
        CantactAddActivity add = next(main.get());
        ListView book = add.findViewById(R.id.listview_cantact_add);
        // One row per filled person.
        assertEquals(2, book.getAdapter().getCount());
        book.performItemClick(null, 0, 0);
        waitUntil(() -> toast().equals("添加成功"));
        comeBack(main);
        waitForText(main.get(), "通讯录(1)");
        assertEquals("13700000014", store.contactsOf(me.id).get(0).mobile);
    }

    @Test
    public void addingRefusesAnEmptyPhoneOrNameAndAPhoneAlreadyThere() {
        contactsTab("Amy", "13700000011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CantactAddActivity.class);
        CantactAddActivity add = open(CantactAddActivity.class, intent.putExtra("addcantact", "addcantact"));
        click(add, R.id.linear_write_cantact_add);
        type(add, R.id.edit_name_one_cantact_add, "Amy");
        click(add, R.id.text_sure_one_cantact_add);
        // Name typed but phone empty: the phone check fires, asserted at once without a wait.
        assertEquals("输入手机号不能为空", toast());
        // A lone space as the name is refused like an empty one, now with the phone filled.
        type(add, R.id.edit_name_one_cantact_add, " ");
        type(add, R.id.edit_phone_one_cantact_add, "13700000011");
        click(add, R.id.text_sure_one_cantact_add);
        assertEquals("输入姓名不能为空", toast());
        type(add, R.id.edit_name_one_cantact_add, "Amy");
        click(add, R.id.text_sure_one_cantact_add);
        // A phone already stored is refused; unlike the two checks before, this answer is awaited,
        // and the store still holds one contact.
        waitUntil(() -> toast().equals("该联系人已存在"));
        assertEquals(1, store.contactsOf(me.id).size());
    }
}
