// Stand-in for the Google Play Billing Library (com.android.billingclient:billing); always answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/** There is no store behind it: no purchases are owned and no item can be bought. */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always finishes with OK on the main looper, and onBillingServiceDisconnected is never
     * called.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        post(new Runnable() {
            @Override
            public void run() {
                BillingResult result = ready ? new BillingResult(BillingResponseCode.OK)
                        : new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE);
                Log.i(TAG, "queryPurchases " + params.getProductType() + ": none owned");
                responseListener.onQueryPurchasesResponse(result, new ArrayList<Purchase>());
            }
        });
    }

    /**
     * No purchase screen opens: the returned code and the later listener call both carry
     * ITEM_UNAVAILABLE, the call with a null list.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        Log.i(TAG, "launchBillingFlow: item unavailable");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only returns the builder, and build() here does not require it, while the library's
         * build() rejects a builder on which it was never called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
