/*
 * Polling task for the tour map that redraws its overlays when the audio service moves on to a
 * different track.
 */
package com.tellevan.mytourtalk;

final class MapUpdateRunnable implements Runnable {
	final TourMapActivity activity;
	
	MapUpdateRunnable(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (activity.audioService.isPlaying()) {
			// Overlays are rebuilt only when the playing track id differs from the stored one, for
			// example 4 changing to 5, not on every tick.
			if (activity.selectedTrackId != activity.audioService.getTrackId()) {
				activity.selectedTrackId = activity.audioService.getTrackId();
				activity.refreshOverlays();
			}
		}
		// Reposted every 100 ms, whether or not anything is playing.
		activity.handler.postDelayed(activity.refreshTask, 100);
	}

}
