/*
 * Switches the tours list to purchased tours. It colours the two filter buttons opposite to the
 * all-tours listener, loads only purchased tours and shows them with the sync card. The count in
 * the purchased button's label is set by ToursPurchaseObserver, not here.
 */
package com.tellevan.mytourtalk;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.tellevan.mytourtalk.data.Tour;

import java.util.ArrayList;

final class ToursFilterPurchasedListener implements View.OnClickListener
{
	final MyToursActivity toursActivity;

	ToursFilterPurchasedListener(MyToursActivity toursActivity)
	{
		this.toursActivity = toursActivity;
	}

	public final void onClick(View view)
	{
		Button allToursButton = (Button)this.toursActivity.findViewById(R.id.allToursButton);
		Button myToursButton = (Button)this.toursActivity.findViewById(R.id.purchasedToursButton);
		allToursButton.setBackgroundColor(Color.rgb(24, 124, 195));
		myToursButton.setBackgroundColor(Color.rgb(37, 170, 226));
		ArrayList tours = Tour.loadPurchasedTours(this.toursActivity.getApplicationContext());
		// true: the sync card goes first.
		toursActivity.showTours(tours, true);
	}
}
