/*
 * Hosts the game's drawing surface and its sound. When the surface is created it reuses or builds
 * one DrawRunning, starts it on a new thread and starts the looping upgrade track. When the
 * surface is destroyed it stops the drawing and releases the player. Taps are tested against fixed
 * regions scaled by GameUtil.beishu: while isRedayToBeat is set, one region switches to the game
 * track, and while isGameOver is set, two regions save the game and open another activity. Every
 * touch-down position is also handed to DrawRunning, and all sound methods share the one bgSound
 * field.
 */
package com.PrivoTra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class SurfaceAnimationView extends SurfaceView {
	public Bitmap background;
	SurfaceHolder myholder;
	public int width = 480;
	private SurfaceHolder gameHolder;
	private DrawRunning drawRunning;
	public Context myContext;
	public PrivoTraActivity gameActivity;

	public SurfaceAnimationView(Context context, AttributeSet attrs) {
		super(context,attrs);
		myContext = context;
		// The hosting Context must be a PrivoTraActivity; any other context throws
		// ClassCastException here.
		gameActivity = (PrivoTraActivity)context;
		
		getHolder().addCallback(new SurfaceHolder.Callback() {

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				holder.setFixedSize(width, height);

			}

			public void surfaceCreated(SurfaceHolder holder) {
				myholder = holder;
				// A surface recreated after surfaceDestroyed reuses the same DrawRunning object:
				// restart() is called and running is set back to true before a new thread runs it.
				if (drawRunning != null) {
					drawRunning.restart();
					drawRunning.running = true;
				} else {
					// Every message this handler receives, whatever its content, only saves the
					// game state.
					drawRunning = new DrawRunning(holder, new Handler() {
						@Override
						public void handleMessage(Message m) {
							GameUtil.saveGameState(myContext);
						}
					},myContext);
				}
				bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
				bgSound.setVolume(1f,1f);
				PlayBgSound();
				new Thread(drawRunning).start();
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				drawRunning.stopDrawing();
				StopBgSound();
				// The empty block returns only after any thread holding the holder's monitor has
				// released it, so a draw in progress on that lock finishes first.
				synchronized (holder) {
				}
			}

		});
		this.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (drawRunning != null) {		
						if (drawRunning.isRedayToBeat){
							// Start region is y from 140 to 200 and x from 330 to 470, each times
							// GameUtil.beishu; with beishu 2 that is y 280 to 400 and x 660 to
							// 940. Clearing isRedayToBeat makes the tap act once.
							if (event.getY() > 140 * GameUtil.beishu && event.getY() < 200 * GameUtil.beishu && event.getX() > 330 * GameUtil.beishu && event.getX() < 470 * GameUtil.beishu) {
								drawRunning.isRedayToBeat = false;
								StopBgSound();
								PlayGameBegin();
								
							}
						}
						if (drawRunning.isGameOver){
							// Left game-over button, 20 to 70 scaled units left of centre and 30
							// to 80 below it; it restarts the main activity and then closes this
							// one.
							if (event.getX() > GameUtil.w / 2f - 70 * GameUtil.beishu && event.getX() < GameUtil.w / 2f - 20 * GameUtil.beishu && event.getY() > GameUtil.h / 2f + 30 * GameUtil.beishu && event.getY() < GameUtil.h / 2f + 80 * GameUtil.beishu){
								GameUtil.saveGameState(myContext);
								Intent intent = new Intent();
								intent.setClass(myContext, PrivoTraActivity.class);
								myContext.startActivity(intent);
								gameActivity.finish();
							}
							// Right game-over button mirrors the left one, 20 to 70 scaled units
							// right of centre; with GameUtil.w 800 and beishu 1, x runs from 420
							// to 470.
							if (event.getX() > GameUtil.w / 2f + 20 * GameUtil.beishu && event.getX() < GameUtil.w / 2f + 70 * GameUtil.beishu && event.getY() > GameUtil.h / 2f + 30 * GameUtil.beishu && event.getY() < GameUtil.h / 2f + 80 * GameUtil.beishu){
								GameUtil.saveGameState(myContext);
								Intent intent = new Intent();
								intent.setClass(myContext, UpGrateUIActivity.class);
								myContext.startActivity(intent);
								gameActivity.finish();
							}
						}
						// Set on every touch-down, including one that hit a button above.
						drawRunning.touch_x = event.getX();
						drawRunning.touch_y = event.getY();
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					drawRunning.touch_x = 0;
					drawRunning.touch_y = 0;
				}

				// Returning true consumes the down event, so the MOVE and UP events of the same
				// gesture come back to this listener.
				return true;
			}

		});
	}

	public void PlayBgSound() {
		// Each call releases the previous MediaPlayer and creates a new one.
		if (bgSound != null) {
			bgSound.release();
		}
		bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
		if (bgSound!=null) {
			bgSound.setVolume(1f,1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		}	
		else {
			bgSound = MediaPlayer.create(myContext, R.raw.upgrade_sound);
			bgSound.setVolume(1f,1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		}
	}
	
	/**
	 * Assigns a new game-track player without releasing the old one; the touch handler calls
	 * StopBgSound first, which has already released bgSound and set it to null.
	 */
	public void PlayGameBegin() {
		bgSound = MediaPlayer.create(myContext, R.raw.game_sound);
		if (bgSound!=null) {
			bgSound.setVolume(1f,1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		}	
		else {
			bgSound = MediaPlayer.create(myContext, R.raw.game_sound);
			bgSound.setVolume(1f,1f);
			if (!bgSound.isPlaying()) {
				bgSound.setLooping(true);
				bgSound.start();
			}
		}
	}

	/**
	 * Stops playback and releases the player; the next Play call creates a new one.
	 */
	public void StopBgSound() {
		if (bgSound!=null) {
			if (bgSound.isPlaying()) {
				bgSound.stop();
			}
			bgSound.release();
			bgSound = null;
		}
	}
	public void GamePause() {
		if (drawRunning!=null) {
			Log.e("SurfaceAnimationView", "GamePause");
			drawRunning.gamepause();
		}
		
	}
	public void creatBackGround(int width) {
		this.width = width;
	}

	public DrawRunning getThread() {
		return drawRunning;
	}

	synchronized public void restoreState(Bundle savedState) {
		synchronized (myholder) { 

		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
	}
	
	public RelativeLayout end_game_UI;
	public ImageButton back_to_button;
	/**
	 * The back button saves the game and then kills the app's own process, which ends all its
	 * activities at once.
	 */
	public void setBackToMain(RelativeLayout myrela,ImageButton mybutton) {
		end_game_UI=myrela;
		end_game_UI.setVisibility(View.INVISIBLE);
		back_to_button=mybutton;
		back_to_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameUtil.saveGameState(myContext);
				Process.killProcess(Process.myPid()); 
			}
		});
		
	}
	
	MediaPlayer bgSound;
}
