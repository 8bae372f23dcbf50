/*
 * Relays page progress and title changes to a ChromeCallback. It turns web permission requests
 * into a two-button SDK confirm dialog shown on the given Activity.
 */
package com.ew.swsdk.ui.view.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ew.swsdk.ui.view.SDKDialog;
import com.ew.swsdk.util.LogUtils;

public class CommonWebChromeClient extends WebChromeClient{

    private static final String TAG = LogUtils.makeLogTag("CommonWebChromeClient");

    /**
     * Not null-checked here; WebViewHelper only builds this client when its callback is non-null.
     */
    private ChromeCallback callback;

    private Activity activity;

    public CommonWebChromeClient(Activity activity, ChromeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.onTitleReceived(view,title);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Example: an origin and two requested resources give a three-line message, with the
        // origin first and one resource per line.
        String message = String.valueOf(request.getOrigin()) + "\n"
                + TextUtils.join("\n", request.getResources());
        // Shared by the cancel button and the back key, so both deny. Each path dismisses first,
        // because SDKDialog never does so itself.
        DialogInterface.OnClickListener denyListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.deny();
            }
        };
        SDKDialog.showConfirmDialog(activity, message,
                denyListener,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Grants exactly the resources that were asked for.
                        request.grant(request.getResources());
                    }
                },
                denyListener);
    }
}
