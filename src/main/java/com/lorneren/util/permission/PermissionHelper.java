/*
 * Runtime permission requests shared by the SDK through one singleton. requestPermissions checks
 * each permission, answers at once when nothing is missing, and otherwise parks the results with
 * the callback under a fresh request code before asking the Activity. onRequestPermissionsResult
 * takes that entry out and merges the system's answers into it. The pending map is the shared
 * state between the two calls and is locked on itself, since the two calls can come from different
 * threads.
 */
package com.lorneren.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorneren.core.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests. Permissions already held are answered at once; the others are
 * asked from the Activity, and the answer comes back through onRequestPermissionsResult (the
 * activity forwards it via SdkCore.onRequestPermissionsResult). Without an Activity a missing
 * permission is reported as not granted.
 */
public class PermissionHelper {
    /**
     * Request codes run from 0x5100 to 0x51FF, so the low byte tells up to 256 outstanding
     * requests apart.
     */
    private static final int REQUEST_CODE_BASE = 0x5100;
    private static volatile PermissionHelper instance;

    /**
     * Request code to waiting request; an entry lives from the system request until its answer
     * arrives.
     */
    private final Map<Integer, PendingRequest> pending = new HashMap<>();
    /**
     * Grows with every request; only its low byte is used, so after 256 requests the codes start
     * over.
     */
    private int nextRequest;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Context context, PermissionOps ops, final IPermissionRequestCallback callback) {
        List<PermissionOps> list = new ArrayList<>();
        list.add(ops);
        requestPermissions(context, list, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> result) {
                if (callback != null) {
                    // The list holds exactly one ops, so the results hold exactly one entry.
                    PermissionResult first = result.get(0);
                    callback.onFinished(first.getPermission(), first.isGranted());
                }
            }
        });
    }

    /**
     * The results keep the order of opsList.
     */
    public void requestPermissions(Context context, List<PermissionOps> opsList, IMultiplePermissionsRequestCallback callback) {
        List<PermissionResult> results = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        if (opsList != null) {
            for (PermissionOps ops : opsList) {
                String permission = ops == null ? null : ops.getPermission();
                boolean granted = isPermissionGranted(context, permission);
                results.add(new PermissionResult(permission, granted));
                // A permission is asked for only when it is missing, non-null and there is an
                // Activity to ask through; otherwise its not-granted result stands as the final
                // answer.
                if (!granted && permission != null && context instanceof Activity) {
                    missing.add(permission);
                }
            }
        }
        // When nothing needs asking, the callback runs synchronously on the calling thread before
        // this method returns.
        if (missing.isEmpty()) {
            finish(callback, results);
            return;
        }
        int requestCode;
        synchronized (pending) {
            // For example the third request gives 0x5100 + 2 = 0x5102; the 257th reuses 0x5100.
            requestCode = REQUEST_CODE_BASE + (nextRequest++ & 0xff);
            pending.put(requestCode, new PendingRequest(results, callback));
        }
        for (String permission : missing) {
            // Each asked permission is recorded through SdkUtils before the system dialog is
            // requested.
            SdkUtils.addRequestedPermission(context, permission);
        }
        ((Activity) context).requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * A request code that is not one of this helper's requests is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request;
        synchronized (pending) {
            request = pending.remove(requestCode);
        }
        if (request == null) {
            return;
        }
        List<PermissionResult> results = new ArrayList<>();
        // Results keep the original order; a permission missing from the system's answer, such as
        // one already granted, keeps its earlier state.
        for (PermissionResult old : request.results) {
            boolean granted = old.isGranted();
            // Bounds on both arrays guard against null or uneven arrays; with a match, the
            // system's answer replaces the stored one.
            for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
                if (permissions[i].equals(old.getPermission())) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            results.add(new PermissionResult(old.getPermission(), granted));
        }
        finish(request.callback, results);
    }

    private static void finish(IMultiplePermissionsRequestCallback callback, List<PermissionResult> results) {
        if (callback != null) {
            callback.onFinished(results);
        }
    }

    private static class PendingRequest {
        final List<PermissionResult> results;
        final IMultiplePermissionsRequestCallback callback;

        PendingRequest(List<PermissionResult> results, IMultiplePermissionsRequestCallback callback) {
            this.results = results;
            this.callback = callback;
        }
    }
}
