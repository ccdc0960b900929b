package com.tellevan.mytourtalk;

import android.os.Binder;

/**
 * Class for clients to access.
 */
public class AudioDownloadService$AudioDownloadBinder extends Binder {
	final AudioDownloadService service;

	public AudioDownloadService$AudioDownloadBinder(AudioDownloadService service) {
		this.service = service;
	}

	final AudioDownloadService getService() {
        return service;
    }
}
