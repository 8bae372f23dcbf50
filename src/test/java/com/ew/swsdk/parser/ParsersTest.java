/*
 * Each test feeds a reply string straight to one parser and reads what the parser handed to a
 * Result. Replies are URL-encoded with enc where the parser is expected to decode the whole body
 * first. Results are read right after parse, so the callbacks must run before parse returns.
 */
package com.ew.swsdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.bean.UserData;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel SDK's reply parsers: envelope, URL decoding, prices, the pay url. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Records one parse: the data on success, else "code msg". */
    private static final class Result<T> implements ParseCallback<T> {
        /**
         * error stays null on success and data stays null on failure. A parser that calls neither
         * leaves both null.
         */
        T data;
        String error;

        @Override
        public void onSuccess(T d) {
            data = d;
        }

        @Override
        public void onError(int code, String msg) {
            error = code + " " + msg;
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "utf-8");
    }

    @Test
    public void statusEnvelopeAndUrlDecodedBody() throws Exception {
        Result<UserData> ok = new Result<>();
        // The whole body is encoded, so the '+' in the name must not become a space, as a second
        // decoding would make it.
        new UserParser(ctx, 0, ok).parse(enc("{\"status\":200,\"userid\":42,\"username\":\"a b+c&d\"}"));
        assertNull(ok.error);
        assertEquals(42L, ok.data.getUserId());
        assertEquals("a b+c&d", ok.data.getUsername());

        Result<Void> refused = new Result<>();
        new CommonParser(ctx, 0, refused).parse(enc("{\"status\":500,\"error\":10020,\"errorMsg\":\"name taken\"}"));
        assertEquals("10020 name taken", refused.error);

        // Not JSON, no status, or a non-200 status without "error": parse error 2002.
        for (String bad : new String[] {"<html>", "{\"userid\":1}", "{\"status\":500}"}) {
            Result<Void> r = new Result<>();
            new CommonParser(ctx, 0, r).parse(bad);
            assertEquals(bad, "2002", r.error.split(" ")[0]);
        }
    }

    @Test
    public void payDataDecodesOnlyItsUrlOnce() throws Exception {
        Result<PayData> pay = new Result<>();
        String url = "https://pay.example/p?o=A1&n=" + enc("x y");
        // The url field is encoded once more on top of its own escaped query. A single decoding
        // must give back url exactly, with x+y still escaped, while parameter stays as it was
        // sent.
        new PayDataParser(ctx, 0, pay).parse("{\"status\":200,\"url\":\"" + enc(url) + "\",\"ordernum\":\"A1\","
                + "\"parameter\":\"p%3D1\",\"method\":\"POST\"}");
        assertNull(pay.error);
        assertEquals(url, pay.data.getUrl());
        assertEquals("p%3D1", pay.data.getParam());
        assertEquals("A1", pay.data.getOrder());
    }

    @Test
    public void productPricesInCentsBecomeUnitsMatchedByIndex() throws Exception {
        Result<List<GoogleProductInfo>> list = new Result<>();
        new GoogleProductListParser(ctx, 0, list).parse(
                enc("{\"status\":200,\"prices\":\"99,499,5\",\"cpgoods\":\"gem_60,gem_330,gem_700\",\"goods\":\"g1,g2,g3\"}"));
        assertEquals(3, list.data.size());
        assertEquals("0.99", list.data.get(0).getPrice());
        assertEquals("4.99", list.data.get(1).getPrice());
        assertEquals("0.05", list.data.get(2).getPrice());
        assertEquals("gem_330", list.data.get(1).getCpProductId());
        assertEquals("g3", list.data.get(2).getGoogleProductId());

        // Lists of unequal length give no list at all, not a partial one.
        Result<List<GoogleProductInfo>> shorter = new Result<>();
        new GoogleProductListParser(ctx, 0, shorter).parse(
                "{\"status\":200,\"prices\":\"99,499\",\"cpgoods\":\"gem_60\",\"goods\":\"g1,g2\"}");
        assertNull(shorter.error);
        // Unequal lengths give neither data nor an error: the callback is either not called or
        // gets null.
        assertNull(shorter.data);
    }
}
