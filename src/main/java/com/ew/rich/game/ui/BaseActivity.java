/*
 * Base activity that keeps game screens in immersive full screen and offers shared UI helpers. The
 * navigation bar is hidden again on start, on resume and whenever the window regains focus. Below
 * Lollipop it is also hidden again whenever system UI visibility changes. isNotchScreen decides
 * whether the status bar stays visible. The helpers for dialogs, the loading overlay and view
 * visibility post their work with runOnUiThread, so any thread may call them. The single
 * loadingDialog field is shared by showLoading and hideLoading, which create it lazily and drop it
 * after dismissal.
 */
package com.ew.rich.game.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ew.rich.game.device.BuildVersion;
import com.ew.rich.game.device.LogUtils;
import com.ew.rich.game.device.StringUtils;
import com.ew.rich.game.device.ToastUtils;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.util.WindowUtil;
import com.sixwaves.richman.R;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = LogUtils.makeLogTag("BaseActivity");

    private GameLoading loadingDialog;

    /**
     * Set to false in onCreate; a subclass that changes it must do so before calling
     * applyNotchWindowFeature, and before the next hideNavigationBar, because both read it on
     * every call.
     */
    protected boolean isNotchScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNotchScreen = false;
        LogUtils.w(TAG, "isNotchScreen = " + isNotchScreen);
        
        // 5.0 以下
        listenSystemUiVisibility();
    }

    // 5.0 以下, 系统 UI 可见性变化时重新隐藏导航栏
    private void listenSystemUiVisibility(){
        // On Lollipop and later no listener is installed; only the start, resume and focus hooks
        // hide the bars again.
        if(BuildVersion.isLollipopOrLater()){
            return;
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int systemUIVisibility) {
            	com.ew.swsdk.util.LogUtils.w(TAG, "onSystemUiVisibilityChange");
                // Any visibility change, including the user revealing the bars, applies the hidden
                // state again straight away.
                hideNavigationBar();
            }
        });
    }

    protected void applyNotchWindowFeature(){
        LogUtils.w(TAG, "setWindowFeature: isNotchScreen = " + isNotchScreen);

        // On a notch screen the window stops being full screen so the status bar area is kept, and
        // fitting system windows pads the content away from the bars; otherwise the content is
        // laid out under them.
        if(isNotchScreen){

            // remove FLAG_FULLSCREEN first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // and then, do hide navigation bar.
            hideNavigationBar();

            getWindow().getDecorView().setFitsSystemWindows(true);
        }else {
            getWindow().getDecorView().setFitsSystemWindows(false);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // activity 获得焦点时隐藏导航栏
        if(hasFocus){
            com.ew.swsdk.util.LogUtils.w(TAG,"onWindowFocusChanged: hideNavigationBar");
            hideNavigationBar();
        }
    }

    /**
     * 隐藏导航条
     */
    protected void hideNavigationBar(){

            int uiOptions = 0;
            // Without a notch the status bar is hidden as well; with a notch the FULLSCREEN flags
            // are left out, so only the navigation bar is hidden.
            if(!isNotchScreen){
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;             // hide status bar
            }else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ // SDK 19 or later
                // Sticky immersive lets a swipe show the bars briefly without clearing these
                // flags; older releases can only dim the bars with low profile.
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            }else{ // SDK 18 and earlier
                uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
    
    /**
     * Brings the home screen to the front first so the user lands on the launcher, then ends this
     * process.
     */
    protected void exit() {
    	Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
    
    protected void toast(String msg) {
        ToastUtils.show(this, msg);
    }
    
    protected void toast(String msg, boolean longduration) {
    	ToastUtils.show(this, msg, longduration);
    }

    protected void showView(final View v){
        if(v == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.VISIBLE);
            }
        });
    }


    protected void setViewGone(final View v, final boolean isGone){
        if(v == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true uses GONE, which frees the view's layout space; false uses INVISIBLE, which
                // keeps the space but draws nothing.
                v.setVisibility(isGone ? View.GONE : View.INVISIBLE);
            }
        });
    }

    protected void showDialog(final String msg, String positive, final DialogInterface.OnClickListener positiveListener){
        // The positive listener also serves as the cancel listener, so pressing Back runs the same
        // action as the positive button; no negative button is shown.
        showDialogInternal(this.getString(R.string.app_dialog_title), msg, null, null, positive, positiveListener, positiveListener);
    }

    protected void showDialogWithCancel(String msg, String positive, DialogInterface.OnClickListener positiveListener){
        // Both the Cancel button and Back only dismiss the dialog; only the positive button runs
        // caller code.
        showDialogInternal(this.getString(R.string.app_dialog_title), msg, this.getString(R.string.app_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, positive, positiveListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showDialogWithButtons(String msg,
                                         String negative, DialogInterface.OnClickListener negativeListener,
                                         String positive, DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener cancelListener){
        showDialogInternal(this.getString(R.string.app_dialog_title), msg,
                negative, negativeListener,
                positive, positiveListener, cancelListener);
    }

    /**
     * Builds and shows an AlertDialog on the UI thread with the game dialog style; every other
     * dialog method in this class routes here.
     */
    protected void showDialogInternal(final String title,
                                       final String msg,
                                 final String negative, final DialogInterface.OnClickListener negativeListener,
                                 final String positive, final DialogInterface.OnClickListener positiveListener,
                                 final DialogInterface.OnClickListener cancelListener){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this, R.style.game_dialog_style);
                builder.setTitle(title);
                builder.setMessage(msg);

                // The negative button is added only when it has both a non-empty label and a
                // listener; otherwise the dialog shows the positive button alone.
                if(!StringUtils.isEmpty(negative) && negativeListener != null) {
                    builder.setNegativeButton(negative, negativeListener);
                }

                builder.setPositiveButton(positive, positiveListener);

                if(cancelListener != null){
                    // Because the dialog is not cancelable, this key listener is the only thing
                    // Back triggers; key repeats are ignored so it fires once per press, and the
                    // key is consumed.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                                // 点击后退，和点击取消按钮的处理方式一样
                                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                return true;
                            }
                            return false;
                        }
                    });
                }
                // Neither Back nor a touch outside closes the dialog by itself; closing is left to
                // the buttons and the key listener.
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if(window != null){
                    // Added before show so the dialog's window does not take focus at the moment
                    // it appears.
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }

                dialog.show();

                WindowUtil.updateWindow(BaseActivity.this.getWindow());

                // clear FLAG_NOT_FOCUSABLE again once the dialog is shown.
                if(window != null) {
                    // Cleared only after show and the activity window update, so from here on the
                    // dialog can receive key events such as Back.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
        });
    }

    protected void showLoading(){
        showLoading(null);
    }

    protected void showLoading(final String message){
        // Returns early when SdkUtils.isActivityValid rejects this activity, so no dialog is built
        // for it.
        if(!SdkUtils.isActivityValid(this)){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing dialog is reused as it is, so a message passed while one is alive is
                // ignored; hideLoading clears the field, so the next call builds a new dialog.
                if(loadingDialog == null) {
                    loadingDialog = new GameLoading.Builder(BaseActivity.this).setMessage(message).create();
                }
                loadingDialog.show();
            }
        });
    }

    protected void hideLoading(){
        if(!SdkUtils.isActivityValid(this)){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a showing dialog is dismissed and released; one that was created but is not
                // showing stays in the field and is reused by showLoading.
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });

    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {

        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing happens.
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 设置软键盘弹起时窗口是 resize 还是不调整
     */
    protected void setAdjustResize(boolean adjustResize){
        // true resizes the window to make room for the keyboard; false keeps the keyboard hidden
        // when the window opens and leaves the layout unchanged when the keyboard does appear.
        getWindow().setSoftInputMode(adjustResize ?
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE :
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
