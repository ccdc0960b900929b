/*
 * Restart button: it stops playback, then plays the current track id again from the start with no
 * intent.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
	final AudioPlayer player;
	
	RewindClickListener(AudioPlayer ap) {
		player = ap;
	}

	@Override
	public final void onClick(View v) {
		player.service.stop();
		player.service.playTrackById(player.service.getTrackId(), null);
	}
	
}
