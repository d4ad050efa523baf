/*
 * Pairs a watchlist symbol with the three TextViews that display its price, price change and
 * volume; it is a plain holder with no logic of its own.
 */
package com.rm.android.util.watchlist;

import android.widget.TextView;

public class WatchlistTv {
	private String symbol;
	private TextView priceTv;
	private TextView volumeTv;
	private TextView priceChgTv;
	
	public void setSymbol(String sym) {
		symbol = sym;
	}

	/**
	 * Despite the name, this stores the price TextView that getPriceTv returns.
	 */
	public void setPrice(TextView priceTv) {
		this.priceTv = priceTv;
	}

	public void setPriceChgTv(TextView priceChgTv) {
		this.priceChgTv = priceChgTv;
	}

	public void setVolumeTv(TextView volumeTv) {
		this.volumeTv = volumeTv;
	}

	public String getSymbol() {
		return symbol;
	}

	public TextView getPriceTv() {
		return priceTv;
	}

	public TextView getPriceChgTv() {
		return priceChgTv;
	}

	public TextView getVolumeTv() {
		return volumeTv;
	}
}
