package com.rm.android.activity.aimara.util;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Sums what every row would bring if sold now, after selling fees.
 */
public class CurrentEquity {

	/**
	 * Get Current Equity (Cur_Sale_Price * Number of Shares - Fees)
	 * Current Equity = Number of Shares * Selling Price
	 */
	public static BigDecimal getCurrentEquity(ArrayList<PortfolioRow> portfolios){
		BigDecimal currentEquity = BigDecimal.ZERO;
		for(PortfolioRow row : portfolios){
			BigDecimal nos = new BigDecimal (row.getNoOfShare());
			BigDecimal cp = new BigDecimal (row.getCurPrice());
			
			// A row whose current price is zero or below adds nothing. An empty list gives zero.
			currentEquity = currentEquity.add(PSEPortfolioUtil.getSellAmount(cp, nos));
		}
		
		return currentEquity;
	}
}
