/*
 * Binding callback for the tour map: once AudioPlayerService connects, its instance is taken from
 * the binder and stored in activity.audioService, which MapUpdateRunnable polls.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class TourMapServiceConnection implements ServiceConnection {
	final TourMapActivity activity;
	
	TourMapServiceConnection(TourMapActivity act) {
		
		activity = act;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The cast requires the local AudioPlayerBinder; disconnecting leaves the stored reference
		// in place.
		activity.audioService = ((AudioPlayerService.AudioPlayerBinder)service).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
	}

}
