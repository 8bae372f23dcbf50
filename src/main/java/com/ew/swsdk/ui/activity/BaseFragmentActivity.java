/*
 * Runs a fixed onCreate order for fragment-based screens: the layout from getLayoutResName, then
 * initData, initViews, initFragment and autoLogin. The subclass supplies all of these except
 * initFragment. findFragment looks a tag up in its LinkedHashMap cache, then in the
 * FragmentManager, then through createFragment. showFragment displays fragments through
 * FragmentSwitcher with each page name as the tag. The current page name is saved so a recreated
 * activity restores that fragment, and switches are ignored between saving state and the next
 * onResume.
 */
package com.ew.swsdk.ui.activity;

import android.os.Bundle;

import com.ew.swsdk.ui.fragment.BackHandledHost;
import com.ew.swsdk.ui.fragment.BaseFragment;
import com.ew.swsdk.ui.fragment.FragmentHost;
import com.ew.swsdk.ui.fragment.FragmentSwitcher;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;

import java.util.LinkedHashMap;

/**
 * App使用的activity的基类：
 */
public abstract class BaseFragmentActivity extends BaseActivity
        implements BackHandledHost, FragmentHost {
    private static final String TAG = LogUtils.makeLogTag("BaseFragmentActivity");
    private static final String currentFragmentKey = "current_fragment";

    protected LinkedHashMap<String, BaseFragment> fragmentCache;
    protected BaseFragment currentFragment;
    // 是否正在保存/试图保存状态
    private boolean isSaving;
    protected FragmentSwitcher fragmentSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(getLayoutResName()));
        initData(savedInstanceState);
        initViews();
        initFragment(savedInstanceState);
        autoLogin();
    }

    protected abstract String getLayoutResName();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();

    protected void initFragment(Bundle savedInstanceState) {
        fragmentSwitcher = new FragmentSwitcher(this);
        BaseFragment fragment;
        if (savedInstanceState != null) {
            // The saved page name works as a FragmentManager tag because showFragment tags
            // fragments with getPageName. If nothing is found, the default tag is used.
            currentFragment = (BaseFragment) getFragmentManager()
                    .findFragmentByTag(savedInstanceState.getString(currentFragmentKey));
            if (currentFragment == null) {
                fragment = findFragment(getDefaultFragmentTag());
            } else {
                fragment = currentFragment;
            }
        } else {
            fragment = findFragment(getDefaultFragmentTag());
        }
        // Nothing is shown when the tag is empty or createFragment returned null.
        if (fragment == null) return;
        showFragment(fragment, false, true);
    }

    @Override
    public BaseFragment findFragment(String fragTag) {
        if (fragmentCache == null) {
            fragmentCache = new LinkedHashMap<>();
        }
        if (StringUtils.isEmpty(fragTag)) return null;
        // A null entry, whether absent or cached as null, triggers a new lookup, so a null from
        // createFragment is retried on the next call.
        if (fragmentCache.get(fragTag) == null) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(fragTag);
            fragmentCache.put(fragTag, fragment == null ? createFragment(fragTag) : fragment);
        }
        return fragmentCache.get(fragTag);
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        currentFragment = selectedFragment;
    }

    @Override
    public void showFragment(BaseFragment fragment, boolean replace, boolean addToStack) {
        // Switching is skipped after state has been saved, because a normal fragment commit at
        // that point throws IllegalStateException.
        if (isSaving) return;
        fragmentSwitcher.switchFragment(fragment, getViewId(getFragmentContainerId()),
                fragment.getPageName(), replace, addToStack);
    }

    @Override
    public void onBackPressed() {
        // 当前fragment自行处理返回时交给它处理
        if (currentFragment != null && currentFragment.allowBackPress()) {
            // Only a fragment whose allowBackPress returns true gets the key. Otherwise
            // handleDefaultBackPress runs, and subclasses override it to block or confirm leaving.
            currentFragment.onBackPressedInFragment();
        } else {
            handleDefaultBackPress();
        }
    }

    /**
     * 如果不允许直接退出，在这里处理
     */
    protected void handleDefaultBackPress() {
        super.onBackPressed();
    }

    protected abstract String getFragmentContainerId();

    /**
     * 程序初始化时加载的第一个Fragment
     */
    protected abstract String getDefaultFragmentTag();

    protected abstract BaseFragment createFragment(String fragTag);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentFragment != null) {
            // On restore the fragment is looked up by this page name, so it must equal the tag the
            // fragment was added with.
            outState.putString(currentFragmentKey, currentFragment.getPageName());
        }
        isSaving = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows showFragment again after a save.
        isSaving = false;
    }

    protected abstract void autoLogin();
}
