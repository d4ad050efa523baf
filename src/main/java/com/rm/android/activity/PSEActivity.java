/*
 * Base activity that gives its subclasses an options menu for refreshing share prices or news
 * feeds. Picking an item records which refresh to run and its progress text, then either calls
 * updateData or, when offline, shows an error dialog built from errorMessage. updateData shows a
 * spinner dialog, starts a thread that polls the volatile progress flag, and launches the matching
 * AsyncTask. Each task clears progress when its work ends, which lets the poll thread dismiss the
 * spinner, and then restarts the Portfolio activity.
 */
package com.rm.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;

import com.rm.android.activity.aimara.Portfolio;
import com.rm.android.activity.aimara.db.SingletonDataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.db.DBPortfolioDataSource;
import com.rm.android.db.RSSDataSource;
import com.rm.android.jsoup.R;
import com.rm.android.pse.PSEInfo;
import com.rm.android.rss.RSSManager;
import com.rm.android.util.InternetConnectionChecker;

import java.util.ArrayList;

public class PSEActivity extends Activity {

	protected String errorMessage;
	final Context context = this;
	static final int DIALOG_ERROR_CONNECTION = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh_prices:
			process = UPDATE_PSE_DATA;
			progressBarMessage = "Refreshing prices...";
			break;
		case R.id.refresh_news:
			process = UPDATE_RSS;
			progressBarMessage = "Refreshing news...";
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Checked before any dialog or task is started, so nothing is shown or opened when there
		// is no connection.
		if (InternetConnectionChecker.isOnline(this)) {
			updateData();
		} else {
			errorMessage = "No INTERNET Connection!";
			showDialog(DIALOG_ERROR_CONNECTION);
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Builds a one-button alert whose text is whatever errorMessage held when the dialog was
		// created.
		case DIALOG_ERROR_CONNECTION:
			AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle("Error");
			errorDialog.setMessage(errorMessage);
			errorDialog.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			dialog = errorDialog.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	ArrayList<PortfolioRow> rows;
	/**
	 * Written by the background tasks and read by the poll thread in updateData; volatile makes
	 * the false write visible to that loop.
	 */
	private volatile boolean progress = true;
	private int progressBarStatus;
	private ProgressDialog progressBar;
	private Intent intent;
	/**
	 * Holds UPDATE_PSE_DATA or UPDATE_RSS as set by the menu handler; updateData branches on it.
	 */
	private int process;
	private static final int UPDATE_PSE_DATA = 1;
	private static final int UPDATE_RSS = 2;
	private String progressBarMessage;
	private DBPortfolioDataSource refreshDbPortfolio;
	private RSSDataSource rssDS;

	private String getProgressBarMessage() {
		return progressBarMessage;
	}

	private int getProcess() {
		return process;
	}

	private void updateData() {
		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(true);
		progressBar.setMessage(getProgressBarMessage());
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setProgress(0);
		progressBar.show();

		// Polls every 100 ms until a task sets progress to false, then dismisses the spinner.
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

		if (getProcess() == UPDATE_PSE_DATA) {
			SingletonDataSourceMgr.getInstance().createDbInstance(this);
			SingletonDataSourceMgr.getInstance().open();
			// The share rows are read here on the calling thread, before the task runs, and the
			// task iterates this list.
			rows = SingletonDataSourceMgr.getInstance().readAllShares();

			// Getting data from PSE's website
			SingletonDataSourceMgr.getInstance().open();
			new RefreshPSEData().execute();
		} else if (getProcess() == UPDATE_RSS) {
			rssDS = new RSSDataSource(this);
			rssDS.open();
			new RefreshRSS().execute();
		}
	}

	/**
	 * Opens a fresh Portfolio activity and finishes this one, so the refreshed data is shown by a
	 * new instance and this activity leaves the back stack.
	 */
	public void startActivityAgain() {
		intent = new Intent(this, Portfolio.class);
		startActivity(intent);
		finish();
	}

	/**
	 * For each stored share, fetches the last trade price and change for its symbol through
	 * PSEInfo and writes them to the row with that portfolio id, then closes the store and ends
	 * the spinner.
	 */
	private class RefreshPSEData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			SingletonDataSourceMgr.getInstance().createDbInstance(context);
			SingletonDataSourceMgr.getInstance().open();

			for (PortfolioRow row : rows) {
				PSEInfo pseInfo = new PSEInfo(row.getSymbol());
				SingletonDataSourceMgr.getInstance().updateSharePriceAndChange(
						row.getPortId(), pseInfo.getHeaderLastTradePrice(),
						pseInfo.getHeaderChangeClose());
			}
			SingletonDataSourceMgr.getInstance().close();
			progress = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivityAgain();
		}
	}

	private class RefreshRSS extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			String inqURL = "http://www.inquirer.net/fullfeed";
			String bwCorpURL = "http://www.bworldonline.com/RSS/corp.rss";
			String bwTopURL = "http://www.bworldonline.com/RSS/top.rss";
			String cnnTopURL = "http://rss.cnn.com/rss/edition.rss";
			String cnnBusURL = "http://rss.cnn.com/rss/edition_business.rss";

			String cnnBus = "CNN Business";
			String cnnTop = "CNN Top";
			String bwTop = "BusinessWorld Top";
			String bwCorp = "BusinessWorld Corp.";
			String inq = "Inquirer";

			// All five labels are cleared through delete before any feed is read, and each read
			// below pairs a label with its feed address and the same data source.
			rssDS.delete(bwCorp);
			rssDS.delete(bwTop);
			rssDS.delete(cnnTop);
			rssDS.delete(cnnBus);
			rssDS.delete(inq);

			RSSManager.getInstance().read(bwCorp, bwCorpURL, rssDS);
			RSSManager.getInstance().read(bwTop, bwTopURL, rssDS);
			RSSManager.getInstance().read(cnnTop, cnnTopURL, rssDS);
			RSSManager.getInstance().read(cnnBus, cnnBusURL, rssDS);
			RSSManager.getInstance().read(inq, inqURL, rssDS);

			rssDS.close();
			progress = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivityAgain();
		}
	}

}
