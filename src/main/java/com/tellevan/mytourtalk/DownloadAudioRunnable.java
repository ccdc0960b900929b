package com.tellevan.mytourtalk;

final class DownloadAudioRunnable implements Runnable {
	final DownloadAudio downloadAudio;

	DownloadAudioRunnable(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void run() {
		// Any exception from checkDownloadStatus is dropped and never reaches the caller.
		try {
			downloadAudio.checkDownloadStatus();			
		} catch (Exception e) {			
		}
	}
}
