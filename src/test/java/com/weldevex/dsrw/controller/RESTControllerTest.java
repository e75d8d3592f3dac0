/*
 * Exercises the REST endpoints of both modes through MockMvc against the full application and a
 * test database. Each test creates two tasks from form-encoded bodies and reads one back. It then
 * lists them with a JSON search condition and an order, updates one, deletes both, and checks that
 * they are gone. Created ids come from the JSON answer of the POST. The listing checks rely on
 * these two tasks being the only rows whose beiZh is rest.
 */
package com.weldevex.dsrw.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
class RESTControllerTest {

	@Autowired
	private MockMvc mvc;

	private String create(String mode, String form) throws Exception {
		// A create must answer 201 Created, and its JSON body holds the generated id that the
		// later steps use.
		String json = mvc.perform(post("/rest/" + mode).contentType(MediaType.APPLICATION_FORM_URLENCODED).content(form))
				.andExpect(status().isCreated()).andReturn().getResponse().getContentAsString();
		return new JSONObject(json).getString("id");
	}

	private void pageUpdateDelete(String mode, String first, String second, String update) throws Exception {
		// Filtering on beiZh = rest and sorting by mingL descending puts second (mingL b) before
		// first (mingL a), with a total of 2.
		mvc.perform(get("/rest/" + mode).param("searchCondition", "{\"beiZh\":\"rest\"}")
				.param("orderCondition", "mingL desc")).andExpect(status().isOk())
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.data[0].id").value(second))
				.andExpect(jsonPath("$.data[1].id").value(first));
		// The update answers 200 with the changed task as JSON.
		mvc.perform(put("/rest/" + mode + "/" + first).contentType(MediaType.APPLICATION_FORM_URLENCODED)
				.content(update)).andExpect(status().isOk()).andExpect(jsonPath("$.beiZh").value("changed"));
		// Reading the task back shows that mingL went from a to c.
		mvc.perform(get("/rest/" + mode + "/" + first)).andExpect(jsonPath("$.mingL").value("c"));
		// Both ids are sent as repeated id parameters of one delete, which answers 204 No Content.
		mvc.perform(delete("/rest/" + mode).param("id", first, second)).andExpect(status().isNoContent());
		mvc.perform(get("/rest/" + mode).param("searchCondition", "{\"beiZh\":\"rest\"}"))
				.andExpect(jsonPath("$.total").value(0));
		// Reading a deleted id is expected to answer 500, not 404.
		mvc.perform(get("/rest/" + mode + "/" + first)).andExpect(status().isInternalServerError());
	}

	@Test
	void jianDanMoShiRestJobs() throws Exception {
		// The form value 2026-12-12 08:00:00 (+ is a URL-encoded space) must come back as
		// 20261212080000; the second task has an empty kaiShShJ and jianG 0.
		String first = create("jiandanmoshi", "kaiShShJ=2026-12-12+08:00:00&jianG=5&mingL=a&beiZh=rest");
		String second = create("jiandanmoshi", "kaiShShJ=&jianG=0&mingL=b&beiZh=rest");
		mvc.perform(get("/rest/jiandanmoshi/" + first)).andExpect(status().isOk())
				.andExpect(jsonPath("$.kaiShShJ").value("20261212080000")).andExpect(jsonPath("$.jianG").value(5));
		pageUpdateDelete("jiandanmoshi", first, second,
				"kaiShShJ=2026-12-13+09:30:00&jianG=7&mingL=c&beiZh=changed");
	}

	@Test
	void zhuanJiaMoShiRestJobs() throws Exception {
		String first = create("zhuanjiamoshi", "miao=0&fen=*/5&shi=*&mingL=a&beiZh=rest");
		String second = create("zhuanjiamoshi", "miao=30&mingL=b&beiZh=rest");
		mvc.perform(get("/rest/zhuanjiamoshi/" + first)).andExpect(status().isOk())
				.andExpect(jsonPath("$.fen").value("*/5"));
		pageUpdateDelete("zhuanjiamoshi", first, second, "miao=1&fen=2&shi=3&mingL=c&beiZh=changed");
	}

	@Test
	void deleteWithoutIdAnswersAnError() throws Exception {
		// A delete with no id answers a server error in both modes, and a listing afterwards still
		// answers 200.
		mvc.perform(delete("/rest/jiandanmoshi")).andExpect(status().is5xxServerError());
		mvc.perform(delete("/rest/zhuanjiamoshi")).andExpect(status().is5xxServerError());
		mvc.perform(get("/rest/jiandanmoshi")).andExpect(status().isOk());
	}
}
