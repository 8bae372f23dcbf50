/*
 * Reads the running device's Android version through static methods: the raw API level, the
 * release string, and yes/no checks that the level has reached a given release. Every check is a
 * greater-or-equal comparison, so the plain form and the OrLater form of each check always give
 * the same answer. For example, on API level 26 isNougat and isOreo return true, while isPie
 * returns false.
 */
package com.ew.rich.game.device;

import android.os.Build;

/** 获取系统 SDK 并封装
 */
public class BuildVersion {
	
	
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the user-visible version string rather than a number, so compare API levels with
	 * getSdkInt or the checks below.
	 */
	public static String getRelease(){
		return Build.VERSION.RELEASE;
	}
	
	public static boolean isJellyBeanMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
	
	public static boolean isKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	public static boolean isLollipopOrLater(){
		return isLollipop();
	}
	
	public static boolean isLollipop(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
	public static boolean isMarshmallowOrLater(){
		return isMarshmallow();
	}
	public static boolean isMarshmallow(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	
	public static boolean isNougatOrLater(){
		return isNougat();
	}
	public static boolean isNougat(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
	
	public static boolean isOreoOrLater(){
		return isOreo();
	}
	
	public static boolean isOreo(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
	
	public static boolean isPieOrLater(){
		return isPie();
	}
	
	public static boolean isPie(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}
	
}
