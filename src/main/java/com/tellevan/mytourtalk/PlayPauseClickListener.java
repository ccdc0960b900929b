package com.tellevan.mytourtalk;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
	final AudioPlayer player;
	
	PlayPauseClickListener(AudioPlayer ap) {
		player = ap;
	}

	@Override
	public final void onClick(View v) {
		if (player.service.isPlaying()) {
			player.service.pause();
		} else {
			player.service.play();
		}
		
		// Checked after toggling, so a stopped service clears the track title.
		if (player.service.isStopped()) {
			player.titleView.setText("");
		}
	}

}
