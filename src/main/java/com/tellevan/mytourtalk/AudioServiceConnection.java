/*
 * Stores the bound audio player service in the details activity when binding completes, by casting
 * the binder to AudioPlayerBinder and asking it for its service. Nothing is cleared on disconnect,
 * so audioService keeps its last value.
 */
package com.tellevan.mytourtalk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection implements ServiceConnection
{
	final TourDetailsActivity detailsActivity;

	AudioServiceConnection(TourDetailsActivity mDetailsActivity)
	{
		this.detailsActivity = mDetailsActivity;
	}

	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		detailsActivity.audioService = ((AudioPlayerService.AudioPlayerBinder)service).getService();
	}

	public final void onServiceDisconnected(ComponentName name)
	{
	}
}
