/*
 * Prepared callback that posts StartPlaybackRunnable to the service's handler, so the player
 * starts from that handler's queue, not inside the callback.
 */
package com.tellevan.mytourtalk;

import android.media.MediaPlayer;

final class ServicePreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayerService service;
	
	ServicePreparedListener(AudioPlayerService aps) {
		service = aps;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		service.handler.post(new StartPlaybackRunnable(this));		
	}
	
}
