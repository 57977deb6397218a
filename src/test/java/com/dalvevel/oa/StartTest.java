/*
 * Checks the start from the launcher under Robolectric. The first launch reaches a three-page
 * guide whose start button shows only on the last page, and a second launch goes straight to the
 * main screen. A saved login is found again after CacheUtils' cached field is cleared, and the
 * main screen's tabs switch and send login-only entries to the login screen. launch() builds the
 * welcome screen from the manifest's launch intent and runs its delay, and the first two tests
 * start from it.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvevel.oa.activity.GuideActivity;
import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.activity.WelcomeActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the start from the launcher, the guide on the first run, the main screen and its tabs. */
public class StartTest extends AppTestBase {

    /** What the launcher starts: the manifest's MAIN/LAUNCHER activity, after its fade. */
    static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = open(WelcomeActivity.class, intent);
        // 2100 ms of looper time is enough for the welcome screen's delayed work; the screen that
        // work started is what launch returns.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return next(welcome);
    }

    @Test
    public void firstStartShowsTheGuideThenTheNextStartSkipsIt() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        RollPagerView pager = guide.findViewById(R.id.roll_view_pager);
        assertEquals(3, pager.getViewPager().getAdapter().getCount());
        // The start button is hidden on the first page and appears once the pager is moved to the
        // last index, 2 of 3 pages.
        assertEquals(View.GONE, guide.findViewById(R.id.start_app).getVisibility());
        pager.getViewPager().setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.start_app).getVisibility());

        click(guide, R.id.start_app);
        assertTrue(next(guide) instanceof MainActivity);

        // The second launch in the same test must skip the guide, relying on whatever the first
        // run's click on the start button recorded.
        assertTrue(launch() instanceof MainActivity);
    }

    /** A login kept in one run is found in the next, though that run reads the guide's flag first. */
    @Test
    public void aLoginIsStillThereAtTheNextStart() throws Exception {
        login("13900000001", "小明");
        // Nulls CacheUtils' static sp, so the next start cannot reuse the object the login was
        // stored through and has to read the saved data again.
        setStatic(CacheUtils.class, "sp", null);
        Activity guide = launch();
        click(guide, R.id.start_app);
        MainActivity main = next(guide);
        click(main, R.id.rb_my);
        // The login prompt missing from the my tab is the sign that the kept login was read.
        assertFalse(shown(main).contains(main.getString(R.string.main_my_login_prompt)));
    }

    @Test
    public void tabsSwitchAndWhatNeedsALoginOpensTheLoginScreen() {
        MainActivity main = open(MainActivity.class);
        // linear_message shows on the first tab and hides on the my tab, which is how the test
        // tells the tabs apart below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_message).getVisibility());

        click(main, R.id.rb_my);
        assertEquals(View.GONE, main.findViewById(R.id.linear_message).getVisibility());
        assertTrue(shown(main).contains(main.getString(R.string.main_my_login_prompt)));
        click(main, R.id.relative_set_frag_my);
        // Without a login, the settings row on the my tab starts the login screen instead of its
        // own.
        assertEquals(MyLoginActivity.class.getName(), started(main));

        click(main, R.id.rb_shouye);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_message).getVisibility());
        click(main, R.id.linear_team_main_activity);
        MyLoginActivity login = next(main);
        assertTrue(shown(login).contains(login.getString(R.string.main_login_title)));
    }
}
