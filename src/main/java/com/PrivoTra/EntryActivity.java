package com.PrivoTra;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.example.servicejar.SjUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class EntryActivity extends Activity {
	private ImageButton playButton;
	
	MediaPlayer bgSound;
    private InterstitialAd mInterstitial;
	
	
	private DisplayMetrics dm;
	
	private float width = 480f;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SjUtils.start(this); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.entry);
		playButton = (ImageButton) this.findViewById(R.id.entry_game);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size goes into static GameUtil fields, so this activity must run before anything
		// that reads them.
		GameUtil.w = dm.widthPixels;
		GameUtil.h = dm.heightPixels;
		
		// Scale factor against a 320-pixel-high layout, e.g. a 720-pixel-high screen gives 2.25.
		// It must be set before the game activity uses GameUtil.
		GameUtil.beishu = GameUtil.h/320.0f;
	
		
		playButton.setOnClickListener(enter_game);
		
		
		mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitial.setAdListener(new AdListener() {
        	
        	
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("onAdLoaded", "onAdLoaded");
				// The interstitial is shown as soon as it loads, even if the user has already left
				// this screen.
				mInterstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("onAdFailedToLoad", "onAdFailedToLoad");
			}
		});
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        mInterstitial.loadAd(adRequest);
	}
	
	private View.OnClickListener enter_game = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(); 
			intent.setClass(EntryActivity.this, PrivoTraActivity.class); 
			EntryActivity.this.startActivity(intent); 
			// Only this screen closes: the game runs in this process, which holds the screen size
			// that onCreate stored.
			EntryActivity.this.finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(getClass().getName(), "onDestroy");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e(getClass().getName(), "onPause");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(getClass().getName(), "onResume");
	}
	

	
	

	
	
	
}
