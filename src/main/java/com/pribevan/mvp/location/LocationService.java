/*
 * Runs as a foreground service for a single location request: each start posts a low-importance
 * notification, flags LocationUtils as locating and starts its client with a callback that stops
 * the service once a location arrives.
 */
package com.pribevan.mvp.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Takes one location fix in the foreground (LocationUtils caches it and posts location_change),
 * then stops.
 */
public class LocationService extends Service {
    private static final String CHANNEL = "location";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder notification;
        // Android O and later need the channel created before a builder can post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "定位", NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(this, CHANNEL);
        } else {
            notification = new Notification.Builder(this);
        }
        startForeground(1, notification.setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("正在定位").build());
        LocationUtils.setLocationIng(true);
        LocationUtils.start(LocationUtils.getLocationClient(), location -> stopSelf());
        // The system does not restart the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
