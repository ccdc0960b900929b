/*
 * Binding callback for the track screen that stores the connected AudioPlayerService in
 * activity.audioPlayerService.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class TrackServiceConnection implements ServiceConnection {
	final TourTrackActivity activity;
	
	TrackServiceConnection(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The play click listeners call through this field, so they depend on this callback having
		// run; disconnecting leaves it set.
		activity.audioPlayerService = ((AudioPlayerService.AudioPlayerBinder)service).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

}
