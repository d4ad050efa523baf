/*
 * Shows portfolio totals for the shares stored in the database. onCreateView reads every share
 * once, computes current equity, total equity, profit or loss and percent change, and writes them
 * into the layout's text views, red for negative values and blue otherwise. The Refresh prices
 * menu item starts RefreshPSEData, which fetches a quote for each share on a background thread and
 * stores it per share. It then restarts TabPortfolioMainActivity so the tab is built again from
 * the updated rows.
 */
package com.rm.android.activity.aimara.tab;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rm.android.activity.TabPortfolioMainActivity;
import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.CurrentEquity;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;
import com.rm.android.activity.aimara.util.ProfitLoss;
import com.rm.android.activity.aimara.util.TotalEquity;
import com.rm.android.jsoup.R;
import com.rm.android.pse.PSEInfo;
import com.rm.android.util.InternetConnectionChecker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class SummaryTab extends Fragment{
	ProgressDialog progressBar;
	/**
	 * Progress as a percentage, raised by RefreshPSEData for each row it updates.
	 */
	private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private int fileSize = 0;
    private int currentProgress = 0;
	
    /**
     * Registers for options-menu callbacks; without this call onCreateOptionsMenu is not invoked
     * for this fragment.
     */
    public SummaryTab(){
    	setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	inflater.inflate(R.menu.summary_menu, menu);
    }

    /**
     * Refresh prices fetches each share's price and change when online, and warns otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (item.getItemId() != R.id.refresh_prices) {
    		return super.onOptionsItemSelected(item);
    	}
    	if (InternetConnectionChecker.isOnline(getActivity())) {
    		new RefreshPSEData().execute();
    	} else {
    		noInternetConnAlert();
    	}
    	return true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.tab_summary, container, false);

		// The emulator and the one listed device id receive test ads rather than live ones.
		AdView adView = (AdView) rootView.findViewById(R.id.adViewSummary); 
    	AdRequest adRequest = new AdRequest.Builder()
    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    	.addTestDevice("0B3D13973DE29F81510708D930EBBEFD")
    	.build();
    	adView.loadAd(adRequest);
    	
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();
		// The share list is read once, and the database is closed before any totals are computed.
		ArrayList<PortfolioRow> rows = ds.readAllShares();
		ds.close();
		
		// With no shares, no totals are computed and the text views keep whatever the layout
		// inflated.
		if(rows.size() != 0 ){
			BigDecimal currentEquityValue = CurrentEquity.getCurrentEquity(rows);
			TextView currentEquity = (TextView) rootView.findViewById(R.id.textView2);
			currentEquity.setText(PSEPortfolioUtil.formatNumber(currentEquityValue));
			
			BigDecimal totalEquityValue = TotalEquity.getTotalEquity(rows);
			TextView totalEquity = (TextView) rootView.findViewById(R.id.textView4);
			totalEquity.setText(PSEPortfolioUtil.formatNumber(totalEquityValue));
			
			TextView profitLoss = (TextView) rootView.findViewById(R.id.textView6);
			BigDecimal profitLossValue = ProfitLoss.getProfitLoss(rows);
			// A negative profit or loss shows red; zero or positive shows blue.
			if(profitLossValue.signum() == -1){
				profitLoss.setTextColor(Color.RED);
			}else{
				profitLoss.setTextColor(Color.BLUE);
			}
			profitLoss.setText(PSEPortfolioUtil.formatNumber(profitLossValue));
			
			TextView percentChange = (TextView) rootView.findViewById(R.id.textView8);			
			// Change relative to total equity, kept to 4 decimals with HALF_UP. Example: current
			// 11000, total 10000 gives 1000/10000 = 0.1000, shown as 10.0000 after multiplying by
			// 100. A zero total equity gives 0.
			BigDecimal percentChangeValue = totalEquityValue.signum() == 0 ? BigDecimal.ZERO : currentEquityValue.subtract(totalEquityValue).divide(totalEquityValue, 4, RoundingMode.HALF_UP);
			if(percentChangeValue.signum() == -1){
				percentChange.setTextColor(Color.RED);
			}else{
				percentChange.setTextColor(Color.BLUE);
			}
			percentChange.setText(PSEPortfolioUtil.simpleNoFormatter4(percentChangeValue.multiply(new BigDecimal(100))));
		}
		
    	return rootView;    	
	}
    
	/**
	 * Warning dialog whose OK button only dismisses it; shown when a refresh is asked for without
	 * a connection.
	 */
	protected void noInternetConnAlert(){
		new AlertDialog.Builder(getActivity())
	    .setTitle("Warning")
	    .setMessage("No INTERNET Connection!")
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
	    })
	    .show();
	}
	
	/**
	 * Starts a new TabPortfolioMainActivity and finishes the current one, so every tab is built
	 * again and reads the prices just stored.
	 */
	protected void startActivityAgain(){
        Intent intent = new Intent(getActivity(), TabPortfolioMainActivity.class);
        startActivity(intent);
        getActivity().finish();
	}
	
	private class RefreshPSEData extends AsyncTask<Void,Void,Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
	        // The share list is read afresh here rather than reused from onCreateView.
	        DataSourceMgr ds = new DataSourceMgr(getActivity());
	        ds.open();
			ArrayList<PortfolioRow> rows = ds.readAllShares();
			ds.close();
			fileSize = rows.size();
			for(PortfolioRow row : rows){
				PSEInfo pseInfo = new PSEInfo(row.getSymbol());
            	// Each update opens and closes its own DataSourceMgr and is keyed by the row's
            	// port id.
            	DataSourceMgr ds1 = new DataSourceMgr(getActivity());
            	ds1.open();
            	ds1.updateSharePriceAndChange(row.getPortId(), pseInfo.getHeaderLastTradePrice(), pseInfo.getHeaderChangeClose());
            	ds1.close();
            	// Adds an integer share of 100 per row: with 3 rows each step adds 33. An empty
            	// list skips the loop, so fileSize is never zero in this division.
            	progressBarStatus = progressBarStatus + (100/fileSize);
            	
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after every row is updated and rebuilds the screen through
			// startActivityAgain.
			startActivityAgain();
		}
		
	}

}
