package com.zenderia.apps4u.pigfarm.Utils;

import org.joda.time.DateTime;

/**
 * Generates periods based on given parameters and times
 */
public class PeriodGenerator {

	/**
	 * Returns epoch millis for (currentAge - expectedAge) days from now plus offset minutes. For
	 * example, 5, 3, 10 gives 2 days and 10 minutes from now. A difference of 0 or -1 fires two
	 * minutes from now, and anything lower returns 0.
	 */
	public long getAlarmTime(int currentAge, int expectedAge, int offset){
		int alarmDay = getAgeDifference(currentAge, expectedAge);
		DateTime dt = new DateTime();
		if(alarmDay>0){
			dt =  dt.plusDays(alarmDay);
			return dt.getMillis() + (60*1000 * offset);
		}else if(alarmDay==0){
			dt = dt.plusDays(0);
			return dt.getMillis() + (60*1000 * 2);
		}else if(alarmDay==-1){
			dt = dt.plusDays(0);
			return dt.getMillis() + (60*1000 * 2);
		}
		return 0;
	}

	/**
	 * Determine living days
	 * @param birthDate
	 * @param weaningDate
	 * @return
	 */
	public int getAgeDifference(int birthDate, int weaningDate){
		return birthDate- weaningDate;
	}
}
