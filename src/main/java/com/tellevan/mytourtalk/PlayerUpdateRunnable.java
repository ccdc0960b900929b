/*
 * Refreshes the player screen from the audio service, then reposts audioPlayer.progressUpdater on
 * the player's handler 100 ms later. While progressUpdater is this runnable, the screen updates
 * ten times a second until its callbacks are removed. A stopped service clears the title.
 */
package com.tellevan.mytourtalk;

final class PlayerUpdateRunnable implements Runnable
{
	final AudioPlayer audioPlayer;

	PlayerUpdateRunnable(AudioPlayer mPlayer)
	{
		this.audioPlayer = mPlayer;
	}

	public final void run()
	{
		if (this.audioPlayer.service.isStopped())
			this.audioPlayer.titleView.setText("");
		else {
			this.audioPlayer.titleView.setText(this.audioPlayer.service.getTitle());
		}

		// The times and the seek bar change only while playing, so a paused player keeps showing
		// its last values. The button shows the pause image while playing and the play image
		// otherwise.
		if (this.audioPlayer.service.isPlaying()) {
			int resId = audioPlayer.getResources().getIdentifier("pause_button", "drawable",
					"com.tellevan.mytourtalk");
			audioPlayer.playButton.setImageResource(resId);
			audioPlayer.currentTimeView.setText(audioPlayer.service.getCurrentTimeText());
			audioPlayer.remainingTimeView.setText(audioPlayer.service.getRemainingTimeText());
			audioPlayer.seekBar.setProgress(audioPlayer.service.getPlayPercent());
		}
		else
		{
			int resId = audioPlayer.getResources().getIdentifier("play_button", "drawable",
					"com.tellevan.mytourtalk");
			audioPlayer.playButton.setImageResource(resId);
		}
		this.audioPlayer.handler.postDelayed(audioPlayer.progressUpdater, 100);

	}
}
