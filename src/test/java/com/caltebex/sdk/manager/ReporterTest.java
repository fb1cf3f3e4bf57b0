/*
 * Runs one ReportServer for the whole class and checks what the reporter posts to it: the fields
 * of a sent report, the start-up checks, and the running count. Each report arrives as a map of
 * string fields.
 */
package com.caltebex.sdk.manager;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;

import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.core.SDKReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import server.ReportServer;

/**
 * By name: the start-up reports of the first test are all in before the second starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReporterTest {

	private static ReportServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ReportServer().start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void end() {
		destroyGames();
	}

	/**
	 * Keeps the server's reports of one type, in arrival order.
	 */
	private static List<Map<String, String>> reports(String type) {
		List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
		for (Map<String, String> report : server.getReports()) {
			if (type.equals(report.get("type"))) {
				reports.add(report);
			}
		}
		return reports;
	}

	@Test
	public void reportsReachTheServer() throws Exception {
		// deviceid is SDKManager's IMEI and channelid is the meta-data value 1005; data holding
		// '&' and '=' arrives intact.
		game().doReporterSend("{\"type\":\"Level\",\"uid\":5,\"data\":\"x&y=1\"}");
		Map<String, String> level = reports("Level").get(0);
		assertEquals(SDKManager.getInstance().getIMEI(), level.get("deviceid"));
		assertEquals("1005", level.get("channelid"));
		assertEquals("5", level.get("uid"));
		assertEquals("x&y=1", level.get("data"));

		// Start-up sends five StartGameCheck reports with uid 1000, data initGame and scene
		// UNKNOWN.
		assertTrue(waitFor(() -> reports("StartGameCheck").size() == 5));
		for (Map<String, String> check : reports("StartGameCheck")) {
			assertEquals("1000", check.get("uid"));
			assertEquals("initGame", check.get("data"));
			assertEquals("UNKNOWN", check.get("curscene"));
		}
		// After 1.5 s no more arrive: one Level report plus five checks make 6, numbered 0 to 5 by
		// count in arrival order.
		Thread.sleep(1500);
		List<Map<String, String>> all = server.getReports();
		assertEquals(6, all.size());
		for (int i = 0; i < all.size(); i++) {
			assertEquals("counted in order", String.valueOf(i), all.get(i).get("count"));
		}
	}

	@Test
	public void sendsNothingWhenReportingIsOff() throws Exception {
		int before = server.getReports().size();
		// init(false, ...) switches reporting off, so neither a send nor a sendByTime call reaches
		// the server within 1.3 s.
		SDKReporter.getInstance().init(false, 1005, "");
		game().doReporterSend("{\"type\":\"Level\",\"uid\":5,\"data\":\"x\"}");
		SDKReporter.getInstance().sendByTime(1, 0, 1);
		Thread.sleep(1300);
		assertEquals(before, server.getReports().size());
	}
}
