/*
 * Plays the first track of the tour's first section through the bound audio service on the first
 * click; the activity's trackPlayed flag makes later clicks do nothing. The tour must have at
 * least one section with one track, and audioService must be set, or the call throws.
 */
package com.tellevan.mytourtalk;

import android.view.View;

import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;

final class PlayFirstTrackClickListener implements View.OnClickListener
{
	final TourDetailsActivity detailsActivity;

	PlayFirstTrackClickListener(TourDetailsActivity mDetailsActivity)
	{
		this.detailsActivity = mDetailsActivity;
	}

	public final void onClick(View v)
	{
		if (!detailsActivity.trackPlayed) {
			detailsActivity.trackPlayed = true;
			TourTrack firstTrack = (TourTrack) ((TourSection) this.detailsActivity.tour.getSections().get(0))
					.getTracks().get(0);
			this.detailsActivity.audioService.playTrackById(firstTrack.getPrimaryKey(), null);
		}
	}
}
