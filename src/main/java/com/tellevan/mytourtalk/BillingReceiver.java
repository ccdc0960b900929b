/*
 * Turns each of three market broadcasts into a call on a new BillingService. A purchase state
 * change passes its signed data, and an in-app notify asks for the purchase information of its one
 * notification id. A response code is handed on together with its request id. Any other action is
 * ignored.
 */
package com.tellevan.mytourtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the market's broadcasts and hands them to a BillingService.
 */
public class BillingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingService billingService = new BillingService();
        // A receiver's own context may not bind services.
        billingService.setContext(context.getApplicationContext());

        String action = intent.getAction();
        if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            billingService.purchaseStateChanged(intent.getStringExtra("inapp_signed_data"));
        } else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
            billingService.getPurchaseInformation(new String[] { intent.getStringExtra("notification_id") });
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            // A missing request_id falls back to Consts.pendingRequestId, which send never
            // records, so checkResponseCode finds no request for it.
            billingService.checkResponseCode(intent.getLongExtra("request_id", Consts.pendingRequestId),
                    Consts.ResponseCode.fromIndex(intent.getIntExtra("response_code", -1)));
        }
    }
}
