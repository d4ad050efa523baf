/*
 * Holds one watchlist quote as strings: symbol, current price, price change and volume traded. The
 * refresh task fills it, and it is Serializable so lists of it can ride inside DataWrapper in a
 * broadcast.
 */
package com.rm.android.util.watchlist;

import java.io.Serializable;

public class WatchlistPseValue implements Serializable {
    private static final long serialVersionUID = 1L;
	/**
	 * Each field stays null until its setter runs.
	 */
	private String symbol;
    private String curPrc;
    private String prcChg;
    private String volTraded;

    public void setSymbol(String sym) {
        symbol = sym;
    }

    public void setCurPrc(String curPrc) {
        this.curPrc = curPrc;
    }

    public void setPrcChg(String prcChg) {
        this.prcChg = prcChg;
    }

    public void setVolTraded(String volTraded) {
        this.volTraded = volTraded;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCurPrc() {
        return curPrc;
    }

    public String getPrcChg() {
        return prcChg;
    }

    public String getVolTraded() {
        return volTraded;
    }
}
