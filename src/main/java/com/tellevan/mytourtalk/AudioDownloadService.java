/*
 * Runs a bound Android service that copies tour audio tracks from a web server into an audio
 * folder on external storage. It reports progress through flags that clients read after binding. A
 * client gets the service through AudioDownloadBinder.getService and calls startDownload, which
 * starts AudioDownloadRunnable on a new thread. downloadFiles does the transfer: it loads the
 * track list, skips tracks already on disk, fetches the rest, and updates downloadedCount,
 * tracksLoaded, downloadComplete and downloadFailed as it goes. reset clears those flags before
 * another run.
 */
package com.tellevan.mytourtalk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;
import com.tellevan.mytourtalk.util.ToolKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AudioDownloadService extends Service {

    /**
     * Counts tracks processed so far, whether they were fetched, skipped or failed; downloadFiles
     * sets it to i + 1 after each track.
     */
    int downloadedCount = 0;
    boolean downloadComplete = false;
    /**
     * Set when any single transfer throws IOException and kept until reset, so getStatus reports 0
     * even when later tracks succeed.
     */
    boolean downloadFailed = false;
    /**
     * Raw list from TourSection.loadAllTracks; downloadFiles uses only its size.
     */
    ArrayList tracks;
    boolean tracksLoaded = false;
    
    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.i("LocalService", "Received start id " + startId + ": " + intent);
        super.onStartCommand(intent, flags, startId);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, which wraps this service instance.
        return binder;
    }

    // This is the object that receives interactions from clients.
    private final IBinder binder = new AudioDownloadService.AudioDownloadBinder(this);
    
 // ------------------download stuff----------------------------------
    
    private Handler handler = new Handler();
    
    /**
     * Appended to the external storage root; its slashes let a file name be concatenated directly.
     */
    private final static String DIRECTORY = "/mytourtalk/audio/";
        
	/**
	 * Creates the folder only when the storage state is MEDIA_MOUNTED; otherwise it does nothing.
	 * The mkdirs result is not returned, so callers cannot tell whether the folder exists
	 * afterwards.
	 */
	public static void ensureAudioDirectory()
	{
	     //check if the audio directory exists
	     //if not it will create it
	     File audio = null;
	     
	     boolean mExternalStorageWriteable = false;
	     String state = Environment.getExternalStorageState();

	     if (Environment.MEDIA_MOUNTED.equals(state)) { mExternalStorageWriteable = true; }
	     
	     if (mExternalStorageWriteable)
	     {
	        audio = new File(Environment.getExternalStorageDirectory() + DIRECTORY);
	        if (!audio.exists()) 
	        {
	           audio.mkdirs();
	        }
	     }
	}		

    // Downloads every track that is not stored yet, updating downloadedCount as it goes.
    void downloadFiles() {
        try {
            tracks = TourSection.loadAllTracks(getApplicationContext());
            tracksLoaded = true;
            // Entry i of the list is looked up as TourTrack key i + 1, so keys are taken to run
            // from 1 to the list size.
            for (int i = 0; i < tracks.size(); i++) {
                String extension = ".mp3E";
                TourTrack track = new TourTrack(getApplicationContext(), i + 1);
                ToolKit.isEnabled();
                // A plain .mp3, which is the decrypted form, counts as present and stops any
                // download.
                File file = new File(Environment.getExternalStorageDirectory() + DIRECTORY + track.getFileName() + ".mp3");
                boolean needsDownload;
                if (!file.exists()) {
                    // track number 0 is stored as a plain mp3
                    if (track.getTrackNumber().compareTo(new BigDecimal(0)) == 0) {
                        extension = ".mp3";
                    }
                    file = new File(Environment.getExternalStorageDirectory() + DIRECTORY + track.getFileName() + extension);
                    // A download is needed only when neither the .mp3 nor the file with the chosen
                    // extension exists.
                    needsDownload = !file.exists();
                } else {
                    extension = ".mp3E";
                    needsDownload = false;
                }
                if (needsDownload) {
                    try {
                        // The server name replaces spaces with underscores and keeps the extension
                        // of the local file, so "Old Town" is requested as Old_Town.mp3E.
                        HttpURLConnection connection = (HttpURLConnection) new URL("http://audio.guide.example/"
                                + track.getFileName().replace(" ", "_") + extension).openConnection();
                        connection.setRequestMethod("GET");
                        connection.setDoOutput(false);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        FileOutputStream outStream = new FileOutputStream(file);
                        // Copies in 1 KB chunks; a read of -1 at end of stream, or of 0, closes
                        // the output and ends the loop.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                outStream.close();
                                break;
                            }
                            outStream.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        Log.e("Download Files", String.valueOf(e.getMessage()));
                        // A partial file would be taken as the whole track later.
                        file.delete();
                        downloadFailed = true;
                    }
                }
                // Advanced for every track, including skipped and failed ones, so it reaches the
                // list size when the loop ends.
                downloadedCount = i + 1;
            }
            // Reached only when the whole loop finishes. If track loading throws, the outer catch
            // leaves this false, and tracksLoaded may already be true.
            downloadComplete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Advances count, which is separate from downloadedCount; downloadFiles never touches count.
     */
    public final void incrementCount()
    {
    	count ++;
    }
    
    private int pendingCount = 0;
    private int totalCount = 0;
    private int count = 0;
    
    /**
     * Set by the caller; it is not derived from the track list.
     */
    public final void setTotalCount(int value)
    {
    	totalCount = value;
    }
    
    public final int getCount()
    {
    	return count;
    }
    
    public final boolean isTracksLoaded()
    {
    	return tracksLoaded;
    }
    
    public final int getTotalCount()
    {
    	return totalCount;
    }
    
    public final  int getDownloadedCount()
    {
    	return downloadedCount;
    }
    
    public final boolean isDownloadComplete()
    {
    	return downloadComplete;
    }
    
    public final int getStatus()
    {
    	// Returns 1 only when the run has finished and no track failed; it returns 0 while
    	// running, after any failure and after reset.
    	return downloadComplete && !downloadFailed ? 1 : 0;
    }
    
    public final boolean isDownloading()
    {
    	// True from the moment the track list loads until the loop finishes.
    	return tracksLoaded && !downloadComplete;
    }
    
    /**
     * Leaves totalCount and tracks unchanged. Call it only while no download thread runs, because
     * a running thread would set the flags again.
     */
    public final void reset()
    {
    	downloadedCount = 0;
    	count = 0;
    	downloadComplete = false;
    	downloadFailed = false;
    	tracksLoaded = false;
    }
    
    public final void startDownload() {
        // Each call starts another thread, so two calls would run two downloads that write the
        // same fields.
        Thread thread = new Thread(new AudioDownloadRunnable(this));
        thread.start();
    }   
    

    /**
     * Class for clients to access.
     */
    public static class AudioDownloadBinder extends Binder {
    	/**
    	 * getService is package-private, so only callers in this package can reach the service
    	 * through the binder.
    	 */
    	final AudioDownloadService service;

    	public AudioDownloadBinder(AudioDownloadService service) {
    		this.service = service;
    	}

    	final AudioDownloadService getService() {
            return service;
        }
    }
}
