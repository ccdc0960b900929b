/*
 * Click handler for a directory row's name text. It opens the item's details through the adapter's
 * openDetails, with the primary key fixed when the row was bound.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class DirectoryItemNameClickListener2 implements View.OnClickListener
{
	final DirectoryItemAdapter adapter;
	private final int itemId;

	DirectoryItemNameClickListener2(DirectoryItemAdapter directoryItemAdapter, int itemId)
	{
		this.adapter = directoryItemAdapter;
		this.itemId = itemId;
	}

	public final void onClick(View view)
	{
		this.adapter.openDetails(this.itemId);
	}
}
