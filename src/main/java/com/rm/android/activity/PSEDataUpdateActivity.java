/*
 * Deprecated activity that, on creation, shows a "Synching PSE Data..." spinner, starts a thread
 * polling its own progress flag, and runs a task that clears the flag and then opens Portfolio
 * through startActivityAgain.
 */
package com.rm.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.rm.android.db.DBPortfolioDataSource;

@Deprecated
public class PSEDataUpdateActivity extends PSEActivity {
	/**
	 * These fields hide the parent's same-named ones; PSEActivity's error dialog and updateData
	 * still use the parent's copies.
	 */
	String errorMessage;
	volatile boolean progress = true;
	DBPortfolioDataSource refreshDbPortfolio;
	int progressBarStatus;
	ProgressDialog progressBar;
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(true);
		progressBar.setMessage("Synching PSE Data...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setProgress(0);
		progressBar.show();

		new Thread(new Runnable() {
			public void run() {
				while (progress) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// update the progress bar
					progressBar.setProgress(progressBarStatus++);
				}

				// close the progress bar dialog
				progressBar.dismiss();
			}
		}).start();

		new RefreshPSEData().execute();

	}

	/**
	 * Fetches nothing; it only stops the spinner and then opens Portfolio.
	 */
	private class RefreshPSEData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// Clearing the flag lets the poll thread dismiss the spinner on its next 100 ms pass.
			progress = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivityAgain();
		}
	}
}
