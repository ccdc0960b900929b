/*
 * Shows the playback screen for AudioPlayerService. onCreate binds to the service through the
 * application context and wires the buttons and the seek bar to listener objects. It also posts
 * PlayerUpdateRunnable on a Handler to refresh the time views and the seek bar. serviceConnection
 * receives the binding, and seekToProgress relays seek bar positions to the bound service.
 * onDestroy removes the pending updater and unbinds.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class AudioPlayer extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audioplayer);
		
        titleView = (TextView)findViewById(R.id.elapsedTextView);
        currentTimeView = (TextView)findViewById(R.id.currentTimeTextView);
        remainingTimeView = (TextView)findViewById(R.id.durationTextView);
        
        rewindButton = (ImageButton)findViewById(R.id.nextButton);
        rewindButton.setOnClickListener(new RewindClickListener(this));
        
        seekBar = (SeekBar)findViewById(R.id.audioSeekBar);
        
        // A maximum of 100 makes progress a percentage; seekToProgress divides by this maximum.
        seekBar.setMax(100);
        
        seekBar.setOnSeekBarChangeListener(seekListener);
        	        
        //restart the progress updater
        handler.removeCallbacks(progressUpdater);
        // removeCallbacks just before this post keeps a recreated activity from queuing a second
        // updater; the first run comes after 100 ms.
        handler.postDelayed(progressUpdater,100);
		
        // The binding goes through the application context, so onDestroy must unbind through that
        // same context.
        getApplicationContext().bindService(new Intent(this, AudioPlayerService.class), serviceConnection , Context.BIND_AUTO_CREATE);
        
        playButton = (ImageButton)findViewById(R.id.playButton);
        playButton.setOnClickListener(playClickListener);
        
        ImageButton mButton = (ImageButton)findViewById(R.id.pauseButton);
        mButton.setOnClickListener(new PauseClickListener(this));
        
        mButton = (ImageButton)findViewById(R.id.stopButton);
        mButton.setOnClickListener(new StopClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// The updater is removed before unbinding so that it does not run against a released
		// connection.
		handler.removeCallbacks(progressUpdater);
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}
	
	// Seeks the service to the seek bar position given as progress.
	void seekToProgress(int progress) {
		// The float cast avoids integer division: a progress of 40 gives 0.4, where 40 / 100 in
		// ints would give 0.
		float progressRate = (float) progress / seekBar.getMax();
		// Needs service to have been set through the connection first.
		service.seekToFraction(progressRate);
	}
	
	/**
	 * Finds the views again and shows "0.00", the same text getRemainingTimeText returns on error.
	 */
	void resetTimeViews() {
		seekBar = (SeekBar)findViewById(R.id.audioSeekBar);
		seekBar.setProgress(0);
		currentTimeView = (TextView)findViewById(R.id.currentTimeTextView);
		remainingTimeView = (TextView)findViewById(R.id.durationTextView);
		currentTimeView.setText("0.00");
		remainingTimeView.setText("0.00");
	}
	
    Runnable progressUpdater = new PlayerUpdateRunnable(this);
    
    Handler handler = new Handler();
    
    TextView titleView;  
    
    TextView currentTimeView;
    
    TextView remainingTimeView;
    
    SeekBar seekBar;
    
    AudioPlayerService service;

    ImageButton playButton;
    
    private ServiceConnection serviceConnection = new AudioPlayerServiceConnection( this ); 
    			
	View.OnClickListener playClickListener = new PlayPauseClickListener( this);
	
    View.OnClickListener pauseClickListener = new RemoveCallbacksClickListener( this);
    
    ImageButton rewindButton;


    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

}
