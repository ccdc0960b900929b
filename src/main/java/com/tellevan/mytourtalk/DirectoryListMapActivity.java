/*
 * Shows a directory item on a Google map with a category-icon marker and keeps GPS updates running
 * while the screen is visible. onCreate reads the item ID, zooms to 17 and adds the destination
 * overlay, which also stores destinationLocation for later use. Location fixes update the current
 * coordinates, and any change of latitude or longitude rebuilds the overlays through
 * refreshOverlays. Once showMyLocation has run, followLocation stays true, so each later rebuild
 * adds the user's location overlay again and zooms to 12. The LocationManager and the registered
 * listener are kept in static fields of DirectoryGroupActivity, so they are shared with code
 * outside this activity.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.tellevan.mytourtalk.data.DirectoryItem;

import java.util.List;

public class DirectoryListMapActivity extends MapActivity implements
		LocationListener {

	/**
	 * Parsed from the "directoryItem" extra; each overlay rebuild loads the DirectoryItem again by
	 * this ID.
	 */
	private int directoryItemId;

	private double userLatitude;
	private double userLongitude;

	/**
	 * Coordinates of the latest fix, 0.0 until the first one arrives; showMyLocation builds the
	 * user's point from them.
	 */
	private double currentLatitude;
	private double currentLongitude;

	private MapView mapView;
	private MapController controller;
	private MyLocationOverlay myLocationOverlay;

	private Location destinationLocation;

	/**
	 * Set only by showMyLocation and never cleared in this class, so following stays on for the
	 * rest of the activity's life once started.
	 */
	private boolean followLocation = false;
	private Location currentLocation;

	private View.OnClickListener myLocationListener = new DirectoryMapClickListener(this);

	// No route is displayed on this map
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Does nothing when the layout has no view with R.id.directory_item_map.
	 */
	private void refreshOverlays() {
		MapView mapView = (MapView) this.findViewById(R.id.directory_item_map);

		if (mapView != null) {
			// Removing the list's own contents clears every overlay, including the location
			// overlay, which is why it is added back below when following is on.
			mapView.getOverlays().removeAll(mapView.getOverlays());
			addDestinationOverlay(mapView);

			if (followLocation) {
				showMyLocation();
			}

			mapView.invalidate();
		}
	}

	/** Add the destination overlay */
	private void addDestinationOverlay(MapView mapView) {

		DirectoryItem directoryItem = new DirectoryItem(this, directoryItemId);

		// Going from float to string to double gives the double nearest the float's printed
		// decimal, so 0.1f stays 0.1 instead of widening to 0.10000000149011612.
		String latitude = Float.toString(directoryItem.getLatitude());
		String longitude = Float.toString(directoryItem.getLongitude());


		double lat = Double.parseDouble(latitude);
		double lon = Double.parseDouble(longitude);
		// GeoPoint takes integer microdegrees, e.g. latitude 51.5 becomes 51500000 after scaling
		// by 1E6 and truncating.
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		int resourceId = 0;

		// Get directory resourceId and decode the image
		String imageName = directoryItem.getCategory().getIcon();
		// Only ".png" is stripped and hyphens become underscores here, with no lower-casing, e.g.
		// "bar-icon.png" becomes "bar_icon".
		imageName = imageName.replace(".png", "").replace("-", "_");
		resourceId = getResources().getIdentifier(imageName, "drawable","com.tellevan.mytourtalk");

		MapOverlay mapOverlay = new MapOverlay();
		mapOverlay.location = point;
		mapOverlay.selected = false;
		mapOverlay.marker = BitmapFactory.decodeResource(mapView.getResources(),resourceId);

		// Setup location objects
		destinationLocation = new Location("destLocation");
		destinationLocation.setLatitude(lat);
		destinationLocation.setLongitude(lon);

		// Update the screen
		mapView.invalidate();

		// Update the map view
		if (controller != null) {
			// Each rebuild recentres the map on the destination with an animated move.
			controller.animateTo(point);
		}
		mapView.setBuiltInZoomControls(false);
		mapView.getOverlays().add(mapOverlay);
	}

	// Show the location and set the zoom
	final void showMyLocation() {
		// Set before anything in the try can throw, so following stays on for later refreshes even
		// if this attempt fails.
		followLocation = true;

		try {
			MapView mapView = (MapView) findViewById(R.id.directory_item_map);
			List<Overlay> overlays = mapView.getOverlays();
			// A new overlay is created on each call and replaces the field, so the pause, stop,
			// focus and resume handlers act on the latest one.
			myLocationOverlay = new MyLocationOverlay(this, mapView);
			myLocationOverlay.enableMyLocation();
			overlays.add(myLocationOverlay);
			MapController controller = mapView.getController();
			Location myLocation = new Location("CurrentLocation");
			myLocation.setLatitude(currentLatitude);
			myLocation.setLongitude(currentLongitude);
			GeoPoint myPoint = new GeoPoint((int) (currentLatitude * 1E6),
					(int) (currentLongitude * 1E6));

			// Distance each direction
			double latDiff, lonDiff;

			if (myLocation.getLatitude() > destinationLocation.getLatitude()) {
				latDiff = myLocation.getLatitude()
						- destinationLocation.getLatitude();
			} else {
				latDiff = destinationLocation.getLatitude()
						- myLocation.getLatitude();
			}
			if (myLocation.getLongitude() > destinationLocation.getLongitude()) {
				lonDiff = myLocation.getLongitude()
						- destinationLocation.getLongitude();
			} else {
				lonDiff = destinationLocation.getLongitude()
						- myLocation.getLongitude();
			}

			// Set the controller zoom
			controller.setZoom(12);
		} catch (Exception r) {
		}
	}

	/** Start Location Update */
	private void startLocationUpdates() {
		// Requests GPS fixes at most every 30000 ms and only after 50 m of movement; any
		// exception, such as a missing location permission, is caught and dropped so the caller
		// carries on without updates.
		try {
			// Use GPS location provider
			DirectoryGroupActivity.locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);

			// Request location updates from GPS
			DirectoryGroupActivity.locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 30000, 50, this);

			Criteria myCriteria = new Criteria();
			myCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			myCriteria.setAltitudeRequired(false);
			myCriteria.setBearingRequired(false);
			myCriteria.setCostAllowed(true);
			myCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

			// With true, getBestProvider considers only enabled providers, and its last known fix
			// seeds the user coordinates before any live update arrives.
			String provider = DirectoryGroupActivity.locationManager
					.getBestProvider(myCriteria, true);

			if (provider != null) {
				final Location lastKnownLocation = DirectoryGroupActivity.locationManager
						.getLastKnownLocation(provider);
				// This activity is published as the shared listener only when some provider is
				// enabled; onDestroy clears it only if it still points here.
				DirectoryGroupActivity.locationListener = this;
				if (lastKnownLocation != null) {
					userLatitude = lastKnownLocation.getLatitude();
					userLongitude = lastKnownLocation.getLongitude();
				}
			}

		} catch (Exception r) {
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.directory_item_map);

		startLocationUpdates();

		Bundle extras = this.getIntent().getExtras();

		// The item ID arrives as a string and must parse as an int; no extras, a missing key or
		// non-numeric text makes onCreate throw.
		String itemID = extras.getString("directoryItem"); // ID of item to
															// point

		Button myLocationButton = (Button) this
				.findViewById(R.id.directory_item_maproute_backbutton);
		myLocationButton.setOnClickListener(myLocationListener);
		directoryItemId = Integer.parseInt(itemID);
		mapView = (MapView) findViewById(R.id.directory_item_map);
		mapView.setBuiltInZoomControls(false);
		mapView.setStreetView(true);
		mapView.displayZoomControls(true);

		// Controller
		controller = mapView.getController();
		// Starts close in at zoom 17; showMyLocation later sets 12.
		controller.setZoom(17);

		// Add the destination overlay
		addDestinationOverlay(mapView);

	}

	@Override
	public void onDestroy() {

		// Disable Location Updates
		if (DirectoryGroupActivity.locationManager != null) {
			// Updates are removed at every exit path. onResume and regained focus register them
			// again.
			DirectoryGroupActivity.locationManager.removeUpdates(this);
		}
		// The static listener is cleared only when it is still this instance, so one registered
		// later by another activity is left in place.
		if (DirectoryGroupActivity.locationListener == this) {
			DirectoryGroupActivity.locationListener = null;
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(Location location) {

		if (location != null) {

			// A fix that changes either coordinate updates both the current and user positions and
			// rebuilds the overlays; an identical fix only refreshes the current position and
			// skips the rebuild. E.g. a fix equal to the last one except for longitude takes the
			// second branch.
			if (location.getLatitude() != currentLatitude) {
				currentLongitude = location.getLongitude();
				currentLatitude = location.getLatitude();
				userLongitude = location.getLongitude();
				userLatitude = location.getLatitude();
				refreshOverlays();
			} else if (location.getLongitude() != currentLongitude) {
				currentLongitude = location.getLongitude();
				currentLatitude = location.getLatitude();
				userLongitude = location.getLongitude();
				userLatitude = location.getLatitude();
				refreshOverlays();
			} else {
				currentLongitude = location.getLongitude();
				currentLatitude = location.getLatitude();
			}

			currentLocation = location;

		} else {
			// A null location is reported as GPS not enabled, and the stored coordinates stay as
			// they were.
			Toast.makeText(DirectoryListMapActivity.this, "Gps not enabled",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onPause() {

		// Disable Location Updates
		if (DirectoryGroupActivity.locationManager != null) {
			DirectoryGroupActivity.locationManager.removeUpdates(this);
		}

		// Disable Location display
		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}

		super.onPause();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onResume() {
		startLocationUpdates();

		// Enable Location display
		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}

		super.onResume();

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onStop() {
		// Disable Location Updates
		if (DirectoryGroupActivity.locationManager != null) {
			DirectoryGroupActivity.locationManager.removeUpdates(this);
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus stops updates, and regaining focus restarts them as onResume does.
		if (!hasFocus) {
			// Disable Location Updates
			if (DirectoryGroupActivity.locationManager != null) {
				DirectoryGroupActivity.locationManager.removeUpdates(this);
			}

			// Disable Location display
			if (myLocationOverlay != null) {
				myLocationOverlay.disableMyLocation();
			}
		} else {
			startLocationUpdates();

			if (myLocationOverlay != null) {
				myLocationOverlay.enableMyLocation();
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}

}
