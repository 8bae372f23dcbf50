package com.ew.swsdk.ui.fragment;

/**
 * Optional Activity role for navigation. hasHidden receives BaseFragment's replace flag.
 */
public interface FragmentHost {
    void showFragment(BaseFragment fragment, boolean hasHidden, boolean addToStack);

    BaseFragment findFragment(String pageName);
}
