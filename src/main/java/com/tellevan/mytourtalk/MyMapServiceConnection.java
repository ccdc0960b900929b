/*
 * Stores the bound AudioPlayerService in MyMapActivity.audioService when the bind completes; the
 * field is not cleared on disconnect.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MyMapServiceConnection implements ServiceConnection {
	final MyMapActivity activity;

	MyMapServiceConnection(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only when the binder comes from AudioPlayerService.
		activity.audioService = ((AudioPlayerService.AudioPlayerBinder)service).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}
}
