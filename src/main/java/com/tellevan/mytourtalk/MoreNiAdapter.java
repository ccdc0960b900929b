/*
 * Builds the rows of the MoreNIActivity list from MoreNiItem objects. Each row gets a title, a
 * description, a logo and a web-link button, and the button opens that item's website through
 * MoreNiLinkClickListener.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.MoreNiItem;

import java.util.ArrayList;

final class MoreNiAdapter extends ArrayAdapter {
	
	final MoreNIActivity activity;
	private ArrayList items;
	
	public MoreNiAdapter(MoreNIActivity moreNiActivity, Context context, ArrayList arraylist) {
		super(context, R.layout.more_ni_item, arraylist);
		activity = moreNiActivity;
		items = arraylist;
	}
	
	/**
	 * Android passes a recycled row in view when one exists; a new row is inflated only when it is
	 * null.
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		MoreNiItem moreniitem = (MoreNiItem)items.get(i);
		if (view == null) {
			view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.more_ni_item, null);
		}
		if (moreniitem != null) {
			TextView titleText = (TextView) view.findViewById(R.id.moreNiItemTitle);
			TextView descriptionText = (TextView) view.findViewById(R.id.moreNiItemDescription);
			ImageView image = (ImageView) view.findViewById(R.id.moreniItemLogo);
			Button button = (Button) view.findViewById(R.id.moreNiItemWebLink);
			// A new link listener is attached on each call, so a recycled row's button opens the
			// site of the item now shown.
			button.setOnClickListener(new MoreNiLinkClickListener(this, moreniitem));
			// Both typefaces are read from the app's assets on every getView call.
			Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Bold.TTF");
			Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Light.TTF");
			button.setTypeface(boldFont);
			if (titleText != null) {
				titleText.setText(moreniitem.getTitle());
				titleText.setTypeface(boldFont);
			}
			if (descriptionText != null) {
				descriptionText.setText(moreniitem.getDescription());
				descriptionText.setTypeface(lightFont);
			}
			// The logo file name becomes a drawable name, so "city-hall.jpg" looks up "city_hall";
			// with no matching drawable, getIdentifier returns 0.
			if (image != null && moreniitem.getLogo() != null) {
				String logoImage = moreniitem.getLogo();
				logoImage = logoImage.replace(".jpg", "");
				logoImage = logoImage.replace("-", "_");
				int identifier = activity.getResources().getIdentifier(logoImage, "drawable", "com.tellevan.mytourtalk");
				// The logo is limited to 100 by 80 pixels and scaled to fit, keeping its aspect
				// ratio.
				image.setMaxWidth(100);
				image.setMaxHeight(80);
				image.setAdjustViewBounds(true);
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				image.setPadding(10, 2, 2, 2);
				image.setImageResource(identifier);
			}
		}
	    return view;
	}  
}
