/*
 * Stores the bound AudioDownloadService in DownloadAudio.downloadService once the bind completes,
 * so the field stays null until then.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DownloadAudioServiceConnection implements ServiceConnection {
	final DownloadAudio downloadAudio;

	DownloadAudioServiceConnection(DownloadAudio downloadaudio) {
		super();
		downloadAudio = downloadaudio;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		downloadAudio.downloadService = ((AudioDownloadService.AudioDownloadBinder)service).getService();
	}

	/**
	 * Disconnecting clears nothing, so downloadService keeps pointing at the old service.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}
}
