/*
 * Builds and shows the SDK's standard alert. The static show methods check the Activity and then,
 * inside a Runnable given to SdkUtils.runOnUiThread, fill a private DialogBuilder with title,
 * message, button texts and listeners. create() then inflates the sw_dialog layout and wires it
 * into a new SDKDialog. The overloads narrow down to showDialog (one button) or showFullDialog
 * (two buttons). A click never dismisses the dialog: each listener gets the dialog and must
 * dismiss it, and the back key only calls the stored cancel listener.
 */
package com.ew.swsdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.WindowUtil;
import com.ew.swsdk.util.ResourceUtils;

/**
 * 类描述:SDK通用弹框
 */
public class SDKDialog extends Dialog {

    /**
     * onBackPressed calls this with BUTTON_NEGATIVE; when it is null the back key does nothing.
     */
    private OnClickListener cancelListener;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Passes cancelable and the standard cancel listener straight to Dialog.
     */
    protected SDKDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public static void showMessage(Context context, CharSequence message, OnClickListener positiveCallback) {
        // The button text falls back to the sw_sure string resource.
        showDialog(context, null, message, ResourceUtils.getString(context, "sw_sure"), positiveCallback);
    }

    /**
     * The caller chooses the single button's text. An empty text hides the button, which leaves
     * only the back key, and that runs the same callback.
     */
    public static void showMessage(Context context, CharSequence message, String positiveButtonText, final OnClickListener positiveCallback) {
        showDialog(context, null, message, positiveButtonText, positiveCallback);
    }

    /**
     * @param positiveCallback 点击确定回调
     */
    public static void showDialog(final Context context, final String title, final CharSequence message, final String positiveButtonText, final OnClickListener positiveCallback) {
        // The cast requires an Activity; any other Context throws ClassCastException before the
        // validity check runs.
        if (!SdkUtils.isActivityValid((Activity) context)) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(positiveButtonText, positiveCallback);
                // The positive callback also serves as the back-key handler, so pressing back runs
                // it with which set to BUTTON_NEGATIVE.
                builder.setCancelListener(positiveCallback);
                SDKDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * @param title  标题
     * @param negativeButtonText 取消按钮文案
     * @param negativeCallback 取消回调
     * @param positiveButtonText 确认按钮文案
     * @param positiveCallback 确认回调
     * @param cancelListener 点返回键取消回调
     */
    public static void showFullDialog(final Context context,final String title, final CharSequence message,
                                      final String negativeButtonText, final OnClickListener negativeCallback,
                                      final String positiveButtonText, final OnClickListener positiveCallback,
                                      final OnClickListener cancelListener) {
        // Same Activity cast and validity check as showDialog; an invalid Activity drops the
        // dialog silently.
        if (!SdkUtils.isActivityValid((Activity) context)) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike showDialog, the back-key listener is passed separately and may be null,
                // in which case back is ignored.
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                // Together with create() turning off cancel on outside touch, this leaves only the
                // buttons or the back-key listener to end the dialog.
                builder.setCancelable(false);
                builder.setNegativeButton(negativeButtonText, negativeCallback);
                builder.setPositiveButton(positiveButtonText, positiveCallback);
                builder.setCancelListener(cancelListener);
                SDKDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * @param message  提示内容
     * @param negativeButtonText 取消按钮文案
     * @param negativeCallback 取消回调
     * @param positiveButtonText 确认按钮文案
     * @param positiveCallback 确认回调
     * @param cancelListener 点返回键取消回调
     */
    public static void showDialogWithButtons(Context context, CharSequence message,
                                            String negativeButtonText, OnClickListener negativeCallback,
                                            String positiveButtonText, OnClickListener positiveCallback,
                                            OnClickListener cancelListener) {
        // Passes a null title, which create() replaces with the sw_tips string.
        showFullDialog(context, null, message, negativeButtonText, negativeCallback, positiveButtonText,
                positiveCallback, cancelListener);
    }

    /**
     * @param message  提示内容
     * @param negativeCallback 取消回调
     * @param positiveCallback 确认回调
     * @param cancelListener 点返回键取消回调
     */
    public static void showConfirmDialog(Context context, CharSequence message,
                                            OnClickListener negativeCallback,
                                            OnClickListener positiveCallback,
                                            OnClickListener cancelListener) {
        // Example: a call with three listeners shows sw_cancel on the left button and sw_sure on
        // the right, under the default sw_tips title.
        showFullDialog(context, null, message, ResourceUtils.getString(context, "sw_cancel"), negativeCallback,
                ResourceUtils.getString(context, "sw_sure"), positiveCallback, cancelListener);
    }

    @Override
    public void show() {
        // The window is shown while it is not focusable, so it does not take focus as it appears
        // and immersive mode can be applied first. The flag is then cleared so the buttons and
        // back key can receive input.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();
        WindowUtil.applyImmersiveMode(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never dismisses on its own; the listener must dismiss if
        // the dialog should close.
        if (cancelListener != null) {
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Holds the settings collected by the show methods. Each setter only stores its value, and no
     * view is touched until create().
     */
    private static class DialogBuilder {
        private Context context;
        private String title;
        private CharSequence message;
        private boolean cancelable;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener cancelListener;

        /**
         * This context serves both for inflating the layout and for every resource lookup in
         * create().
         */
        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置确定按钮
         */
        public DialogBuilder setPositiveButton(String positiveText,
                                               final OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;

            return this;
        }

        public DialogBuilder setNegativeButton(String negativeText,
                                               final OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setCancelListener(final OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public SDKDialog create() {

            // Uses the sw_style_dialog style, looked up by name.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyleId(context, "sw_style_dialog"));

            // Inflated with a null parent and then set as the whole content view.
            View view = ResourceUtils.inflateLayout(
                    context, "sw_dialog", null);

            dialog.setContentView(view);

            TextView messageView = (TextView) ResourceUtils.findViewByName(view, "sw_dialog_message");
            TextView titleView = (TextView) ResourceUtils.findViewByName(view, "sw_dialog_title");
            // A null or empty title falls back to the sw_tips string.
            titleView.setText(StringUtils.isEmpty(title) ? ResourceUtils.getString(context,"sw_tips") :title);
            TextView negativeBtn = (TextView) ResourceUtils.findViewByName(view, "sw_dialog_left_btn");
            TextView positiveBtn = (TextView) ResourceUtils.findViewByName(view, "sw_dialog_right_btn");

            // A button with empty text is hidden. With text but a null listener it is shown yet
            // ignores taps, because no click handler is set.
            if (!StringUtils.isEmpty(positiveText)) {
                positiveBtn.setText(positiveText);
                if (positiveListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is passed on but not dismissed here; callers such as the
                            // web clients call dismiss themselves.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                positiveBtn.setVisibility(View.GONE);
            }

            // Same rules as the positive button, with BUTTON_NEGATIVE passed to the listener.
            if (!StringUtils.isEmpty(negativeText)) {
                negativeBtn.setText(negativeText);
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeBtn.setVisibility(View.GONE);
            }

            // An empty message leaves the layout's own text. Otherwise the text is set and made
            // scrollable so long messages fit.
            if (!StringUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setMovementMethod(new ScrollingMovementMethod());
            }
            // Stores the back-key listener that onBackPressed calls.
            dialog.setCancelListener(cancelListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

}
