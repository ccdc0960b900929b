/*
 * Click handler for a directory row. It opens the item's details through the adapter's
 * openDetails, using the primary key captured when the row was bound.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemClickListener2 implements View.OnClickListener
{
	final DirectoryItemAdapter adapter;
	private final int itemId;

	DirectoryItemClickListener2(DirectoryItemAdapter directoryItemAdapter, int itemId)
	{
		this.adapter = directoryItemAdapter;
		this.itemId = itemId;
	}

	public final void onClick(View view)
	{
		this.adapter.openDetails(this.itemId);
	}
}
