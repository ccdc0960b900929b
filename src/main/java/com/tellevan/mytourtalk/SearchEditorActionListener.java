/*
 * Starts a directory search when the keyboard sends Go or a bare Enter (IME_NULL) with non-empty
 * text. It shows a spinner dialog, posts a SearchQueryRunnable to a new handler on the calling
 * thread and hides the soft keyboard. It returns false in every case, so the text view's default
 * handling still runs.
 */
package com.tellevan.mytourtalk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchDirectoryActivity searchActivity;

	SearchEditorActionListener(SearchDirectoryActivity activity)
	{
		this.searchActivity = activity;
	}

	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		if ((actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_NULL)) {
			String querySearch = textView.getText().toString();
			if ((querySearch != null) && (!querySearch.equals(""))) {
				// The dialog uses the parent activity as its context, so the search activity must
				// have a parent.
				searchActivity.progressDialog = new ProgressDialog(searchActivity.getParent());
				searchActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				searchActivity.progressDialog.setMessage("Searching...");
				searchActivity.progressDialog.show();
				// Posting hands control back to the message loop before the search runs on this
				// same thread, instead of searching inside the key event.
				searchActivity.handler = new Handler();
				SearchQueryRunnable searchRunnable = new SearchQueryRunnable(this, querySearch);
				searchActivity.handler.post(searchRunnable);
				InputMethodManager inputMethodManager = (InputMethodManager)searchActivity
						.getSystemService("input_method");
				IBinder windowToken = textView.getWindowToken();
				inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
			}
		}
		return false;
	}
}
