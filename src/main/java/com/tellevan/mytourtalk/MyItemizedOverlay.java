/*
 * Keeps the map's overlay items in a list for the bubble-style base overlay. Every addItem calls
 * populate(), after which the base class reads items back through size() and createItem().
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlay extends BubbleItemizedOverlay {
	 
	private ArrayList items = new ArrayList();
	  private Context context;
	 
	  public MyItemizedOverlay(Drawable defaultMarker, MapView mapView) 
	  { 
	   // boundCenter anchors the default marker at its centre on each item's point.
	   super(
	    boundCenter(defaultMarker), mapView);
	   context = mapView.getContext();
	  }
	 
	  public final void addItem(OverlayItem item) { 
	   items.add(item);
	   // Needed after every add; without it the base overlay does not see the new item.
	   populate();
	  }
	 
	  @Override
	  protected OverlayItem createItem(int i) {
	   return ((OverlayItem)items.get(i));
	  }
	 
	  @Override
	  public int size() {
	   return (items.size());
	  }
	}
