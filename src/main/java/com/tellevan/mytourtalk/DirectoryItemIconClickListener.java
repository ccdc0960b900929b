package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemIconClickListener implements android.view.View.OnClickListener {
	
	final DirectoryListAdapter adapter;
	private final int position;

	/**
	 * The position argument holds the primary key that getView passes in.
	 */
	DirectoryItemIconClickListener(DirectoryListAdapter directorylistadapter, int listPosition) {
		super();
		adapter = directorylistadapter;
		position = listPosition;
	}

	@Override
	public final void onClick(View v) {
		// A tap on the row icon opens the same details screen as a tap on the row.
		adapter.openItemDetails(position);
	}
}
