/*
 * Keeps one process-wide loading dialog. showLoading first calls hide on any dialog it already
 * holds, then builds and shows a new one in a Runnable passed to SdkUtils.runOnUiThread. hide
 * dismisses the dialog in the same way and clears the shared field.
 */
package com.ew.swsdk.ui.view;

import android.app.Activity;

import com.ew.swsdk.manager.SdkUtils;

/**
 * 加载框管理.
 *
 */

public class LoadingManager {

    /**
     * Volatile so that the double-checked lazy init in getInstance hands other threads a fully
     * built object.
     */
    private volatile static LoadingManager instance = null;

    private LoadingDialog loadingDialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }


    public void showLoading(final Activity activity) {
        hide();
        // A missing or finishing activity gets no new dialog, but the earlier one has still been
        // hidden above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new LoadingDialog.Builder(activity).setTip(null).build();
                loadingDialog.show();
            }
        });
    }


    public void hide() {
        if (loadingDialog == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
