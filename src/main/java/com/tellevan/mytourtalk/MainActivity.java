/*
 * Builds a five-tab main screen (tours, map, player, directory, more), each tab backed by its own
 * activity, and binds the audio player service through two connection objects that onDestroy
 * unbinds. When a network is active and an earlier update time is stored, onCreate fetches
 * directory items changed since two hours before that time on a background thread. A non-empty
 * result shows a progress dialog and starts a DirectoryLoaderThread with the list.
 * updateDirectoryItems applies such a list: it deletes or downloads each item's cached image, then
 * updates the item's database row or calls its refresh(). The current time is then saved as the
 * new update time.
 */
package com.tellevan.mytourtalk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.data.DirectoryItemList;
import com.tellevan.mytourtalk.rest.RestClient;
import com.tellevan.mytourtalk.util.ToolKit;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity  extends TabActivity {

	/**
	 * Assigned on the UI thread when a non-empty update list arrives; nothing in this class
	 * dismisses it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Read only by onCreateOptionsMenu to add the search entry; nothing in this class sets it to
	 * true.
	 */
	boolean searchEnabled = false;
	private AlertDialog alertDialog = null;
	/**
	 * Bound in onCreate and unbound in onDestroy, together with emptyServiceConnection; both
	 * bindings go through the application context.
	 */
	private ServiceConnection serviceConnection = new MainServiceConnection(MainActivity.this);
	private ServiceConnection emptyServiceConnection = new MainEmptyServiceConnection(MainActivity.this);

	/**
	 * Static, so getAssetManager works without an activity reference; it returns null until some
	 * onCreate has run.
	 */
	private static AssetManager assetManager;

	public static AssetManager getAssetManager()
	{
		return MainActivity.assetManager;
	}

	/**
	 * Shared across screens; onWindowFocusChanged disables it each time this window gains focus.
	 */
	public static OrientationEventListener orientationListener;
	/**
	 * Used by the exit menu entry to start the service before the process ends.
	 */
	AudioPlayerService audioService;

	// Applies the downloaded directory changes to the local database and image cache
	static void updateDirectoryItems(MainActivity activity, DirectoryItemList list)
	{
		// Each item goes through two independent steps: first its cached image file, then its
		// database row.
		for (int i = 0; i < list.size(); i++)
		{
			DirectoryItem item = (DirectoryItem)list.get(i);
			// Set before any database call on the item, including refresh(), which takes no context
			// argument.
			item.setContext(activity.getApplicationContext());

			// A delete flag of 1 removes the cached image; otherwise a non-empty image name is
			// downloaded into the same directory.
			if (item.getDeleteFlag() == 1)
			{
				// Remove the cached image of a deleted item
				String appname = activity.getResources().getString(R.string.app_name_directory);
				ToolKit.isEnabled();
				String dir = Environment.getExternalStorageDirectory() + "/" + appname + "/directory_items/";
				// Image names that resolve outside directory_items are skipped, so neither the
				// delete nor the download touches other files.
				if (isInsideDirectory(dir, item.getImage()))
				{
					ToolKit.deleteFile(dir + item.getImage());
				}
			}
			else if (!item.getImage().equals(""))
			{
				String url = "http://apps.guideapp.example/apps/1/directory-item/" + item.getImage();
				String fileName = item.getImage();
				// A failed download is only logged, and the database step for the item still runs.
				try
				{
					String appname = activity.getResources().getString(R.string.app_name_directory);
					ToolKit.isEnabled();
					String dir = Environment.getExternalStorageDirectory() + "/" + appname + "/directory_items/";
					activity.getApplicationContext();
					if (isInsideDirectory(dir, fileName))
					{
						ToolKit.downloadFile(url, dir, fileName);
					}
				}
				catch (Exception ex)
				{
					Log.e("GuideApp Error", String.valueOf(ex.getMessage()));
				}
			}

			// A zero primary key bypasses both the flag update and the count check and goes
			// straight to refresh().
			if (item.getPrimaryKey() != 0)
			{
				// Deleted items keep their row; only ZDELETEFLAG is set to 1. Any exception is
				// swallowed so the loop goes on with the next item.
				if (item.getDeleteFlag() == 1)
				{
					try
					{
						String pk = Integer.toString(item.getPrimaryKey());
						ContentValues values = new ContentValues();
						values.put("ZDELETEFLAG", Integer.valueOf(1));
						String where = "Z_PK = " + pk;
						DirectoryItem.update(activity.getApplicationContext(), item.getTableName(), values, where);
					}
					catch (Exception ex)
					{
					}
				}
				else
				{
					ContentValues values = new ContentValues();

					// Map the category id to its index
					switch (item.getDirectoryCategoryId())
					{
						case 25:
							item.setDirectoryCategoryId(1);
							break;
						case 26:
							item.setDirectoryCategoryId(2);
							break;
						case 27:
							item.setDirectoryCategoryId(3);
							break;
						case 28:
							item.setDirectoryCategoryId(4);
							break;
						case 29:
							item.setDirectoryCategoryId(5);
							break;
						case 30:
							item.setDirectoryCategoryId(6);
							break;
						case 31:
							item.setDirectoryCategoryId(7);
							break;
						case 32:
							item.setDirectoryCategoryId(8);
							break;
						default:
							break;
					}

					values.put("ZDIRECTORYCATEGORY", Integer.valueOf(item.getDirectoryCategoryId()));
					values.put("ZLATITUDE", Float.valueOf(item.getLatitude()));
					values.put("ZLONGITUDE", Float.valueOf(item.getLongitude()));
					values.put("ZPROXIMITY", Float.valueOf(item.getProximity()));
					values.put("ZADDRESS", item.getAddress());
					values.put("ZDESCRIPTION", item.getDescription());
					values.put("ZEMAIL", item.getEmail());
					values.put("ZIMAGE", item.getImage());
					values.put("ZLOGOFILENAME", item.getLogoFileName());
					values.put("ZNAME", item.getName());
					values.put("ZPHONENUMBER", item.getPhoneNumber());
					values.put("ZTYPE", item.getType());
					values.put("ZWEBSITE", item.getWebsite());
					values.put("ZWEBSITE2", item.getWebsite2());

					// An existing row with this key has every column above overwritten; with no
					// row, the item's own refresh() handles it, and the values built here go
					// unused.
					if (DirectoryItem.countByPrimaryKey(activity.getApplicationContext(), item.getPrimaryKey()) > 0)
					{
						String where = "Z_PK = " + Integer.toString(item.getPrimaryKey());
						DirectoryItem.update(activity.getApplicationContext(), item.getTableName(), values, where, null);
					}
					else
					{
						item.refresh();
					}
				}
			}
			else
			{
				item.refresh();
			}
		}
	}

	// Checks that the named file resolves to a location within the given directory
	private static boolean isInsideDirectory(String dir, String fileName)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links. For example, "../x.jpg" under
			// ".../directory_items/" resolves to a path one level up and fails the prefix test.
			// The appended separator also rejects a sibling such as "directory_items2". An
			// IOException returns false, so the file step is skipped for that name.
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, fileName).getCanonicalPath();
			return target.startsWith(base + File.separator);
		}
		catch (IOException ex)
		{
			return false;
		}
	}

	/**
	 * Returns null when no time is stored or when the stored text fails to parse, because the
	 * exception is swallowed.
	 */
	private java.util.Date getLastUpdatedDate()
	{
		Date retVal = null;
		try
		{
		SharedPreferences preferences = getSharedPreferences("AppSettings", MODE_PRIVATE);

		String dateString = preferences.getString("LastUpdatedDate", "");

		// This pattern must match the one onCreate uses when it saves the time, or every later
		// read yields null.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		if (dateString.equals(""))
		{
			retVal = null;
		}
		else
		{
			retVal = dateFormat.parse(dateString);
		}
		}
		catch (Exception ex)
		{

		}

		return retVal;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Set before the tabs are built, so tab activities can already call getAssetManager.
	    assetManager = getAssets();

	    setContentView(R.layout.main);

	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    getApplicationContext().bindService(new Intent(MainActivity.this, AudioPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	    

	    
	    // Tab for My Tours
	    TabSpec myTourspec = tabHost.newTabSpec("tid1");
	    // setting Title and Icon for the Tab
	    myTourspec.setIndicator("Tours", getResources().getDrawable(R.drawable.tabicon_home));
	    Intent myToursIntent = new Intent(this, MyToursGroup.class);

	    myTourspec.setContent(myToursIntent);

	    // Tab for Map
	    TabSpec mapSpec = tabHost.newTabSpec("tid2");
	    mapSpec.setIndicator("Map", getResources().getDrawable(R.drawable.tabicon_map));
	    
	    Intent mapIntent = new Intent(this, MyMapGroupActivity.class);
	    mapSpec.setContent(mapIntent);

	    // Tab for Player
	    TabSpec audioPlayerSpec = tabHost.newTabSpec("tid3");
	    // setting Title and Icon for the Tab
	    audioPlayerSpec.setIndicator("Player", getResources().getDrawable(R.drawable.tabicon_documentsfiles));
	    Intent playerIntent = new Intent(this, AudioPlayer.class);

	    audioPlayerSpec.setContent(playerIntent);
	    
	    
	    // Tab for Directory
	    TabSpec directorySpec = tabHost.newTabSpec("tid4");
	    // setting Title and Icon for the Tab
	    directorySpec.setIndicator("Directory", getResources().getDrawable(R.drawable.tabicon_directoryfiles));
	    Intent directoryIntent = new Intent(this, DirectoryGroupActivity.class);

	    directorySpec.setContent(directoryIntent);

	    
	    // Tab for More
	    TabSpec moreSpec = tabHost.newTabSpec("tid5");
	    // setting Title and Icon for the Tab
	    moreSpec.setIndicator("More", getResources().getDrawable(R.drawable.tabicon_more));
	    Intent moreIntent = new Intent(this, MoreNIGroupActivity.class);

	    moreSpec.setContent(moreIntent);

	    // Adding all TabSpec to TabHost
	    tabHost.addTab(myTourspec); // Adding tours tab
	    tabHost.addTab(mapSpec); // Adding map tab
	    tabHost.addTab(audioPlayerSpec); // Adding player tab
	    tabHost.addTab(directorySpec); // Adding directory tab
	    tabHost.addTab(moreSpec); // Adding more tab


	    // Give the current tab a dark grey background
	    tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.DKGRAY);
	    	    
		tabHost.setOnTabChangedListener(new MainTabChangeListener(MainActivity.this, tabHost));

	    getApplicationContext().bindService(new Intent(MainActivity.this, AudioPlayerService.class), emptyServiceConnection, Context.BIND_AUTO_CREATE);
	    
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
	    // With no active network, nothing is fetched and the stored update time is left as it was.
	    if (networkInfo != null && networkInfo.isConnectedOrConnecting())
	    {
	    	Date lastUpdated = getLastUpdatedDate();
	    	String changedSince = "2012-03-09 00:00:00";

	    	 // On the first connected run no time is stored yet, so nothing is fetched; only the
	    	 // current time is saved, and the next launch fetches changes since then.
	    	 if (lastUpdated != null)
  	    	 {
	    		 if (lastUpdated != null)
	    		 {

		    		 Calendar cal = Calendar.getInstance();
		    		 cal.setTime(lastUpdated);
		    		 // The query goes back two hours so that items changed near the last run are
		    		 // fetched again. For example, a stored 10:15:00 is sent as 08:15:00, and a
		    		 // stored 01:00:00 becomes 23:00:00 on the previous day.
		    		 cal.add(Calendar.HOUR, -2);

		    		changedSince = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
		    		// The space between date and time becomes "+", the query-string form of a
		    		// space.
		    		changedSince = changedSince.replace(" ", "+");
	    		 }


		    		 String url = "http://apps.guideapp.example/api/App/1/DirectoryItems?changedSince=" + changedSince;

		    			boolean externalStorageAvailable = false;
		    			// The image directory is created only on mounted storage; the fetch below
		    			// runs either way.
		    			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
		    			    // We can read and write the media
		    			    externalStorageAvailable = true;

		    			} else {
		    			    // Something else is wrong. It may be one of many other states, but all we need
		    			    //  to know is we can neither read nor write
		    			    externalStorageAvailable = false;

		    			}

		    			if (externalStorageAvailable)
		    			{
			    			String appname = this.getResources().getString(R.string.app_name_directory);

		    				File contentDir  = new File(Environment.getExternalStorageDirectory() + "/" + appname + "/directory_items/");
		    				if (!contentDir.exists())
		    				{
		    					contentDir.mkdirs();
		    				}
		    			}





			    		 // Fetched on a thread of its own, as the UI thread may not use the
			    		 // network; the result is handled back on the UI thread.
			    		 new Thread(new Runnable(){
			    		 public void run() {
			    		 // Blocks this background thread until the request ends; a non-null result
			    		 // is cast to DirectoryItemList on the UI thread.
			    		 final Object items = RestClient.fetchItems(url, "DirectoryItem");

			    		 runOnUiThread(new Runnable(){
			    		 public void run() {
			    		 // A screen closed while the fetch ran can show no dialog.
			    		 if (items != null && !isFinishing())
			    			 if ("DirectoryItem".equals("DirectoryItem"))
			    			 {
			    				 DirectoryItemList list = (DirectoryItemList)items;

			    				 // An empty list shows no dialog and starts no loader.
			    				 if (list.size() > 0)
			    				 {

									progressDialog = ProgressDialog.show(MainActivity.this, "", "There are updates available to the directory - please wait for a few moments while these are applied!");

			    					// The loader gets this activity and the fetched list and runs
			    					// apart from the UI thread once started.
			    					DirectoryLoaderThread directoryLoaderThread = new DirectoryLoaderThread(MainActivity.this, list);
			    					directoryLoaderThread.start();
			    				 }

			    			 }
			    		 }
			    		 });
			    		 }
			    		 }).start();

	    	 }


			// Saved whenever a network was found, even if the fetch returned nothing or its thread or
			// the loader thread is still running; uses the slash pattern read by getLastUpdatedDate.
			String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());

			// commit() writes synchronously, so the saved time is in place before onCreate
			// returns.
			SharedPreferences prefMgr = getSharedPreferences("AppSettings", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefMgr.edit();
			editor.putString("LastUpdatedDate", date);
			editor.commit();

	    }





	}

	
	@Override
	protected void onDestroy() {
		// Both bindings made in onCreate are released with this activity
		getApplicationContext().unbindService(serviceConnection);
		getApplicationContext().unbindService(emptyServiceConnection);
		super.onDestroy();
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The menu is cleared first so that repeated calls do not stack duplicate entries.
		menu.clear();
		menu.add("Exit GuideApp").setIcon(R.drawable.ic_menu_exit);
		
		if (searchEnabled)
		{
		menu.add("Search Directory Items").setIcon(R.drawable.ic_menu_search);
		}
	    return super.onCreateOptionsMenu(menu);
	    
	    
	    
	  }	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Entries are matched by title, so these strings must stay identical to those added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Exit GuideApp"))
		{
			audioService.startService(getIntent());
			// Ends the whole process, including every tab's activity and this activity's service
			// bindings.
			System.exit(0);
		}
		
		if (item.getTitle().equals("Search Directory Items"))
		{
			// Relies on DirectoryGroupActivity.instance having been set by the directory tab. The
			// search screen is started in that group's local activity manager, and its view is
			// pushed onto the group's stack.
			DirectoryGroupActivity.context = MainActivity.this.getApplicationContext();
			Intent intent = new Intent().setClass(this, SearchDirectoryActivity.class);
			
	        View view = DirectoryGroupActivity.instance.getLocalActivityManager().startActivity("ShowCategory1", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	        DirectoryGroupActivity.instance.pushView(view);
		}
		// Returns false for every entry, including the ones handled above.
		return false;
		
	}
	
	
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain, so the shared listener is switched off whenever this window
		// comes back to the front.
		if (hasFocus && orientationListener != null)
		{
			orientationListener.disable();
		}

		super.onWindowFocusChanged(hasFocus);
		}

}
