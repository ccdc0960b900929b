/*
 * Closes DownloadAudio's current dialog when the dialog button this listener is attached to is
 * pressed.
 */
package com.tellevan.mytourtalk;

import android.content.DialogInterface;

final class DownloadAudioDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final DownloadAudio downloadAudio;

	DownloadAudioDismissListener(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		downloadAudio.dialog.dismiss();
	}
}
