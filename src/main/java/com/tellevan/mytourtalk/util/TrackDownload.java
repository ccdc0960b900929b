/*
 * Downloads one track's audio into filePath, but only when no file exists there yet and external
 * storage is not shared. The download URL is built from the track's file name, with spaces
 * replaced by underscores. Bytes are copied in 1 KB chunks, and both streams are closed even if
 * the copy fails. On an IOException the possibly partial file is deleted, and the checked
 * exception is then rethrown without being declared.
 */
package com.tellevan.mytourtalk.util;

import com.tellevan.mytourtalk.data.TourTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class TrackDownload {
	
	public static void downloadTrack(String filePath, TourTrack track) {
		boolean doDownload = true;
		
		File f = new File(filePath);
		if(!f.exists()){
			BigDecimal bd = new BigDecimal(0);
			track.getTrackNumber().compareTo(bd);
		}
		else{
			doDownload = false;
		}
		if(doDownload){
			if(ToolKit.isStorageShared()){
				// Storage is shared, so nothing is downloaded.
			}
			else{
				try{
					// A file name of "Old Town" becomes ".../Old_Town.mp3E"; a null file name
					// would throw before any connection is made.
					URL url = new URL("http://audio.trackhost.example/" + track.getFileName().replace(" ", "_") + ".mp3E");
	
		            HttpURLConnection c = (HttpURLConnection) url.openConnection();
		            c.setRequestMethod("GET");
		            c.setDoOutput(false);
		            c.connect();
		
		            InputStream is = c.getInputStream();
		            
		            FileOutputStream fos = new FileOutputStream(f);
		            
		            byte[] buffer = new byte[1024];
		            int len1 = 0;
		            
		            try {
		            	// Copying stops when read returns 0 or -1.
		            	while ((len1 = is.read(buffer)) > 0) {
		            		fos.write(buffer, 0, len1);
		            	}
		            } finally {
		            	fos.close();
		            	is.close();
		            }
				}
				catch(IOException e){
					// A partial file would be taken as the whole track later.
					f.delete();
					// With T fixed to RuntimeException, the checked IOException leaves the method
					// without a throws clause; the throw keyword only satisfies the compiler,
					// because the helper never returns.
					throw TrackDownload.<RuntimeException>rethrowUnchecked(e);
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Generic types are erased, so the cast checks nothing and the original exception object
		// is thrown unchanged.
		throw (T) thrown;
	}
}
