package com.tellevan.mytourtalk;

import android.content.DialogInterface;
import android.view.View;

final class DownloadAudioRetryListener implements android.content.DialogInterface.OnClickListener {
	
	final DownloadAudio downloadAudio;
	private final View view;

	DownloadAudioRetryListener(DownloadAudio downloadaudio, View theView) {
		super();
		downloadAudio = downloadaudio;
		view = theView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Retry calls beginDownload again with the view captured at construction, not the dialog.
		DownloadAudio.beginDownload(downloadAudio, view);
	}
}
