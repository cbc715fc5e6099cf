/*
 * Shows a map of case locations fetched as JSON from a web service, with filters for state,
 * district, date, time slot and category, plus the device's current position and three count
 * figures. onCreate binds the views, runs connectivity and location checks, asks for the map and
 * starts a full-data fetch, then installs listeners that launch further fetches. Each AsyncTask
 * sends a GET in doInBackground, leaves the body in responseBody and the status in responsecode, then in
 * onPostExecute parses the array, redraws markers or refills a spinner, and often chains
 * getUsercount. The tasks share progress, responseBody, responsecode and the name/code lists, so each one
 * resets responseBody or replaces the dialog before its request. Position readings arrive through a
 * platform LocationManager listener and a Play services client and are written to the date_time
 * label.
 */
package com.melbenix.drawshapefile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.bytecode.opencsv.CSVReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.melbenix.drawshapefile.constants.Constants;
import com.melbenix.drawshapefile.model.AddDataModel;
import com.melbenix.drawshapefile.utills.NetworkChangeReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Play services connection callbacks, the map-ready callback and the Play services
 * LocationListener, so the activity itself receives onConnected, onConnectionSuspended,
 * onConnectionFailed, onMapReady and onLocationChanged; platform location updates go to the inner
 * MyLocationListener instead.
 */
public class MainActivityServeyor extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Spinner districtspid, zonespid, townspid, sectorspid, parcelspid;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    ImageView category_bt, popup_image_cancel;
    TextView Todaytext, Yesterdaytext, Avaragetext;
    LinearLayout datetimeimg, locationimg;
    /**
     * districtflag and stateflag move in opposite directions: choosing a state sets stateflag to 1
     * and districtflag to 0, and choosing a real district (not the hint row) sets districtflag to
     * 1 and stateflag to 0. The submit handler decides on strdistcode, not on these flags.
     */
    int districtflag = 0;
    ImageButton add_report;
    int stateflag = 0;
    /**
     * Date picked in the date dialog, as year-month-day without zero padding; empty means no date,
     * which the submit handler sends to the server as "0".
     */
    String dateOfsick = "";
    LocationManager mlocManager;
    android.location.LocationListener mlocListener;
    Spinner sp_dist;
    TextView date_time;
    /**
     * str_state is the name chosen in sp_state and str_statecode the code at the same index in
     * state_code_array; an empty str_state tells the date panel handler that the state list has
     * not been loaded yet.
     */
    String str_state = "";
    String str_statecode = "";
    String long_sch = "";
    String lat_sch = "";
    /**
     * Set by get_datacheckbox while drawing; only the value "1" lets it fit the camera to the
     * markers. Each fetch resets it to "0", and a record sets it to "1" only when it is drawn.
     */
    String latlongcount = "0";
    Location loc1 = null;
    Spinner sp_time, sp_state;
    LinearLayout lin_date_time, time_info, category_lin, category_linear;
    ImageButton button_cancel, checkbox_submit;
    ArrayAdapter<String> dataAdapter_time;
    Button btnsubmit, btn_clear;
    EditText et_date;
    AddDataModel lmodel = new AddDataModel();
    String str_dist = "";
    String strdistcode = "";
    String str_districtid = "";
    TextView district_nametxt;
    TextView datetime;
    LinearLayout date_time_info;
    /**
     * Parallel lists: the name at index i in district_list has its code at index i in
     * district_code_list, and index 0 of both holds the hint string. The spinner listener finds a
     * code by indexOf on the name list, so both lists must always be cleared and filled together.
     */
    List<String> district_list = new ArrayList<>();
    List<String> district_code_list = new ArrayList<>();
    /**
     * Same pairing for states: getstate fills names and ids in one loop and inserts "Select State"
     * at index 0 of both.
     */
    ArrayList<String> statearray = new ArrayList<>();
    ArrayList<String> state_code_array = new ArrayList<>();
    String mapclick_flag = "0";
    /**
     * Starts as "0-0", the value the server receives for no slot; the time spinner listener
     * overwrites it with the chosen row text, hint "Select" included, and the clear button sets
     * "Select".
     */
    String str_time = "0-0";
    ArrayList<String> dest_lat = new ArrayList<>();
    ArrayList<String> dest_lng = new ArrayList<>();
    private String result1;
    GoogleMap mGoogleMap;
    /**
     * Filter mode for get_datacheckbox: "positive" draws only Positive Patient records, "primary"
     * only the rest, and any other value, in practice "all", draws both with their own icons.
     */
    String checkboxflag = "";
    /**
     * One dialog field shared by all tasks. Each onPreExecute that shows a dialog replaces it, so
     * any later dismiss acts on the dialog of the most recently started task.
     */
    private ProgressDialog progress;
    String urlstate = "https://covid-data.example:9000/coronaKarnataka/ws/statelist";
    String urldistrictother = "https://covid-data.example:9000/coronaKarnataka/ws/districtname/";
    /**
     * Prefix ending at the ondate parameter; the state and district tasks append the date and then
     * attime, aoi, aoicode and, for states, the state parameter.
     */
    String urldistrict = "https://covid-data.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=";
    String urlusercount = "https://covid-data.example:9000/coronaKarnataka/ws/statistics/";
    /**
     * Every filter fixed at its default (date 0, time 0-0, aoi NA, codes 0); get_datafulldata and
     * get_datacheckbox request it unchanged and do any category filtering on the device.
     */
    String urlpatientfulldata = "https://covid-data.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=0&attime=0-0&aoi=NA&aoicode=0&state=0";
    /**
     * Raw body of the last response, shared by all tasks: set to "" before a request and to the
     * joined body lines after it, then parsed by onPostExecute.
     */
    String responseBody;
    MarkerOptions markerOptions;
    private LatLng dlatlng;
    /**
     * Request code for the fine-location prompt; only this code triggers a reload in
     * onRequestPermissionsResult. The Wi-Fi and network state prompts use the codes 98 and 95 from
     * Constants.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 96;
    NetworkInfo wifi;
    NetworkInfo data;
    ConnectivityManager Manager;
    CheckBox positiveChk, primaryChk, secondaryChk;
    Locale locale;
    /**
     * responseOutput collects the body and responsecode the HTTP status; every task writes both in
     * doInBackground and returns responsecode as its result.
     */
    StringBuilder responseOutput;
    String currentversion;
    /**
     * versionName parsed by Double.parseDouble, so parsing succeeds only for a name of digits, one
     * dot and digits; a name with two dots throws NumberFormatException inside onCreate.
     */
    Double curver;
    String responsestring;
    int responsecode;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * Rows of sp_time; index 0 "Select" is the hint, and the other rows are sent as the
     * attime parameter exactly as written, e.g. 06:00-12:00.
     */
    String[] Time = {"Select", "06:00-12:00", "12:00-18:00", "18:00-00:00", "00:00-06:00"};

    /**
     * Binds views, checks connectivity and location, requests the map, starts get_datafulldata and
     * installs all listeners; the Play services client and the location-settings check come last
     * and only when no client exists yet. onMapReady may later replace that client through
     * buildGoogleApiClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maindepartment);
        getSupportActionBar().setTitle(R.string.app_name);
        districtspid = findViewById(R.id.districtspid);
        popup_image_cancel = findViewById(R.id.popup_image_cancel);
        townspid = findViewById(R.id.townspid);
        zonespid = findViewById(R.id.zonespid);
        datetimeimg = findViewById(R.id.datetimeimg);
        locationimg = findViewById(R.id.locationimg);
        Todaytext = findViewById(R.id.today);
        Yesterdaytext = findViewById(R.id.yesterday);
        Avaragetext = findViewById(R.id.avarage);
        sectorspid = findViewById(R.id.sectorspid);
        parcelspid = findViewById(R.id.propertyspid);
        lin_date_time = findViewById(R.id.lin_date_time);
        btnsubmit = findViewById(R.id.date_submit);
        time_info = findViewById(R.id.time_info);
        button_cancel = findViewById(R.id.button_cancel);
        date_time = findViewById(R.id.dat_time);
        sp_dist = findViewById(R.id.districtsp);
        category_lin = findViewById(R.id.category_lin);
        category_linear = findViewById(R.id.category_linear);
        category_bt = findViewById(R.id.category_bt);
        btn_clear = findViewById(R.id.clear);
        positiveChk = findViewById(R.id.positiveChk);
        primaryChk = findViewById(R.id.primaryChk);
        secondaryChk = findViewById(R.id.secondaryChk);
        checkbox_submit = findViewById(R.id.button_submit);
        district_nametxt = findViewById(R.id.lablename);
        datetime = findViewById(R.id.datetime);
        date_time_info = findViewById(R.id.date_time_info);
        add_report = findViewById(R.id.add);
        sp_state = findViewById(R.id.statesp);
        et_date = findViewById(R.id.et_clearancewidth);
        sp_time = findViewById(R.id.sp_managetype);
        // All four tab areas start in color_background; the date and category handlers switch some
        // to color_background1 to mark the open panel, and cancel and onResume switch them back.
        lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
        category_lin.setBackgroundColor(getResources().getColor(R.color.color_background));
        datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        // The initial snapshot is taken only when the service exists; both spinner listeners read
        // fresh network info before each check.
        Manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (Manager != null) {
            wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        }
        // Registers the connectivity receiver, then checks once for a Wi-Fi or mobile connection
        // and shows the enable-internet dialog when neither is up; getCurrentVersion fills
        // currentversion and curver.
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        checkINT_STATUS();
        getCurrentVersion();
        // Both pop-up panels start hidden; date_time_info opens the date panel and category_bt the
        // category panel.
        time_info.setVisibility(View.GONE);
        category_linear.setVisibility(View.GONE);
        // bind_dropdowns runs before sp_dist is used so its listener has a hint entry to look up;
        // get_location_data then reads a first position or asks for permission.
        bind_dropdowns();
        get_location_data();
        // Header text is the cases string, today's date in dd MMM yyyy with US English month names
        // (for example 05 Mar followed by the year), then the on string.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String formattedDate_data = df.format(c.getTime());
        datetime.setText(getResources().getString(R.string.cases) + " " + formattedDate_data + " " + getResources().getString(R.string.on));
        district_nametxt.setText(getResources().getString(R.string.karnatka));
        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
        // getMapAsync returns at once and calls onMapReady later, which sets mGoogleMap; every
        // marker-drawing and camera path reads that field.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapView_1);
        mapFragment.getMapAsync(this);
        mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only GPS is tested here; get_location_data above shows the same alert only when GPS,
        // network and passive are all off.
        if (!mlocManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER))
            showGPSDisabledAlertToUser();
        // First fetch: all records with default filters, drawn by category and followed by a count
        // fetch with the literal code "16".
        new get_datafulldata().execute();
        // Opens the date panel, closes the category panel and highlights the date tab. The state
        // list is fetched only while str_state is empty, that is before any state was chosen;
        // later openings keep the loaded list.
        date_time_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background1));
                category_lin.setBackgroundColor(getResources().getColor(R.color.color_background));
                datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background1));
                locationimg.setBackgroundColor(getResources().getColor(R.color.color_background1));
                time_info.setVisibility(View.VISIBLE);
                category_linear.setVisibility(View.GONE);
                if (str_state.equals("")) {
                    new getstate().execute();
                }
            }
        });

        // Resets the district to its hint row, clears the date, sets str_time to "Select" and
        // resets the time spinner, so the next submit sends "0" and "0-0".
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_dist.setSelection(0);
                dateOfsick = "";
                str_time = "Select";
                sp_time.setSelection(0);
                et_date.setText("");
            }
        });


        // Hides the date panel and restores the default tab colours; the chosen filters stay as
        // they are.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time_info.setVisibility(View.GONE);
                lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
                datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
                locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
            }
        });

        // Validates the filters and starts a fetch. When strdistcode is the literal "District" the
        // query goes by state code through get_datathroughcoordinate; any other value is sent as a
        // district code to get_datadistrict. Both branches write the state name and date into
        // district_nametxt before the fetch.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ttttttttt", et_date.getText().toString().trim() + "11111");
                Log.d("str_time", str_time + "99999");
                if (strdistcode.equals("District")) {
                    // A time slot without a date is refused: the dialog shows when the date field
                    // is empty and str_time is anything other than "Select".
                    if (et_date.getText().toString().trim().equals("") && !str_time.equals("Select")) {
                        showDialog(getResources().getString(R.string.selectdate));
                    } else {
                        // Label reads state then date, e.g. Karnataka followed by Y-3-5; with no
                        // date it ends in a trailing space.
                        district_nametxt.setText(str_state + " " + dateOfsick);
                        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
                        // Defaults are mapped to the server's placeholders: no slot and no date
                        // send ("0", "0-0", code), a slot alone sends ("0", slot, code), a date
                        // alone sends (date, "0-0", code), and both are sent unchanged.
                        if (str_time.equals("Select") && dateOfsick.equals("")) {
                            new get_datathroughcoordinate().execute("0", "0-0", str_statecode);
                        } else if (dateOfsick.equals("")) {
                            new get_datathroughcoordinate().execute("0", str_time, str_statecode);
                        } else if (str_time.equals("Select")) {
                            new get_datathroughcoordinate().execute(dateOfsick, "0-0", str_statecode);
                        } else {
                            new get_datathroughcoordinate().execute(dateOfsick, str_time, str_statecode);
                        }
                    }
                } else {
                    // Same check as the state branch, but with a fixed English message instead of
                    // the selectdate string.
                    if (et_date.getText().toString().trim().equals("") && !str_time.equals("Select")) {
                        showDialog("Please select the date.");
                    } else {
                        district_nametxt.setText(str_state + " " + dateOfsick);
                        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
                        // Same four cases as the state branch, with strdistcode as the third
                        // argument.
                        if (str_time.equals("Select") && dateOfsick.equals("")) {
                            new get_datadistrict().execute("0", "0-0", strdistcode);
                        } else if (dateOfsick.equals("")) {
                            new get_datadistrict().execute("0", str_time, strdistcode);
                        } else if (str_time.equals("Select")) {
                            new get_datadistrict().execute(dateOfsick, "0-0", strdistcode);
                        } else {
                            new get_datadistrict().execute(dateOfsick, str_time, strdistcode);
                        }
                    }
                }
            }
        });

        // Chooses the filter from both boxes after a change: positive alone gives "positive", both
        // give "all", primary alone gives "primary", and neither clears the map without fetching.
        // Each fetch reloads the full data set through get_datacheckbox.
        positiveChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked() && !primaryChk.isChecked()) {
                    checkboxflag = "positive";
                    new get_datacheckbox().execute();
                } else if (buttonView.isChecked() && primaryChk.isChecked()) {
                    checkboxflag = "all";
                    new get_datacheckbox().execute();
                } else {
                    if (primaryChk.isChecked()) {
                        checkboxflag = "primary";
                        new get_datacheckbox().execute();
                    } else if (!buttonView.isChecked() && !primaryChk.isChecked()) {
                        mGoogleMap.clear();
                    }
                }
            }
        });

        // Mirror of the positive handler. The first if stands apart from the if-else after it, yet
        // one change starts only one fetch: ticking primary with positive off runs the first if,
        // then the else finds positive off and primary on and does nothing more.
        primaryChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked() && !positiveChk.isChecked()) {
                    checkboxflag = "primary";
                    new get_datacheckbox().execute();
                }
                if (buttonView.isChecked() && positiveChk.isChecked()) {
                    checkboxflag = "all";
                    new get_datacheckbox().execute();
                } else {
                    if (positiveChk.isChecked()) {
                        checkboxflag = "positive";
                        new get_datacheckbox().execute();
                    } else if (!buttonView.isChecked() && !primaryChk.isChecked()) {
                        mGoogleMap.clear();
                    }
                }
            }
        });

        // Only hides the category panel; markers drawn by the last checkbox fetch stay on the map.
        checkbox_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category_linear.setVisibility(View.GONE);
            }
        });

        // Anonymous adapter that styles drop-down rows by position: the hint row red on
        // color_background, the slot rows white on colorPrimaryDark. Unlike the state and district
        // adapters, its hint row stays selectable.
        dataAdapter_time = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Time) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Hint item
                    tv.setTextColor(Color.RED);
                    tv.setBackgroundResource(R.color.color_background);
                } else {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.color.colorPrimaryDark);
                }
                return view;
            }
        };
        dataAdapter_time.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp_time.setAdapter(dataAdapter_time);
        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the row text, hint included; the submit handler reads "Select" as no
                // slot. The closed spinner's text is then forced to white.
                str_time = sp_time.getSelectedItem().toString().trim();
                TextView tv = (TextView) view;
                tv.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Opens the category panel, closes the date panel and immediately draws every category by
        // forcing checkboxflag to "all", whatever the boxes currently show.
        category_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
                datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
                locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
                category_lin.setBackgroundColor(getResources().getColor(R.color.color_background1));
                category_linear.setVisibility(View.VISIBLE);
                time_info.setVisibility(View.GONE);
                checkboxflag = "all";
                new get_datacheckbox().execute();
            }
        });

        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_state = sp_state.getSelectedItem().toString();
                // The code is found at the name's index in statearray; because getstate put
                // "Select State" at index 0 of both arrays, the hint row maps to itself.
                str_statecode = state_code_array.get(statearray.indexOf(str_state));
                stateflag = 1;
                districtflag = 0;
                Log.d("strstate", str_state);
                Log.d("strstate", String.valueOf(stateflag));
                // Network info is read fresh on every selection; with neither Wi-Fi nor mobile
                // connected only a toast appears and no district list is requested.
                Manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((data == null || !data.isConnected()) && (wifi == null || !wifi.isConnected())) {
                    Toast.makeText(MainActivityServeyor.this, R.string.enable_internet_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // The hint row "Select State" starts no fetch.
                    if (sp_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {

                    } else {
                        // Only the exact name Karnataka uses getdistrict with its key1/key2
                        // records; any other state goes to getdistrictother with every space
                        // replaced by %20, e.g. Tamil Nadu becomes Tamil%20Nadu.
                        if (str_state.equals("Karnataka")) {
                            // Both lists are cut back to the hint before the request, so until the
                            // response arrives a district lookup finds only the hint row.
                            district_list.clear();
                            district_code_list.clear();
                            district_list.add(0, getString(R.string.district));
                            district_code_list.add(0, getString(R.string.district));
                            new getdistrict().execute();
                        } else {
                            district_list.clear();
                            district_code_list.clear();
                            district_list.add(0, getString(R.string.district));
                            district_code_list.add(0, getString(R.string.district));
                            new getdistrictother().execute(str_state.replaceAll(" ", "%20"));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_dist = sp_dist.getSelectedItem().toString();
                // Looks up the code at the name's index; on the hint row both lists hold the same
                // string, so strdistcode becomes the hint text itself.
                strdistcode = district_code_list.get(district_list.indexOf(str_dist));
                Manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Same connectivity gate as the state listener; while offline the flags are left
                // unchanged.
                if ((data == null || !data.isConnected()) && (wifi == null || !wifi.isConnected())) {
                    Toast.makeText(MainActivityServeyor.this, R.string.enable_internet_toast, Toast.LENGTH_SHORT).show();
                } else {
                    if (sp_dist.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.district))) {

                    } else {
                        // A real district switches to district mode; the hint row leaves the flags
                        // as the state listener set them.
                        districtflag = 1;
                        stateflag = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Clears the field and opens a date picker positioned on today; the chosen date is written
        // to both the field and dateOfsick.
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_date.setText("");
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(MainActivityServeyor.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, hence the +1, and no zero padding is
                        // added: month index 2 and day 5 in year Y give Y-3-5.
                        et_date.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                        dateOfsick = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                        Log.d("dateOfPlantation", dateOfsick);
                    }
                }, mYear, mMonth, mDay);
                // The lowest selectable date comes from the fixed yyyy-MM-dd string; if parsing
                // throws, no minimum is set. The maximum is the current time, so future dates
                // cannot be picked.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = null;
                try {
                    d1 = sdf.parse("2019-01-01");
                    mDatePicker.getDatePicker().setMinDate(d1.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });

        // Builds and connects a Play services client, then asks Play services whether the device
        // settings satisfy a high-accuracy request polled every 30 s with a 5 s fastest interval.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();

            // This request only feeds the settings check; onConnected configures its own request
            // separately.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Asks Play services to show the settings dialog whenever a change is needed.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result1) {
                    final Status status = result1.getStatus();
                    // SUCCESS needs nothing; RESOLUTION_REQUIRED opens the system dialog with
                    // request code 1000, and a failure to start it is dropped. Other status codes
                    // take neither branch.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but the user can fix them in a dialog.
                            try {
                                status.startResolutionForResult(MainActivityServeyor.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts platform location reading and registers the NET-RECEVIED receiver on every
        // resume; onStop unregisters that receiver. The tab colours are reset here as well.
        get_location_data();
        registerBDCast();
        lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
        category_lin.setBackgroundColor(getResources().getColor(R.color.color_background));
        datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
    }

    /**
     * Listens for the action string NET-RECEVIED spelled exactly as written; a sender has to use
     * the identical string.
     */
    private void registerBDCast() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("NET-RECEVIED");
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Acts only when the intent carries a NET extra: true restarts location reading through
     * get_location_data, false shows the no-internet toast. A broadcast without the extra is only
     * logged.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("NET", "onReceive:NET ");
            if(intent.hasExtra("NET")){
                boolean connected=intent.getBooleanExtra("NET",false);
                Log.d("NET", "onReceive:NET "+connected);
                if(connected){
                    get_location_data();
                }else{
                    Toast.makeText(MainActivityServeyor.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_super, menu);
        // Puts V- followed by versionName into the first menu item's title.
        MenuItem item = menu.getItem(0);
        item.setTitle("V-"+getVersion());
        return true;
    }


    /**
     * Called when a Play services client connects. It takes the last known position of the best
     * enabled platform provider, writes it to date_time truncated to six decimals with its
     * timestamp, and updates lmodel through Deg2UTM. When no provider is enabled it asks for
     * permissions instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Mapready", "maperygyuguggh111");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // true limits the choice to enabled providers; null means none is enabled.
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        if (bestProvider != null) {
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                loc1 = location;
                long time = location.getTime();
                Date localTime = new Date(time);
                SimpleDateFormat formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                BigDecimal LATITUDE = new BigDecimal(loc1.getLatitude());
                BigDecimal LONGITUDE = new BigDecimal(loc1.getLongitude());
                // RoundingMode.DOWN truncates toward zero, e.g. 12.9716009 becomes 12.971600 and
                // -0.1234567 becomes -0.123456; BigDecimal of a double keeps its full binary
                // expansion before the cut.
                BigDecimal LATITUDE_RESULT = LATITUDE.setScale(6, RoundingMode.DOWN);
                BigDecimal LONGITUDE_RESULT = LONGITUDE.setScale(6, RoundingMode.DOWN);
                // The label reads latitude N, longitude E, three spaces, then the reading's time
                // as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                date_time.setText(LATITUDE_RESULT + " N," + LONGITUDE_RESULT + " E" + "   " + formattedDateTime.format(localTime));
                Deg2UTM(location.getLatitude(), location.getLongitude());
            }
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Play services location callback; formats the position like onConnected but does not update
     * loc1 or lmodel.
     */
    @Override
    public void onLocationChanged(Location location) {
        long time = location.getTime();
        Date localTime = new Date(time);
        SimpleDateFormat formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BigDecimal LATITUDE = new BigDecimal(location.getLatitude());
        BigDecimal LONGITUDE = new BigDecimal(location.getLongitude());
        BigDecimal LATITUDE_RESULT = LATITUDE.setScale(6, RoundingMode.DOWN);
        BigDecimal LONGITUDE_RESULT = LONGITUDE.setScale(6, RoundingMode.DOWN);
        date_time.setText(LATITUDE_RESULT + " N," + LONGITUDE_RESULT + " E" + "   " + formattedDateTime.format(localTime));
    }

    /**
     * Chooses the first enabled provider in the order GPS, network, passive, stores its last
     * position in loc1 and requests updates every 1000 ms with no minimum distance for a newly
     * created MyLocationListener. When neither fine nor coarse location is granted it only
     * requests permissions; a granted fine-location answer calls this method again.
     */
    public void get_location_data() {
        mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The earlier listener is removed first, so only the newest one receives updates.
        if (mlocListener != null) {
            mlocManager.removeUpdates(mlocListener);
        }
        mlocListener = new MyLocationListener();
        // The alert appears only when all three providers are off, unlike the GPS-only check in
        // onCreate.
        if ((!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && !mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
            showGPSDisabledAlertToUser();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        } else {
            // getLastKnownLocation can return null when the provider has no stored position; loc1
            // then stays null until MyLocationListener receives a reading.
            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mlocListener);
            } else if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mlocListener);
            } else if (mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                mlocManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0, mlocListener);
            }
        }
    }

    /**
     * Non-cancelable dialog: the positive button opens the system location source settings, the
     * negative button only cancels it.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.gps_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                MainActivityServeyor.this.startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Requests fine location, Wi-Fi state and network state one at a time, each only if not
     * granted yet. Both branches of each rationale check send the identical request, so the
     * rationale answer changes nothing. The codes 96, 98 and 95 route the answers to
     * onRequestPermissionsResult.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_WIFI_STATE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_WIFI_STATE},
                        Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_WIFI_STATE},
                        Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_NETWORK_STATE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                        Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                        Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE);
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only a granted fine-location answer has an effect, rerunning get_location_data to read a
        // position and start updates; the checks under codes 98 and 95 lead to no action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    get_location_data();
                }
                return;
            }
            case Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }

            case Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    /**
     * Reads this package's versionName into currentversion and its numeric form into curver, which
     * onCreate calls once before the map is requested.
     */
    private void getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentversion = pInfo.versionName;
        curver = Double.parseDouble(currentversion);
    }

    /**
     * Puts the hint into both district lists at index 0 and binds sp_dist to district_list. The
     * district tasks later install new adapters over the same list objects.
     */
    private void bind_dropdowns() {
        district_list.add(0, getString(R.string.district));
        district_code_list.add(0, getString(R.string.district));
        ArrayAdapter<String> data_district = new ArrayAdapter<String>(this, R.layout.spinner_item, district_list);
        data_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_dist.setAdapter(data_district);
    }

    // Registers the connectivity change receiver
    private void registerNetworkBroadcastForNougat() {
        // Registration depends on the API level: at M or above the receiver is registered once for
        // CONNECTIVITY_ACTION, and unregistered in onDestroy; below M nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregisters receiver, the NET-RECEVIED listener from registerBDCast; the
     * IllegalArgumentException that unregisterReceiver throws for a receiver not registered is
     * caught and printed.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterNetworkChanges();
    }

    /**
     * Shows the enable-internet dialog when neither the Wi-Fi nor the mobile network info reports
     * a connection.
     */
    private void checkINT_STATUS() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mWifi == null || !mWifi.isConnected()) && (mMobile == null || !mMobile.isConnected())) {
            showEnableInternetAlert();
        }
    }

    /**
     * Non-cancelable framework dialog using the Material light alert theme; Enable opens the
     * general system settings screen and Cancel only dismisses.
     */
    private void showEnableInternetAlert() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert));
        dialog.setTitle(getString(R.string.no_internet_title))
                .setMessage(getString(R.string.enableinternet))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.enable), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_SETTINGS);
                        MainActivityServeyor.this.startActivity(callGPSSettingIntent);
                    }
                });
        android.app.AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Returns this package's versionName for the menu title.
     */
    private String getVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Single-button message dialog used for validation and no-data messages; OK just dismisses it.
     */
    public void showDialog(String str) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage(str);
        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which2) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Converts latitude and longitude in degrees to UTM easting and northing about a fixed central
     * meridian of 75 degrees, whatever lon is, and stores both as strings in a fresh AddDataModel
     * that is assigned to lmodel and returned. Both values are rounded to two decimals.
     */
    private AddDataModel Deg2UTM(double lat, double lon) {
        // Only the zone < 78 test further down reads this value.
        int zone = 0;
        // Latitude band, kept as the band letter's character code
        if (lat < -72)
            zone = 67;
        else if (lat < -64)
            zone = 68;
        else if (lat < -56)
            zone = 69;
        else if (lat < -48)
            zone = 70;
        else if (lat < -40)
            zone = 71;
        else if (lat < -32)
            zone = 72;
        else if (lat < -24)
            zone = 74;
        else if (lat < -16)
            zone = 75;
        else if (lat < -8)
            zone = 76;
        else if (lat < 0)
            zone = 77;
        else if (lat < 8)
            zone = 78;
        else if (lat < 16)
            zone = 80;
        else if (lat < 24)
            zone = 81;
        else if (lat < 32)
            zone = 82;
        else if (lat < 40)
            zone = 83;
        else if (lat < 48)
            zone = 84;
        else if (lat < 56)
            zone = 85;
        else if (lat < 64)
            zone = 86;
        else if (lat < 72)
            zone = 87;
        else
            zone = 88;
        double latRad = lat * Math.PI / 180;  // Convert latitude to radians
        double lonOrigin = 75; // central meridian in degrees
        // Longitude offset from the central meridian in radians; lon 77 gives 2 degrees, about
        // 0.0349 rad.
        double dLonRad = lon * Math.PI / 180 - lonOrigin * Math.PI / 180;
        double cos2 = Math.pow(Math.cos(latRad), 2);
        // q is atanh(t) with t = cos(lat)·sin(dLon), written as half the log of (1 + t)/(1 − t);
        // it is 0 on the central meridian and grows with distance from it.
        double q = Math.log((Math.cos(latRad) * Math.sin(dLonRad) + 1) / (1 - Math.cos(latRad) * Math.sin(dLonRad))) * 0.5;

        // 0.9996 is the UTM scale factor on the central meridian and 500000 the false easting, so
        // a point with q = 0 gets 500000.0; the ×100, round, ×0.01 steps keep two decimals.
        double UTMEasting = Math.round((q * 0.9996 * 6399593.62 / Math.pow(Math.pow(0.0820944379, 2) * cos2 + 1, 0.5) * (Math.pow(0.0820944379, 2) / 2 * Math.pow(q, 2) * cos2 / 3 + 1) + 500000) * 100) * 0.01;
        // First northing term: the arc atan(tan(lat)/cos(dLon)) minus lat, which is zero on the
        // central meridian because cos 0 = 1.
        double UTMNorthing1 = (Math.atan(Math.tan(latRad) / Math.cos(dLonRad)) - latRad) * 0.9996 * 6399593.625 / Math.sqrt(cos2 * 0.006739496742 + 1) * (Math.pow(q, 2) * 0.003369748371 * cos2 + 1);
        // sin 2·lat, a9 and a10 feed the meridian arc series that UTMNorthing2 adds to the first
        // term.
        double sin2Lat = Math.sin(lat * 2 * Math.PI / 180);
        double a9 = latRad + sin2Lat / 2;
        double a10 = a9 * 3 + sin2Lat * cos2;
        double UTMNorthing2 = UTMNorthing1 + (latRad - a9 * 0.005054622556 + a10 * 4.258201531e-05 / 4 - (a10 * 5 / 4 + sin2Lat * cos2 * cos2) * 1.674057895e-07 / 3) * 6.3970337875500005E06;
        // Adds 10,000,000 to the northing in the southern bands (zone below 78, band N) and rounds
        // to two decimals; lat 13 gives zone 80 and no offset.
        double UTMNorthing3 = Math.round((zone < 78 ? UTMNorthing2 + 10000000 : UTMNorthing2) * 100) * 0.01;
        // A new model is built on every call, so a reference to the earlier lmodel keeps the
        // earlier values.
        lmodel = new AddDataModel();
        lmodel.setEasting(String.valueOf(UTMEasting));
        lmodel.setNorthing(String.valueOf(UTMNorthing3));
        return lmodel;
    }

    // Converts UTM northing (key1) and easting (key2) into "lat-lon" degrees
    private String UTM2Deg(String key1, String key2) {
        // Parses both strings with Double.parseDouble; a null or non-numeric key throws.
        double northing = Double.parseDouble(key1);
        double easting = Double.parseDouble(key2);
        // First latitude estimate in radians: the northing divided by a radius and by the scale
        // factor 0.9996.
        double lat0 = northing / 6.366197724E06 / 0.9996;
        double cos2 = Math.pow(Math.cos(lat0), 2);
        double v = 6.3970337875500005E06 / Math.sqrt(cos2 * 0.006739496742 + 1);
        double ta = cos2 * 0.006739496742 + 1;
        double tb = Math.sin(lat0) * 0.006739496742 * Math.cos(lat0);
        // Easting measured from the 500000 false easting; easting 717000 gives x = 217000.
        double x = easting - 500000;
        double zeta = x / v * (1 - Math.pow(x / v, 2) * 0.006739496742 / 2 * cos2 / 3);
        // xi is sinh(zeta) written out with exponentials.
        double xi = (Math.exp(zeta) - Math.exp(-zeta)) / 2;
        double sin2 = Math.sin(northing * 2 / 6.366197724E06 / 0.9996);
        double j2 = lat0 + sin2 / 2;
        double j4 = j2 * 3 + sin2 * cos2;
        double j6 = j4 * 5 / 4 + sin2 * cos2 * cos2;
        double alpha = 0.0050546225565;
        // Meridian arc length at lat0, the inverse counterpart of the series in Deg2UTM; eta then
        // corrects lat0 by the northing left over.
        double arc = (lat0 - j2 * alpha + Math.pow(alpha, 2) * 5 / 3 * j4 / 4 - Math.pow(alpha, 3) * 35 / 27 * j6 / 3) * 6.3970337875500005E06;
        double eta = (northing - arc) / v * (1 - Math.pow(x / v, 2) * 0.006739496742 / 2 * cos2) + lat0;
        double cosDelta = Math.cos(Math.atan(xi / Math.cos(eta)));
        double tau = Math.atan(Math.tan(eta) * cosDelta) - lat0;
        double latFactor = ta - tb * tau * 3 / 2;
        // Latitude is rounded to seven decimals by ×1E07, round and ÷1E07; the longitude below
        // gets the same treatment.
        double lat1E7 = Math.round((latFactor * tau + lat0) * 180 / Math.PI * 1E07);
        double lonDelta = Math.atan(xi / Math.cos(eta)) * 180 / Math.PI;
        double lonOrigin = 258;
        // 258 − 183 is 75, the same central meridian Deg2UTM uses, so lonDelta 2 gives 77.
        double lon1E7 = Math.round((lonDelta + lonOrigin - 183) * 1E07);
        // Both values joined by a hyphen, latitude first, e.g. 13.0-77.0.
        return lat1E7 / 1E07 + "-" + lon1E7 / 1E07;
    }

    /**
     * Suspension and connection failure are ignored; no reconnect is started here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops Play services updates for this activity only while the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        // Platform updates stop while paused; onResume registers a listener again.
        if (mlocManager != null) {
            mlocManager.removeUpdates(mlocListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiver(mNetworkReceiver);
        }
    }

    /**
     * Platform listener registered by get_location_data: every reading replaces loc1, recomputes
     * lmodel through Deg2UTM and rewrites the date_time label in the same format as onConnected.
     */
    public class MyLocationListener implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            loc1 = loc;
            Deg2UTM(loc1.getLatitude(), loc1.getLongitude());
            long time = loc1.getTime();
            Date localTime = new Date(time);
            SimpleDateFormat formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BigDecimal LATITUDE = new BigDecimal(loc1.getLatitude());
            BigDecimal LONGITUDE = new BigDecimal(loc1.getLongitude());
            BigDecimal LATITUDE_RESULT = LATITUDE.setScale(6, RoundingMode.DOWN);
            BigDecimal LONGITUDE_RESULT = LONGITUDE.setScale(6, RoundingMode.DOWN);
            date_time.setText(LATITUDE_RESULT + " N," + LONGITUDE_RESULT + " E" + "   " + formattedDateTime.format(localTime));
        }

        /**
         * Any provider being disabled shows the same GPS disabled toast, whatever the provider
         * string.
         */
        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "GPS disabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    @Override
    public void onBackPressed() {
        // Starts SelectionDeparment instead of the default back behaviour; CLEAR_TOP returns to the
        // one in the back stack and finishes this activity, so the stack does not grow.
        startActivity(new Intent(MainActivityServeyor.this, SelectionDeparment.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Set in onCreate from the layout's map fragment; onMapReady receives the map from it.
     */
    MapFragment mapFragment;

    /**
     * Stores the map first, then returns when neither location permission is granted, leaving the
     * my-location layer off and no client built here. With a permission it zooms to the best
     * provider's last position at level 15; on API 23 and above the client is built only when fine
     * location is granted, below 23 always.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // getBestProvider with true returns only an enabled provider, or null when none is.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        Location location = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
            mGoogleMap.animateCamera(cameraUpdate);
        }
        // buildGoogleApiClient replaces mGoogleApiClient, including the one created in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only build the client when the location permission is held at runtime
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mGoogleMap.setMyLocationEnabled(true);
        }

    }

    /**
     * Builds a client for the location API with this activity as connection and failure listener,
     * then connects; onConnected runs when the connection succeeds. synchronized locks on the
     * activity instance.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_map toggles the map type: normal becomes hybrid, and any other type, hybrid
        // included, becomes normal. The other three items open their activities and return true.
        if (id == R.id.action_map) {
            if (mGoogleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            return true;
        } else if (id == R.id.usefull_link) {
            startActivity(new Intent(MainActivityServeyor.this, Useful_LinkActivity.class));
            return true;
        } else if (id == R.id.about) {
            startActivity(new Intent(MainActivityServeyor.this, AboutActivity.class));
            return true;
        } else if (id == R.id.disclaimer) {
            startActivity(new Intent(MainActivityServeyor.this, DisclaimerActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses WKT text into points, draws them as a red outline 7 px wide, and animates to the
     * first point at zoom 15, so the text must hold at least one pair that the pattern in
     * GetPolygonPoints accepts.
     */
    public void Draw_Polygon1(String str_coord) {
        LatLng[] latlng2 = GetPolygonPoints(str_coord);
        mGoogleMap.addPolygon(new PolygonOptions().add(latlng2).strokeWidth(7).strokeColor(Color.RED));

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng result : latlng2) {
            builder.include(result);
        }
        builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng2[0], 15);
        mGoogleMap.animateCamera(cu);
    }

    /**
     * Turns every number pair in WKT text into a LatLng, keeping their order. Each number needs a
     * decimal point with at least one digit after it, and the two are separated by one whitespace
     * character; 77.5 12.9 becomes LatLng(12.9, 77.5) because WKT lists x before y.
     */
    private LatLng[] GetPolygonPoints(String ptWKT) {
        List<LatLng> ptList = new ArrayList<LatLng>();
        // Regular expression to parse WKT for a Polygon
        Pattern geomPattern = Pattern.compile("(\\d*\\.\\d+)\\s(\\d*\\.\\d+)");
        Matcher m = geomPattern.matcher(ptWKT);
        double lon;
        double lat;
        // Loop over the Lon/Lat pairs in the WKT and extract them
        while (m.find()) {
            lat = Double.parseDouble(m.group(2));
            lon = Double.parseDouble(m.group(1));
            ptList.add(new LatLng(lat, lon));
        }
        // Return the List object as an array
        return ptList.toArray(new LatLng[ptList.size()]);
    }

    /**
     * Fills statearray from the first column of each row of the state.csv asset and binds sp_state
     * to it, disabling rows 0 and 29 and preselecting index 2. An IOException is printed and
     * leaves the spinner as it was; state_code_array is not touched.
     */
    private void load_data() {
        List<String[]> data = new ArrayList<String[]>();
        statearray.clear();
        try {
            InputStreamReader is = new InputStreamReader(this.getAssets()
                    .open("state.csv"));
            CSVReader reader = new CSVReader(is);
            String[] nextLine;

            while ((nextLine = reader.readNext()) != null) {
                data.add(nextLine);
            }

            // Only column 0 of each row is kept; any further columns are ignored.
            for (int i = 0; i < data.size(); i++) {
                statearray.add(data.get(i)[0]);
            }

            ArrayAdapter<String> data_state = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, statearray) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0 || position == 29) {
                        // Header items are not selectable
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView,
                            parent);
                    TextView tv = (TextView) view;
                    // Rows 0 and 29, the ones isEnabled rejects, are drawn yellow on colorPrimary;
                    // the rest white on colorPrimaryDark.
                    if (position == 0 || position == 29) {
                        tv.setTextColor(Color.YELLOW);
                        tv.setBackgroundResource(R.color.colorPrimary);
                    } else {
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundResource(R.color.colorPrimaryDark);
                    }
                    return view;
                }
            };
            data_state
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_state.setAdapter(data_state);
            sp_state.setSelection(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the full data set and draws markers filtered by checkboxflag. After the loop it fits
     * the camera to the included markers with 42% padding when latlongcount is "1" and otherwise
     * shows the no-data dialog.
     */
    private class get_datacheckbox extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            // Reset before the request; doInBackground overwrites it with the body once the stream
            // is read.
            responseBody = "";
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getResources().getString(R.string.fetchingdata));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... args) {
            try {
                // GET with 20 s connect and read timeouts. Lines are appended without separators,
                // which keeps a JSON array parseable because JSON text carries no raw line breaks
                // inside strings.
                URL url = new URL(urlpatientfulldata);
                Log.d("url", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                // For an error status getInputStream throws an IOException, so such responses end
                // in the catch blocks instead of being read.
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            // Result is the shared responsecode field; onPostExecute goes on only when it equals
            // 200.
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        // Markers are cleared and the dialog closed before parsing, so a
                        // JSONException leaves an empty map and the data-loading toast.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        latlongcount = "0";
                        for (int i = 0; i < section_number; i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String strlatdstt = jsonObject.getString("lat").trim();
                            String strlngdstt = jsonObject.getString("lon").trim();
                            String strcategory = jsonObject.getString("ctgry").trim();
                            String strdate = "";
                            // Optional keys default to empty text; lat, lon and ctgry are
                            // required, and getString throws JSONException when one is missing.
                            if (jsonObject.has("date")) {
                                strdate = jsonObject.getString("date");
                            } else {
                                strdate = "";
                            }
                            String strlocation = "";
                            if (jsonObject.has("location")) {
                                strlocation = jsonObject.getString("location");
                            } else {
                                strlocation = "";
                            }
                            String strtime = "";

                            if (jsonObject.has("fromtime")) {
                                // A fromtime longer than four characters is cut to its first five
                                // and joined with totime, e.g. 10:30:00 and 12:00:00 give
                                // 10:30-12:00 Hrs; a missing or short fromtime gives 00:00-00:00
                                // Hrs. In the long case totime must exist and have at least five
                                // characters.
                                if (jsonObject.getString("fromtime").length() > 4) {
                                    strtime = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                                } else {
                                    strtime = "00:00-00:00 Hrs";
                                }
                            } else {
                                strtime = "00:00-00:00 Hrs";
                            }

                            Log.d("lat", strlatdstt);
                            Log.d("lon", strlngdstt);
                            lat_sch = jsonObject.getString("lat").trim();
                            long_sch = jsonObject.getString("lon").trim();
                            Log.d("long_sch", String.valueOf(long_sch));
                            Log.d("lat_sch", String.valueOf(lat_sch));
                            Log.d("location", String.valueOf(lat_sch));
                            markerOptions = new MarkerOptions();
                            // Coordinates pass through float, which keeps about seven significant
                            // digits, before LatLng widens them to double.
                            dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                            markerOptions.position(dlatlng);
                            // Title is the date plus the time range, and the snippet is the
                            // location text, both shown in the marker's info window.
                            markerOptions.title(strdate + " " + strtime);
                            markerOptions.snippet(strlocation);

                            // positive draws only Positive Patient records with the positive icon.
                            if (checkboxflag.equals("positive")) {
                                if (strcategory.equals("Positive Patient")) {
                                    latlongcount = "1";
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());
                                }
                            } else if (checkboxflag.equals("primary")) {
                                // primary draws every record that is not Positive Patient, with
                                // the primary_person icon.
                                if (!strcategory.equals("Positive Patient")) {
                                    latlongcount = "1";
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.primary_person));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());
                                }
                            } else {
                                // Any other flag draws both kinds, each with its own icon.
                                if (strcategory.equals("Positive Patient")) {
                                    latlongcount = "1";
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());

                                } else {
                                    latlongcount = "1";
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.primary_person));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());

                                }
                            }

                        }
                        if (latlongcount.equals("1")) {
                            LatLngBounds bounds = builder.build();
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            // e.g. a 1080 px wide screen gives (int)(1080 × 0.42) = 453 px
                            // padding.
                            int padding = (int) (width * 0.42); // offset from edges of the map, 42% of screen width
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                            mGoogleMap.animateCamera(cu);
                        } else {
                            showDialog(getResources().getString(R.string.datanotavailable));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Initial fetch: the same request as get_datacheckbox, drawing every record with its category
     * icon. The camera is then set to a fixed centre at zoom 4 rather than fitted to the markers,
     * and getUsercount is chained with "16". An empty array shows the no-data dialog and skips the
     * count fetch.
     */
    private class get_datafulldata extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            responseBody = "";
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getResources().getString(R.string.fetchingdata));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... args) {
            try {
                URL url = new URL(urlpatientfulldata);
                Log.d("url", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        if (section_number == 0) {
                            showDialog("No data available.");
                        } else {
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String strlatdstt = jsonObject.getString("lat").trim();
                                String strlngdstt = jsonObject.getString("lon").trim();
                                String strcategory = jsonObject.getString("ctgry").trim();
                                String strdate = "";
                                if (jsonObject.has("date")) {
                                    strdate = jsonObject.getString("date");
                                } else {
                                    strdate = "";
                                }
                                String strlocation = "";
                                if (jsonObject.has("location")) {
                                    strlocation = jsonObject.getString("location");
                                } else {
                                    strlocation = "";
                                }
                                String strtime = "";

                                if (jsonObject.has("fromtime")) {
                                    if (jsonObject.getString("fromtime").length() > 4) {
                                        strtime = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                                    } else {
                                        strtime = "00:00-00:00 Hrs";
                                    }
                                } else {
                                    strtime = "00:00-00:00 Hrs";
                                }

                                Log.d("lat", strlatdstt);
                                Log.d("lon", strlngdstt);
                                lat_sch = jsonObject.getString("lat").trim();
                                long_sch = jsonObject.getString("lon").trim();
                                Log.d("long_sch", String.valueOf(long_sch));
                                Log.d("lat_sch", String.valueOf(lat_sch));
                                Log.d("location", String.valueOf(lat_sch));
                                markerOptions = new MarkerOptions();
                                dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                                markerOptions.position(dlatlng);
                                markerOptions.title(strdate + " " + strtime);
                                markerOptions.snippet(strlocation);
                                if (strcategory.equals("Positive Patient")) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());

                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.primary_person));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());
                                }
                            }
                            LatLngBounds bounds = builder.build();
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            // moveCamera jumps to the fixed centre at once, then animateCamera
                            // zooms to level 4 from there.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(21.6448, 77.216721));
                            CameraUpdate Zoomcamu = CameraUpdateFactory.zoomTo(4);
                            mGoogleMap.moveCamera(cameraUpdate);
                            mGoogleMap.animateCamera(Zoomcamu);
                            // getUsercount opens no dialog of its own; it only updates the three
                            // count labels.
                            new getUsercount().execute("16");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fetches records for a state: the arguments are date, time slot and state code from the
     * submit handler, with "0" and "0-0" meaning none. Every record is drawn by category, the
     * camera fits them with 10% padding, and getUsercount runs for str_statecode, also when the
     * array is empty.
     */
    private class get_datathroughcoordinate extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            responseBody = "";
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage("Fetching data");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... args) {
            String ondate = args[0];
            String attime = args[1];
            String state_code = args[2];
            try {
                // e.g. ("0", "0-0", "29") appends 0&attime=0-0&aoi=state&aoicode=0&state=29 to the
                // prefix.
                URL url = new URL(urldistrict + ondate + "&attime=" + attime + "&aoi=state&aoicode=0&state=" + state_code);
                Log.d("url", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        // An empty array still chains the count fetch before showing the no-data
                        // dialog.
                        if (section_number == 0) {
                            new getUsercount().execute(str_statecode);
                            showDialog(getResources().getString(R.string.datanotavailable));
                        } else {
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String strlatdstt = jsonObject.getString("lat").trim();
                                String strlngdstt = jsonObject.getString("lon").trim();
                                String strcategory = jsonObject.getString("ctgry").trim();
                                String strdate = "";
                                if (jsonObject.has("date")) {
                                    strdate = jsonObject.getString("date");
                                } else {
                                    strdate = "";
                                }
                                String strlocation = "";
                                if (jsonObject.has("location")) {
                                    strlocation = jsonObject.getString("location");
                                } else {
                                    strlocation = "";
                                }
                                String strtime = "";

                                if (jsonObject.has("fromtime")) {
                                    if (jsonObject.getString("fromtime").length() > 4) {
                                        strtime = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                                    } else {
                                        strtime = "00:00-00:00 Hrs";
                                    }
                                } else {
                                    strtime = "00:00-00:00 Hrs";
                                }

                                Log.d("lat", strlatdstt);
                                Log.d("lon", strlngdstt);
                                lat_sch = jsonObject.getString("lat").trim();
                                long_sch = jsonObject.getString("lon").trim();
                                Log.d("long_sch", String.valueOf(long_sch));
                                Log.d("lat_sch", String.valueOf(lat_sch));
                                Log.d("location", String.valueOf(lat_sch));
                                markerOptions = new MarkerOptions();
                                dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                                markerOptions.position(dlatlng);
                                markerOptions.title(strdate + " " + strtime);
                                markerOptions.snippet(strlocation);
                                if (strcategory.equals("Positive Patient")) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());

                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.primary_person));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());
                                }
                            }
                            LatLngBounds bounds = builder.build();
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            // e.g. 108 px on a 1080 px wide screen.
                            int padding = (int) (width * 0.1); // offset from edges of the map 10% of screen
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                            mGoogleMap.animateCamera(cu);
                            new getUsercount().execute(str_statecode);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }

            }
        }
    }


    /**
     * Fetches records for one district (aoi=district with the district code, no state parameter)
     * and draws only Positive Patient records. strcategory1 is set by positive records only, so
     * the camera fits the drawn markers with 5% padding only when any record is positive;
     * otherwise the no-data dialog is shown. getUsercount runs for str_statecode in
     * every branch that parses.
     */
    private class get_datadistrict extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            responseBody = "";
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getResources().getString(R.string.fetchingdata));
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Integer doInBackground(String... args) {
            String ondate = args[0];
            String attime = args[1];
            String dist_code = args[2];
            try {
                // e.g. ("0", "0-0", "5") appends 0&attime=0-0&aoi=district&aoicode=5 to the
                // prefix.
                URL url = new URL(urldistrict + ondate + "&attime=" + attime + "&aoi=district&aoicode=" + dist_code);
                Log.d("url", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        if (section_number == 0) {
                            new getUsercount().execute(str_statecode);
                            showDialog(getResources().getString(R.string.datanotavailable));
                        } else {
                            String strcategory1 = "";
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String strlatdstt = jsonObject.getString("lat").trim();
                                String strlngdstt = jsonObject.getString("lon").trim();
                                String strcategory = jsonObject.getString("ctgry").trim();
                                String strdate = "";
                                if (jsonObject.has("date")) {
                                    strdate = jsonObject.getString("date");
                                } else {
                                    strdate = "";
                                }
                                String strlocation = "";
                                if (jsonObject.has("location")) {
                                    strlocation = jsonObject.getString("location");
                                } else {
                                    strlocation = "";
                                }
                                String strtime = "";

                                if (jsonObject.has("fromtime")) {
                                    if (jsonObject.getString("fromtime").length() > 4) {
                                        strtime = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                                    } else {
                                        strtime = "00:00-00:00 Hrs";
                                    }
                                } else {
                                    strtime = "00:00-00:00 Hrs";
                                }
                                Log.d("lat", strlatdstt);
                                Log.d("lon", strlngdstt);
                                lat_sch = jsonObject.getString("lat").trim();
                                long_sch = jsonObject.getString("lon").trim();
                                Log.d("long_sch", String.valueOf(long_sch));
                                Log.d("lat_sch", String.valueOf(lat_sch));
                                Log.d("location", String.valueOf(lat_sch));
                                markerOptions = new MarkerOptions();
                                dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                                markerOptions.position(dlatlng);
                                markerOptions.title(strdate + " " + strtime);
                                markerOptions.snippet(strlocation);
                                if (strcategory.equals("Positive Patient")) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                    mGoogleMap.addMarker(markerOptions);
                                    builder.include(markerOptions.getPosition());
                                    // Set only here, so after the loop it tells whether any
                                    // record was positive.
                                    strcategory1 = strcategory;
                                }
                            }
                            if (strcategory1.equals("Positive Patient")) {
                                LatLngBounds bounds = builder.build();
                                int width = getResources().getDisplayMetrics().widthPixels;
                                int height = getResources().getDisplayMetrics().heightPixels;
                                // e.g. 54 px on a 1080 px wide screen.
                                int padding = (int) (width * 0.05); // offset from edges of the map 5% of screen
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                mGoogleMap.animateCamera(cu);
                                new getUsercount().execute(str_statecode);
                            } else {
                                showDialog(getResources().getString(R.string.datanotavailable));
                                new getUsercount().execute(str_statecode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Loads districts from a fixed endpoint whose records hold the name in key1 and the code in
     * key2, rebuilds both lists with the hint at index 0 and installs a new adapter on sp_dist
     * whose hint row cannot be selected. On a non-200 status both lists are cut back to the hint.
     */
    private class getdistrict extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getString(R.string.fetdistrict));
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Integer doInBackground(String... args) {
            // Here responseBody is reset on the worker thread inside doInBackground rather than in
            // onPreExecute.
            responseBody = "";
            try {
                URL url = new URL("https://covid-data.example:9000/generic/webapi/myresource/District");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                result1 = null;
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        // Lists are cleared and refilled in one loop, then the hint is inserted at
                        // index 0 of both, keeping names and codes aligned; three records give
                        // four entries with the first record at index 1.
                        district_list.clear();
                        district_code_list.clear();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        for (int i = 0; i < section_number; i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String strdistrictname = jsonObject.getString("key1").trim();
                            String strdistrict_code = jsonObject.getString("key2").trim();
                            district_list.add(strdistrictname);
                            district_code_list.add(strdistrict_code);

                        }
                        district_list.add(0, getString(R.string.district));
                        district_code_list.add(0, getString(R.string.district));
                        ArrayAdapter<String> data_dist = new ArrayAdapter<String>(MainActivityServeyor.this,
                                R.layout.spinner_item, district_list) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // The first item is the hint and is not selectable
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView,
                                        parent);
                                TextView tv = (TextView) view;
                                // Hint row yellow on colorPrimary, other rows white on
                                // colorPrimaryDark, matching the state spinner.
                                if (position == 0) {
                                    tv.setTextColor(Color.YELLOW);
                                    tv.setBackgroundResource(R.color.colorPrimary);
                                } else {
                                    tv.setTextColor(Color.WHITE);
                                    tv.setBackgroundResource(R.color.colorPrimaryDark);
                                }
                                return view;
                            }

                        };
                        data_dist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // The dialog is closed only after the new adapter is installed; a
                        // JSONException closes it in the catch instead.
                        sp_dist.setAdapter(data_dist);
                        progress.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                district_list.clear();
                district_code_list.clear();
                district_list.add(0, getString(R.string.district));
                district_code_list.add(0, getString(R.string.district));
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same as getdistrict for states other than Karnataka: the encoded state name is appended to
     * the district endpoint and each record carries district and distid. An empty array leaves
     * only the hint in both lists, keeps the current adapter and shows the nodata1 dialog.
     */
    private class getdistrictother extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getString(R.string.fetdistrict));
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Integer doInBackground(String... args) {
            responseBody = "";
            String state_Name = args[0];
            try {
                // args[0] must already have its spaces replaced by %20, as the state listener does
                // before starting this task.
                URL url = new URL(urldistrictother + state_Name);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                result1 = null;
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        district_list.clear();
                        district_code_list.clear();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        if (section_number == 0) {
                            district_list.add(0, getString(R.string.district));
                            district_code_list.add(0, getString(R.string.district));
                            progress.dismiss();
                            showDialog(getResources().getString(R.string.nodata1));
                        } else {
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // Name and id keys differ from getdistrict's key1 and key2; a
                                // missing key throws JSONException and shows the data-loading
                                // toast.
                                String strdistrictname = jsonObject.getString("district").trim();
                                String strdistrict_code = jsonObject.getString("distid").trim();
                                district_list.add(strdistrictname);
                                district_code_list.add(strdistrict_code);
                            }
                            district_list.add(0, getString(R.string.district));
                            district_code_list.add(0, getString(R.string.district));
                            ArrayAdapter<String> data_dist = new ArrayAdapter<String>(MainActivityServeyor.this,
                                    R.layout.spinner_item, district_list) {
                                @Override
                                public boolean isEnabled(int position) {
                                    if (position == 0) {
                                        // The first item is the hint and is not selectable
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    TextView tv = (TextView) view;
                                    if (position == 0) {
                                        tv.setTextColor(Color.YELLOW);
                                        tv.setBackgroundResource(R.color.colorPrimary);
                                    } else {
                                        tv.setTextColor(Color.WHITE);
                                        tv.setBackgroundResource(R.color.colorPrimaryDark);
                                    }
                                    return view;
                                }

                            };
                            data_dist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_dist.setAdapter(data_dist);
                            progress.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                district_list.clear();
                district_code_list.clear();
                district_list.add(0, getString(R.string.district));
                district_code_list.add(0, getString(R.string.district));
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fetches the count figures for a state code and writes todaycnt, previousdaycnt and
     * perincrease into the Todaytext, Yesterdaytext and Avaragetext labels. It shows no dialog of
     * its own, but its catch blocks dismiss the shared progress field, which holds the dialog of
     * the last task that created one.
     */
    private class getUsercount extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... args) {
            responseBody = "";
            String state_code = args[0];
            try {
                // The code is appended directly after the path prefix, e.g. "16" from
                // get_datafulldata or str_statecode from the state and district tasks.
                URL url = new URL(urlusercount + state_code);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                progress.dismiss();
            } catch (SocketTimeoutException e) {
                progress.dismiss();
                Log.d("Socket Timeout", String.valueOf(e));
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        // An empty array leaves the three labels unchanged.
                        if (section_number == 0) {

                        } else {
                            String str_todaycount = "";
                            String str_previousdaycount = "";
                            String str_perincrease = "";
                            // With several records each pass overwrites the three strings, so only
                            // the last record's values reach the labels.
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                str_todaycount = jsonObject.getString("todaycnt").trim();
                                str_previousdaycount = jsonObject.getString("previousdaycnt").trim();
                                str_perincrease = jsonObject.getString("perincrease").trim();
                            }
                            Todaytext.setText(str_todaycount);
                            Yesterdaytext.setText(str_previousdaycount);
                            Avaragetext.setText(str_perincrease);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getString(R.string.datanotavailable), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Loads the state list: names go into statearray and ids into state_code_array in the same
     * order, "Select State" is inserted at index 0 of both, and a new adapter with a
     * non-selectable hint row is installed on sp_state with index 2, the second state returned,
     * preselected. An empty array shows a no-data dialog.
     */
    private class getstate extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivityServeyor.this);
            progress.setMessage(getResources().getString(R.string.fetchingdata));
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Integer doInBackground(String... args) {
            responseBody = "";
            try {
                URL url = new URL(urlstate);
                Log.d("url", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.d("compose json", "json....................................entered2");
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                responsestring = conn.getResponseMessage();
                responsecode = conn.getResponseCode();
                responseOutput = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Log.d("lineno", line);
                    responseOutput.append(line);
                }
                reader.close();
                in.close();
                result1 = sb.toString();
                responseBody = responseOutput.toString();
                Log.d("Search", result1);
            } catch (ProtocolException e) {
                Log.d("ProtocolException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();
            } catch (MalformedURLException e) {
                Log.d("MalformedURLException", String.valueOf(e));
                e.printStackTrace();
                result1 = null;
                progress.dismiss();

            } catch (SocketTimeoutException e) {
                Log.d("Socket Timeout", String.valueOf(e));
                result1 = null;
                progress.dismiss();
            } catch (IOException e) {
                Log.d("IOException", String.valueOf(e));
                result1 = null;
                e.printStackTrace();
                progress.dismiss();
            }
            return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    String jsontype_data = responseBody;
                    JSONArray jsonArray = null;
                    try {
                        // Cleared together so that the indexOf lookup in the state listener keeps
                        // names and ids paired.
                        statearray.clear();
                        state_code_array.clear();
                        jsonArray = new JSONArray(jsontype_data);
                        int section_number = jsonArray.length();
                        if (section_number == 0) {
                            progress.dismiss();
                            showDialog("No data available.");
                        } else {
                            for (int i = 0; i < section_number; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String strstatename = jsonObject.getString("statename").trim();
                                statearray.add(strstatename);
                                state_code_array.add(jsonObject.getString("stateid").trim());
                            }
                            statearray.add(0, "Select State");
                            state_code_array.add(0, "Select State");
                            ArrayAdapter<String> data_state = new ArrayAdapter<String>(MainActivityServeyor.this,
                                    R.layout.spinner_item, statearray) {
                                @Override
                                public boolean isEnabled(int position) {
                                    if (position == 0) {
                                        // The first item is the hint and is not selectable
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    TextView tv = (TextView) view;
                                    if (position == 0) {
                                        tv.setTextColor(Color.YELLOW);
                                        tv.setBackgroundResource(R.color.colorPrimary);
                                    } else {
                                        tv.setTextColor(Color.WHITE);
                                        tv.setBackgroundResource(R.color.colorPrimaryDark);
                                    }
                                    return view;
                                }

                            };
                            data_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_state.setAdapter(data_state);
                            // Changing the selection runs sp_state's listener, which sets
                            // str_state and str_statecode and starts the district fetch for that
                            // state, so opening the date panel first loads states and then
                            // districts.
                            sp_state.setSelection(2);
                            progress.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (responseBody == null) {
                    statearray.clear();
                    state_code_array.clear();
                    statearray.add(0, "Select State");
                    state_code_array.add(0, "Select State");
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
