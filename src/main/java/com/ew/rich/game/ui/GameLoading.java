/*
 * Loading dialog whose Builder inflates the game_loading layout, shows or hides its message line
 * and returns a dialog that cannot be cancelled. show marks the window not focusable before it
 * appears, and dismiss clears that flag first. This way the loading overlay does not take focus
 * from the activity underneath. Only a call to dismiss closes it.
 */
package com.ew.rich.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.rich.game.device.StringUtils;
import com.sixwaves.richman.R;

public class GameLoading extends Dialog {

    public GameLoading(Activity context) {
        super(context);
    }

    public GameLoading(Activity context, int theme) {
        super(context, theme);
    }

    protected GameLoading(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // 清除不可获取焦点标志
        Window window = getWindow();
        // show adds the flag back on every call, so clearing it here leaves the window flags as
        // they were before show.
        if(window != null){
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.dismiss();
    }

    @Override
    public void show() {
        // 显示时不获取焦点
        Window window = getWindow();
        if(window != null){
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();
    }

    public static class Builder {
        private Activity activity;
        private String message;

        public Builder(Activity context) {
            this.activity = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameLoading create() {
            final GameLoading loading = new GameLoading(activity, R.style.game_loading_style);
            final LayoutInflater inflater = LayoutInflater.from(activity);
            final View view = inflater.inflate(R.layout.game_loading, null, false);

            final TextView textView = view.findViewById(R.id.game_loading_msg);
            // A null or empty message hides the text line with GONE so it takes no space, leaving
            // only the rest of the layout.
            if (!StringUtils.isEmpty(message)) {
                textView.setText(message);
                textView.setVisibility(View.VISIBLE);
            }else{
                textView.setVisibility(View.GONE);
            }

            loading.setContentView(view);

            // Neither a touch outside nor Back closes the dialog; it stays until dismiss is
            // called, as hideLoading in BaseActivity does.
            loading.setCanceledOnTouchOutside(false);
            loading.setCancelable(false);
            return loading;
        }
    }

}
