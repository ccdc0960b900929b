/*
 * Hands a tap to the overlay's static snippet handler, passing the overlay's context and the
 * snippet text view's current text.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class BubbleOverlayClickListener implements View.OnClickListener {

	private final BubbleOverlayView overlay;

	BubbleOverlayClickListener(BubbleOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		BubbleOverlayView.handleSnippet(overlay.context, overlay.snippetTextView.getText().toString());			
	}

}
