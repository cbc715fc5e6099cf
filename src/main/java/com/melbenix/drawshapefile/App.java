package com.melbenix.drawshapefile;

import android.app.Application;

import com.melbenix.drawshapefile.utills.Pref;

/**
 * The application: holds the one Pref that the screens read and write through getPref().
 */
public class App extends Application {
    private static Pref pref;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = new Pref(this);
    }

    public static Pref getPref() {
        return pref;
    }
}
