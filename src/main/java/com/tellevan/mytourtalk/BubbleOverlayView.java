/*
 * Shows the pop-up balloon over a tapped map item and turns the item's hidden snippet into an
 * action. The constructor binds to AudioPlayerService, inflates map_popup and hooks the action
 * icon to a click listener; bindItem then fills in the title and chooses the icon. handleSnippet
 * splits the snippet on '-' and, by its first part, opens a directory item or a tour inside the
 * MyMap or MyTours activity group, or asks the audio service to play a track. The action icon and
 * both icon ids are static, so every balloon shares them.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

public class BubbleOverlayView extends FrameLayout {
	// The whole balloon
	private LinearLayout container;

	private TextView titleTextView;
	TextView snippetTextView;

	Context context;
	/**
	 * Never assigned in this class, yet openTour calls playTrackById on it, so it must be set
	 * before a booking-mandatory item is handled.
	 */
	static AudioPlayerService audioService;
	private ServiceConnection audioServiceConnection = new BubbleServiceConnection(this);

	// for main TourTalk app
	protected static NotificationResultReceiver receiver;
	/**
	 * Static: each new balloon replaces it with its own icon view, so handleSnippet changes the
	 * icon of the balloon built most recently.
	 */
	private static ImageView actionIcon;
	private static int infoIconRes = 0, playIconRes = 0;

	public BubbleOverlayView(Context context, int paddingBottom) {
		super(context);

		this.context = context;

		Intent intent = new Intent().setClass(this.context.getApplicationContext(),
				AudioPlayerService.class);
		this.context.getApplicationContext().bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);

		// Bottom padding comes from the overlay's bubblePadding, 10 by default or 80 once a titled
		// item has been drawn, and lifts the balloon content above the point it is anchored to.
		setPadding(10, 0, 10, paddingBottom);

		container = new LinearLayout(context);
		container.setVisibility(VISIBLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View balloon = inflater.inflate(R.layout.map_popup, container);
		titleTextView = (TextView) balloon.findViewById(R.id.balloon_item_title);
		snippetTextView = (TextView) balloon.findViewById(R.id.balloon_item_snippet);
		actionIcon = (ImageView) balloon.findViewById(R.id.balloon_item_action);

		// TODO: quick hack for TourTalk map
		infoIconRes = getResources().getIdentifier("map_popup_info_button", "drawable",
				"com.tellevan.mytourtalk");
		playIconRes = getResources().getIdentifier("map_popup_play_button", "drawable",
				"com.tellevan.mytourtalk");

		// Every new balloon starts with the info icon; only a booking-mandatory Track snippet
		// switches it to play.
		actionIcon.setImageResource(infoIconRes);
		actionIcon.setOnClickListener(new BubbleOverlayClickListener(this));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		addView(container, params);
	}

	/**
	 * Starts the details activity for the item id inside an activity group and pushes its decor
	 * view onto that group; "MyMap" selects MyMapGroupActivity, and any other type selects
	 * MyToursGroup.
	 */
	private static void openDirectoryItem(Context context, int id, String type) {
		Intent itemDetails = new Intent()
				.setClass(
						context,
						com.tellevan.mytourtalk.DirectoryListItemDetailsActivity.class);
		itemDetails.putExtra("DirectoryItemID", id);

		if (type.equals("MyMap")) {
			Window w = MyMapGroupActivity.instance.getLocalActivityManager()
					.startActivity("DirectyInfo",
							itemDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			View v = w.getDecorView();
			MyMapGroupActivity.instance.pushView(v);
		} else {
			Window w = MyToursGroup.instance.getLocalActivityManager()
					.startActivity("TourDirectoryItem",
							itemDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			View v = w.getDecorView();
			MyToursGroup.instance.pushView(v);
		}

	}

	/**
	 * Handles the snippet of a tapped item and opens the matching screen or plays the track.
	 * 
	 * @param context
	 * @param snippet
	 */
	public static void handleSnippet(Context context, String snippet) {

		int tourId, trackId;
		boolean isBookingMandatory;

		// "DirectoryItem-42" opens item 42 in the MyMap group and "TourDirectoryItem-42" opens it
		// in the MyTours group; a first part that matches none of the four prefixes does nothing.
		String snip[] = snippet.split("-");

		if (snip[0].equals("DirectoryItem")) {
			openDirectoryItem(context, Integer.parseInt(snip[1]), "MyMap");
		}

		if (snip[0].equals("TourDirectoryItem")) {
			openDirectoryItem(context, Integer.parseInt(snip[1]), "MyTours");
		}

		// "MyMapTours-true-7_3" gives booking mandatory, tour 7, track 3; "MyMapTours-7" gives
		// tour 7, track -1, not mandatory. Only the exact text "true" counts here, while the Track
		// branch's parseBoolean also accepts "TRUE".
		if (snip[0].equals("MyMapTours")) {
			if (snip.length > 2) {
				String tourInfo[] = snip[2].split("_");
				isBookingMandatory = (snip[1].equals("true"));
				tourId = Integer.parseInt(tourInfo[0]);
				trackId = Integer.parseInt(tourInfo[1]);
			} else {
				isBookingMandatory = false;
				tourId = Integer.parseInt(snip[1]);
				trackId = -1;
			}

			openTour(context, isBookingMandatory, tourId, trackId, "MyMap");
		}

		// Needs all three parts, as in "Track-true-7_3"; fewer parts, or a third part without '_',
		// throws ArrayIndexOutOfBoundsException.
		if (snip[0].equals("Track")) {
			isBookingMandatory = Boolean.parseBoolean(snip[1]);
			String tourInfo[] = snip[2].split("_");
			tourId = Integer.parseInt(tourInfo[0]);
			trackId = Integer.parseInt(tourInfo[1]);

			if (isBookingMandatory) {
				actionIcon.setImageResource(playIconRes);
			}
			openTour(context, isBookingMandatory, tourId, trackId, "MyTours");
		}
	}

	/**
	 * For "MyMap", a booking-mandatory tour only asks the audio service to play the track, passing
	 * the TourTabWidget intent along; otherwise the tour screen opens in MyMapGroupActivity.
	 * "MyTours" splits the same way, using MyToursGroup and adding the static receiver to the
	 * playback intent.
	 */
	private static void openTour(Context context, boolean bookingMadatory, int tourId, int trackId,
			String type) {
		if (type.equals("MyMap")) {
			if (bookingMadatory) {
				if (trackId >= 0) {
					Intent tourTabActivity = new Intent().setClass(context, TourTabWidget.class);

					tourTabActivity.putExtra("TourID", tourId);
					tourTabActivity.putExtra("FromMyToursMap", "Yes");
					tourTabActivity.putExtra("CalledFrom", "MyMap");

					audioService.playTrackById(trackId, tourTabActivity);
				}
			} else {
				Intent tourTabActivity = new Intent().setClass(context, TourTabWidget.class);

				tourTabActivity.putExtra("TourID", tourId);
				tourTabActivity.putExtra("FromMyToursMap", "Yes");
				tourTabActivity.putExtra("CalledFrom", "MyMap");

				Window w = MyMapGroupActivity.instance.getLocalActivityManager().startActivity(
						"TourInfo", tourTabActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				View v = w.getDecorView();
				MyMapGroupActivity.instance.pushView(v);
			}
		}

		if (type.equals("MyTours")) {
			if (!bookingMadatory) {
				Intent i = new Intent().setClass(context.getApplicationContext(),
						com.tellevan.mytourtalk.TourTabWidget.class);
				i.putExtra("CalledFrom", "MyTours");
				i.putExtra("FromMyToursMap", "Yes");
				i.putExtra("TourID", tourId);

				Window w = MyToursGroup.instance.getLocalActivityManager().startActivity(
						"TourTabWidget", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				View v = w.getDecorView();
				MyToursGroup.instance.pushView(v);
			} else {
				Intent i = new Intent().setClass(context.getApplicationContext(),
						com.tellevan.mytourtalk.TourTabWidget.class);
				i.putExtra("CalledFrom", "MyTours");
				i.putExtra("FromMyToursMap", "Yes");
				i.putExtra("TourID", tourId);
				i.putExtra("receiver", receiver);
				audioService.playTrackById(trackId, i);
			}
		}
	}

	/**
	 * sets the view data from OverlayItem Simplified for TourTalk map - title overrules the snippet.
	 */
	public final void bindItem(OverlayItem item) {
		// make visible if we got an item
		container.setVisibility(View.VISIBLE);

		if (item.getTitle() != null) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(item.getTitle());
		} else {
			titleTextView.setVisibility(View.GONE);
		}

		snippetTextView.setVisibility(View.GONE);

		if (item.getSnippet() != null) {
			snippetTextView.setText(item.getSnippet());
		}

		snippetTextView.setVisibility(View.GONE); // Hide used for configuration

		// A null snippet is split as an empty one.
		String snip[] = (item.getSnippet() != null ? item.getSnippet() : "").split("-");

		// Only a booking-mandatory Track snippet changes the icon, to play; nothing here resets
		// it, so a reused balloon keeps an icon that an earlier item set.
		if (snip[0].equals("Track")) {
			boolean isBookingMandatory = Boolean.parseBoolean(snip[1]);
			if (isBookingMandatory)
				actionIcon.setImageResource(playIconRes);
		}
	}
}
