package com.tellevan.mytourtalk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

final class DirectoryListClickListener implements View.OnClickListener {

	private final DirectoryActivity activity;

	DirectoryListClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// pop the list view
		final ListView listView = (ListView) this.activity.findViewById(R.id.search_area_list);
		// Brought to front before being made visible so it draws over its siblings; the arrow
		// category stack is then hidden but keeps its space.
		listView.bringToFront();
		listView.setVisibility(View.VISIBLE);

		((LinearLayout) this.activity.findViewById(R.id.directoryStack)).setVisibility(View.INVISIBLE);
	}

}
