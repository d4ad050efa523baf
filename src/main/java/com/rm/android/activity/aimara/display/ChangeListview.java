/*
 * Builds the rows of a price-change list in code: a header block, then one horizontal row of
 * fixed-width text cells for each portfolio record. Callers stack the header above the rows in one
 * container. The columns line up only because both methods use the same widths and the same
 * shading: gray symbol, white price, gray change. Neither method keeps any state, so each call
 * returns a new view tree.
 */
package com.rm.android.activity.aimara.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.util.PSEPortfolioUtil;

import java.math.BigDecimal;

public class ChangeListview {
	
	/**
	 * The symbol, price and change header cells use the same widths (200, 220, 380) as the cells
	 * in priceChangeRow. The 800-wide "Change" title cell spans them in a row above.
	 */
	public static LinearLayout priceChangeRowHeader(Context c) {
		// The header is vertical, with the title cell on top and a horizontal strip of column
		// headings under it.
		LinearLayout crrLinearLayout = new LinearLayout(c);
		crrLinearLayout.setId(10);
		crrLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// One WRAP_CONTENT params object is shared by every cell, and setWidth on each TextView
		// fixes the cell's actual pixel width.
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView titleTv = new TextView(c);
		titleTv.setText("Change");
		titleTv.setTypeface(null, Typeface.BOLD);
		// 800 is the sum of the three column widths below (200 + 220 + 380), so the title covers
		// the full row.
		titleTv.setWidth(800);
		titleTv.setPadding(2, 2, 2, 2);
		titleTv.setTextSize(18);
		titleTv.setGravity(Gravity.LEFT);
		titleTv.setBackgroundColor(Color.YELLOW);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setLayoutParams(lpView);

		crrLinearLayout.addView(titleTv);

		LinearLayout headingLinearLayout = new LinearLayout(c);
		headingLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		crrLinearLayout.addView(headingLinearLayout);

		TextView symbolTv = new TextView(c);
		symbolTv.setText("Symbol");
		symbolTv.setTypeface(null, Typeface.BOLD);
		symbolTv.setWidth(200);
		symbolTv.setPadding(2, 2, 2, 2);
		symbolTv.setTextSize(16);
		symbolTv.setGravity(Gravity.LEFT);
		symbolTv.setBackgroundColor(Color.LTGRAY);
		symbolTv.setTextColor(Color.BLACK);
		symbolTv.setLayoutParams(lpView);

		headingLinearLayout.addView(symbolTv);

		TextView curPriceTv = new TextView(c);
		curPriceTv.setText("Cur. Prc");
		curPriceTv.setTypeface(null, Typeface.BOLD);
		curPriceTv.setWidth(220);
		curPriceTv.setPadding(2, 2, 2, 2);
		curPriceTv.setTextSize(16);
		curPriceTv.setGravity(Gravity.LEFT);
		curPriceTv.setBackgroundColor(Color.WHITE);
		curPriceTv.setTextColor(Color.BLACK);
		curPriceTv.setLayoutParams(lpView);

		headingLinearLayout.addView(curPriceTv);

		TextView prcChangeTv = new TextView(c);
		prcChangeTv.setText("Prc. Chg");
		prcChangeTv.setTypeface(null, Typeface.BOLD);
		prcChangeTv.setWidth(380);
		prcChangeTv.setPadding(2, 2, 2, 2);
		prcChangeTv.setTextSize(16);
		prcChangeTv.setGravity(Gravity.LEFT);
		prcChangeTv.setBackgroundColor(Color.LTGRAY);
		prcChangeTv.setTextColor(Color.BLACK);
		prcChangeTv.setLayoutParams(lpView);

		headingLinearLayout.addView(prcChangeTv);

		return crrLinearLayout;
	}
	
	/**
	 * Builds one data row for a PortfolioRow. The symbol is shown as stored, while the price and
	 * the change both go through PSEPortfolioUtil.formatNumber before display.
	 */
	public static LinearLayout priceChangeRow(Context c, PortfolioRow plr) {
		LinearLayout crLinearLayout = new LinearLayout(c);
		crLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView symbolTv = new TextView(c);
		symbolTv.setWidth(200);
		symbolTv.setText(plr.getSymbol());
		symbolTv.setPadding(2, 2, 2, 2);
		symbolTv.setTextSize(16);
		symbolTv.setGravity(Gravity.LEFT);
		symbolTv.setBackgroundColor(Color.LTGRAY);
		symbolTv.setTextColor(Color.BLACK);
		symbolTv.setLayoutParams(lpView);
		
		crLinearLayout.addView(symbolTv);
		
		TextView curPriceTv = new TextView(c);
		curPriceTv.setWidth(220);
		curPriceTv.setText(PSEPortfolioUtil.formatNumber(plr.getCurPrice()));
		curPriceTv.setPadding(2, 2, 2, 2);
		curPriceTv.setTextSize(16);
		curPriceTv.setGravity(Gravity.LEFT);
		curPriceTv.setBackgroundColor(Color.WHITE);
		curPriceTv.setTextColor(Color.BLACK);
		curPriceTv.setLayoutParams(lpView);
		
		crLinearLayout.addView(curPriceTv);
		
		TextView prcChangeTv = new TextView(c);
		prcChangeTv.setWidth(380);
		// The raw stored text is parsed here only to choose the colour; the text shown comes from
		// formatNumber. A negative value such as "-0.25" has signum -1 and turns red, while zero
		// and positive values stay black. Text that is not a decimal number throws
		// NumberFormatException at this point.
		BigDecimal bdPrcChg = new BigDecimal(plr.getPriceChange());
		if (bdPrcChg.signum() == -1)
			prcChangeTv.setTextColor(Color.RED);
		else
			prcChangeTv.setTextColor(Color.BLACK);
		prcChangeTv.setText(PSEPortfolioUtil.formatNumber(plr.getPriceChange()));
		prcChangeTv.setPadding(2, 2, 2, 2);
		prcChangeTv.setTextSize(16);
		prcChangeTv.setGravity(Gravity.LEFT);
		prcChangeTv.setBackgroundColor(Color.LTGRAY);
		prcChangeTv.setLayoutParams(lpView);
		
		crLinearLayout.addView(prcChangeTv);
		
		return crLinearLayout;
	}
}
