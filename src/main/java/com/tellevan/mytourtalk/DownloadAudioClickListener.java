/*
 * Delegates each click to the static DownloadAudio.beginDownload, passing the owning activity
 * together with the clicked view.
 */
package com.tellevan.mytourtalk;

import android.view.View;

/**
 * Passes the clicked view to DownloadAudio.beginDownload.
 */
final class DownloadAudioClickListener implements android.view.View.OnClickListener {
	final DownloadAudio downloadAudio;

	DownloadAudioClickListener(DownloadAudio downloadAudio) {
		super();
		this.downloadAudio = downloadAudio;
	}

	@Override
	public final void onClick(View view) {
		DownloadAudio.beginDownload(downloadAudio, view);
	}
}
