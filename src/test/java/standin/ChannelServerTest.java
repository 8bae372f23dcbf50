package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The channel SDK's request layer (ApiRequests) against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelServerTest {
    private Context context;

    @Before
    public void setUp() {
        StandIns.start();
        context = RuntimeEnvironment.getApplication();
        DataManager.getInstance().init(context);
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        data.setAppId("2001");
        data.setSignKey("rm-channel-2001-c41e");
        data.setPacketId("1");
    }

    @Test
    public void initStoresUrlsAndKeyThenRegistrationUsesTheKey() throws Exception {
        Outcome<InitData> init = new Outcome<>();
        ApiRequests.initSdk(context, init);
        init.await(0);
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        assertTrue(data.isInitSuccess());
        assertEquals("https://sdkinit.vendor.example/interface", data.getInitUrl());
        assertTrue(data.getInitData().getLoginUrl().startsWith("https://sdkinit.vendor.example/login?"));
        assertTrue(data.getInitData().getPayUrl().startsWith("https://sdkinit.vendor.example/business?"));
        assertFalse(data.getInitData().getContent().isEmpty());

        String name = "guest" + System.nanoTime();
        Outcome<UserData> guest = new Outcome<>();
        ApiRequests.login(context, name, "pw12345", true, guest);
        assertFalse(guest.await(0).data.getSessionId().isEmpty());
        assertEquals(name, DataManager.getInstance().getGlobalData(context).getUserData().getUsername());

        Outcome<UserData> again = new Outcome<>();
        ApiRequests.login(context, name, "pw12345", true, again);
        assertEquals("account " + name + " already exists", again.await(10020).msg);
    }

    @Test
    public void noNetworkGives2000() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Outcome<InitData> init = new Outcome<>();
        ApiRequests.initSdk(context, init);
        init.await(2000);
    }

    private static final class Outcome<T> implements ResultCallback<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        T data;
        int code;
        String msg;

        @Override
        public void onSuccess(T result) {
            data = result;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        /** Waits for the outcome: 0 = success, else that error code. */
        Outcome<T> await(int expectedCode) throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            assertEquals(msg, expectedCode, code);
            if (expectedCode == 0) {
                assertNotNull(data);
            }
            return this;
        }
    }
}
