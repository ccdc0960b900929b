package com.tellevan.mytourtalk;

final class DownloadAudioRunnable implements Runnable {
	final DownloadAudio downloadAudio;

	DownloadAudioRunnable(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void run() {
		// Any exception from updateProgress is dropped and never reaches the caller.
		try {
			DownloadAudio.updateProgress(downloadAudio);			
		} catch (Exception e) {			
		}
	}
}
