/*
 * Recolors the tab strip when the selected tab changes and turns MainActivity's search menu on or
 * off to match.
 */
package com.tellevan.mytourtalk;

import android.graphics.Color;
import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {
	
	final MainActivity mainActivity;
	private final TabHost tabHost;

	MainTabChangeListener(MainActivity mainactivity, TabHost tabhost) {
		super();
		mainActivity = mainactivity;
		tabHost = tabhost;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Every tab is first reset to black, so only the current tab ends up dark grey no matter
		// which tab was selected before.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.BLACK); // unselected
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.DKGRAY); // selected

		// searchEnabled is true only while tab "tid4" is active; the menu is rebuilt to match.
		if (tabId.equals("tid4")) {
			mainActivity.searchEnabled = true;
		} else {
			mainActivity.searchEnabled = false;
		}
		mainActivity.invalidateOptionsMenu();

	}
}
