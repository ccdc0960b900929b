/*
 * Supplies ImageViews for a gallery, one per name in the array, decoding each image from the
 * assets file gallery/<name>.jpg when its view is requested. Each decoded bitmap is also kept by
 * position, so recycleBitmaps can release them all at once.
 */
package com.tellevan.mytourtalk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GalleryImageAdapter extends BaseAdapter {

	String[] imagePaths;
	Bitmap[] bitmaps;

	public GalleryImageAdapter(String[] imageTags) {
		this.imagePaths = imageTags;
		// One slot per image, null until that position is first shown.
		bitmaps = new Bitmap[imageTags.length];
	}

	final void recycleBitmaps() {
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				// recycle frees the pixel memory, and clearing the slot keeps a later call from
				// touching a recycled bitmap.
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
		System.gc();
	}

	@Override
	public int getCount() {
		return this.imagePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;

		if (convertView != null) {
			i = (ImageView) convertView;
		} else {
			i = new ImageView(parent.getContext());
		}

		String tag = imagePaths[position];

		AssetManager assetManager = parent.getContext().getResources().getAssets();
		InputStream istr = null;
		try {
			istr = new BufferedInputStream(assetManager.open("gallery/" + tag + ".jpg"));
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inPurgeable = true;
			// RGB_565 uses 2 bytes per pixel instead of 4, so an 800x600 image needs 960000 bytes
			// rather than 1920000; inPurgeable lets the system discard the pixels under memory
			// pressure.
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(istr, null, o);
				bitmaps[position] = bitmap;
				i.setImageDrawable(new BitmapDrawable(bitmap));
			} catch (OutOfMemoryError e) {
				// Running out of memory leaves this view with no image rather than failing the
				// whole gallery.
				Log.e("Gallery Memory Exception", e.getMessage());
				i.setImageDrawable(null);
			}
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} catch (IOException e) {
			Log.e("Gallery IO Exception", e.getMessage());
		} finally {
			try {
				if (istr != null) {
					istr.close();
				}
			} catch (IOException e) {
				// Empty Catch
			}
			System.gc();
		}

		return i;
	}

}
