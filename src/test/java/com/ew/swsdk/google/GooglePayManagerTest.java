/*
 * Two checks of GooglePayManager. A product id absent from the store's product list fails through
 * the callback with -3009. The restore check that checkRecords starts hands the user to
 * GooglePayRecordValidateActivity in a way that survives the activity being recreated.
 */
package com.ew.swsdk.google;

import android.content.Context;
import android.os.Looper;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayResult2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    @Test
    public void aProductMissingFromTheStoreListFailsWith3009() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // The list holds one known product. It lives in the shared global data, so the finally
        // block clears it for the other tests.
        data.setProductList(Arrays.asList(new GoogleProductInfo("0.99", "sw_gem_60", "gp.gem.60")));
        PayConfig config = new PayConfig();
        config.setProductId("sw_unknown");
        final int[] code = new int[1];
        try {
            GooglePayManager.startPay(context, null, config, new ResultCallback<PayResult2>() {
                @Override
                public void onSuccess(PayResult2 result) {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // code[0] is read right after startPay returns, with no waiting, so this error
                    // must arrive during the call.
                    code[0] = errorCode;
                }
            });
        } finally {
            data.setProductList(null);
        }
        assertEquals(-3009, code[0]);
    }

    @Test
    public void theRestoreCheckKeepsTheUserWhenRecreated() {
        UserData user = new UserData();
        user.setOpenId("u1");
        GooglePayManager.checkRecords(RuntimeEnvironment.getApplication(), user);
        // Running the main looper lets checkRecords start the activity, whose intent is then taken
        // from the application.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<GooglePayRecordValidateActivity> check = Robolectric.buildActivity(GooglePayRecordValidateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // recreate builds a new instance of the activity, and its userData must still carry the
        // open id.
        check.recreate();
        assertEquals("u1", check.get().userData.getOpenId());
    }
}
