package com.PrivoTra;

import android.graphics.Bitmap;

import java.util.Date;

public class BossAnimationDraw {
	protected float x;
	protected float y;
	
	protected Bitmap[] bitmaps;
	
	protected int step;
	protected long duration;
	protected float degree;
	protected float total_speed;
	protected float speed_y;
	protected float speed_x;
	protected float start_X = 0;
	protected float start_Y = 0;
	protected float nowSpeedX = 0;
	protected float nowSpeedY = 0;
	
	protected float rotaDegree = 0;
	protected Long jumpTime;
	protected boolean isRemove = false;
	protected boolean isNomove = false;
	protected int type;
	
	protected Long lastBitmapTime;
	protected boolean repeat;
	
	protected int drawTime;

	public BossAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType,
			
			float degree, float bossTotalSpeed,boolean isNomove,float rotaDegree
			) {
		this.x = x;
		this.y = y;
		this.start_X = x;
		this.start_Y = y;
		// Launch time in milliseconds, recorded together with start_X and start_Y at construction.
		jumpTime = System.currentTimeMillis();
		
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = myType;
		this.degree = degree;
		this.total_speed = bossTotalSpeed;
		// Converts degrees to radians, e.g. 90 degrees gives PI/2, so all of total_speed goes to
		// speed_y.
		double mAngle = Math.PI * 2 * degree / 360.0;
		// Vertical speed is scaled by 1.6 and horizontal by 0.5, so for 45 degrees and speed 10
		// this gives speed_y of about 11.3 and speed_x of about 3.5.
		this.speed_y = (float) (Math.sin(mAngle) * total_speed) *1.6f;
		this.speed_x = (float) (Math.cos(mAngle) * total_speed)*0.5f;
		this.isNomove = isNomove;
		
		this.rotaDegree = rotaDegree;
		
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	/**
	 * Same frame stepping as AnimationDraw: returns null after the last frame only when repeat is
	 * false.
	 */
	public Bitmap nextFrame(boolean isrun) {
		Bitmap bmp = null;
				
		if (step >= bitmaps.length) {
			if (!repeat)
				return null;
			lastBitmapTime = null;
		}
		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			bmp = bitmaps[step = 0];
		} else {
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastBitmapTime > duration||!isrun) {
				lastBitmapTime = nowTime;
				drawTime++;
				bmp = bitmaps[step++];
			}else{
				bmp = bitmaps[step];
			}
		}
		return bmp;
	}


}
