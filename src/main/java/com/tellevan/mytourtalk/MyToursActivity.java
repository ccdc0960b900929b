/*
 * Shows the tours in a gallery, with filter buttons that show the total and purchased tour counts.
 * onCreate registers a purchase observer on a UI-thread handler through ResponseHandler, checks
 * billing support, then fills the gallery. showTours rebuilds the gallery's adapter and can put a
 * sync card before the tours.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Gallery;

import com.tellevan.mytourtalk.data.Tour;

import java.util.ArrayList;

public class MyToursActivity extends Activity {
    BillingService        billingService;
    private ToursPurchaseObserver purchaseObserver;
    private Handler       handler;
    /**
     * Initialised to 0 and not read anywhere.
     */
    private int pendingDialog = 0;

    /**
     * Rebinds the gallery. With withSyncCard, a "YOUR TOURS" sync card goes first and the first
     * real tour is selected.
     */
    final void showTours(ArrayList tours, boolean withSyncCard) {
        Gallery toursCollection = (Gallery) findViewById(R.id.toursCollectionGallery);
        // A 1 ms animation and two opposite one-unit flings are applied before the new adapter is
        // set.
        toursCollection.setAnimationDuration(1);
        toursCollection.onFling(null, null, 1, 0);
        toursCollection.onFling(null, null, -1, 0);

        if (withSyncCard == true) {
            ArrayList toursWithSyncCard = new ArrayList();
            Tour syncCard = new Tour();

            syncCard.clearPrimaryKey();
            syncCard.setName("YOUR TOURS");
            syncCard.setPhotoCard("sync_image");
            syncCard
                    .setHighlights("If you cannot see any purchased tours, sync with your Android Account using the button below");
            toursWithSyncCard.add(syncCard);

            for (int i = 0; i < tours.size(); i++) {
                toursWithSyncCard.add(tours.get(i));
            }
            // The caller's list is emptied and the local variable then points to the new list, so
            // a list passed in by the caller ends up empty.
            tours.clear();
            tours = toursWithSyncCard;
        }

        toursCollection.setAdapter(new TourListAdapter(MyToursActivity.this,
                MyToursActivity.this, tours, false));

        // For three tours the adapter holds four entries and index 1, the first real tour, is
        // selected. With no tours, only the sync card is shown and no selection is made.
        if (tours.size() > 1 && withSyncCard == true)
            toursCollection.setSelection(1, true);
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);

        setContentView(R.layout.my_tours);

        handler = new Handler();
        // The handler is created on the UI thread, so callbacks posted through postPurchaseState
        // run there.
        purchaseObserver = new ToursPurchaseObserver(this, handler);

        billingService = new BillingService();
        billingService.setContext(this);

        ResponseHandler.setPurchaseObserver(purchaseObserver);

        // When checkBillingSupported returns false, dialog 2 is shown; the rest of the screen
        // still loads.
        if (!billingService.checkBillingSupported()) {
            // billing not supported dialog
            showDialog(2);
        }

        Button btnAllTours = (Button) findViewById(R.id.allToursButton);
        Button btnPurchasedTours = (Button) findViewById(R.id.purchasedToursButton);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Futura Bold.TTF");

        Gallery toursCollection = (Gallery) findViewById(R.id.toursCollectionGallery);
        String viewTag = (String) toursCollection.getTag();
        boolean smallSize = false;
        // A gallery tagged "smallGallery" in the layout gets the small-size adapter.
        if (viewTag != null && viewTag.equals("smallGallery")) {
            smallSize = true;
        }

        toursCollection.setAnimationDuration(1);
        toursCollection.onFling(null, null, 1, 0);
        toursCollection.onFling(null, null, -1, 0);

        ArrayList tours = Tour.loadAll(getApplicationContext());
        toursCollection.setAdapter(new TourListAdapter(MyToursActivity.this, MyToursActivity.this,
                tours, smallSize));

        if (btnAllTours != null) {
            // Each button label queries the tour list again just for its count, such as "ALL TOURS
            // (12)".
            btnAllTours.setText("ALL TOURS (" + Tour.loadAll(getApplicationContext()).size() + ")");
            btnAllTours.setTypeface(tf);
        }

        if (btnPurchasedTours != null) {
            btnPurchasedTours.setText("MY TOURS ("
                    + Tour.loadPurchasedTours(getApplicationContext()).size() + ")");
            btnPurchasedTours.setTypeface(tf);
        }

        btnAllTours.setOnClickListener(new ToursFilterAllListener(this));
        btnPurchasedTours.setOnClickListener(new ToursFilterPurchasedListener(this));

        // Replaces the adapter set above, without the sync card.
        showTours(Tour.loadAll(getApplicationContext()), false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 2: the market's billing service could not be reached. Like the app's other
        // dialogs it is attached to the parent activity.
        if (id == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
            builder.setTitle("Billing not supported");
            builder.setMessage("Sorry Billing is not supported in this app!")
                    .setPositiveButton("OK", null);
            return builder.create();
        }
        return super.onCreateDialog(id);
    }
}
