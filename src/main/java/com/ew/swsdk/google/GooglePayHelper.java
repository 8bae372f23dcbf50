/*
 * Drives Google Play in-app billing through IabHelper and keeps each purchase as a local record
 * until the server verifies it. pay and restorePurchases share one chain: setup, then an inventory
 * query. Leftover purchases are consumed in bulk and uploaded, after which pay launches the
 * purchase flow and restore returns the records. A new purchase is saved encrypted to a per-user
 * file, consumed with up to five attempts, then checked by ApiRequests.verifyGooglePurchase on a
 * background executor, which deletes the file once verified. The listeners share mutable fields
 * (callback, isNewPay, retryCount, payInfo), so a helper runs one flow at a time, and dispose must
 * come after it.
 */
package com.ew.swsdk.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.GooglePayInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.google.util.IabHelper;
import com.ew.swsdk.google.util.IabResult;
import com.ew.swsdk.google.util.Inventory;
import com.ew.swsdk.google.util.Purchase;
import com.ew.swsdk.manager.AnalyticsManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.activity.BaseActivity;
import com.ew.swsdk.util.ConfigUtils;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.CryptoUtil;
import com.ew.swsdk.util.FileUtils;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GooglePayHelper {
    private static final String TAG = LogUtils.makeLogTag("GooglePayHelper");

    /**
     * Request code passed to launchPurchaseFlow; the hosting activity must forward its results to
     * handleActivityResult.
     */
    private static final int PAY_REQUEST_CODE = 10001;
    /**
     * Counts every consumeAsync attempt, the first included, so a limit of 5 allows at most five
     * consume calls per flow.
     */
    private static final int PAY_RETRY_LIMIT = 5;// 消耗订单的重试次数
    /**
     * Compared with the record's own try count in uploadRecords: once that count is 5 or more, a
     * record the server rejects has its file deleted instead of kept.
     */
    private static final int RECORD_RETRY_LIMIT = 5;// 上报订单数据的重试次数

    private BaseActivity activity;
    private IabHelper iabHelper;
    /**
     * Raw type so the one field can hold the single-record callback from pay or the list callback
     * from restorePurchases; notifyError and notifySuccess deliver through it.
     */
    private ResultCallback callback;

    /**
     * Chooses the branch after the inventory query and after bulk consumption: true for pay, false
     * for restorePurchases.
     */
    private boolean isNewPay;
    /**
     * Reset to zero when each flow starts and shared by every retryConsume call within it.
     */
    private int retryCount;
    /**
     * The order being bought: built in pay, refilled by fillPayInfo from each purchase, then saved
     * and uploaded.
     */
    private GooglePayInfo payInfo;

    /**
     * googlePublicKey may be null or empty; the key then comes from config. IabHelper is created
     * here, but setup only starts when pay or restorePurchases is called.
     */
    public GooglePayHelper(BaseActivity activity, String googlePublicKey) {
        this.activity = activity;
        String base64Key;
        if (!StringUtils.isEmpty(googlePublicKey)) {
            base64Key = googlePublicKey;
        } else {
            // 未传入公钥时读取 GOOGLE_PAY_KEY 配置
            base64Key = ConfigUtils.getConfigValue(activity, "GOOGLE_PAY_KEY");
        }

        iabHelper = new IabHelper(activity, base64Key);
        iabHelper.enableDebugLogging(LogUtils.isDebug(), "Ew_GooglePay");
    }

    /**
     * 支付
     */
    public void pay(String price, String currency, String order, String cpProductId,
                    String googleProductId, String serverId, ResultCallback<GooglePayInfo> callback) {
        // The callback and counters are replaced before setup, so a new call takes over this
        // helper's shared state.
        this.callback = callback;
        isNewPay = true;
        retryCount = 0;

        payInfo = new GooglePayInfo();
        payInfo.setPrice(price);
        payInfo.setCurrency(currency);
        payInfo.setOrder(order);
        payInfo.setCpProductId(cpProductId);
        payInfo.setGoogleProductId(googleProductId);
        payInfo.setServerId(serverId);

        // 支付流程：初始化 -> 查询未消耗订单 -> 支付
        try {
            // Setup is asynchronous and continues in setupListener; a synchronous exception is
            // reported with the same code as a failed setup.
            iabHelper.startSetup(setupListener);
        } catch (Exception e) {
            notifyError(-3002, SdkErrors.getErrorMessage(activity, -3002));
        }
    }

    /**
     * 恢复支付
     * <p/>
     * 对于没有准备好登录或者上次未支付成功的订单，会在这里进行上传服务器，
     * 这样可以有效地避免商品丢失情况。
     */
    public void restorePurchases(ResultCallback<List<GooglePayInfo>> callback) {
        this.callback = callback;
        // Same chain as pay, but with isNewPay false the flow ends once leftover purchases are
        // consumed and uploaded.
        isNewPay = false;
        retryCount = 0;

        // 校验谷歌支付记录流程: 设置 -> 查询漏储
        try {
            iabHelper.startSetup(setupListener);
        } catch (Exception e) {
            notifyError(-3002, SdkErrors.getErrorMessage(activity, -3002));
        }
    }

    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {

        @Override
        public void onIabSetupFinished(IabResult result) {
            // failureMessage puts the billing response code into the reported text.
            if (!result.isSuccess()) {
                notifyError(-3002, failureMessage(activity, result.getResponse()));
                return;
            }
            // isHelperReady already sends the error when dispose has cleared iabHelper, so a bare
            // return is enough.
            if (!isHelperReady()) {
                return;
            }

            queryInventory();
        }
    };

    private IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isSuccess()) {
                notifyError(-3004, failureMessage(activity, result.getResponse()));
                return;
            }
            if (!isHelperReady()) {
                return;
            }

            List<Purchase> purchases = inv.getAllPurchases();
            // With no leftovers, pay goes straight to the purchase flow and restore succeeds with
            // null rather than an empty list.
            if (purchases == null || purchases.isEmpty()) {
                if (isNewPay) {
                    launchPurchase();
                } else {
                    notifySuccess(null);
                }
                return;
            }

            // Leftovers are consumed before any new purchase; consumeMultiListener then launches
            // the purchase when isNewPay is set.
            consumePurchases(purchases);
            // 支付成功的逻辑在此应用内商品消耗的回调当中
        }
    };

    /**
     * 启动支付流程
     */
    private void launchPurchase() {
        try {
            // The developer payload is a JSON copy of the order fields, so fillPayInfo and
            // consumeMultiListener can rebuild them from any purchase returned later.
            iabHelper.launchPurchaseFlow(activity, payInfo.getGoogleProductId(),
                    PAY_REQUEST_CODE, purchaseListener, copyPayInfo(payInfo).toJson());
        } catch (IabHelper.IabAsyncInProgressException e) {
            // Another asynchronous IabHelper call is still running; a null msg makes notifyError
            // fall back to the SDK's text for the code.
            notifyError(-3010, null);
        }
    }

    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (!isHelperReady()) {
                return;
            }

            // On success the record is written to disk before the consume starts, so if
            // consumption or upload never completes the file stays for uploadLocalRecords to
            // resend.
            if (result.isSuccess()) {
                // 扣款成功
                fillPayInfo(purchase);
                // 本地存储
                saveRecord(payInfo);
                // 尝试消耗商品
                retryConsume(purchase, null);
            } else if (result.getResponse() == 7) {
                // 商品已经拥有
                notifyError(-3007, failureMessage(activity, result.getResponse()));
            } else {
                // 扣款失败
                notifyError(-3006, failureMessage(activity, result.getResponse()));
            }
        }
    };

    /**
     * 消耗商品的回调，失败时由{@link #retryConsume}重试。
     */
    private IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (!isHelperReady()) {
                return;
            }

            if (result.isSuccess()) {
                // Uploads with recordSaved false, so uploadRecords writes the record again before
                // verifying; the caller's callback is passed only for a new pay.
                fillPayInfo(purchase);
                // 上传服务器
                List<GooglePayInfo> payList = new ArrayList<GooglePayInfo>();
                payList.add(payInfo);
                uploadRecords(activity, payList, false, isNewPay ? callback : null);
            } else {
                // The message is passed on so that when the attempts run out, notifyError reports
                // the last billing response.
                retryConsume(purchase, failureMessage(activity, result.getResponse()));
            }
        }
    };

    /**
     * 批量消耗未完成订单的回调
     */
    private IabHelper.OnConsumeMultiFinishedListener consumeMultiListener = new IabHelper.OnConsumeMultiFinishedListener() {

        @Override
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            // results and purchases are read by the same index; a failed consume or a null
            // purchase is skipped, so only consumed purchases are uploaded.
            List<GooglePayInfo> availableRecords = new ArrayList<GooglePayInfo>();

            for (int index = 0; index < results.size(); index++) {
                IabResult result = results.get(index);
                if (!result.isSuccess()) {
                    continue;
                }

                Purchase purchase = purchases.get(index);
                if (purchase == null) {
                    continue;
                }

                GooglePayInfo cachePayInfo = new GooglePayInfo();
                // This local shadows the payInfo field, which is left untouched here.
                GooglePayInfo payInfo = GooglePayInfo.fromJson(purchase.getDeveloperPayload());
                if (payInfo != null) {
                    cachePayInfo.setOrder(payInfo.getOrder());
                    cachePayInfo.setPrice(payInfo.getPrice());
                    cachePayInfo.setCurrency(payInfo.getCurrency());
                    cachePayInfo.setServerId(payInfo.getServerId());
                    cachePayInfo.setCpProductId(payInfo.getCpProductId());
                } else {
                    // A missing or unparsable payload still yields a record holding only the
                    // Google fields set below.
                    LogUtils.e(TAG, "onConsumeMultiFinished: payload is null");
                }

                cachePayInfo.setGoogleOrder(purchase.getOrderId());
                cachePayInfo.setGoogleProductId(purchase.getSku());
                cachePayInfo.setToken(purchase.getToken());
                cachePayInfo.setOriginalJson(purchase.getOriginalJson());
                cachePayInfo.setSignature(purchase.getSignature());
                availableRecords.add(cachePayInfo);
            }

            // On a new pay the upload runs on the executor with no callback while the purchase
            // flow starts at once, so the upload's outcome does not reach the caller.
            if (isNewPay) {
                // 上报遗留订单后继续正常支付流程
                uploadRecords(activity, availableRecords, false, null);
                launchPurchase();
            } else {
                // Restore hands back availableRecords once the upload callback answers, whether it
                // reports success or an error.
                uploadRecords(activity, availableRecords, false,
                        new ResultCallback<GooglePayInfo>() {
                            @Override
                            public void onSuccess(GooglePayInfo data) {
                                notifySuccess(availableRecords);
                            }

                            @Override
                            public void onError(int errorType, String msg) {
                                // 忽略上报错误，仍然返回记录
                                notifySuccess(availableRecords);
                            }
                        });
            }
        }
    };

    /**
     * Resends every record file of the current user, treated as already saved; with none, the
     * callback gets null on the UI thread, and otherwise it is called once per record.
     */
    public static void uploadLocalRecords(BaseActivity activity, ResultCallback<GooglePayInfo> callback) {
        List<GooglePayInfo> payInfoList = loadAllRecords();
        if (payInfoList == null || payInfoList.isEmpty()) {
            if (callback != null) {
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });
            }
            return;
        }

        // 保存过记录，需要再次上传
        uploadRecords(activity, payInfoList, true, callback);
    }

    /**
     * 使用重试策略向渠道发送消耗商品请求，重试次数由{@link #PAY_RETRY_LIMIT}
     * 限制
     */
    private void retryConsume(Purchase purchase, String errorMessage) {
        // Example: the call from purchaseListener moves retryCount from 0 to 1, and each failed
        // consume calls back here; after five attempts it reads 5, so the fifth failure is
        // reported with errorMessage instead of retried.
        if (retryCount < PAY_RETRY_LIMIT) {
            retryCount++;
            try {
                iabHelper.consumeAsync(purchase, consumeListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                notifyError(-3010, null);
            }
        } else {
            notifyError(-3005, errorMessage);
        }
    }

    /** 交给 IabHelper 处理支付页面返回的结果 */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Must run before dispose, which sets iabHelper to null; the activities use the returned
        // flag to decide whether super sees the result.
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /** 查询所有未处理的交易订单 */
    private void queryInventory() {
        try {
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            notifyError(-3010, null);
        }
    }

    /** 尝试通知渠道已经获得了支付商品，完成事务。 */
    private void consumePurchases(List<Purchase> purchases) {
        try {
            iabHelper.consumeMultiAsync(purchases, consumeMultiListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            notifyError(-3010, null);
        }
    }

    /**
     * Merges two sources: order fields from the developer payload written in launchPurchase, and
     * the Google order id, SKU, token, original JSON and signature from the purchase. The null
     * check creates payInfo when no pay call built one.
     */
    private void fillPayInfo(Purchase purchase) {
        if (payInfo == null) {
            payInfo = new GooglePayInfo();
        }

        GooglePayInfo cachePayInfo = GooglePayInfo.fromJson(purchase.getDeveloperPayload());
        if (cachePayInfo != null) {
            payInfo.setOrder(cachePayInfo.getOrder());
            payInfo.setPrice(cachePayInfo.getPrice());
            payInfo.setCurrency(cachePayInfo.getCurrency());
            payInfo.setServerId(cachePayInfo.getServerId());
            payInfo.setCpProductId(cachePayInfo.getCpProductId());
        } else {
            LogUtils.e(TAG, "createPayInfo: payload is null");
        }

        payInfo.setGoogleOrder(purchase.getOrderId());
        payInfo.setGoogleProductId(purchase.getSku());
        payInfo.setToken(purchase.getToken());
        payInfo.setOriginalJson(purchase.getOriginalJson());
        payInfo.setSignature(purchase.getSignature());
    }

    public void dispose() {
        // Checked and nulled so a second call does nothing and later listener callbacks fail
        // isHelperReady.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    /** @return 如果{@link #iabHelper}是有效的，那么返回{@code true} */
    private boolean isHelperReady() {
        // Has a side effect: a null helper also sends an error through the callback, so callers
        // only need to return.
        if (iabHelper == null) {
            notifyError(-3003, null);
            return false;
        } else {
            return true;
        }
    }

    private void notifyError(int errorType, String msg) {
        if (callback != null) {
            // A null or empty msg is replaced by the SDK's message for the code, looked up with
            // the application context.
            callback.onError(errorType,
                    StringUtils.isEmpty(msg) ?
                            SdkErrors.getErrorMessage(SdkUtils.getApp(), errorType) : msg);
        }
    }

    private void notifySuccess(Object data) {
        // Object lets one method hand a single record, a list or null to whichever callback the
        // current flow stored.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /** 复制订单基本信息，作为支付时的开发者载荷 */
    private GooglePayInfo copyPayInfo(GooglePayInfo payInfo) {
        // Only the five order fields go into the payload; the Google fields and the try count stay
        // out.
        GooglePayInfo record = new GooglePayInfo();
        record.setPrice(payInfo.getPrice());
        record.setCurrency(payInfo.getCurrency());
        record.setServerId(payInfo.getServerId());
        record.setOrder(payInfo.getOrder());
        record.setCpProductId(payInfo.getCpProductId());

        return record;
    }

    private static void uploadRecords(final BaseActivity activity,
                                      final List<GooglePayInfo> payList,
                                      final boolean recordSaved,
                                      final ResultCallback<GooglePayInfo> callback) {
        // A null or empty list returns at once and calls nothing back.
        if (payList == null || payList.isEmpty()) {
            return;
        }

        // One executor task walks the list and starts a verify request for each record; every
        // result reaches the caller through SdkUtils.runOnUiThread, once per record.
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (final GooglePayInfo record : payList) {
                    // Fresh records are written here so a file exists to delete later; saved ones
                    // only recompute the path from the order hash.
                    final String recordPath = recordSaved ? getRecordPath(record) : saveRecord(record);
                    showLoadingIfValid(activity);
                    ApiRequests.verifyGooglePurchase(SdkUtils.getApp(), record,
                            new ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    File recordFile = new File(recordPath);
                                    // true means verified: the file is removed and the purchase
                                    // reported to AnalyticsManager. false keeps the file for a
                                    // later resend until the record's try count reaches
                                    // RECORD_RETRY_LIMIT.
                                    if (data) {
                                        if (recordFile.exists()) {
                                            recordFile.delete();
                                        }
                                        AnalyticsManager.onPurchaseSuccess(SdkUtils.getApp(), record);
                                        hideLoadingIfValid(activity);
                                        if (callback != null) {
                                            SdkUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onSuccess(record);
                                                }
                                            });
                                        }
                                    } else {
                                        if (record.getTryTimes() >= RECORD_RETRY_LIMIT) {
                                            if (recordFile.exists()) {
                                                recordFile.delete();
                                            }
                                        }
                                        hideLoadingIfValid(activity);
                                        if (callback != null) {
                                            SdkUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onError(-3008,
                                                            SdkErrors.getErrorMessage(SdkUtils.getApp(), -3008));
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onError(int errorType, String msg) {
                                    // A request error leaves the file in place, so the next
                                    // uploadLocalRecords sends the record again.
                                    hideLoadingIfValid(activity);
                                    if (callback != null) {
                                        SdkUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onError(errorType, msg);
                                            }
                                        });
                                    }
                                }
                            }, !recordSaved);
                }
            }
        });
    }

    private static void showLoadingIfValid(BaseActivity activity) {
        // A background result may arrive after the activity has ended, so the loading UI is
        // touched only while SdkUtils reports the activity valid.
        if (SdkUtils.isActivityValid(activity)) {
            activity.showLoading();
        }
    }

    private static void hideLoadingIfValid(BaseActivity activity) {
        if (SdkUtils.isActivityValid(activity)) {
            activity.hideLoading();
        }
    }

    /**
     * 将用户收据信息保存入对应的文件夹之内
     *
     * @param record 收据信息
     */
    private static String saveRecord(GooglePayInfo record) {
        // A write or encryption failure is swallowed and the path is returned anyway, so callers
        // can still build a File from it.
        String recordPath = getRecordPath(record);
        try {
            FileUtils.writeFile(recordPath, CryptoUtil.encrypt(record.toJson(), getEncryptKey()));
        } catch (Exception e) {
        }
        return recordPath;
    }

    /**
     * Returns an empty string rather than null when no user directory exists or hashing throws, so
     * callers always get a string.
     */
    private static String getRecordPath(GooglePayInfo record) {
        try {
            String saveDir = getRecordDir();
            if (saveDir == null) {
                return "";
            }
            // Files are named by a hash of the merchant order, so saving the same order twice
            // overwrites one file.
            String fileName = CryptUtils.hash(record.getOrder()) + ".rec";
            return saveDir + fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getRecordDir() {
        try {
            // Records live under a directory per user id, so without user data there is no
            // directory and no records are listed.
            UserData userData = DataManager.getInstance().getUserData(SdkUtils.getApp());
            if (userData == null) {
                return null;
            }
            return Constants.PathHelper.getGooglePayDir(SdkUtils.getApp())
                    + File.separator + userData.getUserId() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按 Google 订单号在本地记录中查找对应的记录
     *
     * @param tempRecord 临时存储的记录
     */
    private GooglePayInfo findRecordByOrder(GooglePayInfo tempRecord) {
        if (tempRecord == null) {
            return null;
        }
        List<GooglePayInfo> records = loadAllRecords();
        if (records == null || records.isEmpty()) {
            return tempRecord;
        }
        if (TextUtils.isEmpty(tempRecord.getGoogleOrder())) {
            return tempRecord;
        }

        for (GooglePayInfo record : records) {
            if (record == null) {
                continue;
            }

            if (tempRecord.getGoogleOrder().equals(record.getGoogleOrder())) {
                LogUtils.w(TAG, "getRecordFromFileByGoogleOrder: found: " + record);
                return record;
            }
        }

        return tempRecord;// 找不到就用临时的
    }

    /**
     * 从缓存的记录文件当中补足 serverId 和 tryTimes 字段
     *
     * @param tempRecord 临时记录
     */
    private GooglePayInfo fillFromRecord(GooglePayInfo tempRecord) {
        if (tempRecord == null) {
            return null;
        }
        try {
            String originInfo = FileUtils.readFile(new File(getRecordPath(tempRecord)), "utf-8").toString();
            GooglePayInfo cacheRecord = GooglePayInfo.fromJson(CryptoUtil.decrypt(originInfo, getEncryptKey()));
            if (cacheRecord == null) {
                return tempRecord;
            }

            tempRecord.setServerId(cacheRecord.getServerId());
            tempRecord.setTryTimes(cacheRecord.getTryTimes());
        } catch (Exception e) {
            // ignore
        }
        return tempRecord;
    }

    /** 遍历文件夹并读取所有记录，无法解析的记录文件将被删除 */
    private static List<GooglePayInfo> loadAllRecords() {
        List<GooglePayInfo> records = new ArrayList<GooglePayInfo>();
        // A file that fails to decrypt or parse is deleted during loading, not just skipped.
        List<File> cacheFiles = FileUtils.listFiles(getRecordDir(), new ArrayList<File>());
        if (cacheFiles == null) {
            return records;
        }
        for (File file : cacheFiles) {
            if (!file.isFile()) {
                continue;
            }
            String recordStr = FileUtils.readFile(file, "utf-8").toString();
            try {
                GooglePayInfo record = GooglePayInfo.fromJson(CryptoUtil.decrypt(recordStr, getEncryptKey()));
                if (record != null) {
                    records.add(record);
                } else {
                    file.delete();
                }
            } catch (Exception e) {
                file.delete();
            }
        }

        return records;
    }

    private static String getEncryptKey() {
        // The encryption key is the init data's content, so a record can only be read back while
        // that content is the same as when it was written.
        return DataManager.getInstance().getInitData(SdkUtils.getApp()).getContent();
    }

    private static String failureMessage(Context context, int responseCode) {
        // -1005 为用户取消支付
        if (responseCode == -1005) {
            return ResourceUtils.getString(context, "sw_pay_canceled", responseCode);
        } else {
            return ResourceUtils.getString(context, "sw_pay_failed", responseCode);
        }
    }
}
