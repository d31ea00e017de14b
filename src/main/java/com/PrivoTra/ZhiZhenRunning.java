/*
 * Render loop that draws frame animations onto a SurfaceHolder on whatever thread runs it. Other
 * threads queue animations through addAnimationDraw into a buffer guarded by this object's lock,
 * and each frame moves them into the live list before drawing. Each animation is drawn centred on
 * its x and y and is dropped once its nextFrame returns null. The constructor queues one scaled
 * background image, and stopDrawing ends the loop after the current frame.
 */
package com.PrivoTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZhiZhenRunning implements Runnable {
	private Handler mHandler;
	public boolean isGameRun = true;

	private SurfaceHolder surfaceHolder;
	private boolean running;
	private List<AnimationDraw> animationDraws;
	private List<AnimationDraw> buffers;
	private Context gameContext;
	public Bitmap[] mainBg_top;
	public Bitmap[] mainBg_under;
	Paint paint_yellow;

	public ZhiZhenRunning(SurfaceHolder surfaceHolder, Handler handler,
			Context context) {

		this.surfaceHolder = surfaceHolder;
		this.mHandler = handler;
		this.gameContext = context;

		this.animationDraws = new ArrayList<AnimationDraw>();
		this.buffers = new ArrayList<AnimationDraw>();

		prepareImage(gameContext);

		isGameRun = true;
		running = true;
	}

	public void run() {
		while (running) {
			synchronized (surfaceHolder) {

				Canvas canvas = null;

				try {
					// Locks the whole surface; lockCanvas returns null while the surface is not
					// ready, and that pass then draws nothing and the loop tries again at once.
					canvas = surfaceHolder.lockCanvas(null);

					if (canvas != null) {
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG
										| Paint.FILTER_BITMAP_FLAG));
						doDraw(canvas);
					}

				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}

	private void doDraw(Canvas canvas) {
		drawBasicAnimation(canvas); 
	}

	public void drawBasicAnimation(Canvas canvas) {
		synchronized (this) {
			if (!buffers.isEmpty()) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
		}
		if (!animationDraws.isEmpty()) {
			
			for (Iterator<AnimationDraw> aniIt = animationDraws.iterator(); aniIt
					.hasNext();) {
				AnimationDraw ani = aniIt.next();
				Bitmap nextFrame = ani.nextFrame(isGameRun);
				if (nextFrame == null) {
					aniIt.remove();
				} else {
					// Centring example with beishu 1: the 100 by 56 background at x 100, y 100
					// gets its top-left corner at 50, 72.
					canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2, ani.y-nextFrame.getHeight()/2, null);
				}
			}
		}
	}
	
	public void addAnimationDraw(AnimationDraw animation) {
		synchronized (this) {
			buffers.add(animation);
		}
	}

	public void stopDrawing() {
		running = false;
	}

	public void setState(final int mode, CharSequence message) {
		synchronized (surfaceHolder) {
			// Mode 1 sends level_up 0 and end_game 0, mode 2 sends level_up 4 and end_game 0, and
			// any other mode sends nothing.
			if (mode == 1) {
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("level_up", 0);
				b.putInt("end_game", 0);
				msg.setData(b);
				mHandler.sendMessage(msg);
			} else if (mode == 2) {
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("end_game", 0);
				b.putInt("level_up", 4);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}

	}

	public void prepareImage(Context context) {
		mainBg_under = new Bitmap[1];
		mainBg_under[0] = readBitMap(gameContext, R.drawable.biao6);
		// Scaled to 100 by 56 units times GameUtil.beishu; beishu 1.5 gives 150 by 84 pixels, and
		// the int cast drops any fraction.
		mainBg_under[0] = Bitmap.createScaledBitmap(mainBg_under[0], (int)(100*GameUtil.beishu), (int)(56*GameUtil.beishu), true);
		addAnimationDraw(new AnimationDraw(100*GameUtil.beishu,100*GameUtil.beishu,mainBg_under, 100l, true, 1));

	}
	
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;  
		InputStream is = context.getResources().openRawResource(resId);  
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

}
