/*
 * Receives the list of permission results once a request finishes.
 */
package com.lorneren.open;

import com.lorneren.util.permission.PermissionResult;

import java.util.List;

public interface MultiplePermissionsListener {
    public void onFinished(List<PermissionResult> result);
}
