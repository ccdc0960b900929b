/*
 * Click handler that removes pending progressUpdater posts from the player's handler, halting
 * periodic progress updates until something posts it again.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class RemoveCallbacksClickListener implements View.OnClickListener {
	final AudioPlayer player;
	
	RemoveCallbacksClickListener(AudioPlayer ap) {
		player = ap;
	}

	@Override
	public final void onClick(View v) {
		player.handler.removeCallbacks(player.progressUpdater);
	}
	
}
