/*
 * Robolectric checks of start-up and of the device and lifecycle calls that GameActivity offers
 * Unity. The manifest application sets up SDKManager and the UC SDK, a splash hands over to
 * GameActivity, and the activity reads manifest meta-data and device state or acts on the
 * clipboard, vibrator and toast. TestKit's game, start and restart supply the activity, unity
 * reads back a Unity message by name, and every test ends with destroyGames.
 */
package com.caltebex.sdk.manager;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.intf.GameApplication;
import com.caltebex.sdk.manager.intf.SplashActivity;
import com.unity3d.player.UnityPlayer;

import cn.uc.paysdk.SDKCore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@After
	public void end() {
		destroyGames();
	}

	@Test
	public void startShowsSplashThenOpensGameActivity() throws Exception {
		// Before any activity exists, the application has already picked the "uc" channel and
		// given itself to SDKCore as its environment.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertEquals("uc", SDKManager.getInstance().getChannelTag());
		assertSame(RuntimeEnvironment.getApplication(), SDKCore.getEnvironment());

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
		ImageView image = splash.get().findViewById(com.miterix.thsfishing3.uc.R.id.wmcy_img_splash);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("wmcy_img_splash", "drawable", "com.miterix.thsfishing3.uc"), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(3000, image.getAnimation().getDuration());
		// A second splash created while the first is still alive finishes at once, while the first
		// keeps running.
		assertTrue(Robolectric.buildActivity(SplashActivity.class).create().get().isFinishing());
		assertFalse(splash.get().isFinishing());

		splash.start().resume().visible();
		// 3100 ms of main-looper time passes the 3000 ms animation, after which the splash
		// finishes and starts GameActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertTrue(splash.get().isFinishing());
		Intent started = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		splash.pause().stop().destroy();
		// Once the first splash is destroyed, a new splash is no longer stopped when it is
		// created.
		ActivityController<SplashActivity> later = Robolectric.buildActivity(SplashActivity.class).create();
		assertFalse("a later splash runs", later.get().isFinishing());
		later.destroy();

		// GameActivity starts from the very intent the splash sent, and doInit then reports
		// InitResult code 0 to Unity.
		GameActivity game = start(started).get();
		game.doInit();
		assertEquals(0, unity("InitResult").getInt("code"));
	}

	@Test
	public void appInfoComesFromTheManifest() {
		GameActivity game = game();
		// getMetaData returns the manifest value typed like the default argument, and for a
		// missing key returns that default, whether String, int or boolean.
		assertEquals("x123456", game.getMetaData("SDK_APP_ID", "none"));
		assertEquals(1005, game.getMetaData("SDK_CHANNEL_ID", 0));
		assertTrue(game.getMetaData("SDK_OPEN_REPORT", false));
		assertEquals("none", game.getMetaData("SDK_ABSENT", "none"));
		assertEquals(7, game.getMetaData("SDK_ABSENT", 7));
		assertTrue(game.getMetaData("SDK_ABSENT", true));
		assertEquals("1.0.3", game.getVersionName());
		assertEquals(3, game.getVersionCode());
		assertEquals("Fishing", game.getAppName());
	}

	@Test
	public void deviceInfoComesFromTheDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// ANDROID_ID and IMEI are set before the restart while READ_PHONE_STATE is denied, so
		// getIMEI gives an empty string.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		restart();
		GameActivity game = game();
		assertEquals("", game.getIMEI());
		// Granting the permission without a restart makes the later getIMEI return the IMEI, so
		// the permission is checked on each call.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
		assertEquals(Build.MANUFACTURER, game.getManufacturer());
		assertEquals(Build.MODEL, game.getModel());
		assertEquals("a1b2", game.getDeviceId_2());
		assertEquals("860000000000001", game.getIMEI());
		// The MAC is empty exactly when no wlan0 interface exists; otherwise it is six uppercase
		// hex pairs joined by colons.
		assertEquals(NetworkInterface.getByName("wlan0") == null, game.getMacAddress().isEmpty());
		assertTrue(game.getMacAddress().matches("|([0-9A-F]{2}:){5}[0-9A-F]{2}"));
		// Total memory is the first /proc/meminfo figure, in kB, times 1024: for example, 8000000
		// kB gives 8192000000 bytes.
		String first = new BufferedReader(new FileReader("/proc/meminfo")).readLine();
		assertEquals(Long.parseLong(first.replaceAll("\\D", "")) * 1024, game.getTotalMemory());

		// A null IMEI and a null ANDROID_ID both come back as empty strings.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals("", game.getIMEI());
		assertEquals("", game.getDeviceId_2());
	}

	@Test
	public void deviceActionsReachTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		GameActivity game = game();
		game.doCopy("code-42");
		assertEquals("code-42", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
		game.doShake();
		ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
		// The shake vibrates once: it starts at once, buzzes 1 s, pauses 1 s and buzzes 1 s, and
		// repeat -1 means no repeat.
		assertArrayEquals(new long[]{0, 1000, 1000, 1000}, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
		game.doToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void lifecycleReachesTheChannel() throws Exception {
		ActivityController<GameActivity> controller = start(null);
		GameActivity game = controller.get();
		controller.newIntent(new Intent());
		controller.pause().stop().restart().start().resume();
		game.onActivityResult(1, 2, null);
		game.onConfigurationChanged(new Configuration());
		game.onBackPressed();
		controller.pause().stop().destroy();
		// Each forwarded callback must appear in the SDKManager log as a "channel call=>" entry,
		// and no call may log a failure.
		for (String method : new String[]{"onCreate", "onNewIntent", "onStart", "onRestart", "onResume", "onPause", "onStop",
				"onDestroy", "onActivityResult", "onConfigurationChanged", "onBackPressed"}) {
			assertTrue(method, logs().contains("[SDKManager]channel call=>" + method));
		}
		assertFalse(logs().toString().contains("channel call fail"));

		// Unity messages are cleared first so that only a reply to this doInit would count; after
		// destroy no reply arrives.
		UnityPlayer.messages.clear();
		game.doInit();
		assertNull("UC's receiver is unregistered", unity("InitResult"));
	}
}
