/*
 * Hosts three tabs for one tour: details, map and tracks. Each child activity receives the Tour
 * parcelable and the caller name. A missing or non-positive TourID falls back to tour 1. Launching
 * with FromMyToursMap opens tab index 2, the tracks tab. The tabs are then styled with a custom
 * font and colors.
 */
package com.tellevan.mytourtalk;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.Tour;

public class TourTabWidget extends TabActivity {
  public int currentTab = 0;

  /**
   * Indices follow the order tabs are added: 0 is details, 1 is map and 2 is tracks.
   */
  public final void selectTab(int tabIndex) {
    TabHost tabHost = getTabHost();
    tabHost.setCurrentTab(tabIndex);
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    // Check for parameters
    Bundle bundle = getIntent().getExtras();
    int tourID = 0;
    String callerName = "";
    int defaultTab = 0;
    if (bundle != null) {
      tourID = bundle.getInt("TourID");

      if (bundle.containsKey("CalledFrom")) {
        callerName = bundle.getString("CalledFrom");
      }
      if (bundle.containsKey("FromMyToursMap")) {
        defaultTab = 2;
      }
    }

    // Init tour object
    Tour t;
    if (tourID > 0) {
      t = new Tour(this, tourID);
    } else {
      t = new Tour(this, 1);
    }

    TabHost tabHost = getTabHost();

    // Intent 1
    Intent detailsIntent = new Intent().setClass(this, TourDetailsActivity.class);
    detailsIntent.putExtra("tour", t);
    detailsIntent.putExtra("CalledFrom", callerName);

    // Adding Intent 1
    TabHost.TabSpec tabDetails = tabHost.newTabSpec("details").setIndicator("DETAILS")
        .setContent(detailsIntent);
    tabHost.addTab(tabDetails);

    // Intent 2
    Intent mapIntent = new Intent().setClass(this, TourMapActivity.class);
    TabHost.TabSpec mapSpec = tabHost.newTabSpec("map").setIndicator("MAP")
        .setContent(mapIntent);
    mapIntent.putExtra("tour", t);
    mapIntent.putExtra("CalledFrom", callerName);

    // Adding Intent 2
    tabHost.addTab(mapSpec);

    //Intent 3
    Intent tracksIntent = new Intent().setClass(this, TourTrackActivity.class);

    // Both labels open the same tracks activity. "LISTEN" appears when any section has been
    // purchased, and "BUY IT" appears otherwise.
    TabHost.TabSpec listenSpec = t.hasPurchasedSections() ? tabHost.newTabSpec("tracks").setIndicator("LISTEN").setContent(tracksIntent)
                : tabHost.newTabSpec("tracks").setIndicator("BUY IT").setContent(tracksIntent);

    tracksIntent.putExtra("tour", t);
    tracksIntent.putExtra("tour", t);
    tracksIntent.putExtra("CalledFrom", callerName);

    // Add 3rd tab to tab host
    tabHost.addTab(listenSpec);

    // UI
    TabWidget tabWidget = (TabWidget) tabHost.findViewById(android.R.id.tabs);

    Typeface tf = Typeface.createFromAsset(getAssets(),
        "fonts/Futura Bold.TTF");

    // Styles exactly the three tabs added above. The height of 65 is in layout pixels.
    for (int i = 0; i < 3; i++) {
      View view = tabWidget.getChildTabViewAt(i);
      view.setBackgroundColor(Color.rgb(40, 175, 109));

      view.setPadding(3, 0, 3, 0);
      TextView tv = (TextView) view.findViewById(android.R.id.title);
      tv.setTextSize(16);
      tv.setTextColor(Color.WHITE);
      tv.setTypeface(tf);
      tv.setPadding(0, 0, 0, 16);

      tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 65;
    }

    // Add tab change listener
    tabHost.setOnTabChangedListener(new TabChangeListener(this));
    tabHost.setCurrentTab(defaultTab);
  }
}
