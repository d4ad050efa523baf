/*
 * Shows a details page that lists, for each share in the stored portfolio, its symbol followed by
 * label/value lines for percent allocation, current price and price change. onCreateView inflates
 * the fragment's layout and passes it to displayDetails. displayDetails reads all portfolio rows
 * from the database, gets a grand total from TotalEquity, and appends four horizontal lines per
 * row to the layout's details_linearLayout. The views are rebuilt from scratch each time
 * onCreateView runs, and nothing is cached in fields.
 */
package com.rm.android.activity.aimara.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;
import com.rm.android.activity.aimara.util.TotalEquity;
import com.rm.android.jsoup.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class DetailsTab extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.tab_details_summary,
				container, false);

		// The rows are appended before the view is returned, so the page is complete when it is
		// first shown.
		displayDetails(rootView);

		return rootView;

	}

	protected void displayDetails(View rootView) {
		// Get portfolio data
		DataSourceMgr ds = new DataSourceMgr(this.getActivity());
		// The database is opened only for this read and closed straight after. The list returned
		// by readAllShares is still used below after the close.
		ds.open();
		ArrayList<PortfolioRow> alGrandPortfolio = ds.readAllShares();
		ds.close();

		// Get total equity for computing allocations
		BigDecimal bdGrandTotal = TotalEquity.getTotalEquity(alGrandPortfolio);

		// The inflated layout must contain a LinearLayout with this id, and every block built
		// below is added to it in order.
		LinearLayout mainLayout = (LinearLayout) rootView
				.findViewById(R.id.details_linearLayout);
		
		LinearLayout.LayoutParams symbolLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	
		LinearLayout.LayoutParams symbolTVParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Labels get a fixed column 320 pixels wide. Values use MATCH_PARENT to fill the rest of
		// the line and right gravity, so values line up at the right edge on every line.
		LinearLayout.LayoutParams firstTV = new LinearLayout.LayoutParams(
				320,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams secondTV = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These params are shared by the allocation, price and price-change lines, so all three
		// are inset 20 pixels on each side, the same as the symbol line.
		detailsLayoutParams.setMargins(20, 0, 20, 0);
		
		LinearLayout.LayoutParams bottomTVLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The bottom margin of 10 goes only on the last value cell, leaving a gap before the next
		// symbol's block.
		bottomTVLayoutParams.setMargins(0, 0, 0, 10);
		
		for(PortfolioRow plr : alGrandPortfolio) {
			
			LinearLayout symbolLinearLayout = new LinearLayout(getActivity());	
			symbolLinearLayout.setOrientation(LinearLayout.HORIZONTAL);		
			// The same params object is reused on every pass of the loop, so setting the margins
			// again each time gives the same values.
			symbolLayoutParams.setMargins(20, 0, 20, 0);
			symbolLinearLayout.setLayoutParams(symbolLayoutParams);		
			
			TextView symbol = new TextView(getActivity());
			symbol.setText(plr.getSymbol());
			symbol.setTypeface(null,Typeface.BOLD);
			symbol.setPadding(20, 5, 0, 0);
			symbol.setTextSize(24);
			symbol.setBackgroundColor(Color.WHITE);
			symbol.setTextColor(Color.BLACK);
			symbol.setLayoutParams(symbolTVParams);
			
			symbolLinearLayout.addView(symbol);
			
			LinearLayout allocationLinearLayout = new LinearLayout(getActivity());	
			allocationLinearLayout.setOrientation(LinearLayout.HORIZONTAL);			
			allocationLinearLayout.setLayoutParams(detailsLayoutParams);		
			
			
			TextView allocationTextView = new TextView(getActivity());
			allocationTextView.setText("Percent Allocation");
			allocationTextView.setTypeface(null,Typeface.BOLD);
			allocationTextView.setPadding(20, 0, 0, 0);
			allocationTextView.setTextSize(14);
			allocationTextView.setBackgroundColor(Color.WHITE);
			allocationTextView.setTextColor(Color.BLACK);
			allocationTextView.setLayoutParams(firstTV);
			
			allocationLinearLayout.addView(allocationTextView);
			
			TextView allocationTextView2 = new TextView(getActivity());
			// Same formula as DistributionListview: buy amount divided by the total, 4 places
			// half-up, times 100. For example, 1 / 3 gives "33.3300". A zero total, as from shares
			// bought for nothing, gives "0.0000".
			BigDecimal bdSymAllocation = new BigDecimal(plr.getBuyAmount());
			allocationTextView2.setText(bdGrandTotal.signum() == 0 ? "0.0000" : bdSymAllocation.divide(bdGrandTotal, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).toString());
			allocationTextView2.setGravity(Gravity.RIGHT);
			allocationTextView2.setTypeface(null,Typeface.BOLD);
			allocationTextView2.setPadding(0, 0, 40, 0);
			allocationTextView2.setTextSize(14);
			allocationTextView2.setBackgroundColor(Color.WHITE);
			allocationTextView2.setTextColor(Color.BLUE);
			allocationTextView2.setLayoutParams(secondTV);
			
			allocationLinearLayout.addView(allocationTextView2);
			
			LinearLayout currentPriceLinearLayout = new LinearLayout(getActivity());
			currentPriceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);			
			currentPriceLinearLayout.setLayoutParams(detailsLayoutParams);
			
			
			TextView currentPriceTextView = new TextView(getActivity());
			currentPriceTextView.setText("Current Price");
			currentPriceTextView.setTypeface(null,Typeface.BOLD);
			currentPriceTextView.setPadding(20, 0, 0, 0);
			currentPriceTextView.setTextSize(14);
			currentPriceTextView.setBackgroundColor(Color.WHITE);
			currentPriceTextView.setTextColor(Color.BLACK);
			currentPriceTextView.setLayoutParams(firstTV);
			
			currentPriceLinearLayout.addView(currentPriceTextView);
			
			TextView currentPriceTextView2 = new TextView(getActivity());
			
			// The stored text goes to formatNumber without being parsed, and its output is shown
			// as is.
			currentPriceTextView2.setText(PSEPortfolioUtil.formatNumber(plr.getCurPrice()));
			currentPriceTextView2.setGravity(Gravity.RIGHT);
			currentPriceTextView2.setTypeface(null,Typeface.BOLD);
			currentPriceTextView2.setPadding(0, 0, 40, 0);
			currentPriceTextView2.setTextSize(14);
			currentPriceTextView2.setBackgroundColor(Color.WHITE);
			currentPriceTextView2.setTextColor(Color.BLACK);
			currentPriceTextView2.setLayoutParams(secondTV);
			
			currentPriceLinearLayout.addView(currentPriceTextView2);
			
			
			LinearLayout priceChangeLinearLayout = new LinearLayout(getActivity());
			priceChangeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);			
			priceChangeLinearLayout.setLayoutParams(detailsLayoutParams);
			
			
			TextView priceChangeTextView = new TextView(getActivity());
			priceChangeTextView.setText("Price Change");
			priceChangeTextView.setTypeface(null,Typeface.BOLD);
			priceChangeTextView.setPadding(20, 0, 0, 12);
			priceChangeTextView.setTextSize(14);
			priceChangeTextView.setBackgroundColor(Color.WHITE);
			priceChangeTextView.setTextColor(Color.BLACK);
			priceChangeTextView.setLayoutParams(firstTV);
			
			
			priceChangeLinearLayout.addView(priceChangeTextView);
			
			TextView priceChangeTextView2 = new TextView(getActivity());
			priceChangeTextView2.setText(PSEPortfolioUtil.formatNumber(plr.getPriceChange()));
			priceChangeTextView2.setGravity(Gravity.RIGHT);
			priceChangeTextView2.setTypeface(null,Typeface.BOLD);
			priceChangeTextView2.setPadding(0, 0, 40, 12);
			priceChangeTextView2.setTextSize(14);
			priceChangeTextView2.setBackgroundColor(Color.WHITE);			
			
			// A negative change such as "-1.20" shows red, while zero and positive changes show
			// blue, unlike the black that ChangeListview uses. Text that is not a decimal number
			// throws NumberFormatException here, after the label view has already been built.
			BigDecimal bdPrcChg = new BigDecimal(plr.getPriceChange());
			if (bdPrcChg.signum() == -1)
				priceChangeTextView2.setTextColor(Color.RED);
			else
				priceChangeTextView2.setTextColor(Color.BLUE);
			
			// This value cell uses bottomTVLayoutParams instead of secondTV. Both fill the width;
			// they differ only in the bottom margin.
			priceChangeTextView2.setLayoutParams(bottomTVLayoutParams);
			
			priceChangeLinearLayout.addView(priceChangeTextView2);
			
			// The four lines are added in this fixed order for each record, so each symbol heading
			// sits directly above its own three lines.
			mainLayout.addView(symbolLinearLayout);
			mainLayout.addView(allocationLinearLayout);
			mainLayout.addView(currentPriceLinearLayout);
			mainLayout.addView(priceChangeLinearLayout);
		}
		
		
	}
}
