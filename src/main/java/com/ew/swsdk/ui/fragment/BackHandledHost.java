/*
 * Activity role that is told which BaseFragment is currently selected.
 */
package com.ew.swsdk.ui.fragment;

public interface BackHandledHost {
    void setSelectedFragment(BaseFragment selectedFragment);
}
