// Stand-in for the aggregation SDK's server (api.sdk.example, com.lorneren.net.SdkApi): protocols
// 100001-100007 over bodies encrypted with com.lorneren.util.CryptoUtils. Apps, users, orders and
// products live in memory; every answer is computed from the request.
package standin;

import com.lorneren.util.CryptoUtils;
import com.lorneren.util.Md5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AggregationServer implements StandIns.Backend {
    private static final String BASE = "https://" + StandIns.AGGREGATION_HOST;

    /**
     * Registered apps: app id, sign key, channel app id, channel app key, latest version code (the
     * system property standin.latestVersionCode, 118 when unset).
     */
    private static final String[][] APPS = {
            {"1001", "rm-sign-1001-7f3a", "2001", "rm-channel-2001-c41e", System.getProperty("standin.latestVersionCode", "118")},
    };

    /** Products: game product id, channel product id, price (major units), currency. */
    private static final String[][] PRODUCTS = {
            {"gem_60", "sw_gem_60", "0.99", "USD"},
            {"gem_330", "sw_gem_330", "4.99", "USD"},
            {"gem_700", "sw_gem_700", "9.99", "USD"},
    };

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong sequence = new AtomicLong();
    /** app id + "|" + channel openid -> our openid. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** our openid -> token of its last login. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @Override
    public String answer(String path, Map<String, String> query, String body) {
        String[] app = find(APPS, StandIns.value(query, "requestid"));
        if (app == null) {
            return null;
        }
        // init and activation are keyed by the sign key; later URLs carry the id of the key init issued
        boolean initPath = "/interface".equals(path);
        if (!initPath && StandIns.value(query, "kid").isEmpty()) {
            return null;
        }
        String key = initPath ? Md5Util.md5(app[1]) : encryptKey(app, query.get("kid"));
        Map<String, String> request;
        try {
            request = StandIns.parseQuery(CryptoUtils.decrypt(body, key));
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            return "";
        }
        try {
            return CryptoUtils.encrypt(reply(app, initPath, request).toString(), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject reply(String[] app, boolean initPath, Map<String, String> request) {
        String protocol = StandIns.value(request, "protocol");
        boolean initProtocol = "100001".equals(protocol) || "100002".equals(protocol);
        if (initProtocol != initPath) {
            return StandIns.error(10004, "protocol " + protocol + " is not served at this address");
        }
        if (initProtocol && !Md5Util.md5(app[0] + "|" + app[1]).equals(request.get("sign"))) {
            return StandIns.error(10003, "sign check failed");
        }
        switch (protocol) {
            case "100001":
                return StandIns.json("status", 200);
            case "100002":
                return init(app, request);
            case "100003":
                return login(app, request);
            case "100004":
                return order(app, request);
            case "100005":
                return tokens.containsKey(StandIns.value(request, "openid"))
                        ? StandIns.json("status", 200) : StandIns.error(10005, "user not logged in");
            case "100006":
                return share(app, request);
            case "100007":
                return products(request);
            default:
                return StandIns.error(10004, "unknown protocol " + protocol);
        }
    }

    private JSONObject init(String[] app, Map<String, String> request) {
        String kid = Long.toHexString(random.nextLong());
        String later = "?requestid=" + app[0] + "&kid=" + kid;
        boolean outdated = parseInt(request.get("gameversioncode")) < Integer.parseInt(app[4]);
        return StandIns.json("status", 200, "channelappid", app[2], "channelappkey", app[3],
                "merid", "M" + app[0], "channelextra", "", "h5url", BASE + "/h5/index.html?appid=" + app[0],
                "updatetype", outdated ? 1 : 0,
                "updateinfo", outdated ? "Version code " + app[4] + " is out: please update." : "",
                "userurl", BASE + "/user" + later, "payurl", BASE + "/pay" + later,
                "encryptkey", encryptKey(app, kid));
    }

    private JSONObject login(String[] app, Map<String, String> request) {
        String channelOpenId = StandIns.value(request, "openid");
        if (channelOpenId.isEmpty() || StandIns.value(request, "token").isEmpty()) {
            return StandIns.error(10002, "channel openid and token are required");
        }
        String openId = users.computeIfAbsent(app[0] + "|" + channelOpenId,
                k -> Md5Util.md5(k + "|" + random.nextLong()));
        long timestamp = System.currentTimeMillis() / 1000;
        String token = Md5Util.md5(openId + "|" + random.nextLong());
        tokens.put(openId, token);
        return StandIns.json("status", 200, "openid", openId, "username", StandIns.value(request, "username"),
                "token", token, "sign", Md5Util.md5(openId + "|" + token + "|" + timestamp + "|" + app[1]),
                "extra", StandIns.value(request, "extstr"), "areaid", StandIns.value(request, "packetid"),
                "timestamp", timestamp);
    }

    private JSONObject order(String[] app, Map<String, String> request) {
        String openId = StandIns.value(request, "openid");
        if (!tokens.containsKey(openId)) {
            return StandIns.error(10005, "user not logged in");
        }
        String[] product = find(PRODUCTS, StandIns.value(request, "productid"));
        if (product == null) {
            return StandIns.error(10006, "unknown product " + request.get("productid"));
        }
        String order = app[0] + System.currentTimeMillis() + String.format("%04d", sequence.incrementAndGet() % 10000);
        return StandIns.json("status", 200, "order", order, "price", product[2], "currency", product[3],
                "channelproductid", product[1]);
    }

    private JSONObject share(String[] app, Map<String, String> request) {
        String shareUrl = StandIns.value(request, "shareurl");
        return StandIns.json("status", 200, "type", parseInt(request.get("type")),
                "shareplatform", parseInt(request.get("shareplatform")), "title", StandIns.value(request, "title"),
                "tag", StandIns.value(request, "tag"), "text", StandIns.value(request, "text"),
                "imageurl", StandIns.value(request, "imageurl"),
                "shareurl", shareUrl.isEmpty() ? BASE + "/h5/index.html?appid=" + app[0] : shareUrl);
    }

    private JSONObject products(Map<String, String> request) {
        JSONArray list = new JSONArray();
        String ids = "," + StandIns.value(request, "productids") + ",";
        for (String[] product : PRODUCTS) {
            if (",,".equals(ids) || ids.contains("," + product[0] + ",")) {
                list.put(StandIns.json("productid", product[0], "channelproductid", product[1],
                        "price", product[2], "currency", product[3]));
            }
        }
        return StandIns.json("status", 200, "products", list);
    }

    private static String encryptKey(String[] app, String kid) {
        return Md5Util.md5(app[0] + "|" + app[1] + "|" + kid);
    }

    static String[] find(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
