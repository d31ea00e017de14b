/*
 * Steps through an array of bitmap frames over time and keeps a position, type and angle for the
 * caller. nextFrame advances only while isrun is false and more than duration milliseconds have
 * passed since the last change.
 */
package com.PrivoTra;

import android.graphics.Bitmap;

import java.util.Date;

public class UIAnimationDraw {
	protected float degree;
	protected float x;
	protected float y;
	protected Bitmap[] bitmaps;
	protected Long lastBitmapTime;
	protected long duration;
	protected boolean repeat;
	protected int step;
	protected int drawTime;
	protected int type;

	public UIAnimationDraw(float ix, float iy, Bitmap bitmap, long duration,int myType) {
		this(ix, iy, new Bitmap[] { bitmap }, duration, true,myType);
		
	}

	public UIAnimationDraw(float ix, float iy, Bitmap[] bitmaps, long duration,
			boolean repeat,int myType) {
		super();
		this.x = ix;
		this.y = iy;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
	}

	public UIAnimationDraw(float ix, float iy, Bitmap[] bitmaps, long duration,
			boolean repeat,int myType,float degree) {
		super();
		this.x = ix;
		this.y = iy;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
		this.degree = degree;	
	}
	public Bitmap nextFrame(boolean isrun) {
		Bitmap bitmap = null;
		if (step >= bitmaps.length) {
			if (repeat) {
				lastBitmapTime = null;
			} else {
				return bitmap;
			}
		}

		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			bitmap = bitmaps[step = 0];
		} else {
			long now = System.currentTimeMillis();
			if (now - lastBitmapTime > duration && !isrun) {
				lastBitmapTime = now;
				drawTime ++;
				// Returns the frame at the current step and then moves step on, so the new frame
				// first shows on the next call; with three frames, the call that raises step to 3
				// still returns frame 2, and the following call restarts at frame 0 or returns
				// null for good.
				bitmap = bitmaps[step++];
			}
			else
			{
				bitmap = bitmaps[step];
			}
		}
		return bitmap;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
}
