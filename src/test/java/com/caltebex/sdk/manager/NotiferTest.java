/*
 * Checks local notifications scheduled through doNotiferSend: posting after the delay, the title
 * and text, the tap target, and what happens after the games are destroyed or when the delay is
 * negative.
 */
package com.caltebex.sdk.manager;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import com.caltebex.sdk.manager.intf.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotiferTest {

	@After
	public void end() {
		destroyGames();
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
	}

	@Test
	public void notificationComesAfterTheDelayAndOpensTheGame() throws Exception {
		GameActivity game = game();
		long start = System.currentTimeMillis();
		game.doNotiferSend("{\"id\":7,\"title\":\"T\",\"content\":\"C\",\"delayed\":1}");
		// waitFor polls until notification 7 exists, and at least 1000 ms must have passed for a
		// delay of 1 second.
		assertTrue(waitFor(() -> notifications().getNotification(7) != null));
		assertTrue(System.currentTimeMillis() - start >= 1000);
		Notification notification = notifications().getNotification(7);
		assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("C", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PendingIntent tap = notification.contentIntent;
		// Tapping the notification opens GameActivity.
		assertEquals(GameActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());

		// Destroying the games removes posted notifications, and a zero-delay send afterwards
		// posts nothing, even after 300 ms and an idle.
		destroyGames();
		assertEquals(0, notifications().size());
		game.doNotiferSend("{\"id\":8,\"title\":\"T\",\"content\":\"C\",\"delayed\":0}");
		Thread.sleep(300);
		idle();
		assertEquals("unregistered on destroy", 0, notifications().size());
	}

	@Test
	public void negativeDelaySendsNothing() throws Exception {
		// A negative delay posts nothing within the same wait.
		game().doNotiferSend("{\"id\":9,\"title\":\"T\",\"content\":\"C\",\"delayed\":-1}");
		Thread.sleep(300);
		idle();
		assertEquals(0, notifications().size());
	}
}
