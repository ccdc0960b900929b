/*
 * Base class for billing callbacks. Subclasses handle the billing check, purchase-state changes,
 * request responses and restore responses. postPurchaseState passes a purchase update to the
 * observer's handler thread inside a PurchaseStateRunnable. startPurchaseIntent launches the
 * checkout PendingIntent, through the activity's startIntentSender when that method can be found
 * by reflection and through PendingIntent.send otherwise.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class PurchaseObserver {
    private static final Class[] startIntentSenderParamTypes;
    private final Activity  activity;
    private final Handler   handler;
    private Method          startIntentSenderMethod;
    private Object[]        startIntentSenderArgs;

    static {
        // These five types match Activity.startIntentSender(IntentSender, Intent, int, int, int).
        Class<?>[] classes = new Class<?>[5];
        classes[0] = IntentSender.class;
        classes[1] = Intent.class;
        classes[2] = int.class;
        classes[3] = int.class;
        classes[4] = int.class;
        startIntentSenderParamTypes = classes;
    }

    public PurchaseObserver(Activity activity, Handler handler) {
        startIntentSenderArgs = new Object[5];
        this.activity = activity;
        this.handler = handler;
        try {
            // getMethod only finds public methods; when none matches or access is denied, the
            // field stays null and startPurchaseIntent uses the fallback.
            startIntentSenderMethod = this.activity.getClass().getMethod(
                    "startIntentSender", PurchaseObserver.startIntentSenderParamTypes);
        } catch (SecurityException e) {
            startIntentSenderMethod = null;
        } catch (NoSuchMethodException e2) {
            startIntentSenderMethod = null;
        }
    }

    public abstract void onBillingChecked();

    public abstract void onPurchaseStateChanged(Consts.PurchaseState purchaseState);

    public abstract void onRequestResponse(Consts.ResponseCode responseCode);

    public abstract void onRestoreResponse(Consts.ResponseCode responseCode);

    final void postPurchaseState(Consts.PurchaseState purchaseState, String notificationId,
            long orderId, String userId) {
        PurchaseStateRunnable purchaseStateRunnable = new PurchaseStateRunnable(this,
                purchaseState, notificationId, orderId, userId);
        handler.post(purchaseStateRunnable);
    }

    final void startPurchaseIntent(PendingIntent pendingIntent, Intent intent) {
        if (startIntentSenderMethod != null) {
            try {
                // The argument array is reused on every call; the three zeros fill the flagsMask,
                // flagsValues and extraFlags parameters.
                startIntentSenderArgs[0] = pendingIntent.getIntentSender();
                startIntentSenderArgs[1] = intent;
                startIntentSenderArgs[2] = 0;
                startIntentSenderArgs[3] = 0;
                startIntentSenderArgs[4] = 0;
                startIntentSenderMethod.invoke(activity, startIntentSenderArgs);
            } catch (Exception e) {
                Log.e("PurchaseObserver", "error starting activity", e);
            }
        } else {
            try {
                // Sends the pending intent with the activity as context, result code 0 and the
                // intent as fill-in; failures are logged and never rethrown.
                pendingIntent.send(activity, 0, intent);
            } catch (PendingIntent.CanceledException e2) {
                Log.e("PurchaseObserver", "error starting activity", e2);
            }
        }
    }
}
