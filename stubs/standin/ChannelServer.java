// Stand-in for the channel SDK's server (sdkinit.vendor.example, com.ew.swsdk.net.ApiRequests):
// protocols 300001-300009, 100022, 100023, 100025 over bodies encrypted with
// com.ew.swsdk.util.CryptoUtil. Replies are URL-encoded JSON (the 300008 order reply is plain JSON
// with only its "url" encoded). Accounts, sessions, orders and products live in memory; every answer
// is computed from the request.
package standin;

import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class ChannelServer implements StandIns.Backend {
    private static final String BASE = "https://" + StandIns.CHANNEL_HOST;

    /** Registered apps: app id, app (sign) key. */
    private static final String[][] APPS = {
            {"2001", "rm-channel-2001-c41e"},
    };

    /** Products: channel product id (the aggregation server's channelproductid), Google Play SKU, price in cents. */
    private static final String[][] PRODUCTS = {
            {"sw_gem_60", "gp.gem.60", "99"},
            {"sw_gem_330", "gp.gem.330", "499"},
            {"sw_gem_700", "gp.gem.700", "999"},
    };

    private static final class Account {
        final long userId;
        final String username;
        final String password;
        final String openId;
        volatile String twitterId;
        volatile String sessionId;

        Account(String appId, long userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
            this.openId = CryptUtils.hash(appId + "|" + userId);
        }
    }

    private static final class Order {
        final String[] product;
        String token;

        Order(String[] product) {
            this.product = product;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong userIds = new AtomicLong(100000);
    private final AtomicLong orderIds = new AtomicLong();
    /** app id + "|" + username / Twitter user id -> account; session id -> account. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> twitterAccounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** purchase token -> the order it paid. */
    private final Map<String, String> paidTokens = new ConcurrentHashMap<>();

    @Override
    public String answer(String path, Map<String, String> query, String body) {
        String[] app = AggregationServer.find(APPS, StandIns.value(query, "requestid"));
        if (app == null) {
            return null;
        }
        boolean initPath = "/interface".equals(path);
        // init and activation are keyed by the app key; later requests by the init reply's "content"
        String key = initPath ? CryptUtils.encode(app[1]) : content(app);
        Map<String, String> request;
        try {
            request = StandIns.parseQuery(CryptoUtil.decrypt(body, key));
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            return "";
        }
        try {
            String json = reply(app, initPath, request).toString();
            boolean plain = "300008".equals(request.get("protocol"));
            return CryptoUtil.encrypt(plain ? json : URLEncoder.encode(json, "UTF-8"), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject reply(String[] app, boolean initPath, Map<String, String> request) throws Exception {
        String protocol = StandIns.value(request, "protocol");
        boolean initProtocol = "300001".equals(protocol) || "300002".equals(protocol);
        if (initProtocol != initPath) {
            return StandIns.error(10004, "protocol " + protocol + " is not served at this address");
        }
        if (initProtocol && !CryptUtils.hash(app[0] + "|" + app[1]).equals(request.get("sign"))) {
            return StandIns.error(10003, "sign check failed");
        }
        switch (protocol) {
            case "300001":
                return StandIns.json("status", 200, "content", CryptUtils.hash(app[0] + "|" + request.get("devicecode")));
            case "300002":
                return init(app);
            case "300003":
                return register(app, request);
            case "300004":
                Account account = accounts.get(app[0] + "|" + StandIns.value(request, "username"));
                if (account == null) {
                    return StandIns.error(10022, "account does not exist");
                }
                return account.password.equals(request.get("password"))
                        ? session(app, account) : StandIns.error(10005, "wrong password");
            case "300005":
                return twitterLogin(app, request);
            case "100025":
                return products();
            default:
                break;
        }
        Account user = sessions.get(StandIns.value(request, "sessionid"));
        if (user == null || !String.valueOf(user.userId).equals(request.get("userid"))) {
            return StandIns.error(10006, "session expired, please log in again");
        }
        switch (protocol) {
            case "300006":
                return bindTwitter(app, user, request);
            case "300007":
                sessions.remove(user.sessionId);
                user.sessionId = null;
                return StandIns.json("status", 200);
            case "300008":
                return order(app, request);
            case "300009":
                return StandIns.json("status", 200, "checkresult", verify(request) ? 1 : 0);
            case "100022":
                String type = StandIns.value(request, "type");
                return StandIns.json("status", 200,
                        "url", BASE + "/share?openid=" + user.openId + "&type=" + type
                                + "&t=" + CryptUtils.hash(user.sessionId + "|" + type),
                        "text", "Play with me! Invite code " + user.userId, "imgurl", BASE + "/share/" + type + ".png");
            case "100023":
                return StandIns.json("status", 200);
            default:
                return StandIns.error(10004, "unknown protocol " + protocol);
        }
    }

    private JSONObject init(String[] app) {
        String later = "?requestid=" + app[0];
        return StandIns.json("status", 200, "content", content(app), "loginurl", BASE + "/login" + later,
                "businessurl", BASE + "/business" + later, "reporturl", BASE + "/report" + later,
                "updateflag", 0, "tipinfo", "", "packagename", "", "uaurl", BASE + "/agreement.html",
                "serviceemail", "support@" + StandIns.CHANNEL_HOST, "logflag", 1, "csurl", BASE + "/service.html",
                "ofurl", BASE + "/official.html", "twurl", BASE + "/twitter.html");
    }

    /** Guest fast registration: 10020 when the name is taken. */
    private JSONObject register(String[] app, Map<String, String> request) {
        String username = StandIns.value(request, "username");
        String password = StandIns.value(request, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return StandIns.error(10004, "user name and password are required");
        }
        Account account = new Account(app[0], userIds.incrementAndGet(), username, password);
        if (accounts.putIfAbsent(app[0] + "|" + username, account) != null) {
            return StandIns.error(10020, "account " + username + " already exists");
        }
        return session(app, account);
    }

    private JSONObject twitterLogin(final String[] app, Map<String, String> request) {
        final String twitterId = StandIns.value(request, "ttuserid");
        if (twitterId.isEmpty() || StandIns.value(request, "token").isEmpty() || StandIns.value(request, "secret").isEmpty()) {
            return StandIns.error(10011, "Twitter sign-in data missing");
        }
        Account account = twitterAccounts.computeIfAbsent(app[0] + "|" + twitterId, k -> {
            Account created = new Account(app[0], userIds.incrementAndGet(), "tt_" + twitterId,
                    CryptUtils.hash(twitterId + "|" + random.nextLong()));
            created.twitterId = twitterId;
            accounts.put(app[0] + "|" + created.username, created);
            return created;
        });
        return session(app, account);
    }

    private JSONObject bindTwitter(String[] app, Account user, Map<String, String> request) {
        String twitterId = StandIns.value(request, "ttuserid");
        if (twitterId.isEmpty() || StandIns.value(request, "token").isEmpty()) {
            return StandIns.error(10011, "Twitter sign-in data missing");
        }
        if (user.twitterId != null) {
            return StandIns.error(10031, "this account is already bound to Twitter");
        }
        Account holder = twitterAccounts.putIfAbsent(app[0] + "|" + twitterId, user);
        if (holder != null && holder != user) {
            return StandIns.error(10030, "this Twitter account is bound to another account");
        }
        user.twitterId = twitterId;
        return StandIns.json("status", 200);
    }

    /** A new session for the account (its former one ends): the user object the SDK reads. */
    private JSONObject session(String[] app, Account account) {
        synchronized (account) {
            if (account.sessionId != null) {
                sessions.remove(account.sessionId);
            }
            account.sessionId = CryptUtils.hash(account.userId + "|" + random.nextLong());
            sessions.put(account.sessionId, account);
        }
        long timestamp = System.currentTimeMillis() / 1000;
        int bound = account.twitterId == null ? 0 : 1;
        return StandIns.json("status", 200, "loginType", bound, "userid", account.userId,
                "username", account.username, "openid", account.openId,
                "sign", CryptUtils.hash(account.userId + "|" + timestamp + "|" + app[1]),
                "token", CryptUtils.hash(account.openId + "|" + account.sessionId), "sessionid", account.sessionId,
                "serverflag", "", "timestamp", timestamp, "bandttflag", bound);
    }

    private JSONObject order(String[] app, Map<String, String> request) throws UnsupportedEncodingException {
        String[] product = AggregationServer.find(PRODUCTS, StandIns.value(request, "productid"));
        if (product == null) {
            return StandIns.error(10007, "unknown product " + request.get("productid"));
        }
        if (!product[2].equals(request.get("paybill"))) {
            return StandIns.error(10008, "the price does not match the product");
        }
        String orderNum = "SW" + app[0] + System.currentTimeMillis() + String.format("%04d", orderIds.incrementAndGet() % 10000);
        orders.put(orderNum, new Order(product));
        return StandIns.json("status", 200, "url", URLEncoder.encode(BASE + "/business/notify?ordernum=" + orderNum, "UTF-8"),
                "method", "POST", "ordernum", orderNum, "signkey", CryptUtils.hash(orderNum + "|" + app[1]),
                "parameter", "ordernum=" + orderNum + "&productid=" + product[1], "typeid", "4");
    }

    /** A Google purchase pays an order once: its SKU, token and receipt must match the order. */
    private boolean verify(Map<String, String> request) {
        String orderNum = StandIns.value(request, "ordernum");
        Order order = orders.get(orderNum);
        String sku = StandIns.value(request, "productid");
        String token = StandIns.value(request, "token");
        if (order == null || token.isEmpty() || !order.product[1].equals(sku)) {
            return false;
        }
        try {
            JSONObject receipt = new JSONObject(StandIns.value(request, "receipt"));
            if (!sku.equals(receipt.optString("productId")) || !token.equals(receipt.optString("purchaseToken"))
                    || !receipt.optString("orderId", StandIns.value(request, "googleordernum")).equals(request.get("googleordernum"))
                    || !receipt.optString("packageName", StandIns.value(request, "packagename")).equals(request.get("packagename"))) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        synchronized (order) {
            if (order.token != null) {
                return order.token.equals(token);
            }
            if (paidTokens.putIfAbsent(token, orderNum) != null) {
                return false;
            }
            order.token = token;
            return true;
        }
    }

    private JSONObject products() {
        StringBuilder prices = new StringBuilder();
        StringBuilder cpGoods = new StringBuilder();
        StringBuilder goods = new StringBuilder();
        for (String[] product : PRODUCTS) {
            String comma = prices.length() == 0 ? "" : ",";
            prices.append(comma).append(product[2]);
            cpGoods.append(comma).append(product[0]);
            goods.append(comma).append(product[1]);
        }
        return StandIns.json("status", 200, "prices", prices.toString(),
                "cpgoods", cpGoods.toString(), "goods", goods.toString());
    }

    /** The key of every request after init: the same for an app on every init (the SDK keeps files under it). */
    private static String content(String[] app) {
        return CryptUtils.hash(app[0] + "|" + app[1] + "|content");
    }
}
