// Stand-in for Google Maps v1 MapView: a ViewGroup drawing its overlays on a grid, linear projection, taps to overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Paint gridPaint = new Paint();

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		setClickable(true);
		gridPaint.setColor(Color.rgb(200, 210, 190));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** This stand-in draws no zoom controls and no street layer: the three calls change nothing shown. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setStreetView(boolean on) {
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	/** Pixels per degree: 256 px span the world at zoom 0, doubling with each level. */
	private double scale() {
		return 256.0 * (1 << zoom) / 360.0;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null) {
					out = new Point();
				}
				// The projection is linear in latitude as well as longitude, unlike the Mercator
				// projection of Maps v1. Points far from the equator land at other pixels than on
				// a device.
				out.x = (int) Math.round(getWidth() / 2.0
						+ (in.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * scale());
				out.y = (int) Math.round(getHeight() / 2.0
						- (in.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * scale());
				return out;
			}

			public GeoPoint fromPixels(int x, int y) {
				return new GeoPoint(
						(int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale() * 1E6),
						(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale() * 1E6));
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 236, 220));
		Point origin = getProjection().toPixels(center, null);
		for (int x = origin.x % 64; x < getWidth(); x += 64) {
			canvas.drawLine(x, 0, x, getHeight(), gridPaint);
		}
		for (int y = origin.y % 64; y < getHeight(); y += 64) {
			canvas.drawLine(0, y, getWidth(), y, gridPaint);
		}
		long when = getDrawingTime();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true, when);
			overlay.draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<Overlay> current = new ArrayList<Overlay>(overlays);
		for (int i = current.size() - 1; i >= 0; i--) {
			if (current.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		// A drag neither pans nor zooms the map here, unlike Maps v1. Any ACTION_UP counts as a
		// tap, however far it lies from where the touch went down.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint tapped = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			for (int i = current.size() - 1; i >= 0; i--) {
				if (current.get(i).onTap(tapped, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = lp.x, y = lp.y;
			if (lp.mode == LayoutParams.MODE_MAP) {
				Point p = getProjection().toPixels(lp.point, null);
				x = p.x;
				y = p.y;
			}
			int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			x -= horizontal == Gravity.CENTER_HORIZONTAL ? w / 2 : horizontal == Gravity.RIGHT ? w : 0;
			y -= vertical == Gravity.BOTTOM ? h : vertical == Gravity.CENTER_VERTICAL ? h / 2 : 0;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, Gravity.TOP | Gravity.LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, 0, 0, Gravity.TOP | Gravity.LEFT);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int MODE_MAP = 0;
		public static final int MODE_VIEW = 1;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public int mode;
		public GeoPoint point;
		public int x, y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.mode = MODE_MAP;
			this.point = point;
			this.alignment = alignment;
		}

		public LayoutParams(int width, int height, int x, int y, int alignment) {
			super(width, height);
			this.mode = MODE_VIEW;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
