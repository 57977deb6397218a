/*
 * Registers a user and logs in through the app's own screens against the test server, then checks
 * the home message and the contacts tab for the team the user joined. Registration reads the SMS
 * code that the server's store recorded. Team membership is set up directly in the store between
 * the two screens.
 */
package com.dalvevel.oa;

import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 3 and 5 with the stand-in server: register, log in, then the home messages and contacts. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerLogInAndSeeHomeMessagesAndContacts() {
        MyLoginActivity register = open(MyLoginActivity.class);
        ((TabLayout) register.findViewById(R.id.tablayout_workclien)).getTabAt(1).select();
        // Selecting the register tab builds its views later, so the test waits for the phone field
        // to exist.
        waitUntil(() -> register.findViewById(R.id.edit_phone_frag_my_zhuce) != null);
        type(register, R.id.edit_nicheng_frag_my_zhuce, "王芳");
        type(register, R.id.edit_phone_frag_my_zhuce, "13800000002");
        click(register, R.id.text_mess_frag_my_zhuce);
        // A code exists only after the server has handled the send-code request, so it is read
        // after this wait.
        waitUntil(() -> store.smsCode("13800000002") != null);
        type(register, R.id.edit_yanzhengma_frag_my_zhuce, store.smsCode("13800000002"));
        type(register, R.id.edit_password_frag_my_zhuce, "secret1");
        type(register, R.id.edit_password2_frag_my_zhuce, "secret1");
        click(register, R.id.text_zhuche_frag_my_zhuce);
        // On success the register screen finishes itself.
        waitUntil(register::isFinishing);

        // A team leader puts the new user into a team, then the user logs in on the login tab.
        Store.User leader = store.register("李雷", "13800000001", "123456");
        // The leader registers and creates the team straight in the store. Joining with the leader
        // as inviter produces the invitation that the home screen shows later.
        Store.Team team = store.createTeam("东方贸易", "1-20", leader);
        Store.User user = store.userByMobile("13800000002");
        store.join(team, user.id, "王芳", leader.id);
        MyLoginActivity login = open(MyLoginActivity.class);
        type(login, R.id.edit_phone_frag_my_login, "13800000002");
        type(login, R.id.edit_password_frag_my_login, "secret1");
        // the eye shows the typed password at the first tap
        click(login, R.id.image_look_and_unlook_password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) login.findViewById(R.id.edit_password_frag_my_login)).getInputType());
        click(login, R.id.text_login_frag_my_login);
        waitUntil(login::isFinishing);
        // A completed login caches the user's team id under WORKTEAMID.
        assertEquals(team.id, CacheUtils.getString(login, "WORKTEAMID", null));

        MainActivity main = open(MainActivity.class);
        waitForText(main, "李雷邀请你加入了团队「东方贸易」");

        // The contacts tab lists the team by name. An adapter on the expandable list shows that
        // the contact list was filled.
        click(main, R.id.rb_gouwuche);
        waitForText(main, "东方贸易");
        ExpandableListView contacts = main.findViewById(R.id.listview_frag);
        assertNotNull(contacts.getExpandableListAdapter());
    }
}
