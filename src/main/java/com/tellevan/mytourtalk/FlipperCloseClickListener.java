/*
 * Close button for the image flipper: it finishes the activity with result code 1 and an empty
 * Intent, so the caller receives code 1.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;

final class FlipperCloseClickListener implements View.OnClickListener {
	final TourImageFlipperActivity activity;
	
	FlipperCloseClickListener(TourImageFlipperActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(1, intent);
		activity.finish();
	}
		
}
