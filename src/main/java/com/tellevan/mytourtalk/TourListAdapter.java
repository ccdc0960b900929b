/*
 * Fills each row of the tours list from a Tour: title, shortened highlights, a photo card, a
 * background image and a button. The button's label and colour depend on whether the row is the
 * sync entry, which has primary key -1. The button's TourItemClickListener decides what a press
 * does.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.Tour;

import java.util.ArrayList;

final class TourListAdapter extends ArrayAdapter<Tour>
{
	final MyToursActivity toursActivity;
	private ArrayList<Tour> tours;
	private boolean smallSize = false;

	public TourListAdapter(MyToursActivity toursActivity, Context context,
			ArrayList<Tour> tourList, boolean smallSize) {
		super(context, R.layout.tour_list_item, tourList);
		this.toursActivity = toursActivity;
		this.tours = tourList;
		this.smallSize = smallSize;
	}

	public final View getView(int position, View view, ViewGroup viewGroup)
	{
		View row = view;
		if (view == null)
			row = ((LayoutInflater)this.toursActivity.getSystemService("layout_inflater")).inflate(
					R.layout.tour_list_item, null);
		// The row is inflated before the tour is read, so a null tour returns the row unfilled.
		Tour tour = tours.get(position);
		if (tour != null) {
			TextView titleTextView = (TextView)row.findViewById(R.id.tour_row_title);
			TextView descriptionTextView = (TextView)row.findViewById(R.id.tour_row_description);
			ImageView photoCard = (ImageView)row.findViewById(R.id.tour_row_card);
			LinearLayout photoBack = (LinearLayout)row.findViewById(R.id.tour_row_background);
			Button button = (Button)row.findViewById(R.id.tour_row_button);
			button.setOnClickListener(new TourItemClickListener(this, tour));
			// A primary key of -1 marks the entry that syncs purchases
			if (tour.getPrimaryKey() == -1) {
				button.setBackgroundColor(Color.rgb(55, 56, 56));
				button.setText("SYNC PURCHASES");
			} else {
				// A recycled sync row gets the tour button's colour and label back
				button.setBackgroundColor(Color.rgb(40, 175, 109));
				button.setText("VIEW TOUR");
			}
			Typeface tfBold = Typeface.createFromAsset(toursActivity.getAssets(),
					"fonts/Futura Bold.TTF");
			Typeface tfLight = Typeface.createFromAsset(toursActivity.getAssets(),
					"fonts/Futura Light.TTF");

			if (titleTextView != null) {
				titleTextView.setText(tour.getName());
				titleTextView.setTypeface(tfBold);
			}
			if (descriptionTextView != null)
			{
				String highlights = tour.getHighlights();
				// Highlights over 95 characters are cut to the first 94 plus "...", so 120
				// characters become 97. Exactly 95 characters stay whole.
				if (highlights.length() > 95)
					highlights = highlights.substring(0, 94) + "...";
				descriptionTextView.setText(highlights);
				descriptionTextView.setTypeface(tfLight);
			}

			int resId;
			if ((photoCard != null) && (tour.getPhotoCard() != null)) {
				System.gc();
				// This uses the same name mapping as the directory list: ".jpg" is dropped and
				// hyphens become underscores. The image is set only when getIdentifier finds the
				// drawable, that is, when it returns more than 0.
				String resourceName = tour.getPhotoCard().replace(".jpg", "").replace("-", "_");
				resId = toursActivity.getResources().getIdentifier(resourceName, "drawable",
						"com.tellevan.mytourtalk");
				photoCard.setAdjustViewBounds(true);
				photoCard.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				photoCard.setPadding(10, 2, 2, 2);
				if (resId > 0)
					photoCard.setImageResource(resId);
			}
			// Real tours take their background from getPhotoBackground. The sync row uses the
			// fixed back_image_pub drawable in the next block, so getPhotoBackground is never read
			// for it.
			if ((photoBack != null) && (tour.getPrimaryKey() != -1)) {
				System.gc();
				resId = toursActivity.getResources().getIdentifier(
						tour.getPhotoBackground().replace(".jpg", "").replace("-", "_"), "drawable",
						"com.tellevan.mytourtalk");
				if (resId > 0)
					photoBack.setBackgroundResource(resId);
			}
			if (tour.getPrimaryKey() == -1) {
				System.gc();
				resId = toursActivity.getResources().getIdentifier("back_image_pub", "drawable",
						"com.tellevan.mytourtalk");
				if (resId > 0)
					photoBack.setBackgroundResource(resId);
			}
			if (button != null) {
				button.setTypeface(tfBold);
				button.setTypeface(tfBold);
				tour.getPrimaryKey();
			}
		}
		return row;
	}
}
