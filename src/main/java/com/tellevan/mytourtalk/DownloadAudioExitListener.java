package com.tellevan.mytourtalk;

import android.content.DialogInterface;

final class DownloadAudioExitListener implements android.content.DialogInterface.OnClickListener {
	final DownloadAudio downloadAudio;

	DownloadAudioExitListener(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// stopDownloadService runs first. System.exit(0) then ends the whole process, not just this activity.
		DownloadAudio.stopDownloadService(downloadAudio);
		System.exit(0);
	}
}
