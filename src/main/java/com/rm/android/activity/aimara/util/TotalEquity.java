/*
 * Adds up the buy amount of every portfolio row into one BigDecimal and returns zero for an empty
 * list; no prices or fees are used.
 */
package com.rm.android.activity.aimara.util;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TotalEquity {

	/**
	 * Get Total Equity (sum of all buy amounts)
	 */
	public static BigDecimal getTotalEquity(ArrayList<PortfolioRow> portfolios){
		BigDecimal totalBuyAmount = BigDecimal.ZERO;
		
		for(PortfolioRow row : portfolios){
			BigDecimal ba = new BigDecimal(row.getBuyAmount());
			totalBuyAmount = totalBuyAmount.add(ba);
		}
		return totalBuyAmount;
	}
}
