/*
 * Walks the app from its launcher intent through the welcome screen, each guide page, the main
 * screen's tabs and the login screen, printing the class name and shown text of each screen it
 * reaches. All the steps run in one method, and each needs the one before it: the welcome screen's
 * delayed work is run off the main looper before the guide is fetched, and the guide's start
 * button is clicked before the main screen is taken.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;

import com.dalvevel.oa.activity.WelcomeActivity;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Not a test: starts the app from its launcher under Robolectric, as a phone would, and prints what
 * each screen it reaches shows (see README). Give -Doa.server=... to reach the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = AppTestBase.open(WelcomeActivity.class, intent);
        print(welcome);
        // Runs 2.1 seconds of queued main-looper work, so anything the welcome screen posted with
        // a shorter delay has happened before the next screen is taken.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        Activity guide = AppTestBase.next(welcome);
        RollPagerView pager = guide.findViewById(R.id.roll_view_pager);
        // The page count is read again from the pager's adapter on each pass, so the loop follows
        // however many pages the guide has.
        for (int page = 0; page < pager.getViewPager().getAdapter().getCount(); page++) {
            pager.getViewPager().setCurrentItem(page);
            System.out.println("(guide page " + (page + 1) + ")");
            print(guide);
        }
        AppTestBase.click(guide, R.id.start_app);

        Activity main = AppTestBase.next(guide);
        // One more second of looper time lets the main screen's posted work run before it is
        // printed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(main);
        for (int tab : new int[]{R.id.rb_fenlei, R.id.rb_gouwuche, R.id.rb_my}) {
            AppTestBase.click(main, tab);
            System.out.println("(tab " + main.getResources().getResourceEntryName(tab) + ")");
            print(main);
        }
        AppTestBase.click(main, R.id.linear_login_frag_my);
        print(AppTestBase.next(main));
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println(AppTestBase.shown(screen));
    }
}
