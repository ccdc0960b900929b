/*
 * Shows one tour's tracks as pins on a Google map, together with directory places filtered by
 * category, and follows the device location. onCreate binds the audio service, schedules
 * refreshTask after 100 ms and starts GPS updates. It then reads the Tour and caller name from the
 * intent, attaches the button listeners (each built with this activity), draws the track pins,
 * sets the zoom from the tour radius and centers the map. refreshOverlays rebuilds the whole
 * overlay list, and onLocationChanged calls it only when a fix moves. The lifecycle callbacks stop
 * location updates on stop, pause, destroy and focus loss, and onResume starts them again.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.tellevan.mytourtalk.data.DirectoryCategory;
import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;
import com.tellevan.mytourtalk.util.ToolKit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The package-private fields and listener objects are reachable from the helper classes in this
 * package that are constructed with this activity.
 */
public class TourMapActivity extends MapActivity implements LocationListener {
  Handler handler = new Handler();
  AudioPlayerService audioService;
  private Drawable marker;

  private MyItemizedOverlay currentOverlay;
  MyLocationOverlay myLocationOverlay;

  private MapView mapView;
  /**
   * Directory items are loaded once in onCreate, and refreshOverlays reads them on every rebuild.
   */
  private ArrayList items = null;
  /**
   * Each flag lets refreshOverlays show directory items of one category id (1, 2, 3, 5, 6, 7 or
   * 8). All flags start false, so no directory items appear until one is set.
   */
  boolean showFilter1 = false;
  boolean showFilter2 = false;
  boolean showFilter3 = false;
  boolean showFilter5 = false;
  boolean showFilter7 = false;
  boolean showFilter6 = false;
  boolean showFilter8 = false;

  private GeoPoint currentGeoPoint, trackGeoPoint;
  /**
   * These hold the last known fix and stay 0.0 until a provider reports one, so centering before
   * any fix targets latitude 0, longitude 0.
   */
  private double latitude, longitude;
  /**
   * centerOnCurrentLocation sets this to true and nothing here clears it, so from then on every
   * refreshOverlays centers the map again.
   */
  private boolean locating = false;

  /**
   * -1 means no section is pending. moveToSelection uses the value once and then resets it to -1.
   */
  private int pendingSectionId = -1;
  private boolean initialized = false;

  /**
   * -1 means no selection. The track whose primary key matches gets the selected marker and the
   * map scrolls to it, unless its track number is zero.
   */
  int selectedTrackId = -1;

  /**
   * onKeyDown checks for "MyMap" or "MyTours" to decide which group activity to pop on back.
   */
  private String callerName = "";
  private boolean hasMapTag = false;

  Runnable refreshTask = new MapUpdateRunnable(this);

  private LocationManager locationManager;

  protected boolean isRouteDisplayed() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tour_map_activity);

    // Bound through the application context, so the binding is tied to the application's context
    // rather than this activity's; onDestroy unbinds it.
    Intent svc = new Intent(this, AudioPlayerService.class);
    this.getApplicationContext().bindService(svc, audioConnection,
        Context.BIND_AUTO_CREATE);

    handler.removeCallbacks(refreshTask);
    handler.postDelayed(refreshTask, 100);

    this.mapView = (MapView) findViewById(R.id.tour_map);
    this.mapView.setBuiltInZoomControls(false);

    // The layout variant is told apart by whether the map view carries a tag. It switches marker
    // labels to numeric titles with their own offsets in addTrackOverlays.
    if (mapView.getTag() != null) {
      hasMapTag = true;
    }

    startLocationUpdates();

    Bundle bundle = this.getIntent().getExtras();
    tour = (Tour) bundle.getParcelable("tour");

    if (bundle.containsKey("CalledFrom")) {
      callerName = bundle.getString("CalledFrom");
    }
    // A positive Consts.pendingMapSectionId is used once as the section to center on, then cleared
    // so it is not applied twice.
    if (Consts.pendingMapSectionId > 0) {
      pendingSectionId = Consts.pendingMapSectionId;
      Consts.pendingMapSectionId = 0;
    }

    ImageView filter1Button = (ImageView) findViewById(R.id.tour_map_map);
    filter1Button.setOnClickListener(filter1Listener);

    ImageView filter2Button = (ImageView) findViewById(R.id.tour_map_tracks);
    filter2Button.setOnClickListener(filter2Listener);

    ImageView filter3Button = (ImageView) findViewById(R.id.mapDirectoryButton);
    filter3Button.setOnClickListener(filter3Listener);

    ImageView filter5Button = (ImageView) findViewById(R.id.mapZoomButton);
    filter5Button.setOnClickListener(filter5Listener);

    ImageView filter6Button = (ImageView) findViewById(R.id.mapListen);
    filter6Button.setOnClickListener(filter6Listener);

    ImageView filter7Button = (ImageView) findViewById(R.id.mapLocateButton);
    filter7Button.setOnClickListener(filter7Listener);

    ImageView myLocationButton = (ImageView) findViewById(R.id.mapListButton);
    myLocationButton.setOnClickListener(myLocationListener);

    Button filter8Button = (Button) findViewById(R.id.tourDetailsBuyButton);
    filter8Button.setOnClickListener(filter8Listener);

    items = DirectoryItem.listAll(this);

    addTrackOverlays();

    MapController mapController = mapView.getController();
    // Radii of 250 and 500 give zoom 17, radii of 5000 and 10000 give zoom 11, and any other
    // radius keeps 15. For example, a radius of 1000 gives 15.
    int zoomLevel = 15;
    switch (tour.getDefaultRadius()) {
      case 250:
        zoomLevel = 17;
        break;
      case 500:
        zoomLevel = 17;
        break;
      case 5000:
        zoomLevel = 11;
        break;
      case 10000:
        zoomLevel = 11;
        break;
      default:
        break;
    }
    mapController.setZoom(zoomLevel);
    // Centers on the pending section if there is one, otherwise on the tour's own coordinates.
    moveToSelection();
  }

  /**
   * Returns the track point of the tour closest to the given location.
   */
  private Location nearestTrackPoint(Location pointA) {
    // Scans every track of every section. The first track seeds the minimum through compareFlag,
    // and later tracks replace it only when strictly closer, so on a tie the earlier track wins.
    // With no tracks at all, the returned Location keeps its default 0.0 coordinates.
    double shortestDistance = 0;
    Location nearest = new Location("PointC");
    float pointBlatitude, pointBlongitude;
    double tempDistance;
    int compareFlag = 0;
    ArrayList sections = tour.getSections();
    for (int i = 0; i < sections.size(); i++) {
      TourSection section = (TourSection) sections.get(i);
      ArrayList tracks = section.getTracks();
      for (int j = 0; j < tracks.size(); j++) {
        TourTrack track = (TourTrack) tracks.get(j);
        track.getTrackNumber();
        pointBlatitude = track.getLatitude();
        pointBlongitude = track.getLongitude();
        // Going through the decimal string gives the double for the float's short decimal form.
        // For example, 0.1f becomes 0.1 instead of the widened 0.10000000149011612.
        String tempLatitude = Float.toString(pointBlatitude);
        String tempLongitude = Float.toString(pointBlongitude);

        double tempLatitudeD = Double.parseDouble(tempLatitude);

        double tempLongitudeD = Double.parseDouble(tempLongitude);
        Location pointB = new Location("point B");

        pointB.setLatitude(tempLatitudeD);
        pointB.setLongitude(tempLongitudeD);

        // The result's unit comes from ToolKit and is only compared here, never shown.
        tempDistance = ToolKit.distanceInMiles(pointA, pointB);
        if (compareFlag == 0) {
          pointB.setLatitude(tempLatitudeD);
          pointB.setLongitude(tempLongitudeD);
          compareFlag = 1;
          nearest = pointB;
          shortestDistance = tempDistance;
        }

        if (tempDistance < shortestDistance) {
          pointB.setLatitude(tempLatitudeD);
          pointB.setLongitude(tempLongitudeD);
          nearest = pointB;
          shortestDistance = tempDistance;
        }
      }
    }

    return nearest;
  }

  /**
   * Requests GPS fixes at least 30 s and 50 m apart, then fills latitude and longitude from the
   * last known location of the best enabled provider that matches fine accuracy and medium power.
   * Any exception is caught and ignored, which leaves the previous coordinates in place.
   */
  private void startLocationUpdates() {
    try {
      locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      LocationListener locationListener = this;

      // Register the listener with the Location Manager to receive location
      // updates
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
          30000, 50F, locationListener);

      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_FINE);
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
      String provider = locationManager.getBestProvider(criteria, true);

      if ( null != provider ) {
        Location location = locationManager.getLastKnownLocation(provider);

        if ( null != location ) {
          latitude = location.getLatitude();
          longitude = location.getLongitude();
        }
      }

    } catch (Exception e) {
    }
  }

  private void addTrackOverlays() {
    ArrayList sections = tour.getSections();

    this.marker = this.getResources().getDrawable(R.drawable.pin);
    Drawable selectedMarker = this.getResources().getDrawable(R.drawable.pin3);
    Drawable giftMarker = this.getResources().getDrawable(R.drawable.gift1);
    Drawable playedGiftMarker = this.getResources().getDrawable(R.drawable.gift2);
    Drawable playedMarker = this.getResources().getDrawable(R.drawable.pin2);

    Typeface tf = Typeface.createFromAsset(getAssets(),
        "fonts/Futura Bold.TTF");

    // This is the map's live overlay list, so each add appends to whatever it already holds.
    // refreshOverlays empties it before calling this method.
    List markers = mapView.getOverlays();

    for (int i = 0; i < sections.size(); i++) {
      TourSection section = (TourSection) sections.get(i);

      String secPurchased = "true";
      if (!section.isPurchased()) {
        secPurchased = "false";
      }

      ArrayList tracks = section.getTracks();

      int tourId = section.getTourId();

      for (int j = 0; j < tracks.size(); j++) {
        TourTrack track = (TourTrack) tracks.get(j);

        // The marker is chosen by later lines overriding earlier ones: the plain pin first, then
        // the gift markers for tour 3, then the played pin when lastPlayedLocation is above 75
        // outside tour 3, and last the selected pin.
        currentOverlay = new MyItemizedOverlay(marker, mapView);

        if (tourId == 3) {
          if (track.getLastPlayedLocation() > 75) {
            currentOverlay = new MyItemizedOverlay(playedGiftMarker, mapView);
          } else {
            currentOverlay = new MyItemizedOverlay(giftMarker, mapView);
          }
        }

        if (track.getLastPlayedLocation() > 75 && tourId != 3) {
          currentOverlay = new MyItemizedOverlay(playedMarker, mapView);
        }

        /**
         * if this is the selected track, change the icon
         */
        if (selectedTrackId >= 0) {
          if (track.getPrimaryKey() == selectedTrackId) {
            // A track number of zero keeps the normal marker and does not scroll, even when the
            // track is selected.
            if(track.getTrackNumber().compareTo(BigDecimal.ZERO)!=0){
            currentOverlay = new MyItemizedOverlay(selectedMarker, mapView);

            // scroll to selected
            float latitude = track.getLatitude();
            float longitude = track.getLongitude();
            String tempLatitude = Float.toString(latitude);
            String tempLongitude = Float.toString(longitude);
            double latitudeD = Double.parseDouble(tempLatitude);
            double longitudeD = Double.parseDouble(tempLongitude);
            // GeoPoint takes microdegrees. For example, 51.5 becomes 51500000, and the cast to int
            // drops any remaining fraction.
            GeoPoint p = new GeoPoint((int) (latitudeD * 1E6),
                (int) (longitudeD * 1E6));
            MapController mc = mapView.getController();
            if (mc != null) {
              mc.animateTo(p);
            }
            }
          }
        }
        BigDecimal trackNum = track.getTrackNumber();
        String trackTitle = track.getTrackName();
        Float latitude = track.getLatitude();
        Float longitude = track.getLongitude();
        String title = Integer.toString(section.getTourId());
        String latLong = Integer.toString(track.getPrimaryKey());
        // Builds the snippet "Track-<purchased>-<tourId>_<primaryKey>". For example, a purchased
        // section of tour 3 with track key 42 gives "Track-true-3_42".
        String tourLatLong = "Track-" + secPurchased + "-" + title.toString() + "_"
            + latLong;

        double latitudeD = Double.parseDouble(Float.toString(latitude));
        double longitudeD = Double.parseDouble(Float.toString(longitude));

        // tempTrackNum < trackNum holds when the fraction is below .5, e.g. 12.3 rounds to 12. So
        // the first branch covers numbers under 10 and such fractions. A number like 12.7 or 12.0
        // contains "." and gets the label X offset 0.01 or 10, while a plain 12 gets 0.1 or 1.
        BigDecimal tempTrackNum = trackNum.setScale(0, RoundingMode.HALF_UP);

        // A compareTo result of -1 means "less than". For example, track 7 takes this branch,
        // while 12 goes to the else branch.
        if (trackNum.compareTo(BigDecimal.TEN) == -1
            || tempTrackNum.compareTo(trackNum) == -1) {
          if (hasMapTag) {
            currentOverlay.numericTitle = true;
            currentOverlay.offsetX = .2f;
          } else {
            currentOverlay.offsetX = 1;
          }
        } else {
          if (trackNum.toString().contains(".")) {
            if (hasMapTag) {
              currentOverlay.numericTitle = true;
              currentOverlay.offsetX = .01f;
            } else {
              currentOverlay.offsetX = 10;
            }
          } else {
            if (hasMapTag) {
              currentOverlay.numericTitle = true;
              currentOverlay.offsetX = .1f;
            } else {
              currentOverlay.offsetX = 1;
            }
          }
        }

        // Tour 3 overrides the vertical label offset, and with the map tag also the X offset,
        // after the number-based offset above.
        if (tourId == 3) {
          if (hasMapTag) {
            currentOverlay.offsetY = 75;
            currentOverlay.offsetX = 2;
          } else {
            currentOverlay.offsetY = 50;
          }
        } else {
          if (hasMapTag) {
            currentOverlay.offsetY = 85;
          } else {
            currentOverlay.offsetY = 70;
          }
        }

        trackGeoPoint = new GeoPoint((int) (latitudeD * 1E6),
            (int) (longitudeD * 1E6));

        // The selected track skips this block, so its overlay gets only the selected drawable,
        // with no title, point, typeface or bubble bitmap set.
        if (track.getPrimaryKey() != selectedTrackId) {

          currentOverlay.title = trackNum.toString();
          currentOverlay.point = trackGeoPoint;
          currentOverlay.typeface = tf;

          if (tourId == 3) {
            if (track.getLastPlayedLocation() > 75) {
              currentOverlay.bubbleBitmap = BitmapFactory.decodeResource(mapView
                  .getResources(), R.drawable.gift2);
            } else {
              currentOverlay.bubbleBitmap = BitmapFactory.decodeResource(mapView
                  .getResources(), R.drawable.gift1);
            }
          } else {
            if (track.getLastPlayedLocation() > 75) {
              currentOverlay.bubbleBitmap = BitmapFactory.decodeResource(mapView
                  .getResources(), R.drawable.pin2);
            } else {
              currentOverlay.bubbleBitmap = BitmapFactory.decodeResource(mapView
                  .getResources(), R.drawable.pin);
            }
          }
        }

        // The item carries the track name as its title and the Track-... string as its snippet.
        OverlayItem overlayItem = new OverlayItem(trackGeoPoint, trackTitle,
            tourLatLong);
        currentOverlay.addItem(overlayItem);
        markers.add(currentOverlay);
      }
    }
    // Dropped here and reassigned by refreshOverlays, which also runs System.gc after rebuilding.
    marker = null;
    System.gc();
  }

  final void refreshOverlays() {
    MapView mapView = (MapView) findViewById(R.id.tour_map);
    List overlays = mapView.getOverlays();

    // Hide the bubbles before erasing the overlays
    for (Object o : overlays) {
      if (o instanceof BubbleItemizedOverlay) {
        ((BubbleItemizedOverlay) o).hideBubble();
      }
    }

    // Removes every overlay, including the my-location overlay. That overlay only comes back if
    // centerOnCurrentLocation runs again at the end.
    overlays.removeAll(mapView.getOverlays());

    marker = getResources().getDrawable(R.drawable.pin_poi);
    String type = null;
    int previousCategoryId = -1;
    int atmIcon = getResources().getIdentifier("map_icon_atm", "drawable",
        "com.tellevan.mytourtalk");
    int categoryIcon = 0;
    if(items.size()>1){
    int icon = -1;
    for (int i = 0; i < items.size(); i++) {
      DirectoryItem item = (DirectoryItem) items.get(i);
      String name = item.getName();

      // A category is looked up only when the id changes from the previous item, so consecutive
      // items of the same category reuse its icon. The icon name drops ".png" or ".jpg" and turns
      // "-" into "_"; for example, "food-drink.png" becomes the drawable food_drink.
      if (previousCategoryId != item.getDirectoryCategoryId()) {
        previousCategoryId = item.getDirectoryCategoryId();
        DirectoryCategory category = new DirectoryCategory(this, item
            .getDirectoryCategoryId());
        String iconName = category.getIcon().replace(".png", "").replace(
            ".jpg", "").replace("-", "_");

        categoryIcon = getResources().getIdentifier(iconName, "drawable",
            "com.tellevan.mytourtalk");
        icon = categoryIcon;
      }

      type = item.getType();

      // In category 1, items of type "ATM" get the map_icon_atm drawable and all others get the
      // category icon.
      if (previousCategoryId == 1) {
        if (type != null && type.equals("ATM")) {
          icon = atmIcon;
        } else {
          icon = categoryIcon;
        }
      }

      marker = getResources().getDrawable(icon);
      currentOverlay = new MyItemizedOverlay(marker, mapView);

      double la = item.getLatitude();
      double lo = item.getLongitude();

      GeoPoint point = new GeoPoint((int) (la * 1E6), (int) (lo * 1E6));

      String title = "TourDirectoryItem" + "-" + Integer.toString(item.getPrimaryKey());

      OverlayItem overlayItem = new OverlayItem(point, name, title);
      currentOverlay.addItem(overlayItem);
      // Each item gets its own overlay, but it is added only when the flag for its category is on.
      // Categories with no flag, such as 4, are never shown.
      if (showFilter1 && previousCategoryId == 1) {
        overlays.add(currentOverlay);
      }
      if (showFilter2 && previousCategoryId == 2) {
        overlays.add(currentOverlay);
      }
      if (showFilter3 && previousCategoryId == 3) {
        overlays.add(currentOverlay);
      }
      if (showFilter5 && previousCategoryId == 5) {
        overlays.add(currentOverlay);
      }
      if (showFilter6 && previousCategoryId == 6) {
        overlays.add(currentOverlay);
      }
      if (showFilter7 && previousCategoryId == 7) {
        overlays.add(currentOverlay);
      }
      if (showFilter8 && previousCategoryId == 8) {
        overlays.add(currentOverlay);
      }
    }
    }
    // Track pins are added after the directory items, so they are drawn above them.
    addTrackOverlays();
    if (locating) {
      centerOnCurrentLocation();
    }

    mapView.invalidate();
    System.gc();
  }

  /**
   * Builds a new my-location overlay from the stored coordinates and sets locating, so later
   * refreshes repeat this.
   */
  final void centerOnCurrentLocation() {
    try {
      double lati = latitude;
      double longi = longitude;

      currentGeoPoint = new GeoPoint((int) (lati * 1E6), (int) (longi * 1E6));
      locating = true;
      MapView mapView = (MapView) findViewById(R.id.tour_map);

      // The overlay being replaced stops listening for fixes
      if (myLocationOverlay != null) {
        myLocationOverlay.disableMyLocation();
      }
      myLocationOverlay = new MyLocationOverlay(this, mapView);
      myLocationOverlay.enableMyLocation();
      mapView.getOverlays().add(myLocationOverlay);

      MapController mapController = mapView.getController();

      Location currentLocation = new Location("CurrentLocation");

      currentLocation.setLatitude(lati);
      currentLocation.setLongitude(longi);

      // Zoom out when a nearest track point is found, then center on the first fix
      Location nearestTrackPoint = nearestTrackPoint(currentLocation);
      if (nearestTrackPoint != null) {

        double topNorth = 0;
        double topSouth = 0;
        double topEast = 0;
        double topWest = 0;

        if (currentLocation.getLatitude() > nearestTrackPoint.getLatitude()) {
          topNorth = currentLocation.getLatitude();
          topSouth = nearestTrackPoint.getLatitude();
        } else {
          topNorth = nearestTrackPoint.getLatitude();
          topSouth = currentLocation.getLatitude();
        }

        if (currentLocation.getLongitude() > nearestTrackPoint.getLongitude()) {
          topEast = currentLocation.getLongitude();
          topWest = nearestTrackPoint.getLongitude();
        } else {
          topEast = nearestTrackPoint.getLongitude();
          topWest = currentLocation.getLongitude();
        }

        // With a nearest track point found, the map zooms out to level 10, and centering waits for
        // MapCenterRunnable to run after the overlay's first fix.
        if (mapController != null) {
          mapController.setZoom(10);
        }

        myLocationOverlay.runOnFirstFix(new MapCenterRunnable(this, mapController));
      } else if (mapController != null) {
        // Zoom 6, then animate to the overlay's own location.
        mapController.setZoom(6);
        mapController.animateTo(myLocationOverlay.getMyLocation());
      }

    } catch (Exception e) {
    }

  }

  private View.OnClickListener filter3Listener = new ToggleOptionSixListener(
      this);

  private View.OnClickListener myLocationListener = new MapRefreshClickListener2(
      this);

  private Tour tour;

  /**
   * Also consumes Consts.pendingMapSectionId here, because onResume calls this method and a
   * section can be requested after onCreate.
   */
  private void moveToSelection() {

    if (Consts.pendingMapSectionId > 0) {
      pendingSectionId = Consts.pendingMapSectionId;
      Consts.pendingMapSectionId = 0;
    }
    String latitude, longitude;
    if (pendingSectionId != -1) {
      TourSection section = new TourSection(getApplicationContext(),
          pendingSectionId);
      latitude = Float.toString(section.getLatitude());
      longitude = Float.toString(section.getLongitude());

      // Matches only when both coordinates are exactly 0.0f. In that case it falls back to the
      // section's first track, or to the tour when there is no first track.
      if (latitude.equals("0.0") && longitude.equals("0.0")) {
        ArrayList tracks = section.getTracks();

        if (tracks != null && tracks.size() > 0) {
          TourTrack tt = (TourTrack) tracks.get(0);

          if (tt != null) {
            latitude = Float.toString(tt.getLatitude());
            longitude = Float.toString(tt.getLongitude());
          } else {
            latitude = Float.toString(tour.getLatitude());
            longitude = Float.toString(tour.getLongitude());
          }
        } else {
          latitude = Float.toString(tour.getLatitude());
          longitude = Float.toString(tour.getLongitude());
        }
      }
    } else {
      latitude = Float.toString(tour.getLatitude());
      longitude = Float.toString(tour.getLongitude());
    }

    // Cleared so that the next onResume centers on the tour unless a new section is requested.
    pendingSectionId = -1;

    double latitudeD = Double.parseDouble(latitude);

    double longitudeD = Double.parseDouble(longitude);

    GeoPoint p = new GeoPoint((int) (latitudeD * 1E6), (int) (longitudeD * 1E6));

    MapController mc = mapView.getController();
    if (mc != null) {
      mc.animateTo(p);
    }
  }

  @Override
  public void onStop() {

    if (locationManager != null)
      locationManager.removeUpdates(this);

    if (myLocationOverlay != null) {
      myLocationOverlay.disableMyLocation();
    }
    super.onStop();
  }

  @Override
  public void onResume() {

    moveToSelection();

    startLocationUpdates();

    if (myLocationOverlay != null) {
      myLocationOverlay.enableMyLocation();
    }
    super.onResume();
  }

  @Override
  public void onDestroy() {

    if (locationManager != null)
      locationManager.removeUpdates(this);

    if (myLocationOverlay != null) {
      myLocationOverlay.disableMyLocation();
    }
    handler.removeCallbacks(refreshTask);
    this.getApplicationContext().unbindService(audioConnection);
    super.onDestroy();
  }

  @Override
  public void onPause() {

    if (locationManager != null)
      locationManager.removeUpdates(this);

    if (myLocationOverlay != null) {
      myLocationOverlay.disableMyLocation();
    }

    // With the overlay set to null, onResume has nothing to re-enable, and a new overlay is
    // created only by centerOnCurrentLocation.
    myLocationOverlay = null;
    super.onPause();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is always consumed, even when no known caller matches. All other keys go to the default
    // handling.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (callerName.equals("MyMap") && MyMapGroupActivity.instance != null) {
        MyMapGroupActivity.instance.popView();
      }

      if (callerName.equals("MyTours") && MyToursGroup.instance != null) {
        MyToursGroup.instance.popView();
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Field initializers run before onCreate, so these listeners already exist when onCreate
   * attaches them.
   */
  private View.OnClickListener filter1Listener = new ToggleOptionOneListener(
      this);

  private View.OnClickListener filter2Listener = new ToggleOptionTwoListener(
      this);

  private View.OnClickListener filter5Listener = new ToggleOptionThreeListener(
      this);

  private View.OnClickListener filter7Listener = new ToggleOptionFourListener(
      this);

  private View.OnClickListener filter6Listener = new ToggleOptionFiveListener(
      this);

  private View.OnClickListener filter8Listener = new ToggleOptionSevenListener(this);

  /**
   * The same instance has to be passed to bindService in onCreate and to unbindService in
   * onDestroy.
   */
  private ServiceConnection audioConnection = new TourMapServiceConnection(
      this);

  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {

      // refreshOverlays runs only when the latitude or the longitude differs from the stored fix.
      // An unchanged fix just stores the same values again.
      if (location.getLatitude() != latitude) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        refreshOverlays();
      } else if (location.getLongitude() != longitude) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        refreshOverlays();
      } else {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
      }
    } else {
      Toast.makeText(this, "Gps not enabled", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Losing focus stops updates, but regaining focus does not restart them; only onResume does
    // that.
    if (hasFocus == false) {
      if (locationManager != null)
        locationManager.removeUpdates(this);

      if (myLocationOverlay != null) {
        myLocationOverlay.disableMyLocation();
      }
    }
    super.onWindowFocusChanged(hasFocus);
  }

}
