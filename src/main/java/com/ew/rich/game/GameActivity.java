/*
 * Hosts the game in a GameWebView shown over a splash image and a background picked by screen
 * aspect ratio. Startup runs onCreate, then initFields and initViews, then initSdkAndSplash. After
 * the splash fade, or at once when there is no splash, that step sets the background and calls
 * initSdk. The SDK's success callback loads the game URL, and a 10-second timer makes sure the web
 * view is revealed even if nothing else does. SDK failures, page errors and SDK requests to exit
 * or reload become dialogs, and every lifecycle and result callback is forwarded to the SuperH5SDK
 * singleton.
 */
package com.ew.rich.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ew.rich.game.device.ActivityUtils;
import com.ew.rich.game.device.AppUtils;
import com.ew.rich.game.device.FadeAnimator;
import com.ew.rich.game.device.KeyboardVisibilityHelper;
import com.ew.rich.game.device.LogUtils;
import com.ew.rich.game.device.StringUtils;
import com.ew.rich.game.ui.BaseActivity;
import com.ew.rich.game.ui.GameWebView;
import com.ew.swsdk.callback.ValueCallback;
import com.sixwaves.richman.R;
import com.lorneren.h5.open.SuperH5SDK;
import com.lorneren.h5.open.SuperH5WebViewCallback;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;

public class GameActivity extends BaseActivity implements View.OnClickListener, GameWebView.Callback2 {

	private static final String TAG = LogUtils.makeLogTag("GameActivity");

	/**
	 * Parsed from the launch parameters in initFields. handleInitResult may replace its game URL
	 * with the SDK's H5 URL, so it is the single holder of the URL to load, including on retries.
	 */
	private InitParams params;
	private GameWebView webView;
	private View splashView;
	private View pauseView;
	/**
	 * Fallback that hides the loading indicator and shows the web view after 10 s even if the page
	 * never reports back. It is started when a URL is loaded or reloaded, and cancelled on an init
	 * result, a load error and destroy.
	 */
	private CountDownTimer timeoutTimer;

	/**
	 * Set when onStop sees the app running in the background; nothing in this class clears or
	 * reads it.
	 */
	private volatile boolean pausedInBackground;
	private volatile boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_normal);

		LogUtils.d(TAG, "GameVer: 118");

		KeyboardVisibilityHelper.install(this);

		// Order matters: initFields creates params and the timer, which initViews (cache settings)
		// and initSdkAndSplash rely on.
		initFields();
		initViews();
		initSdkAndSplash();
	}

	private void initFields() {
		params = new InitParams(ActivityUtils.readInitParams(this));
		pausedInBackground = false;
		paused = false;

		// 10000 ms total with 1000 ms ticks; the ticks do nothing, only onFinish acts.
		timeoutTimer = new CountDownTimer(10000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				hideLoading();
				showWebView();
			}
		};
	}

	private void initViews() {
		setupSplash();
		setupPauseView();
		setupWebView();
	}

	private void setupSplash() {
		splashView = findViewById(R.id.ew_game_splash_bg);
		ImageView splashIv = (ImageView) findViewById(R.id.ew_game_splash_iv);
		int resId = ActivityUtils.getSplashResId(this);
		// A resId of 0 means there is no splash resource, so the splash view is hidden at once.
		if (resId != 0) {
			splashIv.setImageResource(resId);
			showView(splashView);
		} else {
			setViewGone(splashView, true);
		}
	}

	private void setupPauseView() {
		pauseView = findViewById(R.id.ew_game_pause_view);
		pauseView.setOnClickListener(this);
		// The pause overlay always starts hidden because pause is fixed at false, and paused
		// mirrors it.
		final boolean pause = false;
		paused = pause;
		setViewGone(pauseView, !pause);
	}

	private void setupWebView() {
		webView = (GameWebView) findViewById(R.id.ew_game_webview);
		// Cache options come from InitParams and the debuggable flag from the app's manifest
		// flags. The SDK's JS bridge is exposed to page scripts as "H5SdkListener", and this
		// activity receives the Callback2 events.
		webView.configure(getBackgroundResId(),
				params.isEnableCache(),
				params.isClearCache(),
				params.getMaxCacheSize(),
				ActivityUtils.getCachePath(this),
				(getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0,
				SuperH5SDK.getInstance().getJS2AndroidClient(), "H5SdkListener", this);
		webView.getSettings().setUserAgentString(ActivityUtils.getUserAgent(this));
	}

	private void initSdkAndSplash() {
		SuperH5SDK.getInstance().onCreate(this);

		if (ActivityUtils.getSplashResId(GameActivity.this) != 0) {

			// initSdk is deferred until the fade-in completes, so the loading indicator and SDK
			// init only begin after the splash.
			FadeAnimator.fadeIn(GameActivity.this, splashView, new ValueCallback<Void>() {

				@Override
				public void callback(Void input) {

					setViewGone(splashView, true);
					showMainBackground();
				}
			});
		} else {

			setViewGone(splashView, true);
			showMainBackground();
		}
	}

	private void showMainBackground() {
		findViewById(R.id.ew_game_main_bg).setBackgroundResource(getBackgroundResId());
		initSdk();
	}

	private int getBackgroundResId() {
		// Half-open buckets on the long/short ratio: 2340x1080 gives 2.1667, which selects
		// game_bg_2376. Ratios from 1.40 up to 1.55 match no bucket and fall through to
		// game_bg_1920.
		float screenRatio = getScreenRatio(this);
		LogUtils.w(TAG, "screenRatio: " + screenRatio);

		if (screenRatio >= 2.35f) {
			return R.drawable.game_bg_2592;
		}
		if (screenRatio >= 2.25f && screenRatio < 2.35f) {
			return R.drawable.game_bg_2484;
		}
		if (screenRatio >= 2.15f && screenRatio < 2.25f) {
			return R.drawable.game_bg_2376;
		}

		// 2268*1080
		if (screenRatio >= 2.05f && screenRatio < 2.15f) {
			return R.drawable.game_bg_2268;
		}

		// 2160 * 1080
		if (screenRatio >= 1.95f && screenRatio < 2.05f) {
			return R.drawable.game_bg_2160;
		}

		// 2052 * 1080
		if (screenRatio >= 1.85f && screenRatio < 1.95f) {
			return R.drawable.game_bg_2052;
		}

		// 1920 * 1080
		if (screenRatio >= 1.65f && screenRatio < 1.85f) {
			return R.drawable.game_bg_1920;
		}

		if (screenRatio >= 1.55f && screenRatio < 1.65f) {
			return R.drawable.game_bg_1728;
		}

		// 者的屏幕是4:3的屏幕是指 screenRatio 应该是 ~ 1.33333
		if (screenRatio < 1.40f) {
			return R.drawable.game_bg_1440;
		}

		return R.drawable.game_bg_1920;
	}

	@SuppressWarnings("deprecation")
	private float getScreenRatio(Context context) {
		WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// On API 19+ getRealSize reports the full display including system bars; older versions
		// fall back to getSize.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			display.getRealSize(size);
		} else {
			display.getSize(size);

		}
		int screenHeight = size.y;
		int screenWidth = size.x;
		LogUtils.w(TAG, "screen size: height=%d,  width=%d", screenHeight, screenWidth);
		// The ratio does not depend on orientation: 1080x1920 and 1920x1080 both give 1.777…, and
		// it is always at least 1.
		return (float) Math.max(screenHeight, screenWidth) / (float) Math.min(screenHeight, screenWidth);
	}

	private void initSdk() {
		// Built from the launch parameters; any missing key arrives as an empty string.
		InitConfig config = new InitConfig(params.getAppId(), params.getSignKey(), params.getPacketId());
		showLoading(getString(R.string.app_init_loading));
		SuperH5SDK.getInstance().initSDK(this, config, new InitListener() {
			@Override
			public void onSuccess(final InitResult initResult) {
				handleInitResult(initResult);
			}

			@Override
			public void onFailed(String errorStr) {
				hideLoading();
				showErrorDialog(errorStr);
			}
		}, new SuperH5WebViewCallback() {

			@Override
			public void onLoadUrl(final String url) {

				// post queues the load onto the view's UI thread, where WebView calls must run,
				// whatever thread the SDK calls from.
				webView.post(new Runnable() {

					@Override
					public void run() {
						webView.loadUrl(url);
					}
				});
			}

			@Override
			public void onShowExitDialog() {

				showExitDialog();
			}

			@Override
			public void onReloadGame() {

				showRestartDialog();
			}

			@Override
			public void beforeLogin() {
				// Reveals the game the same way the timeout does, once the SDK reaches its login
				// step.
				hideLoading();
				showWebView();
			}
		});
	}

	private void showWebView() {
		showView(webView);
	}

	private void handleInitResult(final InitResult initResult) {
		// Cancelled before it is possibly restarted, so the 10 s window counts from this load.
		timeoutTimer.cancel();

		// A non-empty H5 URL from the SDK replaces the configured GameUrl, both for this load and
		// for later retries.
		if (initResult != null && !StringUtils.isEmpty(initResult.getH5Url())) {
			// override the configured gameUrl
			params.setGameUrl(initResult.getH5Url());
		}
		String url = ActivityUtils.buildGameUrl(this, params.getGameUrl());
		if (TextUtils.isEmpty(url)) {

			// The retry button of this dialog reruns initSdk from the start.
			showErrorDialog(getString(R.string.app_init_failed));

		} else {
			timeoutTimer.start();
			webView.loadUrl(url);
		} 
	}

	private void showErrorDialog(String msg) {

		// The retry listener and the extra third listener both rerun the whole SDK init, which
		// shows the loading indicator again.
		showDialogInternal(getString(R.string.app_dialog_title_error), msg,
				getString(R.string.app_btn_exit),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exit();
					}
				},
				getString(R.string.app_btn_retry),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						initSdk();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						initSdk();
						dialog.dismiss();
					}
				});
	}

	private void pauseGame() {
		paused = true;
		showWebView();
		webView.onPause();
	}

	private void resumeGame() {
		paused = false;
		setViewGone(pauseView, true);
		webView.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(pauseView)) {
			resumeGame();
		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back never finishes the activity by itself; what happens is left
		// to the SDK.
		SuperH5SDK.getInstance().onBackPressed(this);
	}

	private void showExitDialog() {
		showDialogWithCancel(getString(R.string.app_exit_tip), getString(R.string.app_btn_submit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The SDK is told about the exit before the activity exits.
						SuperH5SDK.getInstance().exitGame();
						exit();
					}
				});
	}

	private void showRestartDialog() {
		showDialog(getString(R.string.app_will_restart), getString(R.string.app_btn_exit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A fresh GameActivity is launched, and then this instance finishes.
				AppUtils.restartApp(GameActivity.this, GameActivity.class);
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		SuperH5SDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SuperH5SDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d(TAG, "onResume");

		// Runs on every resume, which undoes the web view pause made in onStop while in the
		// background.
		webView.onResume();

		// Turned on while in the foreground and off again in onPause.
		setAdjustResize(true);

		SuperH5SDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.d(TAG, "onPause");

		setAdjustResize(false);

		SuperH5SDK.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.d(TAG, "onStop");
		// The web view is paused only when ActivityUtils reports the whole app as backgrounded.
		boolean runningInBackground = ActivityUtils.isRunningInBackground();
		LogUtils.d(TAG, "onStop runningInBackground: " + runningInBackground);
		if (runningInBackground) {
			webView.onPause();
			pausedInBackground = true;
		}

		SuperH5SDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.w(TAG, "onDestroy");

		SuperH5SDK.getInstance().onDestroy(this);
		// Cancelled so that onFinish cannot touch the web view after it is destroyed.
		timeoutTimer.cancel();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SuperH5SDK.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded straight to the SDK without calling super.
		SuperH5SDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SuperH5SDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onProgressChanged(int progress) {

	}

	@Override
	public void onPageLoaded(WebView view, String url, boolean isLoaded) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		setViewGone(webView, false);
		// Cancelled so the timeout cannot reveal the failed page. Both retry listeners reload the
		// page, show the loading indicator and restart the 10 s timer.
		timeoutTimer.cancel();
		hideLoading();
		showDialogWithButtons(getString(R.string.app_load_error),
				getString(R.string.app_btn_exit),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exit();
					}
				},
				getString(R.string.app_btn_retry_immediately), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						webView.reload();
						showLoading(getString(R.string.app_reconnecting));
						timeoutTimer.start();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						webView.reload();
						showLoading(getString(R.string.app_reconnecting));
						timeoutTimer.start();
					}
				});
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslError) {
		// Every button and the extra listener cancel the handler, so a load with a certificate
		// error never proceeds.
		showDialogWithButtons(getString(R.string.app_ssl_error),
				getString(R.string.app_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.cancel();
					}
				},
				getString(R.string.app_btn_submit), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.cancel();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.cancel();
					}
				});
	}

}
