/*
 * Polls the audio service and redraws the map overlays when a different track starts playing.
 */
package com.tellevan.mytourtalk;

final class MyMapUpdateRunnable implements Runnable {
	final MyMapActivity activity;

	MyMapUpdateRunnable(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void run() {
		// Redraws only when audio is playing and its track id differs from selectedTrackId, so an
		// unchanged track does not redraw.
		if (activity.audioService.isPlaying() && activity.selectedTrackId != activity.audioService.getTrackId()) {
			activity.selectedTrackId = activity.audioService.getTrackId();
			MyMapActivity.refreshOverlays(activity);
		}
		// Reposts itself every 100 ms.
		activity.handler.postDelayed(activity.refreshTask, 100);
	}
}
