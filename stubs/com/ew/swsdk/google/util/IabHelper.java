// Stand-in for Google Play in-app billing (the IabHelper utility over the Play billing service,
// which cannot be reached here). It keeps the store account in memory, shared by every helper as
// the Play service is: setup always succeeds; the account owns nothing and a purchase flow ends as
// the user cancelling it (-1005), so nothing is ever paid. Only a test's own call may change that:
// setTestPaid(true) makes purchase flows succeed, addTestOwnedPurchase leaves an unconsumed
// purchase in the account, resetTestState puts the default back. Listeners run on the main thread.
package com.ew.swsdk.google.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    private static final int IABHELPER_USER_CANCELLED = -1005;

    /** The store account: purchases paid and not consumed yet. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static boolean testPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;
    private String asyncOperation;

    /**
     * Test only: true makes every purchase flow from now on pay for the item.
     */
    public static synchronized void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Test only: leaves a paid, unconsumed purchase of sku in the account, as an interrupted
     * purchase would. developerPayload is what the game attached to it.
     */
    public static synchronized void addTestOwnedPurchase(String sku, String developerPayload) {
        owned.add(new Purchase(sku, developerPayload));
    }

    /**
     * Test only: back to the default of an empty account that never pays.
     */
    public static synchronized void resetTestState() {
        testPaid = false;
        owned.clear();
    }

    /**
     * The key would verify the store's signatures; the stand-in signs nothing, so it is not used.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * The stand-in logs nothing.
     */
    public void enableDebugLogging(boolean enable, String tag) {
    }

    /**
     * The real helper binds to the billing service and throws IllegalStateException when setup is
     * already done. Here it is never refused and always reports OK.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    /**
     * The real helper throws IllegalStateException when it is disposed or setup has not finished.
     * This stub checks neither, here or in the purchase and consume calls, so a call after dispose
     * is accepted but its listener never runs.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        final Inventory inventory;
        synchronized (IabHelper.class) {
            // The inventory is taken at the call, not later on a worker thread as in the real
            // helper.
            inventory = new Inventory(owned);
        }
        post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
            }
        });
    }

    /**
     * Unlike the real flow, no store screen is started, and the activity and requestCode are
     * ignored.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String developerPayload)
            throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        Purchase purchase = null;
        int response;
        synchronized (IabHelper.class) {
            if (findOwned(sku) != null) {
                response = BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED;
            } else if (testPaid) {
                purchase = new Purchase(sku, developerPayload);
                owned.add(purchase);
                response = BILLING_RESPONSE_RESULT_OK;
            } else {
                response = IABHELPER_USER_CANCELLED;
            }
        }
        final Purchase result = purchase;
        final int resultResponse = response;
        post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(resultResponse), result);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        final int response = consume(purchase);
        post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                listener.onConsumeFinished(purchase, new IabResult(response));
            }
        });
    }

    public void consumeMultiAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        final List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            results.add(new IabResult(consume(purchase)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared first, so the listener may start the next operation.
                flagEndAsync();
                listener.onConsumeMultiFinished(purchases, results);
            }
        });
    }

    /**
     * The purchase flow above answers without the store screen, so no activity result is ever
     * the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * After dispose no listener is called any more.
     */
    public synchronized void dispose() {
        // The real dispose also unbinds the service and clears setup; here only the listeners
        // stop.
        disposed = true;
    }

    private static int consume(Purchase purchase) {
        synchronized (IabHelper.class) {
            if (purchase != null && owned.remove(purchase)) {
                return BILLING_RESPONSE_RESULT_OK;
            }
            return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
        }
    }

    private static Purchase findOwned(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (IabHelper.this) {
                    if (disposed) {
                        return;
                    }
                }
                runnable.run();
            }
        });
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
