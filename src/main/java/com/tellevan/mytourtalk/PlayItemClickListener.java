/*
 * Click handler for a track row: the clicked view's id is used as the track id and played through
 * the activity's audio service.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;

final class PlayItemClickListener implements View.OnClickListener {
	final TourTrackActivity activity;
	
	PlayItemClickListener(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View buttonView) {
		int trackId = buttonView.getId();

	 	Intent intent = new Intent(activity, AudioPlayerService.class);
		
	 	// The intent hands the activity's receiver to playTrackById under the "receiver" key.
	 	intent.putExtra("receiver", activity.receiver);
	 	
	 	activity.audioPlayerService.playTrackById(trackId, intent);
	}
}
