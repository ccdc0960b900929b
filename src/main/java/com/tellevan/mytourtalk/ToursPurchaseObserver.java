/*
 * Reacts to billing events for the tours screen. After a purchase state change it reloads the
 * purchased tours, writes their count into the button label and shows that list with the sync
 * card; three tours give "MY TOURS (3)". The filter buttons keep their colours. A successful
 * restore commits the activity's preferences with no edits made.
 */
package com.tellevan.mytourtalk;

import android.os.Handler;
import android.widget.Button;

import com.tellevan.mytourtalk.data.Tour;

import java.util.ArrayList;

final class ToursPurchaseObserver extends PurchaseObserver
{
	final MyToursActivity toursActivity;

	public ToursPurchaseObserver(MyToursActivity activity, Handler handler)
	{
		super(activity, handler);
		this.toursActivity = activity;
	}

	@Override
	public final void onBillingChecked()
	{
	}

	@Override
	public final void onPurchaseStateChanged(Consts.PurchaseState state)
	{
		ArrayList tours = Tour.loadPurchasedTours(this.toursActivity.getApplicationContext());
		Button myToursButton = (Button)this.toursActivity.findViewById(R.id.purchasedToursButton);
		String buttonText = "MY TOURS (" + tours.size() + ")";
		myToursButton.setText(buttonText);
		toursActivity.showTours(tours, true);
	}

	@Override
	public final void onRequestResponse(Consts.ResponseCode responseCode)
	{
		if (responseCode != Consts.ResponseCode.RESULT_OK) {
			Consts.ResponseCode canceled = Consts.ResponseCode.RESULT_USER_CANCELED;
		}
	}

	@Override
	public final void onRestoreResponse(Consts.ResponseCode responseCode)
	{
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			toursActivity.getPreferences(0).edit().commit();
		}
	}
}
