// Stand-in for Google Maps v1 MyLocationOverlay: draws the device's last known fix, kept current while enabled.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager locationManager;
	private final MapView mapView;
	private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
	private Location fix;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (fix == null || last.getTime() > fix.getTime())) {
				fix = last;
			}
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
		if (fix != null) {
			onLocationChanged(fix);
		}
		return !providers.isEmpty();
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public boolean runOnFirstFix(Runnable task) {
		if (fix != null) {
			task.run();
			return true;
		}
		firstFixTasks.add(task);
		return false;
	}

	public GeoPoint getMyLocation() {
		if (fix == null) {
			return null;
		}
		return new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6));
	}

	@Override
	public void onLocationChanged(Location location) {
		fix = location;
		List<Runnable> tasks = new ArrayList<Runnable>(firstFixTasks);
		firstFixTasks.clear();
		for (Runnable task : tasks) {
			task.run();
		}
		mapView.invalidate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Draws only a fixed dot with no accuracy circle, unlike Maps v1, which also shades the
		// fix's accuracy around the dot.
		if (shadow || fix == null) {
			return;
		}
		Point p = mapView.getProjection().toPixels(getMyLocation(), null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(p.x, p.y, 12, paint);
		paint.setColor(Color.rgb(30, 100, 230));
		canvas.drawCircle(p.x, p.y, 9, paint);
	}
}
