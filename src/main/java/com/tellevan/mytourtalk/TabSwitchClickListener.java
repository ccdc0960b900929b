/*
 * Click handler that switches the tour tab widget to the tab at index 2. The stored details
 * activity is not read in onClick.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class TabSwitchClickListener implements View.OnClickListener
{
	final TourDetailsActivity detailsActivity;
	private final TourTabWidget tabWidget;

	TabSwitchClickListener(TourDetailsActivity mDetailsActivity, TourTabWidget tabWidget)
	{
		this.detailsActivity = mDetailsActivity;
		this.tabWidget = tabWidget;
	}

	public final void onClick(View view)
	{
		this.tabWidget.selectTab(2);
	}
}
