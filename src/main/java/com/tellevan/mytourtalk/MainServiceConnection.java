/*
 * Stores the bound AudioPlayerService in MainActivity.audioService once the bind completes, so
 * that field is null until then.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainServiceConnection implements ServiceConnection {
	final MainActivity mainActivity;

	MainServiceConnection(MainActivity mainactivity) {
		super();
		mainActivity = mainactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only for AudioPlayerService's own binder. audioService changes only
		// here.
		mainActivity.audioService = ((AudioPlayerService.AudioPlayerBinder)service).getService();
	}

	/**
	 * Disconnecting leaves audioService set, so MainActivity keeps the old service reference.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}
}
