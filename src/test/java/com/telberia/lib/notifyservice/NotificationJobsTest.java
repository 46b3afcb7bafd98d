/*
 * Drives the library's scheduling calls in a simulated Android runtime and checks each step that
 * follows: one repeating wake-up alarm aimed at NotifyService, the notification that service posts
 * from the saved title and text when the alarm fires, cancelling the alarm, and a later schedule
 * replacing an earlier one. The alarm, firing and lookup helpers come from UnityExample, so both
 * classes read the same shadowed AlarmManager and NotificationManager of the test application.
 */
package com.telberia.lib.notifyservice;

import static com.telberia.lib.notifyservice.UnityExample.alarms;
import static com.telberia.lib.notifyservice.UnityExample.fireAlarm;
import static com.telberia.lib.notifyservice.UnityExample.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.graphics.drawable.Icon;

import com.abc.abc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final UNativeNotification lib = UNativeNotification.getInstance();
	
	@Test
	public void scheduleSetsOneRepeatingAlarmThatStartsNotifyService() {
		// The clock is read before scheduling so the trigger time can be bounded from both sides.
		long before = System.currentTimeMillis();
		assertEquals(0, lib.showNotification(app, 3600000, 7, "Title", "Text"));
		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The first trigger is delay milliseconds after the call's own clock reading, which lies
		// between before and now; with before at 1000 the trigger must be at least 3601000.
		assertTrue(alarm.triggerAtTime >= before + 3600000 && alarm.triggerAtTime <= System.currentTimeMillis() + 3600000);
		assertEquals(3600000, alarm.interval);
		// The alarm's pending intent is what the system delivers on firing, so its component must
		// be the service.
		assertEquals(NotifyService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
	
	@Test
	public void alarmPostsTheSavedNotificationThenStops() {
		lib.showNotification(app, 1000, 7, "Title", "Text");
		NotifyService service = fireAlarm();
		Notification n = posted(7);
		assertEquals("Title", shadowOf(n).getContentTitle());
		assertEquals("Text", shadowOf(n).getContentText());
		assertEquals(R.drawable.notify_icon_small, n.icon);
		assertEquals(0xFFFB8C00, ((Icon) ReflectionHelpers.callInstanceMethod(n, "getLargeIcon")).getBitmap().getPixel(0, 0));
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(new ComponentName("com.abc.abc", "com.unity3d.player.UnityPlayerProxyActivity"), shadowOf(n.contentIntent).getSavedIntent().getComponent());
		// After posting, the service stops itself rather than staying alive between alarms.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
	
	@Test
	public void stopNotificationServiceCancelsTheAlarm() {
		lib.showNotification(app, 1000, 7, "Title", "Text");
		assertEquals(0, lib.stopNotificationService(app));
		assertEquals(0, alarms().getScheduledAlarms().size());
	}
	
	@Test
	public void secondScheduleReplacesTheFirst() {
		lib.showNotification(app, 1000, 7, "Old", "Old text");
		lib.showNotification(app, 2000, 8, "New", "New text");
		assertEquals(1, alarms().getScheduledAlarms().size());
		// An interval of 2000 shows that the one remaining alarm is the second schedule's.
		assertEquals(2000, alarms().peekNextScheduledAlarm().interval);
		fireAlarm();
		Notification n = posted(8);
		assertEquals("New", shadowOf(n).getContentTitle());
		assertEquals("New text", shadowOf(n).getContentText());
	}
	
	@Test
	public void serviceWithNothingSavedPostsUnderTheFallbackId() {
		// With no alarm intent and nothing scheduled, the service still posts, under its fixed
		// fallback id.
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		assertNotNull(posted(172361723));
	}
}
