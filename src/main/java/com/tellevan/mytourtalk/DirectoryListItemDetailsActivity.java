/*
 * Shows one directory listing in detail: it reads the item ID from the launching intent, loads
 * that DirectoryItem, and picks one of two layouts by its listing style. Both layouts get a
 * category background image, custom fonts, the name, address and a call button. Map and website
 * buttons are wired to their click listeners and shown only when the item has coordinates or a
 * website. Style 2 also fills the description and listing image; the type line is filled only
 * where the layout has that view.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DirectoryItem;

public class DirectoryListItemDetailsActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int styleID = 0;
		int directoryID = 0;

		// Get the passed in directory item ID
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// If extras exist but lack this key, getInt gives the Bundle default of 0, not the
			// fallback of 1 used when there are no extras at all.
			directoryID = extras.getInt("DirectoryItemID");
		} else {
			directoryID = 1;
		}

		// Get the directory item
		DirectoryItem directoryItem = new DirectoryItem(
				DirectoryListItemDetailsActivity.this, directoryID);
		styleID = directoryItem.getListingStyle();

		LinearLayout mainLayout = null;
		ScrollView mainScrollview = null;

		String imgName, unfiltered;

		// Style 2 uses the landscape layout, whose master view is a ScrollView; every other value
		// uses the layout whose master view is a LinearLayout, so each cast must match the layout
		// chosen with it.
		if (styleID == 2) {
			// Set the layout
			this.setContentView(R.layout.directory_item_details_landscape);
			mainScrollview = (ScrollView) findViewById(R.id.directory_item_masterview);
			unfiltered = directoryItem.getCategory().getImage().toLowerCase();
			// Turns an asset file name into a drawable resource name, e.g. "Food-Bar.PNG" becomes
			// "food-bar.png" and then "food_bar".
			imgName = unfiltered.replace(".png", "").replace(".jpg", "").replace("-", "_");
			int imgID = getResources().getIdentifier(imgName, "drawable","com.tellevan.mytourtalk");
			// getIdentifier returns 0 when no drawable has that name, and the layout's own
			// background is then kept.
			if (imgID != 0) {
				mainScrollview.setBackgroundResource(imgID);
			}
		} else {
			this.setContentView(R.layout.directory_item_details);

			mainLayout = (LinearLayout) this.findViewById(R.id.directory_item_masterview);
			unfiltered = directoryItem.getCategory().getImage().toLowerCase();
			imgName = unfiltered.replace(".png", "").replace(".jpg", "").replace("-", "_");
			int imgID = getResources().getIdentifier(imgName, "drawable","com.tellevan.mytourtalk");
			if (imgID != 0) {
				mainLayout.setBackgroundResource(imgID);
			}
		}

		Typeface fontBold = Typeface.createFromAsset(getAssets(),
				"fonts/Futura Bold.TTF");
		Typeface fontLight = Typeface.createFromAsset(getAssets(),
				"fonts/Futura Light.TTF");

		ImageView btnImage = (ImageView) findViewById(R.id.directory_item_detail_listingimage);
		TextView name = (TextView) findViewById(R.id.directory_item_detail_name);
		TextView type = (TextView) findViewById(R.id.directory_item_detail_type);
		TextView address = (TextView) findViewById(R.id.directory_item_detail_address);
		Button phone = (Button) findViewById(R.id.directory_item_detail_phone);
		TextView description = (TextView) findViewById(R.id.directory_item_detail_description);
		Button mapBtn = (Button) findViewById(R.id.directory_item_details_maplink);
		Button webBtn = (Button) findViewById(R.id.directory_item_details_websitelink);

		// Set the fonts
		mapBtn.setTypeface(fontBold);
		webBtn.setTypeface(fontBold);
		
		// Set the text
		String text = directoryItem.getName();

		// Names over 22 characters are cut to their first 21 plus "...", so a 30-character name is
		// shown as 24 characters.
		if (directoryItem.getName().length() > 22)
			text = text.substring(0, 21) + "...";
		
		name.setText(text);
		name.setTypeface(fontBold);
		
		// The type view is checked for null, so a layout may leave it out; text over 30 characters
		// becomes its first 29 plus "...".
		if (type != null) {
			if (directoryItem.getType() != null) {
				text = directoryItem.getType();
				if (directoryItem.getType().length() > 30)
					text = text.substring(0, 29) + "...";
				type.setText(text);
				type.setTypeface(fontBold);
			}
		}
		
		address.setText(directoryItem.getAddress());
		address.setTypeface(fontLight);
		phone.setText("PRESS TO CALL ( " + directoryItem.getPhoneNumber() + " )");
		phone.setTypeface(fontBold);

		// Set some button listeners
		phone.setOnClickListener(new DetailsCallClickListener(DirectoryListItemDetailsActivity.this, directoryItem));

                // A null number or a single space hides the button; INVISIBLE keeps its space in
                // the layout, unlike GONE.
                if (directoryItem.getPhoneNumber() == null || directoryItem.getPhoneNumber().equals(" ")) { 
                        phone.setVisibility(View.INVISIBLE); 
                } 
		
		// Web Button
		webBtn.setOnClickListener(new DetailsWebClickListener(
				DirectoryListItemDetailsActivity.this, directoryItem));

		// Map
		mapBtn.setOnClickListener(new DetailsMapClickListener(
				DirectoryListItemDetailsActivity.this, directoryItem));

		// Enable the website button
		if (directoryItem.getWebsite() != null) {
			webBtn.setVisibility(View.VISIBLE);
		} else {
			webBtn.setVisibility(View.INVISIBLE);
		}

		// Enable map button
		if (directoryItem.getLatitude() != 0 || directoryItem.getLongitude() != 0) {
			mapBtn.setVisibility(View.VISIBLE);
		} else {
			mapBtn.setVisibility(View.INVISIBLE);
		}

		// Description
		if ((styleID == 2) && (description != null)) {
			description.setTypeface(fontLight);
			description.setText(directoryItem.getDescription());
		}

		// Display Image
		if ((styleID == 2) && (btnImage != null)) {
			// Try load the image
			String imgFilename = directoryItem.getImage();
			// Lower-cased like the background name.
			imgFilename = imgFilename.toLowerCase().replace(".png", "").replace(".jpg", "").replace("-", "_");
			// As with the background, no matching drawable gives 0, and the image view is then
			// left as the layout defines it.
			int imgID = getResources().getIdentifier(imgFilename, "drawable","com.tellevan.mytourtalk");
			if (imgID != 0) {
				btnImage.setAdjustViewBounds(true);
				btnImage.setPadding(2, 8, 2, 2);
				btnImage.setImageResource(imgID);
			}
		}

	}
}
