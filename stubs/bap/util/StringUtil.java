// Stand-in for the platform's bap.util.StringUtil.
package bap.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
