/*
 * Runs one full round trip and prints what happened instead of asserting: it schedules with id,
 * delay, title and text taken from system properties, fires the alarm, reads back the posted
 * notification and cancels. Its three static helpers are shared with NotificationJobsTest.
 */
package com.telberia.lib.notifyservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Takes the part of the Unity game, which is not here: it schedules as the game's C# does, starts
 * NotifyService with the alarm's own intent as Android does when the alarm fires, then cancels.
 * mvn test -Dtest=UnityExample -Dtitle=... -Dtext=... -Did=... -Ddelay=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}
	
	/**
	 * Needs at least one scheduled alarm. Builds NotifyService with the intent saved in that
	 * alarm's pending intent, then runs create and a start command as the system would on firing.
	 * It returns the service so callers can check whether it stopped itself.
	 */
	static NotifyService fireAlarm() {
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		return Robolectric.buildService(NotifyService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1).get();
	}
	
	static Notification posted(int id) {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}
	
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		// When a property is absent, defaults apply: id 1, a 60000 ms delay, and the title Hello.
		int id = Integer.getInteger("id", 1);
		long delay = Long.getLong("delay", 60000);
		UNativeNotification.getInstance().showNotification(app, delay, id, System.getProperty("title", "Hello"), System.getProperty("text", "Come back and play"));
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// Both figures are in seconds; with the default delay it prints about 60.0 and 60.0, the
		// first slightly less as time passes.
		System.out.printf("scheduled: first alarm in %.1f s, then every %.1f s%n", (alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0, alarm.interval / 1000.0);
		fireAlarm();
		Notification n = posted(id);
		System.out.println("posted: id " + id + ", title \"" + shadowOf(n).getContentTitle() + "\", text \"" + shadowOf(n).getContentText()
				+ "\", small icon " + app.getResources().getResourceEntryName(n.icon) + ", tap opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		UNativeNotification.getInstance().stopNotificationService(app);
		// Counting the alarms left after stopNotificationService shows whether cancelling took
		// effect.
		System.out.println("cancelled: " + alarms().getScheduledAlarms().size() + " alarm(s) left");
	}
}
