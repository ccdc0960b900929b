/*
 * Animates the three pages of a FlingGallery sliding to a target slot. slideTo must run before the
 * animation starts: it records the target index and the start and end scroll offsets.
 * applyTransformation then moves the pages between them on each frame, and getTransformation snaps
 * all pages to the end offset when the animation finishes.
 */
package com.tellevan.mytourtalk;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FlingAnimation extends Animation {
	
	FlingGallery gallery;
	private int distance;
	private int endOffset;
	private int startOffset;
	private boolean animating;
	private int index;
	
	/**
	 * If another slide is still running in the opposite sense, all pages jump first to the old end
	 * offset, and the new slide then starts from the target page's current scroll position.
	 */
	public final void slideTo(int slot) {
		if (index != slot) {
			if (animating) {
				int i;
				if (slot == FlingGallery.previousSlot(index))
					i = 1;
				else
					i = -1;
				// A negative distance gives direction 1; this is compared with i, which is 1 when
				// the target is the slot before the current one.
				int direction = distance < 0 ? 1 : -1;
				// Finish the running animation at once when the direction changes
				if (direction == i) {
					gallery.pages[0].scrollToPage(endOffset, index);
					gallery.pages[1].scrollToPage(endOffset, index);
					gallery.pages[2].scrollToPage(endOffset, index);
				}
			}
			index = slot;
		}
		startOffset = gallery.pages[index].getScrollOffset();
		endOffset = FlingGallery.getViewOffset(gallery, index, index);
		distance = endOffset - startOffset;
		setDuration(gallery.animationDuration);
		setInterpolator(gallery.interpolator);
		animating = true;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		// Time is capped at 1, so with startOffset 0 and distance -480 a time of 0.5 gives offset
		// -240 and any later time gives -480.
		float time = interpolatedTime > 1.0F ? 1.0F : interpolatedTime;
		int offset = (int) ((float) distance * time) + startOffset;
		for (int i = 0; i < 3; i++) {
			// Only the visible pages move; the page on the far side stays off-screen
			if ((distance > 0 && i != FlingGallery.nextSlot(index)) || (distance < 0 && i != FlingGallery.previousSlot(index)))
				gallery.pages[i].scrollToPage(offset, index);
		}	
	}

	@Override
	public final boolean getTransformation(long currentTime,
			Transformation outTransformation) {
		boolean result = false;
		// When super reports that the animation has ended, every page is placed exactly at
		// endOffset so rounding in the last frame leaves no gap.
		if (!super.getTransformation(currentTime, outTransformation)) {
			gallery.pages[0].scrollToPage(endOffset, index);
			gallery.pages[1].scrollToPage(endOffset, index);
			gallery.pages[2].scrollToPage(endOffset, index);
			animating = false;
		} else if (!gallery.animating && !gallery.scrolling) {
			result = true;
		}
		return result;
	}
}
