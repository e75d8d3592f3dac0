// Stand-in for the platform's bap.core.formbean.Page: one page of rows, bound from the request.
package bap.core.formbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONString;

public class Page implements JSONString {

	public int page = 1;

	public int pageSize = 10;

	public String searchCondition;

	public String orderCondition;

	public long total;

	public List<?> data = new ArrayList<>();

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSearchCondition(String searchCondition) {
		this.searchCondition = searchCondition;
	}

	public void setOrderCondition(String orderCondition) {
		this.orderCondition = orderCondition;
	}

	@Override
	public String toJSONString() {
		JSONObject jo = new JSONObject();
		jo.put("total", total);
		jo.put("page", page);
		jo.put("pageSize", pageSize);
		jo.put("data", new JSONArray(data));
		return jo.toString();
	}
}
