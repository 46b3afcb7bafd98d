/*
 * Holds the shared constants: the request code for the alarm's PendingIntent and the preference
 * keys that carry notification data from the scheduler to the service.
 */
package com.telberia.lib.notifyservice.values;

public class Extras {
	public static final int REQUEST_NOTIFY_SERVICE = 4848489;
	
	public static final String KEY_NATIVE_LIB_ID = "KEY_NATIVE_LIB_ID";
	public static final String KEY_NATIVE_LIB_TITLE = "KEY_NATIVE_LIB_TITLE";
	public static final String KEY_NATIVE_LIB_TEXT = "KEY_NATIVE_LIB_TEXT";
	public static final String KEY_NATIVE_LIB_LARGE_ICON = "KEY_NATIVE_LIB_LARGE_ICON";
	public static final String KEY_NATIVE_LIB_SMALL_ICON = "KEY_NATIVE_LIB_SMALL_ICON";
}
