/*
 * Stores the audio player service, taken from the bound binder, in a static overlay field that
 * every overlay instance shares.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BubbleServiceConnection implements ServiceConnection {

	private final BubbleOverlayView overlay;

	BubbleServiceConnection(BubbleOverlayView overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service) {
		// The cast expects the binder of the audio player service.
		BubbleOverlayView.audioService = ((AudioPlayerService.AudioPlayerBinder) service).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}

}
