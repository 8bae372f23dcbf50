/*
 * Three tests share the two SDK singletons, DataManager for the channel SDK and SdkManager for the
 * aggregation SDK, and change their global data in place. The body test puts the init data back
 * afterwards; the others leave their app id and keys set. commonParams reaches the private static
 * parameter builders by reflection. Outcome turns either SDK's asynchronous callback into a code
 * the test can wait for.
 */
package com.ew.swsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ProtocolValues;
import com.ew.swsdk.net.ResultCallback;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.SdkApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The request bodies of both SDKs, the channel's refusal of a repeated order, a server's error. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Both builders are static and take only a Context, hence the null receiver. The caller adds
     * entries to the returned map, so the builder must return a mutable one.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> commonParams(Class<?> api, String method, Context ctx) throws Exception {
        Method m = api.getDeclaredMethod(method, Context.class);
        m.setAccessible(true);
        return (Map<String, String>) m.invoke(null, ctx);
    }

    /** The plain body: keys in sorted order, values URL-encoded, an empty value as "key=". */
    private static void assertQuery(String query, String appId) {
        // Each key is taken up to the first '='. Values arrive encoded, so no '=' in a value can
        // move the cut.
        List<String> keys = new ArrayList<>();
        for (String pair : query.split("&")) {
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        assertEquals(sorted, keys);
        List<String> pairs = Arrays.asList(query.split("&"));
        assertTrue(query, pairs.contains("appid=" + appId));
        // The expected encoding turns the space into '+', percent-escapes '&' and '=', and writes
        // the last character as its escaped UTF-8 bytes.
        assertTrue(query, pairs.contains("username=a+b%26c%3Dd%E5%AE%9D"));
        // password was set to null for the channel SDK and to "" for the game SDK, and both must
        // come out as an empty value.
        assertTrue(query, pairs.contains("password="));
    }

    @Test
    public void bodiesAreSortedEncodedAndEncryptedWithTheInitKey() throws Exception {
        // Writes go to the shared singleton's global data, so the existing init data is kept here
        // and restored when this half ends.
        DataManager.getInstance().init(ctx);
        DataManager.getInstance().getGlobalData(ctx).setAppId("2001");
        InitData channelInit = DataManager.getInstance().getGlobalData(ctx).getInitData();
        InitData init = new InitData();
        init.setContent("channel-init-key");
        DataManager.getInstance().getGlobalData(ctx).setInitData(init);
        final Map<String, String> channel = commonParams(ApiRequests.class, "createCommonParams", ctx);
        channel.put("username", "a b&c=d宝");
        channel.put("password", null);
        final String[] out = new String[3];
        // An anonymous subclass with an initializer block runs these calls during construction.
        // The results go into the out array so the test can read them afterwards.
        new CommonApi(ctx, ProtocolValues.PROTOCOL_PAY, null) {{
            out[0] = buildBody(channel);
            out[1] = decrypt(out[0], "channel-init-key");
            // A different key must give different text, which shows the init key is the one in
            // use.
            out[2] = decrypt(out[0], "another-key");
        }};
        // The encrypted body must not show the plain pairs; appid serves as the sample.
        assertFalse(out[0].contains("appid"));
        assertQuery(out[1], "2001");
        assertNotEquals(out[1], out[2]);
        DataManager.getInstance().getGlobalData(ctx).setInitData(channelInit);

        // The same checks on the aggregation SDK, whose init data holds its key as encryptKey and
        // whose body comes from buildSignedBody.
        SdkManager.getInstance().init(ctx);
        com.lorneren.bean.GlobalData data = SdkManager.getInstance().getGlobalData(ctx);
        com.lorneren.bean.InitData gameInit = data.getInitData();
        data.setAppId("1001");
        data.setInitData(new com.lorneren.bean.InitData());
        data.getInitData().setEncryptKey("game-init-key");
        final Map<String, String> game = commonParams(SdkApi.class, "getCommonParams", ctx);
        game.put("username", "a b&c=d宝");
        game.put("password", "");
        new com.lorneren.api.CommonApi(ctx, 0, null) {{
            out[0] = buildSignedBody(game);
            out[1] = decrypt(out[0], "game-init-key");
            out[2] = decrypt(out[0], "another-key");
        }};
        assertFalse(out[0].contains("appid"));
        assertQuery(out[1], "1001");
        assertNotEquals(out[1], out[2]);
        data.setInitData(gameInit);
    }

    @Test
    public void channelPayRefusesARepeatedOrder() throws Exception {
        DataManager.getInstance().init(ctx);
        DataManager.getInstance().getGlobalData(ctx).setAppId("2001");
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // nanoTime gives an order number that no earlier pay has used.
        String order = "cp-" + System.nanoTime();
        // The order is kept even when the request then fails (here: no network, 2000).
        assertEquals(2000, pay(order));
        // The repeat gets 3001, not 2000, so the repeated-order check comes before the network
        // check. A new order reaches the network check again.
        assertEquals(3001, pay(order));
        assertEquals(2000, pay(order + "-2"));
    }

    @Test
    public void aggregationServerErrorReachesTheCallbackWithCodeAndMessage() throws Exception {
        // Init has to answer 0 before login is tried, so the app id, sign key and packet id are
        // set first.
        StandIns.start();
        SdkManager.getInstance().init(ctx);
        com.lorneren.bean.GlobalData data = SdkManager.getInstance().getGlobalData(ctx);
        data.setAppId("1001");
        data.setSignKey("rm-sign-1001-7f3a");
        data.setPacketId("1");
        Outcome<com.lorneren.bean.InitData> init = new Outcome<>();
        SdkApi.init(ctx, init);
        assertEquals(0, init.await());
        Outcome<UserData> login = new Outcome<>();
        // The server's refusal must arrive through onError with the server's own code and message.
        SdkApi.login(ctx, new ChannelUserInfo("ch-1", "guest", "guest", null, "", 0, 1L, true, false), login);
        assertEquals(10002, login.await());
        assertEquals("channel openid and token are required", login.msg);
    }

    private int pay(String order) throws Exception {
        Outcome<PayData> result = new Outcome<>();
        // The extra parameters are an empty map; the order number goes in through the constructor.
        new PayApi(ctx, ProtocolValues.PROTOCOL_PAY, order, result).execute(new java.util.TreeMap<String, String>());
        return result.await();
    }

    /** One answer of either SDK: 0 on success, else the error code and its message. */
    private static final class Outcome<T> implements ResultCallback<T>, Callback2<T> {
        /**
         * The first answer of either kind releases await.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private int code;
        private String msg;

        @Override
        public void onSuccess(T result) {
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        int await() throws InterruptedException {
            // The wait is at most twenty seconds, so a missing answer fails the test instead of
            // hanging it.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return code;
        }
    }
}
