/*
 * Schedules a repeating notification through AlarmManager. It saves the id, title and text to
 * preferences, then sets an alarm that starts NotifyService, which reads those values back.
 * stopNotificationService cancels the alarm by rebuilding an identical PendingIntent.
 */
package com.telberia.lib.notifyservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telberia.lib.notifyservice.values.Extras;
import com.telberia.lib.notifyservice.xml.XMLSettings;

import java.util.Calendar;

public class UNativeNotification {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static UNativeNotification mInstance = null;
    public static UNativeNotification getInstance() {
        if(mInstance == null) {
        	mInstance = new UNativeNotification();
        }
        return mInstance;
    }
	
	private UNativeNotification() {}
	
	public int showNotification(Context context, long delayTime, int notificationID, String title, String text) {
		// These values are saved before the alarm is set so the service can read them when it
		// fires, and a later call overwrites them.
		XMLSettings.savePreferences(context, Extras.KEY_NATIVE_LIB_ID, notificationID);
		XMLSettings.savePreferences(context, Extras.KEY_NATIVE_LIB_TITLE, title);
		XMLSettings.savePreferences(context, Extras.KEY_NATIVE_LIB_TEXT, text);
		
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // An equal PendingIntent with the same request code is reused, so calling again replaces
        // the earlier alarm.
        PendingIntent alarmIntent = PendingIntent.getService(context, Extras.REQUEST_NOTIFY_SERVICE, new Intent(context, NotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        // The alarm first fires at now plus delayTime, then every delayTime ms; for example,
        // 3600000 fires in one hour and hourly after that.
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + delayTime, delayTime, alarmIntent);
		return 0;
	}
	
	public int stopNotificationService(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // This must match the intent and request code used in showNotification, or cancel finds no
        // alarm.
        PendingIntent alarmIntent = PendingIntent.getService(context, Extras.REQUEST_NOTIFY_SERVICE, new Intent(context, NotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(alarmIntent);
		return 0;
	}
}
