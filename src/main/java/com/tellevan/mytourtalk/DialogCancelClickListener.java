/*
 * Dialog button handler that cancels the dialog, so the dialog's cancel listener, if one is set,
 * runs along with its dismissal.
 */
package com.tellevan.mytourtalk;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	final AudioPlayerService service;
	
	DialogCancelClickListener(AudioPlayerService aps) {
		service = aps;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
