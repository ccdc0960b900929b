/*
 * Chooses the first screen after the splash. MainActivity opens when the AudioDownloaded
 * preference in AppSettings is true and DownloadAudio opens otherwise, after which the splash
 * finishes so the back key cannot return to it. Any exception is swallowed, which leaves the
 * splash open.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class StartupRunnable implements Runnable
{
	final SplashScreen splashScreen;

	StartupRunnable(SplashScreen mScreen)
	{
		this.splashScreen = mScreen;
	}

	public final void run()
	{
		try {
			SharedPreferences prefs = this.splashScreen.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
			boolean isAudioDownloaded = prefs.getBoolean("AudioDownloaded", false);

			prefs.getString("LastUpdatedDate", "");
			if (isAudioDownloaded) {
				Intent mainActivityIntent = new Intent(this.splashScreen, MainActivity.class);
				this.splashScreen.startActivity(mainActivityIntent);
			}
			else {
				Intent downloadActivityIntent = new Intent(this.splashScreen,
						DownloadAudio.class);
				this.splashScreen.startActivity(downloadActivityIntent);
			}
			this.splashScreen.finish();
		}
		catch (Exception e) {
		}
	}
}
