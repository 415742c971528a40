package com.rendato.spectrum.global;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class takes in a date/time (in seconds) and returns all sorts of
 * string flavors of that date/time. The date/time is in seconds starting
 * from Jan 1, 1970.
 */
public class CsDateTime {

    int dateTime;
    
    /**
     * Constructor with no arguments.
     */
    public CsDateTime() {
	dateTime = 0;
    }

    /**
     * Constructor which takes in the number of seconds. 
     */
    public CsDateTime(int seconds) {
	dateTime = seconds;
    }

    /**
     * Gets the number of seconds date since 1/1/1970 till this time.
     */
    public int get_seconds() {
	return dateTime;
    }

    /**
     * Sets seconds since 1/1/1970.
     */
    public void set_seconds(int seconds) {
	dateTime = seconds;
    }

    /**
     * Returns back the string form of the date/time. The format parameter
     * uses %-directives as described in format(int, String, Locale).
     *
     * @param format  The format of the string.
     * @return  Representation of the date and time as a string.
     */
    public String time_string(String format) {
	return format(dateTime, format);
    }
    
    /**
     * Returns the date and time in a string form according to the given 
     * format. The format parameter should be in the same format that is 
     * used when invoking sendmail.
     * 
     * @param format The date and time string format.
     * @param locale Locale information.
     * @return The date and time in string form.
     * @exception IndexOutOfBoundsException thrown if the format ends in an incomplete directive.
     */      
    public String format(String format, Locale locale) throws IndexOutOfBoundsException {
	return format(dateTime, format, locale);
    }

    /**
     * Returns the date and time in a string form according to the given 
     * format. The format parameter should be in the same format that is 
     * used when invoking sendmail.
     * 
     * @param format The date and time string format.
     * @return The date and time in string form.
     * @exception IndexOutOfBoundsException thrown if the format ends in an incomplete directive.
     */      
    public String format(String format) throws IndexOutOfBoundsException {
	return format(dateTime, format);
    }

    /**
     * Formats using the default locale and the locale's short date and
     * time format.
     */
    public String format() {
	return format(dateTime, null);
    }
    
    /**
     * Checks if 2 objects are equal.
     */
    @Override
    public boolean equals(Object obj) {
	return (obj != null && getClass().equals(obj.getClass()) && 
		dateTime == ((CsDateTime)obj).dateTime);
    }

    /**
     * Figures out the hash code.
     */
    @Override
    public int hashCode() {
	return dateTime;
    }

    /**
     * Returns a string representation of the date time.
     */
    @Override
    public String toString() {
	return format();
    }
    
    /**
     * Returns the date and time in a string form according to the given 
     * format. The format parameter should be in the same format that is 
     * used when invoking sendmail.
     * 
     * @param seconds The number of seconds in integer (unsigned format).
     * @param format The date and time string format.
     * @return The date and time in string form.
     * @exception IndexOutOfBoundsException thrown if the format ends in an incomplete directive.
     */      
    public static String format(int seconds, String format) throws IndexOutOfBoundsException {
	return format(seconds, format, null);
    }
    
    /**
     * Returns the date and time in a string form according to the given 
     * format. The format parameter should be in the same format that is 
     * used when invoking sendmail.
     * 
     * @param seconds The number of seconds in integer (unsigned format).
     * @param format The date and time string format.
     * @param locale The locale information.
     * @return The date and time in string form.
     * @exception IndexOutOfBoundsException thrown if the format ends in an incomplete directive.
     */      
    public static String format(int seconds, String format, Locale locale) throws IndexOutOfBoundsException {
	if (locale == null) 
	    locale = Locale.getDefault();
	String retDateTimeStr = null;
	long longDTVal = seconds & CsPack.CS_UNSIGNED_INTEGER_MASK;
	longDTVal = longDTVal * 1000;
	Date dateT = new Date(longDTVal);
	DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,locale);
	
	//If this is not SimpleDateFormat then the given format cannot
	//be parsed, so just use the default falvor of Date.toString()
	if(!(dateFormat instanceof SimpleDateFormat))
	    retDateTimeStr = dateT.toString();
	else if(format == null || format.length() < 3) {
	    SimpleDateFormat formatter = (SimpleDateFormat)dateFormat;
	    retDateTimeStr = formatter.format(dateT);
	} else {
	    
	    String dtFormat = format.trim();
	    int fmtIndex = 0;
	    StringBuffer simpleFormatStr = new StringBuffer();
	    char ch;
	    int useGMT = 0;
	    
	    if(dtFormat.charAt(fmtIndex) == '"')
		fmtIndex++;
	    
	    while(fmtIndex < dtFormat.length()) {
		
		ch = dtFormat.charAt(fmtIndex++);
		if(ch == '%') {
		    
		    ch = dtFormat.charAt(fmtIndex++);
		    
		    switch(ch) {
		    case 'u':
			useGMT = 1;
			break;
		    case 'Y':
			simpleFormatStr.append("yyyy");
			break;
		    case 'y':
			simpleFormatStr.append("yy");
			break;
		    case 'Z' :
			simpleFormatStr.append("zzz");
			break;
		    case 'T':
			simpleFormatStr.append("HH:mm:ss");
			break;
		    case 'S':
			simpleFormatStr.append("ss");
			break;
		    case 'M':
			simpleFormatStr.append("mm");
			break;
		    case 'j':
			simpleFormatStr.append("D");
			break;
		    case 'H':
			simpleFormatStr.append("HH");
			break;
		    case 'D':
			simpleFormatStr.append("dd/MM/yy");
			break;
		    case 'd':
			if(fmtIndex < dtFormat.length() && dtFormat.charAt(fmtIndex) == '-') {
			    simpleFormatStr.append("d");
			    fmtIndex++;
			} else {
			    simpleFormatStr.append("dd");
			}
			break;
		    case 'w':
			ch = (fmtIndex < dtFormat.length()) ? dtFormat.charAt(fmtIndex) : 0;
			
			if(ch == '+') {
			    simpleFormatStr.append("EEEE");
			    fmtIndex++;
			} else if(ch == '-') {
			    simpleFormatStr.append("EEE");
			    fmtIndex++;
			}
			break;
			
		    case 'h':
			simpleFormatStr.append("MMM");
			break;
			
		    case 'm':
			ch = (fmtIndex < dtFormat.length()) ? dtFormat.charAt(fmtIndex) : 0;
			if(ch == '+') {
			    simpleFormatStr.append("MMMM");
			    fmtIndex++;
			} else if(ch == '-') {
			    simpleFormatStr.append("MMM");
			    fmtIndex++;
			} else if(ch == '*') {
			    simpleFormatStr.append("M");
			    fmtIndex++;
			} else {
			    simpleFormatStr.append("MM");
			}
			break;
		    case '%':
			simpleFormatStr.append("%");
			break;
		    case '"':
			break;
		    default:
			simpleFormatStr.append(ch);
			
		    }
		    
		}//If for % handling
		else if(ch != '"') 
		    simpleFormatStr.append(ch);
	    }
	    
	    SimpleDateFormat formatter = (SimpleDateFormat)dateFormat;
	    
	    formatter.applyPattern(simpleFormatStr.toString());
	    if(useGMT == 1)
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	    retDateTimeStr = formatter.format(dateT);
	}            
	return retDateTimeStr;
    }
}
