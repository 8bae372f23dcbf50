/*
 * Thin wrapper over android.util.Log that prefixes tags and formats messages only when arguments
 * are given.
 */
package com.ew.rich.game.device;

import android.util.Log;

/**
 * 游戏壳的日志工具: 带参数时按 String.format 格式化
 */
public class LogUtils {

	private static final String PREFIX = "game_";

	/**
	 * For example, "ActivityUtils" becomes "game_ActivityUtils".
	 */
	public static String makeLogTag(String name) {
		return PREFIX + name;
	}

	public static void d(String tag, String msg, Object... args) {
		Log.d(tag, format(msg, args));
	}

	public static void w(String tag, String msg, Object... args) {
		Log.w(tag, format(msg, args));
	}

	private static String format(String msg, Object... args) {
		if (msg == null) {
			return "";
		}
		// With no args the message is logged unchanged, so a literal % in it is never parsed.
		return args == null || args.length == 0 ? msg : String.format(msg, args);
	}
}
