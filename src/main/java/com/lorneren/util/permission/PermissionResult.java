/*
 * Pairs one permission name with whether it was granted. Both fields are final and set once by the
 * constructor.
 */
package com.lorneren.util.permission;

/**
 * The outcome of one permission of a request.
 */
public class PermissionResult {
    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
