/*
 * Prints each step instead of asserting. It starts a ReportServer, runs the splash for 3100 ms and
 * builds GameActivity from the intent the splash started. It then calls the Unity-facing methods
 * in turn and reads back the clipboard, vibration, toast and notification before stopping the
 * server.
 */
package com.caltebex.sdk.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.intf.SplashActivity;

import cn.uc.gamesdk.UCGameSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ReportServer;

/**
 * The start (README): Android starts the app and its splash, then Unity calls the game activity.
 * Prints what Unity receives ("Unity <=") and what the report server gets ("Report <=").
 * Run alone: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Advances the paused main looper by millis; idle(0) runs only tasks that are already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void run() throws Exception {
		ReportServer server = new ReportServer().start();
		System.out.println("Android started " + RuntimeEnvironment.getApplication().getClass().getName());
		// setup takes the splash through create, start, resume and visible, so its timer is
		// running before the 3100 ms idle.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		idle(3100);
		Intent started = shadowOf(splash.get()).getNextStartedActivity();
		System.out.println("Splash finished=" + splash.get().isFinishing() + ", started " + started.getComponent().getClassName());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();

		// Each call is followed by idle(0) so that replies posted to the main looper are delivered
		// before the next call.
		game.doInit();
		idle(0);
		game.doLogin();
		idle(0);
		game.doLoginEx("{\"loginType\":1}");
		idle(0);
		game.doPay("{\"payId\":\"1\",\"orderNo\":\"A1\",\"goodsAmount\":650}");
		idle(0);
		// Shows the parameters UC received for the last pay, including the amount in yuan.
		System.out.println("UC got " + UCGameSdk.defaultSdk().getLastPay());
		game.doPay("{\"payId\":\"2\",\"orderNo\":\"A2\",\"goodsAmount\":1200}");
		idle(0);
		System.out.println("UC got " + UCGameSdk.defaultSdk().getLastPay());
		game.doLogout();
		idle(0);
		game.doReport("{\"dataType\":1,\"content\":{\"roleId\":\"r1\",\"level\":3}}");
		idle(0);
		// Notification 7 is due after 1 s, and the outcome of both this and the report is read
		// only after the sleep below.
		game.doNotiferSend("{\"id\":7,\"title\":\"Daily\",\"content\":\"Come back to fish\",\"delayed\":1}");
		game.doReporterSend("{\"type\":\"Level\",\"uid\":5,\"data\":\"x\"}");
		// The default argument of getMetaData picks the type that is read: String, int or boolean.
		System.out.println("getMetaData SDK_APP_ID=" + game.getMetaData("SDK_APP_ID", "") + " SDK_CHANNEL_ID=" + game.getMetaData("SDK_CHANNEL_ID", 0)
				+ " SDK_OPEN_REPORT=" + game.getMetaData("SDK_OPEN_REPORT", false));
		System.out.println("version " + game.getVersionName() + " (" + game.getVersionCode() + "), app " + game.getAppName());
		System.out.println("device " + game.getManufacturer() + " " + game.getModel() + ", mac \"" + game.getMacAddress() + "\", id \""
				+ game.getDeviceId_2() + "\", memory " + game.getTotalMemory() + " bytes, imei \"" + game.getIMEI() + "\"");
		game.doCopy("invite-42");
		game.doShake();
		game.doToast("Welcome");
		System.out.println("clipboard \"" + RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText()
				+ "\", vibration " + java.util.Arrays.toString(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getPattern())
				+ ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"");

		// Six seconds of real time is well past the 1 s delay, and idle(0) then runs anything
		// posted meanwhile before notification 7 is read.
		Thread.sleep(6000);
		idle(0);
		Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(7);
		System.out.println("notification 7: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		server.stop();
	}
}
