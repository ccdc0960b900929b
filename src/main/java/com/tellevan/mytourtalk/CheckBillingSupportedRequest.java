/*
 * Billing request that sends a CHECK_BILLING_SUPPORTED bundle to the market service and then tells
 * ResponseHandler that the check has finished.
 */
package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.util.Log;

/**
 * A billing request used to check whether in-app billing is supported.
 */
final class CheckBillingSupportedRequest extends BillingRequest {
    final BillingService service;
	
    public CheckBillingSupportedRequest(BillingService billingService) {
        // -1 is passed as the start id.
        super(billingService, -1);
		service = billingService;
	}

	@Override
    protected final long runRequest() {
        try {
            Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
            int response_code = BillingService.marketService.sendBillingRequest(request).getInt("RESPONSE_CODE");
            Consts.ResponseCode.RESULT_OK.ordinal();
            
            // Reached whenever the send and the RESPONSE_CODE read return without throwing.
            ResponseHandler.notifyBillingChecked();

        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            Log.e("Billing Acme", String.valueOf(e.getMessage()));
        }
        // Every path returns Consts.pendingRequestId rather than an id taken from the reply.
        return Consts.pendingRequestId;
    }
}
