package com.tellevan.mytourtalk;

import android.content.DialogInterface;

final class ErrorRetryClickListener implements DialogInterface.OnClickListener {
	final AudioPlayerService service;
	
	private final String audioFile;
	
	ErrorRetryClickListener(AudioPlayerService aps, String audioFile) {
		service = aps;
		this.audioFile = audioFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Plays the track again, decrypting its .mp3E file once more. Any failure, even an Error, is only printed.
		try {
            service.playTrackById(service.getTrackId(), null);
     	} catch (Throwable e) {
             e.printStackTrace();
     	}
	}

}
