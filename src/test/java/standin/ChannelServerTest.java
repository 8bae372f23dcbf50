package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ApiRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        AggregationServerTest.Outcome<InitData> init = new AggregationServerTest.Outcome<>();
        ApiRequests.initSdk(context, init);
        init.await(0);
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        assertTrue(data.isInitSuccess());
        assertEquals("https://sdkinit.vendor.example/interface", data.getInitUrl());
        assertTrue(data.getInitData().getLoginUrl().startsWith("https://sdkinit.vendor.example/login?"));
        assertTrue(data.getInitData().getPayUrl().startsWith("https://sdkinit.vendor.example/business?"));
        assertFalse(data.getInitData().getContent().isEmpty());

        String name = "guest" + System.nanoTime();
        AggregationServerTest.Outcome<UserData> guest = new AggregationServerTest.Outcome<>();
        ApiRequests.login(context, name, "pw12345", true, guest);
        assertFalse(guest.await(0).data.getSessionId().isEmpty());
        assertEquals(name, DataManager.getInstance().getGlobalData(context).getUserData().getUsername());

        AggregationServerTest.Outcome<UserData> again = new AggregationServerTest.Outcome<>();
        ApiRequests.login(context, name, "pw12345", true, again);
        assertEquals("account " + name + " already exists", again.await(10020).msg);
    }

    @Test
    public void noNetworkGives2000() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AggregationServerTest.Outcome<InitData> init = new AggregationServerTest.Outcome<>();
        ApiRequests.initSdk(context, init);
        init.await(2000);
    }
}
