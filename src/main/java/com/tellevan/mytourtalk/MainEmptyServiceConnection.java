/*
 * Binds to a service without using it: both callbacks are empty and nothing from the binder is
 * kept.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainEmptyServiceConnection implements ServiceConnection {
	final MainActivity mainActivity;

	MainEmptyServiceConnection(MainActivity mainactivity) {
		super();
		mainActivity = mainactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}
}
