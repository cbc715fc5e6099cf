/*
 * Shows a login form whose username field suggests names read from a bundled CSV asset, and warns
 * at startup if GPS is off. On submit, the click handler checks the input and connectivity. Then
 * getResultssubmit fills the shared output1 object with the username and a SHA-512 hex hash of the
 * password, stores the same pair in App preferences and starts the LoginDetails AsyncTask. The
 * task's background step posts output1 as JSON and writes the responsecode and responseBody
 * fields, which onPostExecute reads on the UI thread to show an error dialog or open
 * SelectionDeparment.
 */
package com.melbenix.drawshapefile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    AutoCompleteTextView u_name;
    EditText pass;
    Button login;
    ConnectivityManager Manager;
    NetworkInfo data, wifi;
    /**
     * Hold the trimmed text of the last submit; getResultssubmit reads these fields, so the click
     * handler must set them before calling it.
     */
    String Password = "", Username = "";
    /**
     * Built by getResultssubmit and turned into request text by doInBackground through
     * String.valueOf.
     */
    JSONObject output1;
    String result1;
    String responsestring;
    /**
     * Written on the background thread and returned as the task result; 0 means no response code
     * was read.
     */
    int responsecode;
    StringBuilder responseOutput;
    private ProgressDialog progress;
    String responseBody;

    /**
     * Holds the first column of each row of districtlist.csv, in file order, and backs the
     * username suggestions.
     */
    ArrayList<String> distarray= new ArrayList<String>();

    String url_login = "https://api.example:9000/coronaKarnataka/ws/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        u_name   = findViewById(R.id.uname);
        pass     = findViewById(R.id.pass);
        login    = findViewById(R.id.login);

        getSupportActionBar().setTitle(R.string.app_name);

        // Showing the dialog does not block, so the setup lines below run at once even while the
        // GPS prompt is open.
        checkGPS_STATUS();

        // Network state is read here and again on every click, because it can change between
        // startup and submit.
        Manager   = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        wifi      = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        data      = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        load_data();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manager   = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                wifi      = Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                data      = Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                Username = u_name.getText().toString().trim();
                Password = pass.getText().toString().trim();

                // The checks run on trimmed text, so whitespace-only input counts as empty; the
                // username is tested first, so at most one dialog appears per click.
                if (Username.isEmpty()) {
                    showDialog(getResources().getString(R.string.usename_empty));
                } else if (Password.isEmpty()) {
                    showDialog(getResources().getString(R.string.password_empty));
                } else if (!u_name.getText().toString().trim().isEmpty() && !pass.getText().toString().trim().isEmpty()) {
                    // getNetworkInfo returns null when the device has no such network type, such as
                    // a Wi-Fi-only tablet's mobile network.
                    if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected())) {

                        getResultssubmit();

                    } else {
                        // Without Wi-Fi or mobile data only a toast is shown and no request is
                        // made.
                        Toast.makeText(LoginActivity.this, R.string.enable_internet_toast, Toast.LENGTH_LONG).show();

                    }
                }

            }
        });
    }
    /**
     * Password is hashed twice with the same result, so the preferences hold the hex hash, not the
     * typed text. A JSONException is only logged, and the task still starts with whatever output1
     * holds.
     */
    public void getResultssubmit() {
        output1 = new JSONObject();
        try {
            output1.put("username", Username);
            output1.put("password", sha_Hash(Password));

            App.getPref().put("username", Username);
            App.getPref().put("password", sha_Hash(Password));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // execute gets no arguments; doInBackground reads the activity fields instead.
        new LoginDetails().execute();
    }

    private void showDialog(String msg) {
        new AlertDialog.Builder(LoginActivity.this).setTitle(R.string.alert)
                .setMessage(msg).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).setCancelable(false)
                .show();

    }
    /**
     * Only GPS_PROVIDER is tested, and only from onCreate, so the state is not read again after
     * the user returns from settings.
     */
    private void checkGPS_STATUS() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showEnableGpsAlert();
        }
    }

    // Returns the SHA-512 digest of the input as a hex string
    public static String sha_Hash(String input){
        MessageDigest mdSha = null;
        try {
            mdSha = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Every UTF-8 byte of the input is hashed, non-ASCII characters included.
        mdSha.update(input.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number non-negative, and toString(16) drops leading zeros. For
        // example, a digest whose first byte is 0x00 yields two fewer hex digits than the usual
        // 128.
        return new BigInteger(1, mdSha.digest()).toString(16);
    }

    private void showEnableGpsAlert() {
        // ContextThemeWrapper gives this dialog the Material light alert style whatever the
        // activity theme is.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert));
        builder.setTitle(R.string.gps_disabled_toast);
        builder.setMessage(R.string.gpsenable)
                .setCancelable(false)
                .setNegativeButton(R.string.closeapp, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                        dialog.dismiss();
                        // finish closes only this activity; other activities in the task stay.
                        finish();

                    }
                })
                .setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings screen; the alert closes on the
                        // click.
                        startActivity(callGPSSettingIntent);

                    }


                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);

        // menu_splash must contain at least one item; its title becomes "V-" plus the version
        // name, for example "V-1.2".
        MenuItem item=menu.getItem(0);
        item.setTitle("V-"+getVersion());

        return true;
    }
    /**
     * Reads versionName from this package's PackageInfo; flag 0 requests no extra data.
     */
    private String getVersion() {
        String versionName = "";

        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        versionName = packageInfo.versionName;

        return versionName;
    }

    @Override
    public void onBackPressed() {
        // Back always opens SelectionActivity without calling super; CLEAR_TOP returns to the one
        // in the back stack and finishes this activity, so the stack does not grow.
        startActivity(new Intent(this, SelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    private void load_data() {
        List<String[]> distlist= new ArrayList<String[]>();
        // Clearing first keeps a repeated call from adding each district twice.
        distarray.clear();
        try {
            AssetManager am = getAssets();
            InputStream is = am.open("districtlist.csv");
            // No charset is given, so the platform default decodes the CSV, which is UTF-8 on
            // Android.
            InputStreamReader isr = new InputStreamReader(is);
            CSVReader reader = new CSVReader(isr);
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                distlist.add(nextLine);
            }
            reader.close();
            for(int  i=0; i<distlist.size();i++){
                final String[] value=distlist.get(i);
                // Only the first column of each row is kept; any further columns are ignored.
                distarray.add(value[0]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, distarray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            u_name.setAdapter(adapter);
            // Threshold 1 shows matching suggestions after a single typed character.
            u_name.setThreshold(1);
        }
        catch (IOException e) {
            // If the asset cannot be read, the field simply has no suggestions, and typing a
            // username still works.
            e.printStackTrace();
        }
    }

    /**
     * The String parameters are unused; the Integer result is the HTTP response code, or 0 when
     * none was read.
     */
    private class LoginDetails extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(LoginActivity.this);

            progress.setMessage("Logging ........");
            progress.setIndeterminate(false);
            // A non-cancelable dialog blocks interaction until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();

		}

        // Posts the login JSON and keeps the response code and body
        @Override
        protected Integer doInBackground(String... params) {
            // Reset so that a failed attempt never reuses an earlier attempt's code.
            responsecode = 0;
            try {
                URL url = new URL(url_login);
                Log.d("url",String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                String str1 = String.valueOf(output1);
                Log.d("compose json", "json....................................entered2");

                // NO_WRAP keeps the encoded header value on one line with no trailing newline.
                String encoded_authent = Base64.encodeToString("AUTH_SECRET_PLACEHOLDER".getBytes("UTF-8"), Base64.NO_WRAP);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("User-Agent", "GYUserAgentAndroid");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("authorization", encoded_authent);

                // Connecting and reading may each take up to 30 seconds before an exception ends
                // the attempt.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);

                DataOutputStream localDataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
                // The JSON is sent as UTF-8, so a non-ASCII username arrives whole.
                localDataOutputStream.write(str1.getBytes("UTF-8"));
                localDataOutputStream.flush();
                localDataOutputStream.close();

                // HttpURLConnection.getInputStream throws IOException for status codes of 400 and
                // above, so such replies end in the IOException handler and the task returns 0.
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                Log.d("BufferedReader",String.valueOf(in));

                responsestring = urlConnection.getResponseMessage();
                // Read after getInputStream, when the response has already arrived.
                responsecode=urlConnection.getResponseCode();


                responseOutput = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    Log.d("lineno",line);
                    // Lines are joined with no separator; the body is only searched with contains,
                    // so line breaks do not matter.
                    responseOutput.append(line);
                }

                in.close();
                responseBody = responseOutput.toString();



                }
                catch (ProtocolException e){
                   Log.d("ProtocolException",String.valueOf(e));
                   e.printStackTrace();
                 }
                catch (MalformedURLException e) {
                     Log.d("MalformedURLException",String.valueOf(e));
                     e.printStackTrace();
                    }
                    catch (IOException e) {
                     Log.d("IOException",String.valueOf(e));
                     e.printStackTrace();
                     }
                // After an exception this returns the 0 set above, which onPostExecute treats as
                // failure.
                return responsecode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d("rssss", String.valueOf(result));
            // The body is only inspected for HTTP 200. The markers are tested in order: invalid
            // password, then invalid username, then any "200" substring. So a body holding both
            // "401:Invalid Password" and "200" shows Wrong Password.
            if (result ==200) {
                if (responseBody.contains("401:Invalid Password")) {
                    showDialog("Wrong Password");
                    progress.dismiss();
                }else if (responseBody.contains("401:Invalid UserName")) {
                    showDialog("Wrong Username");
                    progress.dismiss();
                }
                else if (responseBody.contains("200")) {
                    progress.dismiss();
                    // This activity is not finished, so going back from SelectionDeparment returns
                    // to the login form.
                    Intent I = new Intent(LoginActivity.this, SelectionDeparment.class);
                    startActivity(I);
                } else {
                    // A 200 reply with none of the expected markers just closes the progress
                    // dialog and leaves the user on the form.
                    progress.dismiss();
                }
            } else {
                progress.dismiss();
                // Covers every other code, including the 0 returned after an exception.
                showDialog(getResources().getString(R.string.data_loadind));
            }
        }
    }
}
