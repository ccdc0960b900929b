/*
 * Gallery item click handler bound to one position; it opens the details activity's image flipper
 * at that position, passing true.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
	final ImageGalleryAdapter owner;
	private final int position;
	
	SelectItemClickListener(ImageGalleryAdapter gal, int pos) {
		owner = gal;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
        owner.detailsActivity.startImageFlipper(position, true);
	}

}
