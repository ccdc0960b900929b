/*
 * Drives the app's billing paths under Robolectric. Each test builds the main activity, reaches
 * the Tours tab or a tour's tracks tab, and triggers a purchase, a sync or a broadcast. It then
 * checks both the views and the rows the app stored. setUp prepares the device and creates the
 * database before any activity opens. Purchases finish on other threads, so tests wait with await,
 * which polls until a condition holds. To show that something did not happen, they use settle,
 * which waits a fixed time.
 */
package com.tellevan.mytourtalk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.tellevan.mytourtalk.data.DatabaseHelper;
import com.tellevan.mytourtalk.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a section or the tour, syncing purchases, and the checks on the market's replies. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String PKG = "com.tellevan.mytourtalk";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by toursTab, and tracksTab reads it to find the tour's tab widget, so toursTab has to
     * run first.
     */
    private MyToursGroup group;

    @Before
    public void setUp() {
        Device.prepare();
        new DatabaseHelper(app).close();
    }

    private static String value(String sql, String... args) {
        List<String[]> rows = DatabaseRows.rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    /** Runs the main looper (broadcasts, posts) until the condition holds; purchases finish on threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 100 rounds of idling plus a 50 ms sleep give a condition about five seconds before the
        // test fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition never held");
    }

    /** Gives a dropped purchase time to have shown up, had it been taken. */
    private static void settle() throws InterruptedException {
        // Idles both before and after the sleep, so posts that a background thread queues during
        // the 300 ms also run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyToursActivity toursTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        group = (MyToursGroup) main.getCurrentActivity();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab group hosts its screens in a LocalActivityManager, so the Tours screen is looked
        // up there by its id.
        return (MyToursActivity) group.getLocalActivityManager().getActivity("MyToursActivity");
    }

    /** Opens the first tour from the Tours tab and selects its tracks tab. */
    private TourTrackActivity tracksTab() {
        Gallery gallery = toursTab().findViewById(R.id.toursCollectionGallery);
        gallery.getSelectedView().findViewById(R.id.tour_row_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TourTabWidget tabs = (TourTabWidget) group.getLocalActivityManager().getActivity("TourInfo");
        tabs.getTabHost().setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (TourTrackActivity) tabs.getCurrentActivity();
    }

    @Test
    public void tappingASectionPriceOpensTheCheckoutAndUnpaidTheSectionStaysLocked() throws Exception {
        TourTrackActivity tracks = tracksTab();
        // Section 2's price button is found as id 2 * 1000 and its tracks as id 2, matching Z_PK =
        // 2 in the queries.
        Button price = tracks.findViewById(2 * 1000);
        // NP tags an unpaid section; the next test waits for the tag to become P once the section
        // is paid.
        assertEquals("NP", price.getTag());
        price.performClick();
        // Waits for a RESPONSE_CODE broadcast carrying code 1. The test then checks that a
        // checkout intent sender was started while the row and the tag stay unpaid.
        await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().endsWith("RESPONSE_CODE") && i.getIntExtra("response_code", 0) == 1));
        assertNotNull(shadowOf(tracks).getLastIntentSenderRequest());
        assertEquals("0", value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2"));
        assertEquals("NP", price.getTag());
        assertEquals(View.INVISIBLE, tracks.findViewById(2).getVisibility());
    }

    @Test
    public void paidSectionOrderShowsItsTracksAndUnlocksItsAudio() throws Exception {
        TourTrackActivity tracks = tracksTab();
        String productId = value("SELECT ZPRODUCTID FROM ZTOURSECTION WHERE Z_PK = 2");
        assertEquals(null, value("SELECT ZUNLOCKED FROM ZTOURSECTION WHERE Z_PK = 2"));
        // A null developer payload here, while the whole-tour order below passes "1".
        Device.market.addPaidOrder(PKG, productId, null);
        Button button = tracks.findViewById(2 * 1000);
        await(() -> "P".equals(button.getTag()));
        assertEquals("1", value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2"));
        assertEquals("0", value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 3"));
        assertEquals("MAP", button.getText().toString());
        assertEquals(View.VISIBLE, tracks.findViewById(2).getVisibility());
        // Unlocking is awaited on its own because it can finish after the purchase flag and the
        // button have changed.
        await(() -> "1".equals(value("SELECT ZUNLOCKED FROM ZTOURSECTION WHERE Z_PK = 2")));
        assertNull(value("SELECT ZUNLOCKED FROM ZTOURSECTION WHERE Z_PK = 3"));
    }

    @Test
    public void paidTourOrderMarksEverySectionAndUpdatesMyToursCount() throws Exception {
        MyToursActivity tours = toursTab();
        Button myTours = tours.findViewById(R.id.purchasedToursButton);
        String before = myTours.getText().toString();
        // Strips every non-digit from the label, so "MY TOURS (3)" gives 3 and the expected label
        // after one more paid tour uses count + 1.
        int count = Integer.parseInt(before.replaceAll("\\D", ""));
        Device.market.addPaidOrder(PKG, value("SELECT ZPRODUCTID FROM ZTOUR WHERE Z_PK = 1"), "1");
        await(() -> !before.equals(myTours.getText().toString()));
        assertEquals("MY TOURS (" + (count + 1) + ")", myTours.getText().toString());
        assertEquals("0", value("SELECT COUNT(*) FROM ZTOURSECTION WHERE ZTOUR = 1 AND ZPURCHASED != 1"));
    }

    @Test
    public void syncPurchasesSendsARestoreThatBringsBackPaidOrders() throws Exception {
        MyToursActivity tours = toursTab();
        Device.market.addPaidOrder(PKG, value("SELECT ZPRODUCTID FROM ZTOURSECTION WHERE Z_PK = 2"), null);
        await(() -> "1".equals(value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2")));
        // The app's data is lost (a reinstall); the market still holds the order.
        setPurchased("0");
        tours.findViewById(R.id.purchasedToursButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = tours.findViewById(R.id.toursCollectionGallery);
        gallery.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Button sync = gallery.getSelectedView().findViewById(R.id.tour_row_button);
        assertEquals("SYNC PURCHASES", sync.getText().toString());
        sync.performClick();
        await(() -> "1".equals(value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2")));
    }

    private void purchaseStateChanged(long nonce) {
        // Purchase data with the given nonce and a single order in purchase state 0 that has no
        // notificationId, so no confirmation request follows it.
        String data = "{\"nonce\":" + nonce + ",\"orders\":[{\"packageName\":\"" + PKG
                + "\",\"productId\":\"com.tellevan.mytourtalk.dwt.section1\",\"purchaseTime\":1,\"purchaseState\":0}]}";
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .setPackage(PKG).putExtra("inapp_signed_data", data));
    }

    private static void setPurchased(String purchased) {
        DatabaseRows.execute("UPDATE ZTOURSECTION SET ZPURCHASED = ? WHERE Z_PK = 2", purchased);
    }

    @Test
    public void purchaseDataIsTakenOnlyWithANonceTheAppSentAndOnlyOnce() throws Exception {
        toursTab();
        // 12345 was never produced by generateNonce, so verifyPurchase rejects it and the row
        // stays 0.
        purchaseStateChanged(12345);
        settle();
        assertEquals("0", value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2"));
        long nonce = Security.generateNonce();
        purchaseStateChanged(nonce);
        await(() -> "1".equals(value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2")));
        setPurchased("0");
        // The same nonce again: verifyPurchase removed it on first use, so this replay is dropped
        // and the reset flag stays 0.
        purchaseStateChanged(nonce);
        settle();
        assertEquals("0", value("SELECT ZPURCHASED FROM ZTOURSECTION WHERE Z_PK = 2"));
    }

    @Test
    public void unreachableMarketShowsBillingNotSupported() {
        // An unbindable action makes bindService return false, so run returns false, and the Tours
        // tab is expected to show the not-supported dialog.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.MarketBillingService.BIND");
        toursTab();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry Billing is not supported in this app!", shadowOf(dialog).getMessage().toString());
    }
}
