/*
 * Billing request that asks the market service to restore this app's transactions under a fresh
 * nonce. The nonce lives in a field so onRemoteException can remove it from Security when the call
 * fails, and any response code is logged and forwarded to ResponseHandler.notifyResponseError.
 */
package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tellevan.mytourtalk.Consts.ResponseCode;

/**
 * A request to Android Market to restore all transactions for this app.
 */
final class RestoreTransactionsRequest extends BillingRequest {
    long nonce;
    final BillingService service;
	
    public RestoreTransactionsRequest(BillingService billingService) {
        super(billingService, -1);
		service = billingService;
	}

	@Override
    protected final void responseCodeReceived(ResponseCode responseCode) {
		Log.d("RestoreResponse","responseCode: "+responseCode);
		ResponseHandler.notifyResponseError(responseCode);
    }



	@Override
    protected final void onRemoteException(RemoteException e) {
        super.onRemoteException(e);
        Security.removeNonce(nonce);
    }

    @Override
    protected final long runRequest() throws RemoteException {
        // Set before sending, so a failing send removes this request's own nonce.
        nonce = Security.generateNonce();
        Bundle request = makeRequestBundle(
                "RESTORE_TRANSACTIONS");
        request.putLong("NONCE", nonce);
        Bundle response = BillingService.marketService.sendBillingRequest(
                request);
        handleResponse(response);
        // A reply without REQUEST_ID yields Consts.pendingRequestId.
        return response.getLong("REQUEST_ID", Consts.pendingRequestId);
    }
}
