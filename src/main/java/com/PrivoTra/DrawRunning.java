/*
 * Runs the frame loop of a side-scrolling game on a SurfaceHolder. Each pass advances the camera
 * offset, then paints background tiles, a backdrop, basic animations, the boss, obstacles, the HUD
 * and, after isGameOver, a result panel. Each of four animation kinds has a live list walked only
 * by its draw method and a buffer filled by synchronized add methods, so animations queued
 * mid-frame join on the next pass. The draw methods pass state to each other through shared fields
 * such as OffsetDegree, isBossToFly, boss_Speed, offSet_Y and isSecondBeat. prepareImage loads
 * bitmaps and seeds the lists, restart reseeds them, and gamepause releases sounds and bitmaps.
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
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Runnable so that run() holds the draw loop. The loop keeps going while running is
 * true, and only stopDrawing clears it.
 */
public class DrawRunning implements Runnable {
	/**
	 * Typeface loaded from the app assets in the constructor and given to paint_yellow, which
	 * draws the money counter at the top of the screen.
	 */
	private Typeface mFace;

	private SurfaceHolder surfaceHolder;
	/**
	 * Checked at the top of every pass of run(). The constructor sets it to true and stopDrawing
	 * sets it to false, so the loop ends after the pass that is in progress.
	 */
	public boolean running;
	Paint paint_yellow;
	/**
	 * offSet_X is the camera's horizontal scroll in pixels. doDraw grows it by boss_Speed *
	 * GameUtil.beishu each frame, and world-space drawables subtract it from their x. offSet_Y is
	 * the vertical follow set by drawBossAnimation. boss_Speed is copied from speed_x of the boss
	 * animations each frame.
	 */
	public float offSet_X = 0, offSet_Y = 0, boss_Speed = 0;
	/**
	 * kickboss_Speed is chosen from biaoType in prepareImage and restart, from 15 to 50 times
	 * beishu, and becomes the launch speed of the flying boss. OffsetDegree mirrors the dial
	 * needle's angle; a launch uses -45 + OffsetDegree / 3, so a needle at 30 gives -35.
	 */
	public float kickboss_Speed = 0, OffsetDegree = 0;
	/**
	 * Used as the acceleration in the boss height formula y = start_Y + speed_y * t + 0.5 *
	 * zhongLiZhi * t * t. It is positive because canvas y grows downward.
	 */
	public float zhongLiZhi = 8;// 加速度
	/**
	 * Used only by setState, which posts its messages here.
	 */
	private Handler mHandler;
	private Context gameContext;
	/**
	 * Money held when the run started. doDraw rebuilds Setting.money from it every frame, so the
	 * earnings of a run are never added twice.
	 */
	public int begin_money = 0;
	/**
	 * A press counts only when both coordinates are non-zero. The press bar then zeroes both, so
	 * each touch counts once, and a touch exactly at x 0 or y 0 is ignored.
	 */
	public float touch_x = 0, touch_y = 0;
	/**
	 * Passed to every nextFrame call in all four lists.
	 */
	public boolean isGameRun = true;// 游戏是否进行
	/**
	 * While true, the dial (type 2) keeps swinging and the figure (type 11) stays put. Once it is
	 * false, the dial is swapped for a frozen timer (type 3) and the figure for the kick animation
	 * (type 12). restart sets it back to true.
	 */
	public boolean isRedayToBeat = true;// 打飞java没有
	/**
	 * Set by drawBasicAnimation when a type 12 kick ends while isRedayToBeat is false.
	 * drawBossAnimation reads it and launches the standing boss.
	 */
	public boolean isBossToFly = false;// 打飞java
	/**
	 * Set once the final lying-down animation (type 99) finishes. It stops the camera scroll,
	 * shows the result panel and keeps that transition from running twice.
	 */
	public boolean isGameOver = false;// 游戏结束
	/**
	 * Set when the boss hits an obstacle of type 3, 7 or 8. While it is set, the camera stops,
	 * offSet_Y stops following and the boss physics pause. It is cleared when the press bar
	 * finishes and a new flying boss is added.
	 */
	public boolean isSecondBeat = false;// 二次打飞boss
	/**
	 * Each animation kind has two lists. The live list is iterated and pruned by its draw method
	 * without a lock. The buffer is written by the add methods under the lock on this and is
	 * drained into the live list at the start of each draw pass, so adding during iteration never
	 * causes a ConcurrentModificationException.
	 */
	private List<AnimationDraw> animationDraws;
	private List<AnimationDraw> buffers;
	/**
	 * Background tiles. These are the only live list that is re-sorted, with NewListComparator,
	 * whenever new items are merged in.
	 */
	private List<HouseAnimationDraw> houseAnimationDraws;// 房屋
	private List<HouseAnimationDraw> houseBuffers;
	private List<BossAnimationDraw> bossAnimationDraws;// 角色
	private List<BossAnimationDraw> bossBuffers;
	/**
	 * Obstacles. Besides being drawn, drawBossAnimation scans them for collisions with the boss.
	 */
	private List<ZhangAiAnimationDraw> zhangAiAnimationDraws;// 障碍
	private List<ZhangAiAnimationDraw> zhangAiBuffers;
	public SoundPool soundPool;// 声音池
	/**
	 * Keys 1, 2 and 3 map to the sample ids returned by soundPool.load in the constructor. play
	 * must be given one of these keys, because a missing key unboxes null and throws
	 * NullPointerException.
	 */
	public HashMap<Integer, Integer> soundPoolMap;// 声音池中声音ID和流ID集合
	/**
	 * Read once from the music stream in the constructor and passed as both the left and the right
	 * volume to every play call.
	 */
	int streamVolume;// 音频流音量

	/**
	 * paint_white_tile draws the money and distance lines on the game-over panel at 18 * beishu.
	 * paint_white_detile is set up the same way at 10 * beishu.
	 */
	Paint paint_white_tile, paint_white_detile;

	/**
	 * Plays a sample from the pool at priority 1 and normal rate. uLoop is the loop count, where 0
	 * plays once; every call in this class passes 0.
	 */
	public void play(int sound, int uLoop) {
		// 第一个参数soundID
		// 第二个参数leftVolume为左侧音量值（范围= 0.0到1.0）
		// 第二个参数rightVolume为右侧音量值（范围= 0.0到1.0）
		// 第三个参数priority 流的优先级，值越大优先级高，影响当前播放顺序
		// 第四个参数loop 循环次数，0为不循环，-1为循环
		// 第五个参数 playbackRate播放速度，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,
				uLoop, 1f);
	}

	/**
	 * Builds paints, lists and the sound pool before prepareImage. This order is required because
	 * prepareImage immediately queues animations into the buffers. GameUtil.getGameState runs
	 * before prepareImage reads Setting.icon1_para and before Setting.money is copied into
	 * begin_money. The caller starts the thread only after construction, when running is already
	 * true.
	 */
	public DrawRunning(SurfaceHolder surfaceHolder, Handler mHandler,
			Context context) {
		this.surfaceHolder = surfaceHolder;
		this.mHandler = mHandler;
		this.gameContext = context;

		// Typeface.createFromAsset throws if the font asset cannot be loaded, so a missing font
		// file fails the whole constructor.
		mFace = Typeface.createFromAsset(gameContext.getAssets(),
				"fonts/SF_Fortune_Wheel.ttf");
		paint_yellow = new Paint();
		paint_yellow.setColor(Color.WHITE);
		paint_yellow.setAntiAlias(true);
		// Like every size in this class, the text size is multiplied by GameUtil.beishu so layouts
		// keep their proportions across screens.
		paint_yellow.setTextSize(30 * GameUtil.beishu);
		paint_yellow.setTypeface(mFace);
		// Adds a black shadow offset 3 px right and 3 px down with blur radius 5 behind the white
		// counter text.
		paint_yellow.setShadowLayer(5f, 3f, 3f, Color.BLACK);

		// All eight lists must exist before prepareImage runs, since its add calls write into the
		// buffers.
		animationDraws = new ArrayList<AnimationDraw>();
		buffers = new ArrayList<AnimationDraw>();

		houseAnimationDraws = new ArrayList<HouseAnimationDraw>();
		houseBuffers = new ArrayList<HouseAnimationDraw>();

		bossAnimationDraws = new ArrayList<BossAnimationDraw>();
		bossBuffers = new ArrayList<BossAnimationDraw>();

		zhangAiAnimationDraws = new ArrayList<ZhangAiAnimationDraw>();
		zhangAiBuffers = new ArrayList<ZhangAiAnimationDraw>();

		// 实例化SoundPool
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		// The pool created above allows up to 100 simultaneous streams on the music stream. This
		// map ties the small keys used by play to the ids that load returns.
		soundPoolMap = new HashMap<Integer, Integer>();
		// 设定Paint的颜色
		paint_white_tile = new Paint();
		paint_white_tile.setColor(Color.WHITE);
		// 设定Paint的字体大小
		paint_white_tile.setTextSize(18 * GameUtil.beishu);
		paint_white_tile.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		paint_white_tile.setTextAlign(Align.LEFT);

		paint_white_detile = new Paint();
		paint_white_detile.setColor(Color.WHITE);
		paint_white_detile.setTextSize(10 * GameUtil.beishu);
		paint_white_detile.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		paint_white_detile.setTextAlign(Align.LEFT);

		// The volume is read once here, so a change to the device volume during the game does not
		// affect later play calls.
		AudioManager amr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = amr.getStreamVolume(AudioManager.STREAM_MUSIC);

		// 将音频资源的声音与音频流和ID对应起来
		soundPoolMap.put(
				1,
				soundPool.load(gameContext, R.raw.kickboss,
						1));
		// Key 1 (loaded above) plays when the standing boss is launched. Key 2 plays on each
		// ground bounce and obstacle hit. Key 3 (below) plays when the final fall begins.
		soundPoolMap.put(
				2,
				soundPool.load(gameContext, R.raw.boss_layground,
						1));
		soundPoolMap.put(
				3,
				soundPool.load(gameContext, R.raw.boss_dead,
						1));
		// Runs before prepareImage so that prepareImage's biaoType choice, and the begin_money
		// snapshot below, see whatever this call leaves in Setting.
		GameUtil.getGameState(gameContext);
		prepareImage(gameContext);

		// Snapshot taken after prepareImage. From now on doDraw overwrites Setting.money each
		// frame with this value plus the distance earnings.
		begin_money = Setting.money;

		isGameRun = true;

		// The draw loop in run() only keeps going while this is true.
		running = true;
	}

	@Override
	public void run() {
		while (running) {
			synchronized (surfaceHolder) {
				Canvas c = null;
				try {
					// lockCanvas returns null when the surface is not available. In that case the
					// pass draws nothing and the loop tries again.
					c = surfaceHolder.lockCanvas(null);
					if (null != c) {
						// The filter sets anti-aliasing and bitmap filtering on every draw this
						// frame, including bitmap draws made with a null Paint. A new filter
						// object is created on every pass.
						c.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						doDraw(c);
					}
				} finally {
					// Posting in finally means that an exception thrown by doDraw still unlocks
					// the surface before it propagates and ends the loop.
					if (null != c) {
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	/**
	 * Paints back to front: background tiles first, then the office backdrop, basic animations,
	 * boss and obstacles, then the HUD, so later layers cover earlier ones. The camera step
	 * happens before any drawing, so every layer in a frame uses the same offSet_X. boss_Speed is
	 * updated later in the same pass, so a speed change takes effect on the next frame.
	 */
	private void doDraw(Canvas canvas) {
		// With no braces, the scroll happens only when neither isGameOver nor isSecondBeat is set.
		// For example, boss_Speed 10 with beishu 1.5 moves the camera 15 px per frame.
		if (!isGameOver)
			if (!isSecondBeat)
				// 摄像机滚动背景
				offSet_X += boss_Speed * GameUtil.beishu;
		drawHouseAnimation(canvas);
		// The backdrop sits at world x 0 and is shifted by offSet_X only, so it leaves the screen
		// on the left as the camera advances. Unlike the background tiles, it is never re-added.
		canvas.drawBitmap(office_bg, 0 * GameUtil.beishu - offSet_X,
				0 * GameUtil.beishu, null);
		// 画东西
		drawBasicAnimation(canvas);
		drawBossAnimation(canvas);
		drawZhangAiAnimation(canvas);
		// 画标题

		canvas.drawBitmap(game_top_banner, 0 * GameUtil.beishu, 0
				* GameUtil.beishu, null);
		// 画金币
		canvas.drawBitmap(money_icon, 5 * GameUtil.beishu, 5 * GameUtil.beishu,
				null);
		// The text baseline is at y 40 scaled, just right of the 40 px coin icon drawn at (5, 5).
		canvas.drawText("" + Setting.money, 60 * GameUtil.beishu,
				40 * GameUtil.beishu, paint_yellow);
		// 画进度

		canvas.drawBitmap(jindu_bg, GameUtil.w / 2 - jindu_bg.getWidth() / 2,
				GameUtil.h - 30 * GameUtil.beishu, null);
		// The head icon starts at the track's left end and moves 1 px for every 1000 px of scroll.
		// At offSet_X 150000 it sits 150 px along, which is halfway along a 300 px track at beishu
		// 1. No clamp is applied.
		canvas.drawBitmap(bosshead,
				GameUtil.w / 2 - jindu_bg.getWidth() / 2 + offSet_X / 1000,
				GameUtil.h - 30 * GameUtil.beishu - bosshead.getHeight() / 2,
				null);
		// The house icon marks the track's right end, so the head reaches it when offSet_X / 1000
		// equals the track width.
		canvas.drawBitmap(bosshouse, GameUtil.w / 2 + jindu_bg.getWidth() / 2,
				GameUtil.h - 30 * GameUtil.beishu - bosshouse.getHeight() / 2,
				null);

		// The result panel is centred on screen. The texts and buttons are placed relative to its
		// left edge.
		if (isGameOver) {
			canvas.drawBitmap(gameOverBg, GameUtil.w / 2 - gameOverBg.getWidth()
					/ 2, GameUtil.h / 2 - gameOverBg.getHeight() / 2, null);
			canvas.drawText("MONEY $:" + Setting.money, GameUtil.w / 2
					- gameOverBg.getWidth() / 2 + 20 * GameUtil.beishu,
					GameUtil.h / 2 - 30 * GameUtil.beishu, paint_white_tile);
			// Distance is the scroll divided by 100 and truncated, so offSet_X 12345 shows 123.
			// Unlike the money formula below, it is not divided by beishu.
			canvas.drawText("DISTANCE :" + (int) (offSet_X / 100), GameUtil.w
					/ 2 - gameOverBg.getWidth() / 2 + 20 * GameUtil.beishu,
					GameUtil.h / 2, paint_white_tile);
			// btn_menu is drawn 30 scaled px and btn_retry 120 scaled px from the panel's left
			// edge, both 30 scaled px below the screen centre.
			canvas.drawBitmap(btn_menu, GameUtil.w / 2 - gameOverBg.getWidth()
					/ 2 + 30 * GameUtil.beishu, GameUtil.h / 2 + 30
					* GameUtil.beishu, null);
			canvas.drawBitmap(btn_retry, GameUtil.w / 2 - gameOverBg.getWidth()
					/ 2 + 120 * GameUtil.beishu, GameUtil.h / 2 + 30
					* GameUtil.beishu, null);
		}

		// Earnings are one coin per 100 unscaled pixels of scroll. With begin_money 50, offSet_X
		// 30000 and beishu 1.5, the scroll is 20000 unscaled px, which gives 200 coins, so money
		// becomes 250. This runs every frame, so the value stops changing once scrolling stops.
		Setting.money = begin_money
				+ (int) (((offSet_X / GameUtil.beishu) / 100));
	}

	/**
	 * Draws the dial, figure, kick, press bar and generic animations, chosen by ani.type. Types 2
	 * and 3 are drawn at fixed screen positions; every other type is shifted by offSet_X.
	 * Animations that it spawns go to the buffer and first appear on the next frame. Because
	 * doDraw calls this before drawBossAnimation, an isBossToFly set here is seen by the boss in
	 * the same frame.
	 */
	public void drawBasicAnimation(Canvas canvas) {
		// Uses the same lock on this as addAnimationDraw, so the buffer is never appended to while
		// it is being copied and cleared.
		synchronized (this) {
			// 检查是否有新添加到队列中的动画
			if (!buffers.isEmpty()) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
		}
		if (!animationDraws.isEmpty()) {
			// 交由监听器来
			Iterator<AnimationDraw> aniIt = animationDraws.iterator();
			while (aniIt.hasNext()) {
				// 获得下一个动画
				AnimationDraw ani = aniIt.next();
				// 如果下一动画为null(即,不存在,移除它并且跳出循环)
				Bitmap nextFrame = ani.nextFrame(isGameRun);

				// A null frame ends the animation. When the kick (type 12) ends after the player
				// has acted, isBossToFly is raised, which hands control to drawBossAnimation in
				// this frame.
				if (nextFrame == null) {
					// 中丽指种类type=12开始打飞boss
					if (ani.type == 12 && !isRedayToBeat)
						isBossToFly = true;
					// Removes through the iterator, which is the only safe way to shrink the list
					// during iteration. The continue skips drawing and the isRemove check below.
					aniIt.remove();

					continue;
				}
				// The swinging dial is drawn in screen space: background first, then the button
				// image 70 scaled px lower, then the needle.
				if (ani.type == 2) {// 中丽指
					canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
							/ 2, ani.y - nextFrame.getHeight() / 2, null);
					// 画箭头
					canvas.drawBitmap(
							zhiZhenAnNiu[0],
							ani.x - zhiZhenAnNiu[0].getWidth() / 2,
							ani.y - zhiZhenAnNiu[0].getHeight() / 2 + 70
									* GameUtil.beishu, null);

					// 检测角度是否已至极限位置
					if (ani.degree > ani.maxDegree) {
						// 反转摆动方向
						ani.everyTimeAdd = -ani.everyTimeAdd;
					} else if (ani.degree < ani.minDegree) {
						// 反转摆动方向
						ani.everyTimeAdd = -ani.everyTimeAdd;
					}
					// 根据特定数值改变下一动画所在的数值方法
					ani.degree += ani.everyTimeAdd;
					// The swing direction flips only after degree has passed a limit, then the
					// step is added, so the needle can overshoot by up to one step. With max 20
					// and step 6, degree goes 18, 24, then flips and goes back to 18. The current
					// angle is copied into OffsetDegree for the boss launch.
					OffsetDegree = ani.degree;
					// save and restore keep the needle's rotation from leaking into anything drawn
					// later in the frame.
					canvas.save();
					// The pivot sits half the needle's height minus 5 scaled px below ani.y, which
					// is 32 px at beishu 1 with the 74 px needle. The needle therefore swings
					// about a point near its lower end.
					canvas.rotate(ani.degree, ani.x, ani.y + zhiZhen[0].getHeight() / 2 - 5 * GameUtil.beishu);
					canvas.drawBitmap(zhiZhen[0],
							ani.x - zhiZhen[0].getWidth() / 2, ani.y
							- zhiZhen[0].getHeight() / 2, null);
					canvas.restore();
					// Once the player has acted, the dial is replaced by a type 3 timer that
					// starts from the current angle and limits, and the dial is marked for removal
					// at the end of this iteration.
					if (!isRedayToBeat) {
						// 添加打飞计时
						addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100
								* GameUtil.beishu, zhiZhenBeiJing, 500, false, 3,
								ani.degree, ani.maxDegree, -ani.minDegree, 0));
						ani.isRemove = true;
					}

				} else if (ani.type == 3) {// 打飞计时
					// The frozen timer is drawn like the dial, but there are no limit checks. Its
					// angle changes only by its own everyTimeAdd.
					canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
							/ 2, ani.y - nextFrame.getHeight() / 2, null);
					// 画箭头
					canvas.drawBitmap(
							zhiZhenAnNiu[0],
							ani.x - zhiZhenAnNiu[0].getWidth() / 2,
							ani.y - zhiZhenAnNiu[0].getHeight() / 2 + 70
									* GameUtil.beishu, null);

					ani.degree += ani.everyTimeAdd;
					OffsetDegree = ani.degree;
					canvas.save();
					canvas.rotate(ani.degree, ani.x, ani.y + zhiZhen[0].getHeight() / 2 - 5 * GameUtil.beishu);
					canvas.drawBitmap(zhiZhen[0],
							ani.x - zhiZhen[0].getWidth() / 2, ani.y
							- zhiZhen[0].getHeight() / 2, null);
					canvas.restore();

				} else if (ani.type == 11) {// 绘制帕奇
					// The figure is drawn in world space. When the player acts, it is swapped for
					// the kick animation (type 12) at (50, 166) scaled.
					canvas.drawBitmap(nextFrame, ani.x - offSet_X
							- nextFrame.getWidth() / 2, ani.y
							- nextFrame.getHeight() / 2, null);
					// 检查是否已经tap java
					if (!isRedayToBeat) {
						addAnimationDraw(new AnimationDraw(50 * GameUtil.beishu, 166
								* GameUtil.beishu, commis_fight, 100, false, 12, 0, 0,
								0, 0));
						ani.isRemove = true;
					}

				} else if (ani.type == 12) {// 画kickboss
					// The kick is drawn in world space. On a frame where its step is 6, it queues
					// the pow effect as a type 13 animation.
					canvas.drawBitmap(nextFrame, ani.x - offSet_X
							- nextFrame.getWidth() / 2, ani.y
							- nextFrame.getHeight() / 2, null);

					if (ani.step == 6) {
						// 画动画
						addAnimationDraw(new AnimationDraw(100 * GameUtil.beishu,
								136 * GameUtil.beishu, pow, 100, false, 13, 0, 0, 0, 0));
					}

				} else if (ani.type == 102
						|| ani.type == 103 || ani.type == 105) {// 开动态条进行打飞
					// The press bar follows obstacle hits of types 7, 8 and 3, which map to 102,
					// 103 and 105. The figure is drawn at ani.x, the bar background 100 scaled px
					// to the right of it and the press button 160 scaled px to the right.
					canvas.drawBitmap(nextFrame, ani.x - offSet_X
							- nextFrame.getWidth() / 2, ani.y
							- nextFrame.getHeight() / 2, null);

					canvas.drawBitmap(bar_bgBitmap, ani.x + 100 * GameUtil.beishu
							- offSet_X - bar_bgBitmap.getWidth() / 2, ani.y
							- bar_bgBitmap.getHeight() / 2, null);
					// The fill rises 10 scaled px per counted press from the bottom of the 120 px
					// background. At beishu 1, 10 presses put it 100 px up.
					canvas.drawBitmap(bar_Bitmap, ani.x + 100 * GameUtil.beishu
							- offSet_X - bar_Bitmap.getWidth() / 2, ani.y
							+ bar_bgBitmap.getHeight() / 2
							- ani.pressTime * 10 * GameUtil.beishu, null);

					canvas.drawBitmap(press_Bitmap, ani.x + 160 * GameUtil.beishu
							- offSet_X - press_Bitmap.getWidth() / 2, ani.y
							- press_Bitmap.getHeight() / 2, null);

					// At most one press is counted per frame, and only while a bar is on screen.
					// Clearing the coordinates keeps a single touch from counting again.
					if (touch_x != 0 && touch_y != 0) {
						ani.pressTime++;
						touch_x = 0;
						touch_y = 0;
					}

					// The bar ends after drawTime passes 20 or after the 11th press, whichever
					// comes first. Each outcome queues the matching kick animation and a new
					// flying boss at angle -66 with speed 30 * beishu. It also clears
					// isSecondBeat, which resumes scrolling. ani.x is world space, while boss x is
					// screen space, so offSet_X is subtracted.
					if (ani.drawTime > 20 || ani.pressTime > 10) {
						ani.isRemove = true;
						if (ani.type == 102) {
							addAnimationDraw(new AnimationDraw(ani.x, ani.y, employee_kick,
									100, true, 100));
							addBossAnimationDraw(new BossAnimationDraw(ani.x - offSet_X, ani.y - 100 * GameUtil.beishu, bossfly1, 500, true, 2, -66, 30 * GameUtil.beishu, false, 0));
							isSecondBeat = false;
						} else if (ani.type == 103) {
							addAnimationDraw(new AnimationDraw(ani.x, ani.y,
									demonstrators_kick, 100, true, 100));
							addBossAnimationDraw(new BossAnimationDraw(ani.x - offSet_X, ani.y - 100 * GameUtil.beishu, bossfly1, 500, true, 2, -66, 30 * GameUtil.beishu, false, 0));
							isSecondBeat = false;
						} else if (ani.type == 105) {
							addAnimationDraw(new AnimationDraw(ani.x, ani.y, jingai_kick, 100, true, 100));
							addBossAnimationDraw(new BossAnimationDraw(ani.x - offSet_X, ani.y - 100 * GameUtil.beishu, bossfly1, 500, true, 2, -66, 30 * GameUtil.beishu, false, 0));
							isSecondBeat = false;
						}

					}

				} else {

					// Every other type, such as the crack, pow and kick effects, is drawn at its
					// world position with no extra logic.
					canvas.drawBitmap(nextFrame, ani.x - offSet_X
							- nextFrame.getWidth() / 2, ani.y
							- nextFrame.getHeight() / 2, null);
				}

				// Culls items once they are more than 200 scaled px left of the screen. The test
				// subtracts offSet_X for every type, including the screen-fixed types 2 and 3, so
				// a dial at x 400 * beishu is dropped once offSet_X passes 600 * beishu.
				if (ani.x - offSet_X < -200 * GameUtil.beishu) {
					ani.isRemove = true;
				}
				// Marked items are removed only after being drawn, so each one appears in the
				// frame where it was marked.
				if (ani.isRemove) {
					aniIt.remove();
				}
			}

		}

	}

	/**
	 * Boss animations keep x in screen space, because the camera scrolls instead of the boss
	 * moving, and y in world space, drawn minus offSet_Y. Type 1 stands until launch. Types 2 and
	 * 3 fly on a parabola computed from elapsed time and bounce with 80% speed. A slow landing
	 * becomes type 99, whose end becomes type 100 and sets isGameOver. Each frame, every live boss
	 * is also tested against the obstacles.
	 */
	public void drawBossAnimation(Canvas canvas) {
		synchronized (this) {
			// 检查是否有新添加到队列中的动画
			if (!bossBuffers.isEmpty()) {
				bossAnimationDraws.addAll(bossBuffers);
				bossBuffers.clear();
			}
		}
		if (!bossAnimationDraws.isEmpty()) {
			// 交由监听器来
			Iterator<BossAnimationDraw> aniIt = bossAnimationDraws.iterator();
			while (aniIt.hasNext()) {
				// 获得下一个动画
				BossAnimationDraw ani = aniIt.next();
				// 如果下一动画为null(即,不存在,移除它并且跳出循环)
				Bitmap nextFrame = ani.nextFrame(isGameRun);

				// When the lying-down animation (type 99) ends, this plays the final sound, queues
				// a motionless type 100 frame that keeps the last rotation, and sets isGameOver.
				// The isGameOver guard makes this transition happen only once.
				if (nextFrame == null) {
					if (ani.type == 99) {
						if (!isGameOver) {
							Log.e("bossDown", "bossDown");
							play(3, 0);
							// 画boss
							addBossAnimationDraw(new BossAnimationDraw(ani.x,
									ani.y, boss_down_left_2, 500, true, 100, 0,
									0, true, ani.rotaDegree));
							isGameOver = true;
						}

					}
					aniIt.remove();

					continue;
				}

				// Copied from every boss iterated this frame, so the last one in the list wins.
				// doDraw uses the value on the next frame.
				boss_Speed = ani.speed_x;

				// 中丽指boss
				if (ani.y < 160 * GameUtil.beishu
						&& ani.y > -160 * GameUtil.beishu && !isSecondBeat) {
					// While the boss is within 160 scaled px of y 0, the camera keeps it at screen
					// y 160. For example, y 100 at beishu 1 gives offSet_Y -60, and 100 - (-60) =
					// 160. Outside that band, offSet_Y keeps its last value.
					offSet_Y = ani.y - 160 * GameUtil.beishu;
				}

				// The standing boss waits until isBossToFly is set. It is then replaced by a
				// flying type 3 boss 100 scaled px to the right, launched at -45 + OffsetDegree /
				// 3 with kickboss_Speed.
				if (ani.type == 1) {
					canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
							/ 2, ani.y - nextFrame.getHeight() / 2 - offSet_Y, null);
					// 开始自动打飞boss

					if (isBossToFly) {
						// 播放打飞boss声音
						play(1, 0);
						ani.isRemove = true;
						// 画bossfly
						addBossAnimationDraw(new BossAnimationDraw(ani.x + 100 * GameUtil.beishu, ani.y, bossfly3, 50, true, 3, -45 + OffsetDegree / 3, kickboss_Speed, false, 0));
					}

				} else {
					// Height comes from wall-clock time since jumpTime, not from frame count, so
					// the arc does not depend on frame rate. For example, 1000 ms gives t = 8.
					// With speed_y -30, y = start_Y - 240 + 256 = start_Y + 16 and nowSpeedY = 34,
					// meaning the boss is already falling. Every type except 3 also spins 6
					// degrees per frame.
					if (!ani.isNomove) {
						if (!isSecondBeat) {
							float time = (float) ((System.currentTimeMillis() - ani.jumpTime) * 0.008);// 实际发生的时间因子

							// 通过运动的时间计算现在的Y
							ani.y = (float) (ani.start_Y + (ani.speed_y) * time
									+ 0.5 * (zhongLiZhi) * time * time);
							ani.nowSpeedY = ani.speed_y + zhongLiZhi * time;

							if (ani.type != 3) {
								// 角度
								ani.rotaDegree = ani.rotaDegree + 6;
							}

						}

						// Rotates around the boss's on-screen centre so the sprite spins in place.
						canvas.save();
						// 旋转画布
						canvas.rotate(ani.rotaDegree, ani.x, ani.y - offSet_Y);
						// 画boss
						canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
								/ 2, ani.y - nextFrame.getHeight() / 2 - offSet_Y,
								null);
						// 恢复画布为原来的大小
						canvas.restore();
					} else {
						// Motionless frames (types 99 and 100) are drawn without rotation or
						// physics.
						canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
								/ 2, ani.y - nextFrame.getHeight() / 2 - offSet_Y,
								null);
					}

					// y 260 scaled is the ground line for moving bosses. While under it, degree
					// shrinks by 20% per frame unless isSecondBeat is set.
					if (ani.y > 260 * GameUtil.beishu && !ani.isNomove) {
						if (!isSecondBeat) {
							// 角度变小
							ani.degree = ani.degree * 0.8f;
						}

						// A landing slower than 5 scaled px becomes the lying-down animation (type
						// 99). The type 100 check keeps the final resting frame from being
						// replaced again.
						if (ani.total_speed < 5 * GameUtil.beishu
								&& ani.type != 100) {
							ani.isRemove = true;
							addBossAnimationDraw(new BossAnimationDraw(ani.x, ani.y,
									boss_down_left1, 50, false, 99, 0, 0, true,
									0));
						} else {
							// 正在下落时着地弹起
							if (ani.nowSpeedY > 0) {
								ani.isRemove = true;

								// 播放掉落boss声音
								play(2, 0);
								addBossAnimationDraw(new BossAnimationDraw(ani.x,
										ani.y, bossfly1, 500, true, 2, -66,
										ani.total_speed * 0.8f, false,
										ani.rotaDegree));

								addAnimationDraw(new AnimationDraw(ani.x + offSet_X,
										ani.y + offSet_Y, dimianLieKai, 100, true, 1));
							}

						}

					}

				}

				// A hit happens when the boss's world x, its screen x plus offSet_X, and its y
				// both lie within half of the obstacle's first-frame width and height. For a 160
				// px car at beishu 1, that means within 80 px horizontally. Bosses already marked
				// for removal are not tested.
				if (!ani.isRemove) {
					for (int i = 0; i < zhangAiAnimationDraws.size(); i++) {
						if (Math.abs(ani.x + offSet_X
								- zhangAiAnimationDraws.get(i).x) < zhangAiAnimationDraws
								.get(i).bitmaps[0].getWidth() / 2
								&& Math.abs(ani.y
										- zhangAiAnimationDraws.get(i).y) < zhangAiAnimationDraws
										.get(i).bitmaps[0].getHeight() / 2) {
							Log.e("pengdaozhangai", "pengdaozhangai");
							ani.isRemove = true;

							// 播放碰到障碍物boss声音
							play(2, 0);
							// 如果是狗
							if (zhangAiAnimationDraws.get(i).type == 6) {
								zhangAiAnimationDraws.get(i).isRemove = true;
								addAnimationDraw(new AnimationDraw(
										zhangAiAnimationDraws.get(i).x,
										zhangAiAnimationDraws.get(i).y, dog_kick, 100, false,
										101));

								addBossAnimationDraw(new BossAnimationDraw(ani.x, ani.y, bossfly1, 500, true, 2, -66, ani.total_speed * 1.2f, false, ani.rotaDegree));
							} else if (zhangAiAnimationDraws.get(i).type == 7) { // 是打斗
								zhangAiAnimationDraws.get(i).isRemove = true;
								isSecondBeat = true;
								addAnimationDraw(new AnimationDraw(
										zhangAiAnimationDraws.get(i).x,
										zhangAiAnimationDraws.get(i).y, dadou, 100, true,
										102));

							} else if (zhangAiAnimationDraws.get(i).type == 8) { // 是示威
								zhangAiAnimationDraws.get(i).isRemove = true;
								isSecondBeat = true;
								addAnimationDraw(new AnimationDraw(
										zhangAiAnimationDraws.get(i).x,
										zhangAiAnimationDraws.get(i).y, dadou, 100, true,
										103));

							} else if (zhangAiAnimationDraws.get(i).type == 3) { // 是警盖
								isSecondBeat = true;
								addAnimationDraw(new AnimationDraw(
										zhangAiAnimationDraws.get(i).x,
										zhangAiAnimationDraws.get(i).y, dadou, 100, true,
										105));

							} else {
								zhangAiAnimationDraws.get(i).isRemove = true;
								addBossAnimationDraw(new BossAnimationDraw(ani.x, ani.y, bossfly1, 500, true, 2, -66, ani.total_speed * 1.2f, false, ani.rotaDegree));
							}
							// Ends the scan after the first hit, so a boss collides with at most
							// one obstacle per frame.
							i = zhangAiAnimationDraws.size();
						}
					}
				}

				if (ani.isRemove) {
					aniIt.remove();
				}
			}

		}

	}

	/**
	 * Background tiles are drawn with both camera offsets. When a tile's right edge is more than
	 * 100 scaled px left of the screen, a copy is queued three frame-widths further right and the
	 * tile is dropped. This keeps the background scrolling endlessly. For example, a 400 px frame
	 * at x 0 is replaced at x 1200 once offSet_X passes 300.
	 */
	public void drawHouseAnimation(Canvas canvas) {
		synchronized (this) {
			// 检查是否有新添加到队列中的动画
			if (!houseBuffers.isEmpty()) {
				houseAnimationDraws.addAll(houseBuffers);
				// Sorting happens only when new tiles arrive, including re-queued copies, and it
				// orders the whole live list. This keeps the draw order that NewListComparator
				// defines.
				NewListComparator comp = new NewListComparator(); // 实例化比较器.
				Collections.sort(houseAnimationDraws, comp); // 实现排序.

				houseBuffers.clear();
			}
		}
		if (!houseAnimationDraws.isEmpty()) {
			// 交由监听器来
			Iterator<HouseAnimationDraw> aniIt = houseAnimationDraws.iterator();
			while (aniIt.hasNext()) {
				// 获得下一个动画
				HouseAnimationDraw ani = aniIt.next();
				// 如果下一动画为null(即,不存在,移除它并且跳出循环)
				Bitmap nextFrame = ani.nextFrame(isGameRun);

				if (nextFrame == null) {
					aniIt.remove();
					continue;
				}

				canvas.drawBitmap(nextFrame, ani.x - offSet_X
						- nextFrame.getWidth() / 2, ani.y
						- nextFrame.getHeight() / 2 - offSet_Y, null);

				if (ani.x + nextFrame.getWidth() / 2 - offSet_X < -100 * GameUtil.beishu) {
					addHouseAnimationDraw(new HouseAnimationDraw(ani.x
							+ nextFrame.getWidth() * 3, ani.y, ani.bitmaps, 100,
							true, ani.type, ani.bit_w, ani.bit_h));

					ani.isRemove = true;
				}
				if (ani.isRemove) {
					aniIt.remove();
				}
			}

		}

	}

	// 画障碍物
	public void drawZhangAiAnimation(Canvas canvas) {
		synchronized (this) {
			// 检查是否有新添加到队列中的动画
			if (!zhangAiBuffers.isEmpty()) {
				zhangAiAnimationDraws.addAll(zhangAiBuffers);
				zhangAiBuffers.clear();
			}
		}
		if (!zhangAiAnimationDraws.isEmpty()) {
			// 交由监听器来
			Iterator<ZhangAiAnimationDraw> aniIt = zhangAiAnimationDraws
					.iterator();
			while (aniIt.hasNext()) {
				// 获得下一个动画
				ZhangAiAnimationDraw ani = aniIt.next();
				// 如果下一动画为null(即,不存在,移除它并且跳出循环)
				Bitmap nextFrame = ani.nextFrame(isGameRun);

				if (nextFrame == null) {
					aniIt.remove();
					continue;
				}

				canvas.drawBitmap(nextFrame, ani.x - offSet_X
						- nextFrame.getWidth() / 2, ani.y
						- nextFrame.getHeight() / 2 - offSet_Y, null);
				if (ani.x + nextFrame.getWidth() / 2 - offSet_X < -100 * GameUtil.beishu) {
					addZhangAiAnimationDraw(new ZhangAiAnimationDraw(ani.x + 1650 * GameUtil.beishu
							+ offSet_X, ani.y, ani.bitmaps, ani.duration,
							true, ani.type));

					ani.isRemove = true;
				}
				if (ani.isRemove) {
					aniIt.remove();
				}
			}

		}

	}

	/**
	 * Every add method only appends to a buffer under the lock on this. They can therefore be
	 * called from any thread, and from inside a draw loop, without touching the list being
	 * iterated.
	 */
	public void addAnimationDraw(AnimationDraw animation) {
		synchronized (this) {
			buffers.add(animation);
		}
	}

	public void addHouseAnimationDraw(HouseAnimationDraw animation) {
		synchronized (this) {
			houseBuffers.add(animation);
		}
	}

	public void addBossAnimationDraw(BossAnimationDraw animation) {
		synchronized (this) {
			bossBuffers.add(animation);
		}
	}

	public void addZhangAiAnimationDraw(ZhangAiAnimationDraw animation) {
		synchronized (this) {
			zhangAiBuffers.add(animation);
		}
	}

	/**
	 * run() sees the change at its next loop check, so the frame in progress still completes.
	 */
	public void stopDrawing() {
		running = false;
	}

	/**
	 * Posts a Bundle to mHandler. Mode 1 sends level_up 0 and end_game 0, mode 2 sends level_up 4
	 * and end_game 0, and any other mode sends nothing. message is not read. It holds the
	 * surfaceHolder lock, so a message is never sent mid-frame.
	 */
	public void setState(int mode, CharSequence message) {
		synchronized (surfaceHolder) {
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

	/**
	 * The bitmap fields below are loaded and scaled by prepareImage. Most loads sit behind a null
	 * check, so a bitmap set stays loaded across restart unless gamepause nulls it.
	 */
	public Bitmap[] mainBg_under;
	public Bitmap[] mainBg_top;// 前景/背景
	// 背景
	public Bitmap[] cloud;// 云
	public Bitmap[] trees;// 树
	public Bitmap[] plane;// 飞机
	// 背景1
	public Bitmap[] house1;
	public Bitmap[] house2;
	public Bitmap[] house3;
	public Bitmap[] house4;
	public Bitmap[] house5;
	public Bitmap[] house6;
	public Bitmap[] house7;
	public Bitmap[] house8;
	public Bitmap game_top_banner;
	public Bitmap money_icon;// 金币
	// 基础需要绘制的图片
	public Bitmap[] canyi;
	public Bitmap[] car;
	public Bitmap[] jinggai;
	public Bitmap[] xiaofangshuan;

	public Bitmap[] dog;
	public Bitmap[] employee;
	public Bitmap[] demonstrators;

	public Bitmap[] dog_kick;
	public Bitmap[] employee_kick;
	public Bitmap[] demonstrators_kick;
	public Bitmap[] jingai_kick;

	public Bitmap[] dadou;
	public Bitmap[] bosss_abuse;
	public Bitmap[] bossstand;
	public Bitmap[] bossfly1;
	public Bitmap[] bossfly2;
	public Bitmap[] bossfly3;
	public Bitmap[] boss_down_left1;
	public Bitmap[] boss_down_left_2;
	public Bitmap[] pow;
	public Bitmap[] commis;
	public Bitmap[] commis_fight;
	public Bitmap[] dimianLieKai;
	// 中丽指
	public Bitmap[] zhiZhenBeiJing;
	public Bitmap[] zhiZhenAnNiu;
	public Bitmap[] zhiZhen;

	public Bitmap office_bg;
	public Bitmap bar_bgBitmap;// 干扰背景
	public Bitmap bar_Bitmap;

	public Bitmap press_Bitmap;

	public Bitmap jindu_bg;
	public Bitmap bosshead;
	public Bitmap bosshouse;

	public Bitmap gameOverBg;
	public Bitmap btn_menu;
	public Bitmap btn_retry;

	/**
	 * Loads each bitmap set that is still null, scaled by beishu or to screen size, then seeds all
	 * four buffers with the starting scene. A few images, such as money_icon, game_top_banner,
	 * dimianLieKai and bossstand, are reloaded on every call. The dial is added only when
	 * zhiZhenBeiJing was null, and its bitmap and kickboss_Speed depend on Setting.icon1_para.
	 */
	public void prepareImage(Context context) {
		if (mainBg_under == null) {
			Log.e("jiazai", "mainBg_under");
			mainBg_under = new Bitmap[1];
			mainBg_under[0] = readBitMap(gameContext, R.drawable.bg_road);
			// The decoded image is replaced by a copy scaled to full width and 3/4 of the screen
			// height.
			mainBg_under[0] = Bitmap.createScaledBitmap(mainBg_under[0],
					(int) GameUtil.w, (int) (GameUtil.h * 3 / 4), true);
		}
		if (mainBg_top == null) {
			mainBg_top = new Bitmap[1];
			mainBg_top[0] = readBitMap(gameContext, R.drawable.bg_sky);
			mainBg_top[0] = Bitmap.createScaledBitmap(mainBg_top[0],
					(int) GameUtil.w, (int) (GameUtil.h * 5 / 4), true);
		}
		// 添加前景/背景图片动画
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, GameUtil.h * 5 / 8,
				mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600), (int) (GameUtil.h * 3 / 4)));
		// Road tiles at x 0, w, 2w and 3w, centred at 5/8 of the height. Since each is 3/4 h tall,
		// a tile spans from h/4 to h before offSet_Y is applied.
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 1,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 3,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));

		// Sky tiles are 5/4 h tall and centred at -3/8 h, so they span from -h to h/4. This meets
		// the top of the road exactly at h/4 and leaves room above for the camera to follow the
		// boss upward.
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, -GameUtil.h * 3
				/ 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600), (int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 1,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 3,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));

		// The cloud strip is 800 by 70 scaled px and sits at y -160 scaled.
		if (cloud == null) {
			cloud = new Bitmap[1];
			cloud[0] = readBitMap(gameContext, R.drawable.bg_cloud);
			cloud[0] = Bitmap.createScaledBitmap(cloud[0],
					(int) (GameUtil.beishu * 800), (int) (GameUtil.beishu * 70), true);
		}

		if (trees == null) {
			trees = new Bitmap[1];
			trees[0] = readBitMap(gameContext, R.drawable.trees);
			trees[0] = Bitmap.createScaledBitmap(trees[0],
					(int) (GameUtil.w * 2), (int) (GameUtil.beishu * 300), true);
		}

		if (house1 == null) {
			house1 = new Bitmap[1];
			house1[0] = readBitMap(gameContext, R.drawable.housefull);
			house1[0] = Bitmap.createScaledBitmap(house1[0],
					(int) (GameUtil.w * 2), (int) (GameUtil.beishu * 300), true);

		}

		// 添加背景
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, -160 * GameUtil.beishu, cloud, 100,
				true, 1, (int) (GameUtil.beishu * 800), (int) (GameUtil.beishu * 70)));

		// Three building strips at x 0, 2w and 4w, with a tree strip at 6w, all at y 30 scaled.
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, 30 * GameUtil.beishu, house1,
				100, true, 1, (int) (1200 * GameUtil.beishu), (int) (GameUtil.beishu * 300)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				30 * GameUtil.beishu, house1, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 4,
				30 * GameUtil.beishu, house1, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 6,
				30 * GameUtil.beishu, trees, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));

		// 游戏顶部背景边框初始
		money_icon = Bitmap.createScaledBitmap((readBitMap(
				gameContext, R.drawable.money_icon)), (int) (40 * GameUtil.beishu),
				(int) (GameUtil.beishu * 40), true);
		game_top_banner = Bitmap.createScaledBitmap((readBitMap(
				gameContext, R.drawable.game_top_banner)), (int) GameUtil.w,
				(int) (GameUtil.beishu * 60), true);

		// Every boss frame is scaled to 100 by 100 scaled px, so bounce and collision sizes match
		// across the sets.
		if (bossfly1 == null) {
			bossfly1 = new Bitmap[1];
			bossfly1[0] = readBitMap(gameContext, R.drawable.boss_2);
			bossfly1[0] = Bitmap.createScaledBitmap(bossfly1[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
		}
		if (bossfly2 == null) {
			bossfly2 = new Bitmap[4];
			bossfly2[0] = readBitMap(gameContext, R.drawable.boss_8);
			bossfly2[0] = Bitmap.createScaledBitmap(bossfly2[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			bossfly2[1] = readBitMap(gameContext, R.drawable.boss_9);
			bossfly2[1] = Bitmap.createScaledBitmap(bossfly2[1],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			bossfly2[2] = readBitMap(gameContext, R.drawable.boss_10);
			bossfly2[2] = Bitmap.createScaledBitmap(bossfly2[2],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			bossfly2[3] = readBitMap(gameContext, R.drawable.boss_11);
			bossfly2[3] = Bitmap.createScaledBitmap(bossfly2[3],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

		}
		if (bossfly3 == null) {
			bossfly3 = new Bitmap[5];
			bossfly3[0] = readBitMap(gameContext, R.drawable.boss_15);
			bossfly3[0] = Bitmap.createScaledBitmap(bossfly3[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			bossfly3[1] = readBitMap(gameContext, R.drawable.boss_16);
			bossfly3[1] = Bitmap.createScaledBitmap(bossfly3[1],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			bossfly3[2] = readBitMap(gameContext, R.drawable.boss_17);
			bossfly3[2] = Bitmap.createScaledBitmap(bossfly3[2],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			bossfly3[3] = readBitMap(gameContext, R.drawable.boss_18);
			bossfly3[3] = Bitmap.createScaledBitmap(bossfly3[3],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			bossfly3[4] = readBitMap(gameContext, R.drawable.boss_19);
			bossfly3[4] = Bitmap.createScaledBitmap(bossfly3[4],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

		}

		if (boss_down_left1 == null) {
			boss_down_left1 = new Bitmap[10];
			boss_down_left1[0] = readBitMap(gameContext,
					R.drawable.boss_down_left_1);
			boss_down_left1[0] = Bitmap.createScaledBitmap(
					boss_down_left1[0], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);
			boss_down_left1[1] = readBitMap(gameContext,
					R.drawable.boss_down_left_2);
			boss_down_left1[1] = Bitmap.createScaledBitmap(
					boss_down_left1[1], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);
			boss_down_left1[2] = readBitMap(gameContext,
					R.drawable.boss_down_left_3);
			boss_down_left1[2] = Bitmap.createScaledBitmap(
					boss_down_left1[2], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[3] = readBitMap(gameContext,
					R.drawable.boss_down_left_4);
			boss_down_left1[3] = Bitmap.createScaledBitmap(
					boss_down_left1[3], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[4] = readBitMap(gameContext,
					R.drawable.boss_down_left_5);
			boss_down_left1[4] = Bitmap.createScaledBitmap(
					boss_down_left1[4], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[5] = readBitMap(gameContext,
					R.drawable.boss_down_left_6);
			boss_down_left1[5] = Bitmap.createScaledBitmap(
					boss_down_left1[5], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[6] = readBitMap(gameContext,
					R.drawable.boss_down_left_7);
			boss_down_left1[6] = Bitmap.createScaledBitmap(
					boss_down_left1[6], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[7] = readBitMap(gameContext,
					R.drawable.boss_down_left_8);
			boss_down_left1[7] = Bitmap.createScaledBitmap(
					boss_down_left1[7], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[8] = readBitMap(gameContext,
					R.drawable.boss_down_left_9);
			boss_down_left1[8] = Bitmap.createScaledBitmap(
					boss_down_left1[8], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

			boss_down_left1[9] = readBitMap(gameContext,
					R.drawable.boss_down_left_10);
			boss_down_left1[9] = Bitmap.createScaledBitmap(
					boss_down_left1[9], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);

		}

		if (boss_down_left_2 == null) {
			boss_down_left_2 = new Bitmap[1];
			boss_down_left_2[0] = readBitMap(gameContext,
					R.drawable.boss_down_left_10);
			boss_down_left_2[0] = Bitmap.createScaledBitmap(
					boss_down_left_2[0], (int) (GameUtil.beishu * 100),
					(int) (GameUtil.beishu * 100), true);
		}
		if (bosss_abuse == null) {
			bosss_abuse = new Bitmap[8];
			bosss_abuse[0] = readBitMap(gameContext, R.drawable.boss_abuse_1);
			bosss_abuse[0] = Bitmap.createScaledBitmap(
					bosss_abuse[0], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[1] = readBitMap(gameContext, R.drawable.boss_abuse_2);
			bosss_abuse[1] = Bitmap.createScaledBitmap(
					bosss_abuse[1], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[2] = readBitMap(gameContext, R.drawable.boss_abuse_3);
			bosss_abuse[2] = Bitmap.createScaledBitmap(
					bosss_abuse[2], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[3] = readBitMap(gameContext, R.drawable.boss_abuse_4);
			bosss_abuse[3] = Bitmap.createScaledBitmap(
					bosss_abuse[3], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[4] = readBitMap(gameContext, R.drawable.boss_abuse_5);
			bosss_abuse[4] = Bitmap.createScaledBitmap(
					bosss_abuse[4], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[5] = readBitMap(gameContext, R.drawable.boss_abuse_6);
			bosss_abuse[5] = Bitmap.createScaledBitmap(
					bosss_abuse[5], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[6] = readBitMap(gameContext, R.drawable.boss_abuse_7);
			bosss_abuse[6] = Bitmap.createScaledBitmap(
					bosss_abuse[6], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);
			bosss_abuse[7] = readBitMap(gameContext, R.drawable.boss_abuse_8);
			bosss_abuse[7] = Bitmap.createScaledBitmap(
					bosss_abuse[7], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 130),
					true);

		}
		if (commis == null) {
			commis = new Bitmap[12];

			commis[0] = readBitMap(gameContext, R.drawable.commis_7);
			commis[0] = Bitmap.createScaledBitmap(commis[0],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);
			commis[1] = readBitMap(gameContext, R.drawable.commis_8);
			commis[1] = Bitmap.createScaledBitmap(commis[1],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[2] = readBitMap(gameContext, R.drawable.commis_9);
			commis[2] = Bitmap.createScaledBitmap(commis[2],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[3] = readBitMap(gameContext, R.drawable.commis_10);
			commis[3] = Bitmap.createScaledBitmap(commis[3],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[4] = readBitMap(gameContext, R.drawable.commis_11);
			commis[4] = Bitmap.createScaledBitmap(commis[4],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[5] = readBitMap(gameContext, R.drawable.commis_12);
			commis[5] = Bitmap.createScaledBitmap(commis[5],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[6] = readBitMap(gameContext, R.drawable.commis_13);
			commis[6] = Bitmap.createScaledBitmap(commis[6],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[7] = readBitMap(gameContext, R.drawable.commis_14);
			commis[7] = Bitmap.createScaledBitmap(commis[7],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[8] = readBitMap(gameContext, R.drawable.commis_15);
			commis[8] = Bitmap.createScaledBitmap(commis[8],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[9] = readBitMap(gameContext, R.drawable.commis_16);
			commis[9] = Bitmap.createScaledBitmap(commis[9],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[10] = readBitMap(gameContext, R.drawable.commis_17);
			commis[10] = Bitmap.createScaledBitmap(commis[10],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);

			commis[11] = readBitMap(gameContext, R.drawable.commis_1);
			commis[11] = Bitmap.createScaledBitmap(commis[11],
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 136), true);
		}

		if (commis_fight == null) {
			commis_fight = new Bitmap[8];
			commis_fight[0] = readBitMap(gameContext, R.drawable.commis_fight_1);
			commis_fight[0] = Bitmap.createScaledBitmap(commis_fight[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[1] = readBitMap(gameContext, R.drawable.commis_fight_2);
			commis_fight[1] = Bitmap.createScaledBitmap(commis_fight[1],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[2] = readBitMap(gameContext, R.drawable.commis_fight_3);
			commis_fight[2] = Bitmap.createScaledBitmap(commis_fight[2],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[3] = readBitMap(gameContext, R.drawable.commis_fight_4);
			commis_fight[3] = Bitmap.createScaledBitmap(commis_fight[3],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[4] = readBitMap(gameContext, R.drawable.commis_fight_5);
			commis_fight[4] = Bitmap.createScaledBitmap(commis_fight[4],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[5] = readBitMap(gameContext, R.drawable.commis_fight_6);
			commis_fight[5] = Bitmap.createScaledBitmap(commis_fight[5],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[6] = readBitMap(gameContext, R.drawable.commis_fight_7);
			commis_fight[6] = Bitmap.createScaledBitmap(commis_fight[6],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			commis_fight[7] = readBitMap(gameContext, R.drawable.commis_fight_8);
			commis_fight[7] = Bitmap.createScaledBitmap(commis_fight[7],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
		}

		dimianLieKai = new Bitmap[1];
		dimianLieKai[0] = readBitMap(gameContext, R.drawable.ground_liekai);
		dimianLieKai[0] = Bitmap.createScaledBitmap(dimianLieKai[0],
				(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 36), true);

		// 画boss
		bossstand = new Bitmap[1];
		bossstand[0] = readBitMap(gameContext, R.drawable.boss_1);
		bossstand[0] = Bitmap.createScaledBitmap(bossstand[0],
				(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

		// 画动画
		addAnimationDraw(new AnimationDraw(50 * GameUtil.beishu, 150 * GameUtil.beishu, commis, 100,
				true, 11, 0, 0, 0, 0));
		// The starting scene holds the type 11 figure and the type 1 standing boss at (120, -50)
		// scaled. The boss waits for isBossToFly.
		addBossAnimationDraw(new BossAnimationDraw(120 * GameUtil.beishu, -50
				* GameUtil.beishu, bosss_abuse, 50, true, 1, 0, 0, false, 0));

		// 中丽指背景
		int biaoType = 0;
		// biaoType becomes one more than the last index whose value is non-zero. For example, {0,
		// 3, 0, 1, 0} gives 4, and all zeros give 0. A value above 5 matches no branch below, so
		// no dial is queued and kickboss_Speed keeps its value.
		for (int i = 0; i < Setting.icon1_para.length; i++) {
			if (Setting.icon1_para[i] != 0)
				biaoType = i + 1;
		}
		// The dial animation is queued only inside this null check, so a call that finds
		// zhiZhenBeiJing loaded adds no dial.
		if (zhiZhenBeiJing == null) {
			zhiZhenBeiJing = new Bitmap[1];
			if (biaoType == 0) {// 普通
				kickboss_Speed = 15 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao1);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				// The levels differ in image, launch speed (15, 20, 25, 30, 40 or 50 times beishu)
				// and the dial's four numeric arguments, which grow by 20 per level while the last
				// stays 6.
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 21, 20, -20, 6));
			} else if (biaoType == 1) {// 快
				// 打飞速度
				kickboss_Speed = 20 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao2);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 41, 40, -40, 6));
			} else if (biaoType == 2) {// 快
				// 打飞速度
				kickboss_Speed = 25 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao3);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 61, 60, -60, 6));
			} else if (biaoType == 3) {// 快
				// 打飞速度
				kickboss_Speed = 30 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao4);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 81, 80, -80, 6));
			} else if (biaoType == 4) {// 快
				// 打飞速度
				kickboss_Speed = 40 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao5);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 101, 100, -100, 6));
			} else if (biaoType == 5) {// 快
				// 打飞速度
				kickboss_Speed = 50 * GameUtil.beishu;
				zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao6);
				zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(
						zhiZhenBeiJing[0], (int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118),
						true);
				addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu,
						zhiZhenBeiJing, 100, true, 2, 121, 120, -120, 6));
			}

		}

		// 中丽指按钮
		if (zhiZhenAnNiu == null) {
			zhiZhenAnNiu = new Bitmap[1];
			zhiZhenAnNiu[0] = readBitMap(gameContext, R.drawable.liliang_bottom);
			zhiZhenAnNiu[0] = Bitmap.createScaledBitmap(
					zhiZhenAnNiu[0], (int) (GameUtil.beishu * 140), (int) (GameUtil.beishu * 50),
					true);
		}

		// 中丽指
		if (zhiZhen == null) {
			zhiZhen = new Bitmap[1];
			zhiZhen[0] = readBitMap(gameContext, R.drawable.zhizhen);
			zhiZhen[0] = Bitmap.createScaledBitmap(zhiZhen[0],
					(int) (GameUtil.beishu * 14), (int) (GameUtil.beishu * 74), true);
		}

		// 可移障碍图片
		if (canyi == null) {
			canyi = new Bitmap[1];
			canyi[0] = readBitMap(gameContext, R.drawable.canyi);
			canyi[0] = Bitmap.createScaledBitmap(canyi[0],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
		}
		if (car == null) {
			car = new Bitmap[1];
			car[0] = readBitMap(gameContext, R.drawable.car);
			car[0] = Bitmap.createScaledBitmap(car[0],
					(int) (GameUtil.beishu * 160), (int) (GameUtil.beishu * 80), true);
		}

		if (jinggai == null) {
			jinggai = new Bitmap[1];
			jinggai[0] = readBitMap(gameContext, R.drawable.jinggai);
			jinggai[0] = Bitmap.createScaledBitmap(jinggai[0],
					(int) (GameUtil.beishu * 160), (int) (GameUtil.beishu * 60), true);
		}

		if (xiaofangshuan == null) {
			xiaofangshuan = new Bitmap[1];
			xiaofangshuan[0] = readBitMap(gameContext,
					R.drawable.xiaofangshuan);
			xiaofangshuan[0] = Bitmap.createScaledBitmap(
					xiaofangshuan[0], (int) (GameUtil.beishu * 60), (int) (GameUtil.beishu * 70),
					true);
		}
		if (plane == null) {
			plane = new Bitmap[2];
			plane[0] = readBitMap(gameContext, R.drawable.plane_1);
			plane[0] = Bitmap.createScaledBitmap(plane[0],
					(int) (GameUtil.beishu * 200), (int) (GameUtil.beishu * 80), true);
			plane[1] = readBitMap(gameContext, R.drawable.plane_2);
			plane[1] = Bitmap.createScaledBitmap(plane[1],
					(int) (GameUtil.beishu * 200), (int) (GameUtil.beishu * 80), true);
		}

		// 可移背景

		if (office_bg == null) {

			office_bg = (Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.game_office), (int) (GameUtil.w / 2),
					(int) (GameUtil.h), true));

		}
		if (pow == null) {
			pow = new Bitmap[2];
			pow[0] = readBitMap(gameContext, R.drawable.pow_1);
			pow[0] = Bitmap.createScaledBitmap(pow[0],
					(int) (GameUtil.beishu * 80), (int) (GameUtil.beishu * 100), true);

			pow[1] = readBitMap(gameContext, R.drawable.pow_2);
			pow[1] = Bitmap.createScaledBitmap(pow[1],
					(int) (GameUtil.beishu * 80), (int) (GameUtil.beishu * 100), true);
		}

		// 拍打干扰条
		if (bar_bgBitmap == null) {
			// The bar images are decoded with BitmapFactory.decodeResource directly, not through
			// readBitMap, and all three are guarded by the single bar_bgBitmap check.
			bar_bgBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.bar_bg), (int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 120),
					true);
			bar_Bitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.bar), (int) (GameUtil.beishu * 40), (int) (GameUtil.beishu * 8),
					true);

			press_Bitmap = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(
									gameContext.getResources(),
									R.drawable.press_btn), (int) (GameUtil.beishu * 60),
									(int) (GameUtil.beishu * 60), true);

		}
		// The single demonstrators_kick check guards the whole group, dog, kick and figure frames
		// included, so they are loaded together or not at all.
		if (demonstrators_kick == null) {
			dog = new Bitmap[1];
			dog[0] = readBitMap(gameContext, R.drawable.dog_1);
			dog[0] = Bitmap.createScaledBitmap(dog[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			dog_kick = new Bitmap[3];
			dog_kick[0] = readBitMap(gameContext, R.drawable.dog_2);
			dog_kick[0] = Bitmap.createScaledBitmap(dog_kick[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			dog_kick[1] = readBitMap(gameContext, R.drawable.dog_3);
			dog_kick[1] = Bitmap.createScaledBitmap(dog_kick[1],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);
			dog_kick[2] = readBitMap(gameContext, R.drawable.dog_4);
			dog_kick[2] = Bitmap.createScaledBitmap(dog_kick[2],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			employee = new Bitmap[1];
			employee[0] = readBitMap(gameContext, R.drawable.employee);
			employee[0] = Bitmap.createScaledBitmap(employee[0],
					(int) (GameUtil.beishu * 100), (int) (GameUtil.beishu * 100), true);

			employee_kick = new Bitmap[1];
			employee_kick[0] = readBitMap(gameContext,
					R.drawable.dadou_guyuan);
			employee_kick[0] = Bitmap.createScaledBitmap(
					employee_kick[0], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150),
					true);

			demonstrators = new Bitmap[2];
			demonstrators[0] = readBitMap(gameContext,
					R.drawable.demonstrators_1);
			demonstrators[0] = Bitmap.createScaledBitmap(
					demonstrators[0], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150),
					true);
			demonstrators[1] = readBitMap(gameContext,
					R.drawable.demonstrators_2);
			demonstrators[1] = Bitmap.createScaledBitmap(
					demonstrators[1], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150),
					true);

			demonstrators_kick = new Bitmap[1];
			// Uses the same resource as the first demonstrators frame.
			demonstrators_kick[0] = readBitMap(gameContext,
					R.drawable.demonstrators_1);
			demonstrators_kick[0] = Bitmap.createScaledBitmap(
					demonstrators_kick[0], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150),
					true);

			jingai_kick = new Bitmap[1];
			jingai_kick[0] = readBitMap(gameContext,
					R.drawable.dadou_gongren_1);
			jingai_kick[0] = Bitmap.createScaledBitmap(
					jingai_kick[0], (int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150),
					true);
		}
		if (dadou == null) {
			dadou = new Bitmap[8];

			dadou[0] = readBitMap(gameContext, R.drawable.dadou_1);
			dadou[0] = Bitmap.createScaledBitmap(dadou[0],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[1] = readBitMap(gameContext, R.drawable.dadou_2);
			dadou[1] = Bitmap.createScaledBitmap(dadou[1],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[2] = readBitMap(gameContext, R.drawable.dadou_3);
			dadou[2] = Bitmap.createScaledBitmap(dadou[2],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[3] = readBitMap(gameContext, R.drawable.dadou_4);
			dadou[3] = Bitmap.createScaledBitmap(dadou[3],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[4] = readBitMap(gameContext, R.drawable.dadou_5);
			dadou[4] = Bitmap.createScaledBitmap(dadou[4],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[5] = readBitMap(gameContext, R.drawable.dadou_6);
			dadou[5] = Bitmap.createScaledBitmap(dadou[5],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[6] = readBitMap(gameContext, R.drawable.dadou_7);
			dadou[6] = Bitmap.createScaledBitmap(dadou[6],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);
			dadou[7] = readBitMap(gameContext, R.drawable.dadou_8);
			dadou[7] = Bitmap.createScaledBitmap(dadou[7],
					(int) (GameUtil.beishu * 150), (int) (GameUtil.beishu * 150), true);

		}

		// The HUD track, icons, result panel and both buttons share this single btn_retry guard.
		if (btn_retry == null) {
			jindu_bg = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.londing),
					(int) (GameUtil.beishu * 300), (int) (GameUtil.beishu * 15), true);
			bosshead = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.boss_head),
					(int) (GameUtil.beishu * 20), (int) (GameUtil.beishu * 30), true);
			bosshouse = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.hospital),
					(int) (GameUtil.beishu * 40), (int) (GameUtil.beishu * 40), true);

			gameOverBg = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.gameendbg),
					(int) (GameUtil.beishu * 200), (int) (GameUtil.beishu * 200), true);
			btn_menu = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.btn_replay),
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 50), true);
			btn_retry = Bitmap.createScaledBitmap(
					readBitMap(gameContext, R.drawable.shouye),
					(int) (GameUtil.beishu * 50), (int) (GameUtil.beishu * 50), true);
			Log.e("jiazai", "btn_retry");
		}

		// 添加障碍动画
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(60 * GameUtil.beishu, 200 * GameUtil.beishu,
				canyi, 100, true, 1));
		// The obstacle type numbers matter to drawBossAnimation's collision branches: 3, 6, 7 and
		// 8 have special handling, and every other type is removed on a hit.
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(360 * GameUtil.beishu, 230 * GameUtil.beishu,
				car, 100, true, 2));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(660 * GameUtil.beishu, 230 * GameUtil.beishu,
				jinggai, 100, true, 3));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(960 * GameUtil.beishu, 230 * GameUtil.beishu,
				xiaofangshuan, 100, true, 4));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(1860 * GameUtil.beishu, -130 * GameUtil.beishu,
				plane, 50, true, 5));

		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(160 * GameUtil.beishu, 200 * GameUtil.beishu,
				dog, 100, true, 6));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(260 * GameUtil.beishu, 200 * GameUtil.beishu,
				employee, 100, true, 7));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(560 * GameUtil.beishu, 200 * GameUtil.beishu,
				demonstrators, 100, true, 8));
	}

	// 以最省内存的方式读取本地资源的图片
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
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

	// 载入背景
	public static Bitmap readBG_BitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Rect outPadding = new Rect(0, 0, 0, 0);
		try {
			return BitmapFactory.decodeStream(is, outPadding, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Starts a new run with the bitmaps already loaded. Every live animation is only marked, so
	 * the draw thread removes each one after drawing it once more, and a new scene is queued
	 * through the buffers. The dial bitmap is reloaded into the existing zhiZhenBeiJing array, so
	 * that array must still exist, as it does after prepareImage.
	 */
	public void restart() {
		Log.e("restart", "restart");
		// Items are marked rather than cleared because the draw thread may be iterating these
		// lists. Each draw method drops marked items itself.
		for (int i = 0; i < animationDraws.size(); i++) {
			animationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < houseAnimationDraws.size(); i++) {
			houseAnimationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < bossAnimationDraws.size(); i++) {
			bossAnimationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < zhangAiAnimationDraws.size(); i++) {
			zhangAiAnimationDraws.get(i).isRemove = true;
		}

		// Flags are reset before anything is queued, so the new figure and dial start in the
		// waiting state.
		isGameOver = false;
		isGameRun = true;
		// 打飞java没准备
		isRedayToBeat = true;
		isBossToFly = false;

		// 添加前景/背景图片动画
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, GameUtil.h * 5 / 8,
				mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600), (int) (GameUtil.h * 3 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 1,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 3,
				GameUtil.h * 5 / 8, mainBg_under, 100, true, 2, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 3 / 4)));

		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, -GameUtil.h * 3
				/ 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600), (int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 1,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 3,
				-GameUtil.h * 3 / 8, mainBg_top, 100, true, 3, (int) (GameUtil.beishu * 1600),
				(int) (GameUtil.h * 5 / 4)));

		// 添加背景

		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, -160 * GameUtil.beishu, cloud, 100,
				true, 1, (int) (GameUtil.beishu * 800), (int) (GameUtil.beishu * 70)));
		addHouseAnimationDraw(new HouseAnimationDraw(0 * GameUtil.beishu, 30 * GameUtil.beishu, house1,
				100, true, 1, (int) (1200 * GameUtil.beishu), (int) (GameUtil.beishu * 300)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 2,
				30 * GameUtil.beishu, house1, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));
		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 4,
				30 * GameUtil.beishu, house1, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));

		addHouseAnimationDraw(new HouseAnimationDraw(GameUtil.w * 6,
				30 * GameUtil.beishu, trees, 100, true, 1, (int) (1200 * GameUtil.beishu),
				(int) (GameUtil.beishu * 300)));

		// 画动画
		addAnimationDraw(new AnimationDraw(50 * GameUtil.beishu, 150 * GameUtil.beishu, commis, 100,
				true, 11, 0, 0, 0, 0));
		addBossAnimationDraw(new BossAnimationDraw(120 * GameUtil.beishu, -50
				* GameUtil.beishu, bosss_abuse, 50, true, 1, 0, 0, false, 0));

		// 添加障碍动画
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(60 * GameUtil.beishu, 200 * GameUtil.beishu,
				canyi, 100, true, 1));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(360 * GameUtil.beishu, 230 * GameUtil.beishu,
				car, 100, true, 2));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(660 * GameUtil.beishu, 230 * GameUtil.beishu,
				jinggai, 100, true, 3));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(960 * GameUtil.beishu, 230 * GameUtil.beishu,
				xiaofangshuan, 100, true, 4));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(1160 * GameUtil.beishu, -130
				* GameUtil.beishu, plane, 50, true, 5));

		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(160 * GameUtil.beishu, 200 * GameUtil.beishu,
				dog, 100, true, 6));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(260 * GameUtil.beishu, 200 * GameUtil.beishu,
				employee, 100, true, 7));
		addZhangAiAnimationDraw(new ZhangAiAnimationDraw(560 * GameUtil.beishu, 200 * GameUtil.beishu,
				demonstrators, 100, true, 8));

		// 中丽指背景

		int biaoType = 0;
		// Same biaoType rule as in prepareImage. Here the dial is always queued for values 0 to 5,
		// whether or not its bitmap was already loaded.
		for (int i = 0; i < Setting.icon1_para.length; i++) {
			if (Setting.icon1_para[i] != 0)
				biaoType = i + 1;
		}

		if (biaoType == 0) {// 普通
			kickboss_Speed = 15 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao1);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 21, 20, -20, 6));
		} else if (biaoType == 1) {// 快
			// 打飞速度
			kickboss_Speed = 20 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao2);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 41, 40, -40, 6));
		} else if (biaoType == 2) {// 快
			// 打飞速度
			kickboss_Speed = 25 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao3);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 61, 60, -60, 6));
		} else if (biaoType == 3) {// 快
			// 打飞速度
			kickboss_Speed = 30 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao4);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 81, 80, -80, 6));
		} else if (biaoType == 4) {// 快
			// 打飞速度
			kickboss_Speed = 40 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao5);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 101, 100, -100, 6));
		} else if (biaoType == 5) {// 快
			// 打飞速度
			kickboss_Speed = 50 * GameUtil.beishu;
			zhiZhenBeiJing[0] = readBitMap(gameContext, R.drawable.biao6);
			zhiZhenBeiJing[0] = Bitmap.createScaledBitmap(zhiZhenBeiJing[0],
					(int) (GameUtil.beishu * 180), (int) (GameUtil.beishu * 118), true);
			addAnimationDraw(new AnimationDraw(400 * GameUtil.beishu, 100 * GameUtil.beishu, zhiZhenBeiJing,
					100, true, 2, 121, 120, -120, 6));
		}

		// The run starts again from the money earned so far.
		begin_money = Setting.money;
		// Zeroing the scroll after begin_money is captured makes doDraw's formula give begin_money
		// + 0, so the money on screen does not jump.
		offSet_X = 0;
		offSet_Y = 0;

		// Saves after begin_money and the offsets are reset, so the saved money includes the
		// previous run's earnings.
		GameUtil.saveGameState(gameContext);

		isGameRun = true;

	}

	/**
	 * Marks all animations for removal and then frees the sound pool and the shared bitmaps. The
	 * draw loop must not draw again afterwards, because drawing a recycled bitmap throws.
	 */
	public void gamepause() {
		Log.e("gamepause", "gamepause");
		for (int i = 0; i < animationDraws.size(); i++) {
			animationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < houseAnimationDraws.size(); i++) {
			houseAnimationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < bossAnimationDraws.size(); i++) {
			bossAnimationDraws.get(i).isRemove = true;
		}

		for (int i = 0; i < zhangAiAnimationDraws.size(); i++) {
			zhangAiAnimationDraws.get(i).isRemove = true;
		}

		// After release, the pool can no longer play samples, and restart does not create a new
		// one.
		soundPool.release();
		// These bitmaps are recycled but keep their references. prepareImage reloads only fields
		// that are null, so it skips these and reloads the fields set to null below.
		money_icon.recycle();
		game_top_banner.recycle();

		office_bg.recycle();

		for (int i = 0; i < mainBg_top.length; i++) {
			mainBg_top[i].recycle();
		}
		for (int i = 0; i < mainBg_under.length; i++) {
			mainBg_under[i].recycle();
		}

		for (int i = 0; i < pow.length; i++) {
			pow[i].recycle();
		}

		for (int i = 0; i < cloud.length; i++) {
			cloud[i].recycle();
		}
		for (int i = 0; i < plane.length; i++) {
			plane[i].recycle();
		}
		for (int i = 0; i < canyi.length; i++) {
			canyi[i].recycle();
		}
		for (int i = 0; i < car.length; i++) {
			car[i].recycle();
		}
		for (int i = 0; i < jinggai.length; i++) {
			jinggai[i].recycle();
		}
		for (int i = 0; i < xiaofangshuan.length; i++) {
			xiaofangshuan[i].recycle();
		}

		// Of the arrays set to null below, only dog has its bitmaps recycled first. The rest are
		// simply dropped.
		for (int i = 0; i < dog.length; i++) {
			dog[i].recycle();
		}


		dog = null;

		dog_kick = null;

		employee = null;

		employee_kick = null;

		demonstrators = null;

		demonstrators_kick = null;

		dadou = null;

		trees = null;

		house1 = null;

		house2 = null;

		house3 = null;

		house4 = null;

		house5 = null;

		house6 = null;

		house7 = null;

		house8 = null;

		commis = null;

		commis_fight = null;

		bosss_abuse = null;

		bossstand = null;

		bossfly1 = null;

		bossfly2 = null;

		bossfly3 = null;

		boss_down_left1 = null;

		boss_down_left_2 = null;

		dimianLieKai = null;

		zhiZhenBeiJing = null;

		zhiZhenAnNiu = null;

		zhiZhen = null;

		// bar_bgBitmap stays non-null after recycle, so the bar group's null check in prepareImage
		// does not reload it.
		bar_bgBitmap.recycle();
		bar_Bitmap.recycle();

		press_Bitmap.recycle();

		jindu_bg.recycle();

		bosshead.recycle();

		bosshouse.recycle();

		gameOverBg.recycle();
		btn_menu.recycle();
		btn_retry.recycle();
	}
}
