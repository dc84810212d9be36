/*
 * Picks one or two random times per day and reports, on each check, whether one of them has come.
 * checkAndTrigger rerolls the day's slots whenever the stored date differs from today, then asks
 * consumeSlot about slot "one" before slot "two". Each slot is kept in the AlarmService
 * preferences as a timestamp followed by ";false" or ";true". A slot fires at most once, because
 * firing rewrites its flag to ";true".
 */
package com.ta.util.notity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ta.common.DateUtil;
import com.ta.common.LogUtils;
import com.ta.common.StringUtils;

import java.util.Date;
import java.util.Random;

@SuppressLint("CommitPrefEdits")
public class AlarmMathHelper {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Random random = new Random();

	public AlarmMathHelper(Context context) {
		preferences = context.getSharedPreferences("AlarmService", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	private String randomTimeSlot(int startHour, int endHour) {
		int hour = randomInRange(startHour, endHour);
		int minute = randomInRange(0, 59);
		// The pattern keeps today's date and fixes hour and minute; for example, hour 9 and minute
		// 5 give today's date at 09:05:00.
		String timeStr = String.format("yyyy-MM-dd %02d:%02d:00", hour, minute);
		String dateStr = DateUtil.formatNow(timeStr);
		return dateStr + ";false";
	}

	// Marks the slot as used once its time is less than ten minutes away or already past.
	private boolean consumeSlot(String key) {
		boolean result = false;
		String str = preferences.getString(key, "");
		if (!StringUtils.isEmpty(str)) {
			String[] array = str.split(";");
			String dateStr = array[0];
			// Every stored slot value carries a flag after the ";", so array[1] exists; an empty
			// slot never reaches this line.
			if (!"true".equals(array[1])) {
				Date timeDate = DateUtil.parse(dateStr, "yyyy-MM-dd HH:mm:ss");
				long diff = Math.abs(timeDate.getTime() - System.currentTimeMillis());
				// A slot fires when it is within ten minutes either way or already past; for
				// example, a slot at 14:00 checked at 13:52 fires.
				if (diff < 10 * 60 * 1000 || System.currentTimeMillis() > timeDate.getTime()) {
					editor.putString(key, dateStr + ";true");
					editor.commit();
					result = true;
				}
			}
		}
		return result;
	}

	private int randomInRange(int startHour, int endHour) {
		// Both bounds are inclusive: (8, 14) becomes nextInt(7) + 8, which gives 8 to 14.
		return random.nextInt(endHour + 1 - startHour) + startHour;
	}

	public boolean checkAndTrigger() {
		String dateStr = preferences.getString("today", null);
		String currentDate = DateUtil.formatNow("yyyy-MM-dd");
		if (StringUtils.isEmpty(dateStr) || !dateStr.equals(currentDate)) {
			// About half of the days get a single slot between 8 and 23 o'clock. The rest get one
			// slot from 8 to 14 and one from 18 to 23. An empty "two" is skipped when checked.
			int num = random.nextInt(2);
			LogUtils.log("onStartCommand_num", "" + num);
			editor.putString("today", currentDate);
			if (num == 0) {
				editor.putString("one", randomTimeSlot(8, 23));
				editor.putString("two", "");
			} else {
				editor.putString("one", randomTimeSlot(8, 14));
				editor.putString("two", randomTimeSlot(18, 23));
			}
			editor.commit();
		}
		LogUtils.log("onStartCommand_today", preferences.getString("today", ""));
		LogUtils.log("onStartCommand_one", preferences.getString("one", ""));
		LogUtils.log("onStartCommand_two", preferences.getString("two", ""));

		// Only the first due slot is consumed per call, so if both are due the second one fires on
		// the next call.
		for (int i = 0; i < 2; i++) {
			boolean result = consumeSlot(i == 0 ? "one" : "two");
			if (result) {
				return true;
			}
		}
		return false;
	}
}
