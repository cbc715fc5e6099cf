package com.melbenix.drawshapefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void lostNetworkGivesNoInternetToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensLinksAboutAndDisclaimer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertMenuOpens(activity, R.id.usefull_link, Useful_LinkActivity.class, R.string.useful_links_text);
        assertMenuOpens(activity, R.id.about, AboutActivity.class, R.string.about_text);
        assertMenuOpens(activity, R.id.disclaimer, DisclaimerActivity.class, R.string.disclaimer_text);
    }

    private static void assertMenuOpens(Activity map, int item, Class<? extends Activity> screen, int text) {
        assertTrue(shadowOf(map).clickMenuItem(item));
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(screen, opened).setup().get().findViewById(android.R.id.content);
        assertEquals(map.getString(text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void macAddressIsWlan0sOrTheFallback() throws Exception {
        String mac = MainActivity.getMacAddr();
        if (NetworkInterface.getByName("wlan0") == null) {
            assertEquals("02:00:00:00:00:00", mac);
        } else {
            assertTrue(mac, mac.matches("([0-9A-F]{2}(:[0-9A-F]{2})*)?"));
        }
    }
}
