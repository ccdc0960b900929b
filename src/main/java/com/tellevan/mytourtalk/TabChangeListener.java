/*
 * Keeps TourTabWidget.currentTab in step with the tab host: "details" maps to 0, "map" to 1 and
 * "tracks" to 2.
 */
package com.tellevan.mytourtalk;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final TourTabWidget widget;
	
	TabChangeListener(TourTabWidget tw) {
		widget = tw;
	}

	@Override
	public final void onTabChanged(String tabId) {
        // Any other tag leaves currentTab unchanged.
        if (tabId.equals("details")) widget.currentTab = 0;
        if (tabId.equals("map")) widget.currentTab = 1;
        if (tabId.equals("tracks")) widget.currentTab = 2;
	}
}
