/*
 * Checks that each XML file in the app's layout folder inflates under the app theme, and names the
 * layout that fails.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;

/** Every layout of the app (src/main/res/layout) inflates, with the app's theme and custom views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        // The inflater takes its context from a real activity with AppTheme set, so theme
        // attributes that the layouts and custom views look up can resolve.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(screen);
        // The relative path resolves against the test's working directory, which must be the
        // module folder.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                int id = screen.getResources().getIdentifier(name, "layout", screen.getPackageName());
                // Passing a parent with attachToRoot false lets root layout params be read without
                // adding the view.
                assertNotNull(inflater.inflate(id, new FrameLayout(screen), false));
            } catch (RuntimeException e) {
                // The wrapper puts the layout's name into the failure message, since the runtime
                // error alone would not say which file failed.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
