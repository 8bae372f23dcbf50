/*
 * Runs before login is reported: it restores leftover Google Play purchases through
 * GooglePayHelper, then resends saved record files, and reports login success through CoreManager.
 * A 10-second CountDownTimer caps the wait; the timer, the restore error path and each upload
 * callback all call finishValidate, which lets only the first call through. The back key is
 * ignored, so the user cannot leave before login is reported.
 */
package com.ew.swsdk.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.bean.GooglePayInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.activity.BaseActivity;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.ThreadUtils;

import java.util.List;

/**
 * 查询并补报未上报的谷歌支付记录，完成（或超时）后通知登录成功。
 */
public class GooglePayRecordValidateActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("GooglePayRecordValidate");
    private static final String USER_DATA_KEY = "user_data";

    protected GooglePayHelper payHelper;
    protected UserData userData;

    /**
     * Runs 10000 ms with 1000 ms ticks; onTick is empty, and only onFinish acts.
     */
    protected CountDownTimer timeoutTimer;
    private boolean validateFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "sw_activity_google_pay_record_validate"));

        initData(savedInstanceState);
        // Runs on every creation, recreation included, so a recreated activity starts the whole
        // query again with the restored user data.
        startValidate();
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(USER_DATA_KEY);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(USER_DATA_KEY);
        }

        // The helper is built before startValidate, so onActivityResult can use it without a null
        // check until onDestroy clears it.
        payHelper = new GooglePayHelper(this, null);
        timeoutTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LogUtils.e(TAG, "onFinish: 查询超时");
                finishValidate();
            }
        };
    }

    private void startValidate() {
        // The query starts off the main thread, and the timer starts right after, however the
        // query proceeds.
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                queryRecords();
            }
        });
        timeoutTimer.start();
    }

    private void queryRecords() {
        payHelper.restorePurchases(new ResultCallback<List<GooglePayInfo>>() {
            @Override
            public void onSuccess(List<GooglePayInfo> data) {
                // The restored records themselves are not used; success moves on to resending
                // saved files, and either upload outcome finishes validation.
                GooglePayHelper.uploadLocalRecords(GooglePayRecordValidateActivity.this, new ResultCallback<GooglePayInfo>() {
                    @Override
                    public void onSuccess(GooglePayInfo data) {
                        finishValidate();
                    }

                    @Override
                    public void onError(int errorType, String msg) {
                        finishValidate();
                    }
                });
            }

            @Override
            public void onError(int errorType, String msg) {
                // 不需要展示失败提示，无论查询结果如何都需要完成登录操作。
                finishValidate();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This must use the same key that initData reads back.
        outState.putSerializable(USER_DATA_KEY, userData);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeoutTimer != null) {
            // Cancelling keeps a pending onFinish from reporting login after the activity is
            // destroyed.
            timeoutTimer.cancel();
        }

        if (payHelper != null) {
            payHelper.dispose();
            payHelper = null;
        }
    }

    private void finishValidate() {
        // The timer, an error and each uploaded record all end here: only the first reports login.
        if (validateFinished) {
            return;
        }
        validateFinished = true;
        CoreManager.getInstance().notifyLoginSuccess(userData);
        finishSafely();
    }

    @Override
    public void onBackPressed() {
        // 验证期间屏蔽返回键
    }

    /**
     * Callers pass the logged-in user; it travels as a Serializable extra and is what CoreManager
     * receives in the end.
     */
    public static void start(Context context, UserData data) {
        Intent intent = new Intent(context, GooglePayRecordValidateActivity.class);
        intent.putExtra(USER_DATA_KEY, data);
        SdkUtils.startActivity(context, intent);
    }
}
