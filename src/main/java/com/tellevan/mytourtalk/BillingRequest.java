/*
 * Holds what every billing request shares: the service it runs through, a startId kept as given,
 * the common request keys, and the default handling of a response or a remote crash.
 * BillingService.send calls runRequest and records the id it returns.
 */
package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tellevan.mytourtalk.Consts.ResponseCode;

/**
 * Base of the billing requests. runRequest sends the request to the market and returns the
 * market's request id; the response code for that id arrives later through responseCodeReceived.
 */
abstract class BillingRequest {
    final BillingService billingService;
    final int startId;

    public BillingRequest(BillingService billingService, int startId) {
        this.billingService = billingService;
        this.startId = startId;
    }

    protected Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", billingService.getPackageName());
        return request;
    }

    protected void handleResponse(Bundle response) {
        // The response Bundle's RESPONSE_CODE index is decoded with ResponseCode.fromIndex and
        // only logged here; subclasses can override this to act on it.
        ResponseCode responseCode = ResponseCode.fromIndex(response.getInt("RESPONSE_CODE"));
        Log.d("BillingService", getClass().getSimpleName() + " received " + responseCode);
    }

    /**
     * The market's process is gone; the next request binds to it again.
     */
    protected void onRemoteException(RemoteException e) {
        Log.w("BillingService", "remote billing service crashed");
        BillingService.marketService = null;
    }

    /**
     * Does nothing by default. BillingService.checkResponseCode calls it once, when the broadcast
     * response code for this request's id arrives, and then forgets the request.
     */
    protected void responseCodeReceived(ResponseCode responseCode) {
    }

    protected abstract long runRequest() throws RemoteException;
}
