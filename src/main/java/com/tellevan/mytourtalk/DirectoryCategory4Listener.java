/*
 * Opens DirectoryListActivity for category 4 and the area chosen in DirectoryActivity, inside
 * DirectoryGroupActivity.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.view.View;
import android.view.Window;

final class DirectoryCategory4Listener implements View.OnClickListener {
	final DirectoryActivity activity;
	
	DirectoryCategory4Listener(DirectoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		Intent i = new Intent().setClass(activity, DirectoryListActivity.class);
		i.putExtra("CategoryID", 4);
		i.putExtra("AreaID", activity.areaId);
		// Started through the group's LocalActivityManager under the id ShowCategory4 with
		// FLAG_ACTIVITY_CLEAR_TOP; the resulting window's decor view is then handed to pushView.
		final Window w = DirectoryGroupActivity.instance.getLocalActivityManager().startActivity("ShowCategory4", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        final View v = w.getDecorView();
        DirectoryGroupActivity.instance.pushView(v);
	}
}
