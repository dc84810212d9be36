/*
 * Formats and compares dates. daysBetween counts whole calendar days by cutting both dates to
 * local midnight, and friendlyDate turns that count into a label. friendlyDate also uses
 * getYearStart's midnight of the year's first day to choose a short or a full date.
 */
package common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH");
	private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Shared mutable Date; friendlyDate resets it to the current time on each call before using it
	 * as "now".
	 */
	private static Date currentDate = new Date();
	 /** 
     * 计算两个日期之间相差的天数 
     * @param smdate 较小的时间 
     * @param bdate  较大的时间 
     * @return 相差天数 
     * @throws ParseException  
     */    
	public static int daysBetween(Date smdate,Date bdate) throws ParseException    
    {    
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");    
        // Formatting and then parsing at day precision drops the time of day, so 23:00 on one day
        // and 01:00 on the next count as 1 day, not 0.
        smdate=sdf.parse(sdf.format(smdate));  
        bdate=sdf.parse(sdf.format(bdate));  
        Calendar cal=Calendar.getInstance();    
        cal.setTime(smdate);    
        long time1=cal.getTimeInMillis();                 
        cal.setTime(bdate);    
        long time2=cal.getTimeInMillis();         
	     long between_days=(time2-time1)/(1000*3600*24);  
	    // Math.abs makes the argument order irrelevant, despite the parameter names.
	    return Integer.parseInt(String.valueOf(Math.abs(between_days)));           
    } 
	
	public static String formatNow(String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
		return simpleDateFormat.format(new Date());
	}
	
	public static String formatDate(String format, Date time) {
		if(time != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
			return simpleDateFormat.format(time);			
		} else {
			return null;
		}
	}
	
	/**
	 * A gap of 0 days gives "今天" (today) and 1 gives "昨天" (yesterday). A gap of 2 to 6 days gives
	 * the weekday name. Larger gaps give "MM/dd" within the current year, or "yyyy/MM/dd" for
	 * earlier dates. Because the day count is absolute, future dates get the same labels, and a
	 * parse failure returns null.
	 */
	public static String friendlyDate(Date date) {
		currentDate.setTime(System.currentTimeMillis());
		String friendlyDate = "";
		try {
			int days = DateUtil.daysBetween(date, currentDate);
			if(days == 0) {
				friendlyDate = "今天";
			} else if(days == 1) {
				friendlyDate = "昨天";
			} else if(days < 7) {
				friendlyDate = DateUtil.formatDate("EEE", date);
			} else {
				long yearBegin = DateUtil.getYearStart().getTime();
				if(date.getTime() > yearBegin) {
					friendlyDate = DateUtil.formatDate("MM/dd", date);
				} else {
					friendlyDate = DateUtil.formatDate("yyyy/MM/dd", date);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			friendlyDate = null;
		}
		return friendlyDate;
	}
	
    public static String formatWithPattern(Date date, String pattern){  
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        // Returns "" for a null date, whereas formatDate returns null.
        return date != null?dateFormat.format(date):"";  
    }

	public static Date getYearStart() {
		Calendar calendar = Calendar.getInstance();
		Date dt = null;
		try {
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DATE, 1);
			// The round trip through dateFormat sets the time to midnight; on failure dt stays
			// null and is returned.
			dt = dateFormat.parse(dateFormat.format(calendar.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dt;
	}
	
	/**
	 * A length in ms as mm:ss, e.g. 65000 gives "01:05".
	 */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		// Minutes are not capped at 59 and leftover milliseconds are dropped, so 3,723,500 ms
		// gives 3723 s and "62:03".
		return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
	}

}
