/*
 * Reports one permission's name and whether it was granted.
 */
package com.lorneren.open;

public interface PermissionListener {
    public void onFinished(String permission, boolean isGranted);
}
