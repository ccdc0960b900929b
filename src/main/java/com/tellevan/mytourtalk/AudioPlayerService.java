/*
 * Runs a bound service that plays tour tracks from external storage with one MediaPlayer.
 * playTrackById resets the player and loads the track, then lets playTrack run only for track
 * number 0 or a purchased section. playTrack plays the .mp3 if present. Otherwise it decrypts the
 * .mp3E, or downloads it through TrackDownload first, and reports progress through a
 * ResultReceiver from the intent or through Toasts. Clients poll the time text and playPercent,
 * and getRemainingTimeText also records the play position once a track passes 90 percent.
 * playNextTrack and playPreviousTrack find neighbours in the tour's track list.
 */
package com.tellevan.mytourtalk;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;
import com.tellevan.mytourtalk.util.ToolKit;
import com.tellevan.mytourtalk.util.TrackDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class AudioPlayerService extends Service {
	
	MediaPlayer mediaPlayer;
	Handler handler = new Handler();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
    	mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new ServicePreparedListener2(this));
        //return to having the player continue to run until it is stopped
        return START_STICKY;
	}
	
	/**
	 * Set only once playTrack finds a playable .mp3.
	 */
	private String trackTitle = "";

	/**
	 * Updated only as a side effect of getRemainingTimeText.
	 */
	private int playPercent = 0;
	
	/**
	 * Set by playTrackById even when the track is then refused, and cleared by stop; decryptFile
	 * builds its paths from it.
	 */
	private TourTrack currentTrack;
	
	/**
	 * Changes only when a track passes the purchase check.
	 */
	private int trackId = 0;
	
	public final int getTrackId()
	{
		return trackId;
	}
	
	public final boolean hasCurrentTrack()
	{
		return currentTrack != null;
	}
	
	
	// This is the object that receives interactions from clients.
    private final IBinder binder = new AudioPlayerService.AudioPlayerBinder(this);
	
	//*******************************
	 //Utility
	 //*******************************
    
    private static String formatTime(final int millis) 
    {
        // Builds "%02d" for two-digit zero padding. For example, 125000 ms gives 125 s and
        // "02:05"; hours are dropped by % 3600, so 3725000 ms also gives "02:05".
        String format = String.format("%%0%dd", 2);
        int totalSeconds = millis / 1000;
        String seconds = String.format(format, totalSeconds % 60);
        String minutes = String.format(format, totalSeconds % 3600 / 60);
        return minutes + ":" + seconds;
    }
    
    public final void seekToFraction(float progressRate) 
    {
    	// The fraction is scaled by the duration: 0.4 of a 200000 ms track seeks to 80000 ms. Any
    	// exception from the prepare and start that follow is ignored.
    	mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * progressRate));
    	
    	
    	try{
    		mediaPlayer.prepare();
    		mediaPlayer.start();
    	}
    	catch(Exception e)
    	{    		
    	}
    }
    
    private void playTrack(TourTrack track, Intent intent)
    {
		// next and previous pass a null intent, so their messages go out as Toasts instead of to a
		// receiver.
		ResultReceiver receiver = null;
		
		if(intent != null)
			receiver = (ResultReceiver)intent.getParcelableExtra("receiver");
		
		File file;
		
		// The decrypted file, in the same folder that AudioDownloadService fills.
		String mp3file = Environment.getExternalStorageDirectory() + "/mytourtalk/audio/"  + track.getFileName() + ".mp3";
		
        file = new File( mp3file );
        
        if(!file.exists())
        {
        	//if we have an mp3e file then decrypt it
			String encryptedFile = Environment.getExternalStorageDirectory() + "/mytourtalk/audio/"  + track.getFileName() + ".mp3E";
			file = new File( encryptedFile );
			// Decryption errors here are swallowed; the existence check of the .mp3 further down
			// decides whether anything plays.
			if(file.exists())
			{
				try {
					decryptFile(encryptedFile);
				} catch (Throwable e) {
				}
			}
			//if we don't have it at all then download it
        	else
        	{        				
				Bundle bundle = new Bundle();
				
				String mp3efile = Environment.getExternalStorageDirectory() + "/mytourtalk/audio/"  + track.getFileName() + ".mp3E";
				
				try {
					if(receiver != null)
					{
						receiver.send(0, bundle);
						bundle.putString("Audio", "Downloading Audio!");
					}
					
					if(receiver != null)
						receiver.send(0, bundle);
					
					getApplicationContext();
	        		// A failed download is reported with the exception text, but decryption is
	        		// still attempted afterwards.
	        		TrackDownload.downloadTrack(mp3efile, track);
					
				} catch (Exception e) {
					
					bundle.putString("Audio", e.toString());
    			
					if(receiver != null)
						receiver.send(0, bundle);
				}
				
				try {
					if(receiver != null)
					{
						bundle.putString("Audio", "Decrypting Audio!");
						receiver.send(0, bundle);
					}
					
					// decryptFile names its output after currentTrack, which playTrackById has
					// already set to this same track.
					decryptFile(mp3efile);
					
					if(receiver != null)
					{
						
						bundle.putString("Audio", "Audio Prepared");
		    			// Result code 2 marks the end of the attempt, whether it succeeded or
		    			// failed; code 0 carries progress messages.
		    			receiver.send(2, bundle);
					}
					
				} catch (Throwable e) {
					if(receiver != null)
					{
						// Shared storage gets a message asking the user to disconnect; any other
						// failure gets a generic retry message.
						if(ToolKit.isStorageShared())
						{
						   bundle.putString("Audio", "Please ensure your phone is not connected to your PC and then click the button to try again");
		    			   receiver.send(2, bundle);
						}
						else
						{
		    			   bundle.putString("Audio", "There was an error playing track. Please try again!");
		    			   receiver.send(2, bundle);
						}
					}
					else
					{
						if(ToolKit.isStorageShared())
						{
							Toast.makeText(getApplicationContext(), "Missing track - Please ensure your phone is not connected to your PC and try again", Toast.LENGTH_LONG).show();
						}
						else
						{
					    	Toast.makeText(getApplicationContext(), "There was an error playing track. Please try again!", Toast.LENGTH_LONG).show();
						}
					}
				}
        	}
        }
        
        
        // Checked again after any decryption; if the .mp3 is still missing, nothing plays and
        // neither the title nor stopped changes.
        file = new File( mp3file );
        if(file.exists())
        {
        	try
        	{
        		mediaPlayer.setDataSource(mp3file);
				mediaPlayer.prepare();
				
				// The start location is in seconds, so 30 seeks to 30000 ms.
				if(track.getStartLocation() > 0)
					mediaPlayer.seekTo(track.getStartLocation() * 1000);
        	}
        	catch (IOException e) 
        	{
        		Log.e("PLAY_AUDIO", "Could not open file " + mp3file + " for playback.", e);
        	} 
        	catch (Exception e)
        	{
        		Log.e("PLAY_AUDIO", "Could seek to " + e.getMessage(), e);
        	}

        	// Reached even when prepare fails, because the catches log the error and fall through.
        	stopped = false;
        	
            // Builds text like "Track 3 - Harbour" from the BigDecimal's string form.
            trackTitle = "Track " + track.getTrackNumber() + " - " + track.getTrackName();
        	
        }
    }
    
    void decryptFile(String mp3efile) throws Exception
    {
		// Works only when storage is not shared with a PC; otherwise it throws an IOException,
		// which playTrack's catch turns into a message.
		if(!ToolKit.isStorageShared())
		{
			FileInputStream fis;
			final String key = "DES_KEY_PLACEHOLDER";
			try {
				fis = new FileInputStream(mp3efile);
					
				String mp3FileName = Environment.getExternalStorageDirectory() + "/mytourtalk/audio/"  + currentTrack.getFileName() + ".mp3";
				FileOutputStream outStream = new FileOutputStream(mp3FileName);
				
				AudioEncrypter.decrypt(key, fis, outStream);				
				 
				// Deleting the encrypted copy means the next play finds the .mp3 first.
				File file = new File(Environment.getExternalStorageDirectory() + "/mytourtalk/audio/"  + currentTrack.getFileName() + ".mp3E");
				file.delete();
			} catch (Exception e) {
				throw e; 
			}				
		}
		else
		{
			// A service has no window for a dialog: the caller reports the busy storage.
			throw new IOException("Unable to access external media");
		}
    }
    
    public final void playTrackById(int trackId, Intent intent)
    {
    	// Reset returns the player to the idle state, where setDataSource is allowed.
    	mediaPlayer.reset();
    	
    	currentTrack = new TourTrack(getApplicationContext(), trackId);
    	
    	if(currentTrack != null)
    	{
    		
    		// Track number 0 plays without a purchase check; any other track needs its section
    		// purchased. A refused track leaves trackId unchanged and plays nothing.
    		if(currentTrack.getTrackNumber().compareTo(new BigDecimal(0)) == 0)
    		{
    			this.trackId = trackId;
    			playTrack(currentTrack, intent);
    		}
    		else
    		{
    			if(currentTrack.getSection().isPurchased())
    			{
    				this.trackId = trackId;
    				playTrack(currentTrack, intent);
    			}
    		}
    	}
    	
    }
    
  
    public final String getTitle()
    {
    	return trackTitle;
    }
    
    public final boolean isPlaying()
    {
    	return mediaPlayer.isPlaying();
    }
    
    public final void pause()
    {
    	mediaPlayer.pause();
    }
    
    public final void play()
    {
    	mediaPlayer.start();
    }
    
    private boolean stopped = false;
    
    public final boolean isStopped()
    {
    	return stopped;
    }
    
    public final void stop()
    {
	   //stop the currently playing track
	   stopped = true;
	   mediaPlayer.stop();
	   currentTrack = null;
    }
    
    //**********************************
    //PlayerUpdateRunnable functions
    //**********************************
    
    public final String getCurrentTimeText()
    {
    	return formatTime(mediaPlayer.getCurrentPosition());
    }
    
    
    public final String getRemainingTimeText()
    {
    	try
    	{
    		int duration = mediaPlayer.getDuration();
    		int currentPosition = mediaPlayer.getCurrentPosition();
    		int remaining = duration - currentPosition;
    		
    		// Rounds position over duration as a percentage: 95000 of 100000 ms gives 95.
    		playPercent = Math.round(((float)currentPosition/duration) * 100);
            
            //save the played location once the track is nearly complete
            if(playPercent > 90 && trackId > 0)
            {
            	new TourTrack( getApplicationContext(), trackId );

            	ContentValues contentValues = new ContentValues();
            	
            	contentValues.put("ZLASTPLAYEDLOCATION " , new Float(playPercent));
            	
            	// Runs on every poll above 90 percent, writing the percentage to the row whose
            	// Z_PK equals trackId.
            	TourTrack.update(getApplicationContext(),"ZTOURTRACK", contentValues , "Z_PK=?" , new String[]{Integer.toString(trackId)});  
             }    		
            
            return formatTime(remaining);
            
    	}
    	catch(Exception e)
    	{
    		// Returned when the player cannot report a duration or position, for example in the
    		// wrong state.
    		return "0.00";
    	}
    }
    
    public final int getPlayPercent()
    {
    	return playPercent;
    }
    
    public final void playNextTrack()
    {
    	TourTrack nextTrack = null;
    	ArrayList tracks = null;

    	if(currentTrack != null)
    	{
        	
	    	TourSection parent = new TourSection( getApplicationContext(), currentTrack.getTourSectionId() );
	    			    	
	    	Tour tour = new Tour(getApplicationContext(), parent.getTourId());
	    	
	    	tracks = tour.getTracks();
	    	
	        //find the current track and get the next one in the queue
	        for(int i=0;i<  tracks.size() ;i++)
	        {
	        	BigDecimal trackNumberValue = ((TourTrack)tracks.get(i)).getTrackNumber();
	        	
	        	BigDecimal currentTrackNumber = currentTrack.getTrackNumber();

	        	// Matches by string form, so scale counts: a track number of 1.0 does not match
	        	// 1.00.
	        	if((trackNumberValue.toString()).equals(currentTrackNumber.toString()))
	        	{
	        		nextTrack = null;
	          		
	          		// On the last track nextTrack stays null, so nothing plays.
	          		if(i < tracks.size() -1 )
	          			nextTrack = (TourTrack)tracks.get(i+1);	      
          			
	            	if(nextTrack != null)
	              	{    
	            		TourTrack.isAvailable();
	            		// Moving i past the end stops the search once a neighbour is found.
	            		i = tracks.size() + 1;
	              	}
	        	}
	        }
    	}
    	
    	if( nextTrack != null)
    	{
        	// Passing a null intent sends any messages as Toasts.
        	playTrackById(nextTrack.getPrimaryKey(),  null);
    	}
    }
    
    public final void playPreviousTrack()
    {
    	TourTrack previousTrack = null;
    	ArrayList tracks = null;
    	
    	if(currentTrack != null)
    	{
			TourSection parent = new TourSection( getApplicationContext(), currentTrack.getTourSectionId() );
				    	
		    Tour tour = new Tour(getApplicationContext(), parent.getTourId());
		    	
		    tracks = tour.getTracks();
		    	
	        //find the current track
	        for(int i=0;i<  tracks.size() ;i++)
	        {
	        	BigDecimal trackNumberValue = ((TourTrack)tracks.get(i)).getTrackNumber();
	        	
	        	BigDecimal currentTrackNumber = currentTrack.getTrackNumber(); 

	        	if((trackNumberValue.toString()).equals(currentTrackNumber.toString()))
	        	{
	        		previousTrack = null;
	          		
	          		// On the first track previousTrack stays null, so nothing plays.
	          		if(i > 0)
	          			previousTrack = (TourTrack)tracks.get(i-1);
	          		
	            	if(previousTrack != null)
	              	{            		
	            		TourTrack.isAvailable();
	            		i = tracks.size() + 1;
	              	}
	        	}
	        }
    	}
    	
    	if(previousTrack != null)
    	{
        	playTrackById(previousTrack.getPrimaryKey(), null );
    	}
    	
    }
    
	@Override
	public IBinder onBind(Intent intent) 
	{
		return binder;
	}
    
	@Override
	public void onCreate() {        
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new ServicePreparedListener(this));
    }
	
    @Override
    public void onDestroy() {
    	// The player is stopped before release, freeing its resources when the service ends.
    	mediaPlayer.stop();
        mediaPlayer.release();
    }
	

    /**
     * Class for clients to access.
     */
    public static class AudioPlayerBinder extends Binder {
    	/**
    	 * getService is package-private, so only same-package clients such as AudioPlayer reach
    	 * the service.
    	 */
    	final AudioPlayerService service;

    	public AudioPlayerBinder(AudioPlayerService service) {
    		this.service = service;
    	}

    	final AudioPlayerService getService() {
            return service;
        }
    }
}
