package com.example.servicejar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The promotion service: a floating icon that opens the games or apps page, and a popup with a
 * detail card and a recommend card filled from the cached app table.
 */
public class CoreService extends Service {
	public static String version = "1.0";
	static boolean floatStarted = false;
	static boolean showFloatRequested = false;
	static boolean detailShowing = false;

	Context context;
	CoreMessageHandler handler;
	Handler moveHandler;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	LinearLayout floatView;
	TextView dragAnchor;
	BackKeyLayout popupView;
	int touchSlop;
	int screenWidth;
	int screenHeight;
	int[] velocity = new int[2];
	boolean dragging;
	boolean floatHidden;
	boolean floatAnimEnded;
	/** 0 opens the games page, 1 the apps page. */
	int launchMode = 0;
	String currentPackage;
	String extraC = "0";
	String extraC2 = "0";

	String detailPackage, detailId, detailLabel, detailInstalled;
	ImageView detailIcon;
	TextView detailText;
	String recommendPackage, recommendId, recommendLabel, recommendInstalled;
	View recommendCard;
	ImageView recommendIcon;
	TextView recommendText;
	ArrayList<String> shownPackages;

	private ScreenReceiver screenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new CoreMessageHandler(this);
		moveHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 3 starts a fling and 1 carries it on, one step every 30 ms until an edge.
				int maxX = screenWidth - floatView.getWidth();
				int maxY = screenHeight - floatView.getHeight();
				layoutParams.x = Math.max(0, Math.min(maxX, layoutParams.x + velocity[0]));
				layoutParams.y = Math.max(0, Math.min(maxY, layoutParams.y + velocity[1]));
				windowManager.updateViewLayout(floatView, layoutParams);
				if (layoutParams.x > 0 && layoutParams.x < maxX && layoutParams.y > 0
						&& layoutParams.y < maxY) {
					sendEmptyMessageDelayed(1, 30);
				}
			}
		};
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		currentPackage = getPackageName();
		Serializable shown = ApiHelper.readCache(ApiHelper.tableShowPackageKey, this);
		shownPackages = shown instanceof ArrayList ? (ArrayList<String>) shown : new ArrayList<String>();
		ApiHelper.serverUrl(this);

		int size = DensityUtil.dpToPx(this, 48);
		dragAnchor = word("APPS", 0xFF2E7D32);
		dragAnchor.setOnClickListener(new ActionClickListener(this));
		dragAnchor.setOnTouchListener(new DragTouchListener(this));
		floatView = new LinearLayout(this);
		floatView.addView(dragAnchor, new LinearLayout.LayoutParams(size, size));
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = screenWidth - size;
		layoutParams.y = screenHeight / 2;
		windowManager.addView(floatView, layoutParams);

		popupView = new BackKeyLayout(this);
		popupView.setBackHandler(handler, 11);
		LinearLayout cards = new LinearLayout(this);
		cards.setOrientation(LinearLayout.VERTICAL);
		cards.setBackgroundColor(0xEE202020);
		detailIcon = new ImageView(this);
		detailText = word("", 0xFF1565C0);
		View detailCard = card(detailIcon, detailText, size);
		detailCard.setOnClickListener(new DetailClickListener(this));
		cards.addView(detailCard);
		recommendIcon = new ImageView(this);
		recommendText = word("", 0xFFEF6C00);
		recommendCard = card(recommendIcon, recommendText, size);
		recommendCard.setOnClickListener(new RecommendClickListener(this));
		cards.addView(recommendCard);
		popupView.addView(cards);
		popupView.setVisibility(View.GONE);
		WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
		windowManager.addView(popupView, popupParams);

		screenReceiver = new ScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(ApiHelper.autoCapacityAdd);
		filter.addAction(ApiHelper.autoCapacityUpdate);
		filter.addAction(ApiHelper.showFloating);
		filter.addAction(ApiHelper.tableDataUpdate);
		filter.addAction(ApiHelper.packageAddOrDelete);
		filter.addAction(ApiHelper.onOffUpdate);
		registerReceiver(screenReceiver, filter);
		floatStarted = true;
		handler.sendEmptyMessage(13);
		handler.sendEmptyMessage(10);
	}

	private TextView word(String text, int color) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private View card(ImageView icon, TextView label, int size) {
		LinearLayout card = new LinearLayout(this);
		icon.setBackgroundColor(Color.GRAY);
		card.addView(icon, new LinearLayout.LayoutParams(size, size));
		card.addView(label, new LinearLayout.LayoutParams(size * 4, size));
		return card;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		handler.removeCallbacksAndMessages(null);
		moveHandler.removeCallbacksAndMessages(null);
		windowManager.removeView(floatView);
		windowManager.removeView(popupView);
		floatStarted = false;
	}

	/** Fades the icon out; AnimationEndListener hides it when the fade ends. */
	void onFloatClick() {
		floatAnimEnded = false;
		Animation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(300);
		fade.setAnimationListener(new AnimationEndListener(this));
		dragAnchor.startAnimation(fade);
	}

	void reportEvent(int type, String packageName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", String.valueOf(type));
		params.put("p", packageName);
		ApiHelper.startStatReport(context, params);
	}

	void startDownload(String url, String packageName, String label, String flag) {
		new GoogleDownloader(context, url, packageName, label, flag).start();
		PrefsUtil.putPreference(context, PrefsUtil.packNameKey, packageName, label);
	}

	/** Stops a fling and puts the icon back at its starting place. */
	void resetFloat() {
		moveHandler.removeMessages(1);
		moveHandler.removeMessages(3);
		layoutParams.x = screenWidth - dragAnchor.getLayoutParams().width;
		layoutParams.y = screenHeight / 2;
		windowManager.updateViewLayout(floatView, layoutParams);
	}
}
