package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ew.swsdk.net.ResultCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.SdkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The aggregation SDK's request layer (SdkApi) against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AggregationServerTest {
    private Context context;

    @Before
    public void setUp() {
        StandIns.start();
        context = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(context);
        GlobalData data = SdkManager.getInstance().getGlobalData(context);
        data.setAppId("1001");
        data.setSignKey("rm-sign-1001-7f3a");
        data.setPacketId("1");
    }

    @Test
    public void initStoresServerUrlsAndKeyThenLoginUsesTheKey() throws Exception {
        Outcome<InitData> init = new Outcome<>();
        SdkApi.init(context, init);
        init.await(0);
        InitData initData = SdkManager.getInstance().getGlobalData(context).getInitData();
        assertTrue(SdkManager.getInstance().getGlobalData(context).isInited());
        assertEquals("2001", initData.getChannelAppId());
        assertTrue(initData.getUserUrl().startsWith("https://api.sdk.example/user?"));
        assertTrue(initData.getPayUrl().startsWith("https://api.sdk.example/pay?"));
        assertFalse(initData.getEncryptKey().isEmpty());

        Outcome<UserData> login = new Outcome<>();
        SdkApi.login(context, new ChannelUserInfo("ch-" + System.nanoTime(), "guest", "guest", "tok", "", 0,
                1L, true, false), login);
        UserData user = login.await(0).data;
        assertFalse(user.getOpenId().isEmpty());
        assertEquals(user.getOpenId(), SdkManager.getInstance().getUserData(context).getOpenId());
    }

    @Test
    public void serverErrorReachesCallbackAsCodeAndMessage() throws Exception {
        Outcome<InitData> init = new Outcome<>();
        SdkApi.init(context, init);
        init.await(0);
        Outcome<UserData> login = new Outcome<>();
        SdkApi.login(context, new ChannelUserInfo("ch-1", "guest", "guest", null, "", 0, 1L, true, false), login);
        assertEquals("channel openid and token are required", login.await(10002).msg);
    }

    @Test
    public void noNetworkGives2000() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Outcome<InitData> init = new Outcome<>();
        SdkApi.init(context, init);
        init.await(2000);
    }

    /** The outcome of a request of either SDK. */
    static final class Outcome<T> implements Callback2<T>, ResultCallback<T> {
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
