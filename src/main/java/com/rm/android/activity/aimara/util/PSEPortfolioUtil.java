/*
 * Computes what a stock sale brings in and the profit or loss after selling fees, and formats
 * amounts as peso currency or plain numbers. The fees are a 0.25% commission, 12% of that
 * commission, and 0.005%, 0.01% and 0.5% of the gross value, with 20.00 as the lowest total fee.
 * The static methods keep no state and do not call each other; CurrentEquity calls getSellAmount
 * once per portfolio row and sums the results.
 */
package com.rm.android.activity.aimara.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class PSEPortfolioUtil {
	/**
	 * Rates are fractions of the gross value, so 0.0025 means 0.25%.
	 */
	public static double commission 	= 0.0025;
	public static double vat 			= 0.12;
	public static double pse 			= 0.00005;
	public static double sccp 			= 0.0001;
	public static double sales 		= 0.005;
	
	public static double minimumCommission = 20.0;
	
	public static BigInteger getBigIntegerValue(String str){
			return new BigInteger(str);
	}
	
	public static BigDecimal getBigDecimalValue(String str){
		return new BigDecimal(str);
	}
	
	/**
	 * 
	 * @param curPrice Current price
	 * @param noOfShare
	 * @param buyAmount
	 * @return (currentprice * noofShare) - fees - amount) Gains or Losses
	 */
	public static BigDecimal getProfitLoss(BigDecimal curPrice, BigDecimal noOfShare, BigDecimal buyAmount){
		// Every fee is a share of the gross value, shares times price, except vat, which is 12% of
		// the commission, so all fees together come to 0.795% of gross.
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
		
		// Fees never go below the minimum of 20.00
		if(totalSaleFees.compareTo(new BigDecimal("20.00")) == 1){
			//SELL
		}else{
			// compareTo returns 1 only when the fees exceed 20.00, so a total of exactly 20.00
			// also ends up here; for example, 100 shares at 1.00 give fees of 0.795, which are
			// raised to 20.00.
			totalSaleFees = new BigDecimal("20.00");
		}
		
		// Unlike getSellAmount, this method does not check for a positive price: a price of 0 with
		// a buy amount of 500 returns 0 - 20.00 - 500 = -520.00.
		BigDecimal profitLoss = noOfShare.multiply(curPrice).subtract(totalSaleFees).subtract(buyAmount);
		return profitLoss;
	}
	
	/**
	 * 
	 * @param curPrice
	 * @param noOfShare
	 * @return current Price * NoofShare - fees, or zero when the price is not positive
	 */
  public static BigDecimal getSellAmount(BigDecimal curPrice, BigDecimal noOfShare){
	  BigDecimal sellAmount = BigDecimal.ZERO;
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
				//SELL
			}else{
				totalSaleFees = new BigDecimal("20.00");
			}
			
			// For example, 1,000 shares at 10.00 give a gross of 10,000 and fees of 25 + 3 + 0.5 +
			// 1 + 50 = 79.50, so the sale yields 9,920.50; the 20.00 minimum only applies when the
			// gross is below about 2,515.72.
			sellAmount = noOfShare.multiply(curPrice).subtract(totalSaleFees);
		}
	  
	  return sellAmount;
  }  

  
  public static String formatNumber(BigDecimal n){
		   DecimalFormat pesoFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(Locale.US);
		   DecimalFormatSymbols symbols = pesoFormat.getDecimalFormatSymbols();
		   symbols.setCurrencySymbol("\u20B1");
		   // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back or
		   // the new sign would not appear.
		   pesoFormat.setDecimalFormatSymbols(symbols);
		   
		   // The US currency style adds grouping and two decimals, so 1234.5 becomes the sign
		   // followed by 1,234.50.
		   return pesoFormat.format(n);
  }
  
  public static String formatNumber(String n){
	  BigDecimal number = new BigDecimal(n);
	  
	   DecimalFormat pesoFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(Locale.US);
	   DecimalFormatSymbols symbols = pesoFormat.getDecimalFormatSymbols();
	   symbols.setCurrencySymbol("\u20B1");
	   pesoFormat.setDecimalFormatSymbols(symbols);
	   
	   return pesoFormat.format(number);
} 
  
  public static String simpleNoFormatter(BigDecimal n){
		// Uses the default locale's grouping and rounds half-even to a whole number, so 2.5 gives
		// 2 and 3.5 gives 4.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMinimumFractionDigits(0);
		formatter.setMaximumFractionDigits(0);
	
		return formatter.format(n);		
  }
  
  public static String simpleNoFormatter4(BigDecimal n){
		NumberFormat formatter = NumberFormat.getInstance();
		// Always shows four decimals and pads with zeros, so 1.5 gives 1.5000.
		formatter.setMinimumFractionDigits(4);
		formatter.setMaximumFractionDigits(4);
	
		return formatter.format(n);		
  }
}
