/*
 * Drawing surface for the upgrade screen. Each time the surface is created, it builds a new
 * UpgrateDrawRunning, runs it on its own thread and starts the looping upgrade track; destroying
 * the surface stops the drawing and releases the player. Any message the draw object sends to its
 * handler saves the game, opens PrivoTraActivity and finishes the host, so the context must be an
 * Activity. Touch-down positions go to the draw object, and ACTION_UP leaves them in place.
 */
package com.PrivoTra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class UpgrateSurfaceAnimationView extends SurfaceView {
	public Bitmap background;
	SurfaceHolder myholder;
	public int width = 480;
	private UpgrateDrawRunning drawRunning;
	public Context myContext;

	public UpgrateSurfaceAnimationView(Context context, AttributeSet attrs) {
		super(context,attrs);
		myContext = context;
		getHolder().addCallback(new SurfaceHolder.Callback() {

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				holder.setFixedSize(width, height);

			}

			public void surfaceCreated(SurfaceHolder holder) {
				myholder = holder;
					// A message from the draw thread saves the game, relaunches the main activity
					// and closes this screen.
					drawRunning = new UpgrateDrawRunning(holder, new Handler() {
						@Override
						public void handleMessage(Message m) {
							GameUtil.saveGameState(myContext);
							Intent intent = new Intent();
							intent.setClass(myContext, PrivoTraActivity.class);
							myContext.startActivity(intent);
							((Activity) myContext).finish();
						}
					},myContext);
				// The player created here is released right away by PlayBgSound, which creates
				// another one.
				bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
				bgSound.setVolume(1f,1f);
				PlayBgSound();
				// A fresh draw object is made on every surface creation, unlike the game view,
				// which reuses its DrawRunning.
				new Thread(drawRunning).start();
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				drawRunning.stopDrawing();
				StopBgSound();
				synchronized (holder) {
				}
			}

		});
		this.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (drawRunning != null) {		
						
						// Raw view pixels, not divided by GameUtil.beishu.
						drawRunning.touch_x = event.getX();
						drawRunning.touch_y = event.getY();
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return true;
			}

		});
	}

	/**
	 * Releases any current player before creating the next, so at most one is held; when create
	 * returns null, the else branch tries once more.
	 */
	public void PlayBgSound() {
		if (bgSound != null) {
			bgSound.release();
		}
		bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
		if (bgSound != null) {
			bgSound.setVolume(1f, 1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		} else {
			bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
			bgSound.setVolume(1f, 1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		}
	}

	public void StopBgSound() {
		if (bgSound!=null) {
			if (bgSound.isPlaying()) {
				bgSound.stop();
			}
			bgSound.release();
			bgSound = null;
		}
	}
	public void creatBackGround(int width) {
		this.width = width;
	}

	public UpgrateDrawRunning getThread() {
		return drawRunning;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
	}
	MediaPlayer bgSound;
	
	public RelativeLayout end_game_UI;
	public ImageButton back_to_button;
	public void setBackToMain(RelativeLayout myrela,ImageButton mybutton) {
		end_game_UI=myrela;
		end_game_UI.setVisibility(View.INVISIBLE);
		back_to_button=mybutton;
		back_to_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the game view's back button, this one kills the process without saving
				// the game first.
				Process.killProcess(Process.myPid()); 
			}
		});
		
	}
	
}
