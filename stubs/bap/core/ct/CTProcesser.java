// Stand-in for the platform's bap.core.ct.CTProcesser: search, order and date conditions of the requests.
package bap.core.ct;

import bap.util.DateUtil;
import bap.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.HtmlUtils;

public class CTProcesser {

	private static final String PROPERTY = "[A-Za-z_][A-Za-z0-9_]*";

	public static WhereStatementWrapper parseWhere2Wrapper(String searchCondition, String initialWhereStr) {
		List<String> conditions = new ArrayList<>();
		List<Object> params = new ArrayList<>();
		if (!StringUtil.isEmpty(initialWhereStr)) {
			conditions.add(initialWhereStr);
		}
		if (!StringUtil.isEmpty(searchCondition)) {
			JSONObject search = new JSONObject(searchCondition);
			for (String property : search.keySet()) {
				if (!property.matches(PROPERTY)) {
					throw new IllegalArgumentException("Not a property: " + property);
				}
				params.add(search.get(property));
				conditions.add(property + " = ?" + params.size());
			}
		}
		String statement = conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
		return new WhereStatementWrapper(statement, params.toArray());
	}

	public static String rewriteOrderStr(String orderCondition, String initialOrderStr) {
		String order = StringUtil.isEmpty(orderCondition) ? initialOrderStr : orderCondition;
		if (StringUtil.isEmpty(order)) {
			return "";
		}
		String item = PROPERTY + "(\\s+(?i:asc|desc))?";
		if (!order.trim().matches(item + "(\\s*,\\s*" + item + ")*")) {
			throw new IllegalArgumentException("Not an order: " + order);
		}
		return " order by " + order.trim();
	}

	public static String convertToBapDateStr(String text, String pattern) {
		if (text == null || text.trim().isEmpty()) {
			return text;
		}
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").format(DateUtil.parse(text, pattern));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String generateRequestHtml() {
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
				.getRequest();
		StringBuilder html = new StringBuilder();
		for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
			for (String value : parameter.getValue()) {
				html.append("<input type=\"hidden\" name=\"").append(HtmlUtils.htmlEscape(parameter.getKey()))
						.append("\" value=\"").append(HtmlUtils.htmlEscape(value)).append("\"/>");
			}
		}
		return html.toString();
	}
}
