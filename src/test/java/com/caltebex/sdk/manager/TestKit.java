package com.caltebex.sdk.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the game activity as Android starts it, the main looper, what Unity got.
 */
public class TestKit {

	/**
	 * Every controller start made, kept across tests until destroyGames, which ends and forgets
	 * them.
	 */
	private static final List<ActivityController<GameActivity>> games = new ArrayList<ActivityController<GameActivity>>();

	/** The game activity as Android starts it; destroyGames ends it as Android would. */
	public static ActivityController<GameActivity> start(Intent intent) {
		// Old messages are dropped so that unity() cannot return an answer a previous test's
		// activity got when this one sends none.
		UnityPlayer.messages.clear();
		// setup() takes the activity through create, start and resume, as a launch would.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		games.add(controller);
		return controller;
	}

	public static GameActivity game() {
		return start(null).get();
	}

	/** Call after each test: one test's activity and channel do not answer in the next. */
	public static void destroyGames() {
		for (ActivityController<GameActivity> controller : games) {
			// A test may have destroyed its activity itself; only the others are taken down.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		games.clear();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last message Unity got for this method, or null. */
	public static JSONObject unity(String method) throws Exception {
		// Tasks still queued on the main looper run first, so answers posted there are counted.
		idle();
		// Searched newest first, so a method Unity got twice gives its latest message.
		for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
			String[] message = UnityPlayer.messages.get(i);
			if (message[0].equals("SDKManager") && message[1].equals(method)) {
				return new JSONObject(message[2]);
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checked every 50 ms, so at most about 200 rounds; the final check still counts a
		// condition that turned true during the last sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
		return condition.getAsBoolean();
	}

	/** The manifest's meta-data as the package manager holds it; a change takes effect at the next onInit. */
	public static Bundle metaData() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	public static void restart() {
		SDKManager.getInstance().onInit(RuntimeEnvironment.getApplication());
	}

	public static List<String> logs() {
		List<String> logs = new ArrayList<String>();
		// Only the "WMCYLogger" tag is read, in the order logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WMCYLogger")) {
			logs.add(item.msg);
		}
		return logs;
	}

	/** Runs the action and returns the status it asked System.exit for, or -1. */
	public static int exitStatus(Runnable action) {
		// An array so the anonymous manager can write it; -1 remains when nothing called
		// System.exit.
		final int[] status = {-1};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkPermission(Permission perm, Object context) {
			}

			public void checkExit(int code) {
				status[0] = code;
				// Throwing makes System.exit return to its caller instead of ending the test JVM.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
			// Tasks on the main looper run inside the manager too, so an exit they call is caught.
			idle();
		} catch (RuntimeException e) {
			// the exit that was stopped
		} finally {
			// Restored even when the action throws, so later tests run under the usual manager.
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
