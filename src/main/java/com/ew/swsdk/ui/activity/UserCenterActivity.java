/*
 * Account center screen showing the last-logged-in account's display name and a green or red
 * marker for whether Twitter is bound. It also offers switching account, binding Twitter, and
 * opening the customer-service and official pages. initArguments loads the stored user data and
 * the last login account, and updateUserInfo must run after it because it dereferences both.
 * Binding rereads those two fields from storage. Switching account logs out, tells CoreManager
 * through callbackSwitchAccount and closes the screen. Both web pages open in CommonWebActivity
 * with exit confirmation enabled and URLs taken from the init data.
 */
package com.ew.swsdk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.manager.UserManager;
import com.ew.swsdk.twitter.TwitterManager;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag("UserCenterActivity");

    private View closeButton;
    private ImageView twitterAlertIcon;
    private TextView usernameText;
    private View switchAccountButton;
    private View twitterButton;
    private View customServiceButton;
    private View officialLinkButton;

    /**
     * Both are loaded from storage in initArguments and reloaded in onTwitterBound; neither is
     * kept in saved state.
     */
    private AccountInfo accountInfo;
    private UserData userData;

    public static void start(Context context) {
        SdkUtils.startActivity(context, UserCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId(this, "sw_activity_user_center"));

        initArguments(savedInstanceState);
        initViews();
        updateUserInfo();
    }

    private void initArguments(Bundle savedInstanceState) {
        DataManager dataManager = DataManager.getInstance();
        userData = dataManager.getUserData(this);
        accountInfo = SdkUtils.getLastLoginAccount(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        closeButton = findViewByName("sw_close_btn");
        closeButton.setOnClickListener(this);

        usernameText = findViewByName("sw_username_tv");
        twitterAlertIcon = findViewByName("sw_twitter_alert_iv");

        switchAccountButton = findViewByName("sw_switch_account_btn");
        switchAccountButton.setOnClickListener(this);

        twitterButton = findViewByName("sw_twitter_btn");
        twitterButton.setOnClickListener(this);

        customServiceButton = findViewByName("sw_custom_service_btn");
        customServiceButton.setOnClickListener(this);

        officialLinkButton = findViewByName("sw_official_link_btn");
        officialLinkButton.setOnClickListener(this);
    }

    private void updateUserInfo() {
        usernameText.setText(accountInfo.getDisplayName());
        // The drawable name comes from the stored binding flag: sw_alert_green when Twitter is
        // bound, sw_alert_red otherwise.
        twitterAlertIcon.setImageResource(getDrawableId(userData.isBoundTwitter() ? "sw_alert_green" : "sw_alert_red"));
    }

    @Override
    public void onClick(View view) {
        // Taps too close to the previous one are ignored, so a double tap does not open two
        // dialogs or send two requests.
        if (ClickUtil.isFastClick())
            return;

        if (view.equals(closeButton)) {
            finishSafely();
        } else if (view.equals(switchAccountButton)) {
            confirmSwitchAccount();
        } else if (view.equals(twitterButton)) {
            onTwitterButtonClick();
        } else if (view.equals(customServiceButton)) {
            openCustomService();
        } else if (view.equals(officialLinkButton)) {
            openOfficialLink();
        }
    }

    private void openOfficialLink() {
        // The final true makes CommonWebActivity ask for confirmation before closing.
        CommonWebActivity.start(this, getString("sw_official_link"),
                DataManager.getInstance().getInitData(this).getOfficialUrl(), true);
    }

    private void openCustomService() {
        CommonWebActivity.start(this, getString("sw_custom_service"),
                DataManager.getInstance().getInitData(this).getCsUrl(), true);
    }

    private void onTwitterButtonClick() {
        // If Twitter is already bound, only an info dialog is shown. If not, a confirmation dialog
        // appears whose positive button starts bindTwitter.
        if (userData.isBoundTwitter()) {
            showOkDialog(getString("sw_twitter_already_bound_tip"));
        } else {
            showCancelableDialog(
                    getString("sw_go_to_bind_twitter_tip"),
                    getString("sw_go_to_bind"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            bindTwitter();
                        }
                    }
            );
        }
    }

    private void bindTwitter() {
        showLoading();
        UserManager.bindTwitter(this, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast to Void succeeds only when the result is null, because Void has no
                // instances; any non-null data would throw ClassCastException.
                onBindSuccess((Void) data);
            }

            public void onBindSuccess(Void data) {
                hideLoading();
                onTwitterBound();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                // The already-bound error gets a dialog with the SDK's own message for that code.
                // Every other error shows the message from the callback as a toast.
                if (code == SdkErrors.ERROR_TWITTER_ALREADY_BOUND) {
                    showOkDialog(SdkErrors.getErrorMessage(UserCenterActivity.this, code));
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void onTwitterBound() {
        DataManager dataManager = DataManager.getInstance();
        // Both fields are reread from storage after binding, and the display name is then
        // refreshed from the reloaded account.
        userData = dataManager.getUserData(this);
        accountInfo = SdkUtils.getLastLoginAccount(this);

        usernameText.setText(accountInfo.getDisplayName());
        // The marker is set green directly instead of being derived from the reloaded userData.
        twitterAlertIcon.setImageResource(getDrawableId("sw_alert_green"));
        showOkDialog(getString("sw_bind_twitter_success"));
    }

    private void confirmSwitchAccount() {
        // The first listener only dismisses the dialog; the second dismisses it and starts the
        // logout.
        showCancelSureDialog(getString("sw_switch_account_confirm_tip"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        switchAccount();
                    }
                });
    }

    private void switchAccount() {
        showLoading();
        // As with binding, success must carry null for the Void cast. CoreManager is told about
        // the switch before the screen finishes.
        UserManager.logout(this, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onLogoutSuccess((Void) data);
            }

            public void onLogoutSuccess(Void data) {
                hideLoading();
                CoreManager.getInstance().callbackSwitchAccount();
                finishSafely();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TwitterManager gets first claim on every result; only results it reports as unhandled
        // reach the base class.
        if (!TwitterManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen, sending CoreManager no notification, unlike the cancel
        // report on the login screen.
        finishSafely();
    }
}
