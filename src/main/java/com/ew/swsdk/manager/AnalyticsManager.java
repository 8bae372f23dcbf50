/*
 * Static helpers that forward game and SDK events to SwsdkAPI. Lifecycle and login hooks send
 * fixed event tokens. Level and guide steps are parsed from CollectInfo2 strings, and parse
 * failures are logged and dropped. A purchase is reported as an in-app purchase with its parsed
 * price, then looked up in a product-id table to send a revenue event with a fixed price. Patch
 * and unzip progress arrives as a JSON string and is mapped to SwsdkAPI calls plus a token event.
 */
package com.ew.swsdk.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ew.swsdk.bean.GooglePayInfo;
import com.ew.swsdk.open.CollectInfo2;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;
import com.sixwaves.swsdkapi.SwsdkAPI;

import org.json.JSONObject;

public class AnalyticsManager {

    private static final String TAG = LogUtils.makeLogTag("AnalyticsManager");

    ////////////////////////////////////////////////////////////////////////////
    // SDK ANALYTICS
    ////////////////////////////////////////////////////////////////////////////

    // 游戏启动
    public static void onApplicationCreate(Application context) {
        SwsdkAPI.logAdjustEvent("2lgu0y");
    }

    public static void onLoginStart(Context context) {
        SwsdkAPI.logAdjustEvent("2wd2ot");
    }

    public static void onLoginSuccess(Context context) {
        SwsdkAPI.logAdjustEvent("ee0gq9");
    }

    // 设置玩家的服务器ID和角色ID
    public static void setPlayerServerIdGameId(Context context, CollectInfo2 info) {
        // Sends the server id together with the role id, so both must already be set on the info.
        SwsdkAPI.setPlayerServerIDGameID(info.getServerId(), info.getRoleId());
    }

    // ?.游戏教程通关
    public static void logTutorialComplete(Context context) {
        SwsdkAPI.logTutorialComplete();
    }

    // ?.#.角色等级提升
    public static void onLevelUp(Context context, CollectInfo2 info) {
        try {
            // The role level must be a decimal integer string; for example "15" logs level 15,
            // while null or "15a" is logged as a warning and nothing is sent.
            SwsdkAPI.logLevel(Integer.parseInt(info.getRoleLevel()));
        } catch (Exception e) {
            LogUtils.w(TAG, "onLevelUp: ", e);
        }
    }

    // ?.#.引导
    public static void onFtue(Context context, CollectInfo2 info) {
        try {
            // The extra field is read as the step number; a non-numeric value is logged and no
            // step is sent.
            SwsdkAPI.logFtue(Integer.parseInt(info.getExtra()));
        } catch (Exception e) {
            LogUtils.w(TAG, "onFtue: ", e);
            return;
        }
    }

    // 购买成功
    public static void onPurchaseSuccess(Context context, GooglePayInfo payInfo) {
        // Stays 0 when the price string does not parse, and the purchase is still reported with
        // price 0.
        double price = 0;
        try {
            price = Double.parseDouble(payInfo.getPrice());
        } catch (Exception e) {
            LogUtils.w(TAG, "onPurchaseSuccess: ", e);
        }
        // Uses the store product id, while the revenue event below is keyed by the game's own
        // product id.
        SwsdkAPI.logIapPurchase(payInfo.getGoogleProductId(), price,
                payInfo.getOriginalJson(),
                payInfo.getCurrency());

        logAdjustRevenue(context, payInfo.getCpProductId(), price, payInfo.getCurrency());
    }

    /**
     * Sends the table's fixed price and currency rather than the price and currency passed in;
     * products missing from the table send no revenue event.
     */
    private static void logAdjustRevenue(Context context, String cpProductId, double price, String currency) {
        AdjustRevenueInfo info = findRevenueInfo(cpProductId);
        if (info == null || TextUtils.isEmpty(info.token)) {
            return;
        }

        SwsdkAPI.logAdjustRevenueEvent(info.token, info.price, info.currency);
    }

    //补丁状态上报
    public static void logPatchState(Context context, String stateInfo) {
        try {
            // Expects JSON with "token" and "state"; for example {"state":2,"token":"x"} calls
            // logPatchingEnd and then sends event x. A missing state reads as 0 and matches no
            // case.
            JSONObject json = new JSONObject(stateInfo);
            String track = JsonUtil.getString(json, "token");
            int state = JsonUtil.getInt(json, "state", 0);
            switch (state) {
                case 1: // 补丁开始
                    SwsdkAPI.logPatchingStart();
                    // Each case sends the token straight to SwsdkAPI without the empty check done
                    // in logAdjustEvent below.
                    SwsdkAPI.logAdjustEvent(track);
                    break;
                case 2: // 补丁结束
                    SwsdkAPI.logPatchingEnd();
                    SwsdkAPI.logAdjustEvent(track);
                    break;
                case 3: // 资源解压开始
                    SwsdkAPI.logResourceUnzipStart();
                    SwsdkAPI.logAdjustEvent(track);
                    break;
                case 4: // 资源解压结束
                    SwsdkAPI.logResourceUnzipEnd();
                    SwsdkAPI.logAdjustEvent(track);
                    break;
            }

        } catch (Exception e) {
        }
    }

    public static void logAdjustEvent(Context context, String token) {
        // Empty or null tokens are ignored; one specific token additionally records tutorial
        // completion.
        if(TextUtils.isEmpty(token)){
            return;
        }
        SwsdkAPI.logAdjustEvent(token);
        if("gme9z9".equals(token)){
            logTutorialComplete(context);
        }
    }

    // cp product id 对应的 adjust 收入事件
    private static AdjustRevenueInfo findRevenueInfo(String cpProductId) {
        AdjustRevenueInfo info = null;
        switch (cpProductId) {
            case "1002":
                info = new AdjustRevenueInfo(120.0, "m5eppc");
                break;

            case "1003":
                info = new AdjustRevenueInfo(480.0, "hmayl2");
                break;

            case "1004":
                info = new AdjustRevenueInfo(1200, "kukls0");
                break;

            case "1005":
                info = new AdjustRevenueInfo(2400, "fmipif");
                break;

            case "1006":
                info = new AdjustRevenueInfo(6000, "1nsu8i");
                break;

            case "1007":
                info = new AdjustRevenueInfo(11800, "anw62s");
                break;

            case "1504":
                info = new AdjustRevenueInfo(120, "2uey3g");
                break;

            case "1505":
                info = new AdjustRevenueInfo(240, "9poc1c");
                break;

            case "1506":
                info = new AdjustRevenueInfo(360, "h92te3");
                break;

            case "1510":
                info = new AdjustRevenueInfo(600, "spugtg");
                break;

            case "1513":
                info = new AdjustRevenueInfo(1800, "b6p12g");
                break;

            case "1515":
                info = new AdjustRevenueInfo(3600, "jbalky");
                break;

            case "1009":
                info = new AdjustRevenueInfo(120, "1hnay7");
                break;

            case "1010":
                info = new AdjustRevenueInfo(1800, "l1o7eu");
                break;

            case "1516":
                info = new AdjustRevenueInfo(120, "a4nalv");
                break;

            case "1517":
                info = new AdjustRevenueInfo(240, "n8o29y");
                break;

            case "1518":
                info = new AdjustRevenueInfo(360, "bzql63");
                break;
        }

        return info;
    }

    /**
     * Holds one revenue table entry; only the constructor sets its fields, and currency is always
     * "JPY".
     */
    private static class AdjustRevenueInfo {
        double price;
        String token;  // adjust token (eventID)
        String currency;

        public AdjustRevenueInfo(double price, String token) {
            this.price = price;
            this.token = token;
            this.currency = "JPY";
        }

        @Override
        public String toString() {
            return "AdjustRevenueInfo{" +
                    "price=" + price +
                    ", token='" + token + '\'' +
                    ", currency='" + currency + '\'' +
                    '}';
        }
    }
}
