/*
 * Purchase observer for the track screen. A PURCHASED state refreshes the section buttons, shows a
 * progress dialog and starts a thread that runs PurchaseDismissRunnable, which unlocks the
 * purchased sections and closes that dialog; the other callbacks do not touch the screen.
 */
package com.tellevan.mytourtalk;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import com.tellevan.mytourtalk.Consts.PurchaseState;
import com.tellevan.mytourtalk.Consts.ResponseCode;

final class TrackPurchaseObserver extends PurchaseObserver {
	
	public TrackPurchaseObserver(TourTrackActivity activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}
	
	final TourTrackActivity activity;
	
	@Override
	public final void onBillingChecked() { } // Stub method

	@Override
	public final void onPurchaseStateChanged(PurchaseState state) {
		if (state == PurchaseState.PURCHASED) {			
	 		activity.updateSectionButtons();
	 			
	 		// The dialog uses the grandparent activity as its context, so this activity must be
	 		// nested two levels inside parent activities.
	 		activity.audioProgressDialog = ProgressDialog.show((activity.getParent()).getParent(), "Please Wait", "Preparing audio files. This should only take a few moments....");
	    
	 		// Spawn a Thread to avoid ANR
	 		new Thread(new PurchaseDismissRunnable(this)).start();
		}
	}


	@Override
	public final void onRequestResponse(ResponseCode responseCode) {
		if (responseCode != ResponseCode.RESULT_OK) {
			// Failed and canceled requests are not handled
			ResponseCode canceled = ResponseCode.RESULT_USER_CANCELED;
		}
	}


	@Override
	public final void onRestoreResponse(ResponseCode responseCode) {
	  if (responseCode == ResponseCode.RESULT_OK) {
	      // Mode 0 opens the activity's private preferences; the editor is committed without any
	      // values being put.
	      SharedPreferences prefs = activity.getPreferences(0);
	  
		  Editor edit = prefs.edit();
	      edit.commit();
	  }
	}

}
