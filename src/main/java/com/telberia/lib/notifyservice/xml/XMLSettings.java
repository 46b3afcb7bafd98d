package com.telberia.lib.notifyservice.xml;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps values in the app's default shared preferences (an XML file on Android), so the game's
 * context and NotifyService read and write the same store, also after the game's process is gone.
 */
public class XMLSettings {
	public static void savePreferences(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
	
	public static void savePreferences(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
	
	public static int readDefaultPreferences(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}
	
	public static String readPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
