package com.caltebex.sdk.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.intf.GameApplication;
import com.caltebex.sdk.manager.intf.SplashActivity;
import com.unity3d.player.UnityPlayer;

import cn.uc.paysdk.SDKCore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	// J1
	@Test
	public void startShowsSplashThenOpensGameActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertEquals("uc", SDKManager.getInstance().getChannelTag());
		assertSame(RuntimeEnvironment.getApplication(), SDKCore.getEnvironment());

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
		ImageView image = splash.get().findViewById(com.miterix.thsfishing3.uc.R.id.wmcy_img_splash);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("wmcy_img_splash", "drawable", "com.miterix.thsfishing3.uc"), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(3000, image.getAnimation().getDuration());
		assertTrue(Robolectric.buildActivity(SplashActivity.class).create().get().isFinishing());
		assertFalse(splash.get().isFinishing());

		splash.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertTrue(splash.get().isFinishing());
		Intent started = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

		GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
		game.doInit();
		shadowOf(Looper.getMainLooper()).idle();
		String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
		assertEquals("InitResult", last[1]);
	}
}
