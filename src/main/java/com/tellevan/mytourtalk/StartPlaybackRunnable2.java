/*
 * Task posted once the media player is prepared; it starts the service's mediaPlayer.
 */
package com.tellevan.mytourtalk;

final class StartPlaybackRunnable2 implements Runnable {
	final ServicePreparedListener2 listener;
	
	StartPlaybackRunnable2(ServicePreparedListener2 spl) {
		listener = spl;
	}

	@Override
	public final void run() {
		listener.service.mediaPlayer.start();
	}

}
