/*
 * Opens the map screen for one directory item inside DirectoryGroupActivity's local activity
 * manager. It sends the item's primary key as a string extra named "directoryItem" and pushes the
 * started activity's decor view onto the group; any exception on this path is dropped.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.tellevan.mytourtalk.data.DirectoryItem;

final class DetailsMapClickListener implements android.view.View.OnClickListener {
	final DirectoryListItemDetailsActivity activity;
	private final DirectoryItem item;

	DetailsMapClickListener(DirectoryListItemDetailsActivity directorylistitemdetailsactivity, DirectoryItem directoryitem) {
		super();
		activity = directorylistitemdetailsactivity;
		item = directoryitem;
	}

	@Override
	public final void onClick(View v) {
		try {
			
			String id = Integer.toString(item.getPrimaryKey());
			if (id != null) {
				Intent intent = new Intent(activity, DirectoryListMapActivity.class);
				intent.putExtra("directoryItem", id);
				// The id "map" with FLAG_ACTIVITY_CLEAR_TOP means each click reuses the same
				// embedded map slot instead of piling up new ones.
				Window window = DirectoryGroupActivity.instance.getLocalActivityManager().startActivity(
						"map", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View view = window.getDecorView();
				DirectoryGroupActivity.instance.pushView(view);
			}
		} catch (Exception e) {
		}		
	}
}
