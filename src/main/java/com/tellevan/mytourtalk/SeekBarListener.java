/*
 * Seek bar handler for the audio player: playback pauses when a drag starts, the latest position
 * is cached as the bar moves, and the player seeks to it on release.
 */
package com.tellevan.mytourtalk;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AudioPlayer player;
	
	/**
	 * Last position reported by any change, whether from the user or not; its value at release is
	 * what seekToProgress receives.
	 */
	int progress;
	
	SeekBarListener(AudioPlayer ap) {
		player = ap;
		progress = 0;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (player.service.isPlaying()) {
			player.service.pause();
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		player.seekToProgress(progress);
	}
	
}
