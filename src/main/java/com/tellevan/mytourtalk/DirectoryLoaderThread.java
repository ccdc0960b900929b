/*
 * Runs MainActivity.updateDirectoryItems with a given item list on a background thread, then
 * closes the activity's progress dialog.
 */
package com.tellevan.mytourtalk;

import android.util.Log;

import com.tellevan.mytourtalk.data.DirectoryItemList;

final class DirectoryLoaderThread extends Thread {
	
	final MainActivity mainActivity;
	private final DirectoryItemList list;

	DirectoryLoaderThread(MainActivity mainActivity, DirectoryItemList itemList) {
		super();
		this.mainActivity = mainActivity;
		list = itemList;
	}

	@Override
	public final void run() {
		try {			
			MainActivity.updateDirectoryItems(mainActivity, list);
		} catch (Exception e) {
			// The exception is only logged; String.valueOf turns a null message into "null".
			Log.e("tag", String.valueOf(e.getMessage()));
		}
		// Runs on the loader thread and is reached even when updateDirectoryItems throws.
		mainActivity.progressDialog.dismiss();
	}
}
