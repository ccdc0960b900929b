/*
 * Opens the item's website in whatever app handles an ACTION_VIEW intent for that URI when the
 * details screen's web control is clicked.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tellevan.mytourtalk.data.DirectoryItem;

final class DetailsWebClickListener implements android.view.View.OnClickListener {
	final DirectoryListItemDetailsActivity activity;
	private final DirectoryItem item;

	DetailsWebClickListener(DirectoryListItemDetailsActivity directorylistitemdetailsactivity, DirectoryItem directoryitem) {
		super();
		activity = directorylistitemdetailsactivity;
		item = directoryitem;
	}

	@Override
	public final void onClick(View v) {
		String website = item.getWebsite();
		// A null or empty website does nothing; unlike the call listener, an exception from
		// startActivity is not caught here.
		if (website != null && !website.equals("")) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(website));
			activity.startActivity(intent);
		}
	}
}
