/*
 * Button handler on the audio player that tells the bound service to advance to its next track.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
	final AudioPlayer player;
	
	PauseClickListener(AudioPlayer ap) {
		player = ap;
	}

	@Override
	public final void onClick(View v) {
		player.service.playNextTrack();
	}

}
