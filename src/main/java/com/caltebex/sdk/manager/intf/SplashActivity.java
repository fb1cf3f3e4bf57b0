/*
 * Shows a full-screen splash image that fades in, then launches the game activity named in
 * meta-data and finishes. onCreate binds the layout and image, showAnimation starts a 3-second
 * fade, and when the fade ends startGameActivity opens the next screen. A static reference keeps a
 * second splash instance from running alongside the first.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltebex.sdk.manager.core.SDKConfig;
import com.caltebex.sdk.manager.core.SDKManager;

public class SplashActivity extends Activity {
	/**
	 * Static, so it outlives any single instance. A second instance that is not this one finishes
	 * at once, so only one splash runs at a time; onDestroy clears it.
	 */
	private static Activity activity = null;
	private ImageView image;
	private int layoutId = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(activity != null && !activity.equals(this)){
			finish();// 直接销毁自己
		}else{
			activity = this;
			// Layout, view id and drawable are looked up by name at runtime, so the resources only
			// need to exist in the host app's package.
			layoutId = getResources().getIdentifier("wmcy_activity_splash", "layout", getPackageName());
			setContentView(layoutId);
			image = (ImageView) findViewById(getResources().getIdentifier("wmcy_img_splash", "id", getPackageName()));
			if(image == null){
				// When no view has that id, the first child of the content root is taken as a
				// RelativeLayout whose own first child is the ImageView; any other layout shape
				// makes these casts throw.
				RelativeLayout rl = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
				image = (ImageView) rl.getChildAt(0);
			}
			image.setImageResource(getResources().getIdentifier("wmcy_img_splash", "drawable", getPackageName()));
			showAnimation();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only by the instance that set it, so an extra instance
		// finishing early leaves the live splash registered.
		if(activity == this){
			activity = null;
		}
	}
	private void showAnimation(){
		// Alpha goes from 0 to 1 over 3000 ms; with a repeat count of 0 the animation runs once,
		// so the REVERSE mode never applies.
		AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(0);//0代表不重复，执行一次
		animation.setDuration(3000);
		image.startAnimation(animation);
		// The listener is attached after startAnimation, but before the first frame is drawn, so
		// onAnimationEnd still fires.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				startGameActivity();
			}
		});
	}
	/**
	 * 通过反射加载meta-data中配置的游戏Activity并启动，随后结束自身
	 */
	private void startGameActivity(){
		try {
			// The game activity class name comes from meta-data, with SDKConfig.GAME_ACTIVITY_NAME
			// as the fallback.
			String className = SDKManager.getInstance().getMetaData(SDKConfig.GAME_ACTIVITY, SDKConfig.GAME_ACTIVITY_NAME);
			Class<?> spClass = Class.forName(className);
			Intent intent = new Intent(this, spClass);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// finish runs in finally, so the splash closes even when the class cannot be found or
			// the launch throws.
			finish();
		}
	}
}
