package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemClickListener implements android.view.View.OnClickListener {
	final DirectoryListAdapter adapter;
	private final int position;
	
	/**
	 * The position argument holds the item's primary key, not a list index.
	 */
	DirectoryItemClickListener(DirectoryListAdapter directorylistadapter, int listPosition) {
		super();
		adapter = directorylistadapter;
		position = listPosition;
	}

	@Override
	public final void onClick(View v) {
		// A tap anywhere on the row opens the details for that key.
		adapter.openItemDetails(position);
	}
}
