package com.torlanex.sdk.GooglePAY;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.torlanex.sdk.ReqestTools.OutputPrintLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App's payment callback class, from which calls to BillingClient are made.
 */

public class GooglePayApi implements PurchasesUpdatedListener {
    private final Activity mActivity;
    private final List<Purchase> mPurchases = new ArrayList<>();
    public final static int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    // Default value of mBillingClientResponseCode until BillingManager was not yeat initialized
    private BillingClient mBillingClient;
    private boolean mIsServiceConnected;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private Set<String> mTokensToBeConsumed;

    public GooglePayApi(Activity activity, final BillingUpdatesListener updatesListener) {


        OutputPrintLog.d("google play\u7ed3\u7b97\u5e93statrt-up purchase3");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        OutputPrintLog.d("google play\u7ed3\u7b97\u5e93end-up");
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                mBillingUpdatesListener.onBillingClientSetupFinished();
                OutputPrintLog.d("googleplay \u7ed3\u7b97\u5e93\u6210\u529f,\u67e5\u8be2\u652f\u4ed8");
                queryPurchases();
            }
        });
    }




    /**
     * Queries owned in-app purchases and forwards a non-empty result to onPurchasesUpdated.
     */
    public void queryPurchases() {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                                if (list.size()>=1){
                                    onPurchasesUpdated(result,list);
                                }
                            }
                        }
                );
            }
        };
        executeServiceRequest(queryToExecute);
    }
    /**
     * Start a connection to Google Billing.
     * Runs executeOnSuccess once the connection is set up successfully.
     *
     * @param executeOnSuccess Optional runnable to execute once connection is complete
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    OutputPrintLog.d("Setup finished. Response code: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode()==(BillingClient.BillingResponseCode.OK)){
                        mIsServiceConnected = true;
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    }
                    mBillingClientResponseCode = billingResult.getResponseCode();
                }
               @Override
                public void onBillingServiceDisconnected() {
                   mIsServiceConnected = false;
                }
            });

    }

    /**
     * Purchase result callback: on success records every purchase and passes the list to the listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases.size()>=1) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                mBillingUpdatesListener.onPurchasesUpdated(purchases);
            }else{
                OutputPrintLog.d("error======\u652f\u4ed8\u56de\u8c03\u7684\u8fd4\u56depurchase is empty size ");
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            OutputPrintLog.d("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        }else{
            OutputPrintLog.d("onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }


    /**
     * Records the purchase in mPurchases.
     */
    private void handlePurchase(Purchase purchase) {
            mPurchases.add(purchase);
    }

    /**
     * Queries the product details for sku and launches the billing flow for it.
     */
    public void initiatePurchaseFlow(final String sku, String developerPayload) {
            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {
                    ImmutableList productParamsList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build()
                    );
                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productParamsList).build();
                    mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                            if (productDetailsList.size()>=1){
                                for (ProductDetails productDetails : productDetailsList) {
                                    OutputPrintLog.d(productDetails.toString());
                                    ImmutableList flowParamsList = ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
                                    );
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(flowParamsList)
                                                .setObfuscatedAccountId(developerPayload)
                                                .build();
                                        mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                                }
                            }
                        }
                    });}
            };
            executeServiceRequest(purchaseFlowRequest);
    }

    /**
     * Consumes the purchase asynchronously unless its token is already scheduled to be consumed.
     */
    public void consumeAsync(final Purchase purchase) {
        // First, verify the purchase isn't already scheduled to be consumed by verifying no consumption request is issued for this token
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchase.getPurchaseToken())) {
            OutputPrintLog.d("Token was already scheduled to be consumed - skipping...");
            return;
        }
        mTokensToBeConsumed.add(purchase.getPurchaseToken());

        // Generate a IBillingConsumeListener and pass it alongside the ConsumeParams object for
        // BillingClient#consumeAsync so that BillingClient invokes our callback when the purchase
        // token is successfully consumed
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                OutputPrintLog.d("onConsumeResponse code = %s  ,msg = %s ,purchaseToken = %s" + billingResult.getResponseCode() + billingResult.getDebugMessage()+purchaseToken);
                mBillingUpdatesListener.onConsumeFinished(billingResult,purchaseToken);

            }
        };

        // Generate the Runnable that calls consumeAsync
        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                // Create the consume params
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(consumeParams, onConsumeListener);

            }
        };

        // Execute the consume request, connecting first if the service is not connected
        executeServiceRequest(consumeRequest);
    }




    /**
     * Execute the specified request, assuming the connection is set up properly
     *
     * @param runnable The request to carry out
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time
            startServiceConnection(runnable);
        }
    }

    /**
     * Receives billing setup, purchase and consume callbacks.
     */
    public interface BillingUpdatesListener {

        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(BillingResult billingResult,String token);
    }

    /**
     * Remember to call this method when your platformActivity is destroyed.
     */
    public void destroy() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
