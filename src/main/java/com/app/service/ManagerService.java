package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velverex.AppContextHolder;
import com.velverex.BatteryReceiver;

/**
 * Holds one static BatteryReceiver. getBatteryReceiver creates and registers it lazily, but every
 * onStartCommand unregisters it and replaces it with a freshly registered one.
 */
public class ManagerService extends Service {
	private static BatteryReceiver batteryReceiver;

	public static BatteryReceiver getBatteryReceiver() {
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver(AppContextHolder.getContext());
			batteryReceiver.register();
		}
		return batteryReceiver;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (batteryReceiver != null) batteryReceiver.unregister();
		batteryReceiver = new BatteryReceiver(AppContextHolder.getContext());
		batteryReceiver.register();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only the receiver stored most recently.
		batteryReceiver.unregister();
	}

}
