// Stand-in for the platform's sign-in service (bap.util.AuthInfoUtil): the current request's remote user.
package bap.util;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AuthInfoUtil {

	public static String getLoginName() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attributes == null ? null : attributes.getRequest().getRemoteUser();
	}
}
