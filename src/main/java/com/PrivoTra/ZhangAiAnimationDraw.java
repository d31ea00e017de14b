/*
 * Bitmap frame animation whose nextFrame returns null once a non-repeating sequence ends and
 * otherwise restarts at frame 0. It also holds angle limits, a per-step increment (everyTimeAdd,
 * -6 unless the long constructor sets it) and an isRemove flag, none of which nextFrame reads.
 */
package com.PrivoTra;

import android.graphics.Bitmap;

import java.util.Date;

public class ZhangAiAnimationDraw {
	protected float x;
	protected float y;
	protected Bitmap[] bitmaps;
	protected Long lastBitmapTime;
	protected long duration;
	protected boolean repeat;
	protected int step;
	protected int drawTime;
	protected int type;
	protected float degree;
	protected float maxDegree;
	protected float minDegree;
	protected float everyTimeAdd = -6f;
	
	protected boolean isRemove = false;

	public ZhangAiAnimationDraw(float ix, float iy, Bitmap bitmap, long duration,
			int myType) {
		this(ix, iy, new Bitmap[] { bitmap }, duration, true,myType);
		
	}

	public ZhangAiAnimationDraw(float ix, float iy, Bitmap[] bitmaps, long duration,
			boolean repeat,int myType) {
		super();
		this.x = ix;
		this.y = iy;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		type = myType;
	}

	public ZhangAiAnimationDraw(float ix, float iy, Bitmap[] bitmaps, long duration,
			boolean repeat,int myType,float degree,float maxDegree, float minDegree, float everyTimeAdd) {
		super();
		this.x = ix;
		this.y = iy;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		type = myType;
		this.degree = degree;
		this.maxDegree = maxDegree;
		this.minDegree = minDegree;
		this.everyTimeAdd = everyTimeAdd;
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
			// The reverse of the UI animation's test: with isrun false, the frame advances on
			// every call whatever the time. With isrun true, it advances only once duration has
			// passed; with duration 100, a call 50 ms after the last change holds and one at 120
			// ms advances.
			if (now - lastBitmapTime <= duration && isrun) {
				bitmap = bitmaps[step];
			}
			else
			{
				lastBitmapTime = now;
				drawTime ++;
				bitmap = bitmaps[step++];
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
