/*
 * Progress dialog whose bar animates toward each value given to setProgress. setProgress can be
 * called from any thread. It posts to the activity's UI thread, records the bar's current value in
 * lastProgress and starts a 600 ms decelerating animation from there. capReached lets the first
 * value of 150 or more be clamped to 150 once. As in GameLoading, show and dismiss toggle
 * FLAG_NOT_FOCUSABLE so the dialog does not take focus.
 */
package com.ew.rich.game.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sixwaves.richman.R;

public class GameProgress extends Dialog {
    private Activity activity;

    private ProgressBar progressBar;
    private TextView messageView;
    private String message;
    private boolean capReached;
    private int lastProgress;

    public static GameProgress create(Activity activity){
        final GameProgress dialog = new GameProgress(activity, R.style.game_loading_style);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    public GameProgress(Context context){
        this(context, 0);
    }

    public GameProgress(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context){
        lastProgress = 0;
        capReached = false;

        // The context must be an Activity, because setProgress needs runOnUiThread; any other
        // context fails this cast inside the constructor.
        activity = (Activity)context;

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.game_progress, null, false);
        progressBar = view.findViewById(R.id.game_loading_progress);
        messageView = view.findViewById(R.id.game_loading_msg);
        message = messageView.getText().toString();

        setContentView(view);
    }

    public void setProgress(final int value){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Reading the bar at this moment means a new animation starts from wherever a
                // running one has reached, not from that animation's target.
                lastProgress = progressBar.getProgress();

                // Only the first call with 150 or more is clamped: setProgress(200) animates to
                // 150, and a second setProgress(200) then animates to 200 because capReached is
                // already true.
                if(value >= 150 && !capReached){
                    capReached = true;
                    animateProgress(150);
                }else{
                    animateProgress(value);
                }

            }
        });

    }

    private void animateProgress(int newProgress){

        // Drives the bar's progress property through its setter, so every animation frame updates
        // the bar.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, newProgress);
        progressAnimator.setDuration(600);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    @Override
    public void dismiss() {
        // 清除不可获取焦点标志
        Window window = getWindow();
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
}
