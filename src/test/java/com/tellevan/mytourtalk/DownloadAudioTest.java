/*
 * Exercises DownloadAudio, the screen that fetches every tour track to external storage and then
 * hands over to MainActivity. Each test clicks skip_button, which starts the download, and then
 * inspects the outcome: the status text, the "AudioDownloaded" preference, the next started
 * activity and any alert dialog. The storage state and the GuideServer are switched per test to
 * cover four cases: success, storage shared over USB, a stopped server, and a card that mounts
 * only after the click. Because progress is polled on the main looper, the tests drive that looper
 * one task at a time until a result appears or a time limit passes.
 */
package com.tellevan.mytourtalk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.tellevan.mytourtalk.data.TourSection;
import com.tellevan.mytourtalk.data.TourTrack;
import com.tellevan.mytourtalk.host.Device;
import com.tellevan.mytourtalk.server.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run audio download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAudioTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.prepare();
        GuideServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void downloadsEveryTrackThenOpensMainActivity() throws Exception {
        DownloadAudio activity = Robolectric.buildActivity(DownloadAudio.class).setup().get();
        // Clicking skip_button is what starts the download in every test here.
        activity.findViewById(R.id.skip_button).performClick();
        String status = "";
        Intent next = null;
        // The progress poll posts itself again on every pass, so the main looper is run task by task.
        for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            status = activity.statusText.getText().toString();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(2);
        }
        // The raw list holds TourTrack objects, cast one by one below.
        ArrayList tracks = TourSection.loadAllTracks(app);
        // Only the total has to equal the track count; with 12 tracks, "12 of 12 files downloaded"
        // matches, but so would "3 of 12 …", because the first number is not compared.
        assertTrue(status, status.matches("\\d+ of " + tracks.size() + " files downloaded"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is set only on success; the network-error test expects it to stay false.
        assertTrue(app.getSharedPreferences("AppSettings", 0).getBoolean("AudioDownloaded", false));
        for (Object o : tracks) {
            TourTrack track = (TourTrack) o;
            // A track numbered zero is saved as .mp3; any non-zero number, negative included, is
            // expected as .mp3E.
            String extension = track.getTrackNumber().signum() == 0 ? ".mp3" : ".mp3E";
            File file = new File(Environment.getExternalStorageDirectory(), "mytourtalk/audio/" + track.getFileName() + extension);
            // A non-empty file proves bytes were written; the path is the assertion message.
            assertTrue(file.getPath(), file.length() > 0);
        }
    }

    @Test
    public void busyStorageOffersTryAgainAndCancel() {
        // MEDIA_SHARED stands for storage in use by a computer over USB, so the app cannot write
        // to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        DownloadAudio activity = Robolectric.buildActivity(DownloadAudio.class).setup().get();
        activity.findViewById(R.id.skip_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Try Again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel gives up on the download and goes on to MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, so the activity start has happened before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNetworkErrorIsNotTakenAsDownloadedAndTheDownloadIsOfferedAgain() throws Exception {
        // With the server stopped, every track request fails.
        GuideServer.stop();
        DownloadAudio activity = Robolectric.buildActivity(DownloadAudio.class).setup().get();
        Button download = activity.findViewById(R.id.skip_button);
        download.performClick();
        // isDownloadComplete becomes true on failure as well, so this wait ends either way.
        for (long end = System.currentTimeMillis() + 60000; !activity.downloadService.isDownloadComplete() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
        }
        // A further 200 ms of looper time lets any follow-up work run, so a wrongly scheduled
        // start of MainActivity would show up below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("AppSettings", 0).getBoolean("AudioDownloaded", false));
        assertEquals("Download failed. Please click the button to try again.", activity.statusText.getText().toString());
        // The button is enabled again so the user can retry.
        assertTrue(download.isEnabled());
    }

    @Test
    public void unmountedStorageOffersTryAgainWithoutWaitingForTheMount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        DownloadAudio activity = Robolectric.buildActivity(DownloadAudio.class).setup().get();
        // The card is mounted a few seconds later.
        Thread mount = new Thread(() -> {
            try {
                Thread.sleep(3000);
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            } catch (InterruptedException e) {
            }
        });
        mount.start();
        activity.findViewById(R.id.skip_button).performClick();
        // Interrupting cuts short the pending sleep, so storage stays unmounted after a click that
        // returned at once; a click that waited three seconds would find the card mounted and show
        // no dialog.
        mount.interrupt();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Try Again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
