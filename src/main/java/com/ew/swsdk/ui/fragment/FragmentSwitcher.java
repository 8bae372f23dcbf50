/*
 * Runs fragment transactions for one Activity and remembers the fragment it last switched to, so
 * the next non-replace switch can hide it before showing the new one.
 */
package com.ew.swsdk.ui.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.ew.swsdk.util.LogUtils;

public class FragmentSwitcher {
    private static final String TAG = LogUtils.makeLogTag("EwFragmentManager");

    private Activity activity;
    private BaseFragment currentFragment;

    public FragmentSwitcher(Activity activity) {
        this.activity = activity;
    }


    /**
     * @param replace true 时用 replace 替换, 否则隐藏当前 fragment 后添加或显示
     */
    public void switchFragment(BaseFragment fragment, int containerId, String fragmentTag,
                               boolean replace, boolean addToStack) {
        // A null Activity or fragment makes the call a no-op.
        if (activity == null) {
            return;
        }
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction =
                activity.getFragmentManager().beginTransaction();

        if (replace) {
            transaction.replace(containerId, fragment, fragmentTag);
        } else {
            // A fragment not yet added is added to the container; one already added is only shown
            // again, keeping its views and state.
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(containerId, fragment, fragmentTag);
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment);
            }
        }
        if (addToStack) {
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
        // Recorded after commit in every mode, including replace.
        currentFragment = fragment;
    }
}
