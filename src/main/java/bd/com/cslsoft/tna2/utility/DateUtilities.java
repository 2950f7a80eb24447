/*
 * Converts date and time strings between SimpleDateFormat patterns and formats today's date, or a
 * date offset from it. Every converter parses with the source pattern and formats with the target.
 * If parsing fails, it prints the stack trace and returns null. Patterns built without a Locale
 * use the device default, so month names and AM/PM text follow it. Each call creates its own
 * formatters, so no formatter is shared between calls.
 */
package bd.com.cslsoft.tna2.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilities {

    /**
     * Both sides use Locale.US, e.g. getDate("05-03-24", "dd-MM-yy", "dd MMM yyyy") returns "05
     * Mar 2024". Parsing is lenient by default, so "32-01-24" rolls over to 01 Feb rather than
     * failing.
     */
    public static String getDate(String inputDate, String fromDateFormat, String toDateFormat) {
        DateFormat oldDateFormat = new SimpleDateFormat(fromDateFormat, Locale.US);
        DateFormat desiredDateFormat = new SimpleDateFormat(toDateFormat,Locale.US);
        String desiredDateConverted = null ;
        try {
            Date date = oldDateFormat.parse(inputDate);
            desiredDateConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDateConverted;
    }

    public static String getDesiredDateFormat(Date inputDate) {
        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return desiredDateFormat.format(inputDate);
    }

    /**
     * For example, "09-11-23" becomes "2023-11-09". The two-digit year is resolved to within 80
     * years before and 20 years after the moment the formatter was created.
     */
    public static String getDesiredDateFormat(String inputDate) {
        DateFormat oldDateFormat = new SimpleDateFormat("dd-MM-yy");
        DateFormat desiredDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String desiredDateConverted = null ;
        
        try {
            Date date = oldDateFormat.parse(inputDate);
            desiredDateConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDateConverted;
    }
    
    
    /**
     * Takes the same input as getDesiredDateFormat(String) but spells the month, e.g. "09-11-23"
     * becomes "09 Nov 2023" under an English default locale.
     */
    public static String getDFddMMMyyy(String inputDate) {
        DateFormat oldDateFormat = new SimpleDateFormat("dd-MM-yy");
        DateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String desiredDateConverted = null ;
        
        try {
            Date date = oldDateFormat.parse(inputDate);
            desiredDateConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDateConverted;
    }
    
    /**
     * Drops the seconds, so "03:45:10 PM" becomes "03:45 PM". The AM/PM text must match the
     * default locale's markers, or the method returns null.
     */
    public static String getDFhhmma(String inputTime) {
        DateFormat oldDateFormat = new SimpleDateFormat("hh:mm:ss a");
        DateFormat desiredDateFormat = new SimpleDateFormat("hh:mm a");
        String desiredTimeConverted = null ;
        
        try {
            Date date = oldDateFormat.parse(inputTime);
            desiredTimeConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredTimeConverted;
    }

    /**
     * The input has no year, so it is parsed in the leap year 2000, where "29-02" stays 29 Feb.
     */
    public static String getRequiredDateFormat(String inputDate) {
        DateFormat oldDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat desiredDateFormat = new SimpleDateFormat("dd MMM");
        String desiredDateConverted = null ;
        try {
            // For example, "05-12" becomes "05-12-2000" and formats as "05 Dec".
            Date date = oldDateFormat.parse(inputDate + "-2000");
            desiredDateConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDateConverted;
    }

    /**
     * Keeps the four-digit year, so "01-07-2019" becomes "01 Jul 2019".
     */
    public static String getRequiredDateFormatForJoiningDate(String inputDate) {
        DateFormat oldDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String desiredDateConverted = null ;
        try {
            Date date = oldDateFormat.parse(inputDate);
            desiredDateConverted = desiredDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDateConverted;
    }

    public static String getAbBannerUpdatedDate(){
        DateFormat desiredDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return desiredDateFormat.format(new Date());
    }

    public static String getBirthDayForDaily(){
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        return df.format(new Date());
    }

    public static String getBirthDayForWeekly(){
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        Calendar cal = Calendar.getInstance();
        // Setting the week one past the current one relies on the lenient Calendar to roll an
        // overflowing week into the following month.
        cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) + 1);
        return df.format(cal.getTime());
    }

    public static String getBirthDayForMonthly(){
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        Calendar cal = Calendar.getInstance();
        // December (11) plus one becomes 12, which rolls into January of the next year. A day
        // missing from the target month also rolls forward, so 31 Jan becomes 3 Mar, or 2 Mar in a
        // leap year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
        return df.format(cal.getTime());
    }

    /**
     * Returns {today, end}, both as "dd-MM-yy". Only the exact label "Weekly" counts weeks; any
     * other label counts 30-day months. For example, levelValue 2 gives 14 or 60 days ahead. A
     * null label throws NullPointerException.
     */
    public static String[] showEventsDate(String currentDateLabel, int levelValue) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
        String eventDates[] = new String[2];
        // Today's date must be formatted before add() moves the shared calendar.
        String fromDate = sdf.format(calendar.getTime());

        if (currentDateLabel.equals("Weekly")) {
            calendar.add(Calendar.DATE, levelValue * 7);
        } else {
            calendar.add(Calendar.DATE, levelValue * 30);
        }

        String toDate = sdf.format(calendar.getTime());

        eventDates[0] = fromDate;
        eventDates[1] = toDate;
        return eventDates;
    }

    public static String  getToDayDate() {
        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return desiredDateFormat.format(new Date());
    }

    public static String  getToDayDate(Date currentDate) {
        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM,yyyy");
        return desiredDateFormat.format(currentDate);
    }

    /**
     * A negative reminderBeforeDay moves the date into the past.
     */
    public static String getUpcomingShipmentDate(int reminderBeforeDay) {
        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM,yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, reminderBeforeDay);
        return desiredDateFormat.format(cal.getTime());
    }

    public static String getToDayDateForTaskUpdate() {
        // Uses a 12-hour clock, with the marker after a dot, e.g. "2024-03-05 02:07:09.PM".
        // Locale.US keeps the marker in English.
        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.a",Locale.US);
        return desiredDateFormat.format(new Date());
    }

    /**
     * Unlike the static getDate, this returns a Date. It reads day, month and year back out of the
     * parsed date and sets them on a Calendar for the current moment. The result therefore carries
     * the current time of day, not the parsed one. It returns null if parsing fails.
     */
    public Date getDate(String inputDate, String fromDateFormat) {

        Date date = null;
        SimpleDateFormat oldDateFormat = new SimpleDateFormat(fromDateFormat, Locale.US);

        try {
            date = oldDateFormat.parse(inputDate);
            SimpleDateFormat desiredDateFormatDay = new SimpleDateFormat("dd");
            SimpleDateFormat desiredDateFormatMonth = new SimpleDateFormat("MM");
            SimpleDateFormat desiredDateFormatYear = new SimpleDateFormat("yyyy");
            int day = Integer.parseInt(desiredDateFormatDay.format(date));
            int month = Integer.parseInt(desiredDateFormatMonth.format(date));
            int year = Integer.parseInt(desiredDateFormatYear.format(date));
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            System.out.println("send date:"+cal.getTime());
            return cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Equal dates count as valid; the method returns false only when toDate is strictly earlier.
     * Either argument being null throws.
     */
    public boolean isValidFromAndToDate(Date fromDate, Date toDate) {
        boolean validDate = true;
        if (toDate.compareTo(fromDate) >= 0) {
            validDate = true;
        } else {
            validDate = false;
        }
        return validDate;
    }
}
