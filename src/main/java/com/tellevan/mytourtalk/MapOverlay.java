/*
 * Draws one map marker at a GeoPoint, plus an optional white text label. The bitmap is decoded
 * from markerType on the first draw and kept in the public marker field for later draws. Callers
 * set location, and optionally label, typeface and offsets, before the overlay is drawn. Touches
 * are never consumed.
 */
package com.tellevan.mytourtalk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class MapOverlay extends Overlay
{
	/**
	 * Type 1 or 4 uses markerwpaudio, 5 uses markerwpprint, and any other value, including the
	 * default 0, uses markerwpyellowred.
	 */
	public int markerType = 0;
	
	public MapOverlay()
	{
		super();
	}
	
	public GeoPoint location;
	
	/**
	 * Left null, it is decoded on the first draw and reused after that; assigning a bitmap
	 * beforehand bypasses markerType.
	 */
	public Bitmap marker = null;
	public boolean selected = false;
	public String label;
	public Typeface labelTypeface = null;
	public int labelSize = 0;
	
	public float labelOffsetX = 0;
	public float labelOffsetY = 0;
	
	  @Override
	  public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
	    super.draw(canvas, mapView, shadow);                   
	 
	    //---translate the GeoPoint to screen pixels---
	    Point screenPts = new Point();
	    // location must be set before the overlay is drawn.
	    mapView.getProjection().toPixels(location, screenPts);
	 
	    //---add the marker---
	    if (marker == null)
	    {
	    switch (markerType)
	    {
	    	case 1:
	    		marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpaudio);
	    		break;
	    	case 2:
	    		marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpyellowred);
	    		break;
	    	case 3:
	    		marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpyellowred);
	    		break;
	    	case 4:
	    		marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpaudio);
	    		break;
	    	case 5:
	    		marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpprint);
	    		break;
	    	default:
	    	    marker = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.markerwpyellowred);
	    		break;
	    }
	    }
	    	    
	    Paint paint = new Paint();
	    // The bitmap's top-left corner goes 40 px left of and 110 px above the point; for a point
	    // at (200, 300), it is drawn at (160, 190).
	    canvas.drawBitmap(marker, screenPts.x-40, screenPts.y-110, null);

	    if (label != null && label != "")
	    {
	    	paint.setColor(Color.WHITE);
	    	
	    	// The dimension-based text size applies only together with a typeface; without one,
	    	// Paint's default size is used.
	    	if (labelTypeface != null)
	    	{
	    		paint.setTypeface(labelTypeface);
	    		int sizeLabel = mapView.getResources().getDimensionPixelSize(R.dimen.map_marker_label_text_size);
	    		paint.setTextSize(sizeLabel);
	    	}
	    	// The label is placed at the point minus the offsets; offsets of (20, 120) put it 20
	    	// px left of and 120 px above the point.
	    	canvas.drawText(label, screenPts.x - labelOffsetX, screenPts.y - labelOffsetY, paint);
	    	
	    }
	    return true;
	  }   
	  
	  public boolean onTouchEvent(MotionEvent e, MapView mapView) 
	  {
		  return false;
	  }
}
