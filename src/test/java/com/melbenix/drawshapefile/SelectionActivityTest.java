/*
 * Checks that the app's launch intent opens SelectionActivity, and that its two buttons start
 * MainActivity and LoginActivity.
 */
package com.melbenix.drawshapefile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    @Test
    public void launcherOpensPublicMapAndLogin() {
        // The launch intent comes from the package's manifest, so this checks which activity has
        // the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melbenix.drawshapefile");
        assertEquals(SelectionActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(SelectionActivity.class, launch).setup().get();

        home.findViewById(R.id.public_map).performClick();
        // Each call to getNextStartedActivity takes the intent from that click only.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.department_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
