/*
 * Lists a category's directory items for one area, sorted, with each item's distance from the
 * current position. onCreate first calls startLocationUpdates, which registers for GPS updates and
 * seeds latitude and longitude from the last known fix. It then loads the area and category named
 * by the intent extras, sets titles, icon and backgrounds, computes each item's distance and hands
 * the sorted list to the adapter. Distances are computed once in onCreate, and later updates only
 * change the two coordinate fields. Updates are removed on pause, stop, destroy and focus loss and
 * requested again on resume and focus gain.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.tellevan.mytourtalk.data.DirectoryArea;
import com.tellevan.mytourtalk.data.DirectoryCategory;
import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.ArrayList;
import java.util.Collections;

public class DirectoryListActivity extends Activity implements LocationListener {

	private LocationListener locationListener;
	private LocationManager locationManager;
	private Location destination;
	private double longitude;
	private double latitude;
	private GeoPoint lastGeoPoint;

	/**
	 * Requests GPS updates with no minimum time and a 50 metre minimum distance, and reads the
	 * last known fix from the best enabled provider. Any exception is swallowed, leaving latitude
	 * and longitude unchanged, which is 0 on the first call. Each call looks up locationManager
	 * again.
	 */
	private void startLocationUpdates() {
		try {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Register the listener with the Location Manager to receive
			// location updates
			locationManager
					.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 50, this);

			Criteria crit = new Criteria();
			crit.setAccuracy(Criteria.ACCURACY_FINE);
			crit.setAltitudeRequired(false);
			crit.setBearingRequired(false);
			crit.setCostAllowed(true);
			crit.setPowerRequirement(Criteria.NO_REQUIREMENT);
			String provider = locationManager.getBestProvider(crit, true);
			Location location = locationManager.getLastKnownLocation(provider);

			// Set only after the last known fix is read, so an exception before this line leaves
			// it null.
			locationListener = this;

			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}

		} catch (Exception e) {
		}
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_list);

		startLocationUpdates();

		// These defaults hold only when the intent has no extras at all; if there are extras but a
		// key is missing, Bundle.getInt returns 0.
		int catId = 1;
		int areaId = 1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			catId = extras.getInt("CategoryID");
			areaId = extras.getInt("AreaID");
		}

		DirectoryArea myArea = new DirectoryArea(this, areaId);
		DirectoryCategory category = new DirectoryCategory(this, catId);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		// Lower-cased, unlike the icon and background lookups below: "Food-Court.jpg" gives
		// "food_court" here but "Food_Court" there. Names that resolve to 0 are skipped.
		int catImage = getResources().getIdentifier(
				category.getImage().toLowerCase().replace(".png", "").replace(".jpg", "")
						.replace("-", "_"), "drawable", "com.tellevan.mytourtalk");
		if (mainLayout != null && catImage != 0)
			mainLayout.setBackgroundResource(catImage);

		final ListView listView = (ListView) findViewById(R.id.myListView);
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		listView.setDividerHeight(2);

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		TextView subTitle = (TextView) findViewById(R.id.searchArea);
		ImageView catIcon = (ImageView) findViewById(R.id.cat_icon);
		Typeface tf, tf2;
		tf = Typeface.createFromAsset(getAssets(), "fonts/Futura Bold.TTF");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Futura Light.TTF");

		LinearLayout backgroundContainer = (LinearLayout) findViewById(R.id.background_container);
		
		String areaName = myArea.getName();
		String cat = category.getTitle();
		pageTitle.setText(cat.toUpperCase());
		pageTitle.setTypeface(tf);

		// For the area name "Old Town" the subtitle reads "IN OLD TOWN".
		subTitle.setText("IN " + areaName.toUpperCase());
		subTitle.setTypeface(tf2);

		int res = getResources().getIdentifier(
				category.getIcon().replace(".png", "").replace(".jpg", "").replace("-", "_"),
				"drawable", "com.tellevan.mytourtalk");
		if (res != 0)
			catIcon.setImageResource(res);
		int background = getResources().getIdentifier(
				category.getImage().replace(".png", "").replace(".jpg", "").replace("-", "_"),
				"drawable", "com.tellevan.mytourtalk");
		if (background != 0 && backgroundContainer!=null)
			backgroundContainer.setBackgroundResource(background);

		ArrayList<DirectoryItem> listItems = category.loadItems(areaId);

		// Add distance to the different items
		for (int i = 0; i < listItems.size(); i++) {
			DirectoryItem item = listItems.get(i);
			// Going through Float.toString gives the double the float's shortest decimal form:
			// 0.1f becomes 0.1 rather than 0.10000000149011612.
			String lat = Float.toString(item.getLatitude());
			String lon = Float.toString(item.getLongitude());

			double latD = Double.parseDouble(lat);
			double lonD = Double.parseDouble(lon);
			double currentLatitude = latitude;
			double currentLongitude = longitude;

			// No location known
			if (currentLatitude == 0 && currentLongitude == 0) {
				item.setDistance(0.0);
			} else {
				// Microdegrees, so 51.5 becomes 51500000. Each pass overwrites lastGeoPoint with
				// the same point, since the coordinates do not change during the loop.
				lastGeoPoint = new GeoPoint((int) (currentLatitude * 1e6), (int) (currentLongitude * 1e6));
				Location myLocation = new Location("currentLocation");
				myLocation.setLatitude(currentLatitude);
				myLocation.setLongitude(currentLongitude);
				destination = new Location("destLocation");
				destination.setLatitude(latD);
				destination.setLongitude(lonD);
				double dist = ToolKit.distanceInMiles(myLocation, destination);

				item.setDistance(dist);
			}
		}

		// Sorting must follow the loop so every item has its distance.
		Collections.sort(listItems, new DirectoryItemComparator(this));

		DirectoryListAdapter mAdapter = new DirectoryListAdapter(this, this, listItems);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onDestroy() {
		// Null only if location setup failed before the system service was assigned.
		if (locationManager != null)
			locationManager.removeUpdates(this);
		super.onDestroy();
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	@Override
	public void onPause() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
		super.onPause();
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onResume() {
		// Re-registers updates removed in onPause; regaining window focus does too.
		startLocationUpdates();
		super.onResume();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onStop() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus stops updates until focus returns or the next onResume.
		if ((!hasFocus) && (locationManager != null)) {
			locationManager.removeUpdates(this);
		} else if (hasFocus) {
			startLocationUpdates();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
