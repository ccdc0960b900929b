/*
 * Builds a three-tab host with DETAILS, MAP and BUY tabs, each showing a child view from the
 * tab_host layout.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class MyTourTalkActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host);

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before any tab is added, because this TabHost comes from findViewById
        // rather than a TabActivity.
        tabHost.setup();

        /** Defining the details tab */
        TabSpec tabSpecAndroid = tabHost.newTabSpec("Details");
        tabSpecAndroid.setContent(R.id.details);
        tabSpecAndroid.setIndicator("DETAILS");


        /** Defining the map tab */
        TabSpec tabSpeciPhone = tabHost.newTabSpec("Map");
        tabSpeciPhone.setIndicator("MAP");
        tabSpeciPhone.setContent(R.id.map);

        /** Defining the buy tab */
        TabSpec tabSpecBlackBerry = tabHost.newTabSpec("Buy");
        tabSpecBlackBerry.setIndicator("BUY");
        tabSpecBlackBerry.setContent(R.id.buy);

        // Tabs appear in the order they are added, so DETAILS is the first tab shown.
        tabHost.addTab(tabSpecAndroid);

        tabHost.addTab(tabSpeciPhone);

        tabHost.addTab(tabSpecBlackBerry);

    }
}
