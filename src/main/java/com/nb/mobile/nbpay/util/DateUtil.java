/*
 * Formats and compares date strings and timestamps with SimpleDateFormat. remainingTime and the
 * comparison methods build a new formatter per call, while formatTimestamp shares one static
 * instance.
 */
package com.nb.mobile.nbpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	 static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	    static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	    static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");

	    /**
	     * Synchronized because a SimpleDateFormat keeps mutable state and this one is shared by
	     * all callers.
	     */
	    public synchronized static String formatTimestamp(long timestamp) {
	        return dateTimeFormat.format(timestamp);
	    }
	    

    public static String remainingTime(String dateStr){
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String remaining = "";
    	try {
			// A parse failure leaves remaining as the empty string; a date at or before now gives
			// "-1".
			long date =	simpleDateFormat.parse(dateStr).getTime();
			long now = System.currentTimeMillis();
			long millisLeft = date-now;
		    if (millisLeft<=0) {
		    	remaining="-1";
		    }else{
			    // Whole days, then the hours and minutes left over; seconds are dropped. For
			    // 90,061,000 ms: day 1, hour 25-24=1, minute 1501-1440-60=1, giving 1天1时1分.
			    long day= millisLeft/(24*60*60*1000);
			    long hour=(millisLeft/(60*60*1000)-day*24);
			    long min=((millisLeft/(60*1000))-day*24*60-hour*60);
			    remaining =day+"天"+hour+"时"+min+"分";
		    }
	} catch (ParseException e) {
		e.printStackTrace();
	}
    	return remaining;
    	
    }
    
    public static boolean isAfterYesterday(String checkDateStr, String timePattern) {
      // Yesterday and checkDateStr are both compared at day precision with the yyyy-MM-dd pattern,
      // so a check date of today or later yields true.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      Calendar calendar = Calendar.getInstance();
      Date date = new Date();
      calendar.setTime(date);

      calendar.add(Calendar.DAY_OF_MONTH, -1);
      String yesterdayString = simpleDateFormat.format(calendar.getTime());
      return isAfterDate(checkDateStr, yesterdayString, "yyyy-MM-dd");

    }

    public static boolean isAfterDate(String checkDateStr, String baseDateStr, String timePattern) {
      // Starts true, so a string that fails to parse counts as after; equal times count as not
      // after.
      boolean isAfter = true;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
      try {
        Date checkDate = simpleDateFormat.parse(checkDateStr);
        Date baseDate = simpleDateFormat.parse(baseDateStr);
        long checkLong = checkDate.getTime();
        long baseLong = baseDate.getTime();
        if (checkLong <= baseLong) {
          isAfter = false;
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
      return isAfter;
    }
}
