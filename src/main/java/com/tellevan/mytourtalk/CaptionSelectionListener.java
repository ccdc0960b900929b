/*
 * Keeps the caption under the image flipper in step with the selected image by showing the
 * matching entry of the activity's photoDescriptions.
 */
package com.tellevan.mytourtalk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CaptionSelectionListener implements AdapterView.OnItemSelectedListener {
	final TourImageFlipperActivity activity;
	
	CaptionSelectionListener(TourImageFlipperActivity act) {
		activity = act;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int imagePosition, long id) {
		TextView captionText = (TextView) activity.findViewById(R.id.caption_text);
		// The position indexes photoDescriptions directly, so there must be one caption per image;
		// position 3 shows photoDescriptions[3].
		captionText.setText(activity.photoDescriptions[imagePosition]);
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}

}
