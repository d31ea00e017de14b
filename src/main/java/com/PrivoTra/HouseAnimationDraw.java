/*
 * Plays a sequence of bitmaps at a fixed pace: each nextFrame call returns the frame to draw and
 * moves on one frame once duration milliseconds have passed.
 */
package com.PrivoTra;

import android.graphics.Bitmap;

import java.util.Date;

public class HouseAnimationDraw {

	protected Bitmap[] bitmaps;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step = 0;
	protected int drawTime;
	protected boolean repeat, isRemove = false;
	protected float degree;
	protected int type = 0, bit_w = 0, bit_h = 0;

	public HouseAnimationDraw(final float x, final float y,final Bitmap[] bitmaps, final long duration, final boolean repeat, int myType, int itW, int itH) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
		this.bit_w = itW;
		this.bit_h = itH;
	}

	protected float x, y;

	/**
	 * With three frames, the first call returns frame 0 and starts timing. Each time the duration
	 * elapses, the returned frame moves on through 0, 1 and 2. The call after that returns null,
	 * unless repeat is set, in which case it restarts at frame 0. Passing true for isrun holds the
	 * current frame.
	 */
	public Bitmap nextFrame(boolean isrun) {
		Bitmap bmp = null;

		if (step >= bitmaps.length) {
			if (!repeat)
				return bmp;
			else
				lastBitmapTime = null;
		}

		if (lastBitmapTime == null) {
			// first draw
			lastBitmapTime = (new Date()).getTime();
			bmp = bitmaps[0];
			step = 0;
			return bmp;
		} else {
			long nowTime = System.currentTimeMillis();
			// advance only when the frame duration has passed and the animation is not paused
			if (!(nowTime - lastBitmapTime > duration) || isrun) {
				bmp = bitmaps[step];
			} else {
				lastBitmapTime = nowTime;
				drawTime++;
				bmp = bitmaps[step++];
			}

		}
		return bmp;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
