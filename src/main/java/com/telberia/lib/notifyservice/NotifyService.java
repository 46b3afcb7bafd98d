/*
 * Shows one notification from a Service that is started by an alarm and holds no binding.
 * onStartCommand reads the id, title and text saved in preferences under the Extras keys, which
 * UNativeNotification writes before it schedules the alarm. It then posts a notification that
 * opens an app activity when tapped, and the service stops itself.
 */
package com.telberia.lib.notifyservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.abc.abc.R;
import com.telberia.lib.notifyservice.values.Extras;
import com.telberia.lib.notifyservice.xml.XMLSettings;

public class NotifyService extends Service{

	@Override
	public void onCreate() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The id decides replacement: when a notification with the same id is already shown,
		// notify replaces it instead of adding a second one.
		int id = XMLSettings.readDefaultPreferences(this, Extras.KEY_NATIVE_LIB_ID, 172361723);
		String title = XMLSettings.readPreferences(this, Extras.KEY_NATIVE_LIB_TITLE);
		String text = XMLSettings.readPreferences(this, Extras.KEY_NATIVE_LIB_TEXT);
		
		showNotification(id, title, text);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@SuppressLint("NewApi")
	public void showNotification(int id, String title, String message) {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        // The target activity is named as a string within this app's package, so its class is
        // resolved only at run time.
        intent.setClassName(getPackageName(),"com.unity3d.player.UnityPlayerProxyActivity");
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0); 
        // On Jelly Bean and newer, Notification.Builder is used; older versions fall back to the
        // constructor plus setLatestEventInfo.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The icons are found by resource name in the app package at run time through
            // getIdentifier, not through R constants.
            Notification n = new Notification.Builder(this)
            .setSmallIcon(getResources().getIdentifier("notify_icon_small", "drawable", getPackageName()))
            .setLargeIcon(BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("notify_icon_large", "drawable", getPackageName())))
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build();
            mNM.notify(id, n);
        } else {
            int icon = R.drawable.abc_ab_share_pack_mtrl_alpha;
            Notification n = new Notification(icon,title, 0);
            n.setLatestEventInfo(this, title, message, contentIntent);
            // Auto cancel removes the notification once it is tapped, the same as
            // setAutoCancel(true) in the builder branch.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            mNM.notify(id, n);
        }
        // Stopping here ends the service after each post, and the next alarm starts it again.
        stopSelf();
	}
}
