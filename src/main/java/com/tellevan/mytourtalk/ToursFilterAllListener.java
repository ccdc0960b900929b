/*
 * Switches the tours list to all tours. The all-tours button gets the first colour and the
 * purchased button the second, then every tour is loaded from the local data and shown. The
 * purchased-tours listener uses the same two colours the other way round.
 */
package com.tellevan.mytourtalk;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.tellevan.mytourtalk.data.Tour;

import java.util.ArrayList;

final class ToursFilterAllListener implements View.OnClickListener
{
	final MyToursActivity toursActivity;

	ToursFilterAllListener(MyToursActivity toursActivity)
	{
		this.toursActivity = toursActivity;
	}

	public final void onClick(View view)
	{
		Button allToursButton = (Button)this.toursActivity.findViewById(R.id.allToursButton);
		Button myToursButton = (Button)this.toursActivity.findViewById(R.id.purchasedToursButton);
		allToursButton.setBackgroundColor(Color.rgb(37, 170, 226));
		myToursButton.setBackgroundColor(Color.rgb(24, 124, 195));
		ArrayList tours = Tour.loadAll(this.toursActivity.getApplicationContext());

		// false: no sync card.
		toursActivity.showTours(tours, false);
	}
}
