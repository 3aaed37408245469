package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velverex.AppContextHolder;
import com.velverex.BatteryReceiver;

/**
 * Holds one static BatteryReceiver. getManager creates and registers it lazily, but every
 * onStartCommand unregisters it and replaces it with a freshly registered one.
 */
public class ManagerService extends Service {
	private static BatteryReceiver manager;

	public static BatteryReceiver getManager() {
		if (manager == null) {
			 manager= new BatteryReceiver(AppContextHolder.getContext()) ;
			manager.register();
		}
		return manager;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (manager != null) manager.unregister();
		manager = new BatteryReceiver(AppContextHolder.getContext());
		manager.register();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only the receiver stored most recently.
		manager.unregister();
	}

}
