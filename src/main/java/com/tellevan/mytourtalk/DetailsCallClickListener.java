/*
 * Starts a phone call to the item's number when the details screen's call control is clicked. A
 * null or empty number does nothing, and any exception while building or starting the intent is
 * dropped.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tellevan.mytourtalk.data.DirectoryItem;

final class DetailsCallClickListener implements android.view.View.OnClickListener {
	final DirectoryListItemDetailsActivity activity;
	private final DirectoryItem item;

	DetailsCallClickListener(DirectoryListItemDetailsActivity directorylistitemdetailsactivity, DirectoryItem directoryitem) {
		super();
		activity = directorylistitemdetailsactivity;
		item = directoryitem;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (item.getPhoneNumber() != null && !item.getPhoneNumber().equals("")) {
				// "00" is put before the stored number, so "441234567" becomes the URI
				// "tel:00441234567".
				StringBuilder phoneNumber = new StringBuilder("tel:00");
				phoneNumber.append(item.getPhoneNumber());
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse(phoneNumber.toString()));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
