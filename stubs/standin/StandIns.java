// Stand-in for the SDKs' back ends as a whole: starts, once per JVM, the proxy front on 127.0.0.1 and
// the two stand-in servers behind it (AggregationServer for api.sdk.example, ChannelServer for
// sdkinit.vendor.example). The app reaches them through the JVM's proxy settings only.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class StandIns {
    /** Host of the aggregation SDK's server. */
    public static final String AGGREGATION_HOST = "api.sdk.example";
    /** Host of the channel SDK's server. */
    public static final String CHANNEL_HOST = "sdkinit.vendor.example";

    /** One server behind the front: answers a request to a path of its host, or null (404). */
    interface Backend {
        String answer(String path, Map<String, String> query, String body);
    }

    private static boolean started;

    private StandIns() {
    }

    /**
     * Starts the front on the port of the https.proxyPort system property, with the TLS key of the
     * javax.net.ssl.trustStore. A port already bound by
     * another Robolectric sandbox's copy of this class counts as running.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        int httpsPort = Integer.parseInt(required("https.proxyPort"));
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        Map<String, Backend> backends = new HashMap<>();
        backends.put(AGGREGATION_HOST, new AggregationServer());
        backends.put(CHANNEL_HOST, new ChannelServer());
        try {
            ProxyFront front = new ProxyFront(backends, keyStore, password);
            front.listen(httpsPort);
        } catch (BindException e) {
            // the other sandbox's front answers
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        started = true;
    }

    private static String required(String name) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("system property " + name + " is not set (see pom.xml, surefire)");
        }
        return value;
    }

    /** Parses k1=v1&k2=v2 (values URL-encoded); null when the text is no such query. */
    static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        return map;
    }

    /** The error envelope both SDKs read. */
    static JSONObject error(int code, String message) {
        return json("status", code, "error", code, "errorMsg", message);
    }

    /** A JSON object of the given name/value pairs. */
    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static String value(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
