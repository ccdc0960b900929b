package com.tellevan.mytourtalk;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * Hosts child activities as a stack of views in one window; the back button pops it.
 */
public class DirectoryGroupActivity extends ActivityGroup {
	public static DirectoryGroupActivity instance;

	private ArrayList viewStack;

	public static LocationManager locationManager;
	public static LocationListener locationListener;
	public static Context context;

	// Called when back button pressed
	public final void popView() {
		// Back on the root finishes the group rather than leaving the root's view on screen.
		if (viewStack.size() > 1) {
			viewStack.remove(viewStack.size() - 1);
			if (viewStack.size() > 0) {
				View viewToShow = (View) viewStack.get(viewStack.size() - 1);
				setContentView(viewToShow);
			}
		} else
			this.finish();
	}

	public final void pushView(View v) {
		viewStack.add(v);
		setContentView(v);
	}

	@Override
	// Back button pressed
	public void onBackPressed() {
				
		// locationManager must be set whenever locationListener is.
		if ( locationListener != null )
			locationManager.removeUpdates(locationListener);
		// Goes through the static instance, the most recently created group.
		instance.popView();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Create a List to store sequence of displayed views
		viewStack = new ArrayList();

		// first activity
		instance = this;

		Window w = getLocalActivityManager().startActivity("DirectoryActivity",
				new Intent(this, DirectoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// w.getDecorView() is the default view of this activity
		// push this activity's view into stack
		this.pushView(w.getDecorView());
	}
}
