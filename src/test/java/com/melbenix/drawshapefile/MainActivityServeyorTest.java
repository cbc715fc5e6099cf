/*
 * Robolectric tests for the surveyor map. Each test starts CaseService, opens MainActivityServeyor
 * through Screens.start(), and drives its category panel, filter panel and polygon drawing.
 * Results are read from the shadowed GoogleMap: the markers, each as snippet plus icon name, and
 * the camera moves in order. Unlike the public map, the surveyor map draws primary_person cases as
 * well as positive ones.
 */
package com.melbenix.drawshapefile;

import static com.melbenix.drawshapefile.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.CaseService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityServeyorTest {
    /**
     * Every case the surveyor map draws at start, positive and primary_person mixed, in drawing
     * order; the category tests compare against this list.
     */
    private static final List<String> EVERY_CASE = asList("MG Road positive", "Koramangala primary_person",
            "Mysuru Palace positive", "Hebbal positive", "Nazarbad positive", "Kalaburagi Bus Stand positive",
            "Hunsur Road primary_person", "T Nagar positive", "Gandhipuram primary_person", "Marine Drive positive");

    @Before
    public void startService() throws Exception {
        CaseService.start();
    }

    @Test
    public void startDrawsEveryCaseWithItsCategoryIcon() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        assertEquals(EVERY_CASE, markers(activity.mGoogleMap));
        // The start view is a move to a fixed point and then an animated zoom to 4, with no fit to
        // the drawn markers.
        assertEquals(asList("move newLatLng lat/lng: (21.6448,77.216721)", "animate zoomTo 4.0"), map(activity.mGoogleMap).camera);
        // The counters read today/yesterday/average, so "3/2/50" is 3 today, 2 yesterday and 50
        // average.
        assertEquals("3/2/50", counters(activity));
    }

    @Test
    public void categoryPanelAndCheckboxesRedrawByCategory() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        click(activity, R.id.category_bt);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.category_linear).getVisibility());
        // Opening the category panel shows it without redrawing anything.
        assertEquals(EVERY_CASE, markers(activity.mGoogleMap));

        click(activity, R.id.positiveChk);
        // Clicking the positive box leaves only the positive cases, in the same order as at start.
        assertEquals(asList("MG Road positive", "Mysuru Palace positive", "Hebbal positive", "Nazarbad positive",
                "Kalaburagi Bus Stand positive", "T Nagar positive", "Marine Drive positive"), markers(activity.mGoogleMap));
        click(activity, R.id.primaryChk);
        // With both boxes ticked, every case comes back.
        assertEquals(EVERY_CASE, markers(activity.mGoogleMap));
        // Counts the camera moves so far, to check that the next redraw adds exactly one.
        int moves = map(activity.mGoogleMap).camera.size();
        click(activity, R.id.positiveChk);
        // Unticking positive leaves the three primary_person cases, and the redraw moves the
        // camera once more.
        assertEquals(asList("Koramangala primary_person", "Hunsur Road primary_person", "Gandhipuram primary_person"),
                markers(activity.mGoogleMap));
        assertEquals(moves + 1, map(activity.mGoogleMap).camera.size());
        click(activity, R.id.primaryChk);
        // With both boxes cleared, no marker is left on the map.
        assertTrue(map(activity.mGoogleMap).markers.isEmpty());
    }

    @Test
    public void positiveBoxWithNoPositiveCaseSaysNoData() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        // Points the full-data request at a date whose reply gives no positive case, so ticking
        // positive draws nothing and shows the datanotavailable dialog.
        activity.urlpatientfulldata = "https://covid-data.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=2020-4-3&attime=0-0&aoi=NA&aoicode=0&state=0";
        click(activity, R.id.category_bt);
        click(activity, R.id.positiveChk);
        assertTrue(map(activity.mGoogleMap).markers.isEmpty());
        assertEquals(activity.getString(R.string.datanotavailable), dialogMessage());
    }

    @Test
    public void districtWhoseLastCaseIsNotPositiveIsStillFitted() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        click(activity, R.id.date_time_info);
        // pickDate takes a 1-based month, so 4 here is April; the filter then asks for 2020-4-5 in
        // district 1.
        pickDate(activity, 2020, 4, 5);
        select((Spinner) activity.findViewById(R.id.districtsp), 1);
        click(activity, R.id.date_submit);
        assertEquals(asList("MG Road positive"), markers(activity.mGoogleMap));
        List<String> camera = map(activity.mGoogleMap).camera;
        // The only marker left is positive, yet the camera still ends on a fit to bounds, so the
        // fit does not depend on the last case's category.
        assertTrue(camera.get(camera.size() - 1).startsWith("animate newLatLngBounds"));
    }

    @Test
    public void wifiOnlyDeviceStartsAndLoadsTheFilterPanel() {
        // The device has connected Wi-Fi and no mobile network; start and the filter panel must
        // still load their data.
        wifiOnly(NetworkInfo.State.CONNECTED);
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        assertEquals(EVERY_CASE, markers(activity.mGoogleMap));
        click(activity, R.id.date_time_info);
        // The district spinner starts with the "District" prompt, followed by the districts of the
        // preselected state.
        assertEquals(asList("District", "Bengaluru Urban", "Mysuru", "Kalaburagi"), items((Spinner) activity.findViewById(R.id.districtsp)));
    }

    @Test
    public void oneLocationListenerRunsAndNoneWhilePaused() {
        assertOneLocationListenerAndNoneWhilePaused(MainActivityServeyor.class);
    }

    @Test
    public void filterSubmitDrawsTheDistrictsPositiveCasesAndRefusesASlotWithoutDate() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        click(activity, R.id.date_time_info);
        // The state spinner opens with Karnataka already selected, so picking district 1 is enough
        // for a submit.
        assertEquals("Karnataka", ((Spinner) activity.findViewById(R.id.statesp)).getSelectedItem());
        select((Spinner) activity.findViewById(R.id.districtsp), 1);
        click(activity, R.id.date_submit);
        // With district 1 and no date, only the positive cases of that district are drawn, and the
        // camera ends fitted to them.
        assertEquals(asList("MG Road positive", "Hebbal positive"), markers(activity.mGoogleMap));
        List<String> camera = map(activity.mGoogleMap).camera;
        assertTrue(camera.get(camera.size() - 1).startsWith("animate newLatLngBounds"));
        // A district submit leaves the counters unchanged at 3/2/50.
        assertEquals("3/2/50", counters(activity));

        click(activity, R.id.clear);
        // After clear, a slot is chosen with no date, so the submit must be refused with the
        // selectdate dialog.
        select((Spinner) activity.findViewById(R.id.sp_managetype), 1);
        click(activity, R.id.date_submit);
        assertEquals(activity.getString(R.string.selectdate), dialogMessage());
    }

    @Test
    public void drawPolygonOutlinesTheRingInRedAndCentresOnItsFirstPoint() {
        MainActivityServeyor activity = start(MainActivityServeyor.class);
        // The WKT ring is written as longitude then latitude; assertPolygon checks that it is
        // swapped into LatLng order.
        activity.Draw_Polygon1("POLYGON((77.5 12.9, 77.6 12.9, 77.6 13.0, 77.5 12.9))");
        assertPolygon(map(activity.mGoogleMap));
    }
}
