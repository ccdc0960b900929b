/*
 * Full-screen photo gallery for one tour. loadPhotos reads the tour id, starting position and
 * opened-by-click flag from the current intent. It builds the photo names and descriptions and
 * hands the names to a GalleryImageAdapter. onStop recycles the adapter's bitmaps and drops the
 * gallery reference; onRestart and onNewIntent look the gallery up again and reload. Back returns
 * result code 1 and finishes.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.data.TourPhoto;

import java.util.ArrayList;

public class TourImageFlipperActivity extends Activity {
    private OrientationEventListener orientationListener;
    private GalleryImageAdapter adapter;
    private Gallery gallery;
    private String[] photoNames;
    private View.OnClickListener closeClickListener = new FlipperCloseClickListener(this);
    boolean openedByClick = true;
    String[] photoDescriptions = null;

    private void loadPhotos() {
        int tourId;
        // -1 is the default when no position is passed. Only positions above 0 are applied, so 0
        // and -1 both leave the gallery at its first photo.
        int selectedPhoto = -1;
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            if (ex.containsKey("TourPhotoPoistion")) {
                selectedPhoto = ex.getInt("TourPhotoPoistion");
            }
            // A missing id, or missing extras, loads tour 0.
            tourId = ex.containsKey("TourId") ? ex.getInt("TourId") : 0;
            if (ex.containsKey("byClick")) {
                this.openedByClick = ex.getBoolean("byClick");
            }
        } else {
            tourId = 0;
        }
        Tour tour = new Tour(this, tourId);
        ArrayList photos = tour.getPhotos();
        this.photoNames = new String[photos.size()];
        this.photoDescriptions = new String[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            TourPhoto photo = (TourPhoto) photos.get(i);
            // Only ".jpg" is stripped and case is kept, e.g. "Abbey.jpg" becomes "Abbey". This
            // differs from the lowercased thumbnail names in TourDetailsActivity.
            String imageName = photo.getFileName().replace(".jpg", "");
            this.photoNames[i] = imageName;
            this.photoDescriptions[i] = photo.getDescription();
        }
        // Requests a collection before the adapter creates new bitmaps.
        System.gc();
        this.adapter = new GalleryImageAdapter(this.photoNames);
        this.gallery.setAdapter(this.adapter);
        this.gallery.setSpacing(50);
        // setSelection is called with animation enabled.
        if (selectedPhoto > 0) {
            this.gallery.setSelection(selectedPhoto, true);
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_image_viewer_layout);
        this.gallery = (Gallery) findViewById(R.id.flipper_photo_gallery);
        TextView titleText = (TextView) findViewById(R.id.flipper_title);
        titleText.setBackgroundColor(Color.BLACK);
        titleText.getBackground().setAlpha(150);
        ImageView closeButton = (ImageView) findViewById(R.id.flipper_close);
        closeButton.setOnClickListener(this.closeClickListener);
        this.gallery.setWillNotCacheDrawing(true);
        this.gallery.setOnItemSelectedListener(new CaptionSelectionListener(this));
        getIntent();
        loadPhotos();
        this.orientationListener = new OrientationExitListener(this, this);
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        this.orientationListener.disable();
        this.orientationListener = null;
        System.gc();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Result code 1 with an empty intent goes back to the caller before finishing.
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        // gallery must be looked up again because onStop set it to null before the new intent
        // arrived.
        this.gallery = (Gallery) findViewById(R.id.flipper_photo_gallery);
        loadPhotos();
    }

    @Override // android.app.Activity
    protected void onRestart() {
        super.onRestart();
        // The bitmaps released at onStop are loaded again.
        this.gallery = (Gallery) findViewById(R.id.flipper_photo_gallery);
        loadPhotos();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        // Bitmaps are released on stop and the gallery reference is dropped, so nothing after
        // onStop may use gallery until it is found again (onNewIntent, onRestart).
        this.adapter.recycleBitmaps();
        this.gallery = null;
        System.gc();
    }
}
