/*
 * Shows one tour's details: background, title, descriptions, price, up to six photo thumbnails and
 * two action buttons. onCreate binds AudioPlayerService through the application context and
 * creates a Shaker and an orientation listener; onDestroy releases all three. The shared
 * Consts.tourDetailsInForeground flag tracks whether this screen is in front. When a shake ends
 * while the screen is in front, the first track of the first section plays once. Back pops the
 * screen from the MyMap or MyTours group named by the CalledFrom extra.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourPhoto;
import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;

import java.util.ArrayList;
import java.util.List;

public class TourDetailsActivity extends Activity implements Shaker.Callback {
    private OrientationEventListener orientationListener;
    /**
     * This class only ever sets it to true, so shake playback happens at most once per instance.
     */
    boolean trackPlayed;
    AudioPlayerService audioService = null;
    Tour tour = null;
    private Shaker shaker = null;
    /**
     * Only "MyMap" and "MyTours" make back pop a group. The default empty string makes back do
     * nothing but consume the key.
     */
    private String calledFrom = "";
    private boolean isStarted = false;
    private ServiceConnection serviceConnection = new AudioServiceConnection(this);
    boolean openedImageViewer = false;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_summary_layout);
        // Bound through the application context with BIND_AUTO_CREATE. onDestroy must unbind
        // through the same context.
        getApplicationContext().bindService(new Intent(this, AudioPlayerService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        // tourDetailsInForeground is a foreground flag. It is set true on create, resume and focus,
        // and false on pause, back and destroy. onShakeStop plays only while it is true.
        Consts.tourDetailsInForeground = true;
        // The parent must be a TourTabWidget, or absent, for this cast to succeed. It is passed to
        // the full-tour button's listener.
        TourTabWidget tabWidget = (TourTabWidget) getParent();
        this.orientationListener = new OrientationChangeListener(this, this);
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
        this.shaker = new Shaker(this, this);
        // Requires extras holding a "tour" parcelable; every later step reads this.tour.
        Bundle ex = getIntent().getExtras();
        this.tour = (Tour) ex.getParcelable("tour");
        if (ex.containsKey("CalledFrom")) {
            this.calledFrom = ex.getString("CalledFrom");
        }
        Typeface boldTypeface = null;
        try {
            // If a font fails to load, boldTypeface stays null and each view keeps its default
            // typeface.
            boldTypeface = Typeface.createFromAsset(MainActivity.getAssetManager(), "fonts/Futura Bold.TTF");
            Typeface.createFromAsset(MainActivity.getAssetManager(), "fonts/Futura Light.TTF");
        } catch (Exception e) {
        }
        ScrollView headerLayout = (ScrollView) findViewById(R.id.summary_layout_header);
        // A photo name maps to a drawable name, e.g. "Tower-Bridge.jpg" becomes "tower_bridge".
        String backgroundName = this.tour.getPhotoBackground().toLowerCase().replace(".jpg", "").replace("-", "_");
        int backgroundResId = getResources().getIdentifier(backgroundName, "drawable", "com.tellevan.mytourtalk");
        // getIdentifier returns 0 when no such drawable exists, so the header keeps its layout
        // background.
        if (backgroundResId != 0) {
            headerLayout.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
        }
        findViewById(R.id.summary_title_layout);
        TextView titleTextView = (TextView) findViewById(R.id.summary_title);
        titleTextView.setText(this.tour.getName());
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (boldTypeface != null) {
            titleTextView.setTypeface(boldTypeface);
        }
        TextView fullDescriptionTextView = (TextView) findViewById(R.id.body_summary_full_description);
        fullDescriptionTextView.setText(this.tour.getFullDescription());
        fullDescriptionTextView.setTextColor(Color.BLACK);
        fullDescriptionTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView briefDescriptionTextView = (TextView) findViewById(R.id.summary_tours);
        briefDescriptionTextView.setText(this.tour.getBriefDescription());
        briefDescriptionTextView.setTextColor(Color.BLACK);
        TextView purchaseTextTextView = (TextView) findViewById(R.id.textview_tour_buttons_section_description);
        purchaseTextTextView.setTextColor(Color.BLACK);
        purchaseTextTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (boldTypeface != null) {
            purchaseTextTextView.setTypeface(boldTypeface);
        }
        TextView priceLabelTextView = (TextView) findViewById(R.id.body_details_full_price);
        priceLabelTextView.setTextColor(Color.BLACK);
        priceLabelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (boldTypeface != null) {
            priceLabelTextView.setTypeface(boldTypeface);
        }
        TextView priceHintTextView = (TextView) findViewById(R.id.summary_tour_listing_hint);
        priceHintTextView.setTextColor(Color.BLACK);
        priceHintTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (boldTypeface != null) {
            priceHintTextView.setTypeface(boldTypeface);
        }
        Float fromPrice = this.tour.getMinSectionPrice();
        TextView costTextView = (TextView) findViewById(R.id.summary_tour_listing_cost);
        costTextView.setTextColor(Color.rgb(38, 166, 229));
        // With more than two sections the label reads "From £" plus the lowest section price, e.g.
        // three sections with a lowest price of 2.5 give "From £2.5". With two or fewer it is just
        // "£2.5".
        String fromPriceLabel = this.tour.getSections().size() > 2 ? "From " + ("£" + fromPrice.toString()) : "£" + fromPrice.toString();
        costTextView.setText(fromPriceLabel);
        costTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (boldTypeface != null) {
            costTextView.setTypeface(boldTypeface);
        }
        ArrayList photos = this.tour.getPhotos();
        // The array is sized for all photos, but the loop fills at most the first six. The
        // remaining null slots are dropped by the filter below.
        Integer[] thumbnailResIds = new Integer[photos.size()];
        for (int i = 0; i < 6 && i < photos.size(); i++) {
            TourPhoto photo = (TourPhoto) photos.get(i);
            // "Abbey.JPG" is lowercased to "abbey.jpg", suffixed to "abbey.jpg_thumb", then loses
            // ".jpg" to give "abbey_thumb". replace removes the extension wherever it appears in
            // the name.
            String thumbnailName = String.valueOf(photo.getFileName().toLowerCase()) + "_thumb";
            String thumbnailResName = thumbnailName.replace(".jpg", "").replace(".png", "");
            try {
                int thumbnailResId = getResources().getIdentifier(thumbnailResName, "drawable", "com.tellevan.mytourtalk");
                thumbnailResIds[i] = Integer.valueOf(thumbnailResId);
            } catch (Exception e) {
            }
        }
        // Copies only the filled slots so the adapter gets a compact array, e.g. eight photos
        // yield at most six ids.
        List<Integer> filteredResults = new ArrayList<>();
        for (int i = 0; i < thumbnailResIds.length; i++) {
            if (thumbnailResIds[i] != null) {
                filteredResults.add(thumbnailResIds[i]);
            }
        }
        Integer[] filteredResultsArray = new Integer[filteredResults.size()];
        for (int i = 0; i < filteredResults.size(); i++) {
            filteredResultsArray[i] = filteredResults.get(i);
        }
        GridView gallery = (GridView) findViewById(R.id.summary_tour_pictures);
        gallery.setAdapter(new ImageGalleryAdapter(this, filteredResultsArray));
        // Three columns fit the at most 6 thumbnails into two rows. The grid itself is disabled;
        // each thumbnail takes its own clicks.
        gallery.setNumColumns(3);
        gallery.setEnabled(false);
        gallery.setVerticalScrollBarEnabled(true);
        Button buyFullButton = (Button) findViewById(R.id.buy_full_button);
        if (boldTypeface != null) {
            buyFullButton.setTypeface(boldTypeface);
        }
        // The label changes only when some section is purchased. The click handler below is the
        // same in both cases.
        if (this.tour.hasPurchasedSections()) {
            buyFullButton.setText("LISTEN");
        }
        Button playButton = (Button) findViewById(R.id.buy_section_button);
        if (boldTypeface != null) {
            playButton.setTypeface(boldTypeface);
        }
        buyFullButton.setClickable(true);
        buyFullButton.setOnClickListener(new TabSwitchClickListener(this, tabWidget));
        playButton.setClickable(true);
        playButton.setOnClickListener(new PlayFirstTrackClickListener(this));
        // Lowercased like the background name, then ".jpg" and "-" are normalised.
        String summaryTitleImgName = this.tour.getPhotoMontage().toLowerCase().replace(".jpg", "").replace("-", "_");
        int summaryTitleResId = getResources().getIdentifier(summaryTitleImgName, "drawable", "com.tellevan.mytourtalk");
        // 0 means no matching drawable, so the thumbnail keeps its layout image.
        if (summaryTitleResId > 0) {
            ((ImageView) findViewById(R.id.summary_title_thumbnail)).setImageResource(summaryTitleResId);
        }
    }

    /**
     * Marks the viewer as open; onResume clears the mark. The extra keys, including the spelling
     * "TourPhotoPoistion", must match the keys TourImageFlipperActivity reads.
     */
    public final void startImageFlipper(int imagePosition, boolean openedByClick) {
        this.openedImageViewer = true;
        Intent intent = new Intent(this, TourImageFlipperActivity.class);
        intent.putExtra("TourId", this.tour.getPrimaryKey());
        intent.putExtra("byClick", openedByClick);
        intent.putExtra("TourPhotoPoistion", imagePosition);
        startActivity(intent);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus sets the flag. Losing focus leaves it alone; onPause clears it.
        if (hasFocus) {
            Consts.tourDetailsInForeground = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Teardown mirrors onCreate: the orientation listener and shaker stop, the flag is
        // cleared, and the service is unbound through the same application context that bound it.
        this.orientationListener.disable();
        this.orientationListener = null;
        this.shaker.close();
        Consts.tourDetailsInForeground = false;
        getApplicationContext().unbindService(this.serviceConnection);
        super.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so default handling never finishes this
        // activity, even when neither group matches.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // If the matching group's instance is null, nothing is popped.
            if (this.calledFrom.equals("MyMap") && MyMapGroupActivity.instance != null) {
                this.orientationListener.disable();
                Consts.tourDetailsInForeground = false;
                MyMapGroupActivity.instance.popView();
            }
            if (this.calledFrom.equals("MyTours") && MyToursGroup.instance != null) {
                Consts.tourDetailsInForeground = false;
                this.orientationListener.disable();
                MyToursGroup.instance.popView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    protected void onPause() {
        // Paired with onResume, which enables the listener again only while the screen is still in
        // its group.
        this.orientationListener.disable();
        Consts.tourDetailsInForeground = false;
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        Consts.tourDetailsInForeground = true;
        this.openedImageViewer = false;
        // Back pops this screen from its group without destroying it; only a screen still in its
        // group listens again.
        if (getParent().getWindow().getDecorView().getParent() != null && this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
    }

    @Override // com.tellevan.mytourtalk.Shaker.Callback
    public final void onShakeStart() {
    }

    @Override // com.tellevan.mytourtalk.Shaker.Callback
    public final void onShakeStop() {
        // Plays only the first time and only while the screen is in front. This requires the tour
        // to have at least one section with at least one track.
        if (!this.trackPlayed && Consts.tourDetailsInForeground) {
            this.trackPlayed = true;
            TourTrack track = (TourTrack) ((TourSection) this.tour.getSections().get(0)).getTracks().get(0);
            this.audioService.playTrackById(track.getPrimaryKey(), null);
        }
    }
}
