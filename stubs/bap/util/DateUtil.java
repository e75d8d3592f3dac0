// Stand-in for the platform's bap.util.DateUtil.
package bap.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String format(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static Date parse(String text, String pattern) throws ParseException {
		if (text == null || text.trim().isEmpty()) {
			throw new ParseException("No date: " + text, 0);
		}
		return new SimpleDateFormat(pattern).parse(text);
	}

	public static String getDate() {
		return format("yyyy-MM-dd");
	}

	public static String getTime() {
		return format("HH:mm:ss");
	}
}
