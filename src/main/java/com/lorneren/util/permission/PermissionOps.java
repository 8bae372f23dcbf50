/*
 * Holds one permission name to request; it is set once in the constructor and never changed.
 */
package com.lorneren.util.permission;

/**
 * One permission to request, e.g. android.permission.CAMERA.
 */
public class PermissionOps {
    private final String permission;

    public PermissionOps(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
