/*
 * A single shared instance sets repeating wake-up alarms, each broadcasting an intent that carries
 * its alarm id under "code".
 */
package com.ta.util.notity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ClockAlarmHelper {

	private static ClockAlarmHelper instance = new ClockAlarmHelper();

	private ClockAlarmHelper() {
	}

	public static ClockAlarmHelper getInstance() {
		return instance;
	}

	public void scheduleDefault(Context context) {
		// Repeats every 120 seconds, with alarm id 100 used as both request code and extra.
		scheduleRepeating(context, 60 * 2, "com.selnedex.solo.ui.SPEC", 100);
	}

	public void scheduleRepeating(Context context, int interval, String action, int alarmId) {

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(action);
		intent.putExtra("code", alarmId);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same action and id
		// before this one is created.
		PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// The interval is in seconds and is converted to milliseconds here; the first alarm is due
		// at once.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval * 1000, pi);
	}

}
