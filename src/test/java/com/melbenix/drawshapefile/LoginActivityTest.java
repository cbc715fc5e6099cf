/*
 * Robolectric tests for the login screen. Each test builds a fresh LoginActivity after
 * CaseService.start(), then types into the username and password fields and clicks login through
 * logIn(). The tests check what happens after a click: the screen that opens, what is stored in
 * Pref, the dialog or toast shown, and the district suggestions on the username field. logIn()
 * calls settle() so the login request and its result on the main looper finish before any
 * assertion runs.
 */
package com.melbenix.drawshapefile;

import static com.melbenix.drawshapefile.Screens.dialogMessage;
import static com.melbenix.drawshapefile.Screens.settle;
import static com.melbenix.drawshapefile.Screens.wifiOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standins.CaseService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void startScreen() throws Exception {
        // The service is started before the activity is built, so every login request made in the
        // test has somewhere to go.
        CaseService.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types both fields and clicks, then waits through settle() until the request's task and its
     * posted result are done; without that wait, assertions would see the screen from before the
     * reply.
     */
    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.uname)).setText(username);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
    }

    @Test
    public void goodLoginOpensDepartmentScreenWhichOpensSurveyorMap() {
        logIn("Bengaluru Urban", "urban@123");
        // getNextStartedActivity pops the intent it returns, so each call sees only the screens
        // started since the previous call.
        Intent department = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectionDeparment.class.getName(), department.getComponent().getClassName());
        assertEquals("Bengaluru Urban", App.getPref().getString("username"));
        // The password is stored only as sha_Hash of what was typed, never as typed, so the
        // expected value is computed with the same method.
        assertEquals(LoginActivity.sha_Hash("urban@123"), App.getPref().getString("password"));

        // Builds the department screen from the very intent the login sent, so this covers the
        // whole path from login to the surveyor map.
        Activity screen = Robolectric.buildActivity(SelectionDeparment.class, department).setup().get();
        screen.findViewById(R.id.surveyor_map).performClick();
        assertEquals(MainActivityServeyor.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndUnknownUsernameAreTold() {
        // A known district with the wrong password gives "Wrong Password", while an unknown name
        // gives "Wrong Username", so the two cases are reported apart.
        logIn("Mysuru", "urban@123");
        assertEquals("Wrong Password", dialogMessage());
        logIn("Udupi", "mysuru@123");
        assertEquals("Wrong Username", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void failedAttemptAfterAGoodOneIsNoLoginAndFreesTheScreen() {
        logIn("Bengaluru Urban", "urban@123");
        // Pops the department intent from the good login so that the next assertion sees only what
        // the failed attempt started.
        shadowOf(login).getNextStartedActivity();
        // With url_login on another port, this attempt must start no screen, even though the same
        // user logged in a moment before.
        login.url_login = "https://api.example:9001/coronaKarnataka/ws/login";
        logIn("Bengaluru Urban", "urban@123");
        assertNull(shadowOf(login).getNextStartedActivity());
        login.url_login = "https://api.example:9000/coronaKarnataka/ws/statelist";
        logIn("Bengaluru Urban", "urban@123");
        // After the earlier failure, a further attempt must still end with the latest dialog
        // dismissed, so a failure does not leave the screen blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wifiOnlyDeviceWithWifiOffIsAskedForInternet() {
        // The device has Wi-Fi only, and it is off, so the login asks for internet instead of
        // sending a request.
        wifiOnly(NetworkInfo.State.DISCONNECTED);
        logIn("Mysuru", "mysuru@123");
        assertEquals(login.getString(R.string.enable_internet_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsHashedWholeWhenNotAscii() {
        // Pins the digest of a password with a non-ASCII character, so every character of the
        // input must reach the hash.
        assertEquals("be6db58d7b65398a01deb573c1d740c474238ed8cdded7847af40a958bbbbc7484a80850d9bd475d26173adab9fa986a14b5b083d1797d07762dd14e684f6da0",
                LoginActivity.sha_Hash("p\u00e4sswort"));
    }

    @Test
    public void emptyUsernameOrPasswordIsAskedFor() {
        logIn("", "mysuru@123");
        assertEquals(login.getString(R.string.usename_empty), dialogMessage());
        // A password of one space counts as empty, so blank input is refused before any request is
        // made.
        logIn("Mysuru", " ");
        assertEquals(login.getString(R.string.password_empty), dialogMessage());
    }

    @Test
    public void usernameSuggestsTheDistrictList() {
        AutoCompleteTextView username = login.findViewById(R.id.uname);
        ListAdapter names = username.getAdapter();
        // The adapter holds 30 districts, from Bagalkot at 0 to Yadgir at 29, and a threshold of 1
        // shows suggestions after one typed character.
        assertEquals(30, names.getCount());
        assertEquals("Bagalkot", names.getItem(0));
        assertEquals("Yadgir", names.getItem(29));
        assertEquals(1, username.getThreshold());
    }
}
