package com.melbenix.drawshapefile;

import static com.melbenix.drawshapefile.Screens.dialogMessage;
import static com.melbenix.drawshapefile.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.CaseService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void startScreen() throws Exception {
        CaseService.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.uname)).setText(username);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
    }

    @Test
    public void goodLoginOpensDepartmentScreenWhichOpensSurveyorMap() {
        logIn("Bengaluru Urban", "urban@123");
        Intent department = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectionDeparment.class.getName(), department.getComponent().getClassName());
        assertEquals("Bengaluru Urban", App.getPref().getString("username"));
        assertEquals(LoginActivity.sha_Hash("urban@123"), App.getPref().getString("password"));

        Activity screen = Robolectric.buildActivity(SelectionDeparment.class, department).setup().get();
        screen.findViewById(R.id.surveyor_map).performClick();
        assertEquals(MainActivityServeyor.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndUnknownUsernameAreTold() {
        logIn("Mysuru", "urban@123");
        assertEquals("Wrong Password", dialogMessage());
        logIn("Udupi", "mysuru@123");
        assertEquals("Wrong Username", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyUsernameOrPasswordIsAskedFor() {
        logIn("", "mysuru@123");
        assertEquals(login.getString(R.string.usename_empty), dialogMessage());
        logIn("Mysuru", " ");
        assertEquals(login.getString(R.string.password_empty), dialogMessage());
    }

    @Test
    public void usernameSuggestsTheDistrictList() {
        AutoCompleteTextView username = login.findViewById(R.id.uname);
        ListAdapter names = username.getAdapter();
        assertEquals(30, names.getCount());
        assertEquals("Bagalkot", names.getItem(0));
        assertEquals("Yadgir", names.getItem(29));
        assertEquals(1, username.getThreshold());
    }
}
