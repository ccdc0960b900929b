/*
 * Wraps one of a FlingGallery's page slots in a LinearLayout added to the gallery. loadPage swaps
 * in the adapter's view for an index, reusing the old view, and scrollToPage moves the container
 * horizontally.
 */
package com.tellevan.mytourtalk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class FlingPage {
	
	FlingGallery gallery;
	private View currentView;
	private int position;
	private LinearLayout container;
	private FrameLayout placeholder;
	
	FlingPage(FlingGallery gallery, int position) {
		this.gallery = gallery;
		this.position = position;
		container = new LinearLayout(gallery.getContext());
		gallery.addView(container);
	}
	
	public final int getScrollOffset() {
		return container.getScrollX();		
	}
	
	public final void loadPage(int index) {
		if (currentView != null) {
			container.removeView(currentView);
		}
		if (gallery.adapter != null) {
			// Indexes outside defaultPage() to getLastIndex() get the placeholder view instead of
			// calling the adapter.
			if (index < FlingGallery.defaultPage() || index > gallery.getLastIndex())
				currentView = placeholder;
			else
				currentView = gallery.adapter.getView(index, currentView, container);
		}
		if (currentView != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.FILL_PARENT);
			container.addView(currentView, layoutParams);
		}
	}
	
	public final void scrollToPage(int offset, int index) {
		// The scroll position is this slot's offset relative to the current index plus the
		// animation offset.
		container.scrollTo(FlingGallery.getViewOffset(gallery, position, index) + offset, 0);		
	}
	
	public final void focusContainer() {
		container.requestFocus();
	}
}
