/*
 * Sets up each activity that extends it. In onCreate it makes the window full screen before
 * subclasses call setContentView, refreshes the DataManager cache and records whether the device
 * has a notch. onStart and onResume reapply immersive system UI flags. Subclasses tune this
 * through isFullScreen and supportsNotch, which both return true here. The remaining methods are
 * helpers for subclasses: resource lookups by name through ResourceUtils, toasts, dialogs built by
 * SDKDialog, one lazily built loading dialog and finishSafely.
 */
package com.ew.swsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.view.LoadingDialog;
import com.ew.swsdk.ui.view.SDKDialog;
import com.ew.swsdk.util.DeviceUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.ScreenUtil;
import com.ew.swsdk.util.ToastUtil;

/**
 * 继承自原生Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = LogUtils.makeLogTag("BaseActivity");
    /**
     * Built by the first showLoadingWithMessage call and set back to null by hideLoading. Each
     * hide-and-show cycle therefore builds a new dialog with the new tip.
     */
    private LoadingDialog loadingDialog;
    /**
     * True only when DeviceUtil reports a notch and supportsNotch allows it. When true, it removes
     * the two full-screen flags in buildSystemUiFlags and enables clearNotchFlag.
     */
    protected boolean notchScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupFullScreen must run before subclass onCreate code because requestWindowFeature has
        // to precede setContentView. initInternal sets notchScreen before onStart first reads it
        // in buildSystemUiFlags.
        super.onCreate(savedInstanceState);

        // 设置全屏
        setupFullScreen();
        // 内部初始化工作
        initInternal();
    }

    private void initInternal() {
        DataManager.getInstance().checkCache(this);
        notchScreen = DeviceUtil.hasNotch(this) && supportsNotch();
        LogUtils.d(TAG, "initInternal: isNotchScreen = " + notchScreen);
    }

    protected void setupFullScreen() {
        // When isFullScreen returns false the window keeps its title and gets no FLAG_FULLSCREEN.
        if (!isFullScreen()) return;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Undoes the FLAG_FULLSCREEN window flag from setupFullScreen, and only when notchScreen is
     * true. Other devices stay full screen.
     */
    protected void clearNotchFlag() {
        if (notchScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The system can clear these visibility flags, for example when the user reveals the bars.
        // They are set again each time the activity starts and resumes.
        applySystemUiFlags();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySystemUiFlags();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-------------------------------------------Util---------------------------------
    protected void showToast(String message) {
        ToastUtil.show(this, message);
    }

    protected void showToastTimed(String message, boolean longToast) {
        ToastUtil.showWithLength(this, message, longToast);
    }

    /**
     * T is inferred from the caller's assignment, so call sites write no cast. A wrong view type
     * fails only at run time.
     */
    protected <T extends View> T findViewByName(String idName) {
        return ResourceUtils.findViewByName(this, idName);
    }

    protected <T extends View> T findChildView(View parent, String idName) {
        return ResourceUtils.findChildView(parent, idName);
    }

    protected View inflateView(String layoutName, ViewGroup parent) {
        return ResourceUtils.inflate(this, layoutName, parent);
    }

    protected int getLayoutId(String layoutName) {
        return ResourceUtils.getLayoutId(this, layoutName);
    }

    /**
     * String-keyed overloads sit beside the framework's int-based getDrawable and getString.
     * Passing a resource name selects these, and they resolve it at run time through
     * ResourceUtils.
     */
    protected Drawable getDrawable(String drawableName) {
        return ResourceUtils.getDrawable(this, drawableName);
    }

    protected int getColorId(String colorName) {
        return ResourceUtils.getColorId(this, colorName);
    }

    /**
     * The dialog helpers below use this to fetch button labels such as "sw_sure" and "sw_cancel".
     */
    protected String getString(String strKey) {
        return ResourceUtils.getString(this, strKey);
    }

    protected String formatString(String keyWord, Object... args) {
        return ResourceUtils.formatString(this, keyWord, args);
    }

    protected int getDimenId(String dimenName) {
        return ResourceUtils.getDimenId(this, dimenName);
    }

    protected int getStyleId(String styleName) {
        return ResourceUtils.getStyleId(this, styleName);
    }

    protected int getAnimId(String animName) {
        return ResourceUtils.getAnimId(this, animName);
    }

    protected int getDrawableId(String drawableName) {
        return ResourceUtils.getDrawableId(this, drawableName);
    }

    protected int getRawId(String rawName) {
        return ResourceUtils.getRawId(this, rawName);
    }

    protected int getViewId(String idName) {
        // Resolves a view id name as a resource of type "id". BaseFragmentActivity.showFragment
        // uses it for the fragment container.
        return ResourceUtils.getIdentifier(this, idName, "id");
    }

    protected void hideView(View target) {
        ResourceUtils.hideView(target);
    }

    protected void setViewVisible(View target, boolean isVisible) {
        ResourceUtils.setVisible(target, isVisible);
    }

    protected String getTextValue(EditText editText) {
        // A null field yields an empty string, so callers can check the text without a null check.
        if (editText == null) return "";
        return editText.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtil.isPortrait(this);
    }

    protected void finishSafely() {
        // Returns at once when the activity is already finishing. Otherwise finish runs on the UI
        // thread, so callbacks from any thread may call this.
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    //-----------------------------------------Dialog--------------------------------------
    protected void showAlert(String message, DialogInterface.OnClickListener listener) {
        // Single button labelled from "sw_sure", with no title. The caller's listener gets the
        // click; showOkDialog below dismisses inside its own listener.
        showDialog(null, message, getString("sw_sure"), listener);
    }

    protected void showConfirm(String message, String btnTxt, DialogInterface.OnClickListener listener) {
        showDialog(null, message, btnTxt, listener);
    }

    protected void showOkDialog(String message) {
        showDialog(null, message, getString("sw_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showOkDialogAndFinish(String message) {
        showDialog(null, message, getString("sw_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishSafely();
            }
        });
    }

    // 显示单按钮对话框
    protected void showSingleButtonDialog(String message, String btnTxt) {
        showDialog(null, message, btnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭对话框
                dialog.dismiss();
            }
        });
    }

    protected void showDialog(String title, String message, String okStr,
                              final DialogInterface.OnClickListener okListener) {
        SDKDialog.showDialog(this, title, message, okStr, okListener);
    }

    protected void showCancelSureDialog(String message, DialogInterface.OnClickListener cancelListener,
                                        DialogInterface.OnClickListener sureListener) {
        // The cancel listener serves both the left button and the cancel event, so pressing cancel
        // and cancelling the dialog run the same code.
        showTripleButtonDialog(message, getString("sw_cancel"), cancelListener,
                getString("sw_sure"), sureListener, cancelListener);
    }

    protected void showCancelableDialog(String message, String okStr, DialogInterface.OnClickListener okListener) {
        // The cancel button and the cancel event both only dismiss. Only the ok button runs caller
        // code.
        showTripleButtonDialog(message, getString("sw_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                okStr, okListener,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 无标题的双按钮对话框，左右按钮可以有点击事件
     */
    protected void showTripleButtonDialog(String message, String leftStr, DialogInterface.OnClickListener leftListener,
                                          String rightStr, DialogInterface.OnClickListener rightListener,
                                          DialogInterface.OnClickListener cancelListener) {
        showFullDialog(null, message, leftStr, leftListener, rightStr, rightListener, cancelListener);
    }

    protected void showFullDialog(String title, String message,
                                  String leftStr, DialogInterface.OnClickListener leftListener,
                                  String rightStr, DialogInterface.OnClickListener rightListener,
                                  DialogInterface.OnClickListener cancelListener) {
        SDKDialog.showFullDialog(this, title, message, leftStr, leftListener,
                rightStr, rightListener, cancelListener);
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        // Passes a null tip. If a dialog already exists, it keeps the tip it was built with.
        showLoadingWithMessage(null);
    }

    /**
     * 显示等待框
     */
    protected void showLoadingWithMessage(final String msg) {
        // Returns early when SdkUtils.isActivityValid rejects this activity. Building and showing
        // happen on the UI thread.
        if (!SdkUtils.isActivityValid(this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 还没有等待框时先创建
                if (loadingDialog == null) {
                    // msg is used only when building. Calling again with another message while the
                    // dialog exists keeps the old tip.
                    loadingDialog = new LoadingDialog.Builder(BaseActivity.this)
                            .setTip(msg)
                            .build();
                }
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        if (!SdkUtils.isActivityValid(this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a showing dialog is dismissed and dropped. One that exists but is not
                // showing stays cached and is reused, with its old tip, by the next show.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    protected void hideSoftKeyboard() {
        // 隐藏软键盘——注意，这里需要判断能否获取焦点
        if (getCurrentFocus() != null) {
            // The window token comes from the focused view, so without one there is no token to
            // pass.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void applySystemUiFlags() {
        getWindow().getDecorView().setSystemUiVisibility(buildSystemUiFlags());
    }

    @SuppressWarnings("deprecation")
    protected int buildSystemUiFlags() {
        int systemUIVisibility;
        // Notch screens and activities that are not full screen leave out LAYOUT_FULLSCREEN and
        // FULLSCREEN and keep only navigation hiding. Example: on a notch device at KitKat or
        // later the result is IMMERSIVE, LAYOUT_HIDE_NAVIGATION, LAYOUT_STABLE, HIDE_NAVIGATION
        // and IMMERSIVE_STICKY.
        if (notchScreen || !isFullScreen()) {
            systemUIVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            systemUIVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // IMMERSIVE_STICKY exists from KitKat on. Older versions add LOW_PROFILE instead, which
        // dims the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUIVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            systemUIVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        return systemUIVisibility;
    }

    /**
     * A subclass returns false to be treated as a device without a notch, which keeps the full
     * flag set.
     */
    protected boolean supportsNotch() {
        return true;
    }

    protected Activity getActivity() {
        return this;
    }

    /**
     * A subclass returns false to skip setupFullScreen and to get the reduced flag set in
     * buildSystemUiFlags.
     */
    protected boolean isFullScreen() {
        return true;
    }
}
