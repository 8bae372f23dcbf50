/*
 * A non-cancelable loading dialog with an optional tip, built from named style and layout
 * resources, whose show keeps the window unfocusable until fullscreen has been applied.
 */
package com.ew.swsdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.WindowUtil;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    protected LoadingDialog(Activity activity, boolean cancelable, OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window is made unfocusable before it appears, and focus is allowed again only after
        // WindowUtil.applyFullscreen has run on the shown window.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();

        WindowUtil.applyFullscreen(getWindow());

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static class Builder {

        private Activity activity;
        private String tip;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog loadingDialog = new LoadingDialog(activity,
                    ResourceUtils.getStyleId(activity,"sw_style_loading"));
            View loadView = ResourceUtils.inflate(activity, "sw_loading", null);
            loadingDialog.setContentView(loadView);

            TextView tv_tip = ResourceUtils.findView(loadView, "sw_loading_tip_tv");
            // When StringUtils.isEmpty accepts the tip, the text view keeps the layout's own text.
            if (!StringUtils.isEmpty(tip)) {
                tv_tip.setText(tip);
            }

            // Neither outside touches nor the back key cancel it, so code must close it, e.g.
            // BaseFragment's hideLoading.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            return loadingDialog;
        }
    }
}
