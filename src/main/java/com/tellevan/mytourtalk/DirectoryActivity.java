/*
 * Lets the user pick a directory area and a category. onCreate starts GPS updates and, from the
 * best provider's last known fix, has selectNearestArea choose areaId. bindArea then shows that
 * area's name and background, the area list gets an adapter, and eight category images each get
 * their own listener. areaId stays 1 when no fix is available, and later location updates only
 * replace lastLocation without re-running the area choice.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tellevan.mytourtalk.data.DirectoryArea;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DirectoryActivity extends Activity implements LocationListener {
	int areaId = 1;
	private LocationManager locationManager;
	private DirectoryArea area = null;
	private Location lastLocation = null;

	/**
	 * Maps each area's id, as a string, to its distance in miles from lastLocation, then takes the
	 * first key of the map that ToolKit.sortByValue returns. The loop breaks on its first pass, so
	 * count stays 0. A key that does not parse leaves areaId as it was.
	 */
	private void selectNearestArea() {
		if (area != null) {
			HashMap<String, Double> distances = new HashMap<String, Double>();
			for (int i = 0; i < area.getAllAreas().size(); i++) {
				DirectoryArea item = (DirectoryArea) area.getAllAreas().get(i);
				Location loc = new Location(item.getName());
				loc.setLatitude(item.getLatitude());
				loc.setLongitude(item.getLongitude());
				double dist = ToolKit.distanceInMiles(lastLocation, loc);
				distances.put(Integer.toString(item.getAreaId()), Double.valueOf(dist));
			}

			if (distances.size() > 0) {
				Map<String, Double> map = ToolKit.sortByValue(distances);

				Set<String> set = map.keySet();

				Iterator<String> i = set.iterator();
				int count = 0;
				while (i.hasNext()) {
					String val = i.next();
					if (count == 0) {
						try {
							areaId = Integer.parseInt(val);
						} catch (Exception e) {
						}
						break;
					}
					count++;
				}

			}
		}
	}

	final void bindArea() {
		Button lbl = (Button) findViewById(R.id.search_area_name);
		DirectoryArea dirArea = new DirectoryArea(this, areaId);
		lbl.setText(dirArea.getName());

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Futura Bold.TTF");
		lbl.setTypeface(tf);

		LinearLayout container = (LinearLayout) findViewById(R.id.top_container);
		// The background file name becomes a drawable name: "Old-Town.PNG" turns into
		// "old-town.png", then "old-town", then "old_town". getIdentifier returns 0 when no such
		// drawable exists.
		int img = getResources().getIdentifier(
				dirArea.getBackgroundImage().toLowerCase().replace(".png", "").replace(".jpg", "")
						.replace("-", "_"), "drawable", "com.tellevan.mytourtalk");
		container.setBackgroundResource(img);
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_main);

		final ListView areaList = (ListView) findViewById(R.id.search_area_list);
		areaList.setDivider(new ColorDrawable(Color.LTGRAY));
		areaList.setDividerHeight(1);

		// Created before the location block so the adapter below still has the area list if that
		// block throws.
		area = new DirectoryArea();
		// Any exception during location setup is swallowed, so the screen still opens with areaId
		// left at 1.
		try {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Register the listener with the Location Manager to receive
			// location updates
			locationManager
					.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 50, this);

			// The initial fix comes from whichever enabled provider best fits these criteria,
			// which need not be GPS; a null provider is skipped and areaId stays 1.
			Criteria crit = new Criteria();
			crit.setAccuracy(Criteria.ACCURACY_FINE);
			crit.setAltitudeRequired(false);
			crit.setBearingRequired(false);
			crit.setCostAllowed(true);
			crit.setPowerRequirement(Criteria.POWER_MEDIUM);
			String provider = locationManager.getBestProvider(crit, true);
			if (provider != null) {
				Location location = locationManager.getLastKnownLocation(provider);

				if (location != null) {
					lastLocation = location;
					selectNearestArea();

				}
			}
		} catch (Exception e) {
		}

		DirectoryAreaAdapter mAdapter = new DirectoryAreaAdapter(this, this, area.getAllAreas());
		areaList.setAdapter(mAdapter);

		// Current area
		Button currentArea = (Button) findViewById(R.id.search_area_name);
		currentArea.setClickable(true);
		currentArea.setOnClickListener(new DirectoryListClickListener(this));
		// Must run after selectNearestArea so the label shows the nearest area rather than area 1.
		bindArea();

		// Category
		ImageView allBtn = (ImageView) findViewById(R.id.category_all);
		allBtn.setClickable(true);
		allBtn.setOnClickListener(new DirectoryCategory1Listener(this));

		ImageView foodsBtn = (ImageView) findViewById(R.id.category_food);
		foodsBtn.setClickable(true);
		foodsBtn.setOnClickListener(new DirectoryCategory2Listener(this));

		ImageView hotelsBtn = (ImageView) findViewById(R.id.category_hotels);
		hotelsBtn.setClickable(true);
		hotelsBtn.setOnClickListener(new DirectoryCategory3Listener(this));

		ImageView barsBtn = (ImageView) findViewById(R.id.category_bars);
		barsBtn.setClickable(true);
		barsBtn.setOnClickListener(new DirectoryCategory4Listener(this));

		ImageView sportBtn = (ImageView) findViewById(R.id.category_sport);
		sportBtn.setClickable(true);
		sportBtn.setOnClickListener(new DirectoryCategory5Listener(this));

		ImageView museumBtn = (ImageView) findViewById(R.id.category_museum);
		museumBtn.setClickable(true);
		museumBtn.setOnClickListener(new DirectoryCategory6Listener(this));

		ImageView transportBtn = (ImageView) findViewById(R.id.category_transport);
		transportBtn.setClickable(true);
		transportBtn.setOnClickListener(new DirectoryCategory7Listener(this));

		ImageView otherBtn = (ImageView) findViewById(R.id.category_others);
		otherBtn.setClickable(true);
		otherBtn.setOnClickListener(new DirectoryCategory8Listener(this));

	}

	@Override
	public void onDestroy() {
		// Guarded because locationManager stays null if onCreate's location setup failed before
		// assigning it.
		if (locationManager != null)
			locationManager.removeUpdates(this);
		super.onDestroy();
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			if (location != lastLocation) {
				lastLocation = location;
			}
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
