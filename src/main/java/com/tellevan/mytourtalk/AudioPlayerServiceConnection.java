package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioPlayerServiceConnection implements ServiceConnection {
	final AudioPlayer audioPlayer;

	AudioPlayerServiceConnection(AudioPlayer audioplayer) {
		super();
		audioPlayer = audioplayer;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only for AudioPlayerService's own binder. service keeps its value after a
		// disconnect.
		AudioPlayerService.AudioPlayerBinder binder = (AudioPlayerService.AudioPlayerBinder)service;
		audioPlayer.service = binder.getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}
}
