/*
 * Samples received-byte counters on two timers. One turns the counter's growth into a formatted
 * speed string and posts it to a caller's Handler. The other adds the growth since the last sample
 * to daily and overall totals in SharedPreferences, plus a JSON history of up to seven daily
 * records. init must run before start so the preferences exist; until then the totals sampler
 * returns at once. The timers run on their own threads and share the baseline fields and date
 * formats; stop cancels both.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TrafficMonitor {
	private static TrafficMonitor instance;
	private Context context;
	private SharedPreferences prefs;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dayFormat;
	private long lastRxBytes = 0;
	private long lastSampleTime = 0;
	private Handler handler;

	private Timer speedTimer;
	private Timer trafficTimer;

	private TrafficMonitor() {
	}

	/**
	 * Adds the bytes received since the stored baseline to the daily and overall totals, then
	 * stores the current counters as the new baseline. Example: baseline 10,000, counter 15,000
	 * and daily total 2,000 give a daily total of 7,000 and a new baseline of 15,000.
	 */
	private void saveTrafficStats() {
		if (prefs == null) {
			return;
		}
		if (timeFormat == null) {
			timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		if (dayFormat == null) {
			dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		long currentTime = System.currentTimeMillis();
		long dailyRx = prefs.getLong(OpaqueStrings.dailyRxKey, 0);
		long dailyMobile = prefs.getLong(OpaqueStrings.dailyMobileKey, 0);
		long rxBaseline = prefs.getLong(OpaqueStrings.rxBaselineKey, 0);
		long mobileBaseline = prefs.getLong(OpaqueStrings.mobileBaselineKey, 0);

		// Wall-clock time of the last boot, used to spot restarts, since the counters start again
		// from zero after each boot.
		long bootTime = currentTime - SystemClock.elapsedRealtime();
		// Read from preferences, not from the speed sampler's field of the same name; zero on the
		// first run, which formats as a 1970 date and so clears the daily totals below.
		long lastSampleTime = prefs.getLong(OpaqueStrings.lastSampleTimeKey, 0);

		long currentRxBytes = TrafficStats.getTotalRxBytes();
		long currentMobileBytes = TrafficStats.getMobileRxBytes();

		long totalRx = prefs.getLong(OpaqueStrings.totalRxKey, 0);
		long totalMobile = prefs.getLong(OpaqueStrings.totalMobileKey, 0);

		String lastDate = prefs.getString(OpaqueStrings.lastDateKey, "");
		// First run: the boot time is stored and the baselines are set to the current counters, so
		// bytes counted before now are not added.
		if (TextUtils.isEmpty(lastDate)) {
			lastDate = timeFormat.format(new Date(bootTime));
			prefs.edit().putString(OpaqueStrings.lastDateKey, lastDate).apply();
			rxBaseline = currentRxBytes;
			mobileBaseline = currentMobileBytes;
		}
		String todayStr = dayFormat.format(new Date(currentTime));
		String lastSampleDateStr = dayFormat.format(new Date(lastSampleTime));
		// A new calendar day since the last sample starts the daily totals from zero, while the
		// overall totals keep growing.
		if (!todayStr.equals(lastSampleDateStr)) {
			dailyRx = 0;
			dailyMobile = 0;
		}
		// A boot time more than two seconds away from the stored one means the device restarted
		// since the last sample; smaller differences are jitter between the two clocks.
		String bootDateStr = timeFormat.format(new Date(bootTime));
		long lastBootTime;
		try {
			lastBootTime = timeFormat.parse(prefs.getString(OpaqueStrings.lastDateKey, "")).getTime();
		} catch (ParseException e) {
			lastBootTime = 0;
		}
		// The stored string drops milliseconds, so a boot time written during this same boot can
		// differ by up to a second. After a reboot the baselines go to zero because the counters
		// restarted there and all their bytes are new.
		if (Math.abs(bootTime - lastBootTime) > 2000) {
			prefs.edit().putString(OpaqueStrings.lastDateKey, bootDateStr).apply();
			rxBaseline = 0;
			mobileBaseline = 0;
		}
		dailyRx = dailyRx + currentRxBytes - rxBaseline;
		dailyMobile = dailyMobile + currentMobileBytes - mobileBaseline;

		totalRx = totalRx + currentRxBytes - rxBaseline;
		totalMobile = totalMobile + currentMobileBytes - mobileBaseline;

		// Saving the current counters as baselines makes the next run add only growth after this
		// moment.
		prefs.edit().putLong(OpaqueStrings.totalRxKey, totalRx).apply();
		prefs.edit().putLong(OpaqueStrings.totalMobileKey, totalMobile).apply();
		prefs.edit().putLong(OpaqueStrings.dailyRxKey, dailyRx).apply();
		prefs.edit().putLong(OpaqueStrings.dailyMobileKey, dailyMobile).apply();
		prefs.edit().putLong(OpaqueStrings.rxBaselineKey, currentRxBytes).apply();
		prefs.edit().putLong(OpaqueStrings.mobileBaselineKey, currentMobileBytes).apply();
		prefs.edit().putLong(OpaqueStrings.lastSampleTimeKey, currentTime).apply();
		saveDailyRecord(dailyRx, dailyMobile, currentTime);
	}
	/**
	 * Lazily creates the shared instance, checking again under the class lock after the first
	 * check finds none.
	 */
	public static TrafficMonitor getInstance() {
		if (instance == null) {
			synchronized (TrafficMonitor.class) {
				if (instance == null) {
					instance = new TrafficMonitor();
				}
			}
		}
		return instance;
	}

	/**
	 * Picks decimals by magnitude so readouts stay short: two decimals under 10, one under 100,
	 * none above.
	 */
	private static String formatPattern(double value) {
		if (value < 10) {
			return "0.00";
		} else if (value < 100) {
			return "##.0";
		} else {
			return "###";
		}
	}

	/**
	 * Units step up at 1000 of the smaller unit but divide by 1024, so values below the GB tier
	 * stay under 1000. Example: 1536 bytes is 1.5 KB, printed with pattern 0.00 as 1.50 KB; 50,000
	 * bytes gives 48.8 KB. Comma decimal separators from the locale become dots.
	 */
	public static String formatBytes(long bytes) {
		if (bytes <= 0) {
			return "0 KB";
		}
		if (bytes < 1000L) {
			double value = bytes;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " B";
		}
		if (bytes < (1000L * 1024)) {
			double value = (double) bytes / 1024;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " KB";
		}
		if (bytes < (1000L * 1024 * 1024)) {
			double value = (double) bytes / 1024 / 1024;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " MB";
		}
		double value = (double) bytes / 1024 / 1024 / 1024;
		DecimalFormat format = new DecimalFormat(formatPattern(value));
		return format.format(value).replace(",", ".") + " GB";
	}

	// Keeps the last seven days of records, newest first
	private void saveDailyRecord(long rx, long mobile, long timestamp) {
		if (dayFormat == null) {
			dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		String json = prefs.getString(OpaqueStrings.recordsKey, "");
		Vector<TrafficRecord> records;
		RecordList recordList;
		if (TextUtils.isEmpty(json)) {
			recordList = new RecordList();
			records = new Vector<>();
		} else {
			recordList = ThriftStore.fromJsonString(json, RecordList.class);
			records = recordList.getRecords();
		}
		// An empty or missing history starts with a single record for the sample's day.
		if (records.size() == 0) {
			TrafficRecord record = new TrafficRecord();
			record.setDate(dayFormat.format(new Date(timestamp)));
			record.setTotalBytes(rx);
			record.setMobileBytes(mobile);
			record.setWifiBytes(rx - mobile);
			records.add(record);
		} else {
			// Index 0 is the newest day. A sample on that same day overwrites its figures, since
			// the daily values passed in already cover the whole day. The third figure is total
			// minus mobile, not a separate counter.
			TrafficRecord lastRecord = records.get(0);
			String dateStr = dayFormat.format(new Date(timestamp));
			if (dateStr.equalsIgnoreCase(lastRecord.getDate())) {
				lastRecord.setTotalBytes(rx);
				lastRecord.setMobileBytes(mobile);
				lastRecord.setWifiBytes(rx - mobile);
			} else {
				TrafficRecord record = new TrafficRecord();
				record.setTotalBytes(rx);
				record.setMobileBytes(mobile);
				record.setWifiBytes(rx - mobile);
				record.setDate(dayFormat.format(new Date(timestamp)));
				// A new day goes in front; once there are eight entries, the oldest at index 7 is
				// dropped so seven days remain.
				records.add(0, record);
				if (records.size() > 7) {
					records.remove(7);
				}
			}
		}
		recordList.setRecords(records);
		prefs.edit().putString(OpaqueStrings.recordsKey, ThriftStore.toJsonObject(recordList).toString()).apply();
	}

	/**
	 * Returns the device-wide received total. It returns 0 with no context or application info,
	 * when per-app stats for this app's uid are unsupported, or when reading them throws.
	 */
	private long currentRxBytes() {
		if (context != null) {
			if (context.getApplicationInfo() == null) {
				return 0;
			}
			try {
				int uid = context.getApplicationInfo().uid;
				if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
					return 0;
				}
				return TrafficStats.getTotalRxBytes();
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Uses the same scale and rounding as formatBytes with a per-second suffix. Example: 150,000
	 * bytes per second is 146.48 KB, printed with pattern ### as 146 KB/S.
	 */
	private static String formatSpeed(long speed) {
		if (speed <= 0) {
			return "0 KB/S";
		}
		if (speed < 1000L) {
			double value = speed;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " B/S";
		}
		if (speed < (1000L * 1024)) {
			double value = (double) speed / 1024;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " KB/S";
		}
		if (speed < (1000L * 1024 * 1024)) {
			double value = (double) speed / 1024 / 1024;
			DecimalFormat format = new DecimalFormat(formatPattern(value));
			return format.format(value).replace(",", ".") + " MB/S";
		}
		double value = (double) speed / 1024 / 1024 / 1024;
		DecimalFormat format = new DecimalFormat(formatPattern(value));
		return format.format(value).replace(",", ".") + " GB/S";
	}

	private void updateSpeed() {
		long currentRx = currentRxBytes();
		long currentTime = System.currentTimeMillis();
		long speed = 0;
		// Two samples in the same millisecond leave the speed at zero instead of dividing by zero.
		// Example: 300,000 bytes over 2,000 ms gives 150,000 bytes per second.
		if ((currentTime - lastSampleTime) != 0) {
			// Bytes per second since the previous sample
			speed = (currentRx - lastRxBytes) * 1000 / (currentTime - lastSampleTime);
		}
		lastSampleTime = currentTime;
		lastRxBytes = currentRx;
		// The text travels in msg.obj, so the receiver handles it on the Handler's thread rather
		// than on the timer thread.
		Message msg = Message.obtain();
		msg.obj = formatSpeed(speed);
		handler.sendMessage(msg);
	}

	/**
	 * Must run before start so saveTrafficStats finds its preferences; currentRxBytes also reads
	 * the uid from this context.
	 */
	public void init(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(OpaqueStrings.prefsFileName, Context.MODE_PRIVATE);
	}

	public void start(Handler handler) {
		this.handler = handler;
		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dayFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Seeding the baseline with the current counter makes the first reading cover only the
		// first interval.
		lastRxBytes = currentRxBytes();
		lastSampleTime = System.currentTimeMillis();

		speedTimer = new Timer();
		trafficTimer = new Timer();

		// Speed is sampled after one second and then every two seconds; totals are saved after
		// half a second and then every five.
		speedTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				updateSpeed();
			}
		}, 1000, 2000);

		trafficTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				saveTrafficStats();
			}
		}, 500, 5000);
	}

	/**
	 * Builds seven entries going back from today, one day apart. Each is filled from the stored
	 * record with the same date or left at zero totals. It opens the preferences itself if init
	 * has not run.
	 */
	public List<TrafficRecord> getWeekRecords(Context context) {
		if (dayFormat == null) {
			dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		if (prefs == null) {
			prefs = context.getSharedPreferences(OpaqueStrings.prefsFileName, Context.MODE_PRIVATE);
		}
		long currentTime = System.currentTimeMillis();
		List<TrafficRecord> result = new ArrayList<>();
		String json = prefs.getString(OpaqueStrings.recordsKey, "");
		List<TrafficRecord> records;
		if (TextUtils.isEmpty(json)) {
			records = new ArrayList<>();
		} else {
			RecordList recordList = ThriftStore.fromJsonString(json, RecordList.class);
			records = recordList.getRecords();
		}

		for (int i = 0; i < 7; i++) {
			TrafficRecord record = new TrafficRecord();
			record.setDate(dayFormat.format(new Date(currentTime)));
			currentTime -= DateUtils.DAY_IN_MILLIS;

			for (int j = 0; j < records.size(); j++) {
				if (record.getDate().equalsIgnoreCase(records.get(j).getDate())) {
					record.setTotalBytes(records.get(j).getTotalBytes());
					record.setMobileBytes(records.get(j).getMobileBytes());
					record.setWifiBytes(records.get(j).getWifiBytes());
					break;
				}
			}
			result.add(record);
		}
		return result;
	}

	/**
	 * Cancels and clears both timers; a later start creates new ones.
	 */
	public void stop() {
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
		if (trafficTimer != null) {
			trafficTimer.cancel();
			trafficTimer = null;
		}
	}
}
