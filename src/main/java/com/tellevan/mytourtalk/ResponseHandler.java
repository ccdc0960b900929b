/*
 * Static relay from billing code to one shared PurchaseObserver. Each notify method forwards its
 * event to the observer and does nothing while none is set. setPurchaseObserver replaces the
 * observer, and passing null unregisters it.
 */
package com.tellevan.mytourtalk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ResponseHandler {
    static PurchaseObserver observer;

    public static synchronized void setPurchaseObserver(PurchaseObserver po) {
        observer = po;
    }

    public static void notifyBillingChecked() {
        if (observer != null) {
            observer.onBillingChecked();
        }
    }

    public static void notifyPendingIntent(PendingIntent pendingIntent, Intent purchaseIntent) {
        if (observer != null) {
            observer.startPurchaseIntent(pendingIntent, purchaseIntent);
        }
    }

    public static void dispatchPurchaseState(Context context, Consts.PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload) {
        // Unlike the other methods, this does not check the observer: every call starts a new
        // thread that runs a PurchaseResponseTask with the given purchase details.
        new Thread(new PurchaseResponseTask(developerPayload, productId, purchaseState, context, purchaseTime)).start();
    }

    public static void notifyResponseCode(Consts.ResponseCode responseCode) {
        if (observer != null) {
            observer.onRequestResponse(responseCode);
        }
    }

    public static void notifyResponseError(Consts.ResponseCode responseCode) {
        if (observer != null) {
            observer.onRestoreResponse(responseCode);
        }
    }
}
