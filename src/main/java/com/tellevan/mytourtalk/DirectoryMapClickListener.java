/*
 * Keeps the map activity it was given and calls its showMyLocation on each click, holding no state
 * of its own.
 */
package com.tellevan.mytourtalk;

import android.view.View;

/**
 * Passes a My Location button click to showMyLocation.
 */
final class DirectoryMapClickListener implements android.view.View.OnClickListener {
	final DirectoryListMapActivity activity;

	DirectoryMapClickListener(DirectoryListMapActivity directorylistmapactivity) {
		super();
		activity = directorylistmapactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMyLocation();
	}
}
