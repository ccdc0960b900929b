/*
 * Builds one row per DirectoryItem for a list owned by DirectoryListActivity, and opens an item's
 * details screen when the row, its name or its tap icon is clicked. getView fills the recycled or
 * newly inflated row from the item at that position: the name, shortened past 13 characters; the
 * type; a distance in miles shown in one of two labels; and a drawable image only for listing
 * style 2. All three click listeners call back into openItemDetails, which starts the details
 * activity inside DirectoryGroupActivity's local activity manager and pushes its view onto that
 * group.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.ArrayList;

final class DirectoryListAdapter extends ArrayAdapter {
	
	final DirectoryListActivity activity;
	/**
	 * The same list passed to ArrayAdapter; getView reads rows from it by position, so both must
	 * stay the same object.
	 */
	private ArrayList items;
	
	public DirectoryListAdapter(DirectoryListActivity aDirectoryListActivity, Context context, ArrayList arraylist) {
		super(context, R.layout.directory_list_item, arraylist);
		activity = aDirectoryListActivity;
		items = arraylist;
	}
	
	/**
	 * Opens the details screen inside DirectoryGroupActivity's local activity manager. The
	 * activity id includes the key, so key 42 gives "DirectoryItemDetails42".
	 */
	public final void openItemDetails(int primaryKey) {
		Intent intent = (new Intent()).setClass(activity, com.tellevan.mytourtalk.DirectoryListItemDetailsActivity.class);
		intent.putExtra("DirectoryItemID", primaryKey);
		Window window = DirectoryGroupActivity.instance.getLocalActivityManager().startActivity(
				(new StringBuilder("DirectoryItemDetails")).append(primaryKey).toString(), 
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		View view = window.getDecorView();
		DirectoryGroupActivity.instance.pushView(view);
	}
	
	/**
	 * Android reuses row views across positions, so every call resets the tag, id, listeners,
	 * visibility and padding, or a recycled row would keep the previous item's values.
	 */
	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		DirectoryItem directoryitem = (DirectoryItem)items.get(position);
		int primaryKey = directoryitem.getPrimaryKey();
		if (view == null) {
			view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.directory_list_item, null);
		}
		// Tag and id both hold the primary key, so a row can be traced back to its item without
		// the list.
		view.setTag(Integer.valueOf(primaryKey));
		view.setId(primaryKey);
		// A new listener per call binds the current key; a reused row would otherwise open the
		// item it showed before.
		DirectoryItemClickListener listener = new DirectoryItemClickListener(this, primaryKey);
		view.setOnClickListener(listener);
		if (directoryitem != null) {
			TextView title = (TextView) view.findViewById(R.id.nameText);
			TextView type = (TextView) view.findViewById(R.id.typeText);
			TextView distance = (TextView) view.findViewById(R.id.listingDistance);
			TextView altDistance = (TextView) view.findViewById(R.id.listingAltDistance);
			ImageView image = (ImageView) view.findViewById(R.id.listingImage);
			ImageView icon = (ImageView) view.findViewById(R.id.listingItemTapIcon);
			icon.setOnClickListener(new DirectoryItemIconClickListener(this, primaryKey));
			// Both typefaces are read from the app's assets on each getView call.
			Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Bold.TTF");
			Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Light.TTF");
			if (title != null) {
				String name = directoryitem.getName();
				if (name.equals("Sample Listing")) {
				}
				// Names longer than 13 characters are cut and marked, so "Riverside Gardens Cafe"
				// is shown as "Riverside Gar...".
				if (directoryitem.getName().length() > 13) {
					String shortenedTitle = directoryitem.getName().substring(0, 13);
					name = (new StringBuilder(String.valueOf(shortenedTitle))).append("...").toString();
				}
				title.setText(name);
				title.setTypeface(boldFont);
				DirectoryItemNameClickListener nameClickListener = new DirectoryItemNameClickListener(this, primaryKey);
				title.setOnClickListener(nameClickListener);
			}
			if (type != null && (directoryitem.getType() != null || directoryitem.getType() != "")) {
				type.setText(directoryitem.getType());
				type.setTypeface(lightFont);
			}
			if (distance != null) {
				// The distance passes through ToolKit.roundTwoDecimals and Double.toString, and
				// both labels get the same text, such as "<value> miles"; which one shows is
				// decided below.
				String distanceVal = Double.toString(ToolKit.roundTwoDecimals(Double.valueOf(directoryitem.getDistance()).doubleValue()).doubleValue());
				distance.setText((new StringBuilder(String.valueOf(distanceVal))).append(" miles").toString());
				distance.setTypeface(lightFont);
				
				altDistance.setText((new StringBuilder(String.valueOf(distanceVal))).append(" miles").toString());
				altDistance.setTypeface(lightFont);
				
				// Style 2 shows altDistance and hides distance. A latitude or longitude of exactly 0
				// hides both.
				if (directoryitem.getListingStyle() == 2) {
					altDistance.setVisibility(View.VISIBLE);
					distance.setVisibility(View.INVISIBLE);
					if (directoryitem.getLatitude() == 0.0F || directoryitem.getLongitude() == 0.0F) {
						distance.setVisibility(View.INVISIBLE);
						altDistance.setVisibility(View.INVISIBLE);
					}
				} else {
					altDistance.setVisibility(View.INVISIBLE);
					distance.setVisibility(View.VISIBLE);
					if (directoryitem.getLatitude() == 0.0F || directoryitem.getLongitude() == 0.0F) {
						distance.setVisibility(View.INVISIBLE);
						altDistance.setVisibility(View.INVISIBLE);
					}
				}
			}
			// Image file names become drawable names: ".jpg" is dropped and '-' becomes '_', so
			// "old-mill.jpg" becomes "old_mill". getIdentifier returns 0 when there is no match,
			// and then the image is hidden.
			if (image != null && directoryitem.getImage() != null && directoryitem.getListingStyle() == 2) {
				String imageName = directoryitem.getImage();
				imageName = imageName.replace(".jpg", "");
				imageName = imageName.replace("-", "_");
				Resources res = activity.getResources();
				int id = res.getIdentifier(imageName, "drawable", "com.tellevan.mytourtalk");
				if (id > 0) {
					android.view.ViewGroup.LayoutParams params = image.getLayoutParams();
					params.height = 90;
					image.setMaxWidth(Integer.MAX_VALUE);
					image.setMaxHeight(Integer.MAX_VALUE);
					image.setAdjustViewBounds(true);
					image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image.setPadding(10, 6, 2, 2);
					image.setVisibility(View.VISIBLE);
					image.setImageResource(id);
				} else {
					image.setVisibility(View.INVISIBLE);
				}
				// Style-2 rows with an image shrink the plain distance label to height 0 and drop
				// the icon padding, whether or not a drawable was found.
				altDistance.getLayoutParams().height = 25;
				distance.setHeight(0);
				icon.setPadding(0, 0, 0, 0);
			} else {
				// Rows without an image reset the sizes and padding that a recycled style-2 row
				// may still carry.
				image.setVisibility(View.INVISIBLE);
				image.setMaxWidth(0);
				image.setMaxHeight(0);
				distance.setMaxHeight(Integer.MAX_VALUE);
				distance.setPadding(4, 1, 4, 4);
				icon.setPadding(4, 15, 4, 4);
			}
		}
		return view;
	}
}
