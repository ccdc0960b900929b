package com.tellevan.mytourtalk;

import android.os.Bundle;

/**
 * Callback for NotificationResultReceiver, given the code and bundle of each result.
 */
public interface NotificationResultReceiver$Receiver {
    public void onResult(int resultCode, Bundle resultData);
}
