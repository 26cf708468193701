/*
 * Hosts the game screen: onCreate loads activity_main and then switches the window to immersive
 * full screen. Three methods set this up with different system UI flags chosen by API level.
 * onCreate calls only hideBottomUIMenu2, which acts only on API 28 and later, so older devices
 * keep the default system bars.
 */
package com.melverel.h5gameqianguoshu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.melverel.game.R;

public class MainerActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		hideBottomUIMenu2();
	}

	/**
	 * Only passes to super; the sticky immersive flag set during creation hides the bars again
	 * after the user swipes them in.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	/**
	 * Picks flags by API level: 12–18 hide the navigation and status bars; 19–27 add stable
	 * layout, sticky immersive mode and translucent navigation; 28 and later also lay content out
	 * behind the bars and into the display cutout. API 11 and lower match no branch.
	 */
	protected void hideBottomUIMenu(){
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			//for new api versions.
			Toast.makeText(MainerActivity.this, "api dayu 19", Toast.LENGTH_SHORT).show();
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		//9.0版本
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			Toast.makeText(MainerActivity.this, "api dayu 28", Toast.LENGTH_SHORT).show();
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			LayoutParams lp = getWindow().getAttributes();
			// Short-edges mode lets the content extend into a cutout along the screen's short
			// edges.
			lp.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}


	}


	/**
	 * Applies the API 28 flag set without a version check and without the translucent navigation
	 * flag or the cutout mode.
	 */
	protected void hideBottomUIMenu1(){

		Toast.makeText(MainerActivity.this, "api dayu 19", Toast.LENGTH_SHORT).show();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

	}


	/**
	 * Same as the API 28 branch of hideBottomUIMenu; below API 28 it does nothing.
	 */
	protected void hideBottomUIMenu2(){
		//9.0版本
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			Toast.makeText(MainerActivity.this, "api dayu 28", Toast.LENGTH_SHORT).show();
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}


	}

}
