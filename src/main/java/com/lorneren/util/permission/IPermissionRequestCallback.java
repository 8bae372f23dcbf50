/*
 * Single-permission callback used by PermissionHelper.requestPermission.
 */
package com.lorneren.util.permission;

public interface IPermissionRequestCallback {
    void onFinished(String permission, boolean isGranted);
}
