/*
 * Names the watch-list table and its columns, and builds the SQLite statement that creates it in
 * the same form as the portfolio table. Price, price change and traded volume are varchar text
 * defaulting to '0', and the symbol must not be null.
 */
package com.rm.android.activity.aimara.db.table.def;

/**
 * The database structure for the market watch list
 * 
 */

public class WatchListTable {
	public static final String TABLE = "watch_list";
	public static final String ID = "wl_id";
	public static final String SYMBOL = "symbol";
	public static final String PRICE = "price";
	public static final String PRICE_CHANGE = "price_change";
	public static final String TRADED_VOLUME = "traded_volume";
	
	public static final String[] COLUMNS = { ID, SYMBOL, PRICE, PRICE_CHANGE,
			TRADED_VOLUME };
	public static final String CREATE_TABLE = "create table "
		+ TABLE + " ( " + ID
		+ " integer primary key autoincrement, "
		+ SYMBOL
		+ " varchar(20) not null, "
		+ PRICE
		+ " varchar(100) default '0', "
		+ PRICE_CHANGE
		+ " varchar(100) default '0', "
		+ TRADED_VOLUME
		+ " varchar(100) default '0'  )";	
}
