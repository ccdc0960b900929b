package com.tellevan.mytourtalk;

final class MyMapUpdateRunnable implements Runnable {
	final MyMapActivity activity;

	MyMapUpdateRunnable(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void run() {
		// Overlays redraw only when playback has moved to another track.
		if (activity.audioService.isPlaying() && activity.selected != activity.audioService.getCurrentTrack()) {
			activity.selected = activity.audioService.getCurrentTrack();
			activity.updateOverlays();
		}
		// Reposts itself on every run with no delay.
		activity.handler.post(activity.updateRunnable);
	}
}
