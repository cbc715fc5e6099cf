/*
 * Wraps the private preferences file named "corona" with typed readers and writers, looking the
 * file up again through the stored context on every call. Readers return null, 0 or false for
 * absent keys and catch exceptions such as a stored value of another type, returning a fallback
 * instead. The boolean writer saves with apply, which writes in the background; the other writers
 * and remove use commit, which writes before returning.
 */
package com.melbenix.drawshapefile.utills;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Pref{
	/**
	 * Must be non-null before any call, since every method dereferences it.
	 */
	private Context mContext=null;
	/**
	 * Initialize the Shared Preference class.
	 * @param context {@link Context} of the calling Activity/Service.
	 */
	public Pref(Context context) {
		mContext = context;
	}
	public String getString(String key) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			// A value of another type under this key throws ClassCastException, which becomes null
			// here.
			return mPrefs.getString(key, null);
		}
		catch(Exception e) {
			return null;
		}
	}
	public String getString(String key, String defaultValue) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			return mPrefs.getString(key, defaultValue);
		}
		catch(Exception e) {
			// On failure the caller's default is not used; null comes back instead.
			return null;
		}
	}
	public int getInt(String key) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			return mPrefs.getInt(key, 0);
		}
		catch(Exception e) {
			return 0;
		}
	}
	public long getLong(String key) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			return mPrefs.getLong(key,0);
		}
		catch(Exception e) {
			return 0;
		}
	}
	public float getFloat(String key) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			return mPrefs.getFloat(key,0);
		}
		catch (Exception e) {
			return 0;
		}
	}
	public boolean getBoolean(String key) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE);
		try {
			return mPrefs.getBoolean(key, false);
		}
		catch(Exception e) {
			// A stored non-boolean value yields true here, unlike the false returned for an absent
			// key.
			return true;
		}
	}
	public void put(String key, String value) {
		Editor mPrefsEditor = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit();
		mPrefsEditor.putString(key, value);
		mPrefsEditor.commit();
	}
	public void put(String key, boolean value) {
		Editor mPrefsEditor = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit();
		mPrefsEditor.putBoolean(key, value);
		// Returns at once, so a read right after still sees the new value in memory even before
		// the disk write finishes.
		mPrefsEditor.apply();
	}
	public void put(String key, long value) {
		Editor mPrefsEditor = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit();
		mPrefsEditor.putLong(key, value);
		mPrefsEditor.commit();
	}
	public void put(String key, float value) {
		Editor mPrefsEditor = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit();
		mPrefsEditor.putFloat(key, value);
		mPrefsEditor.commit();
	}
	public void put(String key, int value) {
		Editor mPrefsEditor = mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit();
		mPrefsEditor.putInt(key, value);
		mPrefsEditor.commit();
	}
	public void remove(String key){
		mContext.getSharedPreferences("corona", Context.MODE_PRIVATE).edit().remove(key).commit();
	}

}
