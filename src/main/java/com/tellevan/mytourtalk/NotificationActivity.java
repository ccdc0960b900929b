/*
 * Shows a fixed "Hello Notification" message in the notification layout.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotificationActivity extends Activity {
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.notification_layout);

        TextView txtMessage = (TextView) findViewById(R.id.notificationMessage);
        txtMessage.setText("Hello Notification");
    }
}
