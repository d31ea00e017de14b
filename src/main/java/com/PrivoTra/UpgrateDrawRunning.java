/*
 * Runs an upgrade shop screen on a background thread that draws into a SurfaceHolder. Each pass
 * locks the canvas and draws the scaled background, every queued AnimationDraw sprite and the
 * money total, then posts the frame. Sprites are queued through a locked staging list and merged
 * into the draw list at the start of each pass, so other threads can add sprites while a frame is
 * being drawn. The draw loop also handles input: it tests the public touch fields against sprite
 * positions and, by sprite type, opens a detail panel, closes it, buys the next level of an
 * upgrade in Setting and saves it, or sends a message to the Handler. The constructor loads the
 * paints, the sound, every bitmap and the first set of sprites before the loop can run.
 */
package com.PrivoTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A Runnable whose run method is the render loop for this screen. It shares the touch fields, the
 * sprite queue and the Setting statics with whatever thread sets touch_x and touch_y.
 */
public class UpgrateDrawRunning implements Runnable{
	
	/**
	 * The surface that frames are drawn to. It is also the lock that run holds for each frame and
	 * that setState takes, so a setState call from another thread waits until the current frame
	 * has been posted.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * Receives the Bundle messages built in setState.
	 */
	private Handler mHandler;
	/**
	 * Used to open image and sound resources, and passed to GameUtil when game state is loaded in
	 * the constructor and saved after each buy press.
	 */
	private Context gameContext;
	
	//声音池相关变量定义
	public SoundPool soundPool;
	/**
	 * Maps a sound key used by play to the sample ID that SoundPool.load returned. Only key 1, the
	 * purchase sound, is registered.
	 */
	public HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Music-stream volume, read once in the constructor and passed to play as both the left and
	 * the right volume, so later changes to the system volume are not picked up by this object.
	 */
	int streamVolume;
	
    /**
     * Loop flag for run. It is set in the constructor and cleared by stopDrawing; the loop ends
     * after the frame in progress.
     */
    private boolean running;
    /**
     * Passed to every AnimationDraw.nextFrame call. The constructor sets it to true and no code
     * here changes it.
     */
    public boolean isGameRun;
 	
 	/**
 	 * Text paints sized in units scaled by GameUtil.beishu: the yellow one has alpha 100 of 255,
 	 * the title paint is 18 units, the detail and price paint is 10 units, and the money paint is
 	 * 24 units.
 	 */
 	Paint paint_yellow;
 	Paint paint_white_tile;
 	Paint paint_white_detile;
 	Paint paint_white_money_tile;
 	/**
 	 * Sprites drawn each pass, in list order, so later entries paint over earlier ones. Only
 	 * drawBasicAnimation reads or changes this list, and it does so without the lock.
 	 */
 	private List<AnimationDraw> animationDraws; 
 	/**
 	 * Staging list filled by addAnimationDraw under this object's lock and moved into
 	 * animationDraws at the start of each pass. addDetailUi runs while animationDraws is being
 	 * iterated, so adding straight to that list would make the ArrayList iterator throw
 	 * ConcurrentModificationException.
 	 */
 	private List<AnimationDraw> buffers;
 	
 	/**
 	 * Last touch position in canvas pixels, written from outside this class. It is read on every
 	 * pass, so one tap keeps matching the same sprite until it is reset; only the close and buy
 	 * branches set it back to 0.
 	 */
 	public float touch_x;
 	public float touch_y;
 	/**
 	 * Type of the grid icon whose panel is open, 11 to 28, set by addDetailUi. The buy button
 	 * reads it to choose which pair of Setting arrays to change: type n uses icon(n-10)_para and
 	 * icon(n-10)_para_money.
 	 */
 	public float detail_type=1;
 	/**
 	 * True while a detail panel is open. It blocks the icon branch, so a touch that stays over an
 	 * icon does not queue a new panel on every frame, and it lets the close and buy branches run.
 	 * The close button clears it.
 	 */
 	public boolean isAddDetail=false;
 	
 	/**
 	 * Full-screen background, scaled to GameUtil.w by GameUtil.h in prepareImage.
 	 */
 	public Bitmap mainBg;//背景图片
 	//菜单动画图片
 	public Bitmap[] comicMain;
 	public Bitmap[] btn_next;
 	
 	public Bitmap[] btn_left_1;
 	public Bitmap[] btn_left_2;
 	public Bitmap[] btn_left_3;
 	
 	/**
 	 * Close button of the detail panel, drawn as sprite type 101 and scaled to 25 by 25 units.
 	 */
 	public Bitmap[] btn_close;
 	/**
 	 * Level markers drawn in a row inside the panel: star_full for a level already bought and
 	 * star_half for one not yet bought.
 	 */
 	public Bitmap[]  star_full;
 	public Bitmap[]  star_half;
 	/**
 	 * The add button in the panel, sprite type 102; a press buys the next level of the open
 	 * upgrade.
 	 */
 	public Bitmap[]  btn_up;
 	
 	/**
 	 * Grid icons, scaled to 50 by 50 units. little_ic_1 through little_ic_18 are queued as sprite
 	 * types 11 through 28, in that order.
 	 */
 	public Bitmap[]  little_ic_1;
 	public Bitmap[]  little_ic_2;
 	public Bitmap[]  little_ic_3;
 	public Bitmap[]  little_ic_4;
 	public Bitmap[]  little_ic_5;
 	public Bitmap[]  little_ic_6;
 	public Bitmap[]  little_ic_7;
 	public Bitmap[]  little_ic_8;
 	public Bitmap[]  little_ic_9;
 	public Bitmap[]  little_ic_10;
 	public Bitmap[]  little_ic_11;
 	public Bitmap[]  little_ic_12;
 	public Bitmap[]  little_ic_13;
 	public Bitmap[]  little_ic_14;
 	public Bitmap[]  little_ic_15;
 	public Bitmap[]  little_ic_16;
 	public Bitmap[]  little_ic_17;
 	public Bitmap[]  little_ic_18;
 	
 	/**
 	 * Panel background, 300 by 120 units. Its height also sets the vertical position of the star
 	 * row.
 	 */
 	public Bitmap[]  detail_ui_bg;
 	/**
 	 * Panel icons, 80 by 80 units, each scaled from the matching grid icon and shown as sprite
 	 * type 61 to 78 for grid type 11 to 28.
 	 */
 	public Bitmap[]  detail_ic_1;
 	public Bitmap[]  detail_ic_2;
 	public Bitmap[]  detail_ic_3;
 	public Bitmap[]  detail_ic_4;
 	public Bitmap[]  detail_ic_5;
 	public Bitmap[]  detail_ic_6;
 	public Bitmap[]  detail_ic_7;
 	public Bitmap[]  detail_ic_8;
 	public Bitmap[]  detail_ic_9;
 	public Bitmap[]  detail_ic_10;
 	public Bitmap[]  detail_ic_11;
 	public Bitmap[]  detail_ic_12;
 	public Bitmap[]  detail_ic_13;
 	public Bitmap[]  detail_ic_14;
 	public Bitmap[]  detail_ic_15;
 	public Bitmap[]  detail_ic_16;
 	public Bitmap[]  detail_ic_17;
 	public Bitmap[]  detail_ic_18;
 	
 	
 	/**
 	 * Plays a loaded sample at priority 1 and normal rate; loop 0 plays it once. sound must be a
 	 * key in soundPoolMap: a missing key makes get return null, and unboxing that null throws
 	 * NullPointerException.
 	 */
 	public void play(int sound, int loop) { 
 		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume,
		1, loop, 1.0f); 
 	}
 	
	/**
	 * Sets up everything the loop reads before the thread can start: paints, sprite lists, the
	 * sound pool, bitmaps and the first sprites, then the saved game state. Text sizes and every
	 * image size are multiplied by GameUtil.beishu, so that value must already be set.
	 */
	public UpgrateDrawRunning(SurfaceHolder surfaceHolder, Handler handler, 
			Context context) {
		
		this.surfaceHolder = surfaceHolder;
		this.mHandler = handler;
		this.gameContext = context;
		paint_yellow=new Paint();
 		paint_yellow.setARGB(100,251,210,6);
 		paint_yellow.setTextSize(18*GameUtil.beishu);
 		paint_yellow.setTypeface(Typeface.DEFAULT_BOLD);
 		
 		paint_white_tile=new Paint();
 		paint_white_tile.setColor(Color.WHITE);
 		paint_white_tile.setTextSize(18*GameUtil.beishu);
 		paint_white_tile.setTypeface(Typeface.DEFAULT_BOLD);
 		paint_white_tile.setTextAlign(Align.LEFT);
 		
 		paint_white_detile=new Paint();
 		paint_white_detile.setColor(Color.WHITE);
 		paint_white_detile.setTextSize(10*GameUtil.beishu);
 		paint_white_detile.setTypeface(Typeface.DEFAULT_BOLD);
 		paint_white_detile.setTextAlign(Align.LEFT);
 		
 		paint_white_money_tile=new Paint();
 		paint_white_money_tile.setColor(Color.WHITE);
 		paint_white_money_tile.setTextSize(24*GameUtil.beishu);
 		paint_white_money_tile.setTypeface(Typeface.DEFAULT_BOLD);
 		paint_white_money_tile.setTextAlign(Align.LEFT);
 		
 		// Both lists must exist before prepareImage runs, because prepareImage queues the first
 		// sprites through addAnimationDraw, which writes to buffers.
 		animationDraws = new ArrayList<AnimationDraw>();
 		buffers = new ArrayList<AnimationDraw>();
 		
 		//声音池相关的初始化
 		soundPool = new SoundPool(100,AudioManager.STREAM_MUSIC,100);
 		soundPoolMap = new HashMap<Integer, Integer>();
 		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Read only here; play uses this value for every later call.
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // load returns the sample ID at once but loads in the background, so a play before loading
        // finishes can be silent.
        soundPoolMap.put(1, soundPool.load(gameContext, R.raw.cash_sound, 1));
      
		// Loads and scales every bitmap and queues the starting sprites. It must run after the
		// lists above are created.
		prepareImage(this.gameContext);
		// Restores saved state through GameUtil before the loop can read it. The buy branch writes
		// it back with GameUtil.saveGameState.
		GameUtil.getGameState(gameContext);
		this.isGameRun=true;
		this.running = true;
	}
	
	/**
	 * Render loop. Each pass holds the surfaceHolder lock for the whole frame. When lockCanvas
	 * returns null, for example before the surface is ready, the pass draws nothing and the loop
	 * tries again at once. There is no sleep, so frame time depends only on drawing time.
	 */
	@Override
	public void run() {
		while(running){			
			synchronized(surfaceHolder){
				Canvas canvas = null;
				try{
					// A null dirty rectangle locks the whole surface, and doDraw repaints all of
					// it.
					canvas = surfaceHolder.lockCanvas(null);
					if(canvas!=null){
						// Sets anti-aliasing and bitmap filtering for every draw on this canvas.
						// Most draw calls here pass a null Paint, so without this filter scaled
						// bitmaps would draw unfiltered.
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						doDraw(canvas);
					}
				}finally{
					// The post is in finally so the surface is unlocked even if doDraw throws; a
					// locked surface could not be locked again by the next pass.
					if(canvas!=null){
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}			
		}		
	}
	
	/**
	 * Draws in back-to-front order. The opaque full-screen background covers the previous frame,
	 * then the sprites are drawn, and the money text is drawn last so it sits on top.
	 */
	private void doDraw(Canvas canvas){
		

		//背景
		canvas.drawBitmap(mainBg,0, 0, null);
		//绘制动画部分
		drawBasicAnimation(canvas);

		// The money text baseline is 30 units from the left and 60 units from the top, scaled by
		// GameUtil.beishu.
		canvas.drawText("$ " + Setting.money, 30*GameUtil.beishu, 60*GameUtil.beishu, paint_white_money_tile);
	
	}

	//绘制位图的动画
	public void drawBasicAnimation(Canvas canvas) {
		// Locks the same object as addAnimationDraw, but only for the merge. The long iteration
		// below runs without the lock, so sprites queued during it wait in buffers and appear on
		// the next pass.
		synchronized (this) {
			if (!buffers.isEmpty()) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
			
		}
		if (!animationDraws.isEmpty()) {
			Iterator<AnimationDraw> aniIt = animationDraws.iterator();
	        while (aniIt.hasNext()) {
	        	AnimationDraw ani = aniIt.next();
	        	// A null frame means the animation has ended. The sprite is removed before the hit
	        	// test, so an ended sprite can never react to a touch.
	        	Bitmap nextFrame = ani.nextFrame(isGameRun);
	        	if (nextFrame == null) {
	        		aniIt.remove();
	        	} else {
	        		
	        		// Hit test: the touch must be less than 25 scaled units from the sprite centre
	        		// on both axes. Type 5 is the next button. It sends mode 1 to the handler and
	        		// marks itself for removal after this draw. Example with beishu 1: a button at
	        		// (740, 420) touched at (760, 400) gives offsets 20 and 20, both under 25, so
	        		// it is a hit.
	        		if(Math.abs(ani.x -touch_x)<25*GameUtil.beishu && Math.abs(ani.y -touch_y)<25*GameUtil.beishu && ani.type==5){
	        			setState(1,"");
	        			ani.isRemove=true;
	        		}else if(Math.abs(ani.x -touch_x)<25*GameUtil.beishu && Math.abs(ani.y -touch_y)<25*GameUtil.beishu && ani.type>5 && !isAddDetail){
	        			isAddDetail=true;
	        			addDetailUi(ani.type);
	        		}else if(ani.type==101){
	        			// The close button's hit box is 25 units wide on each side of its centre
	        			// but only 15 high on each side.
	        			if(Math.abs(ani.x -touch_x)<25*GameUtil.beishu && Math.abs(ani.y -touch_y)<15*GameUtil.beishu){
		        			// Clearing isAddDetail lets an icon tap open a panel again. Resetting
		        			// the touch to 0 stops the same tap from reaching a grid icon on the
		        			// next pass.
		        			isAddDetail=false;
		        			touch_x=0;
	        				touch_y=0;
	        				// Marks every panel sprite for removal: the background (60), the panel
	        				// icon (61 to 78), the close button (101) and the add button (102).
	        				// The grid icons (11 to 28), the next button (5) and the opening image
	        				// (1) stay. Only flags change here, so the iterator in use is not
	        				// disturbed. Sprites that come before this button in the list are
	        				// removed when they are reached on the next pass.
	        				for(int i=0;i<animationDraws.size();i++){
	        					if(animationDraws.get(i).type>50){
	        						animationDraws.get(i).isRemove=true;
	        					}
	        				}
	        				
		        		}
	        		}else if(ani.type==102){
	        			// Buy press, with the same 25 by 15 hit box as the close button. The touch
	        			// is reset first, so one tap buys at most one level.
	        			if(Math.abs(ani.x -touch_x)<25*GameUtil.beishu && Math.abs(ani.y -touch_y)<15*GameUtil.beishu){
	        				touch_x=0;
	        				touch_y=0;
	        				// Each branch finds the first level still 0, which is the next level
	        				// not yet bought. If the money is strictly greater than that level's
	        				// price, the price is subtracted, the level is set to 1 and the
	        				// purchase sound plays. The loop then stops whether or not the buy
	        				// happened. Example: para {1,1,0,0,0}, money 500 and price[2] 300 give
	        				// money 200 and para[2] 1. With money exactly 300, nothing changes.
	        				if(detail_type==11){
	        					for(int i=0;i<Setting.icon1_para.length;i++){
	        						if(Setting.icon1_para[i]==0){
	        							// The comparison is strict, so the money after a purchase
	        							// is always at least 1 when it starts non-negative.
	        							if(Setting.money>Setting.icon1_para_money[i]){
	        								Setting.money-=Setting.icon1_para_money[i];
	        								Setting.icon1_para[i]=1;
	        								play(1,0);
	        							}
	        							
	        							// Ends the search at the first level not yet bought, even
	        							// when money is short, so a later level is never bought
	        							// ahead of it.
	        							break;
	        						}
	        					}
	        				}else if(detail_type==12){
	        					for(int i=0;i<Setting.icon2_para.length;i++){
	        						if(Setting.icon2_para[i]==0){
	        							if(Setting.money>Setting.icon2_para_money[i]){
	        								Setting.money-=Setting.icon2_para_money[i];
	        								Setting.icon2_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==13){
	        					for(int i=0;i<Setting.icon3_para.length;i++){
	        						if(Setting.icon3_para[i]==0){
	        							if(Setting.money>Setting.icon3_para_money[i]){
	        								Setting.money-=Setting.icon3_para_money[i];
	        								Setting.icon3_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==14){
	        					for(int i=0;i<Setting.icon4_para.length;i++){
	        						if(Setting.icon4_para[i]==0){
	        							if(Setting.money>Setting.icon4_para_money[i]){
	        								Setting.money-=Setting.icon4_para_money[i];
	        								Setting.icon4_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==15){
	        					for(int i=0;i<Setting.icon5_para.length;i++){
	        						if(Setting.icon5_para[i]==0){
	        							if(Setting.money>Setting.icon5_para_money[i]){
	        								Setting.money-=Setting.icon5_para_money[i];
	        								Setting.icon5_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==16){
	        					for(int i=0;i<Setting.icon6_para.length;i++){
	        						if(Setting.icon6_para[i]==0){
	        							if(Setting.money>Setting.icon6_para_money[i]){
	        								Setting.money-=Setting.icon6_para_money[i];
	        								Setting.icon6_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==17){
	        					for(int i=0;i<Setting.icon7_para.length;i++){
	        						if(Setting.icon7_para[i]==0){
	        							if(Setting.money>Setting.icon7_para_money[i]){
	        								Setting.money-=Setting.icon7_para_money[i];
	        								Setting.icon7_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==18){
	        					for(int i=0;i<Setting.icon8_para.length;i++){
	        						if(Setting.icon8_para[i]==0){
	        							if(Setting.money>Setting.icon8_para_money[i]){
	        								Setting.money-=Setting.icon8_para_money[i];
	        								Setting.icon8_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==19){
	        					for(int i=0;i<Setting.icon9_para.length;i++){
	        						if(Setting.icon9_para[i]==0){
	        							if(Setting.money>Setting.icon9_para_money[i]){
	        								Setting.money-=Setting.icon9_para_money[i];
	        								Setting.icon9_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==20){
	        					for(int i=0;i<Setting.icon10_para.length;i++){
	        						if(Setting.icon10_para[i]==0){
	        							if(Setting.money>Setting.icon10_para_money[i]){
	        								Setting.money-=Setting.icon10_para_money[i];
	        								Setting.icon10_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==21){
	        					for(int i=0;i<Setting.icon11_para.length;i++){
	        						if(Setting.icon11_para[i]==0){
	        							if(Setting.money>Setting.icon11_para_money[i]){
	        								Setting.money-=Setting.icon11_para_money[i];
	        								Setting.icon11_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==22){
	        					for(int i=0;i<Setting.icon12_para.length;i++){
	        						if(Setting.icon12_para[i]==0){
	        							if(Setting.money>Setting.icon12_para_money[i]){
	        								Setting.money-=Setting.icon12_para_money[i];
	        								Setting.icon12_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==23){
	        					for(int i=0;i<Setting.icon13_para.length;i++){
	        						if(Setting.icon13_para[i]==0){
	        							if(Setting.money>Setting.icon13_para_money[i]){
	        								Setting.money-=Setting.icon13_para_money[i];
	        								Setting.icon13_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==24){
	        					for(int i=0;i<Setting.icon14_para.length;i++){
	        						if(Setting.icon14_para[i]==0){
	        							if(Setting.money>Setting.icon14_para_money[i]){
	        								Setting.money-=Setting.icon14_para_money[i];
	        								Setting.icon14_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==25){
	        					for(int i=0;i<Setting.icon15_para.length;i++){
	        						if(Setting.icon15_para[i]==0){
	        							if(Setting.money>Setting.icon15_para_money[i]){
	        								Setting.money-=Setting.icon15_para_money[i];
	        								Setting.icon15_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==26){
	        					for(int i=0;i<Setting.icon16_para.length;i++){
	        						if(Setting.icon16_para[i]==0){
	        							if(Setting.money>Setting.icon16_para_money[i]){
	        								Setting.money-=Setting.icon16_para_money[i];
	        								Setting.icon16_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==27){
	        					for(int i=0;i<Setting.icon17_para.length;i++){
	        						if(Setting.icon17_para[i]==0){
	        							if(Setting.money>Setting.icon17_para_money[i]){
	        								Setting.money-=Setting.icon17_para_money[i];
	        								Setting.icon17_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}else if(detail_type==28){
	        					for(int i=0;i<Setting.icon18_para.length;i++){
	        						if(Setting.icon18_para[i]==0){
	        							if(Setting.money>Setting.icon18_para_money[i]){
	        								Setting.money-=Setting.icon18_para_money[i];
	        								Setting.icon18_para[i]=1;
	        								play(1,0);
	        							}
	        							break;
	        						}
	        					}
	        				}
	        				// Saves on every press of the buy button, whether or not a level was
	        				// bought. If every level is already 1, the search ends without a
	        				// change and the unchanged state is written.
	        				GameUtil.saveGameState(gameContext);
	        			}
	        		}
	        		
	        		// Positions are sprite centres. Half the frame's width and height are
	        		// subtracted so the bitmap is drawn centred on (x, y).
	        		canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()/2, ani.y - nextFrame.getHeight()/2, null);
	        		// Panel icon for upgrade 1. It draws one star per level and, to the right of
	        		// the icon, the title, the description and the next price. moneyIndex ends one
	        		// past the last level found bought. For example, {1,1,0,0,0} sets it to 1 and
	        		// then 2, so the price shown is icon1_para_money[2].
	        		if(ani.type==61 ){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon1_para.length;k++){
	        				if(Setting.icon1_para[k]==0){
	        					// Star k is drawn at x = w/2 - 10 units - star width + k times 26
	        					// units, and at y = h/2 + half the panel height - star height - 21
	        					// units. That makes a row along the lower part of the panel. With
	        					// beishu 1, w 800 and a 21-pixel star, k = 0 is at x 369 and k = 4
	        					// is at x 473.
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			// The text column starts 10 units right of the icon's right edge. The
	        			// title baseline is 30 units above the icon centre, the description 6
	        			// units above it, and the price 18 units below it.
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			// When every level of a five-entry array is bought, moneyIndex is 5 and
	        			// the last entry is nonzero, so "MAX" replaces the price, because there is
	        			// no next level to price.
	        			if(moneyIndex==5 && Setting.icon1_para[Setting.icon1_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon1_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==62){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon2_para.length;k++){
	        				if(Setting.icon2_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon2_para[Setting.icon2_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon2_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==63){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon3_para.length;k++){
	        				if(Setting.icon3_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon3_para[Setting.icon3_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon3_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==64){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon4_para.length;k++){
	        				if(Setting.icon4_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon4_para[Setting.icon4_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon4_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==65){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon5_para.length;k++){
	        				if(Setting.icon5_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon5_para[Setting.icon5_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon5_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==66){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon6_para.length;k++){
	        				if(Setting.icon6_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon6_para[Setting.icon6_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon6_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==67){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon7_para.length;k++){
	        				if(Setting.icon7_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon7_para[Setting.icon7_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon7_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==68){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon8_para.length;k++){
	        				if(Setting.icon8_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon8_para[Setting.icon8_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon8_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==69){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon9_para.length;k++){
	        				if(Setting.icon9_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon9_para[Setting.icon9_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon9_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==70){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon10_para.length;k++){
	        				if(Setting.icon10_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon10_para[Setting.icon10_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon10_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==71){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon11_para.length;k++){
	        				if(Setting.icon11_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon11_para[Setting.icon11_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon11_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==72){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon12_para.length;k++){
	        				if(Setting.icon12_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon12_para[Setting.icon12_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon12_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==73){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon13_para.length;k++){
	        				if(Setting.icon13_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon13_para[Setting.icon13_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon13_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==74){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon14_para.length;k++){
	        				if(Setting.icon14_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon14_para[Setting.icon14_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon14_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==75){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon15_para.length;k++){
	        				if(Setting.icon15_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon15_para[Setting.icon15_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon15_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==76){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon16_para.length;k++){
	        				if(Setting.icon16_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon16_para[Setting.icon16_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon16_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==77){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon17_para.length;k++){
	        				if(Setting.icon17_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon17_para[Setting.icon17_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon17_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}else if(ani.type==78){
	        			int moneyIndex=0;
	        			for(int k=0;k<Setting.icon18_para.length;k++){
	        				if(Setting.icon18_para[k]==0){
	        					canvas.drawBitmap(star_half[0] , GameUtil.w/2-10*GameUtil.beishu-star_half[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_half[0].getHeight()-21*GameUtil.beishu, null);
	        				}else{
	        					moneyIndex=k+1;
	        					canvas.drawBitmap(star_full[0] , GameUtil.w/2-10*GameUtil.beishu-star_full[0].getWidth()+k*26*GameUtil.beishu, GameUtil.h/2+detail_ui_bg[0].getHeight()/2-star_full[0].getHeight()-21*GameUtil.beishu, null);
	        				}
	        			}
	        			canvas.drawText(ani.text_title, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-30*GameUtil.beishu, paint_white_tile);
	        			canvas.drawText(ani.text_detile, ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y-6*GameUtil.beishu, paint_white_detile);
	        			if(moneyIndex==5 && Setting.icon18_para[Setting.icon18_para.length-1]!=0){
	        				canvas.drawText("MAX", ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}else{
	        				canvas.drawText("$" +Setting.icon18_para_money[moneyIndex], ani.x+10*GameUtil.beishu+ nextFrame.getWidth()/2, ani.y+18*GameUtil.beishu, paint_white_detile);
	        			}
	        		}
	        		
	        		// Removal happens after drawing, so a sprite marked during this pass, such as
	        		// the next button or the close button, still appears in this frame.
	        		if (ani.isRemove) {
	        			aniIt.remove();
	        		}
	        	}
	        }
		}
		
	}
	
	/**
	 * Queues a sprite from any caller under this object's lock, the same lock the merge in
	 * drawBasicAnimation takes. The sprite is drawn from the next pass on, on top of the sprites
	 * already listed.
	 */
	public void addAnimationDraw(AnimationDraw animation) {
		synchronized (this) {			
			buffers.add(animation);
		}
	}
	
	/**
	 * Ends run after the frame in progress. It does not wait for the thread to finish and does not
	 * release the sound pool.
	 */
	public void stopDrawing(){
    	this.running = false;
 	}

	
	/**
	 * Sends a Bundle to the handler. Mode 1, used by the next button, sends level_up 0 and
	 * end_game 0. Mode 2 sends end_game 0 and level_up 4. Any other mode sends nothing. The
	 * message argument is not read.
	 */
	public void setState(int mode, CharSequence message) {
		// From the draw loop this thread already holds the surfaceHolder lock. Java monitors are
		// re-entrant, so taking it again here does not block.
		synchronized (surfaceHolder) {
			if(mode==1){
        		Message msg = mHandler.obtainMessage();
            	Bundle b = new Bundle();
            	b.putInt("level_up", 0 );
            	b.putInt("end_game", 0 );
            	msg.setData(b);
            	mHandler.sendMessage(msg);
        	}else if(mode==2){
        		Message msg = mHandler.obtainMessage();
            	Bundle b = new Bundle();
            	b.putInt("end_game", 0 );
            	b.putInt("level_up", 4 );
            	msg.setData(b);
            	mHandler.sendMessage(msg);
        	}
		}
	}

	/**
	 * Decodes each resource and scales it to a size in units times GameUtil.beishu, then queues
	 * the first sprites. The sprites are the opening image on the left, the 18 icons in a grid and
	 * the next button. The grid has columns at 220 to 460 units in steps of 60 and rows at 80,
	 * 140, 200 and 260 units; the last row has three icons. Example: with beishu 1.5, the second
	 * column is at x 420.
	 */
	public void prepareImage(Context context){
		mainBg=readBitMap(gameContext,R.drawable.upgrate_bg);
		// Replaces the decoded image with a copy stretched to the full screen, so the background
		// fills the canvas whatever the source size is.
		mainBg=Bitmap.createScaledBitmap(mainBg, (int)(GameUtil.w), (int)(GameUtil.h),true);
		comicMain=new Bitmap[1];
		// The opening image is decoded and scaled in one expression to 80 by 240 units.
		comicMain[0]=Bitmap.createScaledBitmap(readBitMap(gameContext,R.drawable.commis_1), (int)(80*GameUtil.beishu), (int)(240*GameUtil.beishu),true);
		
		btn_next=new Bitmap[1];
		btn_next[0]=Bitmap.createScaledBitmap(readBitMap(gameContext,R.drawable.next_btn), (int)(50*GameUtil.beishu), (int)(50*GameUtil.beishu),true);
		
		btn_left_1=new Bitmap[1];
		btn_left_1[0]=readBitMap(gameContext,R.drawable.btn_1);
		btn_left_1[0]=Bitmap.createScaledBitmap(btn_left_1[0], (int)(128*GameUtil.beishu), (int)(36*GameUtil.beishu), true);
		
		btn_left_2=new Bitmap[1];
		btn_left_2[0]=readBitMap(gameContext,R.drawable.btn_2);
		btn_left_2[0]=Bitmap.createScaledBitmap(btn_left_2[0], (int)(128*GameUtil.beishu), (int)(36*GameUtil.beishu), true);
		
		btn_left_3=new Bitmap[1];
		btn_left_3[0]=readBitMap(gameContext,R.drawable.btn_3);
		btn_left_3[0]=Bitmap.createScaledBitmap(btn_left_3[0], (int)(128*GameUtil.beishu), (int)(36*GameUtil.beishu), true);
		
		btn_close=new Bitmap[1];
		btn_close[0]=readBitMap(gameContext,R.drawable.btn_close);
		btn_close[0]=Bitmap.createScaledBitmap(btn_close[0], (int)(25*GameUtil.beishu),(int)(25*GameUtil.beishu), true);
		
		star_full=new Bitmap[1];
		star_full[0]=readBitMap(gameContext,R.drawable.full_star);
		star_full[0]=Bitmap.createScaledBitmap(star_full[0],  (int)(21*GameUtil.beishu),(int)(20*GameUtil.beishu), true);
		
		star_half=new Bitmap[1];
		star_half[0]=readBitMap(gameContext,R.drawable.half_star);
		star_half[0]=Bitmap.createScaledBitmap(star_half[0],  (int)(21*GameUtil.beishu),(int)(20*GameUtil.beishu), true);
		
		btn_up=new Bitmap[1];
		btn_up[0]=readBitMap(gameContext,R.drawable.add_fuhao);
		btn_up[0]=Bitmap.createScaledBitmap(btn_up[0],  (int)(36*GameUtil.beishu),(int)(36*GameUtil.beishu), true);
		
		little_ic_1=new Bitmap[1];
		little_ic_1[0]=readBitMap(gameContext,R.drawable.little_ic_1);
		little_ic_1[0]=Bitmap.createScaledBitmap(little_ic_1[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_2=new Bitmap[1];
		little_ic_2[0]=readBitMap(gameContext,R.drawable.little_ic_2);
		little_ic_2[0]=Bitmap.createScaledBitmap(little_ic_2[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_3=new Bitmap[1];
		little_ic_3[0]=readBitMap(gameContext,R.drawable.little_ic_3);
		little_ic_3[0]=Bitmap.createScaledBitmap(little_ic_3[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_4=new Bitmap[1];
		little_ic_4[0]=readBitMap(gameContext,R.drawable.little_ic_4);
		little_ic_4[0]=Bitmap.createScaledBitmap(little_ic_4[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_5=new Bitmap[1];
		little_ic_5[0]=readBitMap(gameContext,R.drawable.little_ic_5);
		little_ic_5[0]=Bitmap.createScaledBitmap(little_ic_5[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_6=new Bitmap[1];
		little_ic_6[0]=readBitMap(gameContext,R.drawable.little_ic_6);
		little_ic_6[0]=Bitmap.createScaledBitmap(little_ic_6[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_7=new Bitmap[1];
		little_ic_7[0]=readBitMap(gameContext,R.drawable.little_ic_7);
		little_ic_7[0]=Bitmap.createScaledBitmap(little_ic_7[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_8=new Bitmap[1];
		little_ic_8[0]=readBitMap(gameContext,R.drawable.little_ic_8);
		little_ic_8[0]=Bitmap.createScaledBitmap(little_ic_8[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_9=new Bitmap[1];
		little_ic_9[0]=readBitMap(gameContext,R.drawable.little_ic_9);
		little_ic_9[0]=Bitmap.createScaledBitmap(little_ic_9[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_10=new Bitmap[1];
		little_ic_10[0]=readBitMap(gameContext,R.drawable.little_ic_10);
		little_ic_10[0]=Bitmap.createScaledBitmap(little_ic_10[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_11=new Bitmap[1];
		little_ic_11[0]=readBitMap(gameContext,R.drawable.little_ic_11);
		little_ic_11[0]=Bitmap.createScaledBitmap(little_ic_11[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_12=new Bitmap[1];
		little_ic_12[0]=readBitMap(gameContext,R.drawable.little_ic_12);
		little_ic_12[0]=Bitmap.createScaledBitmap(little_ic_12[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_13=new Bitmap[1];
		little_ic_13[0]=readBitMap(gameContext,R.drawable.little_ic_13);
		little_ic_13[0]=Bitmap.createScaledBitmap(little_ic_13[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_14=new Bitmap[1];
		little_ic_14[0]=readBitMap(gameContext,R.drawable.little_ic_14);
		little_ic_14[0]=Bitmap.createScaledBitmap(little_ic_14[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_15=new Bitmap[1];
		little_ic_15[0]=readBitMap(gameContext,R.drawable.little_ic_15);
		little_ic_15[0]=Bitmap.createScaledBitmap(little_ic_15[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_16=new Bitmap[1];
		little_ic_16[0]=readBitMap(gameContext,R.drawable.little_ic_16);
		little_ic_16[0]=Bitmap.createScaledBitmap(little_ic_16[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_17=new Bitmap[1];
		little_ic_17[0]=readBitMap(gameContext,R.drawable.little_ic_17);
		little_ic_17[0]=Bitmap.createScaledBitmap(little_ic_17[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		little_ic_18=new Bitmap[1];
		little_ic_18[0]=readBitMap(gameContext,R.drawable.little_ic_18);
		little_ic_18[0]=Bitmap.createScaledBitmap(little_ic_18[0],  (int)(50*GameUtil.beishu),(int)(50*GameUtil.beishu), true);
		
		detail_ui_bg=new Bitmap[1];
		detail_ui_bg[0]=readBitMap(gameContext,R.drawable.upgrate_detail_bg);
		// Its scaled height is used in drawBasicAnimation for the star row, and its width and
		// height are used in addDetailUi to place the panel buttons.
		detail_ui_bg[0]=Bitmap.createScaledBitmap(detail_ui_bg[0], (int)(300*GameUtil.beishu), (int)(120*GameUtil.beishu), true);
		
		detail_ic_1=new Bitmap[1];
		// Each panel icon is scaled from the 50-unit grid bitmap, not from the resource, so it is
		// enlarged from 50 to 80 units.
		detail_ic_1[0]=Bitmap.createScaledBitmap(little_ic_1[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_2=new Bitmap[1];
		detail_ic_2[0]=Bitmap.createScaledBitmap(little_ic_2[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_3=new Bitmap[1];
		detail_ic_3[0]=Bitmap.createScaledBitmap(little_ic_3[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_4=new Bitmap[1];
		detail_ic_4[0]=Bitmap.createScaledBitmap(little_ic_4[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_5=new Bitmap[1];
		detail_ic_5[0]=Bitmap.createScaledBitmap(little_ic_5[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_6=new Bitmap[1];
		detail_ic_6[0]=Bitmap.createScaledBitmap(little_ic_6[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_7=new Bitmap[1];
		detail_ic_7[0]=Bitmap.createScaledBitmap(little_ic_7[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_8=new Bitmap[1];
		detail_ic_8[0]=Bitmap.createScaledBitmap(little_ic_8[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_9=new Bitmap[1];
		detail_ic_9[0]=Bitmap.createScaledBitmap(little_ic_9[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_10=new Bitmap[1];
		detail_ic_10[0]=Bitmap.createScaledBitmap(little_ic_10[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_11=new Bitmap[1];
		detail_ic_11[0]=Bitmap.createScaledBitmap(little_ic_11[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_12=new Bitmap[1];
		detail_ic_12[0]=Bitmap.createScaledBitmap(little_ic_12[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_13=new Bitmap[1];
		detail_ic_13[0]=Bitmap.createScaledBitmap(little_ic_13[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_14=new Bitmap[1];
		detail_ic_14[0]=Bitmap.createScaledBitmap(little_ic_14[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_15=new Bitmap[1];
		detail_ic_15[0]=Bitmap.createScaledBitmap(little_ic_15[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_16=new Bitmap[1];
		detail_ic_16[0]=Bitmap.createScaledBitmap(little_ic_16[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_17=new Bitmap[1];
		detail_ic_17[0]=Bitmap.createScaledBitmap(little_ic_17[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		detail_ic_18=new Bitmap[1];
		detail_ic_18[0]=Bitmap.createScaledBitmap(little_ic_18[0], (int)(80*GameUtil.beishu), (int)(80*GameUtil.beishu), true);
		
		//第一幕   所以图片的存放位置
		addAnimationDraw(new AnimationDraw(100*GameUtil.beishu,  GameUtil.h/2, comicMain, 100, true,1));
		// Grid icons carry types 11 to 28. A tap passes the type to addDetailUi, and the buy
		// branch maps detail_type back to the matching Setting arrays.
		addAnimationDraw(new AnimationDraw(220*GameUtil.beishu,  80*GameUtil.beishu, little_ic_1, 100, true,11));
		addAnimationDraw(new AnimationDraw(280*GameUtil.beishu, 80*GameUtil.beishu, little_ic_2, 100, true,12));
		addAnimationDraw(new AnimationDraw(340*GameUtil.beishu, 80*GameUtil.beishu, little_ic_3, 100, true,13));
		addAnimationDraw(new AnimationDraw(400*GameUtil.beishu,80*GameUtil.beishu, little_ic_4, 100, true,14));
		addAnimationDraw(new AnimationDraw(460*GameUtil.beishu, 80*GameUtil.beishu, little_ic_5, 100, true,15));
		
		addAnimationDraw(new AnimationDraw(220*GameUtil.beishu, 140*GameUtil.beishu, little_ic_6, 100, true,16));
		addAnimationDraw(new AnimationDraw(280*GameUtil.beishu, 140*GameUtil.beishu, little_ic_7, 100, true,17));
		addAnimationDraw(new AnimationDraw(340*GameUtil.beishu, 140*GameUtil.beishu, little_ic_8, 100, true,18));
		addAnimationDraw(new AnimationDraw(400*GameUtil.beishu, 140*GameUtil.beishu, little_ic_9, 100, true,19));
		addAnimationDraw(new AnimationDraw(460*GameUtil.beishu, 140*GameUtil.beishu, little_ic_10, 100, true,20));
		
		addAnimationDraw(new AnimationDraw(220*GameUtil.beishu, 200*GameUtil.beishu, little_ic_11, 100, true,21));
		addAnimationDraw(new AnimationDraw(280*GameUtil.beishu, 200*GameUtil.beishu, little_ic_12, 100, true,22));
		addAnimationDraw(new AnimationDraw(340*GameUtil.beishu, 200*GameUtil.beishu, little_ic_13, 100, true,23));
		addAnimationDraw(new AnimationDraw(400*GameUtil.beishu, 200*GameUtil.beishu, little_ic_14, 100, true,24));
		addAnimationDraw(new AnimationDraw(460*GameUtil.beishu, 200*GameUtil.beishu, little_ic_15, 100, true,25));
		
		addAnimationDraw(new AnimationDraw(220*GameUtil.beishu, 260*GameUtil.beishu, little_ic_16, 100, true,26));
		addAnimationDraw(new AnimationDraw(280*GameUtil.beishu, 260*GameUtil.beishu, little_ic_17, 100, true,27));
		addAnimationDraw(new AnimationDraw(340*GameUtil.beishu, 260*GameUtil.beishu, little_ic_18, 100, true,28));
		
		// Next button, 60 units in from the bottom-right corner, type 5. A hit sends setState mode
		// 1.
		addAnimationDraw(new AnimationDraw((GameUtil.w-60*GameUtil.beishu), (GameUtil.h-60*GameUtil.beishu), btn_next, 100, true,5));

	}
	
	/**
	 * Opens the panel for one grid type. It stores the type for the buy button, then queues the
	 * background, the enlarged icon with its title and description, the close button and the add
	 * button. They are queued in that order, so the background is drawn underneath. The panel
	 * icon's type is uiType plus 50, which selects the matching branch for stars and text. A
	 * uiType outside 11 to 28 still queues the background and both buttons, but no icon.
	 */
	public void addDetailUi(int uiType){
		detail_type=uiType;
		// Panel background, centred on the screen, with type 60.
		addAnimationDraw(new AnimationDraw(GameUtil.w/2,  GameUtil.h/2,detail_ui_bg, 100, true,60));
		if(uiType==11){
			// The icon is centred 100 units left of the screen centre, and its text is drawn to
			// the right of it.
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2, detail_ic_1, 100, true,61,"KICK POWER!","Start your day with a more powerfull kick!"));
		}else if(uiType==12){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_2, 100, true,62,"SUPER SNACK!","Fuel your body for better speed!"));
		}else if(uiType==13){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_3, 100, true,63,"MILK!","Boost your bounce with a chug of moo!"));
		}else if(uiType==14){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_4, 100, true,64,"BABY OIL!","A squirt of this will grease your boss's landing!"));
		}else if(uiType==15){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_5, 100, true,65,"BONUS CASH!","Earn more cash per kick!"));
		}else if(uiType==16){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_6, 100, true,66,"BONUS KICK!","Grap him for an extra kick!"));
		}else if(uiType==17){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_7, 100, true,67,"LAXATIVE!","Increase chance of encountering poo!"));
		}else if(uiType==18){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_8, 100, true,68,"EVOLUTION!","Get a turbo boost from hitting bird!"));
		}else if(uiType==19){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_9, 100, true,69,"CASH!","Boost cash value!"));
		}else if(uiType==20){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_10, 100, true,70,"PROTESTROS","Increase chance of encountering protestors!"));
		}else if(uiType==21){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_11, 100, true,71,"UNBRELLAS","Increase chance of encountering unbrellas!"));
		}else if(uiType==22){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_12, 100, true,72,"HYDRANTS!","Increase chance of encountering hydrants!"));
		}else if(uiType==23){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_13, 100, true,73,"COPTERS","Increase chance of encountering copters!"));
		}else if(uiType==24){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_14, 100, true,74,"CONSTRUCTION SET!","Increase chance of encountering construction set!"));
		}else if(uiType==25){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_15, 100, true,75,"CRAZY EX-EMPLOYEES!","Increase chance of encountering crazy ex-employees!"));
		}else if(uiType==26){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_16, 100, true,76));
		}else if(uiType==27){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_17, 100, true,77,"CARS!","Increase chance of encountering cars!"));
		}else if(uiType==28){
			addAnimationDraw(new AnimationDraw(GameUtil.w/2-100*GameUtil.beishu,  GameUtil.h/2,  detail_ic_18, 100, true,78,"GARBAGE CAN!","Increase chance of encountering garbage can!"));
		}
		
		// Close button at the panel's top-right corner, inset by half its own size. Example with w
		// 800, h 480 and beishu 1: x = 400 + 150 - 12 = 538 and y = 240 - 60 + 12 = 192. Integer
		// division makes 25/2 equal 12.
		addAnimationDraw(new AnimationDraw(GameUtil.w/2+detail_ui_bg[0].getWidth()/2-btn_close[0].getWidth()/2,  GameUtil.h/2-detail_ui_bg[0].getHeight()/2+btn_close[0].getHeight()/2, btn_close, 100, true,101));
		// Add button at the panel's right edge, centred 18 units below the screen centre with
		// beishu 1. Example with w 800 and h 480: x = 400 + 150 - 18 = 532 and y = 240 + 18 = 258.
		addAnimationDraw(new AnimationDraw(GameUtil.w/2+detail_ui_bg[0].getWidth()/2-btn_up[0].getWidth()/2,  GameUtil.h/2+btn_up[0].getHeight()/2, btn_up, 100, true,102));
		
	}
	


	/**
	 * Decodes a raw drawable with the options below. RGB_565 uses two bytes per pixel and has no
	 * alpha channel. decodeStream returns null when the data cannot be decoded.
	 */
	public static Bitmap readBitMap(Context context, int resId){
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    //获取资源图片
	    InputStream is = context.getResources().openRawResource(resId);
	    // The stream is closed in finally, whether or not decoding succeeds. An IOException from
	    // close is ignored, so the decoded bitmap is still returned.
	    try {
	    	return BitmapFactory.decodeStream(is,null,opt);
	    } finally {
	    	try {
	    		is.close();
	    	} catch (IOException e) {
	    	}
	    }
	}
	

}
