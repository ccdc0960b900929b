package com.tellevan.mytourtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.util.ToolKit;

import java.util.ArrayList;

/**
 * Splash screen that downloads all tour audio through AudioDownloadService before MainActivity
 * opens. Completion is recorded as "AudioDownloaded" in "AppSettings".
 */
public class DownloadAudio extends Activity implements View.OnClickListener {

	ProgressBar progressBar;
	TextView statusText;
	Button cancelButton;
	Button downloadButton;
	AudioDownloadService downloadService;
	ArrayList tracks;
	Handler handler = new Handler();
	private int pendingCount = 0;
	private boolean downloadStarted = false;
	private int retryCount = 0;
	AlertDialog dialog = null;
	private String cancelWarningMessage = "Please note, you will not be able to use the app until all files have been downloaded. " +
			"The download will continue from this point next time you run the app. Are you should you want to cancel?";

	// Polls the download service and updates the progress display
	static void updateProgress(DownloadAudio audio) {
		if (audio.downloadService != null && audio.downloadService.isDownloadComplete()) {
			audio.downloadService.stopSelf();
			// The flag is set only when every track was downloaded (status 1), and MainActivity then
			// opens; after a failure the download button is offered again. Nothing is posted again, so
			// polling ends until the download is started again.
			SharedPreferences.Editor editor = audio.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit();
			editor.putBoolean("AudioDownloaded", audio.downloadService.getStatus() == 1);
			editor.commit();
			if (audio.downloadService.getStatus() == 1) {
				audio.downloadService.reset();
				audio.startActivity(new Intent(audio, MainActivity.class));
				audio.finish();
			} else {
				audio.statusText.setText("Download failed. Please click the button to try again.");
				audio.downloadButton.setEnabled(true);
			}
		} else {
			if (audio.downloadService != null) {
				// A total of 0 means the service was not yet told the track count, so it is
				// supplied from the track list.
				if (audio.downloadService.getTotalCount() == 0) {
					audio.downloadService.setTotalCount(audio.tracks.size());
				}
				if (audio.downloadService.isDownloading()) {
					if (!audio.progressBar.isShown()) {
						audio.progressBar.setVisibility(View.VISIBLE);
					}
					if (!audio.statusText.isShown()) {
						audio.statusText.setVisibility(View.VISIBLE);
					}
					if (!audio.cancelButton.isShown()) {
						audio.cancelButton.setVisibility(View.VISIBLE);
					}
					// The download button is disabled once a download is running.
					if (audio.downloadButton.isEnabled()) {
						audio.downloadButton.setEnabled(false);
					}
				}
				audio.progressBar.setProgress(audio.downloadService.getDownloadedCount());
				audio.statusText.setText(audio.downloadService.getDownloadedCount() + " of "
						+ audio.downloadService.getTotalCount() + " files downloaded");
			}
			// The poll runs again every 100 ms until the download is complete.
			audio.handler.postDelayed(audio.progressUpdater, 100);
		}
	}

	// Starts the download once the external storage is available
	static void beginDownload(DownloadAudio audio, View view) {
		// A dialog is shown if the storage is busy or not mounted, so the UI thread never waits for
		// the mount. Otherwise the download starts.
		storage:
		while (!ToolKit.isStorageShared()) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Without the external storage mounted, the dialog asks to try again
				while (true) {
					if (audio.dialog != null) {
						audio.dialog.dismiss();
					}
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						break;
					}
					break storage;
				}
				// Checks again for busy storage before starting.
				continue;
			}
			if (audio.dialog != null) {
				audio.dialog.dismiss();
			}
			// The service is reset and prepared before any start. startDownload runs only if no
			// download is already running.
			audio.downloadService.reset();
			AudioDownloadService.ensureAudioDirectory();
			audio.progressBar.setVisibility(View.VISIBLE);
			audio.statusText.setVisibility(View.VISIBLE);
			audio.cancelButton.setVisibility(View.VISIBLE);
			audio.handler.removeCallbacks(audio.progressUpdater);
			audio.handler.postDelayed(audio.progressUpdater, 100);
			if (!audio.downloadService.isDownloading()) {
				// Started, the service outlives this screen's binding until it stops itself when complete.
				audio.startService(new Intent(audio, AudioDownloadService.class));
				audio.downloadService.startDownload();
			}
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(audio);
		builder.setTitle("Download Audio");
		builder.setMessage("Unable to access external media. Please ensure your phone is not connected to your PC and then click the button to try again.")
				.setCancelable(false)
				.setPositiveButton("Try Again", new DownloadAudioRetryListener(audio, view))
				.setNegativeButton("Cancel", new DownloadAudioHomeListener(audio));
		audio.dialog = builder.create();
		audio.dialog.show();
	}

	static void stopDownloadService(DownloadAudio audio) {
		Log.i("MyTourTalk", "Stopping Audio Download Service");
		audio.downloadService.stopService(new Intent(audio, AudioDownloadService.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		progressBar = (ProgressBar) this.findViewById(R.id.splashprogress);
		statusText = (TextView) this.findViewById(R.id.splashtext);
		cancelButton = (Button) this.findViewById(R.id.splashdownload_button);

		cancelButton.setTag(getApplicationContext());

		// Load all tracks
		tracks = TourSection.loadAllTracks(getApplicationContext());
		// The progress maximum is the track count, which matches the total the service is given.
		progressBar.setMax(tracks.size());
		progressBar.setVisibility(ProgressBar.INVISIBLE);
		statusText.setVisibility(TextView.INVISIBLE);
		cancelButton.setVisibility(Button.INVISIBLE);
		// Setup handler
		handler.removeCallbacks(progressUpdater);
		// The first poll runs 100 ms after creation.
		handler.postDelayed(progressUpdater, 100);

		// Bind the service
		getApplicationContext().bindService(
				new Intent(this, AudioDownloadService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);

		// Pass the number of tracks to the service
		if (downloadService != null) {
			downloadService.setTotalCount(tracks.size());
		}

		TextView splashAudioTitle = (TextView) this.findViewById(R.id.splash_audio_title);
		Typeface futuraLightFont = Typeface.createFromAsset(getAssets(), "fonts/Futura Light.TTF");
		Typeface futuraBoldFont = Typeface.createFromAsset(getAssets(), "fonts/Futura Bold.TTF");
		splashAudioTitle.setTypeface(futuraLightFont);

		downloadButton = (Button) this.findViewById(R.id.skip_button);
		downloadButton.setTextColor(Color.WHITE);
		downloadButton.setTypeface(futuraBoldFont);
		downloadButton.setTextSize(12);
		downloadButton.setBackgroundColor(Color.rgb(40,175,109));
		downloadButton.setOnClickListener(downloadListener);

		cancelButton.setOnClickListener(this);
		cancelButton.setTypeface(futuraBoldFont);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(progressUpdater);
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}

	/**
	 * The cancel button asks for confirmation first, and "Yes" goes to the exit listener.
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(DownloadAudio.this);
		builder.setTitle("Download Audio");
		builder.setMessage(cancelWarningMessage)
				.setCancelable(false)
				.setPositiveButton("Yes", new DownloadAudioExitListener(this))
				.setNegativeButton("No", new DownloadAudioDismissListener(this));
		dialog = builder.create();
		dialog.show();		
	}

	private ServiceConnection serviceConnection = new DownloadAudioServiceConnection(this);

	Runnable progressUpdater = new DownloadAudioRunnable(this);

	private View.OnClickListener downloadListener = new DownloadAudioClickListener(this);

}
