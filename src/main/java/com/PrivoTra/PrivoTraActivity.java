package com.PrivoTra;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The game screen: full screen, holding the SurfaceAnimationView that runs the kick-the-boss run.
 */
public class PrivoTraActivity extends Activity {
	private SurfaceAnimationView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);
		gameView = (SurfaceAnimationView) findViewById(R.id.game_view);
		gameView.setBackToMain((RelativeLayout) findViewById(R.id.end_game_ui),
				(ImageButton) findViewById(R.id.back_button));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Not on pause: a surface created again calls restart, which needs the bitmaps.
		gameView.GamePause();
	}
}
