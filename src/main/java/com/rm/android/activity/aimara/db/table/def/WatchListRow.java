/*
 * Holds one watch-list record as a plain mutable bean: an integer id, plus the symbol, current
 * price, price change and total traded volume as text. Nothing here checks the values, so callers
 * decide what goes into each field.
 */
package com.rm.android.activity.aimara.db.table.def;

public class WatchListRow {
	private int portId;
	private String symbol;
	private String curPrice;
	private String prcChange;
	private String totalTradedVol;
	
	public void setPortId(int id) {
		portId = id;
	}
	
	public void setSymbol(String symName) {
		symbol = symName;
	}
	
	public void setCurPrice(String price) {
		curPrice = price;
	}
	
	public void setPriceChange(String pChng) {
		prcChange = pChng;
	}
	
	public void setTotalTradedVol(String ttVol) {
		totalTradedVol = ttVol;
	}
	
	public int getPortId() {
		return portId;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public String getCurPrice() {
		return curPrice;
	}
	
	public String getPriceChange() {
		return prcChange;
	}
	
	public String getTotalTradedVol() {
		return totalTradedVol;
	}
	
}
