// Stand-in for the market's billing service (binder: new MarketBillingService(context), bound with action com.android.vending.billing.MarketBillingService.BIND, package com.android.vending): answers unpaid; only addPaidOrder adds a paid order.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketBillingService extends IMarketBillingService.Stub {
    // Response codes by their place in the protocol.
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_DEVELOPER_ERROR = 5;

    private final Context context;
    private final ArrayList<JSONObject> orders = new ArrayList<JSONObject>();
    private long lastRequestId = 0;

    public MarketBillingService(Context context) {
        this.context = context;
    }

    /**
     * Records a paid order for the app and notifies it, as the market does once a payment clears.
     */
    public void addPaidOrder(String packageName, String productId, String developerPayload) throws JSONException {
        JSONObject order = new JSONObject();
        order.put("notificationId", "notify-" + (orders.size() + 1));
        order.put("orderId", "order-" + (orders.size() + 1));
        order.put("packageName", packageName);
        order.put("productId", productId);
        order.put("purchaseTime", System.currentTimeMillis());
        order.put("purchaseState", 0);
        order.put("developerPayload", developerPayload);
        orders.add(order);
        broadcast(packageName, new Intent("com.android.vending.billing.IN_APP_NOTIFY")
                .putExtra("notification_id", order.getString("notificationId")));
    }

    /**
     * REQUEST_PURCHASE here returns a pending intent that only broadcasts RESPONSE_CODE with the
     * user-canceled code, whereas the market's purchase intent opens its checkout screen.
     * CHECK_BILLING_SUPPORTED always answers OK here.
     */
    public Bundle sendBillingRequest(Bundle request) {
        String method = request.getString("BILLING_REQUEST");
        String packageName = request.getString("PACKAGE_NAME");
        long requestId = ++lastRequestId;
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        response.putLong("REQUEST_ID", requestId);

        if ("CHECK_BILLING_SUPPORTED".equals(method)) {
            return response;
        } else if ("REQUEST_PURCHASE".equals(method)) {
            // The checkout this intent opens ends without payment.
            response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(context, (int) requestId,
                    responseCode(packageName, requestId, RESULT_USER_CANCELED), PendingIntent.FLAG_IMMUTABLE));
            return response;
        } else if ("GET_PURCHASE_INFORMATION".equals(method)) {
            List<String> notifyIds = Arrays.asList(request.getStringArray("NOTIFY_IDS"));
            JSONArray found = new JSONArray();
            for (JSONObject order : orders) {
                if (notifyIds.contains(order.optString("notificationId"))) {
                    found.put(order);
                }
            }
            purchaseStateChanged(packageName, request.getLong("NONCE"), found);
        } else if ("RESTORE_TRANSACTIONS".equals(method)) {
            JSONArray found = new JSONArray();
            for (JSONObject order : orders) {
                if (packageName.equals(order.optString("packageName"))) {
                    found.put(order);
                }
            }
            if (found.length() > 0) {
                purchaseStateChanged(packageName, request.getLong("NONCE"), found);
            }
        } else if (!"CONFIRM_NOTIFICATIONS".equals(method)) {
            response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return response;
        }
        broadcast(packageName, responseCode(packageName, requestId, RESULT_OK));
        return response;
    }

    private void purchaseStateChanged(String packageName, long nonce, JSONArray found) {
        JSONObject data = new JSONObject();
        try {
            data.put("nonce", nonce);
            data.put("orders", found);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The signed data is broadcast without the inapp_signature extra that the market sends
        // alongside it.
        broadcast(packageName, new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", data.toString()));
    }

    private Intent responseCode(String packageName, long requestId, int responseCode) {
        return new Intent("com.android.vending.billing.RESPONSE_CODE").setPackage(packageName)
                .putExtra("request_id", requestId).putExtra("response_code", responseCode);
    }

    private void broadcast(String packageName, Intent intent) {
        context.sendBroadcast(intent.setPackage(packageName));
    }
}
