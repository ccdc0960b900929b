package com.tellevan.mytourtalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tellevan.mytourtalk.data.MoreNiItem;

final class MoreNiLinkClickListener implements android.view.View.OnClickListener {
	final MoreNiAdapter adapter;
	private final MoreNiItem item;

	MoreNiLinkClickListener(MoreNiAdapter moreNiAdapter, MoreNiItem moreniitem) {
		super();
		adapter = moreNiAdapter;
		item = moreniitem;
	}

	@Override
	public final void onClick(View v) {
		// The website is taken from the item bound when this listener was made. A null or empty
		// website does nothing.
		String webLink = item.getWebsite();
		if (webLink != null && !webLink.equals("")) {
			Intent intent = new Intent("android.intent.action.VIEW", 
					Uri.parse(webLink));
			adapter.activity.startActivity(intent);
		}
	}
}
