/*
 * Handles the button on a tour list row. For the sync entry it asks the tours activity's billing
 * service to restore transactions and shows a toast if that throws. For a real tour it starts
 * TourTabWidget with the tour ID and "MyTours" as caller inside the MyToursGroup activity manager,
 * then pushes the window view.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tellevan.mytourtalk.data.Tour;

final class TourItemClickListener implements View.OnClickListener
{
	private final Tour tour;
	final TourListAdapter tourAdapter;

	TourItemClickListener(TourListAdapter tourAdapter, Tour tour)
	{
		this.tourAdapter = tourAdapter;
		this.tour = tour;
	}

	public final void onClick(View view)
	{
		// The placeholder entry restores earlier purchases instead of opening a tour
		if (this.tour.getPrimaryKey() == -1) {
			try {
				this.tourAdapter.toursActivity.billingService.restoreTransactions();
			}
			catch (Exception e) {
				Toast.makeText(tourAdapter.toursActivity.getApplicationContext(),
						"Please disconnect your device and resync", Toast.LENGTH_LONG).show();
			}
		}
		else {
			Intent tourIntent = new Intent().setClass(this.tourAdapter.toursActivity,
					TourTabWidget.class);
			tourIntent.putExtra("TourID", this.tour.getPrimaryKey());
			tourIntent.putExtra("CalledFrom", "MyTours");

			// Every tour uses the same activity ID, "TourInfo", unlike directory items, whose IDs
			// include the key.
			View decorView = MyToursGroup.instance.getLocalActivityManager()
					.startActivity("TourInfo", tourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			MyToursGroup.instance.pushView(decorView);
		}
	}
}
