/*
 * Billing request that starts a purchase of itemId. runRequest sends REQUEST_PURCHASE with the
 * item and an optional payload; when the reply carries a PURCHASE_INTENT it passes that
 * PendingIntent to ResponseHandler and returns the reply's request id. Response codes later
 * reported to responseCodeReceived go to ResponseHandler.notifyResponseCode.
 */
package com.tellevan.mytourtalk;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tellevan.mytourtalk.Consts.ResponseCode;

/**
 * A billing request to the Android Market server to start a purchase for the
 * given {@code itemId}, with an optional developer payload.
 */
final class RequestPurchaseRequest extends BillingRequest {
	final BillingService service;
	
    public RequestPurchaseRequest(BillingService billingService, String itemId, String developerPayload) {
        super(billingService, -1);
		service = billingService;
        this.itemId = itemId;
        this.developerPayload = developerPayload;
    }

    public final String itemId;
    public final String developerPayload;

    
    @Override
    protected final void responseCodeReceived(ResponseCode responseCode) {
        ResponseHandler.notifyResponseCode(responseCode);
    }

    @Override
    protected final long runRequest() throws RemoteException {
        Bundle request = makeRequestBundle(
                "REQUEST_PURCHASE");
        request.putString("ITEM_ID", itemId);
        
        // Only a null payload is left out; an empty string is still sent.
        if(developerPayload != null) {
           request.putString("DEVELOPER_PAYLOAD", developerPayload);
        }

        Bundle response = BillingService.marketService.sendBillingRequest(request);

        // Stays Consts.pendingRequestId when no PendingIntent comes back, so that value is the
        // result when the purchase could not be started.
        long requestId = Consts.pendingRequestId;
        
        PendingIntent pendingIntent
           = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
        
        //verify we have a PI
        if (pendingIntent == null) {
           Log.e("BillingService", "Error with requestPurchase");
        } else {
	        Intent intent = new Intent();
	        // A fresh, empty Intent is passed along with the PendingIntent.
	        ResponseHandler.notifyPendingIntent(pendingIntent, intent);
	        requestId = response.getLong("REQUEST_ID", Consts.pendingRequestId);
        }

        return requestId;
    }
}
