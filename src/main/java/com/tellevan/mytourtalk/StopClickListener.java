/*
 * Button handler on the audio player that tells the bound service to go back to the previous
 * track.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
	final AudioPlayer player;
	
	StopClickListener(AudioPlayer ap) {
		player = ap;
	}

	@Override
	public final void onClick(View v) {
		player.service.playPreviousTrack();
	}

}
