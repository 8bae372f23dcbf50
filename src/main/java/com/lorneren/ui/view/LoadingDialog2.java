/*
 * Single loading box for the SDK, separate from the channel's LoadingManager. Every show and hide
 * is queued on the main handler, and the dialog field is only touched inside those posted
 * runnables. At most one dialog exists at a time: each show first dismisses the previous one.
 */
package com.lorneren.ui.view;

import android.app.Activity;

import com.ew.swsdk.ui.view.LoadingDialog;
import com.lorneren.core.SdkUtils;

/**
 * The SDK's own loading box, shown with the channel SDK's loading dialog but held apart from the
 * channel's LoadingManager, so hiding one never hides the other. show and hide may be called from
 * any thread; both are always posted, so they run on the UI thread in the order they were called.
 */
public class LoadingDialog2 {
    /**
     * Created lazily under the class lock.
     */
    private static LoadingDialog2 instance;

    /**
     * Read and written only inside runnables posted to the main handler, so it needs no locking of
     * its own.
     */
    private LoadingDialog dialog;

    private LoadingDialog2() {
    }

    public static synchronized LoadingDialog2 getInstance() {
        if (instance == null) {
            instance = new LoadingDialog2();
        }
        return instance;
    }

    /**
     * Replaces a dialog that is still showing. A null or finishing activity shows nothing.
     */
    public void show(final Activity activity) {
        SdkUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Dismissing first means a second show never leaves the earlier dialog on screen,
                // even when the new activity turns out to be invalid and nothing new is shown.
                dismiss();
                if (!SdkUtils.isActivityValid(activity)) {
                    return;
                }
                dialog = new LoadingDialog.Builder(activity).build();
                dialog.show();
            }
        });
    }

    public void hide() {
        SdkUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (dialog == null) {
            return;
        }
        // Dismissing a dialog whose window has already gone can throw; the catch keeps that off
        // the main looper, and the field is cleared in every case.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
