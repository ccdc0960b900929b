/*
 * Play button on the tour's track screen. While the tour is not fully unlocked it starts an in-app
 * purchase of the tour's product, showing dialog 2 when the request fails or a toast when billing
 * is unsupported; once everything is unlocked it plays the first track of the first section.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;

import java.util.ArrayList;

final class PlayTrackClickListener implements View.OnClickListener {
	final TourTrackActivity activity;
	
	/**
	 * Raw list whose elements are cast to TourSection when read.
	 */
	private final ArrayList sections;
	
	PlayTrackClickListener(TourTrackActivity act, ArrayList sections) {
		activity = act;
		this.sections = sections;
	}

	@Override
	public final void onClick(View buttonView) {
		if (!activity.allUnlocked) {
			if (activity.billingService.checkBillingSupported()) {
	 			// Module supports in-app purchase
	 			Boolean success = activity.billingService.requestPurchase(activity.tour.getProductId(), Integer.toString(activity.tour.getPrimaryKey()));
	 			// The purchase above sends the tour's primary key in decimal as its payload, so 12
	 			// becomes "12".
	 			if (!success) {
	 				activity.showDialog(2);
	 			}
	 		} else {
	 			Toast toast = Toast.makeText(activity.getApplicationContext(), "Sorry Billing is not supported in this app!", Toast.LENGTH_LONG);
	 			toast.show();
	 		}
		} else {
	 		// Assumes sections and its first section's tracks are non-empty. Otherwise get(0) throws
	 		// outside the try below.
	 		TourSection currentSection = (TourSection) sections.get(0);
        
	 		TourTrack track = (TourTrack) currentSection.getTracks().get(0);
	 		
	 		Intent intent = new Intent(activity, AudioPlayerService.class);
	 		intent.putExtra("receiver", activity.receiver);
	 		try {
	 			int trackId = track.getPrimaryKey();
	 			// Exceptions from the key lookup or from playback show the disconnect toast
	 			// instead of propagating.
	 			activity.audioPlayerService.playTrackById(trackId, intent);
	 		} catch (Exception ex) {
	 			Toast toast = Toast.makeText(activity.getApplicationContext(), "Please disconnect your device before playing tracks.", Toast.LENGTH_LONG);
	 			toast.show();
	 		}
		}
	}

}
