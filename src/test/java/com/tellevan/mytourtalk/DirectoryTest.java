/*
 * Tests the Directory tab under Robolectric by building DirectoryGroupActivity with the device
 * placed at a fixed point. The tests then click through area choice, category lists, place
 * details, search and screen teardown. The group shows one child screen at a time, so helpers look
 * up views inside the shown screen. Lists make rows only after layOut measures the window at 480
 * by 800. Tests read row texts, visibilities and started intents, and some first edit rows through
 * DatabaseRows.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DatabaseHelper;
import com.tellevan.mytourtalk.data.DirectoryItem;
import com.tellevan.mytourtalk.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Directory tab, its areas, category lists and a place's details. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    private DirectoryGroupActivity group;

    @Before
    public void setUp() {
        Device.prepare();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).close(); // made on the first run
        Device.locateAt(54.6075, -5.9105); // beside the Titanic Quarter
        // The group is built after the location is set, so its first screen can pick its area from
        // that position.
        group = Robolectric.buildActivity(DirectoryGroupActivity.class).setup().get();
    }

    private Activity current() {
        // The child activity the group's manager holds as current; tests compare its class to tell
        // which screen is showing.
        return group.getLocalActivityManager().getCurrentActivity();
    }

    /** A view of the screen the group shows (a child's window is a namespace of its own). */
    static View shown(Activity group, int id) {
        // Treats child 0 of the content view as the shown screen and searches only inside it.
        return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0).findViewById(id);
    }

    private View view(int id) {
        return shown(group, id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lays the group's window out as the screen would, so lists make their rows. */
    static void layOut(Activity activity) {
        // Idles first, so pending posts have built the screen before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Exact 480 by 800 specs give the list a fixed height, so it creates only the rows that
        // fit and getChildCount counts those, not the whole adapter.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private ListView listOf(int id) {
        layOut(group);
        return (ListView) view(id);
    }

    /**
     * The row index counts from the first laid-out child of the list.
     */
    private String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void chooseArea(String name) {
        view(R.id.search_area_name).performClick();
        ListView areas = listOf(R.id.search_area_list);
        // Clicks every row whose name matches. If none matches, nothing is clicked and later steps
        // act on the area already chosen.
        for (int i = 0; i < areas.getChildCount(); i++) {
            if (rowText(areas, i, R.id.textName).equals(name)) {
                areas.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void showsTheAreaNearestTheDevice() {
        assertEquals(DirectoryActivity.class, current().getClass());
        assertEquals("Titanic Quarter", text(R.id.search_area_name));
    }

    @Test
    public void theAreaListSwitchesArea() {
        view(R.id.search_area_name).performClick();
        ListView areas = listOf(R.id.search_area_list);
        assertEquals(View.VISIBLE, areas.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.directoryStack).getVisibility());
        // All six areas must fit in the laid-out list, since getChildCount counts only the rows
        // that were made.
        assertEquals(6, areas.getChildCount());
        assertEquals("Cathedral Quarter", rowText(areas, 0, R.id.textName));
        areas.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, areas.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.directoryStack).getVisibility());
        assertEquals("Cathedral Quarter", text(R.id.search_area_name));
    }

    @Test
    public void aCategoryListsItsPlacesInTheAreaFeaturedFirstThenNearest() {
        chooseArea("City Centre");
        view(R.id.category_transport).performClick();
        assertEquals(DirectoryListActivity.class, current().getClass());
        assertEquals("TRANSPORT", text(R.id.pageTitle));
        assertEquals("IN CITY CENTRE", text(R.id.searchArea));
        ListView places = listOf(R.id.myListView);
        assertEquals(2, places.getChildCount());
        // The shuttle (every area, listed second) is nearer than the taxi rank.
        assertEquals("Airport Shutt...", rowText(places, 0, R.id.nameText));
        assertEquals("City Hall Tax...", rowText(places, 1, R.id.nameText));
        // Distances run from the fixed device point to each place and are shown with two decimals.
        assertEquals("1.05 miles", rowText(places, 0, R.id.listingDistance));
        assertEquals("1.07 miles", rowText(places, 1, R.id.listingDistance));

        // Back returns to the category screen, so a second category opens in the same area.
        group.onBackPressed();
        view(R.id.category_food).performClick();
        places = listOf(R.id.myListView);
        // The featured cafe comes before the nearer sandwich bar; the closed cafe is left out.
        assertEquals(2, places.getChildCount());
        assertEquals("Linen Hall Ca...", rowText(places, 0, R.id.nameText));
        // A featured row shows its distance in the alternate distance view and hides the usual
        // one.
        assertEquals(View.VISIBLE, places.getChildAt(0).findViewById(R.id.listingAltDistance).getVisibility());
        assertEquals(View.INVISIBLE, places.getChildAt(0).findViewById(R.id.listingDistance).getVisibility());
        assertEquals("Cornmarket Sa...", rowText(places, 1, R.id.nameText));
    }

    @Test
    public void aPlacesDetailsShowItAndCallWebsiteAndMapButtonsWork() {
        chooseArea("City Centre");
        view(R.id.category_food).performClick();
        listOf(R.id.myListView).getChildAt(0).performClick();
        DirectoryListItemDetailsActivity details = (DirectoryListItemDetailsActivity) current();
        assertEquals("Linen Hall Cafe", text(R.id.directory_item_detail_name));
        assertEquals("Cafe", text(R.id.directory_item_detail_type));
        assertEquals("4 Fountain Street, Belfast BT1", text(R.id.directory_item_detail_address));
        assertEquals("PRESS TO CALL ( 028 9649 6011 )", text(R.id.directory_item_detail_phone));

        view(R.id.directory_item_detail_phone).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled URI is not the displayed text as is; the test pins the exact tel URI the app
        // builds.
        assertEquals("tel:00028 9649 6011", call.getData().toString());
        view(R.id.directory_item_details_websitelink).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.linenhallcafe.example/", web.getData().toString());

        view(R.id.directory_item_details_maplink).performClick();
        assertEquals(DirectoryListMapActivity.class, current().getClass());
        // The map screen gets the place's key as a string extra; this place is row 3, the row the
        // empty-website test edits.
        assertEquals("3", current().getIntent().getStringExtra("directoryItem"));
    }

    @Test
    public void aPlaceWithoutPhoneOrWebsiteHidesThoseButtons() {
        chooseArea("Queen's Quarter");
        view(R.id.category_food).performClick();
        listOf(R.id.myListView).getChildAt(0).performClick();
        assertEquals("Stranmillis Bakehouse", text(R.id.directory_item_detail_name));
        assertEquals(View.INVISIBLE, view(R.id.directory_item_detail_phone).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.directory_item_details_websitelink).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.directory_item_details_maplink).getVisibility());
    }

    @Test
    public void distancesShowUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // A default-locale format would write a comma here, and the test expects the dot anyway.
        // finally restores the default so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            chooseArea("City Centre");
            view(R.id.category_transport).performClick();
            assertEquals("1.05 miles", rowText(listOf(R.id.myListView), 0, R.id.listingDistance));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anEmptyWebsiteOpensNothing() {
        // Z_PK 3 is the first food place in City Centre, whose details the test then opens.
        DatabaseRows.execute("UPDATE ZDIRECTORYITEM SET ZWEBSITE = ? WHERE Z_PK = ?", "", 3);
        chooseArea("City Centre");
        view(R.id.category_food).performClick();
        listOf(R.id.myListView).getChildAt(0).performClick();
        DirectoryListItemDetailsActivity details = (DirectoryListItemDetailsActivity) current();
        view(R.id.directory_item_details_websitelink).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    private SearchDirectoryActivity openSearch() {
        Intent intent = new Intent(group, SearchDirectoryActivity.class);
        // Starts the search screen in the group's manager under the id Search and pushes its
        // window, so current() returns it.
        group.pushView(group.getLocalActivityManager().startActivity("Search", intent).getDecorView());
        return (SearchDirectoryActivity) current();
    }

    private void search(SearchDirectoryActivity search, String query) {
        EditText field = (EditText) search.findViewById(R.id.field_search);
        field.setText(query);
        // Sends the GO action the keyboard would send, which makes the screen run the query;
        // layOut then makes the result rows.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        layOut(group);
    }

    @Test
    public void aSearchWithoutMatchesListsNothing() {
        SearchDirectoryActivity search = openSearch();
        ListView results = (ListView) search.findViewById(R.id.list_search_results);
        search(search, "club");
        assertEquals(2, results.getAdapter().getCount());
        search(search, "zzz");
        // Both the adapter and the laid-out list must be empty, so rows from the previous search
        // are gone.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(0, results.getChildCount());
    }

    /** Binds a row into one last bound for another item, as a scrolled list reuses its rows. */
    private static View reused(ListView list, int position, int before) {
        ListAdapter adapter = list.getAdapter();
        // The inner getView builds a row for item before, and passing it as convertView makes the
        // adapter rebind that row for position.
        View row = adapter.getView(position, adapter.getView(before, null, list), list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return row;
    }

    @Test
    public void reusedRowsShowTheirPhotoAndDistance() {
        chooseArea("City Centre");
        view(R.id.category_food).performClick();
        ListView places = listOf(R.id.myListView);
        // Row 0 is the featured cafe with a photo, row 1 a plain listing.
        assertTrue(reused(places, 0, 1).findViewById(R.id.listingImage).getMeasuredWidth() > 0);
        assertTrue(reused(places, 1, 0).findViewById(R.id.listingDistance).getMeasuredHeight() > 0);

        SearchDirectoryActivity search = openSearch();
        search(search, "hall");
        ListView results = (ListView) search.findViewById(R.id.list_search_results);
        assertEquals(2, results.getAdapter().getCount());
        // The test treats listing style 2 as the row with a photo and picks its index, so it does
        // not depend on result order.
        int photo = ((DirectoryItem) results.getAdapter().getItem(0)).getListingStyle() == 2 ? 0 : 1;
        assertTrue(reused(results, photo, 1 - photo).findViewById(R.id.directory_photo_overlay).getMeasuredWidth() > 0);
        assertTrue(reused(results, 1 - photo, photo).findViewById(R.id.directory_item_distance).getMeasuredHeight() > 0);
    }

    private static boolean listening(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True while the activity itself is registered as a location listener with the shadow
        // location manager.
        return shadowOf(manager).getLocationUpdateListeners().contains(activity);
    }

    @Test
    public void closedDirectoryScreensStopTheirLocationUpdates() {
        // Each screen is built on its own, outside the group, so destroy runs that screen's own
        // teardown.
        ActivityController<DirectoryActivity> areas = Robolectric.buildActivity(DirectoryActivity.class).setup();
        ActivityController<SearchDirectoryActivity> search = Robolectric.buildActivity(SearchDirectoryActivity.class).setup();
        assertTrue(listening(areas.get()));
        assertTrue(listening(search.get()));
        areas.destroy();
        search.destroy();
        assertFalse(listening(areas.get()));
        assertFalse(listening(search.get()));
    }
}
