/*
 * Searches directory entries by name, drops deleted ones, works out each entry's distance in miles
 * from the device's last known location and lists them, sorted when a location is known. onCreate
 * registers this activity for GPS updates and seeds lastLocation from the best enabled provider's
 * last fix. Because onLocationChanged is empty, lastLocation never changes after onCreate. The
 * back key pops this screen from DirectoryGroupActivity.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.ArrayList;
import java.util.Collections;

public class SearchDirectoryActivity extends Activity implements LocationListener {
    private Context context;
    private LocationManager locationManager;
    /**
     * Stays null when no last fix was available; searches then leave distances unset and the
     * results unsorted.
     */
    Location lastLocation = null;
    ListView listView = null;
    Handler handler = null;
    ProgressDialog progressDialog = null;
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        try {
            // Any exception from here to the last-known-location lookup is swallowed, for example
            // when no provider is enabled and getBestProvider returns null. lastLocation then
            // stays null and the screen still works.
            this.locationManager = (LocationManager) getSystemService("location");
            // Updates are requested with no minimum time and a 50 m minimum distance. They are
            // ignored, but the registration must be removed in onDestroy.
            this.locationManager.requestLocationUpdates("gps", 0L, 50.0f, this);
            Criteria criteria = new Criteria();
            // No power requirement. getBestProvider only considers enabled providers.
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
            String provider = this.locationManager.getBestProvider(criteria, true);
            Location currentLocation = this.locationManager.getLastKnownLocation(provider);
            if (currentLocation != null) {
                this.lastLocation = currentLocation;
            }
        } catch (Exception e) {
        }
        this.context = this;
        EditText searchField = (EditText) findViewById(R.id.field_search);
        // The editor action listener starts the search.
        searchField.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchField.setOnEditorActionListener(this.editorActionListener);
        this.listView = (ListView) findViewById(R.id.list_search_results);
        // Light grey divider, 2 px high.
        ColorDrawable color = new ColorDrawable(Color.LTGRAY);
        this.listView.setDivider(color);
        this.listView.setDividerHeight(2);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // locationManager is null if the try block in onCreate failed before assigning it.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    // Loads the matching directory entries, measures their distance from the last known location and lists them.
    final void searchDirectory(String query) {
        ArrayList results = DirectoryItem.searchByName(this, query);
        // On a null result, the previous adapter stays and the progress dialog is not dismissed.
        // An empty result lists nothing.
        if (results != null) {
            this.listView.invalidateViews();
            for (int i = 0; i < results.size(); i++) {
                DirectoryItem item = (DirectoryItem) results.get(i);
                // Deleted (flag 1) items are dropped. The i-- keeps the element that shifts into slot i from
                // being skipped.
                if (item.getDeleteFlag() == 1) {
                    results.remove(i);
                    i--;
                    continue;
                }
                // The float coordinates pass through their decimal text so the double matches the
                // printed value: 0.1f widened directly is 0.10000000149011612, but through
                // Float.toString it parses to exactly 0.1.
                String latitudeText = Float.toString(item.getLatitude());
                String longitudeText = Float.toString(item.getLongitude());
                double latitude = Double.parseDouble(latitudeText);
                double longitude = Double.parseDouble(longitudeText);
                // An entry at 0,0 counts as having no coordinates and gets distance 0.
                if (latitude == 0.0d && longitude == 0.0d) {
                    item.setDistance(0.0d);
                } else {
                    Location destination = new Location("DesLocation");
                    destination.setLatitude(latitude);
                    destination.setLongitude(longitude);
                    // Without a location the entry keeps whatever distance it already had.
                    if (this.lastLocation != null) {
                        item.setDistance(ToolKit.distanceInMiles(this.lastLocation, destination));
                    }
                }
            }
            // Sorting happens only when a location exists, because otherwise no distances were
            // computed.
            if (this.lastLocation != null) {
                Collections.sort(results, new DirectoryItemComparator2(this, (byte) 0));
            }
            DirectoryItemAdapter resultsAdapter = new DirectoryItemAdapter(this, this, results);
            this.listView.setAdapter(resultsAdapter);
            // The autocomplete layout is shown in place of the list when the results are empty.
            this.listView.setEmptyView(findViewById(R.id.layout_search_autocomplete));
            dismissProgress();
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back event still reaches super.onKeyDown after the group pops this view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DirectoryGroupActivity.instance.popView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
