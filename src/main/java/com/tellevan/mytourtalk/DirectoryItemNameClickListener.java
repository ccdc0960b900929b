/*
 * Sends a click on a row's name text to DirectoryListAdapter.openItemDetails with the primary key
 * fixed when the listener was made.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemNameClickListener implements android.view.View.OnClickListener {
	final DirectoryListAdapter adapter;
	private final int primaryKey;

	DirectoryItemNameClickListener(DirectoryListAdapter directorylistadapter, int primaryKey) {
		super();
		adapter = directorylistadapter;
		this.primaryKey = primaryKey;
	}

	@Override
	public final void onClick(View v) {
		adapter.openItemDetails(primaryKey);
	}
}
