/*
 * Shows a map with markers for tours, directory items and the current audio track's tour sections,
 * and can also show the user's position. onCreate binds the audio player service, wires the toggle
 * and button listeners, loads the directory items, adds the tour markers and centres on a fixed
 * point. refreshOverlays later rebuilds every overlay from the showCategory flags, the audio
 * service's current track and trackingLocation. GPS fixes are written into the latitude and
 * longitude fields, which showCurrentLocation reads. Location updates stop on pause, stop, destroy
 * and loss of focus, and start again on resume or regained focus.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.tellevan.mytourtalk.data.DirectoryCategory;
import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MyMapActivity extends MapActivity implements LocationListener {
	/**
	 * Set once in onCreate and used by loadTrackOverlays and onResume; the static and helper
	 * methods look the view up again with findViewById instead.
	 */
	private MapView mapView;

	/**
	 * The most recently built marker overlay; loadTrackOverlays, loadTourOverlays and
	 * refreshOverlays each reassign it many times, so it only refers to the last overlay built.
	 */
	MyItemizedOverlay itemOverlay;

	MyLocationOverlay myLocationOverlay;

	Drawable defaultIcon;

	/**
	 * Each flag controls the directory category with the same number in refreshOverlays; there is
	 * no flag for category 4, so those items never show. While all of the flags stay false, no
	 * directory markers appear.
	 */
	boolean showCategory1 = false, showCategory2 = false, showCategory3 = false,
			showCategory5 = false, showCategory7 = false, showCategory6 = false,
			showCategory8 = false;

	/**
	 * Set by showCurrentLocation; while true, each refreshOverlays adds a location overlay again
	 * after clearing the list.
	 */
	boolean trackingLocation = false;

	/**
	 * refreshOverlays calls hasCurrentTrack and getTrackId on this, so it must be non-null before
	 * any refresh runs.
	 */
	AudioPlayerService audioService;

	/**
	 * Filled in onCreate. refreshOverlays looks up a category icon only when the category id
	 * changes between adjacent entries, so a list grouped by category costs one lookup per group.
	 */
	ArrayList directoryItems = null;

	/**
	 * The zoom used by centerOnDefaultLocation and reapplied on every onResume.
	 */
	private int zoomLevel = 9;

	private boolean isStarted = false, isPaused = false;

	int selectedTrackId = -1;

	Handler handler = new Handler();

	private GeoPoint currentPoint;

	/**
	 * Degrees, updated by onLocationChanged and startLocationUpdates; both stay 0.0 until some fix
	 * arrives.
	 */
	private double latitude;

	private double longitude;
	private LocationManager locationManager;
	/**
	 * True when the layout's map view carries any tag; loadTrackOverlays then marks the labels as
	 * numeric and uses the tagged offsets.
	 */
	private boolean mapTagged = false;

	/**
	 * Posted 100 ms after onCreate; removed at onDestroy.
	 */
	Runnable refreshTask = new MyMapUpdateRunnable(this);
	
	/**
	 * onCreate attaches these listeners in field order to firstToggle through seventhToggle, so
	 * fourthToggle gets MyMapThirdToggleListener and sixthToggle gets MyMapFourthToggleListener.
	 */
	private View.OnClickListener firstButtonListener = new MyMapFirstToggleListener(
			this);
	private View.OnClickListener secondButtonListener = new MyMapSecondToggleListener(
			this);
	private View.OnClickListener thirdButtonListener = new MyMapCategory3ToggleListener(
			this);
	private View.OnClickListener fourthButtonListener = new MyMapThirdToggleListener(
			this);
	private View.OnClickListener fifthButtonListener = new MyMapCategory6ToggleListener(
			this);
	private View.OnClickListener sixthButtonListener = new MyMapFourthToggleListener(
			this);
	
	private View.OnClickListener seventhButtonListener = new MyMapCategory8ToggleListener(
			this);
	/**
	 * onCreate attaches this listener to the view with id directoryButton.
	 */
	private View.OnClickListener myLocationButtonListener = new MapRefreshClickListener(
			this);
	private View.OnClickListener homeButtonListener = new MyMapClickListener(
			this);

	
	/**
	 * The same connection object must be passed to both bindService in onCreate and unbindService
	 * in onDestroy, and both calls go through the application context.
	 */
	private ServiceConnection audioServiceConnection = new MyMapServiceConnection(this);

	/**
	 * Requests GPS updates, then seeds latitude and longitude from the last fix of the best
	 * enabled provider. Any failure, such as a missing permission or no GPS provider, is swallowed
	 * and the previous coordinates stay. Called from onCreate, every onResume and regained focus.
	 */
	private void startLocationUpdates() {
		try {
			// Acquire a reference to the system Location Manager
			locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);

			// Asks for GPS fixes at most every 30 s and after at least 50 m of movement, delivered
			// to onLocationChanged. Each resume or regained focus calls this again with the same
			// listener.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 30000, 50, this);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

			// With enabledOnly set to true this returns null when no matching provider is enabled;
			// the fields then wait for onLocationChanged.
			String provider = locationManager.getBestProvider(criteria, true);

			if (provider != null) {
				// getting last known location
				Location location = locationManager
						.getLastKnownLocation(provider);

				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Adds one marker overlay for each track of every section of the tour that holds track
	 * locationFocus, and returns early if that track's section has no tour. Each track's flag icon
	 * depends on its tour and its last-played value, with a later choice overriding an earlier
	 * one. The focused track gets the selected flag, and the map animates to it at zoom 18. Its
	 * label offsets come from its track number and mapTagged. Callers pass the audio service's
	 * current track id.
	 */
	private void loadTrackOverlays(int locationFocus) {
		// The typeface is read from assets again on every call; only non-focused tracks receive
		// it.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Futura Bold.TTF");
		TourTrack focusedTrack;
		TourSection sectionToLoad;
		ArrayList allSections;
		int i = 0, j = 0;
		String trackName, latitude, longitude;

		Drawable drawable = getResources().getDrawable(R.drawable.flag);
		Drawable drawableSelected = getResources().getDrawable(R.drawable.flag2);
		Drawable drawableGreenSelected = getResources()
				.getDrawable(R.drawable.flag4);
		Drawable drawableGreenNew = getResources().getDrawable(R.drawable.flag3);
		Drawable drawableAlert = getResources().getDrawable(R.drawable.flag5);

		List<Overlay> mapOverlays = mapView.getOverlays();

		focusedTrack = new TourTrack(getApplicationContext(), locationFocus);
		if (focusedTrack.getSection().getTour() == null) {
			return;
		}
		allSections = focusedTrack.getSection().getTour().getSections();
		for (i = 0; i < allSections.size(); i++) {
			sectionToLoad = (TourSection) allSections.get(i);
			String purchased = sectionToLoad.isPurchased() ? "true" : "false";

			ArrayList tracks = sectionToLoad.getTracks();
			for (j = 0; j < tracks.size(); j++) {
				TourTrack track = (TourTrack) tracks.get(j);

				// The default flag comes first and later checks replace it, so the last match
				// wins: the selected flag beats the alert flag, which beats the green flags.
				itemOverlay = new MyItemizedOverlay(drawable, mapView);
				// tour 3 uses the green flags
				if (sectionToLoad.getTourId() == 3) {
					if (track.getLastPlayedLocation() > 75) {
						itemOverlay = new MyItemizedOverlay(drawableGreenSelected,
								mapView);
					} else {
						itemOverlay = new MyItemizedOverlay(drawableGreenNew,
								mapView);
					}
				}

				// Outside tour 3 this flag switches above 90, while the marker bitmap set
				// further down switches above 75.
				if (track.getLastPlayedLocation() > 90
						&& sectionToLoad.getTourId() != 3)
					itemOverlay = new MyItemizedOverlay(drawableAlert, mapView);

				// A track number of zero never focuses a track, and a negative locationFocus never
				// matches. Only the focused track moves the camera.
				if (locationFocus >= 0
						&& track.getPrimaryKey() == locationFocus
						&& track.getTrackNumber().compareTo(BigDecimal.ZERO) != 0) {
					itemOverlay = new MyItemizedOverlay(drawableSelected, mapView);
					latitude = Float.toString(track.getLatitude());
					longitude = Float.toString(track.getLongitude());
					// The float goes through a string to a double, then is scaled to microdegrees:
					// 54.5503 becomes about 54550300.
					double locLatitude = Double.parseDouble(latitude);
					double locLongitude = Double.parseDouble(longitude);
					GeoPoint currentLocation = new GeoPoint(
							(int) (locLatitude * 1E6),
							(int) (locLongitude * 1E6));
					MapController mapViewController = mapView.getController();
					if (mapViewController != null) {
						mapViewController.animateTo(currentLocation);
						mapViewController.setZoom(18);
					}
				}

				BigDecimal curTrackNumber = track.getTrackNumber();
				BigDecimal roundedNumber = curTrackNumber.setScale(0,
						RoundingMode.HALF_UP);

				// compareTo != -1 means "not less than", so this branch takes numbers of at least
				// 10 whose half-up rounding is not below them. 12.7 rounds to 13 and contains ".",
				// so offsetX is 10 on an untagged map. 12 rounds to 12 and gets offsetX 1. 12.3
				// rounds to 12, which is below 12.3, so it falls to the else branch, as does 3.5
				// because it is below 10.
				if (curTrackNumber.compareTo(BigDecimal.TEN) != -1
						&& roundedNumber.compareTo(curTrackNumber) != -1) {
					if (curTrackNumber.toString().contains(".")) {
						if (mapTagged) {
							itemOverlay.numericTitle = true;
							itemOverlay.offsetX = 0.01f;
						} else {
							itemOverlay.offsetX = 10f;
						}
					} else {
						if (mapTagged) {
							itemOverlay.numericTitle = true;
						}
						itemOverlay.offsetX = 1f;
					}
				} else {
					if (mapTagged) {
						itemOverlay.offsetX = 1f;
						itemOverlay.numericTitle = true;
					} else {
						itemOverlay.offsetX = 1f;
					}
				}

				// Vertical label offset is 85 on a tagged map. Otherwise it is 50 for tour 3
				// and 70 elsewhere.
				if (sectionToLoad.getTourId() == 3) {
					if (mapTagged) {
						itemOverlay.numericTitle = true;
						itemOverlay.offsetY = 85f;
					} else {
						itemOverlay.offsetY = 50f;
					}
				} else {
					if (mapTagged) {
						itemOverlay.numericTitle = true;
						itemOverlay.offsetY = 85f;
					} else {
						itemOverlay.offsetY = 70f;
					}
				}

				trackName = track.getTrackName();
				latitude = Float.toString(track.getLatitude());
				longitude = Float.toString(track.getLongitude());
				String sectionID = Integer.toString(sectionToLoad.getTourId());
				String tempID = Integer.toString(track.getPrimaryKey());

				// For a purchased section of tour 3 and track key 42, the tag is
				// "MyMapTours-true-3_42".
				String itemTag = "MyMapTours";
				itemTag = itemTag + "-" + purchased + "-"
						+ sectionID.toString() + "_" + tempID;
				double locLatitude = Double.parseDouble(latitude);
				double locLongitude = Double.parseDouble(longitude);

				GeoPoint currentLocation = new GeoPoint(
						(int) (locLatitude * 1E6), (int) (locLongitude * 1E6));

				// The focused track's overlay gets no title, point, typeface or bubble bitmap
				// here; only its OverlayItem is added below.
				if (track.getPrimaryKey() != locationFocus) {
					itemOverlay.title = curTrackNumber.toString();
					itemOverlay.point = currentLocation;
					itemOverlay.typeface = tf;

					if (sectionToLoad.getTourId() == 3) {
						if (track.getLastPlayedLocation() > 75) {
							itemOverlay.bubbleBitmap = BitmapFactory.decodeResource(
									mapView.getResources(), R.drawable.flag4);
						} else {
							itemOverlay.bubbleBitmap = BitmapFactory.decodeResource(
									mapView.getResources(), R.drawable.flag3);
						}
					} else {
						if (track.getLastPlayedLocation() > 75) {
							itemOverlay.bubbleBitmap = BitmapFactory.decodeResource(
									mapView.getResources(), R.drawable.flag5);
						} else {
							itemOverlay.bubbleBitmap = BitmapFactory.decodeResource(
									mapView.getResources(), R.drawable.flag);
						}
					}
				}

				OverlayItem overlayItem = new OverlayItem(currentLocation,
						trackName, itemTag);
				// Each track gets its own overlay in the map's list, rather than all tracks
				// sharing one.
				itemOverlay.addItem(overlayItem);
				mapOverlays.add(itemOverlay);
			}
		}
	}

	/**
	 * Puts every tour from Tour.loadAll into a single overlay with the flag6 icon, each item
	 * tagged with its tour key, for example "MyMapTours-5". The overlay is added once after the
	 * loop, so an empty tour list still adds an empty overlay.
	 */
	private void loadTourOverlays(MapView mapView) {
		ArrayList tours = Tour.loadAll(MyMapActivity.this);

		defaultIcon = getResources().getDrawable(R.drawable.flag6);
		itemOverlay = new MyItemizedOverlay(defaultIcon, mapView);
		List<Overlay> mapOverlays = mapView.getOverlays();

		for (int i = 0; i < tours.size(); i++) {
			Tour tempTour = (Tour) tours.get(i);
			String itemTag = "MyMapTours";
			itemTag = itemTag + "-"
					+ Integer.toString(tempTour.getPrimaryKey());
			String latitude = Float.toString(tempTour.getLatitude());
			String longitude = Float.toString(tempTour.getLongitude());
			double locLatitude = Double.parseDouble(latitude);
			double locLongitude = Double.parseDouble(longitude);

			GeoPoint currentLocation = new GeoPoint((int) (locLatitude * 1E6),
					(int) (locLongitude * 1E6));

			// The same padding is set on every pass, because all tours share this one overlay.
			itemOverlay.bubblePadding = 80;

			OverlayItem item = new OverlayItem(currentLocation,
					tempTour.getName(), itemTag);
			itemOverlay.addItem(item);
		}
		mapOverlays.add(itemOverlay);
	}

	/**
	 * Animates to the fixed point 54.5503, -6.8123 at zoomLevel. It does nothing if the map view
	 * is not found, and any exception ends the method silently.
	 */
	final void centerOnDefaultLocation() {
		String latitude, longitude;
		MapController mapControl;
		MapView mapView = (MapView) findViewById(R.id.mapview);
		if (mapView != null) {
			mapControl = mapView.getController();
			try {
				latitude = Double.toString(54.5503);
				longitude = Double.toString(-6.8123);
				double locLatitude = Double.parseDouble(latitude);
				double locLongitude = Double.parseDouble(longitude);

				// The (int) cast truncates toward zero, so -6.8123 becomes roughly -6812300
				// microdegrees.
				GeoPoint currentLocation = new GeoPoint(
						(int) (locLatitude * 1E6), (int) (locLongitude * 1E6));
				if (mapControl != null) {
					mapControl.animateTo(currentLocation);
					mapControl.setZoom(zoomLevel);
				}
				mapView.invalidate();
				return;
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Stores the last known coordinates in currentPoint and sets trackingLocation. It then
	 * replaces any earlier MyLocationOverlay, disabling the old one first so it stops receiving
	 * fixes. The new overlay is added to the map at zoom 11, and its first fix runs a
	 * MyMapCenterRunnable with the map controller. If an exception occurs, the method returns
	 * quietly, and trackingLocation may already have been set to true.
	 */
	final void showCurrentLocation() {
		try {
			double locLatitude = latitude;
			double locLongitude = longitude;

			currentPoint = new GeoPoint((int) (locLatitude * 1E6),
					(int) (locLongitude * 1E6));

			trackingLocation = true;

			MapView mapView = (MapView) findViewById(R.id.mapview);
			if (myLocationOverlay != null) {
				myLocationOverlay.disableMyLocation();
			}
			myLocationOverlay = new MyLocationOverlay(MyMapActivity.this,
					mapView);

			myLocationOverlay.enableMyLocation();

			MapController mc = mapView.getController();
			myLocationOverlay.runOnFirstFix(new MyMapCenterRunnable(this, mc));

			// refreshOverlays empties this list before calling here, so after a refresh only the
			// new location overlay is in it.
			List<Overlay> mapOverlays = mapView.getOverlays();

			mapOverlays.add(myLocationOverlay);

			mc.setZoom(11);
		} catch (Exception e) {
			return;
		}

		return;
	}

	// Rebuilds all map overlays: directory items of the enabled categories,
	// the tours, the current track's section and the user's location.
	static void refreshOverlays(MyMapActivity activity) {
		MapView mapView = (MapView) activity.findViewById(R.id.mapview);
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Bubbles are hidden before their overlays are dropped from the list.
		for (Overlay overlay : mapOverlays) {
			if (overlay instanceof BubbleItemizedOverlay) {
				((BubbleItemizedOverlay) overlay).hideBubble();
			}
		}
		// Removing the list from itself empties it; the same list is then refilled through
		// newOverlays.
		mapOverlays.removeAll(mapView.getOverlays());

		List<Overlay> newOverlays = mapView.getOverlays();
		activity.defaultIcon = activity.getResources().getDrawable(
				R.drawable.flag6);

		int currentCategory = -1;
		// getIdentifier returns 0 when no drawable has that name.
		int atmIcon = activity.getResources().getIdentifier("map_icon_atm",
				"drawable", "com.tellevan.mytourtalk");
		int categoryIcon = 0;

		if (activity.directoryItems.size() > 0) {
			int itemIcon = -1;
			for (int i = 0; i < activity.directoryItems.size(); i++) {
				DirectoryItem item = (DirectoryItem) activity.directoryItems
						.get(i);
				String itemName = item.getName();

				// look up the category icon only when the category changes
				if (currentCategory != item.getDirectoryCategoryId()) {
					currentCategory = item.getDirectoryCategoryId();
					DirectoryCategory category = new DirectoryCategory(
							activity, item.getDirectoryCategoryId());
					// The category icon file name is turned into a resource name: "food-drink.png"
					// becomes "food_drink".
					categoryIcon = activity.getResources().getIdentifier(
							category.getIcon().replace(".png", "")
									.replace(".jpg", "").replace("-", "_"),
							"drawable", "com.tellevan.mytourtalk");
					itemIcon = categoryIcon;
				}

				String itemType = item.getType();
				// Within category 1, items whose type is "ATM" use the ATM icon and all other
				// items use the category icon.
				if (currentCategory == 1) {
					if (itemType != null && itemType.equals("ATM")) {
						itemIcon = atmIcon;
					} else {
						itemIcon = categoryIcon;
					}
				}

				activity.defaultIcon = activity.getResources().getDrawable(
						itemIcon);
				// Every directory item gets its own overlay, but it is added to the map only if
				// its category's flag is on; ids outside 1, 2, 3, 5, 6, 7 and 8 never appear.
				activity.itemOverlay = new MyItemizedOverlay(
						activity.defaultIcon, mapView);

				double locLatitude = item.getLatitude();
				double locLongitude = item.getLongitude();
				GeoPoint currentLocation = new GeoPoint(
						(int) (locLatitude * 1E6), (int) (locLongitude * 1E6));
				String itemTag = "DirectoryItem-"
						+ Integer.toString(item.getPrimaryKey());
				OverlayItem overlayItem = new OverlayItem(currentLocation,
						itemName, itemTag);
				activity.itemOverlay.addItem(overlayItem);

				if (activity.showCategory1 && currentCategory == 1) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory2 && currentCategory == 2) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory3 && currentCategory == 3) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory5 && currentCategory == 5) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory6 && currentCategory == 6) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory7 && currentCategory == 7) {
					newOverlays.add(activity.itemOverlay);
				}
				if (activity.showCategory8 && currentCategory == 8) {
					newOverlays.add(activity.itemOverlay);
				}
			}
		}

		// Tours and the current track's section are added after the directory items, and the
		// location overlay is added last.
		activity.loadTourOverlays(mapView);
		if (activity.audioService.hasCurrentTrack()) {
			activity.loadTrackOverlays(activity.audioService
					.getTrackId());
		}
		if (activity.trackingLocation) {
			activity.showCurrentLocation();
		}
		mapView.invalidate();
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_map_view);

		// Binding through the application context must be matched by the unbind in onDestroy,
		// which also uses the application context.
		this.getApplicationContext().bindService(
				new Intent(MyMapActivity.this, AudioPlayerService.class),
				audioServiceConnection, Context.BIND_AUTO_CREATE);

		// The handler was created on this thread, so the task posted here cannot run before
		// onCreate returns; directoryItems is loaded by then.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 100);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		// Any tag on the map view in the chosen layout selects the tagged label offsets in
		// loadTrackOverlays.
		if (mapView.getTag() != null) {
			mapTagged = true;
		}
		
		startLocationUpdates();
		
		ImageView firstCheck = (ImageView) findViewById(R.id.firstToggle);
		firstCheck.setOnClickListener(firstButtonListener);

		ImageView secondCheck = (ImageView) findViewById(R.id.secondToggle);
		secondCheck.setOnClickListener(secondButtonListener);

		ImageView thirdCheck = (ImageView) findViewById(R.id.thirdToggle);
		thirdCheck.setOnClickListener(thirdButtonListener);

		ImageView fourthCheck = (ImageView) findViewById(R.id.fourthToggle);
		fourthCheck.setOnClickListener(fourthButtonListener);

		ImageView fifthCheck = (ImageView) findViewById(R.id.fifthToggle);
		fifthCheck.setOnClickListener(fifthButtonListener);

		ImageView sixthCheck = (ImageView) findViewById(R.id.sixthToggle);
		sixthCheck.setOnClickListener(sixthButtonListener);

		ImageView seventhCheck = (ImageView) findViewById(R.id.seventhToggle);
		seventhCheck.setOnClickListener(seventhButtonListener);

		Button myLocationButton = (Button) findViewById(R.id.directoryButton);
		myLocationButton.setOnClickListener(myLocationButtonListener);

		Button homeButton = (Button) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(homeButtonListener);

		directoryItems = DirectoryItem.listAll(MyMapActivity.this);

		loadTourOverlays(mapView);
		centerOnDefaultLocation();
		// Built-in zoom controls end up disabled once onCreate finishes.
		mapView.setBuiltInZoomControls(false);
	}

	@Override
	public void onDestroy() {
		// Stops GPS delivery before the service is unbound and the activity is torn down.
		if (locationManager != null) {
			locationManager.removeUpdates(MyMapActivity.this);
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}
		handler.removeCallbacks(refreshTask);
		this.getApplicationContext().unbindService(audioServiceConnection);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the stored coordinates change; the map does not move until showCurrentLocation or
		// the first-fix runnable acts.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		} else {
			Toast.makeText(this, "Gps not enabled", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPause() {
		if (locationManager != null) {
			locationManager.removeUpdates(MyMapActivity.this);
		}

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

		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}
		// Every resume resets the zoom to zoomLevel, which discards any zoom the user set earlier.
		mapView.getController().setZoom(zoomLevel);
		super.onResume();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onStop() {
		if (locationManager != null) {
			locationManager.removeUpdates(MyMapActivity.this);
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}
		super.onStop();
	}

	/**
	 * Losing focus stops location updates; regaining it starts them again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			if (locationManager != null) {
				locationManager.removeUpdates(MyMapActivity.this);
			}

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
