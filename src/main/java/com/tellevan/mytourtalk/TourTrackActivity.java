/*
 * Shows one tour as a table of sections and tracks, with a price button per section that turns
 * into MAP once bought. It also ties together in-app billing, the bound audio player service and
 * audio download results. Section 0 is a free header whose first track can always be played;
 * sections from index 1 on are priced, and their track play buttons stay hidden until purchase.
 * Buttons are found again later by id, with a section's price button at its primary key times 1000
 * and a track's play button at the track's primary key, so updateSectionButtons only works after
 * populateViews has built the table. Download progress arrives in onReceiveResult, and when the
 * download ends the encrypted audio of purchased sections is decrypted and those sections are
 * flagged as unlocked.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;
import com.tellevan.mytourtalk.util.ToolKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TourTrackActivity extends Activity implements NotificationResultReceiver.Receiver {
	/**
	 * Shown while audio is being prepared, and dismissed three seconds later by a helper thread.
	 */
	ProgressDialog audioProgressDialog;
    /**
     * Names the group that opened this screen, "MyMap" or "MyTours", so the back key knows which
     * group should pop its view; it stays empty if the extra is absent.
     */
    private String calledFrom = "";
	AudioPlayerService audioPlayerService;
    /**
     * Created lazily on the first download result and set back to null once the download finishes,
     * so the next download gets a new dialog.
     */
    ProgressDialog progressDialog;
	/**
	 * Built in onCreate with a main-thread Handler and pointed at this activity, so results arrive
	 * in onReceiveResult.
	 */
	protected NotificationResultReceiver receiver;
    private Handler handler;    
    
    BillingService billingService;
    // Used to receive information from the billing service.
    private TrackPurchaseObserver responseHandler;
    
    /**
     * Loaded in onCreate, either from a TourID extra or from a parcelable "tour" extra.
     */
    Tour tour;
    private boolean pendingFlag = false;
    /**
     * True when the scroll view in the loaded layout carries any tag; price buttons are then 80x40
     * instead of 100x53.
     */
    private boolean compact = false;
    TourTabWidget tabWidget;
    
    /**
     * Bound through the application context in onCreate and unbound through the same context in
     * onDestroy.
     */
    private ServiceConnection audioServiceConnection = new TrackServiceConnection(this);
    
	/**
	 * Recomputed by updateSectionButtons: true only if every priced section whose button exists is
	 * purchased; it picks between the PLAY ALL and BUY ALL labels.
	 */
	boolean allUnlocked = true;
	
	/**
	 * Builds the whole table once. It must run after setContentView, because it looks up views in
	 * tour_track_layout, and it needs a header section holding at least one track.
	 */
	private void populateViews(){
		String photoBackground = tour.getPhotoBackground();
		// Turns a file name into a drawable name, e.g. "Old-Town.jpg" becomes "old_town"; an
		// unknown name gives id 0 and the background is left alone.
		photoBackground = photoBackground.toLowerCase();
		photoBackground = photoBackground.replace(".jpg", "");
		photoBackground = photoBackground.replace("-", "_");
		
		ScrollView scrollView = (ScrollView)findViewById(R.id.scrollViewMap); 
		
		Object layoutTag = scrollView.getTag();
		if(layoutTag != null){
			compact = true;
		}
		
		int bgId = getResources().getIdentifier(photoBackground, "drawable", "com.tellevan.mytourtalk");
		if(bgId != 0){
			scrollView.setBackgroundDrawable(getResources().getDrawable(bgId));
		}
		
		// The count is kept as a string and parsed again on each pass; it sums tracks of sections
		// 1 onward, so tracks of 3 and 4 give "7" and header tracks are not counted.
		String numberOfPoints = "0";
    	ArrayList<TourSection> sections = tour.getSections();
    	
    	for(int b=1; b<sections.size(); b++){
        	TourSection section = sections.get(b);
    		ArrayList<TourTrack> arrayList = section.getTracks();
    		numberOfPoints = Integer.toString(Integer.parseInt(numberOfPoints) + arrayList.size());
    	}
    	
    	TableLayout tableLayout = (TableLayout) findViewById(R.id.tableGoalList);
    	tableLayout.setBackgroundColor(Color.WHITE);
        
    	// These params objects are shared by every row and cell added below.
    	TableLayout.LayoutParams rowsParams = new TableLayout.LayoutParams(60,60,1f);
    	TableRow.LayoutParams tvParams = new TableRow.LayoutParams(60,60,1f);
    	Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/Futura Bold.TTF");
    	Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/Futura Light.TTF");
    	
    	ImageView tourPicture = (ImageView)findViewById(R.id.imageViewTourPicture);
    	// Same mapping as the background but without lower-casing, e.g. "tour-card.jpg" gives
    	// "tour_card".
    	String photoCard = tour.getPhotoCard();
    	photoCard = photoCard.replace(".jpg", "");
    	photoCard = photoCard.replace("-", "_");
    	int photoCardId = getResources().getIdentifier(photoCard, "drawable", "com.tellevan.mytourtalk");
    	if(photoCardId != 0){
    		tourPicture.setImageResource(photoCardId);
    	}
    	
    	TextView title = (TextView)findViewById(R.id.textTourTitle);
    	String tourTitle = tour.getName();
    	// A title longer than 20 characters is cut to 18, loses one trailing space if it has one,
    	// and gets "..." appended, so at most 21 characters are shown.
    	if(tourTitle.length() > 20){
    		tourTitle = tourTitle.substring(0, 18);
    		String lastChar = tourTitle.substring(tourTitle.length() - 1);
    		if(lastChar.equals(" ")){
    			tourTitle = tourTitle.substring(0, tourTitle.length() - 1);
    		}
    		tourTitle = tourTitle + "...";
    	}
    	title.setText(tourTitle);
    	title.setTextColor(Color.BLACK);
    	title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	title.setTypeface(boldFont);
    	
    	TextView timeLength = (TextView)findViewById(R.id.textTime);
    	timeLength.setText("Total Tour Time: " + tour.getTourTime());
    	timeLength.setTextColor(Color.BLACK);
    	timeLength.setTypeface(lightFont);
    	
    	TextView points = (TextView)findViewById(R.id.textPoints);
    	points.setText(numberOfPoints + " Points");
    	points.setTextColor(Color.BLACK);
    	points.setTypeface(lightFont);
    	
    	Button playButton = (Button)findViewById(R.id.buttonPlayAll);
    	playButton.setText("PLAY ALL");
    	playButton.setTextColor(Color.WHITE);
    	playButton.setTypeface(boldFont);
    	playButton.setTextSize(14.0f);
    	// The listener receives the full section list, header included.
    	playButton.setOnClickListener(new PlayTrackClickListener(this, sections));
    	
    	//Header
		TourSection header = sections.get(0);
		// Only the first track of the header section is shown; updateSectionButtons starts at
		// index 1, so this play button is never hidden.
		ArrayList<TourTrack> tracks = header.getTracks();
		TourTrack track = tracks.get(0);
		TableRow headerRow = new TableRow(this);
		headerRow.setBackgroundColor(Color.WHITE);
		headerRow.setPadding(0, 0, 4, 0);
		
		String trackName = track.getTrackName();
		
		// Header names are cut to 30 characters and lose one trailing space, but unlike track rows
		// they get no ellipsis.
		if(trackName.length() > 30){
			trackName = trackName.substring(0, 30);
    		String lastChar = trackName.substring(trackName.length() - 1);
    		if(lastChar.equals(" ")){
    			trackName = trackName.substring(0, trackName.length() - 1);
    		}
		}
		
		TextView trackCell = new TextView(this);
		trackCell.setText(trackName);
		trackCell.setTextColor(Color.BLACK);
		trackCell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		trackCell.setPadding(12, 4, 0, 4);
		trackCell.setTypeface(lightFont);
		trackCell.setTextSize(12.0f);
		
		ImageButton button = new ImageButton(this);
		// The track's primary key becomes the button id, the id updateSectionButtons uses to find
		// it.
		button.setId(track.getPrimaryKey());
		button.setImageResource(R.drawable.play_icon);
		button.setBackgroundColor(Color.rgb(40, 175, 109));
		button.setOnClickListener(new PlayItemClickListener(this));
		
		headerRow.addView(trackCell, tvParams);
	    headerRow.addView(button);
	    tableLayout.addView(headerRow,rowsParams);
    	
    	int sectionCount = sections.size();
    	
        // Each priced section adds a blue title row with a price button, followed by its track
        // rows.
        for(int b=1; b<sectionCount; b++){
        	TourSection section = sections.get(b);
        	String sectionTitle = section.getTitle();
        	// Float.toString gives "1.99" for 1.99 but "2.0" for a whole price.
        	String price = Float.toString(section.getPrice());
        
	        TableRow row = new TableRow(this);
			row.setBackgroundColor(Color.rgb(202, 228, 241));
			row.setPadding(0, 0, 4, 0);
			TextView sectionTitleView = new TextView(this);
			sectionTitleView.setText(sectionTitle);
			sectionTitleView.setTextSize(14.0f);
			sectionTitleView.setTypeface(boldFont);
			sectionTitleView.setTextColor(Color.BLACK);
			sectionTitleView.setPadding(10, 0, 0, 0);
			sectionTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			Button buyButton = new Button(this);
			// NP marks the section as not purchased. A section key of 3 gives id 3000, the id that
			// updateSectionButtons looks up.
			buyButton.setTag("NP");
			buyButton.setId(section.getPrimaryKey() * 1000);
			// &pound; renders as a pound sign in front of the bold price.
			buyButton.setText(Html.fromHtml("<b>&pound;" + price + "</b>"));
			buyButton.setClickable(true);
			buyButton.setBackgroundColor(Color.rgb(38, 166, 229));
			buyButton.setTextColor(Color.WHITE);
			if(compact){
				buyButton.setHeight(40);
				buyButton.setWidth(80);
			}
			else{
				buyButton.setHeight(53);
				buyButton.setWidth(100);
			}
			buyButton.setOnClickListener(new SectionClickListener(this));
			row.addView(sectionTitleView, tvParams);
		    row.addView(buyButton);
		    tableLayout.addView(row, rowsParams);
	
	        tracks = section.getTracks();
	        int tracksCount = tracks.size();
	        
	        for(int c=0; c<tracksCount; c++){
				track = tracks.get(c);
				TableRow trackRow = new TableRow(this);
				trackRow.setPadding(0, 0, 4, 0);
				TextView trackTitleView = new TextView(this);
				
				String trackTitle = track.getTrackName();
				
				// Longer than 30 characters: cut to 30, one trailing space dropped, then "..."
				// added, so at most 33 characters.
				if(trackTitle.length() > 30){
					trackTitle = trackTitle.substring(0, 30);
		    		String lastChar = trackTitle.substring(trackTitle.length() - 1);
		    		if(lastChar.equals(" ")){
		    			trackTitle = trackTitle.substring(0, trackTitle.length() - 1);
		    		}
		    		trackTitle = trackTitle + "...";
		    	}
				
				// The track number and the title share one cell, separated by spaces.
				trackTitleView.setText(track.getTrackNumber() + "      " + trackTitle);
				trackTitleView.setTypeface(lightFont);
				trackTitleView.setTextSize(12.0f);
				trackTitleView.setPadding(12, 4, 0, 4);
				trackTitleView.setTextColor(Color.BLACK);
				trackTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				
				ImageButton trackPlayButton = new ImageButton(this);
				trackPlayButton.setId(track.getPrimaryKey());
				trackPlayButton.setImageResource(R.drawable.play_icon);
				trackPlayButton.setBackgroundColor(Color.rgb(40, 175, 109));
				trackPlayButton.setMaxHeight(25);
				trackPlayButton.setMaxWidth(25);
				// Track rows use PlayItemSafeClickListener, while the header uses
				// PlayItemClickListener.
				trackPlayButton.setOnClickListener(new PlayItemSafeClickListener(this));
				
				trackRow.addView(trackTitleView, tvParams);
				trackRow.addView(trackPlayButton);
				// Track rows are added without rowsParams, unlike the header and section rows.
				tableLayout.addView(trackRow);
				
				//Separator line between tracks
				if(c<tracksCount-1){
					// A 1-pixel grey line goes between tracks but not after the last, so a 3-track
					// section gets 2 lines.
					View separator = new View(this);
					separator.setBackgroundColor(Color.LTGRAY);
					separator.setMinimumHeight(1);
					tableLayout.addView(separator);
				}
	        }
	    }
	}
	
	/**
	 * Sets ZPURCHASED to 1 for the section whose ZPRODUCTID is
	 * com.tellevan.mytourtalk.dwt.section1 without going through BillingService, refreshes the
	 * buttons, and then shows the wait dialog for three seconds.
	 */
	final void simulatePurchase(){
		Log.d("Making a fake purchase", "Making a fake purchase");
        ContentValues initialValues = new ContentValues();
		initialValues.put("ZPURCHASED", "1");
		// A blank TourSection is created only to reach its update method on ZTOURSECTION.
		TourSection section = new TourSection();
		section.update(this.getApplicationContext(), "ZTOURSECTION", initialValues, "ZPRODUCTID=?", new String[] {"com.tellevan.mytourtalk.dwt.section1"});
		
		updateSectionButtons();
		// Dialogs use getParent().getParent() as their context, which is the activity two levels
		// up in the nesting.
		audioProgressDialog = ProgressDialog.show(getParent().getParent(), "Please Wait", "Preparing audio files. This should only take a few moments....");
        
    	//Dismiss the dialog after a short delay
        new Thread(new Runnable(){
    		public void run() {
    			try {
					// The thread only sleeps and then dismisses; the dialog does not wait for any
					// real work.
					Thread.sleep(3000);
		    		audioProgressDialog.dismiss();
				} catch (InterruptedException e) {
					ToolKit.writeMessage("TourTrackActivity", "Unable to sleep");
				}
    		}
    	}).start();
	}

	/**
	 * Handles download progress. Code 0 carries a message under "Audio" that replaces the dialog
	 * text. Codes 1 and 2 end the download: three seconds later the dialog closes, purchased
	 * sections are decrypted and unlocked, and progressDialog is cleared. Any other code only
	 * makes sure the dialog exists.
	 */
	@Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        if(progressDialog == null){
        	progressDialog = ProgressDialog.show(getParent().getParent(), "", "Downloading Audio. Please wait...", true);
        }
        if(resultCode == 0){
        	Object temp = resultData.get("Audio");
        	progressDialog.setMessage(temp.toString());
        }
        
        if(resultCode == 2 || resultCode == 1){
            // Posted on a Handler of the calling thread, which is the main thread because the
            // receiver was built with a main-thread Handler.
            new Handler().postDelayed(new Runnable(){
        		public void run() {
        			progressDialog.dismiss();
        			unlockPurchasedSections();
        			// Cleared so that the first result of the next download creates a new dialog.
        			progressDialog = null;
        		}
            }, 3000);
        }
    }
	
	/**
	 * For each purchased priced section, decrypts every track's .mp3E file under mytourtalk/audio
	 * on external storage into a .mp3 of the same name, then deletes the encrypted copy. A track
	 * that fails is logged and skipped, and the section is still set to ZUNLOCKED 1 by its Z_PK.
	 * Sections that were already unlocked go through this again, and their missing .mp3E files
	 * just raise caught exceptions.
	 */
	final void unlockPurchasedSections(){
		ArrayList<TourSection> sections = tour.getSections();
		for(int b=1; b<sections.size(); b++){
        	TourSection section = (TourSection)sections.get(b);
        	if(section.isPurchased()){
        		//Decrypt files from .mp3E to .mp3
        		ArrayList<TourTrack> tracks = section.getTracks();
        		for(int c=0; c<tracks.size(); c++){
		        	TourTrack track = (TourTrack)tracks.get(c);
					try {
						// For a file name t01 this reads <external>/mytourtalk/audio/t01.mp3E and
						// writes t01.mp3 beside it.
						String encryptedFilePath = Environment.getExternalStorageDirectory() + "/mytourtalk/" + "audio/" + track.getFileName() + ".mp3E";
						FileInputStream fis = new FileInputStream(encryptedFilePath);
						String decryptedFilePath = Environment.getExternalStorageDirectory() + "/mytourtalk/" + "audio/" + track.getFileName() + ".mp3";
						FileOutputStream fos = new FileOutputStream(decryptedFilePath);
						
						final String key = "AUDIO_KEY_PLACEHOLDER";
						AudioEncrypter.decrypt(key, fis, fos);
						
						//Delete .mp3E file
						File removeFile = new File(Environment.getExternalStorageDirectory() + "/mytourtalk/" + "audio/" + track.getFileName() + ".mp3E");
						// Reached only if decryption returned without throwing, so a failed track
						// keeps its encrypted file.
						removeFile.delete();
					} catch (Throwable e) {
						e.printStackTrace();
					}
	        	}
			//Unlock in database
        	ContentValues unlockedValues = new ContentValues();
        	unlockedValues.put("ZUNLOCKED", "1");
        	section.update(getApplicationContext(), "ZTOURSECTION", unlockedValues, "Z_PK=?", new String[] {Integer.toString(section.getPrimaryKey())});
        	}
        }
	}
	
	/**
	 * Matches each priced section's button and track play buttons to its purchase state. Not
	 * purchased: tag NP, price text, track buttons hidden. Purchased: tag P, text MAP, track
	 * buttons shown. A section whose button is not found is skipped and leaves allUnlocked
	 * untouched.
	 */
	final void updateSectionButtons(){
		// Reset first, so that one unpurchased section is enough to clear it.
		allUnlocked = true;
		TourSection section;
		ArrayList<TourSection> sections = tour.getSections();
    	for(int b=1; b<sections.size(); b++){
        	section = (TourSection)sections.get(b);
        	Button button = (Button)findViewById(section.getPrimaryKey() * 1000);
        	if(button != null){
        		if(section.isPurchased() == false){
        			allUnlocked = false;
        			button.setTag("NP");
        			button.setText(Html.fromHtml("<b>&pound;" + Float.toString(section.getPrice()) + "</b>"));
        			ArrayList<TourTrack> tracks = section.getTracks();
			        for(int c=0; c<tracks.size(); c++){
			        	TourTrack track = (TourTrack)tracks.get(c);
			        	ImageButton trackButton = (ImageButton)findViewById(track.getPrimaryKey());
			        	if(trackButton != null){
			        		// INVISIBLE rather than GONE keeps the space, so rows do not shift
			        		// when the state changes.
			        		trackButton.setVisibility(View.INVISIBLE);
			        	}
			        }
        		}
        		else{
        			button.setTag("P");
        			button.setText(Html.fromHtml("<b>MAP</b>"));
        			ArrayList<TourTrack> tracks = section.getTracks();
			        for(int c=0; c<tracks.size(); c++){
			        	TourTrack track = (TourTrack)tracks.get(c);
			        	ImageButton trackButton = (ImageButton)findViewById(track.getPrimaryKey());
			        	if(trackButton != null){
			        		trackButton.setVisibility(View.VISIBLE);
			        	}
			        }
        		}
        	}
    	}
    	
    	Button playAllButton = (Button)findViewById(R.id.buttonPlayAll);
    	
    	if(allUnlocked){
    		playAllButton.setText("PLAY ALL");
    	}
    	else{
    		playAllButton.setText("BUY ALL \u00A3" + tour.getPrice().toString());
    	}

	}
	
	 
    	/**
    	 * The order matters here: the layout is set before populateViews looks up views, the tour
    	 * is loaded before it is read, and updateSectionButtons follows populateViews because it
    	 * finds buttons by the ids that method assigns.
    	 */
    	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	
	        setContentView(R.layout.tour_track_layout);
	        
	        receiver = new NotificationResultReceiver(new Handler());
	        receiver.setReceiver(this);
	        
	        // The starting intent must carry extras, with either TourID or a parcelable "tour".
	        Bundle extraBundle = getIntent().getExtras();
	        
	        if(extraBundle.containsKey("CalledFrom")){
	        	calledFrom = extraBundle.getString("CalledFrom"); 
	        }
	        
	        // With a TourID the tour is built from that id and the application context; otherwise
	        // the parcelable "tour" is used as it was passed.
	        if(extraBundle.containsKey("TourID")){
	        	int tourID = extraBundle.getInt("TourID");
	        	this.tour = new Tour(this.getApplicationContext(), tourID);
	        }
	        else{
	        	this.tour = (Tour)getIntent().getExtras().getParcelable("tour");
	        }
	        
	        // Casts the parent activity to TourTabWidget, so this screen must be hosted by one.
	        tabWidget = (TourTabWidget)this.getParent();
	        
	        //In-app billing
	        handler = new Handler();
	        // Billing responses go to TrackPurchaseObserver, which is given this activity and the
	        // main-thread handler.
	        responseHandler = new TrackPurchaseObserver(this, handler);
	        billingService = new BillingService();
	        billingService.setContext(this);
	        ResponseHandler.setPurchaseObserver(responseHandler);
	    	
	    	// When billing is unsupported only a toast appears; the screen still loads.
	    	if(!billingService.checkBillingSupported()){
	    		Toast.makeText(getApplicationContext(), "Sorry Billing is not supported in this app!", Toast.LENGTH_LONG).show();
	    	}
	    	
	        populateViews();
	        updateSectionButtons();
	        
	        Intent audioPlayerServiceIntent = new Intent(this, AudioPlayerService.class);
	        // Bound on the application context, which is why onDestroy unbinds through that same
	        // context.
	        this.getApplicationContext().bindService(audioPlayerServiceIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
	        
	        //If there are locked sections, check storage and prepare the audio files
	        if(tour.countLockedSections() > 0){
	        	
	        	// When ToolKit reports storage as shared, only the external-media warning is
	        	// shown; otherwise the wait dialog appears.
	        	boolean storageShared = ToolKit.isStorageShared();
	        	if(storageShared == false){
	        		audioProgressDialog = ProgressDialog.show(getParent().getParent(), "Please Wait", "Preparing audio files. This should only take a few moments....");
	            
	            	//Dismiss the dialog after a short delay
	            	new Thread(new Runnable(){
	            		public void run() {
	            			try {
								Thread.sleep(3000);
					    		audioProgressDialog.dismiss();
							} catch (InterruptedException e) {
								ToolKit.writeMessage("TourTrackActivity", "Unable to sleep");
							}
	            		}
	            	}).start();
	        	}
	        	else{
	    			// Three identical LENGTH_LONG toasts are queued one after another, so the
	    			// message stays up for about three toast durations.
	    			Toast.makeText(getApplicationContext(), "Unable to access external media. Please ensure your phone is not connected to your PC, restart the My Tour Talk app and try again.", Toast.LENGTH_LONG).show();
	    			Toast.makeText(getApplicationContext(), "Unable to access external media. Please ensure your phone is not connected to your PC, restart the My Tour Talk app and try again.", Toast.LENGTH_LONG).show();
	    			Toast.makeText(getApplicationContext(), "Unable to access external media. Please ensure your phone is not connected to your PC, restart the My Tour Talk app and try again.", Toast.LENGTH_LONG).show();
	    		}
	        }
	    }
    	
		/**
		 * Unbinds before super.onDestroy, which pairs with the bind on the application context in
		 * onCreate.
		 */
		@Override
		protected void onDestroy() {
			getApplicationContext().unbindService(audioServiceConnection);
			super.onDestroy();
		}

		/**
		 * Back is always consumed: it pops this screen from the MyMap or MyTours group named by
		 * calledFrom, and does nothing for any other caller. All other keys get the default
		 * handling.
		 */
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	    	boolean handled;
	    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	    		handled = true;
	    		if(calledFrom.equals("MyMap") && MyMapGroupActivity.instance != null ){
		    		MyMapGroupActivity.instance.popView();
		    	}
		    	if(calledFrom.equals("MyTours") && MyToursGroup.instance != null ){
		    		MyToursGroup.instance.popView();
		    	}
	    	}
	    	else{
	    		handled = super.onKeyDown(keyCode, event);
	    	}
	    	
	    	return handled;
		}

		/**
		 * Only id 2 is built here: a billing-not-supported alert whose OK button just closes it.
		 * Every other id falls through to the default.
		 */
		@Override
		protected Dialog onCreateDialog(int id){
			//Dialog 2: the purchase request could not be sent to the market
			if(id == 2){
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent().getParent());
				builder.setTitle("Billing not supported");
				builder.setMessage("Sorry Billing is not supported in this app!")
					   .setPositiveButton("OK", null);
				return builder.create();
			}
			return super.onCreateDialog(id);
		}
}
