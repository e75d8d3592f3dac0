/*
 * Checks that tasks switched on through the cz endpoint are scheduled in Quartz and run their
 * command. It also checks that switching off, updating or deleting removes the job, that cs
 * answers yes or no depending on whether the command is valid, and that each controller's init
 * reschedules tasks stored as on. Every task a test creates is recorded and deleted over REST
 * after the test. Runs are observed through system properties that the commands set and through
 * the zuiHZhXShJ field. Scheduling is checked directly in the default Quartz scheduler under the
 * group EXTJWEB_JOBGROUP_NAME.
 */
package com.weldevex.dsrw.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.weldevex.dsrw.util.QuartzManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
class TimedTaskTest {

	private static final String JD = "jiandanmoshi";

	private static final String ZJ = "zhuanjiamoshi";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private QuartzManager quartzManager;

	@Autowired
	private JianDanMoShiController jianDanMoShiController;

	@Autowired
	private ZhuanJiaMoShiController zhuanJiaMoShiController;

	/**
	 * Holds a mode and id pair for each task a test creates, so that deleteTasks can remove them;
	 * JUnit's default per-method lifecycle gives each test a fresh list.
	 */
	private final List<String[]> created = new ArrayList<>();

	@AfterEach
	void deleteTasks() throws Exception {
		for (String[] task : created) {
			mvc.perform(delete("/rest/" + task[0]).param("id", task[1]));
		}
	}

	private static String[] fields(String mode, String command) {
		// jiandanmoshi gets an empty kaiShShJ and jianG 1, and the other mode gets * for miao, fen
		// and shi; in both, mingL carries the command to run.
		return mode.equals(JD) ? new String[] { "kaiShShJ", "", "jianG", "1", "mingL", command }
				: new String[] { "miao", "*", "fen", "*", "shi", "*", "mingL", command };
	}

	private String call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// params alternate between name and value, so an odd count fails with an
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// No status is checked here; callers judge the raw body.
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	private String create(String mode, String command) throws Exception {
		String id = new JSONObject(call(post("/rest/" + mode), fields(mode, command))).getString("id");
		created.add(new String[] { mode, id });
		return id;
	}

	private String task(String mode, String id, String field) throws Exception {
		// optString gives an empty string when the field is missing or JSON null, and the awaits
		// on zuiHZhXShJ rely on that.
		return new JSONObject(call(get("/rest/" + mode + "/" + id))).optString(field);
	}

	private static boolean scheduled(String id) throws Exception {
		// getScheduler returns the process's default scheduler, so this sees jobs added by
		// QuartzManager only if QuartzManager uses that same scheduler.
		return new StdSchedulerFactory().getScheduler().checkExists(new JobKey(id, "EXTJWEB_JOBGROUP_NAME"));
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for up to 30 seconds and fails with "timed out" once the deadline
		// passes; exceptions from the condition propagate to the test.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	private void switchOnRunsItAndSwitchOffRemovesIt(String mode) throws Exception {
		// The command writes the mode into the system property dsrw.ran, which shows that the job
		// actually ran.
		String id = create(mode, "System.setProperty(\"dsrw.ran\", \"" + mode + "\");");
		// cZType 0 switches the task on and must answer 1; cZType 1 switches it off and must
		// answer 0.
		assertEquals("1", call(post("/" + mode + "/cz"), "cZId", id, "cZType", "0"));
		// Also waiting for a non-empty zuiHZhXShJ checks that the run stored its last run time.
		await(() -> mode.equals(System.getProperty("dsrw.ran")) && !task(mode, id, "zuiHZhXShJ").isEmpty());
		assertEquals("0", call(post("/" + mode + "/cz"), "cZId", id, "cZType", "1"));
		assertFalse(scheduled(id));
		call(post("/" + mode + "/cz"), "cZId", id, "cZType", "0");
		assertTrue(scheduled(id));
		// A REST update of a task that is on must unschedule it and leave zhuangT at 0.
		call(put("/rest/" + mode + "/" + id), fields(mode, "1;"));
		assertFalse(scheduled(id));
		assertEquals("0", task(mode, id, "zhuangT"));
	}

	@Test
	void jianDanMoShiSwitchedOnRunsAndOffIsGone() throws Exception {
		switchOnRunsItAndSwitchOffRemovesIt(JD);
	}

	@Test
	void zhuanJiaMoShiWithEmptyWeekSwitchedOnRunsAndOffIsGone() throws Exception {
		// fields sends no zhou, so this covers an expert-mode task with an empty zhou.
		switchOnRunsItAndSwitchOffRemovesIt(ZJ);
	}

	@Test
	void zhuanJiaMoShiWithAWeekdayAndNoDayIsScheduled() throws Exception {
		// Only shi and zhou are given, with no day field, and switching on must still schedule the
		// job.
		String id = new JSONObject(call(post("/rest/" + ZJ), "shi", "9", "zhou", "MON-FRI", "mingL", "1;")).getString("id");
		created.add(new String[] { ZJ, id });
		assertEquals("1", call(post("/" + ZJ + "/cz"), "cZId", id, "cZType", "0"));
		assertTrue(scheduled(id));
	}

	@Test
	void cShiAnswersYesForAGoodCommandAndNoForABrokenOne() throws Exception {
		for (String mode : new String[] { JD, ZJ }) {
			// Each probe uses a freshly created task: int a = 1 + 1; must give yes, and int a = ;
			// must give no.
			assertEquals("yes", call(post("/" + mode + "/cs"), "cZId", create(mode, "int a = 1 + 1;")));
			assertEquals("no", call(post("/" + mode + "/cs"), "cZId", create(mode, "int a = ;")));
		}
	}

	@Test
	void initSchedulesTheTasksStoredAsOn() throws Exception {
		String jd = create(JD, "1;");
		String zj = create(ZJ, "1;");
		call(post("/" + JD + "/cz"), "cZId", jd, "cZType", "0");
		call(post("/" + ZJ + "/cz"), "cZId", zj, "cZType", "0");
		// Removing the jobs directly leaves both tasks stored as on but unscheduled, so only init
		// can put them back.
		QuartzManager.removeJob(jd);
		QuartzManager.removeJob(zj);
		jianDanMoShiController.init();
		zhuanJiaMoShiController.init();
		assertTrue(scheduled(jd));
		assertTrue(scheduled(zj));
	}

	@Test
	void updateJobReplacesAScheduledJob() throws Exception {
		String id = create(JD, "1;");
		// A job due in an hour is replaced by one due now; the next update swaps in a cron trigger
		// that fires every second.
		quartzManager.addJob(id, "1;", new Date(System.currentTimeMillis() + 3600000), 0);
		quartzManager.updateJob(id, "System.setProperty(\"dsrw.update\", \"simple\");", new Date(), 0);
		await(() -> "simple".equals(System.getProperty("dsrw.update")));
		quartzManager.updateJob(id, "System.setProperty(\"dsrw.update\", \"cron\");", "* * * * * ?");
		await(() -> "cron".equals(System.getProperty("dsrw.update")));
		QuartzManager.removeJob(id);
	}

	@Test
	void twoTasksOfAModeOnAtOnceBothGetTheirLastRunTime() throws Exception {
		for (String mode : new String[] { JD, ZJ }) {
			String first = create(mode, "1;");
			String second = create(mode, "1;");
			call(post("/" + mode + "/cz"), "cZId", first, "cZType", "0");
			call(post("/" + mode + "/cz"), "cZId", second, "cZType", "0");
			// a run that starts after both are on
			String after = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 1000));
			// Fixed-width yyyyMMddHHmmss strings compare in time order, so compareTo >= 0 means a
			// run at or after that second, one second past the time both were switched on.
			await(() -> task(mode, first, "zuiHZhXShJ").compareTo(after) >= 0
					&& task(mode, second, "zuiHZhXShJ").compareTo(after) >= 0);
			// Both ids go in one delete request, which must also unschedule both jobs.
			call(delete("/rest/" + mode), "id", first, "id", second);
			assertFalse(scheduled(first) || scheduled(second));
		}
	}
}
