/*
 * Task that dismisses the track screen's progressDialog; it does nothing else.
 */
package com.tellevan.mytourtalk;

final class DismissProgressRunnable implements Runnable {
	final TourTrackActivity activity;
	
	DismissProgressRunnable(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
	 	activity.progressDialog.dismiss();
	}

}
