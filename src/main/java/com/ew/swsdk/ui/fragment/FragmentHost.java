package com.ew.swsdk.ui.fragment;

/**
 * Optional Activity role for navigation. replace receives BaseFragment's replace flag.
 */
public interface FragmentHost {
    void showFragment(BaseFragment fragment, boolean replace, boolean addToStack);

    BaseFragment findFragment(String pageName);
}
