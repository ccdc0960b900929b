package com.tellevan.mytourtalk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

/**
 * Draws each item as a bitmap with a text title when title is set, else the default markers, and
 * shows one reused bubble view anchored at a tapped item.
 */
public abstract class BubbleItemizedOverlay extends ItemizedOverlay {
	/** reference to parent map */
	private MapView mapView = null;

	/** reference to view shown in the bubble */
	public BubbleOverlayView bubble = null;

	Object placeholder;
	int selectedIndex;

	public Bitmap bubbleBitmap;

	public String title;

	public GeoPoint point;

	// touch target within the bubble
	private View touchTarget;
	public int bubblePadding;
	public float offsetX = 0;
	public float offsetY = 0;

	public Typeface typeface = null;
	public boolean numericTitle = false;

	/** controller used to center the map on a tapped item */
	private final MapController mapController;

	/** constructor for subclasses */
	public BubbleItemizedOverlay(Drawable defaultMarker, MapView map) {
		// boundCenterBottom puts the bottom centre of the marker on the item's point.
		super(boundCenterBottom(defaultMarker));
		mapView = map;
		bubblePadding = 10; // default
		mapController = map.getController();
	}
	
	  /**
	   * Requires bubble to exist, which happens on the first onTap; always returns false.
	   */
	  protected final boolean dismissBubble() {
		  bubble.setVisibility(View.GONE);
		  return false;
	  }
	  
	  /** hide open map balloon */
	  protected final void hideBubble() {
		  // Called by other map items on the same MapView
		 if (bubble != null) bubble.setVisibility(View.GONE);
	  }
	  
	  @Override
	  public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		    // do not draw shadow
		    if (!shadow) {
		      // check if we have a title
		      if ( title == null || title.length() == 0) {
		        // we do not have a title, use default draw
		        super.draw(canvas, mapView, shadow);
		      } else {
		        // we have a title, draw the bubble bitmap and the title at the item
		      
		    	  bubblePadding = 80; // TODO quick hack

		        Paint paintText = new Paint();
		        Point screenPts = new Point();

		        mapView.getProjection().toPixels(point, screenPts);

		        // Bitmap's top-left sits 40 px left of and 110 px above the item, e.g. item at
		        // (200,300) draws from (160,190).
		        canvas.drawBitmap(bubbleBitmap, screenPts.x - 40, screenPts.y - 110, null);

		        paintText.setColor(Color.WHITE);
		        
		        // set typeface
				if (typeface != null) {
					paintText.setTypeface(typeface);
					
					// Titles containing a dot get the first font size, all others the second.
					if ( title.contains(".")) 
						paintText.setTextSize(mapView.getResources().getDimensionPixelSize(R.dimen.directory_map_num_font_size));
					else 
						paintText.setTextSize(mapView.getResources().getDimensionPixelSize(R.dimen.directory_map_num_font_size2));
				}
		        
		        // Numeric titles shift left 20 px, or 13 px when the title parses as an int below
		        // 10; "3.5" fails parsing and keeps 20.
		        if ( numericTitle ) {
		        	int offset=20;
		        	try {
		        		if (Integer.parseInt(title)<10) offset=13;
		        	} catch (Exception e) {
		        		
		        	}
		        	canvas.drawText(title, screenPts.x - offsetX - offset, screenPts.y - offsetY, paintText);
		        }
		        else canvas.drawText(title, screenPts.x - offsetX, screenPts.y - offsetY, paintText);
		
		      }
		    }
		  }

	@Override
	protected final boolean onTap(int index) {
		
		selectedIndex = index;
		
		boolean isRecycled;
		// Anchor comes from the tapped item, not from the point field used by draw.
		GeoPoint point = createItem(index).getPoint();
		// The bubble is built once and reused, so the touch listener is attached only here.
		if (bubble == null) {
			bubble = new BubbleOverlayView(mapView.getContext(), bubblePadding);
			isRecycled = false;
			touchTarget = bubble.findViewById(R.id.mapTouch);
			touchTarget.setOnTouchListener( new BubbleTouchListener(this));
			 
		} else {
			isRecycled = true;
		}
		bubble.setVisibility(View.GONE);
		// hide all open boxes
		// If an object shares the MapView, only one balloon should be shown at one time.
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Only one bubble may be open per MapView, so other bubble overlays close theirs.
		if (mapOverlays.size() > 1) {
			for (Overlay item : mapOverlays) {
				
				if (item instanceof BubbleItemizedOverlay 
						&& item != this ) {
					((BubbleItemizedOverlay) item).hideBubble();
				}
			}

		}
		
		// title overrules snippet
		bubble.bindItem(this.createItem(index));

		// position layout depending on anchor position
		MapView.LayoutParams params;
		params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT,
				point, MapView.LayoutParams.BOTTOM_CENTER);

		// MODE_MAP keeps the bubble pinned to the geo point while the map pans.
		params.mode = MapView.LayoutParams.MODE_MAP;
		
		bubble.setVisibility(View.VISIBLE);
		
		// if balloon is recycled, change it's position with setLayoutParams, otherwise add it
		// to parent view
		
		if (isRecycled) {
			bubble.setLayoutParams(params);

		} else {
			// add to parent mapView
			mapView.addView(bubble, params);
		}
		
		if (mapController != null) {
			mapController.animateTo(point);
		}
		// Returning true marks the tap as handled.
		return true;
	}

}
