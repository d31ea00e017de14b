package com.PrivoTra;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The upgrade shop screen, opened from the game-over panel.
 */
public class UpGrateUIActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.upgrate);
		UpgrateSurfaceAnimationView upgrateView = (UpgrateSurfaceAnimationView) findViewById(R.id.upgrate_view);
		upgrateView.setBackToMain((RelativeLayout) findViewById(R.id.end_game_ui),
				(ImageButton) findViewById(R.id.back_button));
	}
}
