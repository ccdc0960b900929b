package com.tellevan.mytourtalk;

import android.view.View;
import android.widget.Toast;

import com.tellevan.mytourtalk.data.TourSection;

final class SectionClickListener implements View.OnClickListener {
	final TourTrackActivity activity;
	
	SectionClickListener(TourTrackActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View buttonView) {
		// View ids carry the section id times 1000, and integer division recovers it. For example,
		// id 3004 gives section 3.
		int offset = buttonView.getId();
	 	
	 	TourSection currentSection = new TourSection(activity.getApplicationContext(),offset/1000);
	 	
	 	// "NP" marks a section that has not been purchased yet
	 	if (buttonView.getTag().toString() == "NP") {
		 			if (activity.billingService.checkBillingSupported()) {
		 	 			// Module supports in-app purchase
		 				Boolean success = activity.billingService.requestPurchase(currentSection.getProductId(), "");
		 	 			// Section purchases send an empty developer payload. A null success would
		 	 			// throw on unboxing.
		 	 			if (!success) {
		 	 				activity.showDialog(2);
		 	 			}
		 	 		} else {
		 	 			Toast toast = Toast.makeText(activity.getApplicationContext(), "Sorry Billing is not supported in this app!", Toast.LENGTH_LONG);
		 	 			toast.show();
		 	 		}
	 	}
	 	else {
		 	// The section id is handed over through Consts.pendingMapSectionId before the switch to tab 1.
		 	Consts.pendingMapSectionId = currentSection.getPrimaryKey();
				activity.tabWidget.selectTab(1);
	 	}

	}

}
