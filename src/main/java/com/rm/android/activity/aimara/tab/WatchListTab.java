/*
 * Shows the stored watch list as a block of four rows per symbol: the symbol with a remove button,
 * then price, change and volume. Each symbol's value views are kept in tvsBySymbol so quotes can
 * be written into them later. Quotes arrive two ways: RefreshPSEData fetches one per symbol and
 * applies it in onPostExecute, and broadcasts from PseBroadcastSvc are applied by updateUI while
 * the fragment is resumed. Adding or removing a symbol writes to the database and rebuilds the
 * list, and choosing an interval stores it in TimerSingleton and fetches again.
 */
package com.rm.android.activity.aimara.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;
import com.rm.android.jsoup.R;
import com.rm.android.pse.PSEInfo;
import com.rm.android.util.watchlist.DataWrapper;
import com.rm.android.util.watchlist.PseBroadcastSvc;
import com.rm.android.util.watchlist.TimerSingleton;
import com.rm.android.util.watchlist.WatchlistPseValue;
import com.rm.android.util.watchlist.WatchlistTv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WatchListTab extends Fragment{

	/**
	 * Set in onCreateView; displayWL, addStock2Watch and addRadioButtonListener find their views
	 * through it, so onCreateView must have run before they are called.
	 */
	private View rootView;
	/**
	 * Intent for PseBroadcastSvc, created in onCreateView and used by onResume and onPause to
	 * start and stop the service.
	 */
	private Intent intent;
	/**
	 * Maps each symbol to its price, change and volume views. displayWL adds or replaces an entry
	 * per row, and updateUI and RefreshPSEData look the views up here. Nothing in this class
	 * removes an entry, and the map is not cleared when the layout is rebuilt.
	 */
	private Map<String,WatchlistTv>	tvsBySymbol = new HashMap<String,WatchlistTv>();
    /**
     * Registered only between onResume and onPause; each broadcast is passed to updateUI on the
     * main thread, since the receiver is registered without a handler.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };	
	
	public WatchListTab(){
		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_watch_list, container, false);
        // The other setup methods read the field rather than this local, so the field must be set
        // before they are called.
        this.rootView = rootView;
        
        // displayWL must run before the refresh task, because onPostExecute finds the views for
        // each symbol through tvsBySymbol.
        displayWL();
        addStock2Watch();
        addRadioButtonListener();
        
        // Created here so that onResume, which runs after onCreateView, has an intent to start the
        // service with.
        intent = new Intent(getActivity(), PseBroadcastSvc.class);
        
		AdView adView = (AdView) rootView.findViewById(R.id.adViewSummary); 
    	AdRequest adRequest = new AdRequest.Builder()
    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    	.addTestDevice("0B3D13973DE29F81510708D930EBBEFD")
    	.build();
    	adView.loadAd(adRequest);
    	
        // First fetch on entry; until it finishes, the rows show the values stored in the
        // database.
        new RefreshPSEData().execute();        
        
        return rootView;
    }
	
	/**
	 * Rebuilds the whole list from the database. For each watch-list row it creates a header with
	 * the symbol and a remove button, then labelled rows for price, change and volume filled with
	 * the stored values. The three value views go into a WatchlistTv stored under the symbol,
	 * which is how later quote updates reach them.
	 */
	protected void displayWL(){
		
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.watch_list_linearLayout);
        // Clearing first lets add and delete call this again without duplicating rows.
        mainLayout.removeAllViews();
    	        
    	//add row data here
        final LayoutParams MATCH_PARENT_WRAP_CONTENT = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Only the header row of each symbol gets a top margin, which separates one symbol's block
        // from the next.
        MATCH_PARENT_WRAP_CONTENT.setMargins(10, 15, 10, 0); 

        final LayoutParams MATCH_PARENT_WRAP_CONTENT_5_5 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        MATCH_PARENT_WRAP_CONTENT_5_5.setMargins(10, 0, 10, 0); 
        
        final LayoutParams WRAP_CONTENT_WRAP_CONTENT = new LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
		
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();
		ArrayList<WatchListRow> rows = ds.readAllWatchlist();
		ds.close();
		
		WatchlistTv wlTv;
		for(WatchListRow row : rows){
			wlTv = new WatchlistTv();
		    LinearLayout symbolLinearLayout = new LinearLayout(getActivity());
            symbolLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT); // width - height
            symbolLinearLayout.setBackgroundColor(Color.WHITE);
            symbolLinearLayout.setGravity(Gravity.CENTER);

            LinearLayout imageLinearLayout = new LinearLayout(getActivity());
            imageLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            		LayoutParams.WRAP_CONTENT));
            imageLinearLayout.setBackgroundColor(Color.WHITE);
            imageLinearLayout.setGravity(Gravity.RIGHT);
            
		    TextView symbol = new TextView(getActivity());// to dynamically create new TextViews
            symbol.setWidth(220);
            symbol.setPadding(10, 0, 0, 0);  
            symbol.setTypeface(null, Typeface.BOLD);
            symbol.setGravity(Gravity.LEFT);
            symbol.setBackgroundColor(Color.WHITE);
            symbol.setTextSize(18f);
            symbol.setText(row.getSymbol());
            symbolLinearLayout.addView(symbol);
            
            wlTv.setSymbol(row.getSymbol());
            
            ImageButton imageBtn = new ImageButton(getActivity());
            imageBtn.setLayoutParams(WRAP_CONTENT_WRAP_CONTENT);
            imageBtn.setImageResource(R.drawable.ic_action_remove_white_small);
            // The tag holds the row's port id, which the delete listener parses back to an int;
            // the view id is set to the same value.
            imageBtn.setTag(row.getPortId());
            imageBtn.setId(row.getPortId());
            imageBtn.setBackgroundColor(Color.BLACK);
            // These 30 by 30 params replace the wrap-content params set above and add a right
            // margin of 10.
            LayoutParams parms = new LayoutParams(30,30); 
            parms.setMargins(0, 0, 10, 0);
            imageBtn.setLayoutParams(parms);
            imageLinearLayout.addView(imageBtn);
            symbolLinearLayout.addView(imageLinearLayout);

		    setRemBtnListener(imageBtn);
            LinearLayout currentPriceLinearLayout = new LinearLayout(getActivity());
            currentPriceLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_5_5);
            currentPriceLinearLayout.setBackgroundColor(Color.WHITE);            
		    TextView currentPriceTvLabel = new TextView(getActivity());// to dynamically create new TextViews
		    currentPriceTvLabel.setWidth(220);
		    currentPriceTvLabel.setPadding(10, 0, 0, 0);         
		    currentPriceTvLabel.setTypeface(null, Typeface.BOLD);
		    currentPriceTvLabel.setGravity(Gravity.LEFT);
		    currentPriceTvLabel.setBackgroundColor(Color.WHITE);
		    currentPriceTvLabel.setTextSize(16f);
		    currentPriceTvLabel.setText("Price");
            currentPriceLinearLayout.addView(currentPriceTvLabel);

		    TextView currentPriceTv = new TextView(getActivity());// to dynamically create new TextViews
            currentPriceTv.setPadding(0, 0, 25, 0);  		    
		    currentPriceTv.setTypeface(null, Typeface.BOLD);
            currentPriceTv.setGravity(Gravity.RIGHT);
            currentPriceTv.setBackgroundColor(Color.WHITE);
		    currentPriceTv.setTextSize(16f);
		    // The stored price text shows until a quote arrives.
		    currentPriceTv.setText(row.getCurPrice());
		    currentPriceTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            		LayoutParams.WRAP_CONTENT));
            currentPriceLinearLayout.addView(currentPriceTv);
            
            wlTv.setPrice(currentPriceTv);
            
            LinearLayout priceChangeLinearLayout = new LinearLayout(getActivity());
            priceChangeLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_5_5);
            priceChangeLinearLayout.setBackgroundColor(Color.WHITE);

            TextView priceChgTvLabel = new TextView(getActivity());// to dynamically create new TextViews		    
            priceChgTvLabel.setWidth(220);
            priceChgTvLabel.setPadding(10, 0, 0, 0); 		    
		    priceChgTvLabel.setTypeface(null, Typeface.BOLD);
		    priceChgTvLabel.setGravity(Gravity.LEFT);
		    priceChgTvLabel.setBackgroundColor(Color.WHITE);
		    priceChgTvLabel.setTextSize(15f);
		    priceChgTvLabel.setText("Change");
            priceChangeLinearLayout.addView(priceChgTvLabel);
		    
		    TextView priceChgTv = new TextView(getActivity());// to dynamically create new TextViews
            priceChgTv.setPadding(0, 0, 25, 0); 		    
		    priceChgTv.setTypeface(null, Typeface.BOLD);
            priceChgTv.setGravity(Gravity.RIGHT);
            priceChgTv.setBackgroundColor(Color.WHITE);
		    priceChgTv.setTextSize(15f);
		    priceChgTv.setText(row.getPriceChange());
		    priceChgTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            		LayoutParams.WRAP_CONTENT));
            priceChangeLinearLayout.addView(priceChgTv);
            
            wlTv.setPriceChgTv(priceChgTv);
            
            LinearLayout totalTradedVolLinearLayout = new LinearLayout(getActivity());
            totalTradedVolLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_5_5);
            totalTradedVolLinearLayout.setBackgroundColor(Color.WHITE);
            
		    TextView totalVolTradedTvLabel = new TextView(getActivity());// to dynamically create new TextViews
            totalVolTradedTvLabel.setWidth(220);
            totalVolTradedTvLabel.setPadding(10, 0, 0, 10); 		    
		    totalVolTradedTvLabel.setTypeface(null, Typeface.BOLD);
            totalVolTradedTvLabel.setGravity(Gravity.LEFT);
            totalVolTradedTvLabel.setBackgroundColor(Color.WHITE);
		    totalVolTradedTvLabel.setTextSize(15f);
		    totalVolTradedTvLabel.setText("Volume");
            totalTradedVolLinearLayout.addView(totalVolTradedTvLabel);
            
		    TextView totalVolTradedTv = new TextView(getActivity());// to dynamically create new TextViews
            totalVolTradedTv.setPadding(0, 0, 25, 10); 		    
		    totalVolTradedTv.setTypeface(null, Typeface.BOLD);
            totalVolTradedTv.setGravity(Gravity.RIGHT);
            totalVolTradedTv.setBackgroundColor(Color.WHITE);
		    totalVolTradedTv.setTextSize(15f);
		    totalVolTradedTv.setText(row.getTotalTradedVol());
		    totalVolTradedTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            		LayoutParams.WRAP_CONTENT));
            totalTradedVolLinearLayout.addView(totalVolTradedTv);
            
            wlTv.setVolumeTv(totalVolTradedTv);
            
		    // Four rows are added per symbol, in the order header, price, change, volume.
		    mainLayout.addView(symbolLinearLayout);
		    mainLayout.addView(currentPriceLinearLayout);
		    mainLayout.addView(priceChangeLinearLayout);
		    mainLayout.addView(totalTradedVolLinearLayout);
		    
		    // If two rows share a symbol, the later one overwrites the entry, so quote updates
		    // reach only the later block.
		    tvsBySymbol.put(row.getSymbol(), wlTv);
		}
		
	}
	
	/**
	 * Wires the add button: a non-blank symbol is stored and the list rebuilt, and the keyboard is
	 * hidden on every click.
	 */
	protected void addStock2Watch(){
    	Button addShareBtn = (Button) rootView.findViewById(R.id.button1);
    	final EditText symbol = (EditText) rootView.findViewById(R.id.editText1);
    	
    	addShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
        		Log.i(WatchListTab.class.getName(), "[*]Image button ADD clicked - "+v.getTag()+":"+v.getId());
        		// Blank input after trimming is ignored, but the untrimmed text is what gets
        		// stored.
        		if(!"".equalsIgnoreCase(symbol.getText().toString().trim())){
		            DataSourceMgr ds = new DataSourceMgr(getActivity());
		            ds.open();
		            ds.addShare(symbol.getText().toString());
		            ds.close();
		            symbol.setText("");
		            // The new symbol's rows show stored values; no fetch starts here, so they
		            // change on the next refresh or broadcast.
		            displayWL();
        		}
	            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE); 
	            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
    		});

	}

    @Override
    public void onResume() {
        super.onResume();
        getActivity().startService(intent);
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(PseBroadcastSvc.BROADCAST_ACTION));
    }

    @Override
    public void onPause() {
        // Undoes onResume; unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the two calls must stay paired.
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);
        
    }
    
    /**
     * Applies a broadcast's quotes. The DataWrapper under the extra key wlarray carries one value
     * per symbol, and each is written into the views found by symbol. A price of exactly the
     * string 0.0 is skipped and the old text kept. A negative change gives white price text on
     * #990000 and a red change. Any other change except the string 0.0 gives white text on #006600
     * and a green change. A 0.0 change updates the text but leaves the colours as they were.
     * Example: a change of -0.50 has signum -1 and takes the red branch.
     */
    private void updateUI(Intent intent) {
		DataWrapper dw =  (DataWrapper) intent.getSerializableExtra("wlarray");
		 ArrayList<WatchlistPseValue> list = dw.getWatchlistValues();
		
        if (list != null) {
        	WatchlistTv watchListTv;
        	for(WatchlistPseValue row : list){
	    		Log.i(WatchListTab.class.getName(), "[*] Symbol is "+row.getSymbol());
        		watchListTv = tvsBySymbol.get(row.getSymbol());
            	if(!"0.0".equalsIgnoreCase(row.getCurPrc())){
					TextView curPrcTv = watchListTv.getPriceTv();
					curPrcTv.setText(row.getCurPrc());
					TextView prcChgTv = watchListTv.getPriceChgTv();
					prcChgTv.setText(row.getPrcChg());
					TextView volTradedTv = watchListTv.getVolumeTv();
					volTradedTv.setText(row.getVolTraded());
		            if(new BigDecimal(row.getPrcChg()).signum() == -1){
		            	curPrcTv.setTextColor(Color.WHITE);
		            	prcChgTv.setTextColor(Color.RED);
		            	curPrcTv.setBackgroundColor(Color.parseColor("#990000"));
		            }else if(!"0.0".equalsIgnoreCase(row.getPrcChg())){
		            	curPrcTv.setTextColor(Color.WHITE);
		            	prcChgTv.setTextColor(Color.parseColor("#006600"));
		            	curPrcTv.setBackgroundColor(Color.parseColor("#006600"));
		            }
		        	        	
	        	}
        	}
        }
	}
    
	/**
	 * Deletes by the port id kept in the button's tag, then rebuilds the list and fetches again,
	 * because the rebuilt views hold only stored values.
	 */
	protected void setRemBtnListener(ImageButton remImgBtn){
		remImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(WatchListTab.class.getName(), "[*]Image button DELETE clicked - "+v.getTag()+":"+v.getId());
	            DataSourceMgr ds = new DataSourceMgr(getActivity());
	            ds.open();
	            ds.deleteWatchlist(Integer.parseInt(v.getTag().toString()));
	            ds.close();
	            
	            displayWL();
	            
		        new RefreshPSEData().execute();
			}
		});
		
	}
	
	/**
	 * Only the exact string 0 gives white. Any other text is parsed as a BigDecimal, so 0.0 has
	 * signum 0 and takes the #99FF66 branch, -1.5 takes #FF3333, and text that is not a number
	 * throws NumberFormatException.
	 */
	protected void getColorBg(TextView tv , String prcChg){
		if("0".equalsIgnoreCase(prcChg)){
			tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}else if(new BigDecimal(prcChg).signum() == -1){
			tv.setBackgroundColor(Color.parseColor("#FF3333"));
		}else{
			tv.setBackgroundColor(Color.parseColor("#99FF66"));
		}
	}
	
	/**
	 * Each interval button stores its period in milliseconds, from 15000 for 15 seconds up to
	 * 180000 for 180 seconds, then starts a fetch. An id not in the switch changes no interval but
	 * still fetches.
	 */
	public void addRadioButtonListener() {
		RadioGroup categoryGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
		categoryGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
		      public void onCheckedChanged(RadioGroup group, int checkedId) {
		            switch(checkedId){
		               case R.id.radio_15:
		            	   TimerSingleton.getInstance().setTimer(15000);
		                    break;
		               case R.id.radio_30:
		            	   TimerSingleton.getInstance().setTimer(30000);
		                    break;
		               case R.id.radio_60:
		            	   TimerSingleton.getInstance().setTimer(60000);
		                    break;
		               case R.id.radio_120:
		            	   TimerSingleton.getInstance().setTimer(120000);
		                    break;
		               case R.id.radio_180:
		            	   TimerSingleton.getInstance().setTimer(180000);
		                    break;
		            }
		        	new RefreshPSEData().execute();
		      }
		    });  		
	}
	
	/**
	 * Reads the watch list afresh on each call, so the background fetch sees rows added or deleted
	 * since the view was built.
	 */
	protected ArrayList<WatchListRow> getWatchList(){
        DataSourceMgr ds = new DataSourceMgr(getActivity());
        ds.open();
		ArrayList<WatchListRow> rows = ds.readAllWatchlist();
		ds.close();
		return rows;
	}
	
	/**
	 * One instance per fetch: doInBackground collects a quote per watch-list symbol into wlArr,
	 * and onPostExecute writes them into the views on the UI thread with the same rules as
	 * updateUI.
	 */
	private class RefreshPSEData extends AsyncTask<Void,Void,Void>{
        /**
         * Stays null when the watch list is empty, which makes onPostExecute do nothing.
         */
        ArrayList<WatchlistPseValue> wlArr = null;
		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<WatchListRow> rows = getWatchList();
			if(rows.size() > 0){
				wlArr = new ArrayList<WatchlistPseValue>();
				WatchlistPseValue wlPseVal;
				for(WatchListRow row : rows){
					PSEInfo pseInfo = new PSEInfo(row.getSymbol());
					wlPseVal = new WatchlistPseValue();
					wlPseVal.setSymbol(row.getSymbol());
					// Price and change are stored as strings, so the 0.0 checks in onPostExecute
					// compare against this text.
					wlPseVal.setCurPrc(pseInfo.getHeaderLastTradePrice().toString());
					wlPseVal.setPrcChg(pseInfo.getHeaderChangeClose().toString());
					wlPseVal.setVolTraded(pseInfo.getHeaderTotalVolume());
					wlArr.add(wlPseVal);
				}
			}
			return null;
		}
		
        @Override
        protected void onPostExecute(Void result) {
        	if(wlArr != null){
            	WatchlistTv watchListTv;
            	for(WatchlistPseValue row : wlArr){
    	    		Log.i(WatchListTab.class.getName(), "[*] Symbol is "+row.getSymbol());
            		// The symbol must have been added to tvsBySymbol by displayWL.
            		watchListTv = tvsBySymbol.get(row.getSymbol());
                	// A price text of 0.0 leaves this symbol's block as it was.
                	if(!"0.0".equalsIgnoreCase(row.getCurPrc())){
    					TextView curPrcTv = watchListTv.getPriceTv();
    					curPrcTv.setText(row.getCurPrc());
    					TextView prcChgTv = watchListTv.getPriceChgTv();
    					prcChgTv.setText(row.getPrcChg());
    					TextView volTradedTv = watchListTv.getVolumeTv();
    					volTradedTv.setText(row.getVolTraded());
    		            if(new BigDecimal(row.getPrcChg()).signum() == -1){
    		            	curPrcTv.setTextColor(Color.WHITE);
    		            	prcChgTv.setTextColor(Color.RED);
    		            	curPrcTv.setBackgroundColor(Color.parseColor("#990000"));
    		            }else if(!"0.0".equalsIgnoreCase(row.getPrcChg())){
    		            	curPrcTv.setTextColor(Color.WHITE);
    		            	prcChgTv.setTextColor(Color.parseColor("#006600"));
    		            	curPrcTv.setBackgroundColor(Color.parseColor("#006600"));
    		            }
    		        	        	
    	        	}
            	}
        	}
        }	
	}


}
