/*
 * Covers MainActivity's tab host and options menu, the directory search, the More tab list, the
 * two stand-alone screens NotificationActivity and MyTourTalkActivity, and the unbinding of audio
 * service connections on destroy. setUp prepares the device, creates the database, fixes a
 * location that search distances are measured from, and builds MainActivity. Activities nested
 * inside a tab are reached through the static instance of their group activity and its
 * LocalActivityManager. Lists are laid out with DirectoryTest.layOut before their rows are
 * counted, and menu() idles the looper before the options menu is read, because the menu changes
 * with the selected tab.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DatabaseHelper;
import com.tellevan.mytourtalk.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs and menu, directory search, the More tab and the two other screens. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private MainActivity main;
    private TabHost tabHost;

    @Before
    public void setUp() {
        Device.prepare();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).close(); // made on the first run
        // Search distances are measured from here; the nearest "club" result comes out as "0.08
        // miles".
        Device.locateAt(54.5120, -6.0450); // in Lisburn
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabHost = main.getTabHost();
    }

    private Menu menu() {
        // Lets any pending menu rebuild run, so the menu read belongs to the current tab.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) main).getOptionsMenu();
    }

    private static int background(View view) {
        // Assumes the tab background is a ColorDrawable; any other drawable makes the cast fail.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveTabsTheSelectedOneHighlightedAndSearchOnlyOnTheDirectoryTab() {
        TabWidget tabs = tabHost.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Tours", "Map", "Player", "Directory", "More"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(tabs.getChildTabViewAt(i), android.R.id.title));
        }
        // The selected tab is dark grey and the others are black, as the checks after the switch
        // to tab 3 show.
        assertEquals(Color.DKGRAY, background(tabs.getChildAt(0)));
        // Off the Directory tab, the menu holds only the exit item; tab 3 adds the search item at
        // index 1.
        assertEquals(1, menu().size());
        assertEquals("Exit GuideApp", menu().getItem(0).getTitle());

        tabHost.setCurrentTab(3);
        assertEquals(DirectoryGroupActivity.class, main.getCurrentActivity().getClass());
        assertEquals(Color.DKGRAY, background(tabs.getChildAt(3)));
        assertEquals(Color.BLACK, background(tabs.getChildAt(0)));
        assertEquals(2, menu().size());
        assertEquals("Search Directory Items", menu().getItem(1).getTitle());

        tabHost.setCurrentTab(4);
        assertEquals(1, menu().size());
    }

    private SearchDirectoryActivity openSearch() {
        tabHost.setCurrentTab(3);
        // Item 1 exists only while the Directory tab is current, which is why the tab is selected
        // first.
        main.onOptionsItemSelected(menu().getItem(1));
        // The search screen becomes the group's current child, so it is fetched from the group and
        // not from MainActivity.
        return (SearchDirectoryActivity) DirectoryGroupActivity.instance.getLocalActivityManager().getCurrentActivity();
    }

    private static void search(SearchDirectoryActivity search, String query) {
        EditText field = (EditText) search.findViewById(R.id.field_search);
        field.setText(query);
        // The search is triggered by the keyboard's Go action, not by a button.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        // A ListView creates row views only when laid out, and getChildCount counts only those
        // rows.
        DirectoryTest.layOut(DirectoryGroupActivity.instance);
    }

    @Test
    public void searchFindsPlacesByNameNearestFirstAndOpensOne() {
        SearchDirectoryActivity search = openSearch();
        search(search, "club");
        ListView results = (ListView) search.findViewById(R.id.list_search_results);
        assertEquals(2, results.getChildCount());
        // List names are cut shorter than on the details screen: "Castle Garden..." here against
        // "Castle Gardens Tennis..." below.
        assertEquals("Castle Garden...", text(results.getChildAt(0), R.id.directory_item_name));
        assertEquals("Tennis", text(results.getChildAt(0), R.id.directory_item_Category));
        assertEquals("0.08 miles", text(results.getChildAt(0), R.id.directory_item_distance));
        assertEquals("Harbour Kayak...", text(results.getChildAt(1), R.id.directory_item_name));
        // The progress dialog must have closed once the results arrived.
        assertFalse(search.progressDialog.isShowing());

        results.getChildAt(0).performClick();
        Activity details = DirectoryGroupActivity.instance.getLocalActivityManager().getCurrentActivity();
        assertEquals(DirectoryListItemDetailsActivity.class, details.getClass());
        assertEquals("Castle Gardens Tennis...", text(details.getWindow().getDecorView(), R.id.directory_item_detail_name));
    }

    @Test
    public void anEmptySearchDoesNothing() {
        SearchDirectoryActivity search = openSearch();
        search(search, "");
        // Neither a dialog nor an adapter exists, so an empty query starts no search at all.
        assertNull(search.progressDialog);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((ListView) search.findViewById(R.id.list_search_results)).getAdapter());
    }

    @Test
    public void moreTabListsItsItemsAndALinkOpensTheWebsite() {
        tabHost.setCurrentTab(4);
        Activity more = MoreNIGroupActivity.instance.getLocalActivityManager().getCurrentActivity();
        DirectoryTest.layOut(MoreNIGroupActivity.instance);
        ListView items = (ListView) more.findViewById(R.id.morenilayoutlistview01);
        assertEquals(4, items.getChildCount());
        assertEquals("Visitor Information", text(items.getChildAt(0), R.id.moreNiItemTitle));
        assertEquals("My Tour Talk", text(items.getChildAt(3), R.id.moreNiItemTitle));
        // Row 1 is the "Walking Routes" item, the one the empty-website test blanks.
        items.getChildAt(1).findViewById(R.id.moreNiItemWebLink).performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        // The link opens as an ACTION_VIEW intent carrying the item's website as its data.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.walking-routes.example/", web.getData().toString());
    }

    @Test
    public void notificationAndTourTalkScreensShowTheirContent() {
        NotificationActivity note = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals("Hello Notification", text(note.getWindow().getDecorView(), R.id.notificationMessage));

        MyTourTalkActivity talk = Robolectric.buildActivity(MyTourTalkActivity.class).setup().get();
        TabHost host = (TabHost) talk.findViewById(R.id.tabhost);
        assertEquals(3, host.getTabWidget().getTabCount());
        assertEquals("BUY", text(host.getTabWidget().getChildTabViewAt(2), android.R.id.title));
        // The details content shows first; moving to the BUY tab at index 2 shows buy and hides
        // details.
        assertEquals(View.VISIBLE, talk.findViewById(R.id.details).getVisibility());
        host.setCurrentTab(2);
        assertEquals(View.VISIBLE, talk.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, talk.findViewById(R.id.details).getVisibility());
    }

    @Test
    public void aMoreItemWithAnEmptyWebsiteOpensNothing() {
        // Blanks the website of the item shown in row 1 before the tab is opened, so the list is
        // built from the changed row.
        DatabaseRows.execute("UPDATE ZMORENIITEM SET ZWEBSITE = ? WHERE ZTITLE = ?", "", "Walking Routes");
        tabHost.setCurrentTab(4);
        Activity more = MoreNIGroupActivity.instance.getLocalActivityManager().getCurrentActivity();
        DirectoryTest.layOut(MoreNIGroupActivity.instance);
        ListView items = (ListView) more.findViewById(R.id.morenilayoutlistview01);
        items.getChildAt(1).findViewById(R.id.moreNiItemWebLink).performClick();
        // An empty website starts no activity instead of opening a blank address.
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void closingTheMainScreenUnbindsItsAudioServiceConnections() {
        // A second MainActivity, apart from the one setUp built, so only its own connections have
        // to go.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity closed = controller.get();
        controller.destroy();
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // Connections held by setUp's activity may still be bound; only those pointing at the
            // destroyed activity must be gone.
            assertFalse(c instanceof MainServiceConnection && ((MainServiceConnection) c).mainActivity == closed);
            assertFalse(c instanceof MainEmptyServiceConnection && ((MainEmptyServiceConnection) c).mainActivity == closed);
        }
    }
}
