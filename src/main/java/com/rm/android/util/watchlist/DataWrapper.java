/*
 * Wraps a list of watchlist values as one Serializable object, so the whole list can travel as a
 * single Intent extra in a broadcast.
 */
package com.rm.android.util.watchlist;

import java.io.Serializable;
import java.util.ArrayList;

public class DataWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<WatchlistPseValue> watchlistValues;

    public DataWrapper(ArrayList<WatchlistPseValue> data) {
        watchlistValues = data;
    }

    public ArrayList<WatchlistPseValue> getWatchlistValues() {
        return watchlistValues;
    }

}
