/*
 * Task run on a new thread after a purchase: it unlocks purchased sections on the observer's
 * activity, then dismisses that activity's audio progress dialog.
 */
package com.tellevan.mytourtalk;

final class PurchaseDismissRunnable implements Runnable {
	final TrackPurchaseObserver observer;
	
	PurchaseDismissRunnable(TrackPurchaseObserver obz) {
		observer = obz;
	}

	@Override
	public final void run() {
		observer.activity.unlockPurchasedSections();
		observer.activity.audioProgressDialog.dismiss();
	}

}
