package com.PrivoTra;

import android.graphics.Bitmap;

import java.util.Date;

public class AnimationDraw {
	protected float x;
	protected float y;
	
	protected Bitmap[] bitmaps;
	
	protected int step;
	protected long duration;
	protected int drawTime;
	protected float degree;
	protected float everyTimeAdd = -6;
	protected boolean isRemove = false;
	
	protected String text_title = "";
	protected String text_detile = "";
	
	protected int type;
	
	protected Long lastBitmapTime;
	protected boolean repeat;
	protected int pressTime= 0;
	protected float maxDegree ;
	protected float minDegree ;
	
	/**
	 * A single bitmap always repeats, so nextFrame never returns null for this instance.
	 */
	public AnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
		Bitmap[] bitmaps = { bitmap };
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
	}
	
	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
	}
	
	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType,
		
			float degree,float maxDegree,float minDegree,float everyTimeAdd	
			) {
		
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
		
		this.degree = degree;
		this.maxDegree = maxDegree;
		this.minDegree = minDegree;
		this.everyTimeAdd = everyTimeAdd;
		
	}
	
	
	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType,
			String title,String detail) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
		
		this.text_title = title;
		this.text_detile = detail;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	/**
	 * Returns the frame to draw now, or null when a non-repeating animation has finished. An empty
	 * bitmaps array throws on the first call.
	 */
	public Bitmap nextFrame(boolean isrun) {
		Bitmap bmp = null;
				
		// Once step passes the last frame, a non-repeating animation returns null on every later
		// call; a repeating one clears the timer so the branch below restarts at frame 0.
		if (step >= bitmaps.length) {
			if (!repeat)
				return null;
			lastBitmapTime = null;
		}
		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			// Assigns step = 0 and shows the first frame in one expression, so the first call
			// always returns frame 0 and starts the timer.
			bmp = bitmaps[step = 0];
		} else {
			long nowTime = System.currentTimeMillis();
			// When isrun is false the frame advances on every call regardless of elapsed time.
			// With duration 100, a call 150 ms after the last change advances; one at 80 ms
			// repeats the current frame.
			if (nowTime - lastBitmapTime > duration||!isrun) {
				lastBitmapTime = nowTime;
				drawTime++;
				// Returns the current frame and then increments step, so step can reach
				// bitmaps.length; the length check at the top handles that on the next call.
				bmp = bitmaps[step++];
			}else{
				bmp = bitmaps[step];
			}
		}
		return bmp;
	}


}
