/*
 * Touch handler for a map bubble: it gives the balloon background a pressed look while a finger is
 * down, and on release passes the bubble's context and snippet text to
 * BubbleOverlayView.handleSnippet.
 */
package com.tellevan.mytourtalk;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class BubbleTouchListener implements View.OnTouchListener {
	final BubbleItemizedOverlay overlay;
	
	BubbleTouchListener(BubbleItemizedOverlay bio) {
		overlay = bio;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean takeAction = false;
		// The drawable comes from the balloon_main_layout view found through the touched view's
		// parent, so that parent must contain a view with this id.
		Drawable backgrounds = ((View) view.getParent()).findViewById(R.id.balloon_main_layout).getBackground();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
      	  // invalidateSelf runs only when setState reports that the drawable's look changed.
      	  if (backgrounds.setState(new int [] {android.R.attr.state_pressed})) {
      		  backgrounds.invalidateSelf();
          }
      	  takeAction = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (backgrounds.setState(new int[]{})) {
                		backgrounds.invalidateSelf();
                }
          BubbleOverlayView.handleSnippet(this.overlay.bubble.context, this.overlay.bubble.snippetTextView.getText().toString());
          takeAction = true;
         }

		// Only ACTION_DOWN and ACTION_UP are consumed; returning true on down keeps the rest of
		// the gesture coming to this listener.
		return takeAction;
	}

}
