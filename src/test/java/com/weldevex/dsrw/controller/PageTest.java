/*
 * Checks that the four HTML pages of each of the two modes answer 200 and contain an expected
 * script fragment. The whole application runs on a random port with an auto-configured test
 * database, and each page is fetched over real HTTP through TestRestTemplate, one mode per test.
 */
package com.weldevex.dsrw.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
class PageTest {

	@Autowired
	private TestRestTemplate rest;

	private void pagesOpen(String mode) {
		// Each pair is a path under the mode and a fragment its body must contain; for
		// jiandanmoshi the list page must contain list('jiandanmoshi' and the detail page
		// detail('jiandanmoshi', idOfPage()).
		String[][] pages = { { "list", "list('" + mode + "'" }, { "add", "form('" + mode + "', [" },
				{ "detail/1", "detail('" + mode + "', idOfPage())" }, { "update/1", "], idOfPage())" } };
		for (String[] page : pages) {
			ResponseEntity<String> answer = rest.getForEntity("/" + mode + "/" + page[0], String.class);
			// The page path is the assertion message, so a failure names the page.
			assertEquals(HttpStatus.OK, answer.getStatusCode(), page[0]);
			assertTrue(answer.getBody().contains(page[1]), page[0]);
		}
	}

	@Test
	void jianDanMoShiPagesOpen() {
		pagesOpen("jiandanmoshi");
	}

	@Test
	void zhuanJiaMoShiPagesOpen() {
		pagesOpen("zhuanjiamoshi");
	}
}
