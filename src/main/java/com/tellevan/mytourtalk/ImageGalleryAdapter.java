/*
 * Supplies image views for the details activity's gallery from an array of drawable resource IDs.
 * getCount is the array length, and each view gets a click listener holding its position. getItem
 * returns null and getItemId returns 0, so callers must use the position to find the image.
 */
package com.tellevan.mytourtalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ImageGalleryAdapter extends BaseAdapter
{
	final TourDetailsActivity detailsActivity;
	public Integer[] imageResIds;

	public ImageGalleryAdapter(TourDetailsActivity activity, Integer[] ids)
	{
		this.detailsActivity = activity;
		this.imageResIds = ids;
	}

	public final int getCount()
	{
		return this.imageResIds.length;
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup viewGroup)
	{
		ImageView imageView;
		// New views are 130 by 120 pixels and centre-cropped. Recycled views keep these settings
		// and only get a new image and listener.
		if (view == null) {
			imageView = new ImageView(viewGroup.getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(130, 120));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		else {
			imageView = (ImageView) view;
		}
		imageView.setOnClickListener(new SelectItemClickListener(this, position));
		imageView.setImageResource(this.imageResIds[position]);
		return imageView;
	}
}
