/*
 * Task posted once the media player is prepared; it starts the service's mediaPlayer.
 */
package com.tellevan.mytourtalk;

final class StartPlaybackRunnable implements Runnable {
	final ServicePreparedListener listener;
	
	StartPlaybackRunnable(ServicePreparedListener spl) {
		listener = spl;
	}

	@Override
	public final void run() {
		listener.service.mediaPlayer.start();
	}

}
