/*
 * Fills each row of the directory search list from a DirectoryItem: its name, category and
 * distance and, for listing style 2, a photo bundled as a drawable. The row, its name and its more
 * button each get a listener holding the item's primary key, and all of them call openDetails.
 * openDetails starts the details activity inside the directory group's local activity manager and
 * pushes its window view. Drawing each row also asks the search activity to dismiss its progress
 * dialog.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.ArrayList;

final class DirectoryItemAdapter extends ArrayAdapter<DirectoryItem>
{
	final SearchDirectoryActivity searchActivity;
	private ArrayList<DirectoryItem> items;

	public DirectoryItemAdapter(SearchDirectoryActivity activity, Context context,
			ArrayList<DirectoryItem> itemList)
	{
		super(context, R.layout.list_directory_filter, itemList);
		this.searchActivity = activity;
		this.items = itemList;
	}

	/**
	 * The child activity ID joins "DirectoryItemDetails" and the item ID, so each item gets its
	 * own ID; for example, item 42 becomes "DirectoryItemDetails42". The started window's decor
	 * view is pushed onto the group's view stack, so DirectoryGroupActivity.instance must already
	 * be set.
	 */
	public final void openDetails(int itemID)
	{
		Intent detailsIntent = new Intent().setClass(this.searchActivity,
				DirectoryListItemDetailsActivity.class);
		detailsIntent.putExtra("DirectoryItemID", itemID);

		View view = DirectoryGroupActivity.instance.getLocalActivityManager()
				.startActivity("DirectoryItemDetails" + itemID,
						detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		DirectoryGroupActivity.instance.pushView(view);
	}

	public final View getView(int position, View view, ViewGroup viewGroup)
	{
		DirectoryItem item = (DirectoryItem) this.items.get(position);
		int primaryKey = item.getPrimaryKey();
		// A recycled row keeps the visibility, padding and sizes set for an earlier item, so every
		// branch below must set each property that another branch changes.
		if (view == null) {
			view = ((LayoutInflater) this.searchActivity.getSystemService("layout_inflater"))
					.inflate(R.layout.list_directory_filter, null);
		}

		// Listeners are created again on every call, so a recycled row never keeps the previous
		// item's key.
		view.setTag(new Integer(primaryKey));
		view.setId(primaryKey);
		view.setOnClickListener(new DirectoryItemClickListener2(this, primaryKey));
		if (item != null) {
			TextView name = (TextView) view.findViewById(R.id.directory_item_name);
			TextView type = (TextView) view.findViewById(R.id.directory_item_Category);
			TextView distance = (TextView) view.findViewById(R.id.directory_item_distance);
			TextView distanceWithPhoto = (TextView) view
					.findViewById(R.id.directory_item_distance_with_photo);

			ImageView photo = (ImageView) view.findViewById(R.id.directory_photo_overlay);

			ImageView btnMore = (ImageView) view.findViewById(R.id.directory_item_btn_more);
			btnMore.setOnClickListener(new DirectoryItemPhotoClickListener(this, primaryKey));
			// Both fonts are read from the assets again for every row drawn.
			Typeface tfBold = Typeface.createFromAsset(searchActivity.getAssets(),
					"fonts/Futura Bold.TTF");
			Typeface tfLight = Typeface.createFromAsset(searchActivity.getAssets(),
					"fonts/Futura Light.TTF");

			if (name != null) {
				String directoryName = item.getName();
				// Names longer than 13 characters keep their first 13 and gain "...". A
				// 20-character name therefore shows as 16 characters.
				if (item.getName().length() > 13)
					directoryName = item.getName().substring(0, 13) + "...";
				name.setText(directoryName);
				name.setTypeface(tfBold);
				name.setOnClickListener(new DirectoryItemNameClickListener2(this, primaryKey));
			}
			if ((type != null) && (
					(item.getType() != null) || 
					(item.getType() != ""))) {
				type.setText(item.getType());
				type.setTypeface(tfLight);
			}
			if (distance != null) {
				// The value from ToolKit is written into both distance views, so whichever one is
				// visible shows the same text. Double.toString gives no fixed number of places, so
				// 1.5 prints as "1.5 miles".
				Double distanceInMiles = ToolKit.roundTwoDecimals(
						Double.valueOf(item.getDistance())).doubleValue();

				distance.setText(Double.toString(distanceInMiles) + " miles");
				distance.setTypeface(tfLight);
				distanceWithPhoto.setText(Double.toString(distanceInMiles) + " miles");
				distanceWithPhoto.setTypeface(tfLight);
				// Style 2 rows show the distance placed beside the photo and other rows show the
				// plain one. In both cases a latitude or longitude of exactly 0 hides both
				// distance views.
				if (item.getListingStyle() == 2) {
					distanceWithPhoto.setVisibility(View.VISIBLE);
					distance.setVisibility(View.INVISIBLE);
					if ((item.getLatitude() == 0) || (item.getLongitude() == 0)) {
						distance.setVisibility(View.INVISIBLE);
						distanceWithPhoto.setVisibility(View.INVISIBLE);
					}
				}
				else {
					distanceWithPhoto.setVisibility(View.INVISIBLE);
					distance.setVisibility(View.VISIBLE);
					if ((item.getLatitude() == 0) || (item.getLongitude() == 0)) {
						distance.setVisibility(View.INVISIBLE);
						distanceWithPhoto.setVisibility(View.INVISIBLE);
					}
				}
			}

			if ((photo != null) && (item.getImage() != null) && item.getListingStyle() == 2) {
				// The image file name becomes a drawable name by dropping ".jpg" and turning
				// hyphens into underscores; for example, "old-mill.jpg" becomes "old_mill".
				// getIdentifier returns 0 when the app's package has no such drawable.
				String resourceName = item.getImage().replace(".jpg", "").replace("-",
						"_");
				int resourceId = this.searchActivity.getResources().getIdentifier(resourceName,
						"drawable", "com.tellevan.mytourtalk");
				// Photo size is set only when the drawable exists, else the photo is hidden; the
				// distance heights change either way.
				if (resourceId > 0) {
					// A fixed height of 90 pixels with unbounded maximum sizes and
					// adjustViewBounds lets the width follow the image's aspect ratio.
					photo.getLayoutParams().height = 90;
					photo.setMaxWidth(Integer.MAX_VALUE);
					photo.setMaxHeight(Integer.MAX_VALUE);
					photo.setAdjustViewBounds(true);
					photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					photo.setPadding(10, 6, 2, 2);
					photo.setVisibility(View.VISIBLE);
					photo.setImageResource(resourceId);
				} else {
					photo.setVisibility(View.INVISIBLE);
				}
				distanceWithPhoto.getLayoutParams().height = 25;
				distance.setHeight(0);
			}
			else {
				// Rows without a photo shrink the photo to zero size and lift the distance view's
				// height limit, which undoes the setHeight(0) a style 2 row may have left on a
				// recycled view.
				photo.setVisibility(View.INVISIBLE);
				photo.setMaxWidth(0);
				photo.setMaxHeight(0);
				distance.setMaxHeight(Integer.MAX_VALUE);
				distance.setPadding(4, 1, 4, 4);
				btnMore.setPadding(4, 15, 4, 4);
			}
		}
		// This runs for each row drawn, so dismissProgress is called many times per list and must
		// cope with no dialog showing.
		searchActivity.dismissProgress();
		return view;
	}
}
