/*
 * Base for the SDK's screens: binds each fragment to its hosting Activity, runs a fixed chain of
 * setup hooks, and gives subclasses name-based resource lookup, dialogs, toasts and a loading
 * indicator. onCreateView first captures the Activity and its host roles, then calls initData,
 * inflates the layout named by getLayoutResName and calls initContentView; initViews follows in
 * onViewCreated. The hidden flag is written on save and reapplied through a hide or show
 * transaction when the fragment is recreated. On start and whenever it is unhidden, the fragment
 * reports itself to the BackHandledHost, and page navigation goes through the FragmentHost.
 */
package com.ew.swsdk.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.view.LoadingDialog;
import com.ew.swsdk.ui.view.SDKDialog;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.ScreenUtil;
import com.ew.swsdk.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = LogUtils.makeLogTag(BaseFragment.class.getSimpleName());

    /**
     * Bundle key for the isHidden() value written in onSaveInstanceState and read back in
     * restoreHostState.
     */
    private static final String HIDDEN_STATE_KEY = "hidden_state";

    protected Activity mActivity;

    protected BackHandledHost backHandler;

    /**
     * Set only when the Activity also implements FragmentHost, otherwise it stays null; the
     * navigation helpers below call it, so they need such an Activity.
     */
    protected FragmentHost fragmentHost;

    /**
     * Handler bound to the main looper, created anew each time restoreHostState runs.
     */
    protected Handler mainHandler;

    /**
     * Built lazily by showLoading and set back to null by hideLoading, so a show after a hide
     * builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;


    public abstract String getPageName();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because every later step needs mActivity: getLayoutResId and the resource
        // helpers resolve names against it.
        restoreHostState(savedInstanceState);
        // Subclass hook order is initData, then inflation, then initContentView with the new view,
        // and later initViews from onViewCreated.
        initData(savedInstanceState);
        View view = inflater.inflate(getLayoutResId(getLayoutResName()), null,false);
        initContentView(view, savedInstanceState);
        return view;
    }

    protected void restoreHostState(Bundle savedInstanceState) {
        mActivity = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        // The Activity must implement BackHandledHost; any other Activity makes onCreateView throw
        // a ClassCastException.
        if (!(mActivity instanceof BackHandledHost)) {
            throw new ClassCastException(
                    "Hosting Activity must implement BackHandledInterface");
        } else {
            backHandler = (BackHandledHost) mActivity;
        }
        if (mActivity instanceof FragmentHost) {
            fragmentHost = (FragmentHost) mActivity;
        }

        // The bundle is null on first creation, so nothing is restored; after recreation the saved
        // flag decides, e.g. a fragment saved while hidden gets ft.hide(this) and comes back
        // hidden.
        if (savedInstanceState != null) {
            final boolean isHidden =  savedInstanceState.getBoolean(HIDDEN_STATE_KEY);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit() only schedules the transaction; it is carried out later on the main thread.
            ft.commit();
        }
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the content view inflated there already exists
        // when initViews is called.
        initViews(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible is reported; hiding a fragment leaves the host's selection as
        // it is until another fragment reports itself.
        if (!hidden) {
            backHandler.setSelectedFragment(BaseFragment.this);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records whether the fragment is hidden so restoreHostState can reapply it on recreation.
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-registers this fragment as the host's selected fragment; onHiddenChanged
        // covers fragments shown again without a restart.
        backHandler.setSelectedFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns true unless a subclass overrides it to refuse the back press.
     */
    public boolean allowBackPress() {
        return true;
    }

    public abstract void onBackPressedInFragment();

    //------------------------------------------------------------------------------------

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceSate);

    protected abstract void initContentView(View view, Bundle savedInstanceState);

    protected abstract String getLayoutResName();

    //------------------------------------------------------------------------------------

    protected void exit() {
        finishActivity();
    }

    /**
     * Looks the page up through the FragmentHost and switches with replace false and addToStack
     * false.
     */
    protected void showFragmentByName(String pageName) {
        BaseFragment fragment = fragmentHost.findFragment(pageName);
        switchToFragment(fragment);
    }

    protected void showFragmentByName(String pageName, boolean replace) {
        BaseFragment fragment = fragmentHost.findFragment(pageName);
        switchToFragment(fragment, replace);
    }

    //------------------------------------------------------------------------------------

    /**
     * 跳转fragment
     */
    protected void switchToFragment(BaseFragment fragment) {
        // Defaults are replace false here and addToStack false in the next overload.
        switchToFragment(fragment, false);
    }

    /**
     * 跳转fragment
     */
    protected void switchToFragment(BaseFragment fragment, boolean replace) {
        switchToFragment(fragment, replace, false);
    }

    /**
     * 跳转fragment
     */
    protected void switchToFragment(BaseFragment fragment, boolean replace, boolean addToStack) {
        // The replace flag arrives as FragmentHost.showFragment's replace parameter.
        fragmentHost.showFragment(fragment, replace, addToStack);
    }

    /**
     * 查找fragment
     */
    protected BaseFragment findFragment(String pageName) {
        return fragmentHost.findFragment(pageName);
    }

    //------------------------------------------------------------------------------------

    protected void showToast(String text) {
        ToastUtil.showToast(mActivity, text);
    }

    protected void showToast(String text, boolean longDuration) {
        ToastUtil.showToast(mActivity, text, longDuration);
    }

    //------------------------------------------------------------------------------------------------

    protected <T extends View> T findViewByName(String name) {
        // View lookup and inflation resolve the resource name through ResourceUtils against
        // mActivity, so they work only after onCreateView has set it.
        return ResourceUtils.findView(mActivity, name);
    }

    protected <T extends View> T findViewByName(View parentView, String name) {
        return ResourceUtils.findView(parentView, name);
    }

    protected <T extends View> T inflateViewByName(String layoutResName, ViewGroup parent) {
        return ResourceUtils.inflate(mActivity, layoutResName, parent);
    }

    //------------------------------------------------------------------------------------------------

    protected int getLayoutResId(String name) {
        // Every name-to-id lookup below goes through ResourceUtils with mActivity as the context.
        return ResourceUtils.getLayoutId(mActivity, name);
    }

    protected Drawable getDrawable(String name) {
        return ResourceUtils.getDrawable(mActivity, name);
    }

    protected int getColorResId(String name) {
        return ResourceUtils.getColorId(mActivity, name);
    }

    protected String getString(String name) {
        return ResourceUtils.getString(mActivity, name);
    }

    protected String getFormattedString(String name, Object... args) {
        return ResourceUtils.getFormattedString(mActivity, name, args);
    }

    protected int getStringResId(String name) {
        return ResourceUtils.getStringId(mActivity, name);
    }

    protected int getAnimResId(String name) {
        return ResourceUtils.getAnimId(mActivity, name);
    }

    protected int getIdResId(String name) {
        return ResourceUtils.getId(mActivity, name);
    }

    protected int getStyleResId(String name) {
        return ResourceUtils.getStyleId(mActivity, name);
    }

    protected int getDimenResId(String name) {
        return ResourceUtils.getDimenId(mActivity, name);
    }

    //------------------------------------------------------------------------------------

    //view ---------------------------------------------------------------------------------------------

    protected void showView(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
    }

    protected void hideView(View view, boolean gone) {
        if (view == null) return;
        // gone true gives GONE, which frees the layout space; false gives INVISIBLE, which keeps
        // it.
        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    protected String getTextOf(EditText v) {
        // A null field reads as the empty string, so callers can test the result without a null
        // check.
        if (v == null) {
            return "";
        }
        return v.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtil.isPortrait(mActivity);
    }

    //------------------------------------------------------------------------------------

    protected void finishActivity() {
        // Skips an Activity that is already finishing; otherwise posts finish() to the UI thread,
        // so the call works from any thread.
        if (mActivity.isFinishing()) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    //------------------------------------------------------------------------------------

    protected void showSureDialog(String msg) {
        // Title-less message with one confirm button that only dismisses.
        showDialog(null, msg,
                getString("sw_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    protected void showExitDialog(String msg) {
        showDialog(null, msg,
                getString("sw_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then finishes the Activity through exit().
                        exit();
                    }
                });
    }

    protected void showConfirmDialog(CharSequence msg, DialogInterface.OnClickListener listener) {
        showDialog(null, msg,
                getString("sw_sure"),
                listener);
    }

    protected void showDialog(CharSequence msg, String btnSure, DialogInterface.OnClickListener listener) {
        showDialog(null, msg, btnSure, listener);
    }

    protected void showDialog(String title, CharSequence msg, String btnSure, DialogInterface.OnClickListener listener) {
        SDKDialog.showDialog(mActivity, title, msg, btnSure, listener);
    }

    protected void showTwoButtonDialog(CharSequence msg,
                                       DialogInterface.OnClickListener cancelListener,
                                       DialogInterface.OnClickListener okListener) {
        // Cancel text and cancelListener go on the left, confirm text and okListener on the right,
        // and cancelListener is also passed as the dialog's cancel listener.
        showThreeButtonDialog(msg,
                getString("sw_cancel"), cancelListener,
                getString("sw_sure"), okListener,
                cancelListener);
    }

    protected void showThreeButtonDialog(CharSequence msg,
                                         String btnTextLeft,
                                         DialogInterface.OnClickListener listenerLeft,
                                         String btnTextRight,
                                         DialogInterface.OnClickListener listenerRight,
                                         DialogInterface.OnClickListener cancelListener
    ) {
        showThreeButtonDialog(null,msg,btnTextLeft,listenerLeft,btnTextRight,listenerRight,cancelListener);
    }

    protected void showThreeButtonDialog(String title,
                                         CharSequence msg,
                                         String btnTextLeft,
                                         DialogInterface.OnClickListener listenerLeft,
                                         String btnTextRight,
                                         DialogInterface.OnClickListener listenerRight,
                                         DialogInterface.OnClickListener cancelListener
    ) {
        SDKDialog.showFullDialog(mActivity, title, msg,
                btnTextLeft, listenerLeft,
                btnTextRight, listenerRight,
                cancelListener);
    }

    //------------------------------------------------------------------------------------

    protected void showLoading() {
        showLoading(null);
    }

    protected void showLoading(String tip) {
        // Does nothing when SdkUtils.isActivityValid rejects the Activity.
        if (!SdkUtils.isActivityValid(mActivity)) return;
        // The tip is applied only when the dialog is built; a dialog that already exists keeps its
        // first tip.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(mActivity)
                    .setTip(tip)
                    .build();
        }
        // A dialog that is already showing is not shown a second time.
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (!SdkUtils.isActivityValid(mActivity)) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Only a showing dialog is dismissed and dropped; dropping the reference makes the
            // next showLoading build a new dialog with its own tip.
            loadingDialog = null;
        }
    }

    /**
     * Does nothing when no view has focus, since the window token is taken from the focused view.
     */
    protected void hideSoftKeyboard() {
        // 隐藏软键盘
        if (mActivity.getCurrentFocus() != null) {
            ((InputMethodManager) (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(mActivity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //---------------------------------------------------------------------------------------

    protected int pendingFlagA;

    protected int pendingFlagB;
}
