/*
 * Thin pass-through to the channel SDK's dialog, which does the drawing and thread posting. It
 * exists so SDK code calls one local class for tips and two-button prompts.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The SDK's tip dialogs, drawn by the channel SDK's dialog (com.ew.swsdk.ui.view.SDKDialog), which
 * posts to the UI thread itself and is not cancelable.
 */
public class SDKDialog {

    /**
     * One button with the default confirm text.
     */
    public static void showTips(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        com.ew.swsdk.ui.view.SDKDialog.showMessage(activity, msg, listener);
    }

    public static void showTipsWithButton(Activity activity, String msg, String buttonText, DialogInterface.OnClickListener listener) {
        com.ew.swsdk.ui.view.SDKDialog.showMessage(activity, msg, buttonText, listener);
    }

    /**
     * @param cancelListener called on the back key
     */
    public static void show(Activity activity, String msg,
                            String positiveText, DialogInterface.OnClickListener positiveListener,
                            String negativeText, DialogInterface.OnClickListener negativeListener,
                            DialogInterface.OnClickListener cancelListener) {
        // The channel method takes the negative button before the positive one, so the arguments
        // are reordered here; callers keep positive first. Swapping them would wire each listener
        // to the other button.
        com.ew.swsdk.ui.view.SDKDialog.showDialogWithButtons(activity, msg, negativeText, negativeListener,
                positiveText, positiveListener, cancelListener);
    }
}
