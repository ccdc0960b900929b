/*
 * Shows the splash layout, then posts a StartupRunnable to this thread's handler to run after 5000
 * ms.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {
    private int splashDelayMs = 5000;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        new Handler().postDelayed(new StartupRunnable(this), this.splashDelayMs);
    }
}
