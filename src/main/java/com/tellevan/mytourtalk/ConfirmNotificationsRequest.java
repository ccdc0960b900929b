package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A request to the Android Market server to confirm receipt of one or more
 * notifications from Android Market.
 */
final class ConfirmNotificationsRequest extends BillingRequest {
    /**
     * startId goes to the base request. The notifyIds array is stored as given, not copied.
     */
    public ConfirmNotificationsRequest(BillingService billingService,
            int startId, String[] notifyIds) {
        super(billingService, startId);
		service = billingService;
        this.notifyIds = notifyIds;
    }
final BillingService service;
    final String[] notifyIds;

    @Override
    protected final long runRequest() throws RemoteException {
        Bundle request = makeRequestBundle(
                "CONFIRM_NOTIFICATIONS");
        // All notification ids are confirmed in one call.
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        handleResponse(response);
        // Returns the server's request id, or pendingRequestId when the response lacks one.
        return response.getLong("REQUEST_ID", Consts.pendingRequestId);
    }
}
