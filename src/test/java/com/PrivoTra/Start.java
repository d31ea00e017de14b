package com.PrivoTra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.example.servicejar.ApiHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import promotion.PromotionServer;

/**
 * Starts the program with Robolectric as its host: the launcher opens the entry screen, the host
 * builds what it starts, plays one run and opens the upgrade shop. What the screen shows is written
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The server on port 8787 is started before any screen opens. The finally block stops it
		// even when a step throws.
		PromotionServer server = new PromotionServer(8787);
		server.start();
		GameHost.prepareDevice();
		try {
			EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			// The entry screen only records its service start under Robolectric, so the test
			// builds and starts that recorded intent itself.
			Robolectric.buildService(com.example.servicejar.CoreService.class,
					shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// The screen is drawn only after the connectivity broadcast has cached the top list.
			// The wait gives up after 10 s.
			GameHost.waitFor(() -> ApiHelper.readCache(ApiHelper.topCacheKey, app) != null, 10000);
			GameHost.idle(1000);
			GameHost.save(GameHost.draw(entry.getWindow().getDecorView()), "1-entry");
			System.out.println("entry screen: target/screens/1-entry.png");
			WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
			List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
			// The loop starts at 1, so the first view the window manager holds is not saved here.
			for (int i = 1; i < overlays.size(); i++) {
				GameHost.save(GameHost.draw(overlays.get(i)), "1-overlay-" + i);
				System.out.println("floating icon and popup: target/screens/1-overlay-" + i + ".png");
			}

			entry.findViewById(R.id.entry_game).performClick();
			ActivityController<PrivoTraActivity> game = Robolectric.buildActivity(PrivoTraActivity.class,
					shadowOf(app).getNextStartedActivity()).setup();
			SurfaceAnimationView view = (SurfaceAnimationView) game.get().findViewById(R.id.game_view);
			GameHost surface = GameHost.createSurface(view);
			GameHost.idle(1000);
			GameHost.save(surface.frame(), "2-game");
			System.out.println("game screen: target/screens/2-game.png");

			// Positions are written at scale 1 and multiplied by GameUtil.beishu, the same factor
			// used for the shop tap below.
			GameHost.tap(view, 400 * GameUtil.beishu, 170 * GameUtil.beishu);
			DrawRunning run = view.getThread();
			// The run is capped at 90 s. The centre is tapped whenever isSecondBeat is set,
			// polling every 100 ms.
			long end = System.currentTimeMillis() + 90000;
			while (!run.isGameOver && System.currentTimeMillis() < end) {
				if (run.isSecondBeat) {
					GameHost.tap(view, GameUtil.w / 2, GameUtil.h / 2);
				}
				GameHost.idle(100);
			}
			GameHost.idle(1000);
			GameHost.save(surface.frame(), "3-game-over");
			// Distance is offSet_X / 100, cut to an int, so 12345 prints as 123.
			System.out.println("game over: money " + Setting.money + ", distance " + (int) (run.offSet_X / 100)
					+ ": target/screens/3-game-over.png");

			// This tap on the game-over screen starts the shop, which is then built from
			// getNextStartedActivity.
			GameHost.tap(view, GameUtil.w / 2 + 45 * GameUtil.beishu, GameUtil.h / 2 + 55 * GameUtil.beishu);
			// The game surface and activity are torn down before the shop is built, so only one
			// surface is live at a time.
			surface.destroySurface(view);
			game.pause().stop().destroy();
			ActivityController<UpGrateUIActivity> shop = Robolectric.buildActivity(UpGrateUIActivity.class,
					shadowOf(app).getNextStartedActivity()).setup();
			UpgrateSurfaceAnimationView shopView = (UpgrateSurfaceAnimationView) shop.get().findViewById(R.id.upgrate_view);
			GameHost shopSurface = GameHost.createSurface(shopView);
			GameHost.idle(1000);
			GameHost.tap(shopView, 220 * GameUtil.beishu, 80 * GameUtil.beishu);
			GameHost.idle(1000);
			GameHost.save(shopSurface.frame(), "4-upgrade-shop");
			System.out.println("upgrade shop: target/screens/4-upgrade-shop.png");
			shopSurface.destroySurface(shopView);
		} finally {
			server.stop();
		}
	}
}
