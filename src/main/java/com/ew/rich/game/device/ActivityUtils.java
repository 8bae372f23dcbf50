/*
 * Stateless helpers for the game page. They read local setup data (the asset parameter file, the
 * splash drawable, the cache directory and a WebView user agent) and report whether the SDK
 * application is in the background. Failures are logged and turned into empty or partial values
 * rather than thrown, so callers always get a usable result.
 */
package com.ew.rich.game.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebSettings;

import com.ew.swsdk.SWApp;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.util.ResourceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏页面相关的工具方法
 */
public class ActivityUtils {

	private static final String TAG = LogUtils.makeLogTag("ActivityUtils");

	/** assets 中的游戏参数文件, 每行一个 key=value */
	private static final String INIT_PARAMS_FILE = "ig_game_params.txt";

	/** 闪屏图片的 drawable 名称, 不存在时不显示闪屏 */
	private static final String SPLASH_NAME = "game_splash";

	/**
	 * 按行读取游戏参数文件, 文件不存在时返回空列表
	 */
	public static List<String> readInitParams(Context context) {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			// The file is decoded as UTF-8, and lines are kept exactly as read, with terminators
			// stripped. Blank lines become empty strings, and nothing is split on '='.
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(INIT_PARAMS_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			// If reading fails part way through, the lines read before the failure are still
			// returned. A missing file gives an empty list.
			LogUtils.w(TAG, "readInitParams: " + e);
		} finally {
			// The reader is closed in finally so the asset stream is released on both the success
			// and the failure path.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return lines;
	}

	public static int getSplashResId(Context context) {
		return ResourceUtils.getDrawableId(context, SPLASH_NAME);
	}

	public static String getCachePath(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}

	/**
	 * WebView 默认的 UA 后面加上 包名/版本名
	 */
	public static String getUserAgent(Context context) {
		String ua = WebSettings.getDefaultUserAgent(context);
		String version = "";
		try {
			// A failed lookup leaves version empty instead of aborting, so a user agent is still
			// returned.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			LogUtils.w(TAG, "getUserAgent: " + e);
		}
		// For example, a default UA "UA", package "a.b" and versionName "1.0" give "UA a.b/1.0".
		// If the lookup fails, the result is "UA a.b/".
		return StringUtils.nullToEmpty(ua) + " " + context.getPackageName() + "/" + StringUtils.nullToEmpty(version);
	}

	public static String buildGameUrl(Context context, String gameUrl) {
		return gameUrl;
	}

	public static boolean isRunningInBackground() {
		SWApp app = SdkUtils.getApp();
		// When there is no SDK app yet, the game is treated as being in the foreground.
		return app != null && app.isInBackground();
	}
}
