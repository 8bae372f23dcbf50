/*
 * Receives one result per requested permission from PermissionHelper.requestPermissions.
 */
package com.lorneren.util.permission;

import java.util.List;

public interface IMultiplePermissionsRequestCallback {
    void onFinished(List<PermissionResult> result);
}
