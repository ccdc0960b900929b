/*
 * Sends billing requests to the market's billing service, binding to it first when needed, and
 * routes the market's broadcast replies to ResponseHandler or back to the waiting request. A
 * request goes through run: it is sent at once if the shared binder is present, and otherwise
 * waits in pendingRequests until onServiceConnected drains them. marketService and sentRequests
 * are static, so the BillingService that BillingReceiver makes for one broadcast sees the requests
 * that another instance sent.
 */
package com.tellevan.mytourtalk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The app's link to the market's billing service. Requests wait until the market is bound, then
 * run; the market's replies come back through BillingReceiver.
 */
public class BillingService extends Service implements ServiceConnection {
    /**
     * Null until a bind succeeds, and null again after a disconnect or a remote crash; run checks
     * it to choose between sending now and binding.
     */
    static IMarketBillingService marketService;

    // Requests the market has taken, by request id, until their response code arrives.
    private static HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
    /**
     * Per instance: only this instance's onServiceConnected sends what is queued here.
     */
    private LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

    public final void setContext(Context context) {
        // BillingReceiver creates this Service with new, so it has no base context until this
        // call; bindService and getPackageName both go through that context.
        attachBaseContext(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final boolean checkBillingSupported() {
        return run(new CheckBillingSupportedRequest(this));
    }

    public final boolean requestPurchase(String productId, String developerPayload) {
        return run(new RequestPurchaseRequest(this, productId, developerPayload));
    }

    public final boolean restoreTransactions() {
        return run(new RestoreTransactionsRequest(this));
    }

    final void getPurchaseInformation(String[] notifyIds) {
        run(new GetPurchaseInformationRequest(this, -1, notifyIds));
    }

    /**
     * Hands each order of a purchase state change on, then confirms its notifications. Data whose
     * nonce the app did not send is dropped.
     */
    final void purchaseStateChanged(String signedData) {
        JSONArray orders = Security.verifyPurchase(signedData);
        if (orders == null) {
            return;
        }
        ArrayList<String> notifyIds = new ArrayList<String>();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.optJSONObject(i);
            // With a null fallback, an order without notificationId is still dispatched but adds
            // nothing to confirm.
            String notifyId = order.optString("notificationId", null);
            if (notifyId != null) {
                notifyIds.add(notifyId);
            }
            // An empty payload (a section purchase) counts as none.
            String developerPayload = order.optString("developerPayload");
            ResponseHandler.dispatchPurchaseState(this,
                    Consts.PurchaseState.fromIndex(order.optInt("purchaseState")),
                    order.optString("productId"), order.optLong("purchaseTime"),
                    developerPayload.length() == 0 ? null : developerPayload);
        }
        if (!notifyIds.isEmpty()) {
            run(new ConfirmNotificationsRequest(this, -1, notifyIds.toArray(new String[notifyIds.size()])));
        }
    }

    final void checkResponseCode(long requestId, Consts.ResponseCode responseCode) {
        // remove both looks up and forgets the request, so a second response code for the same id
        // finds nothing.
        BillingRequest request = sentRequests.remove(requestId);
        if (request != null) {
            request.responseCodeReceived(responseCode);
        }
    }

    /**
     * Runs the request now, or binds to the market and runs it once connected. False when the
     * market cannot be bound.
     */
    private boolean run(BillingRequest request) {
        if (marketService != null) {
            send(request);
            return true;
        }
        Intent marketIntent = new Intent("com.android.vending.billing.MarketBillingService.BIND")
                .setPackage("com.android.vending");
        // True only means the bind has begun, so the request is queued for onServiceConnected. On
        // false nothing is queued and the caller gets false.
        if (bindService(marketIntent, this, Context.BIND_AUTO_CREATE)) {
            pendingRequests.add(request);
            return true;
        }
        return false;
    }

    private void send(BillingRequest request) {
        try {
            long requestId = request.runRequest();
            // A request that returns Consts.pendingRequestId is never tracked, so its
            // responseCodeReceived is never called.
            if (requestId != Consts.pendingRequestId) {
                sentRequests.put(requestId, request);
            }
        } catch (RemoteException e) {
            request.onRemoteException(e);
        }
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        marketService = IMarketBillingService.Stub.asInterface(service);
        // Queued requests go out in the order they were added, each through the marketService just
        // set.
        while (!pendingRequests.isEmpty()) {
            send(pendingRequests.removeFirst());
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        marketService = null;
    }
}
