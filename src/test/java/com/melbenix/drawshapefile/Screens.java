/*
 * Shared helpers for the activity tests. After any action that starts background work, each helper
 * calls settle(), so the assertions that follow see the finished result. The helpers also fake a
 * Wi-Fi-only network and read state back out: markers and camera moves from the shadowed
 * GoogleMap, counter text, spinner items and the latest alert message. assertPolygon and
 * assertOneLocationListenerAndNoneWhilePaused hold the checks that both map screens share.
 */
package com.melbenix.drawshapefile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import standins.ShadowGoogleMap;

/**
 * Drives the screens as a user does. The app's AsyncTasks run on real threads and post their
 * results to the paused main looper: settle() runs the looper, frames included, until no task
 * works and nothing is left to post.
 */
final class Screens {

    /**
     * The loop counts back to zero whenever a task is still running or the looper has work. It
     * returns after three quiet rounds in a row, so at least about 60 ms of real sleep, and it
     * fails after 60 s of wall time.
     */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60000;
        for (int quiet = 0; quiet < 3; ) {
            // This moves the paused looper's clock forward by 20 ms, so delayed posts and frame
            // callbacks run too, not only messages that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checking only the looper could pass in the gap after a task ends its work but before
            // it posts its result; requiring several quiet rounds covers that gap.
            quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's tasks did not end");
            }
            try {
                // Real sleep gives the pool threads time to run and post, because idling the
                // looper does not advance them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start and resume; the requests started there still need settle() to
        // finish.
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /** Makes the device one without a mobile network, its Wi-Fi connected or not. */
    static void wifiOnly(NetworkInfo.State wifi) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null mobile entry means the device reports no mobile network at all, so only the Wi-Fi
        // entry and its state count.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The detailed state follows the given state: connected for CONNECTED and disconnected for
        // any other value.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi));
    }

    /** With location granted, the screen keeps one location listener, none while paused. */
    static void assertOneLocationListenerAndNoneWhilePaused(Class<? extends Activity> screenClass) {
        // Without the granted permission, no listener is registered, and the first count below
        // would be 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass).setup();
        settle();
        ShadowLocationManager locations = shadowOf(screen.get().getSystemService(LocationManager.class));
        // One listener after setup proves that listeners are not added twice during start.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        screen.pause();
        // Pausing must remove the listener, and resuming must add back exactly one.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        screen.resume();
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    static ShadowGoogleMap map(GoogleMap map) {
        // Gives access to the markers, polygons and camera log that ShadowGoogleMap records for
        // this map.
        return Shadow.extract(map);
    }

    /** The places of the markers on the map, each with its icon's name. */
    static List<String> markers(GoogleMap map) {
        List<String> markers = new ArrayList<>();
        for (MarkerOptions marker : map(map).markers) {
            // Joins the snippet and the icon's resource entry name with a space, giving entries
            // like "MG Road positive".
            markers.add(marker.getSnippet() + " " + RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(ShadowGoogleMap.icon(marker)));
        }
        return markers;
    }

    static String counters(Activity activity) {
        // The text of the today, yesterday and average views joined by "/", e.g. "3/2/50".
        return ((TextView) activity.findViewById(R.id.today)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.yesterday)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.avarage)).getText();
    }

    static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        // Reads the items in adapter order, the prompt at 0 included.
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    static void select(Spinner spinner, int position) {
        // The selection listener can start a request, so settle() runs after it.
        spinner.setSelection(position);
        settle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void pickDate(Activity activity, int year, int month, int day) {
        // Clicking the date field opens a DatePickerDialog, which is then the latest dialog.
        click(activity, R.id.et_clearancewidth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so the 1-based month is lowered by one: month 4 becomes 3,
        // which is April.
        picker.updateDate(year, month - 1, day);
        // Pressing OK runs the app's date-set callback; updateDate alone does not.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static String dialogMessage() {
        // Reads the latest AlertDialog, so a ProgressDialog or DatePickerDialog shown afterwards
        // does not change the result.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void assertPolygon(ShadowGoogleMap map) {
        PolygonOptions polygon = map.polygons.get(0);
        // The WKT "x y" pairs become LatLng(y, x): "77.5 12.9" becomes LatLng(12.9, 77.5), and the
        // closing point repeats the first.
        assertEquals(asList(new LatLng(12.9, 77.5), new LatLng(12.9, 77.6), new LatLng(13.0, 77.6), new LatLng(12.9, 77.5)),
                polygon.getPoints());
        assertEquals(Color.RED, polygon.getStrokeColor());
        assertEquals(7f, polygon.getStrokeWidth(), 0f);
        // The last camera move is an animated zoom to 15 at the ring's first point, not at its
        // centre.
        assertEquals("animate newLatLngZoom lat/lng: (12.9,77.5) 15.0", map.camera.get(map.camera.size() - 1));
    }
}
