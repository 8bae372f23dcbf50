/*
 * Collects static helpers for channel code. Most of them forward to SdkUtils, AppUtils,
 * SdkManager, LoadingDialog2 or PermissionHelper. The two image downloads do real work: they fetch
 * on a ThreadPool worker and post the result back through runOnUiThread. An empty URL with a
 * non-null callback gets a null result at once, without touching the thread pool.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorneren.manager.SdkManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.http.HttpClient;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.ui.view.LoadingDialog2;
import com.lorneren.util.AppUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.ThreadPool;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;

import java.io.File;
import java.util.List;

public class ChannelUtils {

    private static final String TAG = Logger.makeLogTag("ChannelUtils");

    /**
     * 获取 context
     */
    public static Context getContext() {
        return SdkUtils.getContext();
    }

    /**
     * 在 UI 线程上执行
     */
    public static void runOnUiThread(Runnable runnable) {
        SdkUtils.runOnUiThread(runnable);
    }

    /**
     * 启动 Activity
     */
    public static void startActivity(Context context, Class<?> cls, boolean newTask) {
        SdkUtils.startActivity(context, cls, newTask);
    }

    /**
     * 启动 Activity
     */
    public static void startActivity(Context context, Class<?> cls) {
        // Same as the three-argument overload with newTask set to false.
        startActivity(context, cls, false);
    }

    /**
     * 启动 Activity
     */
    public static void startActivity(Context context, Intent intent) {
        // Same as the Intent overload below with newTask set to false.
        startActivity(context, intent, false);
    }

    /**
     * 启动 Activity
     */
    public static void startActivity(Context context, Intent intent, boolean newTask) {
        SdkUtils.startActivity(context, intent, newTask);
    }

    /**
     * 启动 Activity 后获取 onActivityResult 的回调
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        SdkUtils.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 进入 App 详情页
     */
    public static void launchAppDetail(Context context, String pkgName) {
       SdkUtils.launchAppDetail(context, pkgName);
    }

    /**
     * 进入 google play 页面
     */
    public static void gotoGooglePlay(Context context, String pkgName) {
        SdkUtils.gotoGooglePlay(context, pkgName);
    }

    /**
     * 获取语言类型
     */
    public static int getLanguage(Context context) {
        return SdkUtils.getLanguage(context);
    }

    /**
     * 检查 Activity 是否有效
     */
    public static boolean isActivityValid(Activity activity) {
        return SdkUtils.isActivityValid(activity);
    }

    /**
     * 强制退出游戏
     */
    public static void forceExit(Context context) {
        AppUtils.exitApp(context);
    }

    /**
     * 获取游戏版本号
     */
    public static long getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    /**
     * 获取游戏版本名
     */
    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    /**
     * 从 URL 中获取图片的 Bitmap
     */
    public static void getBitmapFromUrl(final Context context, final String url, final SimpleCallback<Bitmap> callback) {

        // Short-circuits only when there is a callback to receive null; with a null callback, an
        // empty url still goes on to HttpClient.getBitmap on the worker thread.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        // The download runs on a pooled worker thread, and the result is posted back through
        // runOnUiThread before the callback is invoked.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = HttpClient.getBitmap(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked again because it may be null when url was
                        // non-empty; a null bitmap from HttpClient is passed through unchanged.
                        if (callback != null) callback.callback(bitmap);
                    }
                });
            }
        });

    }

    /**
     * 从 URL 中获取到图片文件
     */
    public static void getImageFileFromUrl(final Context context, final String url, final SimpleCallback<File> callback) {

        // Same short-circuit as getBitmapFromUrl: an empty url gets an immediate null only when
        // callback is non-null.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // context must not be null here, since getApplicationContext is called on it
                // inside the worker thread.
                final File file = HttpClient.getImageFile(context.getApplicationContext(), url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null file from HttpClient reaches the callback unchanged, so callers
                        // must handle null.
                        if (callback != null) callback.callback(file);
                    }
                });
            }
        });

    }

    /**
     * 获取渠道用户唯一 ID
     */
    public static String getChannelUID(Context context) {
        // Reads the openId from the user data that SdkManager holds for this context.
        return SdkManager.getInstance().getUserData(context).getOpenId();
    }

    /**
     * 显示加载中状态
     */
    public static void showLoading(Activity activity) {
        // Uses one shared LoadingDialog2 instance, so a show from one caller can be closed by
        // hideLoading from another; hideLoading needs no Activity.
        LoadingDialog2.getInstance().show(activity);
    }

    /**
     * 关闭加载中状态
     */
    public static void hideLoading() {
        LoadingDialog2.getInstance().hide();
    }

    /**
     * 是否已经获取了权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    /**
     * 申请权限
     * @param permissionOps 权限对象
     * @param callback 回调
     */
    public static void requestPermission(Context context, PermissionOps permissionOps, IPermissionRequestCallback callback) {
        // The outcome arrives through callback, not as a return value.
        PermissionHelper.getInstance().requestPermission(context, permissionOps, callback);
    }

    /**
     * 申请多个权限
     */
    public static void requestPermissions(Context context, List<PermissionOps> permissionOpsList, IMultiplePermissionsRequestCallback callback) {
        // Sends the whole list as one request through PermissionHelper; the outcome arrives
        // through the multiple-permission callback.
        PermissionHelper.getInstance().requestPermissions(context, permissionOpsList, callback);
    }
}
