package com.tellevan.mytourtalk;

import android.os.Binder;

/**
 * Class for clients to access.
 */
public class AudioPlayerService$AudioPlayerBinder extends Binder {
	final AudioPlayerService service;

	public AudioPlayerService$AudioPlayerBinder(AudioPlayerService service) {
		this.service = service;
	}

	final AudioPlayerService getService() {
        return service;
    }
}
