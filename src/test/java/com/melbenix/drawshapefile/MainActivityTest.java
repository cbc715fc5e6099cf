/*
 * Robolectric tests for the public map, MainActivity. Each test starts CaseService, builds the
 * screen through Screens.start() or an ActivityController, and then drives the filter panel, menu,
 * location and network the way a user or the system would. The checks read the shadowed GoogleMap
 * (markers, camera moves, map type), the counter and label TextViews, the latest dialog or toast,
 * and the intents that were started. The public map draws only positive cases at start, while a
 * filtered submit can also draw primary_person cases. Some tests replace a request URL field
 * before the request runs, to get a different reply.
 */
package com.melbenix.drawshapefile;

import static com.melbenix.drawshapefile.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standins.CaseService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startService() throws Exception {
        CaseService.start();
    }

    @Test
    public void startDrawsEveryPositiveCaseThenTheCountsOfState16() {
        // Seven positive cases are drawn; primary_person cases are left out at start, unlike on
        // the surveyor map.
        MainActivity activity = start(MainActivity.class);
        assertEquals(asList("MG Road positive", "Mysuru Palace positive", "Hebbal positive", "Nazarbad positive",
                "Kalaburagi Bus Stand positive", "T Nagar positive", "Marine Drive positive"), markers(activity.mGoogleMap));
        // The camera moves to a fixed point and then zooms to 4; the markers do not decide the
        // start view.
        assertEquals(asList("move newLatLng lat/lng: (21.6448,77.216721)", "animate zoomTo 4.0"), map(activity.mGoogleMap).camera);
        assertEquals("3/2/50", counters(activity));
    }

    @Test
    public void startWithNoPositiveCaseDrawsNoneAndStillCounts() {
        // The field is set after buildActivity but before setup, so the request made during
        // onCreate already uses this URL.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        screen.get().urlpatientfulldata = "https://gis.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=2020-4-3&attime=0-0&aoi=NA&aoicode=0&state=0";
        MainActivity activity = screen.setup().get();
        // setup() runs the lifecycle but not the request's task, so settle() is needed before
        // reading the map.
        settle();
        assertTrue(map(activity.mGoogleMap).markers.isEmpty());
        assertEquals(asList("move newLatLng lat/lng: (21.6448,77.216721)", "animate zoomTo 4.0"), map(activity.mGoogleMap).camera);
        // With no marker drawn, the camera steps and the 3/2/50 counters are still the same as on
        // a normal start.
        assertEquals("3/2/50", counters(activity));
    }

    @Test
    public void wifiOnlyDeviceStartsAndLoadsTheFilterPanel() {
        // Only Wi-Fi is present and it is connected; the filter panel must load its districts
        // through it.
        wifiOnly(NetworkInfo.State.CONNECTED);
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.date_time_info);
        // The district list for the public map lives in districtsp1, not districtsp as on the
        // surveyor map.
        assertEquals(asList("District", "Bengaluru Urban", "Mysuru", "Kalaburagi"), items((Spinner) activity.findViewById(R.id.districtsp1)));
    }

    @Test
    public void filterPanelLoadsStatesThenTheChosenStatesDistricts() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.date_time_info);
        Spinner state = activity.findViewById(R.id.statesp1);
        Spinner district = activity.findViewById(R.id.districtsp1);
        // The first item of the state list is the "Select State" prompt, and Karnataka at index 2
        // is selected from the start.
        assertEquals(asList("Select State", "Tamil Nadu", "Karnataka", "Kerala", "Goa"), items(state));
        assertEquals("Karnataka", state.getSelectedItem());
        // The districts of the preselected state are already loaded, without the user choosing a
        // state.
        assertEquals(asList("District", "Bengaluru Urban", "Mysuru", "Kalaburagi"), items(district));

        // Choosing index 1, Tamil Nadu, reloads the district spinner with that state's districts.
        select(state, 1);
        assertEquals(asList("District", "Chennai", "Coimbatore"), items(district));

        // Index 4, Goa, gets the nodata1 dialog, and every ProgressDialog shown along the way must
        // have been dismissed.
        select(state, 4);
        assertEquals(activity.getString(R.string.nodata1), dialogMessage());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void submitRedrawsTheMatchingCasesAndTheChosenStatesCounts() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.date_time_info);
        // pickDate takes a 1-based month, so this is 2020-04-05, and the label below shows it
        // unpadded as 2020-4-5.
        pickDate(activity, 2020, 4, 5);
        click(activity, R.id.date_submit);
        // A filtered submit can draw a primary_person case, while a plain start draws only
        // positive ones.
        assertEquals(asList("MG Road positive", "Koramangala primary_person", "Nazarbad positive",
                "Kalaburagi Bus Stand positive"), markers(activity.mGoogleMap));
        assertEquals("Karnataka 2020-4-5", ((TextView) activity.findViewById(R.id.lablename)).getText().toString());
        // With the state still Karnataka, the counters stay at 3/2/50.
        assertEquals("3/2/50", counters(activity));

        // Tamil Nadu, its first district and slot 1 narrow the result to one case, and the
        // counters switch to that state's 1/0/0.
        select((Spinner) activity.findViewById(R.id.statesp1), 1);
        select((Spinner) activity.findViewById(R.id.districtsp1), 1);
        select((Spinner) activity.findViewById(R.id.sp_managetype), 1);
        click(activity, R.id.date_submit);
        assertEquals(asList("T Nagar positive"), markers(activity.mGoogleMap));
        List<String> camera = map(activity.mGoogleMap).camera;
        // Even a single marker ends with a camera fit to bounds, not with a fixed zoom.
        assertTrue(camera.get(camera.size() - 1).startsWith("animate newLatLngBounds"));
        assertEquals("1/0/0", counters(activity));
    }

    @Test
    public void districtWhoseLastCaseIsNotPositiveIsStillFitted() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.date_time_info);
        pickDate(activity, 2020, 4, 5);
        select((Spinner) activity.findViewById(R.id.districtsp1), 1);
        click(activity, R.id.date_submit);
        assertEquals(asList("MG Road positive"), markers(activity.mGoogleMap));
        List<String> camera = map(activity.mGoogleMap).camera;
        // The one case left is positive, and the fit still happens, the same as on the surveyor
        // map.
        assertTrue(camera.get(camera.size() - 1).startsWith("animate newLatLngBounds"));
    }

    @Test
    public void slotWithoutDateIsRefusedAndClearResetsTheForm() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.date_time_info);
        // A slot without a date is refused with the English text "Please select the date.".
        select((Spinner) activity.findViewById(R.id.sp_managetype), 2);
        click(activity, R.id.date_submit);
        assertEquals("Please select the date.", dialogMessage());

        pickDate(activity, 2020, 4, 4);
        select((Spinner) activity.findViewById(R.id.districtsp1), 2);
        // Clear empties the date field and puts both the slot and district spinners back at
        // position 0.
        click(activity, R.id.clear);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_clearancewidth)).getText().toString());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.sp_managetype)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.districtsp1)).getSelectedItemPosition());
        click(activity, R.id.date_submit);
        // After clear, a submit draws all seven positive cases, the same set as at start.
        assertEquals(7, map(activity.mGoogleMap).markers.size());
    }

    @Test
    public void locationUpdateWritesThePositionLabel() {
        // Location permission must be granted before the activity is built, or no listener is
        // registered and the update never arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start(MainActivity.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        location.setTime(1586070000000L);
        // The update is delivered to the listener the activity registered, and idling the main
        // looper runs its callback.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // The label is latitude and longitude to six decimals with N and E, three spaces, then the
        // fix time; the expected text uses the same format, so the time zone the test runs in does
        // not matter.
        assertEquals("12.500000 N,77.250000 E   " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1586070000000L)),
                ((TextView) activity.findViewById(R.id.dat_time)).getText().toString());
    }

    @Test
    public void oneLocationListenerRunsAndNoneWhilePaused() {
        assertOneLocationListenerAndNoneWhilePaused(MainActivity.class);
    }

    @Test
    public void menuTogglesTheMapTypeAndShowsTheVersion() {
        MainActivity activity = start(MainActivity.class);
        RoboMenu menu = new RoboMenu(activity);
        // Inflating into a RoboMenu gives access to the titles, and item 0 holds the version text
        // "V-1.0".
        activity.onCreateOptionsMenu(menu);
        assertEquals("V-1.0", menu.getItem(0).getTitle().toString());

        // Each click on action_map flips the map type between hybrid and normal, starting from
        // normal.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_map));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.mGoogleMap.getMapType());
        shadowOf(activity).clickMenuItem(R.id.action_map);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.mGoogleMap.getMapType());
    }

    @Test
    public void drawPolygonOutlinesTheRingInRedAndCentresOnItsFirstPoint() {
        MainActivity activity = start(MainActivity.class);
        activity.Draw_Polygon1("POLYGON((77.5 12.9, 77.6 12.9, 77.6 13.0, 77.5 12.9))");
        assertPolygon(map(activity.mGoogleMap));
    }

    @Test
    public void lostNetworkGivesNoInternetToast() {
        MainActivity activity = start(MainActivity.class);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // With no active network, NetworkChangeReceiver broadcasts NET-RECEVIED with NET false,
        // and the map answers with the no_internet_toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both broadcasts reach their receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensLinksAboutAndDisclaimer() {
        MainActivity activity = start(MainActivity.class);
        assertMenuOpens(activity, R.id.usefull_link, Useful_LinkActivity.class, R.string.useful_links_text);
        assertMenuOpens(activity, R.id.about, AboutActivity.class, R.string.about_text);
        assertMenuOpens(activity, R.id.disclaimer, DisclaimerActivity.class, R.string.disclaimer_text);
    }

    /**
     * Clicks the menu item, checks which screen the intent opens, and builds that screen from the
     * intent. The first child of android.R.id.content is the TextView each of those screens sets
     * as its content, so its text must equal the given string.
     */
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
            // Without a wlan0 interface, getMacAddr returns the fixed fallback address.
            assertEquals("02:00:00:00:00:00", mac);
        } else {
            // Otherwise the address must be uppercase hex pairs joined by colons; the trailing ?
            // also lets an empty string pass.
            assertTrue(mac, mac.matches("([0-9A-F]{2}(:[0-9A-F]{2})*)?"));
        }
    }
}
