package com.PrivoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Process;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.example.servicejar.CoreService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private Application app;
	private EntryActivity entry;
	private final List<Object[]> surfaces = new ArrayList<Object[]>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		GameHost.prepareDevice();
		entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		Setting.money = 0;
		for (int i = 0; i < 5; i++) {
			Setting.icon1_para[i] = 0;
		}
	}

	@After
	public void tearDown() {
		for (Object[] surface : surfaces) {
			((GameHost) surface[1]).destroySurface((SurfaceView) surface[0]);
		}
		GameHost.idle(100);
	}

	private SurfaceAnimationView openGame() {
		PrivoTraActivity game = Robolectric.buildActivity(PrivoTraActivity.class).setup().get();
		SurfaceAnimationView view = (SurfaceAnimationView) game.findViewById(R.id.game_view);
		surfaces.add(new Object[] { view, GameHost.createSurface(view) });
		GameHost.idle(300);
		return view;
	}

	private UpgrateSurfaceAnimationView openShop(Intent intent) {
		UpGrateUIActivity shop = Robolectric.buildActivity(UpGrateUIActivity.class, intent).setup().get();
		UpgrateSurfaceAnimationView view = (UpgrateSurfaceAnimationView) shop.findViewById(R.id.upgrate_view);
		surfaces.add(new Object[] { view, GameHost.createSurface(view) });
		GameHost.idle(300);
		return view;
	}

	private GameHost surface(int index) {
		return (GameHost) surfaces.get(index)[1];
	}

	private SharedPreferences saved() {
		return app.getSharedPreferences("kickBossFly", Context.MODE_PRIVATE);
	}

	private static float b(float units) {
		return units * GameUtil.beishu;
	}

	private static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}

	private static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void entryMeasuresTheScreenStartsTheServiceAndPlayOpensTheGame() {
		assertEquals(640f, GameUtil.w, 0f);
		assertEquals(360f, GameUtil.h, 0f);
		assertEquals(360f / 320f, GameUtil.beishu, 0.0001f);
		assertTrue((entry.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(CoreService.class.getName(), startedClass(shadowOf(app).getNextStartedService()));
		assertEquals(1, ShadowLog.getLogsForTag("onAdFailedToLoad").size());

		entry.findViewById(R.id.entry_game).performClick();
		assertEquals(PrivoTraActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
		// The game opens in this process, which holds the screen size measured above.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void gameScreenLoadsTheSavedStatePlaysMusicAndDrawsTheHudAndGauge() {
		Setting.money = 750;
		GameUtil.saveGameState(app);
		Setting.money = 0;
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SurfaceAnimationView view = openGame();
		DrawRunning run = view.getThread();

		assertEquals(750, run.begin_money);
		assertTrue(view.bgSound.isPlaying());
		// Only the playing music player is kept; every other one is released.
		for (MediaPlayer player : players) {
			assertEquals(player == view.bgSound, shadowOf(player).getState() != ShadowMediaPlayer.State.END);
		}
		Bitmap frame = surface(0).frame();
		assertColor(Color.rgb(20, 30, 80), frame.getPixel(320, 5));
		assertColor(Color.rgb(200, 200, 200), frame.getPixel(320, (int) (GameUtil.h - b(25))));
		float min = 0, max = 0;
		for (int i = 0; i < 50; i++) {
			min = Math.min(min, run.OffsetDegree);
			max = Math.max(max, run.OffsetDegree);
			GameHost.idle(10);
		}
		assertTrue(min < -10 && max > 10);
	}

	@Test
	public void tapOnTheGaugeKicksTheBossAndTheRunEarnsMoney() {
		SurfaceAnimationView view = openGame();
		DrawRunning run = view.getThread();
		GameHost.tap(view, b(400), b(170));

		assertFalse(run.isRedayToBeat);
		assertTrue(view.bgSound.isPlaying());
		assertEquals(DataSource.toDataSource("android.resource://com.PrivoTra/" + R.raw.game_sound),
				shadowOf(view.bgSound).getDataSource());
		GameHost.waitFor(() -> shadowOf(run.soundPool).wasResourcePlayed(R.raw.kickboss), 5000);
		assertTrue(run.isBossToFly);
		GameHost.waitFor(() -> run.offSet_X > 500, 5000);
		assertTrue(Setting.money > run.begin_money);
	}

	@Test
	public void obstaclesSpeedUpOrStopTheBossUntilTheBarIsFilled() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
		DrawRunning run = new DrawRunning(null, new Handler(), app);
		frame(run, canvas);
		frame(run, canvas);
		// The dog stands at (160, 200): a hit relaunches the boss 1.2 times faster.
		run.addBossAnimationDraw(new BossAnimationDraw(b(160), b(200), run.bossfly1, 500, true, 2, -66, b(10), false, 0));
		frame(run, canvas);
		frame(run, canvas);
		assertEquals(Math.cos(Math.toRadians(-66)) * b(12) * 0.5, run.boss_Speed, 0.01);

		// An employee, a protester and a manhole each hold the boss until the bar is filled.
		float[][] others = { { 260, 200 }, { 560, 200 }, { 660, 230 } };
		for (float[] at : others) {
			run = new DrawRunning(null, new Handler(), app);
			frame(run, canvas);
			frame(run, canvas);
			run.addBossAnimationDraw(new BossAnimationDraw(b(at[0]), b(at[1]), run.bossfly1, 500, true, 2, -66, b(10), false, 0));
			frame(run, canvas);
			assertTrue(run.isSecondBeat);
			for (int press = 0; press < 12 && run.isSecondBeat; press++) {
				run.touch_x = 300;
				run.touch_y = 200;
				frame(run, canvas);
			}
			assertFalse(run.isSecondBeat);
			frame(run, canvas);
			frame(run, canvas);
			assertEquals(Math.cos(Math.toRadians(-66)) * b(30) * 0.5, run.boss_Speed, 0.01);
		}
	}

	private static void frame(DrawRunning run, Canvas canvas) {
		run.drawHouseAnimation(canvas);
		run.drawBasicAnimation(canvas);
		run.drawBossAnimation(canvas);
		run.drawZhangAiAnimation(canvas);
	}

	@Test
	public void restingBossEndsTheRunAndTheGameOverButtonsSaveAndOpenTheNextScreen() {
		SurfaceAnimationView view = openGame();
		DrawRunning run = view.getThread();
		run.addBossAnimationDraw(new BossAnimationDraw(b(300), b(300), run.bossfly1, 500, true, 2, -66, 1, false, 0));
		GameHost.waitFor(() -> run.isGameOver, 5000);
		assertTrue(run.isGameOver);
		assertTrue(shadowOf(run.soundPool).wasResourcePlayed(R.raw.boss_dead));
		GameHost.idle(100);
		assertColor(Color.rgb(30, 30, 60), surface(0).frame().getPixel(219, 79));

		GameHost.tap(view, GameUtil.w / 2 - b(45), GameUtil.h / 2 + b(55));
		assertEquals(PrivoTraActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		int earned = Setting.money;
		assertEquals(earned, saved().getInt("money", -1));
		GameHost.tap(view, GameUtil.w / 2 + b(45), GameUtil.h / 2 + b(55));
		Intent upgrade = shadowOf(app).getNextStartedActivity();
		assertEquals(UpGrateUIActivity.class.getName(), startedClass(upgrade));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// The next screen reads what this one saved.
		Setting.money = -1;
		openShop(upgrade);
		assertEquals(earned, Setting.money);
	}

	@Test
	public void shopBuysTheNextLevelOnlyWithEnoughMoneyAndNextReturnsToTheGame() {
		Setting.money = 1000;
		GameUtil.saveGameState(app);
		UpgrateSurfaceAnimationView view = openShop(null);
		UpgrateDrawRunning run = view.getThread();
		Bitmap frame = surface(0).frame();
		for (int icon = 0; icon < 18; icon++) {
			assertNotEquals(frame.getPixel(0, 0), frame.getPixel((int) b(220 + 60 * (icon % 5)), (int) b(80 + 60 * (icon / 5))));
		}

		GameHost.tap(view, b(220), b(80));
		GameHost.waitFor(() -> run.isAddDetail, 2000);
		assertEquals(11f, run.detail_type, 0f);
		float plusX = GameUtil.w / 2 + (int) b(300) / 2 - (int) b(36) / 2;
		float plusY = GameUtil.h / 2 + (int) b(36) / 2;
		GameHost.tap(view, plusX, plusY);
		GameHost.waitFor(() -> Setting.icon1_para[0] == 1, 2000);
		assertEquals(800, Setting.money);
		assertEquals(800, saved().getInt("money", -1));
		assertEquals(1, saved().getInt("icon1_para1", -1));
		assertTrue(shadowOf(run.soundPool).wasResourcePlayed(R.raw.cash_sound));

		Setting.money = 500;
		GameHost.tap(view, plusX, plusY);
		GameHost.waitFor(() -> run.touch_x == 0, 2000);
		assertEquals(0, Setting.icon1_para[1]);
		assertEquals(500, Setting.money);

		GameHost.tap(view, GameUtil.w / 2 + (int) b(300) / 2 - (int) b(25) / 2, GameUtil.h / 2 - (int) b(120) / 2 + (int) b(25) / 2);
		GameHost.waitFor(() -> !run.isAddDetail, 2000);
		assertFalse(run.isAddDetail);

		GameHost.tap(view, GameUtil.w - b(60), GameUtil.h - b(60));
		GameHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 2000);
		assertEquals(PrivoTraActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
		assertEquals(500, saved().getInt("money", -1));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void boughtKickPowerLevelsChooseAWiderFasterGauge() {
		Setting.icon1_para[0] = 1;
		Setting.icon1_para[1] = 1;
		GameUtil.saveGameState(app);
		Setting.icon1_para[0] = 0;
		Setting.icon1_para[1] = 0;
		DrawRunning run = openGame().getThread();

		assertEquals(b(25), run.kickboss_Speed, 0.001f);
		float widest = 0;
		for (int i = 0; i < 100; i++) {
			widest = Math.max(widest, Math.abs(run.OffsetDegree));
			GameHost.idle(10);
		}
		assertTrue(widest > 40);
	}

	@Test
	public void backButtonsQuitAndASurfaceCreatedAgainRestartsTheRun() {
		PrivoTraActivity game = Robolectric.buildActivity(PrivoTraActivity.class).setup().get();
		SurfaceAnimationView view = (SurfaceAnimationView) game.findViewById(R.id.game_view);
		GameHost surface = GameHost.createSurface(view);
		surfaces.add(new Object[] { view, surface });
		assertEquals(View.INVISIBLE, game.findViewById(R.id.end_game_ui).getVisibility());
		View back = game.findViewById(R.id.back_button);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(saved().contains("money"));

		DrawRunning run = view.getThread();
		GameHost.tap(view, b(400), b(170));
		assertFalse(run.isRedayToBeat);
		GameHost.waitFor(() -> Setting.money > run.begin_money, 5000);
		surface.destroySurface(view);
		GameHost.idle(100);
		int earned = Setting.money;
		surfaces.clear();
		surfaces.add(new Object[] { view, GameHost.createSurface(view) });
		assertSame(run, view.getThread());
		assertTrue(run.isRedayToBeat);
		assertTrue(run.running);
		// The run starts again from the money earned so far.
		GameHost.idle(100);
		assertEquals(earned, Setting.money);

		saved().edit().clear().commit();
		UpGrateUIActivity shop = Robolectric.buildActivity(UpGrateUIActivity.class).setup().get();
		View shopBack = shop.findViewById(R.id.back_button);
		assertEquals(View.VISIBLE, shopBack.getVisibility());
		shopBack.performClick();
		assertFalse(saved().contains("money"));
	}
}
