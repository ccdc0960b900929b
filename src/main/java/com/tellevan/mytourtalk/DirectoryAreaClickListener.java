/*
 * Switches the directory screen from the area search list to the directory stack when an area row
 * is tapped.
 */
package com.tellevan.mytourtalk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

final class DirectoryAreaClickListener implements View.OnClickListener {
	final DirectoryAreaAdapter adapter;
	
	DirectoryAreaClickListener( DirectoryAreaAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view){
		ListView lv = (ListView)adapter.activity.findViewById(R.id.search_area_list);
		lv.setVisibility(View.INVISIBLE);
		LinearLayout stack = (LinearLayout)adapter.activity.findViewById(R.id.directoryStack);
		stack.setVisibility(View.VISIBLE);
		stack.bringToFront();
		// The tapped row's id holds its area id and is stored before bindArea is called.
		adapter.activity.areaId = view.getId();
		adapter.activity.bindArea();
	}

}
