/*
 * Starts MainActivity from the DownloadAudio screen when its dialog button is pressed; the dialog
 * is not dismissed here.
 */
package com.tellevan.mytourtalk;

import android.content.DialogInterface;
import android.content.Intent;

final class DownloadAudioHomeListener implements android.content.DialogInterface.OnClickListener {
	final DownloadAudio downloadAudio;

	DownloadAudioHomeListener(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(downloadAudio, MainActivity.class);
		downloadAudio.startActivity(intent);
	}
}
