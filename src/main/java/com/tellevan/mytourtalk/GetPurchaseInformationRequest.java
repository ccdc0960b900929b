/*
 * Billing request that asks the market service for purchase details of the given notification ids
 * under a fresh nonce. runRequest keeps the nonce in a field so that onRemoteException can remove
 * it from Security when the call fails.
 */
package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A billing request to Android Market to obtain purchase information of
 * previously made purchases.
 */
final class GetPurchaseInformationRequest extends BillingRequest {
    long nonce;
    final BillingService service;
	
    final String[] notifyIds;
    
    public GetPurchaseInformationRequest(BillingService billingService,
            int startId, String[] notifyIds) {
        super(billingService, startId);
		service = billingService;
		this.notifyIds = notifyIds;
	}
    
    @Override
    protected final void onRemoteException(RemoteException e) {
        super.onRemoteException(e);
        Security.removeNonce(nonce);
    }
    
    @Override
    protected final long runRequest() throws RemoteException {
        // The nonce is stored before sending, so a RemoteException from sendBillingRequest finds
        // this request's current value.
        nonce = Security.generateNonce();
        Bundle request = makeRequestBundle(
                "GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        handleResponse(response);
        // A reply without REQUEST_ID yields Consts.pendingRequestId.
        return response.getLong("REQUEST_ID", Consts.pendingRequestId);
    }
}
