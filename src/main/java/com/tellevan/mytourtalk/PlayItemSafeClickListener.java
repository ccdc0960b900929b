/*
 * Track-row click handler that plays the track whose id equals the clicked view's id, and shows a
 * long toast instead when any Exception is thrown.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PlayItemSafeClickListener implements View.OnClickListener {
	final TourTrackActivity activity;
	
	PlayItemSafeClickListener(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View buttonView) {
		try {
			int trackId = buttonView.getId();
			
	 		Intent intent = new Intent(activity, AudioPlayerService.class);
	 		
	 		intent.putExtra("receiver", activity.receiver);
	 		
			// A view id of 7 plays track 7; an unbound audioPlayerService throws inside the try
			// and so ends in the toast.
			activity.audioPlayerService.playTrackById(trackId, intent);
	 	} catch (Exception ex) {
	 		Toast toast = Toast.makeText(activity.getApplicationContext(), "Please disconnect your device before playing tracks.", Toast.LENGTH_LONG);
	 		toast.show();
	 	}
	}

}
