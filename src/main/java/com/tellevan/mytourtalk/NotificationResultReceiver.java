package com.tellevan.mytourtalk;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Passes each result to the one registered Receiver, or drops it when none is set. A non-null
 * Handler makes ResultReceiver deliver results on that handler's thread.
 */
public class NotificationResultReceiver extends ResultReceiver {
    private NotificationResultReceiver.Receiver        receiver;

    public NotificationResultReceiver(Handler handler) {
        super(handler);
    }

    /**
     * Replaces any earlier receiver; passing null stops delivery without error.
     */
    public final void setReceiver(NotificationResultReceiver.Receiver received) {
        receiver = received;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        public void onReceiveResult(int resultCode, Bundle resultData);
    }
}
