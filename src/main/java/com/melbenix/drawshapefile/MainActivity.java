/*
 * Shows case locations on a Google map and lets the user narrow them by state, district, date and
 * time slot, while a label tracks the device's own coordinates and fix time. onCreate binds the
 * views, starts a fetch of all records and installs the listeners: tapping the date/time panel
 * loads the state list, choosing a state loads its districts, and the submit button starts a
 * state-wide or district-wide query. Each query is an AsyncTask that reads a JSON array over HTTP
 * into the shared responseBody field, draws markers in onPostExecute and then starts getUsercount
 * to fill three statistics labels. Spinner names and their codes live in paired lists with a
 * placeholder at index 0, so a name's index gives its code. Location comes from the platform
 * LocationManager, which is re-registered on resume and removed on pause, and from Play services
 * clients whose callbacks write the same label format.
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.net.NetworkInterface;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main screen. It shows case markers on a Google map and filters them by state,
 * district, date and time slot. It also keeps a label with the device's current coordinates and
 * fix time. The AsyncTasks below write responseBody, responsecode and related fields from their background
 * threads.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Button btnsubmit, btn_clear;
    ImageView popup_image_cancel;
    ImageButton button_cancel;
    MapFragment mapFragment;
    TextView district_nametxt, datetime, date_time, Todaytext, Yesterdaytext, Avaragetext;
    LocationManager mlocManager;
    /**
     * Latest fix known to the activity. It stays null until onConnected, get_location_data or
     * MyLocationListener stores one, and get_location_data sets it back to null when the chosen
     * provider has no stored fix.
     */
    Location loc1 = null;
    int districtflag = 0, stateflag = 0;
    /**
     * dateOfsick holds the picked date as year-month-day without zero padding, e.g. 2020-4-5 for 5
     * April 2020; empty means no date, which the submit handler sends as 0. lat_sch and long_sch
     * hold the coordinate strings of the last record a marker task parsed.
     */
    String dateOfsick = "", long_sch = "", lat_sch = "";
    Spinner sp_dist, sp_state, sp_time;
    EditText et_date;
    /**
     * Index 0 is a placeholder that the adapter paints red and the submit handler treats as no
     * slot; every other entry is sent unchanged as the attime parameter, e.g. 06:00-12:00.
     */
    String[] Time = new String[]{"Select", "06:00-12:00", "12:00-18:00", "18:00-00:00", "00:00-06:00"};
    ArrayAdapter<String> dataAdapter_time;
    LinearLayout time_info, date_time_info, datetimeimg, locationimg, lin_date_time;
    /**
     * Deg2UTM replaces this object on each call, so after a fix it holds that fix's easting and
     * northing as strings with two decimals.
     */
    AddDataModel lmodel = new AddDataModel();
    /**
     * str_statecode and strdistcode are looked up from the paired lists below. strdistcode equal
     * to District means no district was chosen, and the submit handler then sends a state-wide
     * query with str_statecode instead of a district query.
     */
    String str_state = "", str_dist = "", strdistcode = "", str_statecode = "";
    NetworkInfo wifi, data;
    /**
     * statearray and state_code_array are parallel: the state at index i has its code at index i.
     * After getstate or load_data fills them, index 0 of both holds the placeholder, so each real
     * state sits at its response position plus one.
     */
    ArrayList<String> statearray = new ArrayList<>();
    ArrayList<String> state_code_array = new ArrayList<>();
    /**
     * Parallel like the state lists, with District at index 0 of both. The adapter bound in
     * bind_dropdowns and the ones the district tasks build hold district_list itself, so clear and
     * add calls here change the contents those adapters read.
     */
    List<String> district_list = new ArrayList<>();
    List<String> district_code_list = new ArrayList<>();
    ConnectivityManager Manager;
    String mapclick_flag = "0", currentversion;
    GoogleMap mGoogleMap;
    /**
     * Starts as 0-0, the value the submit handler sends when no slot is chosen. The time spinner's
     * listener overwrites it with the selected entry, and the clear button sets it to Select.
     */
    String str_time = "0-0";
    /**
     * Replaced with a new dialog in onPreExecute by every task except getUsercount, so it always
     * refers to the dialog of the most recently started of those tasks.
     */
    private ProgressDialog progress;
    private String result1;
    /**
     * Written by whichever task last read a status; each doInBackground returns this shared field,
     * and its onPostExecute compares the returned value with 200.
     */
    int responsecode;
    /**
     * responseBody holds the body from whichever task wrote it last. Every task resets it to "" before its
     * request and parses it in its own onPostExecute.
     */
    String responsestring, responseBody;
    /**
     * Rebuilt for each request. Lines are appended without separators, so a JSON body spread over
     * several lines reaches the parser as one line.
     */
    StringBuilder responseOutput;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    private BroadcastReceiver mNetworkReceiver;
    android.location.LocationListener mlocListener;
    private LatLng dlatlng;
    /**
     * Cleared by the three marker tasks before they redraw the map.
     */
    ArrayList<String> dest_lat = new ArrayList<>();
    ArrayList<String> dest_lng = new ArrayList<>();
    /**
     * Recreated for each parsed record, so after a marker task ends it holds the options of the
     * last record.
     */
    MarkerOptions markerOptions;
    Double curver;
    String checkboxflag = "";
    /**
     * urldistrictother takes a URL-encoded state name appended, urldistrict ends at its ondate
     * parameter so callers append a date and the remaining parameters, and urlusercount takes a
     * code appended.
     */
    String urlstate = "https://gis.example:9000/coronaKarnataka/ws/statelist";
    String urldistrictother = "https://gis.example:9000/coronaKarnataka/ws/districtname/";
    String urldistrict = "https://gis.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=";
    /**
     * This must match its case in onRequestPermissionsResult. Codes 95 and 98, from Constants,
     * are used for the network-state and Wi-Fi-state requests.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 96;
    /**
     * Fixed query with date 0, time 0-0, area NA and zero codes; get_datafulldata sends it once at
     * start-up to load the records shown before any filter is chosen.
     */
    String urlpatientfulldata = "https://gis.example:9000/coronaKarnataka/ws/patientmovementaoi?ondate=0&attime=0-0&aoi=NA&aoicode=0&state=0";
    String urlusercount = "https://gis.example:9000/coronaKarnataka/ws/statistics/";

    /**
     * Binds the views, checks network and GPS, starts the all-records fetch and installs the
     * listeners for the spinners, panel, buttons and date field. It ends by building a Play
     * services client and asking it whether the device's location settings meet a high-accuracy
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        button_cancel = findViewById(R.id.button_cancel);
        popup_image_cancel = findViewById(R.id.popup_image_cancel);
        district_nametxt = findViewById(R.id.lablename);
        Todaytext = findViewById(R.id.today);
        Yesterdaytext = findViewById(R.id.yesterday);
        Avaragetext = findViewById(R.id.avarage);
        btn_clear = findViewById(R.id.clear);
        datetimeimg = findViewById(R.id.datetimeimg);
        locationimg = findViewById(R.id.locationimg);
        lin_date_time = findViewById(R.id.lin_date_time);
        btnsubmit = findViewById(R.id.date_submit);
        datetime = findViewById(R.id.datetime);
        time_info = findViewById(R.id.time_info);
        date_time = findViewById(R.id.dat_time);
        sp_dist = findViewById(R.id.districtsp1);
        sp_state = findViewById(R.id.statesp1);
        date_time_info = findViewById(R.id.date_time_info);
        et_date = findViewById(R.id.et_clearancewidth);
        sp_time = findViewById(R.id.sp_managetype);
        getSupportActionBar().setTitle(R.string.app_name);
        // All three strips start in the normal background colour; the panel's click listener
        // switches them to color_background1, and button_cancel and onResume switch them back.
        lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
        datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        // The ConnectivityManager can be null, in which case wifi and data stay null until a
        // spinner listener reads them again.
        Manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Manager != null) {
            wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        // The receiver is created before registerNetworkBroadcastForNougat so that method has an
        // instance to register; onDestroy unregisters this same object under the same API-level
        // test.
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        checkINT_STATUS();
        getCurrentVersion();
        // The filter panel starts hidden and appears only after date_time_info is tapped.
        time_info.setVisibility(View.GONE);
        // bind_dropdowns seeds the district lists with their placeholder and binds sp_dist before
        // its listener is set further down.
        bind_dropdowns();
        get_location_data();
        // The heading shows today's date as dd MMM yyyy with US month names, e.g. 05 Apr 2020,
        // between the cases and on strings.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        datetime.setText((getResources().getString(R.string.cases) + " " + simpleDateFormat.format(calendar.getTime()) + " " + getResources().getString(R.string.on)));
        // Before any filter is applied the area label shows the state-name resource on yellow;
        // submit later replaces it with the chosen state and date.
        district_nametxt.setText(getResources().getString(R.string.karnatka));
        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
        /*Google Map*/
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapView_1);
        mapFragment.getMapAsync(this);
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested here. get_location_data, called just above, shows the
        // same alert only when GPS, network and passive are all off, so with everything off the
        // alert is shown twice.
        if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        // Loads all records for the first map view and then the statistics for the fixed code that
        // get_datafulldata passes to getUsercount.
        new get_datafulldata().execute();
        // Drop-down rows are tinted by position: the Select row red on the light background, every
        // slot white on the dark one.
        dataAdapter_time = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Time) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.RED);
                    mTextView.setBackgroundResource(R.color.color_background);
                } else {
                    mTextView.setTextColor(Color.WHITE);
                    mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                }
                return mView;
            }
        };
        dataAdapter_time.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp_time.setAdapter(dataAdapter_time);
        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_time = sp_time.getSelectedItem().toString().trim();
                Log.d("str_time", str_time);
                ((TextView) view).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        date_time_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel gives the three strips the alternate colour. The state list is
                // fetched only while str_state is empty, and any state selection fills it, so
                // later taps reuse the list already loaded.
                lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background1));
                datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background1));
                locationimg.setBackgroundColor(getResources().getColor(R.color.color_background1));
                time_info.setVisibility(View.VISIBLE);
                if (str_state.equals("")) {
                    new getstate().execute();
                }
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_dist.setSelection(0);
                dateOfsick = "";
                str_time = "Select";
                sp_time.setSelection(0);
                et_date.setText("");
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("ttttttttt", et_date.getText().toString().trim() + "11111");
                Log.d("str_time", str_time + "99999");
                if (strdistcode.equals("District")) {
                    if (!et_date.getText().toString().trim().equals("") || str_time.equals("Select")) {
                        // The label shows the state name and date even for a district query, e.g.
                        // Karnataka 2020-4-5; with no date it ends with a space.
                        district_nametxt.setText(str_state + " " + dateOfsick);
                        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
                        /*Date And Time*/
                        if (str_time.equals("Select") && dateOfsick.equals("")) {
                            // Missing values are replaced before sending: no slot becomes 0-0 and
                            // no date becomes 0. For example a date of 2020-4-5 with Select as the
                            // slot sends 2020-4-5, 0-0 and the state code.
                            new get_datathroughcoordinate().execute("0", "0-0", str_statecode);
                        } else if (dateOfsick.equals("")) {
                            new get_datathroughcoordinate().execute("0", str_time, str_statecode);
                        } else if (str_time.equals("Select")) {
                            new get_datathroughcoordinate().execute(dateOfsick, "0-0", str_statecode);
                        } else {
                            new get_datathroughcoordinate().execute(dateOfsick, str_time, str_statecode);
                        }
                    } else {
                        showDialog("Please select the date.");
                    }
                } else {
                    if (!et_date.getText().toString().trim().equals("") || str_time.equals("Select")) {
                        district_nametxt.setText(str_state + " " + dateOfsick);
                        district_nametxt.setBackgroundColor(getResources().getColor(R.color.yellow));
                        /*Date And Time*/
                        if (str_time.equals("Select") && dateOfsick.equals("")) {
                            // Same replacements as the state branch, with strdistcode as the third
                            // parameter.
                            new get_datadistrict().execute("0", "0-0", strdistcode);
                        } else if (dateOfsick.equals("")) {
                            new get_datadistrict().execute("0", str_time, strdistcode);
                        } else if (str_time.equals("Select")) {
                            new get_datadistrict().execute(dateOfsick, "0-0", strdistcode);
                        } else {
                            new get_datadistrict().execute(dateOfsick, str_time, strdistcode);
                        }
                    } else {
                        showDialog("Please select the date.");
                    }
                }
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_info.setVisibility(View.GONE);
                lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
                datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
                locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
            }
        });
        /* Bind state data*/
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                str_state = sp_state.getSelectedItem().toString();
                // The code comes from the same index in state_code_array, so the two lists must
                // stay aligned; indexOf returns the first match, so a repeated name gets the code
                // of its first occurrence. Connectivity is read again on each selection, and
                // districts are fetched only for a real state and only with Wi-Fi or mobile data
                // connected.
                str_statecode = state_code_array.get(statearray.indexOf(str_state));
                stateflag = 1;
                districtflag = 0;
                Log.d("strstate", str_state);
                Log.d("strstate", str_statecode + "no num");
                Log.d("strstate", String.valueOf(stateflag));
                Manager = (ConnectivityManager) MainActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((data != null && data.isConnected()) || (wifi != null && wifi.isConnected())) {
                    if (!sp_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                        // Karnataka uses the fixed district endpoint in getdistrict; any other
                        // state sends its name to getdistrictother with spaces turned into %20,
                        // e.g. Tamil Nadu becomes Tamil%20Nadu.
                        if (str_state.equals("Karnataka")) {
                            // The district lists are cut back to the placeholder before the fetch,
                            // so they hold only District until the task's onPostExecute refills
                            // them.
                            district_list.clear();
                            district_code_list.clear();
                            district_list.add(0, "District");
                            district_code_list.add(0, "District");
                            new getdistrict().execute();
                        } else {
                            district_list.clear();
                            district_code_list.clear();
                            district_list.add(0, "District");
                            district_code_list.add(0, "District");
                            new getdistrictother().execute(str_state.replaceAll(" ", "%20"));
                        }

                    }


                } else {
                    // Offline, nothing is fetched and the lists keep their previous contents apart
                    // from the state fields set above.
                    Toast.makeText(MainActivity.this,
                            R.string.enable_internet_toast, Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        /* Bind District data*/
        sp_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                str_dist = sp_dist.getSelectedItem().toString();
                // strdistcode is updated before the connectivity check, so a district chosen
                // offline is still used by submit; only districtflag depends on the connection. As
                // with states, indexOf maps a repeated name to its first code.
                strdistcode = district_code_list.get(district_list.indexOf(str_dist));
                Manager = (ConnectivityManager) MainActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                wifi = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                data = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((data != null && data.isConnected()) || (wifi != null && wifi.isConnected())) {
                    // Although the drop-down disables the placeholder, setSelection(0) and a
                    // freshly bound adapter can still select it, so its text is tested before the
                    // flags change.
                    if (!sp_dist.getSelectedItem().toString().equalsIgnoreCase("District")) {
                        districtflag = 1;
                        stateflag = 0;
                    }
                } else {
                    districtflag = 0;
                    Toast.makeText(MainActivity.this,
                            R.string.enable_internet_toast, Toast.LENGTH_SHORT).show();
                }

            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        /*Date time*/
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                et_date.setText("");
                // The old date is cleared before the picker opens, so dismissing the picker
                // without choosing leaves no date selected. The picker opens on today.
                dateOfsick = "";
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                et_date.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                                // monthOfYear is zero-based, hence the +1. Fields are not padded,
                                // so 5 April 2020 becomes 2020-4-5 in both the field and
                                // dateOfsick.
                                dateOfsick = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                Log.d("dateOfPlantation",
                                        dateOfsick);
                            }
                        }, mYear, mMonth, mDay);
                // The lower bound is parsed in the default time zone, so it is local midnight at
                // the start of 2019-01-01; a ParseException is only logged and leaves the picker
                // without a minimum.
                String sDate1 = "2019-01-01";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                try {
                    date1 = sdf.parse(sDate1);
                    datePickerDialog.getDatePicker().setMinDate(date1.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The upper bound is the current moment, so future dates cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        // Builds a Play services client and, through it, checks the settings needed for a
        // high-accuracy request every 30 s with updates at most every 5 s. No updates are
        // requested with this request; it only drives the settings check.
        if (mGoogleApiClient == null) {

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // setAlwaysShow marks location as required to continue, which changes the wording of
            // the resolution dialog.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    // SUCCESS needs nothing. RESOLUTION_REQUIRED opens the system dialog with
                    // request code 1000 so the user can turn location on without leaving the app.
                    // Other status codes, and a failure to send the intent, are ignored.
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied.
                            // But could be fixed by showing the user a dialog.
                            try {
                                // Ask to turn on GPS automatically
                                status.startResolutionForResult(MainActivity.this, 1000);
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
        // This runs on every resume: it re-reads the last known fix and registers a new
        // MyLocationListener in place of the one that onPause removed.
        get_location_data();
        // The NET-RECEVIED receiver is registered on each resume and unregistered in onStop.
        registerBDCast();
        lin_date_time.setBackgroundColor(getResources().getColor(R.color.color_background));
        datetimeimg.setBackgroundColor(getResources().getColor(R.color.color_background));
        locationimg.setBackgroundColor(getResources().getColor(R.color.color_background));
    }

    /**
     * Listens only for the NET-RECEVIED action; receiver reads its NET boolean extra.
     */
    private void registerBDCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NET-RECEVIED");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_super, menu);
        // The first menu item shows the installed version name after V-, e.g. V-1.2.
        menu.getItem(0).setTitle("V-" + getVersion());
        return true;
    }

    /**
     * Runs when a Play services client connects. It reads the last fix from the best enabled
     * platform provider and writes it to loc1, the label and lmodel; with no enabled provider it
     * asks for permissions instead. A provider with no stored fix leaves everything unchanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d("Mapready", "maperygyuguggh111");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // Passing true limits the choice to enabled providers, and null is returned when none is
        // enabled, which leads to the permission request in the else branch.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider != null) {
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                loc1 = location;

                long time = loc1.getTime();
                Date dateTime = new Date(time);
                // The fix time is the location's millisecond timestamp shown in the default time
                // zone as yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // new BigDecimal(double) keeps the exact binary value, and RoundingMode.DOWN
                // truncates toward zero at six places, e.g. 12.97160089 becomes 12.971600 and
                // -1.2345678 becomes -1.234567. The N and E suffixes are appended whatever the
                // sign.
                BigDecimal ab = new BigDecimal(loc1.getLatitude());
                BigDecimal bc = new BigDecimal(loc1.getLongitude());
                ab = ab.setScale(6, RoundingMode.DOWN);
                bc = bc.setScale(6, RoundingMode.DOWN);
                date_time.setText(ab + " N," + bc + " E " + "  " + formatter.format(dateTime));
                // Called for its effect on the lmodel field; the returned model is not kept here.
                Deg2UTM(location.getLatitude(), location.getLongitude());


            }
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Play services callback: formats the fix the same way as onConnected but leaves loc1 and
     * lmodel as they are.
     */
    @Override
    public void onLocationChanged(Location location) {
        long time = location.getTime();
        Date dateTime = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BigDecimal ab = new BigDecimal(location.getLatitude());
        BigDecimal bc = new BigDecimal(location.getLongitude());
        ab = ab.setScale(6, RoundingMode.DOWN);
        bc = bc.setScale(6, RoundingMode.DOWN);
        date_time.setText(ab + " N," + bc + " E " + "  " + formatter.format(dateTime));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Reacts to NET-RECEVIED broadcasts: a true NET extra restarts location reading, false shows
     * the no-internet toast, and an intent without the extra is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("NET", "onReceive:NET ");
            if (intent.hasExtra("NET")) {
                boolean connected = intent.getBooleanExtra("NET", false);
                Log.d("NET", "onReceive:NET " + connected);
                if (connected) {
                    get_location_data();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.no_internet_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Replaces the platform listener and reads location from the first enabled provider in the
     * order GPS, network, passive, using that same provider for the last-known fix and for
     * updates. Without fine or coarse permission it only requests permissions. If the chosen
     * provider has no stored fix, loc1 becomes null until the first update arrives.
     */
    public void get_location_data() {
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The earlier listener is removed first, so only the newest one receives updates.
        if (mlocListener != null) {
            mlocManager.removeUpdates(mlocListener);
        }
        mlocListener = new MyLocationListener();
        if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        // Location counts as permitted when either fine or coarse access is granted; only when
        // both are missing are permissions requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        } else {
            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                loc1 = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }



            /*Update the location*/
            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are asked for at most every 1000 ms with a minimum distance of 0, so
                // every fix the provider reports reaches MyLocationListener.
                mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mlocListener);
            } else if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mlocListener);
            } else if (mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                mlocManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0, mlocListener);
            }
        }
    }

    /**
     * Non-cancelable dialog: back and outside taps do not close it. The settings button opens the
     * system location-source screen and cancel just closes the dialog.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.gps_message)).setCancelable(false).setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Requests fine location, Wi-Fi state and network state one at a time, each with its own
     * request code and only when that permission is not yet granted; onRequestPermissionsResult
     * acts only on the location code.
     */
    public void checkLocationPermission() {
        /*Location Runtime permission*/
        int permissionLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
        /*Wi-Fi state Runtime permission*/
        int permissionwifistatus = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_WIFI_STATE);
        if (permissionwifistatus != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_WIFI_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE);
            }
        }
        /*Network state Runtime permission*/
        int permissionnwstatus = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissionnwstatus != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE: {
                break;
            }
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Only a granted location request restarts location reading. Results for 95 and 98
                // are not acted on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    get_location_data();
                }
                break;
            }
            case Constants.MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE: {
                break;
            }
        }
    }

    /**
     * Reads the installed version name into currentversion and parses it as a double into curver,
     * so a name such as 1.2 gives 1.2.
     */
    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentversion = pInfo.versionName;
        curver = Double.parseDouble(currentversion);
    }

    /**
     * Seeds both district lists with the placeholder and binds sp_dist to district_list; row 0 is
     * drawn yellow on the primary colour and is disabled, so the user cannot pick it from the
     * drop-down.
     */
    private void bind_dropdowns() {
        district_list.add(0, "District");
        district_code_list.add(0, "District");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, district_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.YELLOW);
                    mTextView.setBackgroundResource(R.color.colorPrimary);
                } else {
                    mTextView.setTextColor(Color.WHITE);
                    mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_dist.setAdapter(adapter);


    }

    private void registerNetworkBroadcastForNougat() {
        // mNetworkReceiver is registered once on these API levels, and unregistered in onDestroy.
        // Below M it is never registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregisters receiver, not mNetworkReceiver. The IllegalArgumentException thrown for a
     * receiver that is not registered is only logged, so a stop without a preceding registration
     * does not crash.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with registerBDCast in onResume; the receiver is not active while the activity is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterNetworkChanges();
    }

    /**
     * Formats the hardware address of the interface named wlan0 as colon-separated upper-case hex
     * pairs, e.g. bytes 0A BC 12 give 0A:BC:12; %02X on a byte prints two digits even for negative
     * byte values.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only wlan0 is examined; other interfaces are skipped even when they have
                // hardware addresses.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface without a hardware address gives an empty string rather than
                // the fixed default.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Each pair is written with a trailing colon, so the last character is removed;
                // the length test keeps an empty address from throwing.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        // Reached when no interface is named wlan0 or when enumerating interfaces throws.
        return "02:00:00:00:00:00";
    }

    /**
     * Called once from onCreate; it checks the current state only and does not watch for later
     * changes.
     */
    private void checkINT_STATUS() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The alert appears only when both Wi-Fi and mobile data are disconnected; a network type
        // that the device lacks (null) counts as disconnected.
        if ((wifiNetwork == null || !wifiNetwork.isConnected()) && (mNetwork == null || !mNetwork.isConnected())) {
            showEnableInternetAlert();
        }
    }

    /**
     * Platform AlertDialog in a Material light theme that back and outside taps cannot close.
     * Enable opens the general settings screen; cancel only dismisses.
     */
    private void showEnableInternetAlert() {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert));
        // set title
        alertDialogBuilder.setTitle(getString(R.string.no_internet_title));
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.enableinternet))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.enable), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, Jump to settings
                        Intent callSetting = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(callSetting);
                    }
                });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same lookup as getCurrentVersion, returned as text for the menu title.
     */
    private String getVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Message dialog with a single OK button that dismisses it; used for the date check and the
     * no-data messages.
     */
    public void showDialog(String s) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(s);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /* Projects latitude/longitude to UTM easting/northing around the 75° E central meridian */
    private AddDataModel Deg2UTM(double Lat, double Lon) {
        // Zone is read only by the false-northing test below, which adds 1E07 when Zone < 78. The
        // table maps each 8° latitude band to one number.
        int Zone;
        // Bands are closed below and open above, so a latitude of exactly 0 falls in the [0, 8)
        // band and gets no false northing, while -0.1 does.
        if (Lat < -72)
            Zone = 67;
        else if (Lat < -64)
            Zone = 68;
        else if (Lat < -56)
            Zone = 69;
        else if (Lat < -48)
            Zone = 70;
        else if (Lat < -40)
            Zone = 71;
        else if (Lat < -32)
            Zone = 72;
        else if (Lat < -24)
            Zone = 74;
        else if (Lat < -16)
            Zone = 75;
        else if (Lat < -8)
            Zone = 76;
        else if (Lat < 0)
            Zone = 77;
        else if (Lat < 8)
            Zone = 78;
        else if (Lat < 16)
            Zone = 80;
        else if (Lat < 24)
            Zone = 81;
        else if (Lat < 32)
            Zone = 82;
        else if (Lat < 40)
            Zone = 83;
        else if (Lat < 48)
            Zone = 84;
        else if (Lat < 56)
            Zone = 85;
        else if (Lat < 64)
            Zone = 86;
        else if (Lat < 72)
            Zone = 87;
        else
            Zone = 88;

        double latRad = Lat * Math.PI / 180.0;
        double centralMeridian = 75;
        // lonDiff is measured from the fixed 75° E meridian for every input; there is no per-zone
        // meridian, so the easting keeps growing with distance from 75° E.
        double lonDiff = Lon * Math.PI / 180.0 - centralMeridian * Math.PI / 180.0;
        double cos2 = Math.pow(Math.cos(latRad), 2.0);
        // xi is the inverse hyperbolic tangent of cos(lat)·sin(lonDiff), written as half the log
        // of (1 + x) / (1 − x).
        double xi = Math.log((Math.cos(latRad) * Math.sin(lonDiff) + 1.0)
                / (1.0 - Math.cos(latRad) * Math.sin(lonDiff))) * 0.5;

        // 0.9996 is the UTM scale factor and 500000 the false easting. The value is rounded to
        // centimetres by scaling by 100, rounding and scaling back, e.g. 512345.678 gives
        // 512345.68.
        double UTMEasting = Math.round((xi * 0.9996 * 6.39959362E06
                / Math.pow(Math.pow(0.0820944379, 2.0) * cos2 + 1.0, 0.5)
                * (Math.pow(0.0820944379, 2.0) / 2.0 * Math.pow(xi, 2.0) * cos2 / 3.0 + 1.0)
                + 500000.0) * 100.0);
        UTMEasting = UTMEasting * 0.01;

        // zeta is the part of the northing that comes from the longitude offset; on the central
        // meridian atan(tan(lat) / cos 0) equals lat, so it is zero there.
        double zeta = (Math.atan(Math.tan(latRad) / Math.cos(lonDiff)) - latRad) * 0.9996 * 6.399593625E06
                / Math.sqrt(cos2 * 0.006739496742 + 1.0)
                * (Math.pow(xi, 2.0) * 0.003369748371 * cos2 + 1.0);
        // J2, J4 and sinCos2 depend on latitude only; the next statement combines them with fixed
        // coefficients into the latitude part of the northing, to which zeta is added.
        double doubleLat = Lat * 2.0 * Math.PI / 180.0;
        double J2 = latRad + Math.sin(doubleLat) / 2.0;
        double sinCos2 = Math.sin(doubleLat) * cos2;
        double J4 = J2 * 3.0 + sinCos2;
        double UTMNorthing = zeta + (latRad - J2 * 0.005054622556
                + J4 * 4.258201531e-05 / 4.0
                - (J4 * 5.0 / 4.0 + sinCos2 * cos2) * 1.674057895e-07 / 3.0) * 6.3970337875500005E06;

        // Southern latitude bands get the false northing
        UTMNorthing = Math.round((Zone < 78 ? UTMNorthing + 1E07 : UTMNorthing) * 100.0);
        UTMNorthing = UTMNorthing * 0.01;

        // The new model replaces the lmodel field as well as being returned; the callers in this
        // class use only the field.
        lmodel = new AddDataModel();
        lmodel.setEasting(String.valueOf(UTMEasting));
        lmodel.setNorthing(String.valueOf(UTMNorthing));
        return lmodel;
    }


    /* Converts UTM northing/easting (central meridian 75° E) back to "latitude-longitude" */
    private String UTM2Deg(String UTMNorthing, String UTMEasting) {
        // Inverse of the projection in Deg2UTM for the same fixed meridian. Both strings must
        // parse as doubles, or parseDouble throws NumberFormatException.
        double Easting = Double.parseDouble(UTMEasting);
        double Northing = Double.parseDouble(UTMNorthing);

        // footLat is a first latitude estimate from the northing alone; the later steps correct it
        // with the easting offset.
        double footLat = Northing / 6.366197724E06 / 0.9996;
        double cos2 = Math.pow(Math.cos(footLat), 2.0);
        double eta2 = cos2 * 0.006739496742 + 1.0;
        double tauFactor = Math.sin(footLat) * 0.006739496742 * Math.cos(footLat);
        double dfE = Easting - 500000.0;
        double radius = 6.3970337875500005E06 / Math.sqrt(eta2);
        double a = dfE / radius;
        double xi = a * (1.0 - Math.pow(a, 2.0) * 0.006739496742 / 2.0 * cos2 / 3.0);
        // sinhXi is sinh(xi) written with exponentials.
        double sinhXi = (Math.exp(xi) - Math.exp(-xi)) / 2.0;

        double doubleLat = Northing * 2.0 / 6.366197724E06 / 0.9996;
        double J2 = footLat + Math.sin(doubleLat) / 2.0;
        double sinCos2 = Math.sin(doubleLat) * cos2;
        double J4 = J2 * 3.0 + sinCos2;
        double arc = (footLat - J2 * 0.0050546225565
                + Math.pow(0.0050546225565, 2.0) * 5.0 / 3.0 * J4 / 4.0
                - Math.pow(0.0050546225565, 3.0) * 35.0 / 27.0 * (J4 * 5.0 / 4.0 + sinCos2 * cos2) / 3.0)
                * 6.3970337875500005E06;
        double eta = (Northing - arc) / radius
                * (1.0 - Math.pow(a, 2.0) * 0.006739496742 / 2.0 * cos2) + footLat;

        double cosTau = Math.cos(Math.atan(sinhXi / Math.cos(eta)));
        double correction = eta2 - tauFactor * (Math.atan(Math.tan(eta) * cosTau) - footLat) * 3.0 / 2.0;
        // Latitude and longitude are both rounded to seven decimal places by scaling by 1E07,
        // rounding and dividing back.
        double Latitude = Math.round((correction * (Math.atan(Math.tan(eta) * cosTau) - footLat) + footLat)
                * 180.0 / Math.PI * 1E07);

        double lonOffset = Math.atan(sinhXi / Math.cos(eta)) * 180.0 / Math.PI;
        double zoneMeridian = 258;
        // 258 − 183 = 75, so the longitude is the computed offset added to the same 75° meridian
        // that Deg2UTM uses.
        double Longitude = Math.round((lonOffset + zoneMeridian - 183.0) * 1E07);
        // The values are joined with a hyphen, e.g. 12.9716 and 77.5946 give 12.9716-77.5946; a
        // negative latitude keeps its own minus sign, as in -1.5-77.0.
        return Latitude / 1E07 + "-" + Longitude / 1E07;
    }

    /**
     * The Play services client is tested for a connection first because removeLocationUpdates
     * needs a connected client.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        // Platform updates stop while paused; onResume registers a listener again.
        if (mlocManager != null) {
            mlocManager.removeUpdates(mlocListener);
        }
    }

    /**
     * Unregisters mNetworkReceiver under the same API-level test that
     * registerNetworkBroadcastForNougat uses, so only a receiver that was registered is removed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            unregisterReceiver(mNetworkReceiver);
        }
    }

    public void onBackPressed() {
        // SelectionActivity is started instead of calling super; CLEAR_TOP returns to the one in the
        // back stack and finishes this activity, so the stack does not grow.
        Intent i = new Intent(MainActivity.this, SelectionActivity.class);
        startActivity(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Stores the map, then returns without fine or coarse permission, leaving the my-location
     * layer off. Otherwise it centres on the last fix of the best enabled provider at zoom 15 and
     * builds another Play services client; from M on that step needs fine permission specifically.
     */
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        String bestProvider = locationManager.getBestProvider(criteria, true);
        Location mLocation = locationManager.getLastKnownLocation(bestProvider);
        if (mLocation != null) {
            double currentLatitude = mLocation.getLatitude();
            double currentLongitude = mLocation.getLongitude();
            LatLng latLng = new LatLng(currentLatitude, currentLongitude);
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15);
            mGoogleMap.animateCamera(update);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
     * Replaces mGoogleApiClient with a new client; its connection calls onConnected, which
     * refreshes the label from the platform provider.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    /**
     * Returns true for the four handled items and passes any other item to the superclass. The map
     * item reads mGoogleMap, which onMapReady sets.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_map) {

            int googleMap = mGoogleMap.getMapType();
            // Any type other than normal switches back to normal, so the action toggles between
            // normal and hybrid.
            if (googleMap == GoogleMap.MAP_TYPE_NORMAL) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            return true;
        }
        if (id == R.id.usefull_link) {
            Intent i = new Intent(MainActivity.this, Useful_LinkActivity.class);
            startActivity(i);
            return true;
        }
        if (id == R.id.about) {
            Intent i = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(i);
            return true;
        }

        if (id == R.id.disclaimer) {
            Intent i = new Intent(MainActivity.this, DisclaimerActivity.class);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Platform listener registered by get_location_data. Each fix updates loc1, lmodel through
     * Deg2UTM, and the label in the same format as onConnected.
     */
    public class MyLocationListener implements android.location.LocationListener {
        public void onLocationChanged(Location locat) {
            loc1 = locat;
            Deg2UTM(loc1.getLatitude(), loc1.getLongitude());
            long time = loc1.getTime();
            Date dateTime = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BigDecimal ab = new BigDecimal(loc1.getLatitude());
            BigDecimal bc = new BigDecimal(loc1.getLongitude());
            ab = ab.setScale(6, RoundingMode.DOWN);
            bc = bc.setScale(6, RoundingMode.DOWN);
            date_time.setText(ab + " N," + bc + " E " + "  " + formatter.format(dateTime));
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Shown for whichever provider this listener was registered on, including network and
            // passive.
            Toast.makeText(getApplicationContext(), "GPS disabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }



    /**
     * Parses the text into points, outlines them in red 7 px wide and moves the camera to the
     * first point at zoom 15; the text must hold at least one coordinate pair, since s[0] is read.
     */
    public void Draw_Polygon1(String locationss) {

        LatLng[] s = GetPolygonPoints(locationss);
        mGoogleMap.addPolygon(new PolygonOptions()
                .add(s)
                .strokeWidth(7)
                .strokeColor(Color.RED));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : s) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(s[0], 15);
        mGoogleMap.animateCamera(cu);
    }

    private LatLng[] GetPolygonPoints(String ptWKT) {
        List<LatLng> ltLnArr = new ArrayList<LatLng>();
        // Each match is two unsigned decimals, each with a dot, separated by one whitespace
        // character and read as longitude then latitude, so 77.59 12.97 becomes LatLng(12.97,
        // 77.59). The pattern has no sign, so for -1.5 only 1.5 is captured, and whole numbers
        // without a dot are not matched.
        Pattern p = Pattern.compile("(\\d*\\.\\d+)\\s(\\d*\\.\\d+)");
        Matcher m = p.matcher(ptWKT);
        while (m.find()) {
            ltLnArr.add(new LatLng(Double.parseDouble(m.group(2)), Double.parseDouble(m.group(1))));
        }
        // Points keep the order of their matches in the text.
        LatLng[] refPoints = ltLnArr.toArray(new LatLng[ltLnArr.size()]);
        return refPoints;
    }



    /**
     * Fills the state lists from the state.csv asset, first column as name and second as code,
     * binds them to sp_state and selects position 11, which fires the state listener. An
     * IOException is only logged, leaving the lists cleared.
     */
    private void load_data() {
        List<String[]> list1 = new ArrayList<String[]>();
        statearray.clear();
        state_code_array.clear();
        try {
            InputStreamReader isr = new InputStreamReader(getAssets()
                    .open("state.csv"));
            CSVReader reader = new CSVReader(isr);
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                list1.add(nextLine);
            }
            for (int i = 0; i < list1.size(); i++) {


                statearray.add(list1.get(i)[0]);
                state_code_array.add(list1.get(i)[1]);


            }


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, statearray) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView mTextView = (TextView) mView;
                    // Rows 0 and 29 are drawn yellow on the primary colour and disabled, so
                    // neither can be chosen from the drop-down.
                    if (position == 0 || position == 29) {
                        mTextView.setTextColor(Color.YELLOW);
                        mTextView.setBackgroundResource(R.color.colorPrimary);
                    } else {
                        mTextView.setTextColor(Color.WHITE);
                        mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                    }
                    return mView;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0 || position == 29) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_state.setAdapter(adapter);
            sp_state.setSelection(11);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*Get District data*/
    private class getdistrict extends AsyncTask<String, Void, Integer> {
        /**
         * Fetches the fixed district list and rebuilds the district spinner from it, keeping
         * District at index 0 of both lists.
         */
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage(getString(R.string.fetdistrict));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Reset in the background thread; the marker tasks reset it in onPreExecute instead.
            responseBody = "";

            try {
                URL url = new URL("https://gis.example:9000/generic/webapi/myresource/District");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                // Connecting and reading each time out after 20 s. A timeout raises
                // SocketTimeoutException, a subclass of IOException, so its catch must stay before
                // the general IOException one.
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                // The message and code are read after getInputStream, which has already completed
                // the request; a status of 400 or above makes getInputStream throw, and control
                // goes to the IOException branch.
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;

                responseOutput = new StringBuilder();

                // readLine drops line terminators, so the appended lines form one unbroken string.
                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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


            // The returned code is the shared responsecode field, which onPostExecute receives as
            // result.
            return responsecode;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            // Only a 200 response is parsed. Any other code is handled only by the responseBody == null
            // branch below.
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    try {

                        // The lists are cleared before parsing and the placeholder is inserted at
                        // index 0 after the loop, so each name and code share an index; for 3
                        // districts both lists end with 4 entries, with the codes at 1 to 3.
                        district_list.clear();
                        district_code_list.clear();
                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();
                        // An empty array restores just the placeholder and reports no data;
                        // sp_dist keeps its adapter, which holds the same district_list.
                        if (size == 0) {
                            district_list.add(0, "District");
                            district_code_list.add(0, "District");
                            progress.dismiss();
                            showDialog("No data available.");
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            district_list.add(jsonObject.getString("key1").trim());
                            district_code_list.add(jsonObject.getString("key2").trim());
                        }
                        // Inserting at 0 shifts every parsed district up by one, matching the
                        // placeholder position the listeners expect.
                        district_list.add(0, "District");
                        district_code_list.add(0, "District");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.spinner_item, district_list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getDropDownView(position, convertView, parent);
                                TextView mTextView = (TextView) mView;
                                if (position == 0) {
                                    mTextView.setTextColor(Color.YELLOW);
                                    mTextView.setBackgroundResource(R.color.colorPrimary);
                                } else {
                                    mTextView.setTextColor(Color.WHITE);
                                    mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_dist.setAdapter(adapter);


                        progress.dismiss();
                    } catch (JSONException e2) {

                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                district_list.clear();
                district_code_list.clear();
                district_list.add(0, "District");
                district_code_list.add(0, "District");
                progress.dismiss();
                Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
            }

        }
    }

    /*Get District data*/
    private class getdistrictother extends AsyncTask<String, Void, Integer> {
        /**
         * Same flow as getdistrict for states other than Karnataka: the encoded state name passed
         * to execute is appended to urldistrictother, and each record's name and code come from
         * the district and distid keys.
         */
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage(getString(R.string.fetdistrict));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            responseBody = "";
            // The caller has already replaced spaces with %20; no other characters are encoded.
            String statename = params[0];
            try {
                URL url = new URL(urldistrictother + statename);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;
                responseOutput = new StringBuilder();
                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    try {

                        district_list.clear();
                        district_code_list.clear();
                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();
                        if (size == 0) {
                            district_list.add(0, "District");
                            district_code_list.add(0, "District");
                            progress.dismiss();
                            showDialog(getResources().getString(R.string.nodata1));
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            district_list.add(jsonObject.getString("district").trim());
                            district_code_list.add(jsonObject.getString("distid").trim());
                        }
                        district_list.add(0, "District");
                        district_code_list.add(0, "District");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.spinner_item, district_list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getDropDownView(position, convertView, parent);
                                TextView mTextView = (TextView) mView;
                                if (position == 0) {
                                    mTextView.setTextColor(Color.YELLOW);
                                    mTextView.setBackgroundResource(R.color.colorPrimary);
                                } else {
                                    mTextView.setTextColor(Color.WHITE);
                                    mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_dist.setAdapter(adapter);


                        progress.dismiss();
                    } catch (JSONException e2) {

                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any status other than 200 resets the district lists to the placeholder, while
                // getdistrict resets them only in its null-body branch.
                district_list.clear();
                district_code_list.clear();
                district_list.add(0, "District");
                district_code_list.add(0, "District");
                if (responseBody == null) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
                }

            }

        }
    }


    /*Get State data*/
    private class getstate extends AsyncTask<String, Void, Integer> {
        /**
         * Loads the state list into the paired state lists and binds sp_state; it is started the
         * first time the date/time panel opens.
         */
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage(getResources().getString(R.string.fetchingdata));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            responseBody = "";

            try {
                URL url = new URL(urlstate);
                Log.d("url", String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;

                responseOutput = new StringBuilder();

                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);
                    try {
                        {
                            statearray.clear();
                            state_code_array.clear();
                        }
                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();
                        if (size == 0) {
                            // An empty array leaves both state lists empty and sp_state on its
                            // previous adapter.
                            progress.dismiss();
                            showDialog("No data available.");
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            statearray.add(jsonObject.getString("statename").trim());
                            state_code_array.add(jsonObject.getString("stateid").trim());
                        }
                        // The placeholder goes in after the loop, shifting each state to index i +
                        // 1 in both lists.
                        statearray.add(0, "Select State");
                        state_code_array.add(0, "Select State");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.spinner_item, statearray) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getDropDownView(position, convertView, parent);
                                TextView mTextView = (TextView) mView;
                                if (position == 0) {
                                    mTextView.setTextColor(Color.YELLOW);
                                    mTextView.setBackgroundResource(R.color.colorPrimary);
                                } else {
                                    mTextView.setTextColor(Color.WHITE);
                                    mTextView.setBackgroundResource(R.color.colorPrimaryDark);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_state.setAdapter(adapter);
                        // Selecting position 2 fires the state listener, which then loads that
                        // state's districts; the response must hold at least two states for
                        // position 2 to exist.
                        sp_state.setSelection(2);
                        progress.dismiss();
                    } catch (JSONException e2) {

                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                statearray.clear();
                state_code_array.clear();
                statearray.add(0, "Select State");
                state_code_array.add(0, "Select State");
                progress.dismiss();
                Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * District-level query: the date, slot and district code from execute go into the URL, and
     * only records whose ctgry is Positive Patient get a marker.
     */
    private class get_datadistrict extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // responseBody is reset on the main thread before doInBackground starts.
            responseBody = "";
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage("Fetching data");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            String date, time, dist;
            date = params[0];
            time = params[1];
            dist = params[2];
            try {
                // With 2020-4-5, 06:00-12:00 and 12 the query ends
                // ondate=2020-4-5&attime=06:00-12:00&aoi=district&aoicode=12; the values are
                // inserted without URL encoding.
                URL url = new URL(urldistrict + date + "&attime=" + time + "&aoi=district" + "&aoicode=" + dist);
                Log.d("urldistrict", String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;

                responseOutput = new StringBuilder();

                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);

                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        // clear() removes every marker and shape from the map before the new
                        // markers are added, so results from earlier queries do not remain.
                        mGoogleMap.clear();
                        progress.dismiss();

                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();

                        // An empty array still refreshes the statistics for the selected state
                        // before the no-data dialog appears.
                        if (size == 0) {
                            /*Call for number of users count*/
                            new getUsercount().execute(str_statecode);
                            showDialog(getResources().getString(R.string.datanotavailable));
                            return;
                        }
                        // positive records whether any marker was added, which decides between
                        // moving the camera and showing the no-data dialog.
                        String Lat = null, Lon = null, cat = null;
                        boolean positive = false;

                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            Lat = jsonObject.getString("lat").trim();
                            Lon = jsonObject.getString("lon").trim();
                            cat = jsonObject.getString("ctgry").trim();
                            // The title time defaults to 00:00-00:00 Hrs. A fromtime longer than
                            // four characters and its totime are cut to HH:mm, e.g. 09:30:00 and
                            // 12:45:00 give 09:30-12:45 Hrs, so totime must then exist and have at
                            // least five characters.
                            String time = "00:00" + "-" + "00:00" + " Hrs", date = "", name = "";
                            if (jsonObject.has("date")) {
                                date = jsonObject.getString("date");
                            }
                            if (jsonObject.has("location")) {
                                name = jsonObject.getString("location");
                            }
                            if (jsonObject.has("fromtime") && jsonObject.getString("fromtime").length() > 4) {
                                time = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                            }
                            Log.d("lat", Lat);
                            Log.d("lon", Lon);
                            /*Location Details*/
                            lat_sch = jsonObject.getString("lat").trim();
                            long_sch = jsonObject.getString("lon").trim();
                            Log.d("long_sch", String.valueOf(long_sch));
                            Log.d("lat_sch", String.valueOf(lat_sch));
                            Log.d("location", String.valueOf(lat_sch));
                            markerOptions = new MarkerOptions();
                            // Coordinates pass through float before widening to double, so they
                            // keep only about seven significant digits.
                            dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                            markerOptions.position(dlatlng);
                            markerOptions.title(date + " " + time);
                            markerOptions.snippet(name);
                            // The category must match Positive Patient exactly, including case;
                            // other records are parsed but not drawn.
                            if (cat.equals("Positive Patient")) {
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                mGoogleMap.addMarker(markerOptions);
                                builder.include(markerOptions.getPosition());
                                positive = true;
                            }


                        }
                        // The camera is moved when any record was positive
                        if (positive) {
                            // A positive record's point was included above, so build() has at
                            // least one point.
                            LatLngBounds bounds = builder.build();
                            // Padding is 10% of the screen width, e.g. 108 px on a 1080 px wide
                            // screen, inside a box the size of the whole display.
                            int padding = 0;
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            padding = (int) (width * 0.10);
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                            mGoogleMap.animateCamera(cu);
                        } else {
                            // With records but none positive, the map is left cleared and the
                            // dialog appears; the statistics are still fetched below.
                            showDialog(getResources().getString(R.string.datanotavailable));
                        }
                        /*Call for no. of user count*/
                        new getUsercount().execute(str_statecode);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * State-level query: it sends aoi=state with area code 0 and the state code in the state
     * parameter, and unlike get_datadistrict marks every record, positive ones with the positive
     * icon and the rest with primary_person.
     */
    private class get_datathroughcoordinate extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            responseBody = "";
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage("Fetching data");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            String date, time, dist;
            date = params[0];
            time = params[1];
            dist = params[2];
            try {
                // With 0, 0-0 and state code 2 the query ends
                // ondate=0&attime=0-0&aoi=state&aoicode=0&state=2.
                URL url = new URL(urldistrict + date + "&attime=" + time + "&aoi=state" + "&aoicode=0" + "&state=" + dist);
                Log.d("url", String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;

                responseOutput = new StringBuilder();

                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);

                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();

                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();

                        if (size == 0) {
                            /*Call for number of users count*/
                            new getUsercount().execute(str_statecode);
                            showDialog(getResources().getString(R.string.datanotavailable));
                            return;
                        }
                        String Lat = null, Lon = null;

                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            Lat = jsonObject.getString("lat").trim();
                            Lon = jsonObject.getString("lon").trim();
                            String cat = jsonObject.getString("ctgry").trim();
                            String time = "00:00" + "-" + "00:00" + " Hrs", date = "", name = "";
                            if (jsonObject.has("date")) {
                                date = jsonObject.getString("date");
                            }
                            if (jsonObject.has("location")) {
                                name = jsonObject.getString("location");
                            }
                            if (jsonObject.has("fromtime") && jsonObject.getString("fromtime").length() > 4) {
                                time = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                            }
                            Log.d("lat", Lat);
                            Log.d("lon", Lon);
                            /*Location Details*/
                            lat_sch = jsonObject.getString("lat").trim();
                            long_sch = jsonObject.getString("lon").trim();
                            Log.d("long_sch", String.valueOf(long_sch));
                            Log.d("lat_sch", String.valueOf(lat_sch));
                            Log.d("location", String.valueOf(lat_sch));
                            markerOptions = new MarkerOptions();
                            dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                            markerOptions.position(dlatlng);
                            markerOptions.title(date + " " + time);
                            markerOptions.snippet(name);
                            if (cat.equals("Positive Patient")) {
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                mGoogleMap.addMarker(markerOptions);
                                builder.include(markerOptions.getPosition());
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.primary_person));
                                mGoogleMap.addMarker(markerOptions);
                                builder.include(markerOptions.getPosition());
                            }


                        }
                        // Every record adds its point and size is above zero here, so the bounds
                        // always contain at least one point.
                        LatLngBounds bounds = builder.build();
                        int padding = 0;
                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;
                        padding = (int) (width * 0.10);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                        mGoogleMap.animateCamera(cu);
                        /*Call for no. of user count*/
                        new getUsercount().execute(str_statecode);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Start-up query for all records from the fixed URL: positive records get markers, the camera
     * goes to a fixed centre at zoom 4, and statistics are loaded for code 16.
     */
    private class get_datafulldata extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            responseBody = "";
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage("Fetching data");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                URL url = new URL(urlpatientfulldata);
                Log.d("url", String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;

                responseOutput = new StringBuilder();

                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    Log.d("result1ghh", responseBody);

                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        dest_lng.clear();
                        dest_lat.clear();
                        mGoogleMap.clear();
                        progress.dismiss();

                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();

                        // An empty array still loads the statistics for code 16 before the no-data
                        // dialog.
                        if (size == 0) {
                            /*Call for no. of user count*/
                            new getUsercount().execute("16");
                            showDialog("No data available.");
                            return;
                        }
                        String Lat = null, Lon = null;
                        boolean positive = false;

                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            Lat = jsonObject.getString("lat").trim();
                            Lon = jsonObject.getString("lon").trim();
                            String cat = jsonObject.getString("ctgry").trim();
                            // time stays empty when fromtime is absent, so such titles are the
                            // date and a space; the other marker tasks default to 00:00-00:00 Hrs
                            // instead.
                            String time = "", date = "", name = "";
                            if (jsonObject.has("date")) {
                                date = jsonObject.getString("date");
                            }
                            if (jsonObject.has("location")) {
                                name = jsonObject.getString("location");
                            }
                            if (jsonObject.has("fromtime")) {
                                if (jsonObject.getString("fromtime").length() > 4) {
                                    time = jsonObject.getString("fromtime").substring(0, 5) + "-" + jsonObject.getString("totime").substring(0, 5) + " Hrs";
                                } else {
                                    time = "00:00" + "-" + "00:00" + " Hrs";
                                }
                            }
                            Log.d("lat", Lat);
                            Log.d("lon", Lon);
                            /*Location Details*/
                            lat_sch = jsonObject.getString("lat").trim();
                            long_sch = jsonObject.getString("lon").trim();
                            Log.d("long_sch", String.valueOf(long_sch));
                            Log.d("lat_sch", String.valueOf(lat_sch));
                            Log.d("location", String.valueOf(lat_sch));
                            markerOptions = new MarkerOptions();
                            dlatlng = new LatLng(Float.parseFloat(lat_sch), Float.parseFloat(long_sch));
                            markerOptions.position(dlatlng);
                            markerOptions.title(date + " " + time);
                            markerOptions.snippet(name);
                            // Only positive records are drawn, as in get_datadistrict.
                            if (cat.equals("Positive Patient")) {
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.positive));
                                mGoogleMap.addMarker(markerOptions);
                                builder.include(markerOptions.getPosition());
                                positive = true;
                            }


                        }
                        // The bounds are built, when a positive record was included, but not used.
                        // The camera goes to a fixed point at zoom 4.
                        LatLngBounds bounds = positive ? builder.build() : null;
                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;
                        // moveCamera jumps to the fixed centre at once, then animateCamera zooms
                        // to level 4 from there.
                        CameraUpdate moveCamera = CameraUpdateFactory.newLatLng(new LatLng(21.6448, 77.216721));
                        CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(4);
                        mGoogleMap.moveCamera(moveCamera);
                        mGoogleMap.animateCamera(zoomCamera);

                        /*Call for no. of user count*/
                        new getUsercount().execute("16");

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.data_loadind), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Fetches the statistics for the code passed to execute, appended to urlusercount, and writes
     * them to the today, yesterday and change labels; it shows no progress dialog of its own.
     */
    private class getUsercount extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            // This also resets the shared responseBody. Callers start this task only after they have
            // finished parsing responseBody.
            responseBody = "";
            // Callers pass str_statecode after a filtered query and 16 after the start-up query.
            String urllast_cut = params[0];
            try {
                URL url = new URL(urlusercount + urllast_cut);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("compose json",
                        "json....................................entered2");
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                responsestring = urlConnection.getResponseMessage();
                responsecode = urlConnection.getResponseCode();
                String Line;
                responseOutput = new StringBuilder();
                while ((Line = br.readLine()) != null) {
                    Log.d("lineno", Line);
                    responseOutput.append(Line);
                }
                br.close();
                isr.close();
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
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            Log.d("rssss", String.valueOf(result));
            if (result == 200) {
                if (responseBody != null) {
                    try {
                        JSONArray myJsonArray = new JSONArray(responseBody);

                        int size = myJsonArray.length();
                        if (size == 0) {
                            return;
                        }
                        String todaycnt = "", previousdaycnt = "", perincrease = "";
                        // Each element overwrites the three values, so only the last element of
                        // the array is shown; an empty array returns early and leaves the labels
                        // as they were.
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = (JSONObject) myJsonArray.get(i);
                            todaycnt = jsonObject.getString("todaycnt").trim();
                            previousdaycnt = jsonObject.getString("previousdaycnt").trim();
                            perincrease = jsonObject.getString("perincrease").trim();
                        }
                        // The values are shown as the server sent them, trimmed, with no
                        // formatting or units added.
                        Todaytext.setText(todaycnt);
                        Yesterdaytext.setText(previousdaycnt);
                        Avaragetext.setText(perincrease);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.datanotavailable), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (responseBody == null) {
                Toast.makeText(getApplicationContext(), R.string.data_loadind, Toast.LENGTH_LONG).show();
            }

        }
    }
}
