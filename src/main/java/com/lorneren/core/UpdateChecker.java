/*
 * Lazily created singleton that holds back the caller's continuation while an update is offered.
 * checkUpdate reads the update type from the init data. Type 0 calls back at once; any other type
 * launches UpdateActivity and parks the callback in a static field until invokePendingCallback is
 * called.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.manager.SdkManager;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.ui.activity.UpdateActivity;

public class UpdateChecker {
    private static UpdateChecker instance;
    private static SimpleCallback<Void> pendingCallback;

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void checkUpdate(Context context, SimpleCallback<Void> simpleCallback) {
        InitData initData = SdkManager.getInstance().getGlobalData(context).getInitData();
        if (initData.getUpdateType() == 0) {
            if (simpleCallback != null) {
                simpleCallback.callback(null);
            }
        } else {
            // Only one callback is held, so a second checkUpdate before invokePendingCallback
            // replaces the first, which then never fires.
            pendingCallback = simpleCallback;
            UpdateActivity.start(context, initData.getUpdateType(), initData.getUpdateInfo());
        }
    }

    public void invokePendingCallback() {
        // Clearing the field before invoking means each stored callback runs at most once, even if
        // this method is called again.
        SimpleCallback<Void> simpleCallback = pendingCallback;
        pendingCallback = null;
        if (simpleCallback != null) {
            simpleCallback.callback(null);
        }
    }
}
