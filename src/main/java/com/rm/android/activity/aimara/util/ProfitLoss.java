/*
 * Totals profit or loss across portfolio rows, charging each row the same selling fees and 20.00
 * minimum as PSEPortfolioUtil. getProfitLoss converts each row's shares, current price and buy
 * amount to BigDecimal and adds up the computeProfitLoss results; an empty list gives zero.
 */
package com.rm.android.activity.aimara.util;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProfitLoss {
	
	public static BigDecimal getProfitLoss(ArrayList<PortfolioRow> portfolios){
		BigDecimal profitLoss = BigDecimal.ZERO;
		
		for(PortfolioRow row : portfolios){
			BigDecimal nos 	= new BigDecimal (row.getNoOfShare());
			BigDecimal cp	= new BigDecimal (row.getCurPrice());
			BigDecimal ba 	= new BigDecimal(row.getBuyAmount());
			
			profitLoss = profitLoss.add(computeProfitLoss(cp,nos, ba));
		}
		
		return profitLoss;
	}
	
	public static BigDecimal computeProfitLoss(BigDecimal curPrice, BigDecimal noOfShare, BigDecimal buyAmount){
		BigDecimal profitLoss = BigDecimal.ZERO;
		
		// A row with a price of zero or below adds zero to the total, not minus its buy amount.
		if(curPrice.compareTo(new BigDecimal("0.0")) == 1){
			BigDecimal commission = noOfShare.multiply(curPrice).multiply(
					new BigDecimal("0.0025"));
			BigDecimal vat = commission.multiply(
					new BigDecimal("0.12"));
			BigDecimal pse = noOfShare.multiply(curPrice).multiply(
					new BigDecimal("0.00005"));
			BigDecimal sccp = noOfShare.multiply(curPrice).multiply(
					new BigDecimal("0.0001"));
			BigDecimal sales = noOfShare.multiply(curPrice).multiply(
					new BigDecimal("0.005"));
			BigDecimal totalSaleFees = commission.add(vat).add(pse).add(sccp).add(sales);
			
			if(totalSaleFees.compareTo(new BigDecimal("20.00")) == 1){

			}else{
				totalSaleFees = new BigDecimal("20.00");
			}
			
			// For example, 1,000 shares at 10.00 bought for 9,000 give 10,000 - 79.50 - 9,000 =
			// 920.50.
			profitLoss = noOfShare.multiply(curPrice).subtract(totalSaleFees).subtract(buyAmount);
		}
		
		return profitLoss;
	}
}
