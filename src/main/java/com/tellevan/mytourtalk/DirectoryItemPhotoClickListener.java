/*
 * Click handler that opens an item's details through the adapter's openDetails. In the adapter
 * shown it is attached to the row's more button, with the key fixed when the row was bound.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemPhotoClickListener implements View.OnClickListener
{
	final DirectoryItemAdapter adapter;
	private final int itemId;

	DirectoryItemPhotoClickListener(DirectoryItemAdapter directoryItemAdapter, int itemId)
	{
		this.adapter = directoryItemAdapter;
		this.itemId = itemId;
	}

	public final void onClick(View view)
	{
		this.adapter.openDetails(this.itemId);
	}
}
