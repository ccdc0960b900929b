/*
 * Supplies one directory_area row per DirectoryArea, showing the area name in the bundled bold
 * Futura font. A newly inflated row is tagged with its area's id and gets a
 * DirectoryAreaClickListener, which reads that id back when the row is tapped.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DirectoryArea;

import java.util.ArrayList;

final class DirectoryAreaAdapter extends ArrayAdapter {

	final DirectoryActivity activity;
	private ArrayList areas;

	public DirectoryAreaAdapter(DirectoryActivity activity, Context context, ArrayList areas) {
		super(context, R.layout.directory_area, areas);
		
		this.activity = activity;
		this.areas = areas;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DirectoryArea item = (DirectoryArea)areas.get(position);
		
		if (view == null) {
			LayoutInflater etLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = etLayoutInflater.inflate(R.layout.directory_area, null);
			// The view id carries the area id; DirectoryAreaClickListener copies it into the
			// activity's areaId.
			view.setId(item.getAreaId());
			view.setOnClickListener(new DirectoryAreaClickListener(this));
		}

		// With a null item the row's text stays as it was.
		if ( item != null ) {
			TextView area = (TextView)view.findViewById(R.id.textName);
			
			Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Bold.TTF");
			if ( area != null ) {
				area.setText(item.getName());
				area.setTypeface(boldFont);
			}
		}

		return view;
	}
}
