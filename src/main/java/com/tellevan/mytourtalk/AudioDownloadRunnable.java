/*
 * Wraps the service's downloadFiles call so any thread or executor can run the download as a
 * Runnable.
 */
package com.tellevan.mytourtalk;

final class AudioDownloadRunnable implements Runnable {
	final AudioDownloadService service;
	
	AudioDownloadRunnable(AudioDownloadService service){
		this.service = service;
	}
	
    @Override
    public final void run() {
		service.downloadFiles();
    }
}
