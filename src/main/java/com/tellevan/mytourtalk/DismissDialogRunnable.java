/*
 * Task that unlocks the track screen's purchased sections first and only then dismisses its audio
 * progress dialog.
 */
package com.tellevan.mytourtalk;

final class DismissDialogRunnable implements Runnable {
	final TourTrackActivity activity;
	
	DismissDialogRunnable(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
	 	activity.unlockPurchasedSections();
	 	activity.audioProgressDialog.dismiss();
	}

}
