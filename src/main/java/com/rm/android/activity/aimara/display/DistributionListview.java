/*
 * Builds the rows of an allocation list: a two-column header, then one row per portfolio record
 * showing its symbol and its share of a grand total as a percentage. Both methods use the same
 * widths (200 for the symbol, 300 for the allocation) and the same shading. This lets the header
 * and the rows line up when they are stacked in one container.
 */
package com.rm.android.activity.aimara.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DistributionListview {

	public static LinearLayout distributionRowHeader(Context c) {
		LinearLayout crrLinearLayout = new LinearLayout(c);
		crrLinearLayout.setId(10);
		crrLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView symbolTv = new TextView(c);
		symbolTv.setWidth(200);
		symbolTv.setText("Symbol");
		symbolTv.setTypeface(null, Typeface.BOLD);
		symbolTv.setPadding(2, 2, 2, 2);
		symbolTv.setTextSize(16);
		symbolTv.setGravity(Gravity.LEFT);
		symbolTv.setBackgroundColor(Color.LTGRAY);
		symbolTv.setTextColor(Color.BLACK);
		symbolTv.setLayoutParams(lpView);

		crrLinearLayout.addView(symbolTv);

		TextView allocationTv = new TextView(c);
		allocationTv.setWidth(300);
		allocationTv.setText("Allocation");
		allocationTv.setTypeface(null, Typeface.BOLD);
		allocationTv.setPadding(2, 2, 2, 2);
		allocationTv.setTextSize(16);
		allocationTv.setGravity(Gravity.LEFT);
		allocationTv.setBackgroundColor(Color.WHITE);
		allocationTv.setTextColor(Color.BLACK);
		allocationTv.setLayoutParams(lpView);

		crrLinearLayout.addView(allocationTv);

		return crrLinearLayout;
	}
	
	/**
	 * Precondition: bdGrandTotal must be non-zero, because BigDecimal.divide throws
	 * ArithmeticException on a zero divisor and this method does not test for it.
	 */
	public static LinearLayout distributionRow(Context c, PortfolioRow plr, BigDecimal bdGrandTotal) {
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
		
		TextView allocationTv = new TextView(c);
		allocationTv.setWidth(300);
		// The buy amount is parsed as decimal text, so null or non-numeric text throws here.
		BigDecimal bdSymAllocation = new BigDecimal(plr.getBuyAmount());
		// The quotient is rounded half-up to 4 places before it is scaled, so the percentage keeps
		// 4 decimals. For example, 250 of 1000 gives 0.2500, and 0.2500 times 100 shows as
		// "25.0000".
		allocationTv.setText(bdSymAllocation.divide(bdGrandTotal, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).toString());
		allocationTv.setPadding(2, 2, 2, 2);
		allocationTv.setTextSize(16);
		allocationTv.setGravity(Gravity.LEFT);
		allocationTv.setBackgroundColor(Color.WHITE);
		allocationTv.setTextColor(Color.BLACK);
		allocationTv.setLayoutParams(lpView);
		
		crLinearLayout.addView(allocationTv);
		
		return crLinearLayout;
	}
	
}
