/*
 * Holds one portfolio record in memory as a plain mutable bean, with an integer id and every other
 * value kept as text. Display code passes the current price, price change and buy amount straight
 * to new BigDecimal, so those fields need plain decimal text such as "12.50" and must not be null.
 */
package com.rm.android.activity.aimara.db.table.def;

public class PortfolioRow {
	private int portId;
	private String symbol;
	private String noOfShare;
	private String curPrice;
	private String buyAmount;
	private String profitLoss;
	private String prcChange;
	
	public void setPortId(int id) {
		portId = id;
	}
	
	public void setSymbol(String symName) {
		symbol = symName;
	}
	
	public void setNoOfShare(String noOfShr) {
		noOfShare = noOfShr;
	}
	
	public void setCurPrice(String price) {
		curPrice = price;
	}
	
	public void setBuyAmount(String amount) {
		buyAmount = amount;
	}
	
	public void setProfitLoss(String pLoss) {
		profitLoss = pLoss;
	}
	
	public void setPriceChange(String pChng) {
		prcChange = pChng;
	}
	
	public int getPortId() {
		return portId;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public String getNoOfShare() {
		return noOfShare;
	}
	
	public String getCurPrice() {
		return curPrice;
	}
	
	public String getBuyAmount() {
		return buyAmount;
	}
	
	public String getProfitLoss() {
		return profitLoss;
	}
	
	public String getPriceChange() {
		return prcChange;
	}
	
}
