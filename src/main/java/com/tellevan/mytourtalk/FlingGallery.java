/*
 * Pages through adapter items with three reusable pages held in a ring of slots 0, 1 and 2, one
 * showing the current item and the others its neighbours. currentIndex is the slot in view and
 * position is the adapter item it shows. A fling moves both one step, reloads the slot on the far
 * side with the next item beyond, and animates to the new slot. D-pad left and right keys drive
 * fling, and wrapAround decides whether the two ends of the list join up.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlingGallery extends FrameLayout {

	private int currentIndex;
	private int position;
	/**
	 * +1 moves to the previous item, -1 to the next, and 0 means idle; fling resets it to 0.
	 */
	private int direction;

	private boolean wrapAround;

	int viewWidth;
	int animationDuration;
	int gapWidth;
	boolean animating;
	boolean scrolling;

	Adapter adapter;
	FlingPage[] pages;
	Interpolator interpolator;
	private FlingAnimation animation;

	public static int defaultPage() {
		return 0;
	}

	// Offset of a view slot relative to the given current slot
	static int getViewOffset(FlingGallery gallery, int slot, int currentSlot) {
		// With viewWidth 480, gapWidth 10 and current slot 1, slot 0 gets 490, slot 2 gets -490
		// and slot 1 gets 0.
		int offset = gallery.viewWidth + gallery.gapWidth;

		if (slot != previousSlot(currentSlot)) {
			if (slot == nextSlot(currentSlot)) {
				offset *= -1;
			} else {
				offset = 0;
			}
		}

		return offset;
	}

	private int getItemCount() {
		if (adapter == null) {
			return 0;
		} else {
			return adapter.getCount();
		}
	}

	private int previousIndex(int position) {
		position--;

		// Stepping back from item 0 gives -1, or the last index when wrapping.
		if (position < 0) {
			position = -1;
			if (wrapAround) {
				position = getLastIndex();
			}
		}

		return position;
	}

	private int nextIndex(int position) {
		position++;

		// With 5 items, stepping forward from 4 gives 5, one past the end, or 0 when wrapping.
		if (position > getLastIndex()) {
			position = getLastIndex() + 1;
			if (wrapAround) {
				position = 0;
			}
		}

		return position;
	}

	private void fling() {
		int loadView = 0;
		int loadIndex = 0;

		int index = currentIndex;

		animating = false;
		scrolling = false;

		// A move only happens away from the ends unless wrapping; at an end, index stays equal to
		// currentIndex and the animation settles back on the same slot.
		if (direction > 0 && (position > 0 || wrapAround)) {

			index = previousSlot(currentIndex);

			position = previousIndex(position);

			// In a ring of three, the slot after the old current is the one before the new
			// current, so it is refilled with the item before the new position. E.g. slot 1 on
			// item 4 moves to slot 0 on item 3, and slot 2 loads item 2.
			loadView = nextSlot(currentIndex);
			loadIndex = previousIndex(position);
		}

		if (direction < 0 && (position < getLastIndex() || wrapAround)) {

			index = nextSlot(currentIndex);

			position = nextIndex(position);

			loadView = previousSlot(currentIndex);
			loadIndex = nextIndex(position);
		}

		if (index != currentIndex) {
			currentIndex = index;
			pages[loadView].loadPage(loadIndex);
		}

		pages[currentIndex].focusContainer();

		animation.slideTo(currentIndex);

		startAnimation(animation);

		direction = 0;
	}

	static int previousSlot(int slot) {
		slot--;
		if (slot == -1) {
			slot = 2;
		}
		return slot;
	}

	static int nextSlot(int slot) {
		slot++;
		if (slot == 3) {
			slot = 0;
		}
		return slot;
	}

	protected FlingGallery(Context context) {
		super(context);
		pages = new FlingPage[] { new FlingPage(this, 0), new FlingPage(this, 1), new FlingPage(this, 2) };
		animation = new FlingAnimation();
		animation.gallery = this;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	public final int getLastIndex() {
		int lastIndex = 0;
		// An empty adapter and a one-item adapter both give 0.
		if (getItemCount() == 0) {
			lastIndex = 0;
		} else {
			lastIndex = getItemCount() - 1;
		}
		return lastIndex;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			direction = 1;
			fling();
			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			direction = -1;
			fling();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		// The width is refreshed on each layout so view offsets follow size changes.
		viewWidth = right - left;

		if (changed) {
			pages[0].scrollToPage(0, currentIndex);
			pages[1].scrollToPage(0, currentIndex);
			pages[2].scrollToPage(0, currentIndex);
		}
	}

	
}
