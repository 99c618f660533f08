/*
 * Formats and parses dates for display, produces relative-time and age labels, and gates prompts
 * that should appear once per day or once per period. Most formatting methods set a pattern on the
 * one shared static formatter with applyPattern and then format or parse, so each call must apply
 * its own pattern first, and that pattern stays set for the next caller. Other methods build a
 * fresh SimpleDateFormat per call. Localized text comes from string resources read through
 * MainApplication. The is... gate methods read a stored timestamp from PreferencesUtils, decide,
 * and write a new timestamp back so that later calls see the updated state.
 */
package com.nordalor.dsedu.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * Shared formatter used by most methods below. It keeps whatever pattern the last applyPattern
	 * call set, so every user applies a pattern immediately before formatting or parsing.
	 */
	public final static SimpleDateFormat formator = new SimpleDateFormat();
	public static String mDate = "";

	public static final String FORMAT_DEFAULT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_DEFAULT_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";
	/** yyyy-MM-dd HH:mm:ss **/
	public static final String FORMAT_DEFAULT_DATE_6 = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_DEFAULT_DATE_2 = "MM/dd/yyyy";
	/** yyyy/MM/dd **/
	public static final String FORMAT_DEFAULT_DATE_7 = "yyyy/MM/dd";
	/** yyyy/MM/dd HH:mm **/
	public static final String FORMAT_DEFAULT_DATE_10 = "yyyy/MM/dd HH:mm";
	/** yyyy-MM-dd HH:mm **/
	public static final String FORMAT_DEFAULT_DATE_11 = "yyyy-MM-dd HH:mm";
	/** yyyy.MM.dd **/
	public static final String FORMAT_DEFAULT_DATE_3 = "yyyy.MM.dd";
	/** yyyy.MM **/
	public static final String FORMAT_DEFAULT_DATE_8 = "yyyy.MM";
	/** yyyy.MM.dd HH:mm:ss **/
	public static final String FORMAT_DEFAULT_DATE_4 = "yyyy.MM.dd HH:mm:ss";
	/** yyyy.MM.dd HH:mm **/
	public static final String FORMAT_DEFAULT_DATE_5 = "yyyy.MM.dd HH:mm";
	/** MM-dd **/
	public static final String FORMAT_DAY = "MM-dd";
	/** MM-dd HH:mm **/
	public static final String FORMAT_DAY_HOUR = "MM-dd HH:mm";
	public static final String FORMAT_TIME = "HH:mm";
	public static final String FORMAT_DEFAULT_DATE_9 = "dd";
	public static final String FORMAT_YEAR = "yyyy";

	public static final String FORMAT_TIME_MI = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_CHINA = "yyyy年MM月dd日";
	public static final String FORMAT_MONTH_DAY = "MM月dd日";
	public static final String FORMAT_ONLY_MONTH = "yyyy-MM";
	
	/**
	 * Millisecond lengths. MINUTE, HOUR and DAY are int, and DAY at 86,400,000 still fits in an
	 * int.
	 */
	public static final int MINUTE = 60 * 1000;// 1分钟
	public static final int HOUR = 60 * MINUTE;// 1小时
	public static final int DAY = 24 * HOUR;// 1天.

	/**
	 * WEEK, MONTH and YEAR are long because 31 days is 2,678,400,000 ms, which exceeds int range;
	 * hence the 31L. MONTH is a fixed 31 days and YEAR is twelve such months (372 days), so the
	 * relative-span methods count by these fixed lengths, not by calendar months.
	 */
	public static final long WEEK = 7 * DAY;
	public static final long MONTH = 31L * DAY;
	public static final long YEAR = 12 * MONTH;

	/**
	 * Reads a string resource through the application context, so MainApplication must be
	 * initialized before any method that calls this.
	 */
	private static String getString(int id){
		return MainApplication.getInstance().getContext().getResources().getString(id);
	}

	/**
	 * Uses the timestamp pattern from the date_format_timestamp_cn resource, falling back to
	 * yyyy-MM-dd HH:mm:ss when the lookup gives null.
	 */
	public static String getDateCN(Date date) {
		String format = getString(R.string.date_format_timestamp_cn);
		if (format == null) {
			format = FORMAT_DEFAULT_TIMESTAMP;
		}
		formator.applyPattern(format);
		return formator.format(date);
	}

	/**
	 * Same as getDateCN but takes its pattern from the date_format_timestamp_en resource.
	 */
	public static String getDateEN(Date date) {
		String format = getString(R.string.date_format_timestamp_en);
		if (format == null) {
			format = FORMAT_DEFAULT_TIMESTAMP;
		}
		formator.applyPattern(format);
		return formator.format(date);
	}
	
	/**
	 * 获得日期字符串
	 * @param date
	 * @return 2012-09-01 18:58:45
	 */
	public static String getDateTimeString(Date date) {
		formator.applyPattern(FORMAT_DEFAULT_TIMESTAMP);
		return formator.format(date);
	}
	
	/**
	 * 获得日期字符串
	 * @param date
	 * @param pattern
	 */
	public static String getDateString(Date date, String pattern) {
		// The caller's pattern goes straight to applyPattern, which throws
		// IllegalArgumentException for an invalid pattern and leaves it set on the shared
		// formatter when valid.
		formator.applyPattern(pattern);
		return formator.format(date);
	}

	/**
	 * 获得时间字符串
	 * 
	 * @param date
	 * @return 18:58
	 */
	public static String getTimeString(Date date) {
		formator.applyPattern(FORMAT_TIME);
		return formator.format(date);
	}

	/**
	 * 获得月日字符串
	 * 
	 * @param date
	 * @return 08-28
	 */
	public static String getDayString(Date date) {
		formator.applyPattern(FORMAT_DAY);
		return formator.format(date);
	}

	/**
	 * 
	 * @param datestring
	 *            时间格式为2012-09-01
	 * @return String类型转换成Date类型，异常时返回当前时间
	 */
	public static Date stringDateToDate(String datestring) {
		// The result starts as the current time and is replaced only by a successful parse, so
		// null input and unparseable text both return now and cannot be told apart from it.
		formator.applyPattern(FORMAT_DEFAULT_DATE);
		Date date = new Date();
		if (datestring != null) {
			try {
				date = formator.parse(datestring);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * 
	 * @param datestring
	 *            时间格式为2012-09-01 18:58:45
	 * @return String类型转换成Date类型，异常时返回当前时间
	 */
	public static Date stringDateTimeToDate(String datestring) {
		// Needs the full date and time. A string without the seconds part fails this pattern and
		// the current time is returned instead.
		formator.applyPattern(FORMAT_DEFAULT_TIMESTAMP);
		Date date = new Date();
		if (datestring != null) {
			try {
				date = formator.parse(datestring);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * 时间戳转换成时间
	 * 
	 * @param time
	 * @param format
	 */
	public static String stringTimeToDate(String time, String format) {
		// Reads time as epoch milliseconds in decimal text and renders it in the fixed GMT+8 zone
		// whatever the device zone is. For example, "0" with yyyy-MM-dd HH:mm gives 1970-01-01
		// 08:00. Empty input gives an empty string; non-numeric text makes Long.parseLong throw
		// NumberFormatException.
		SimpleDateFormat sdr = new SimpleDateFormat(format);
		sdr.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return TextUtils.isEmpty(time) ? "" : sdr.format(new Date(Long.parseLong(time)));
	}
	
	/**
	 * 时间戳转换成时间
	 * @param lCode
	 * @param key
	 */
	public static String timeToDate(String lCode, String key) {
		// Same conversion as stringTimeToDate but in the device's default time zone rather than
		// GMT+8.
		SimpleDateFormat sdr = new SimpleDateFormat(key);
		return TextUtils.isEmpty(lCode) ? "" : sdr.format(new Date(Long.parseLong(lCode)));
	}
	
	/**
	 * Inverse of stringTimeToDate: it parses date with pattern key in GMT+8 and returns the epoch
	 * milliseconds as decimal text. For example, 1970-01-01 08:00 with yyyy-MM-dd HH:mm gives "0".
	 * A ParseException leaves the result at "0" as well.
	 */
	public static String dateToTime(String date, String key) {
		String time = "0";
		try {
			SimpleDateFormat sdr = new SimpleDateFormat();
			sdr.applyPattern(key);
			sdr.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			time = sdr.parse(date).getTime() + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 
	 * @param datestring
	 *            时间格式为18:58
	 * @return String类型转换成Date类型，异常时返回当前时间
	 */
	public static Date stringTimeToTime(String datestring) {
		formator.applyPattern(FORMAT_TIME);
		Date date = new Date();
		// Null and empty input both skip parsing and return now. A successful parse of HH:mm lands
		// on 1 January 1970 in the default zone, because the pattern carries no date fields.
		if (!(datestring == null || datestring.equals(""))) {
			try {
				date = formator.parse(datestring);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * @param date
	 * @description 当天格式：HH：mm <br />
	 *              当年月份相同：MM-dd HH：mm <br />
	 *              当年月份不同：yy-MM-dd HH：mm<br />
	 */
	public static String timeFormat(Date date) {
		if (date == null) {
			return null;
		}
		// Compares the date's year, month and day of month with today's in the default zone to
		// choose between a time-only, a month-day-time and a full short-year pattern.
		Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
		mCalendar.setTime(date);
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DATE);
		mCalendar.setTime(new Date());
		int newYear = mCalendar.get(Calendar.YEAR);
		int newMonth = mCalendar.get(Calendar.MONTH);
		int newDay = mCalendar.get(Calendar.DATE);
		String format = FORMAT_TIME_MI;
		if (year == newYear && month == newMonth && day == newDay) {
			format = FORMAT_TIME;
		} else if (year == newYear && month == newMonth) {
			format = FORMAT_DAY_HOUR;
		} else {
			format = "yy-MM-dd HH:mm";
		}
		String tempFormat = getString(R.string.date_format_timestamp_en);
		SimpleDateFormat mDateFormat = formator;
		mDateFormat.applyPattern(tempFormat == null ? tempFormat : format);
		return mDateFormat.format(date);
	}

	/**
	 * 格式化当前时间为字符串
	 */
	public static String getNowCN() {
		return getDateCN(new Date());
	}
	
	public static String getNowEN() {
		return getDateEN(new Date());
	}

	/**
	 * 字符串转成时间
	 * 
	 * @param mStr
	 */
	public static Date stringToDate(String mStr) {
		// The Calendar starts at the current time and is overwritten only on a successful parse,
		// so unparseable text yields now.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(FORMAT_DEFAULT_DATE_6).parse(mStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar.getTime();
	}

	/**
	 * 根据指定类型转换时间
	 * 
	 * @param date
	 * @param type
	 */
	public static String dateToString(Long date, Type type) {
		// The Long is unboxed here, so a null argument throws NullPointerException before any
		// formatting.
		return dateToString(new Date(date), type);
	}

	/**
	 * Chooses the output style of dateToString. Message forms always pass the hour and minute;
	 * conversation forms pass them only for today's date.
	 */
	public enum Type {
		message, conversation
	}

	/**
	 * 根据指定类型转换时间
	 * 
	 * @param date
	 * @param type
	 */
	public static String dateToString(Date date, Type type) {
		// The date_week_bunch resource is split on commas and indexed by DAY_OF_WEEK, which runs
		// from 1 (Sunday) to 7 (Saturday). The resource therefore needs at least eight entries,
		// and element 0 is never read.
		String strings = getString(R.string.date_week_bunch);
		TimeZone mTimeZone = TimeZone.getDefault();
		Calendar mCalendar = Calendar.getInstance(mTimeZone);
		mCalendar.setTime(date);
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH) + 1;
		int day = mCalendar.get(Calendar.DATE);
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		int currentweek = mCalendar.get(Calendar.DAY_OF_WEEK);

		Calendar mCalendar_now = Calendar.getInstance(mTimeZone);
		mCalendar_now.setTime(new Date());
		int new_year = mCalendar_now.get(Calendar.YEAR);
		int new_month = mCalendar_now.get(Calendar.MONTH) + 1;
		int new_day = mCalendar_now.get(Calendar.DATE);
		int new_currentweek = mCalendar_now.get(Calendar.DAY_OF_WEEK);

		String mCurrentWeek = strings.split(",")[currentweek];
		// This is a plain day-of-month difference, so it is meaningful only because the
		// surrounding checks have already matched the year and month.
		int newdays = day - new_day;
		if (year == new_year) {
			if (month == new_month) {
				if (newdays == 0) {
					if (Type.message.equals(type)) {
						// Values below 10 get a leading zero by string concatenation, so the
						// arguments mix Integer and String. The resource formats must therefore
						// take them with a string-compatible specifier such as %s.
						return String.format(getString(R.string.date_msg_today), hour > 9 ? hour : "0" + hour, minute > 9 ? minute
								: "0" + minute);
					}
					if (Type.conversation.equals(type)) {
						return String.format(getString(R.string.date_hour_minute), hour > 9 ? hour : "0" + hour, minute > 9 ? minute
								: "0" + minute);
					}
				} else if (newdays == -1) {
					if (Type.message.equals(type)) {
						return String.format(getString(R.string.date_msg_yesterday), hour > 9 ? hour : "0" + hour, minute > 9 ? minute
								: "0" + minute);
					}
					if (Type.conversation.equals(type)) {
						return getString(R.string.date_yesterday);
					}
				} else if (newdays >= (1 - new_currentweek) && newdays < (8 - new_currentweek)) {
					if (Type.message.equals(type)) {
						return String.format(getString(R.string.date_msg_week), mCurrentWeek, hour > 9 ? hour : "0" + hour,
								minute > 9 ? minute : "0" + minute);
					}
					if (Type.conversation.equals(type)) {
						return String.format(getString(R.string.date_week), mCurrentWeek);
					}
				} else {
					if (Type.message.equals(type)) {
						return String.format(getString(R.string.date_month_day_hm), month > 9 ? month : "0" + month,
								day > 9 ? day : "0" + day, hour > 9 ? hour : "0" + hour, minute > 9 ? minute : "0" + minute);
					}
					if (Type.conversation.equals(type)) {
						return String.format(getString(R.string.date_month_day), month > 9 ? month : "0" + month,
								day > 9 ? day : "0" + day);
					}
				}
			} else {
				if (Type.message.equals(type)) {
					return String.format(getString(R.string.date_month_day_hm), month > 9 ? month : "0" + month, day > 9 ? day
							: "0" + day, hour > 9 ? hour : "0" + hour, minute > 9 ? minute : "0" + minute);
				}
				if (Type.conversation.equals(type)) {
					return String.format(getString(R.string.date_month_day), month > 9 ? month : "0" + month,
							day > 9 ? day : "0" + day);
				}
			}
		}
		// Reached for other years and for any type that matched nothing above, null included.
		// Conversation shows a two-digit year through substring(2, 4), so 2019 gives 19;
		// everything else falls back to yyyy-MM-dd HH:mm:ss.
		if (Type.conversation.equals(type)) {
			return String.format(getString(R.string.date_year_month), String.valueOf(year).substring(2, 4), month > 9 ? month
					: "0" + month, day > 9 ? day : "0" + day);
		}
		formator.applyPattern(FORMAT_DEFAULT_TIMESTAMP);
		return formator.format(date);
	}

	/**
	 * 解析date
	 * 
	 * @param date
	 */
	public static Date parseToDate(String date) {
		// Splits yyyy-MM-dd HH:mm:ss by hand at the first and last '-', the first space, and the
		// first and last ':'. For 2012-09-01 18:58:45 this gives 2012, 9, 1, 18, 58, 45. A missing
		// separator or a non-number throws inside the try and yields null.
		if (date != null) {
			// 解析string日期
			try {
				int year = Integer.valueOf(date.substring(0, date.indexOf("-")));
				int month = Integer.valueOf(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				int day = Integer.valueOf(date.substring(date.lastIndexOf("-") + 1, date.indexOf(" ")));
				int hourOfDay = Integer.valueOf(date.substring(date.indexOf(" ") + 1, date.indexOf(":")));
				int minute = Integer.valueOf(date.substring(date.indexOf(":") + 1, date.lastIndexOf(":")));
				int second = Integer.valueOf(date.substring(date.lastIndexOf(":") + 1, date.length()));
				// 加入日历
				Calendar mCalendar = Calendar.getInstance();
				// Calendar months are zero-based, hence month - 1. MILLISECOND is not set here, so
				// it keeps the value from the current time.
				mCalendar.set(year, month - 1, day, hourOfDay, minute, second);
				return mCalendar.getTime();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 获得日期的字符串描述
	 */
	public static String getDateStr(Date date) {
		String reStr = "";
		if (date == null) {
			return reStr;
		}
		// A future date (negative span) counts as now. Otherwise integer division picks the
		// largest whole unit below a day. For example, a span of 90 minutes gives 0 days and 1
		// hour, so the hours string with 1.
		long now = new Date().getTime();
		long span = now - date.getTime();
		if (span < 0) {
			reStr = getString(R.string.date_time_span_now);
		} else {
			long days = span / DAY;
			if (days < 1) {
				long hours = span / HOUR;
				if (hours < 1) {
					long minutes = span / MINUTE;
					if (minutes < 1) {
						reStr = getString(R.string.date_time_span_now);
					} else {
						reStr = String.format(getString(R.string.date_time_span_minutes), minutes);
					}
				} else {
					reStr = String.format(getString(R.string.date_time_span_hours), hours);
				}
			} else {
				reStr = String.format(getString(R.string.date_time_span_days), days);
			}
		}
		return reStr;
	}

	/**
	 * 获得日期的字符串描述
	 */
	public static String getDateStr4(Date date) {
		String reStr = "";
		if (date == null) {
			return reStr;
		}
		long now = new Date().getTime();
		long span = now - date.getTime();
		if (span < 0) {
			reStr = getString(R.string.date_time_span_now);
		} else {
			// Same cascade extended with the fixed YEAR, MONTH and WEEK lengths. A 40-day span is
			// one 31-day MONTH and reports 1 month; a 10-day span reports 1 week.
			long years = span / YEAR;
			if (years < 1) {
				long months = span / MONTH;
				if (months < 1) {
					long weeks = span / WEEK;
					if (weeks < 1) {
						long days = span / DAY;
						if (days < 1) {
							long hours = span / HOUR;
							if (hours < 1) {
								long minutes = span / MINUTE;
								if (minutes < 1) {
									reStr = getString(R.string.date_time_span_now);
								} else {
									reStr = String.format(getString(R.string.date_time_span_minutes), minutes);
								}
							} else {
								reStr = String.format(getString(R.string.date_time_span_hours), hours);
							}
						} else {
							reStr = String.format(getString(R.string.date_time_span_days), days);
						}
					} else {
						reStr = String.format(getString(R.string.date_time_span_weeks), weeks);
					}
				} else {
					reStr = String.format(getString(R.string.date_time_span_months), months);
				}
			} else {
				reStr = String.format(getString(R.string.date_time_span_years), years);
			}
		}
		return reStr;
	}

	public static String getDateStr2(Date datetime) {
		String reStr = "";
		if (datetime == null) {
			return reStr;
		}
		long now = new Date().getTime();
		// Reports only years and months. Anything under one 31-day month, and any future date,
		// gets date_less_than_month. For example, 400 days is one 372-day YEAR and reports 1 year.
		long span = now - datetime.getTime();
		if (span < 0) {
			reStr = getString(R.string.date_less_than_month);
		} else {
			long years = span / YEAR;
			if (years < 1) {
				long months = span / MONTH;
				if (months < 1) {
					reStr = getString(R.string.date_less_than_month);
				} else {
					reStr = String.format(getString(R.string.date_baby_month), months);
				}
			} else {
				reStr = String.format(getString(R.string.date_baby_years), years);
			}
		}
		return reStr;
	}

	public static String getAge(Date birthDay) {
		String reStr = "";
		if (birthDay == null) {
			return reStr;
		}
		Calendar cal = Calendar.getInstance();
		if (cal.before(birthDay)) {
			reStr = getString(R.string.date_less_than_month);
		} else {
			int yearNow = cal.get(Calendar.YEAR);
			int monthNow = cal.get(Calendar.MONTH) + 1;
			int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

			cal.setTime(birthDay);
			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH) + 1;
			int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

			// Whole years are the year difference minus one when this year's birthday has not
			// arrived yet (an earlier month, or the same month and an earlier day). For example,
			// born 2020-05-20 and checked 2023-05-10 gives 3 - 1 = 2.
			int age = yearNow - yearBirth;

			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth) {
						age--;
					}
				} else {
					age--;
				}
			}
			Logger.d("age:" + age);
			if (age < 0) {
				reStr = getString(R.string.date_less_than_month);
			} else if (age == 0) {
				// Under one year the result counts months instead. It takes the month difference,
				// wraps it by twelve across a year boundary, then subtracts one when today's day
				// of month is not past the birth day. For example, born 2022-11-20 and checked
				// 2023-03-10: 3 - 11 = -8, wrapped to 12 - 11 + 3 = 4, and since 10 <= 20 the
				// result is 3 months.
				long months = monthNow - monthBirth;
				Logger.d("monthNow=" + monthNow);
				Logger.d("monthBirth=" + monthBirth);
				Logger.d("month start=" + months);
				if (months <= 0) { // 非同年
					if (yearNow > yearBirth) {
						months = 12 - monthBirth + monthNow;
					}
				}
				if (dayOfMonthNow <= dayOfMonthBirth) {
					months--;
				}
				Logger.d("month end=" + months);
				if (months <= 0) {
					reStr = getString(R.string.date_less_than_month);
				} else {
					reStr = String.format(getString(R.string.date_baby_month), months);
				}
			} else {
				reStr = String.format(getString(R.string.date_baby_years), age);
			}
		}
		return reStr;
	}

	/**
	 * Parses yyyy-MM-dd as local midnight and counts whole 24-hour blocks from there to now. A
	 * label with that count is returned only when at least one block has passed. Today's date,
	 * future dates and parse failures return null; yesterday's date gives 1.
	 */
	public static String getDateStr2(String dateTime) {
		if (dateTime == null) {
			return null;
		}
		String string = null;
		try {
			long day = 0;
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateTime);
			day = (new Date().getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
			if (day > 0) {
				string = "逾期" + Math.abs(day) + "天";
			}
		}

		catch (ParseException e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 两个日期相差的天数，异常时返回-1
	 * 
	 * @param date1
	 * @param date2
	 */
	public static int daysBetween(Date date1, Date date2) {
		// Both dates are reduced to their local midnight by formatting and reparsing with
		// yyyy-MM-dd, so the result counts calendar days from date1 to date2, and is negative when
		// date2 is earlier. Rounding absorbs 23- or 25-hour days around daylight-saving changes.
		// -1 is returned for null or failure, which is also the value when date2 is one day before
		// date1.
		int betweenDays = -1;
		if (date1 != null && date2 != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date11 = sdf.parse(sdf.format(date1));
				Date date22 = sdf.parse(sdf.format(date2));
				Calendar cal = Calendar.getInstance();
				cal.setTime(date11);
				long time1 = cal.getTimeInMillis();
				cal.setTime(date22);
				long time2 = cal.getTimeInMillis();
				long between_days = Math.round((time2 - time1) / (double) (1000 * 3600 * 24));
				// Going through String.valueOf and parseInt throws NumberFormatException for a
				// count outside int range, and the catch below turns that into -1.
				betweenDays = Integer.parseInt(String.valueOf(between_days));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return betweenDays;
	}

	public static SpannableString getDay(Date date) {
		if (date == null) {
			return null;
		}
		// With the date first and now second, 0 means today and 1 means yesterday; those two get
		// fixed resource labels.
		int idate = daysBetween(date, new Date());
		if (idate == 0) {
			return new SpannableString(MainApplication.getInstance().getString(R.string.common_time_nowadays));
		} else if (idate == 1) {
			return new SpannableString(MainApplication.getInstance().getString(R.string.common_time_yesterday));
		}

		String time_format = MainApplication.getInstance().getString(R.string.common_time_format);
		formator.applyPattern(time_format);
		String time = formator.format(date);
		SpannableString ss = new SpannableString(TextUtils.isEmpty(time) ? "" : time);
		try {
			String time_format_two = MainApplication.getInstance().getString(R.string.common_time_format_two);
			// Finds the text produced by common_time_format_two inside the full text and draws it
			// at half size. When it does not occur, the text is returned unstyled.
			String two = convert2String(date, time_format_two);
			int idx = time.indexOf(two);

			RelativeSizeSpan smaller = new RelativeSizeSpan(0.5f);
			if (idx > -1) {
				ss.setSpan(smaller, idx, idx + two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static String getDay2(Date date) {
		if (date == null) {
			return null;
		}
		Date today = new Date();
		// Today and yesterday get fixed labels. Every other date, including future ones, is shown
		// as MM-dd.
		int idate = daysBetween(date, today);
		if (idate == 0) {
			return "今天";
		} else if (idate == 1) {
			return "昨天";
		}
		if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) {
			formator.applyPattern("MM-dd");
			return formator.format(date);
		} else {
			formator.applyPattern("MM-dd");
			return formator.format(date);
		}
	}

	public static String getDateStr3(Date date) {
		if (date == null) {
			return null;
		}
		Date today = new Date();
		// Today shows only HH:mm, while yesterday and the day before get a label prefixed to the
		// time. Other dates in the current year show month, day and time, and older ones add the
		// year. Date.getYear counts years since 1900, so comparing it between two dates still
		// compares calendar years.
		int idate = daysBetween(date, today);
		if (idate == 0) {
			return getTime(date);
		} else if (idate == 1) {
			return "昨天" + getTime(date);
		} else if (idate == 2) {
			return "前天" + getTime(date);
		}
		if (date.getYear() == today.getYear()) {
			formator.applyPattern("MM月dd日 HH:mm");
			return formator.format(date);
		} else {
			formator.applyPattern("yyyy年MM月dd日 HH:mm");
			return formator.format(date);
		}
	}

	public static String getTime(Date time) {
		formator.applyPattern("HH:mm");
		return formator.format(time);
	}

	/**
	 * This overload takes no argument and returns today's date as yyyy-MM-dd, not a time of day.
	 */
	public static String getTime() {
		formator.applyPattern("yyyy-MM-dd");
		return formator.format(new Date());
	}

	/**
	 * 获得当前日期时间的字符串格式 ，格式：yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDate() {
		// Uses its own formatter, so it neither depends on nor changes the shared formatter's
		// pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DEFAULT_TIMESTAMP);
		return sdf.format(new Date());
	}

	/**
	 * 获得一段时间内的月份，结果格式：yyyy-MM
	 * 
	 * @param spanCount
	 *            时间段长度
	 */
	public static List<String> getLevelMonths(int spanCount) {
		// Produces 2 * spanCount + 1 entries, from spanCount months back to spanCount months
		// ahead. For example, spanCount 2 gives five months centred on the current one. Zero gives
		// only the current month, and any negative value gives an empty list.
		int minus = 0 - spanCount;
		int len = (0 + spanCount) - minus;
		List<String> levelMonths = new ArrayList<String>();
		for (int i = 0; i < len + 1; i++) {
			levelMonths.add(getOnlyMonth(minus + i));
		}
		return levelMonths;
	}

	/**
	 * 获得一段时间内，每周的开始日期和结束日期，以split分隔，结果格式：yyyy-MM-dd
	 * 
	 * @param spanCount
	 */
	public static List<String> getMondaySundayOfWeeks(int spanCount, String split) {
		// Same window as getLevelMonths but counted in weeks; each entry joins that week's Monday
		// and Sunday with split.
		int minus = 0 - spanCount;
		int len = (0 + spanCount) - minus;
		List<String> levelMonths = new ArrayList<String>();
		for (int i = 0; i < len + 1; i++) {
			levelMonths.add(getMondayOfWeek(minus + i).concat(split).concat(getSundayOfWeek(minus + i)));
		}
		return levelMonths;
	}

	/**
	 * 获得月初第一天日期，结果格式：yyyy-MM-dd
	 * 
	 * @param delta
	 *            相对于当月的偏移
	 */
	public static String getFirstDayOfMonth(int delta) {
		Calendar calendar = Calendar.getInstance();
		// The month is shifted before the day is set to 1, and Calendar.add clamps the day of
		// month first. For example, 31 March with delta -1 becomes 28 or 29 February, then the
		// 1st, rather than rolling into March.
		calendar.add(Calendar.MONTH, delta);
		calendar.set(Calendar.DATE, 1);
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DEFAULT_DATE);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获得月末最后一天日期，结果格式：yyyy-MM-dd
	 * 
	 * @param delta
	 *            相对于当月的偏移
	 */
	public static String getLastDayOfMonth(int delta) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, delta);
		// getActualMaximum reads the length of the shifted month, for example 29 for February in a
		// leap year.
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DEFAULT_DATE);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获得月份，结果格式：yyyy-MM
	 * 
	 * @param delta
	 *            相对于当月的偏移
	 */
	public static String getOnlyMonth(int delta) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, delta);
		calendar.set(Calendar.DATE, 1);
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ONLY_MONTH);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获得当前周的周一日期，结果格式：yyyy-MM-dd
	 * 
	 * @param delta
	 */
	public static String getMondayOfWeek(int delta) {
		// mondayPlus moves today back to this week's Monday, and delta then shifts by whole weeks.
		// For example, on a Thursday mondayPlus is -3, so delta -1 moves 10 days back.
		int mondayPlus = getMondayPlus();
		GregorianCalendar currentDate = new GregorianCalendar();
		currentDate.add(GregorianCalendar.DATE, mondayPlus + delta * 7);
		Date monday = currentDate.getTime();
		DateFormat dateFormat = new SimpleDateFormat(FORMAT_DEFAULT_DATE);
		return dateFormat.format(monday);
	}

	/**
	 * 获得当前周的周日日期，结果格式：yyyy-MM-dd
	 * 
	 * @param delta
	 */
	public static String getSundayOfWeek(int delta) {
		int mondayPlus = getMondayPlus();
		GregorianCalendar currentDate = new GregorianCalendar();
		// Sunday is Monday plus six days, so each week runs Monday through Sunday.
		currentDate.add(GregorianCalendar.DATE, mondayPlus + delta * 7 + 6);
		Date sunday = currentDate.getTime();
		DateFormat dateFormat = new SimpleDateFormat(FORMAT_DEFAULT_DATE);
		return dateFormat.format(sunday);
	}

	/**
	 * 获得当前日期与本周一相差的天数
	 */
	private static int getMondayPlus() {
		Calendar cd = Calendar.getInstance();
		// 获得今天是一周的第几天，星期天是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
		// 因为按中国礼拜一作为第一天所以这里减1
		if (dayOfWeek == 1) {
			return 0;
		} else {
			// For example, Thursday gives dayOfWeek 4 and 1 - 4 = -3. Sunday gives 0 and maps to
			// -6, so it closes the Monday-based week instead of starting a new one.
			return dayOfWeek == 0 ? -6 : 1 - dayOfWeek;
		}
	}

	/**
	 * 根据传入的秒数，返回时分秒
	 * 
	 * @param time
	 */
	public static String getFormatTime(int time) {
		StringBuilder sb = new StringBuilder();
		// Splits a count of seconds into hours, minutes and seconds; 3725 gives 1, 2 and 5. Zero
		// parts after the leading unit are omitted, so 3600 prints as one hour alone. A value
		// under a minute always prints its seconds, so 0 prints as zero seconds.
		int hour = time / 60 / 60;
		int min = time % 3600 / 60;
		int sec = time % 60;
		String strHour = MainApplication.getInstance().getString(R.string.common_hours);
		String strMin = MainApplication.getInstance().getString(R.string.common_minutes);
		String strSec = MainApplication.getInstance().getString(R.string.common_seconds);
		if (hour > 0) {
			sb.append(hour);
			sb.append(strHour);
			if (min > 0) {
				sb.append(min);
				sb.append(strMin);
			}
			if (sec > 0) {
				sb.append(sec);
				sb.append(strSec);
			}
		} else if (min > 0) {
			sb.append(min);
			sb.append(strMin);
			if (sec > 0) {
				sb.append(sec);
				sb.append(strSec);
			}
		} else {
			sb.append(sec);
			sb.append(strSec);
		}
		return sb.toString();
	}

	/**
	 * 根据传入的秒数，返回时分秒
	 * 
	 * @param time
	 */
	public static String getFormatTime2(long time) {
		StringBuilder sb = new StringBuilder();
		// Long version of the same split, so spans beyond int range are formatted without
		// narrowing.
		long hour = time / 60 / 60;
		long min = time % 3600 / 60;
		long sec = time % 60;
		String strHour = MainApplication.getInstance().getString(R.string.common_hours);
		String strMin = MainApplication.getInstance().getString(R.string.common_minutes);
		String strSec = MainApplication.getInstance().getString(R.string.common_seconds);
		if (hour > 0) {
			sb.append(hour);
			sb.append(strHour);
			if (min > 0) {
				sb.append(min);
				sb.append(strMin);
			}
			if (sec > 0) {
				sb.append(sec);
				sb.append(strSec);
			}
		} else if (min > 0) {
			sb.append(min);
			sb.append(strMin);
			if (sec > 0) {
				sb.append(sec);
				sb.append(strSec);
			}
		} else {
			sb.append(sec);
			sb.append(strSec);
		}
		return sb.toString();
	}

	/**
	 * 根据传入的一个变量，返回时分秒
	 * 
	 * @param time
	 *            毫秒
	 */
	public static String getFormatTime(long time) {
		// Milliseconds are truncated to whole seconds and narrowed to int before formatting; for
		// example, 61,999 ms becomes 61 seconds.
		return getFormatTime((int) (time / 1000));
	}

	public static String getFormatTime(String minute) {
		if (TextUtils.isEmpty(minute))
			return "";

		// Here the text is a count of minutes; 125 gives 2 hours and 5 minutes. A value of 0
		// yields an empty string, and non-numeric text throws NumberFormatException.
		int time = Integer.parseInt(minute);
		StringBuilder sb = new StringBuilder();
		int hour = time / 60;
		int min = time % 60;
		
		if (hour > 0) {
			sb.append(hour +"时");
		} 
		
		if (min > 0)  {
			sb.append(min +"分");
		}
		
		return sb.toString();
	}

	/**
	 * 长整型时间转化为字符串时间
	 * 
	 * @param date
	 *            时间毫秒数
	 * @param format
	 *            转化格式
	 */
	public static String convert2String(long date, String format) {
		// Zero and negative millisecond values both return an empty string, so the epoch instant
		// itself is never formatted here.
		if (date > 0) {
			SimpleDateFormat sdr = new SimpleDateFormat(format);
			return sdr.format(new Date(date));
		}
		return "";
	}

	/**
	 * 日期转化为字符串时间
	 * 
	 * @param date
	 *            日期
	 * @param format
	 *            转化格式
	 */
	public static String convert2String(Date date, String format) {
		if (date != null) {
			SimpleDateFormat sdr = new SimpleDateFormat(format);
			return sdr.format(date);
		}
		return "";
	}

	/**
	 * 获取星期几
	 * 
	 * @param time
	 */
	public static String getWeekday(String time) {
		if(TextUtils.isEmpty(time))
			return "";
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatX = new SimpleDateFormat("E");
		Date date = null;
		try {
			date = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only when the short weekday name from pattern E has more than one character is its last
		// character kept and prefixed with the attendance_week resource. A one-character name is
		// returned as is.
		String weekDay = formatX.format(date);
		if (!TextUtils.isEmpty(weekDay) && weekDay.length() > 1) {
			weekDay = weekDay.substring(weekDay.length() - 1, weekDay.length());
			weekDay = MainApplication.getInstance().getResources().getString(R.string.attendance_week) + weekDay;
		}
		return weekDay;
	}

	/**
	 * 是否是今天
	 * 
	 * @param time
	 */
	public static boolean isToday(long time) {
		long offsetTime = System.currentTimeMillis();
		// Adding the elapsed part of the current UTC day to time - now gives time's offset from
		// today's UTC midnight. Offsets from 0 to DAY inclusive count as today, so the boundaries
		// are UTC days, not local ones. For example, at 10:00 UTC a time of 20:00 UTC the same day
		// gives 10 h + 10 h = 20 h, which is within the day.
		long ts = time - offsetTime + offsetTime % DAY;
		if (ts >= 0 && ts <= DAY)
			return true;
		return false;
	}

	/**
	 * 是否显示Tips
	 */
	public static boolean isShowTips() {
		boolean isShowTips = false;
		long now = System.currentTimeMillis();
		// A stored time later than now means the tips were already shown since the last midnight,
		// so the result is false. Otherwise the next local midnight is saved below and true is
		// returned, so a second call before that midnight returns false.
		long tipsTime = PreferencesUtils.getTipsTime();// 存在保护时间内
		if (tipsTime > now)
			return isShowTips;

		Calendar cal = Calendar.getInstance();
		if (cal != null) {
			if (now > 0) {
				Date date = new Date();
				date.setTime(now);
				cal.setTime(date);
				cal.add(Calendar.DATE, 1);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
			}
			Date date = cal.getTime();
			Logger.d("date:" + convert2String(date, FORMAT_DEFAULT_DATE_6));
			PreferencesUtils.saveTipsTime(date.getTime());
		}

		isShowTips = true;
		return isShowTips;
	}

	public static boolean isShowTips2() {
		try {
			Calendar now = Calendar.getInstance();
			Date time = new Date(System.currentTimeMillis());
			now.setTime(time);
			Calendar last = Calendar.getInstance();
			long showTipsDate = PreferencesUtils.getTipsTime();
			// The stored value is the time of the last true result. A missing value (0 or less) or
			// a different calendar date in the default zone returns true and records now; the same
			// date returns false. isGuideComments2, isGeneralActivity and isMemberActivation
			// follow the same steps, each with its own stored key.
			if (showTipsDate <= 0) {
				PreferencesUtils.saveTipsTime(time.getTime());
				return true;
			}
			last.setTime(new Date(showTipsDate));
			// sameMonth and sameDay build on the coarser checks, so equal day numbers in different
			// months or years do not count as the same day.
			boolean sameYear = last.get(Calendar.YEAR) == now.get(Calendar.YEAR);
			boolean sameMonth = last.get(Calendar.MONTH) == now.get(Calendar.MONTH) && sameYear;
			boolean sameDay = last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && sameMonth;
			if (sameDay) {
				return false;
			} else {
				PreferencesUtils.saveTipsTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 评价功能引导
	 */
	public static boolean isGuideComments2() {
		try {
			Calendar now = Calendar.getInstance();
			Date time = new Date(System.currentTimeMillis());
			now.setTime(time);
			Calendar last = Calendar.getInstance();
			long showTime = PreferencesUtils.getGuideCommentsDay();
			if (showTime <= 0) {
				PreferencesUtils.saveGuideCommentsTime(time.getTime());
				return true;
			}
			last.setTime(new Date(showTime));
			boolean sameYear = last.get(Calendar.YEAR) == now.get(Calendar.YEAR);
			boolean sameMonth = last.get(Calendar.MONTH) == now.get(Calendar.MONTH) && sameYear;
			boolean sameDay = last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && sameMonth;
			if (sameDay) {
				return false;
			} else {
				PreferencesUtils.saveGuideCommentsTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isGeneralActivity() {
		try {
			Calendar now = Calendar.getInstance();
			Date time = new Date(System.currentTimeMillis());
			now.setTime(time);
			Calendar last = Calendar.getInstance();
			long showTime = PreferencesUtils.getGeneralActivityTime();
			if (showTime <= 0) {
				PreferencesUtils.saveGeneralActivityTime(time.getTime());
				return true;
			}
			last.setTime(new Date(showTime));
			boolean sameYear = last.get(Calendar.YEAR) == now.get(Calendar.YEAR);
			boolean sameMonth = last.get(Calendar.MONTH) == now.get(Calendar.MONTH) && sameYear;
			boolean sameDay = last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && sameMonth;
			if (sameDay) {
				return false;
			} else {
				PreferencesUtils.saveGeneralActivityTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isMemberActivation() {
		try {
			Calendar now = Calendar.getInstance();
			Date time = new Date(System.currentTimeMillis());
			now.setTime(time);
			Calendar last = Calendar.getInstance();
			long showTime = PreferencesUtils.getMemberActivationTime();
			if (showTime <= 0) {
				PreferencesUtils.saveMemberActivationTime(time.getTime());
				return true;
			}
			last.setTime(new Date(showTime));
			boolean sameYear = last.get(Calendar.YEAR) == now.get(Calendar.YEAR);
			boolean sameMonth = last.get(Calendar.MONTH) == now.get(Calendar.MONTH) && sameYear;
			boolean sameDay = last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && sameMonth;
			if (sameDay) {
				return false;
			} else {
				PreferencesUtils.saveMemberActivationTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isLoginRecord() {
		try {
			Date time = new Date(System.currentTimeMillis());
			long showTime = PreferencesUtils.getLoginRecordTime();
			
			if(showTime <= 0){
				PreferencesUtils.saveLoginRecordTime(time.getTime());
				return true;
			}
			
			// Three days is 259,200,000 ms, which fits int arithmetic. Because of Math.abs, a
			// stored time up to three days in the future also keeps the gate closed.
			long time_span=3*24*60*60*1000; //间隔3天
			if(Math.abs(time.getTime()-showTime)<time_span) {
			    return false;
			}else{
				PreferencesUtils.saveLoginRecordTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isAddressRecord() {
		try {
			Date time = new Date(System.currentTimeMillis());
			long showTime = PreferencesUtils.getAddressRecordTime();
			
			if(showTime <= 0){
				PreferencesUtils.saveAddressRecordTime(time.getTime());
				return true;
			}
			
			// Seven days is 604,800,000 ms, which still fits int arithmetic before widening to
			// long; the gate works as in isLoginRecord with a weekly span.
			long time_span=7*24*60*60*1000; //间隔7天
			if(Math.abs(time.getTime()-showTime)<time_span) {
			    return false;
			}else{
				PreferencesUtils.saveAddressRecordTime(time.getTime());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getWeek1(long time) {
		if (time <= 0)
			return "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(time));
			// Maps DAY_OF_WEEK to the tips_week_items array with Monday at index 0 and Sunday at
			// index 6, so the array needs seven entries. A non-positive time returns an empty
			// string.
			int today = cal.get(Calendar.DAY_OF_WEEK);
			String[] strs = MainApplication.getInstance().getResources().getStringArray(R.array.tips_week_items);
			if (Calendar.MONDAY == today) {
				return strs[0];
			} else if (Calendar.TUESDAY == today) {
				return strs[1];
			} else if (Calendar.WEDNESDAY == today) {
				return strs[2];
			} else if (Calendar.THURSDAY == today) {
				return strs[3];
			} else if (Calendar.FRIDAY == today) {
				return strs[4];
			} else if (Calendar.SATURDAY == today) {
				return strs[5];
			} else {
				return strs[6];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDate(long time) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(time));
			// Day of the month in the default zone, with no leading zero; for example "9".
			return String.valueOf(cal.get(Calendar.DATE));
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 评价功能引导
	 */
	public static boolean isGuideComments() {
		// tipsTime is compared with today's local midnight. A value of 0 always lets the prompt
		// through; otherwise the gate stays closed while the gap is at most two days either way.
		// For example, a value of Monday 00:00 checked on Wednesday gives 48 h and false, and on
		// Thursday gives 72 h and true. On success, today's midnight is saved.
		long now = System.currentTimeMillis();
		long tipsTime = PreferencesUtils.getGuideCommentsTime();

		Calendar cal = Calendar.getInstance();
		long nowdate = 0;
		if (cal != null) {
			if (now > 0) {
				Date date = new Date();
				date.setTime(now);
				cal.setTime(date);
				cal.add(Calendar.DATE, 0);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
			}
			Date date = cal.getTime();
			Logger.d("nowdate:" + convert2String(date, FORMAT_DEFAULT_DATE_6));
			nowdate = date.getTime();
		}
		long time = Math.abs(tipsTime - nowdate);
		Logger.d("time:" + time / (24 * 60 * 60 * 1000));
		if (tipsTime != 0 && time <= 2 * 24 * 60 * 60 * 1000) {
			return false;
		}

		Calendar cal1 = Calendar.getInstance();
		if (cal1 != null) {
			if (now > 0) {
				Date date = new Date();
				date.setTime(now);
				cal1.setTime(date);
				cal1.add(Calendar.DATE, 0);
				cal1.set(Calendar.HOUR_OF_DAY, 0);
				cal1.set(Calendar.MINUTE, 0);
				cal1.set(Calendar.SECOND, 0);
				cal1.set(Calendar.MILLISECOND, 0);
			}
			Date date = cal1.getTime();
			Logger.d("date:" + convert2String(date, FORMAT_DEFAULT_DATE_6));
			PreferencesUtils.saveGuideComments(date.getTime());
		}
		return true;
	}

	/**
	 * 获得今天好
	 */
	public static String getTodayFlag() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String reStrTitle = "";
		int hour1 = cal.get(Calendar.HOUR_OF_DAY);
		// Picks a greeting by local hour: hours 6 to 11, hours 12 to 18, and every other hour,
		// including 0 to 5, gets the third greeting.
		if (hour1 > 5 && hour1 < 12) {
			reStrTitle = "早上好";
		} else if (hour1 >= 12 && hour1 < 19) {
			reStrTitle = "下午好";
		} else {
			reStrTitle = "晚上好";
		}
		return reStrTitle;
	}
	
}
