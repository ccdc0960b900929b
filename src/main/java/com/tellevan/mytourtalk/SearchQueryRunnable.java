/*
 * Runs a search posted by SearchEditorActionListener. It searches the directory for the typed
 * query and then closes the progress dialog, both on the thread whose handler posted it.
 */
package com.tellevan.mytourtalk;

final class SearchQueryRunnable implements Runnable
{
	private final String query;
	final SearchEditorActionListener actionListener;

	SearchQueryRunnable(SearchEditorActionListener listener, String searchQuery)
	{
		this.actionListener = listener;
		this.query = searchQuery;
	}

	public final void run()
	{
		this.actionListener.searchActivity.searchDirectory(this.query);
		this.actionListener.searchActivity.dismissProgress();
	}
}
