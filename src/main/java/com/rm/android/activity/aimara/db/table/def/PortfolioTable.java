/*
 * Names the portfolio table and its columns, and builds the SQLite statement that creates the
 * table. Every column after the symbol is a varchar defaulting to '0', so numbers are stored as
 * text and a row inserted with only a symbol reads back as zeros.
 */
package com.rm.android.activity.aimara.db.table.def;

/**
 * This class defines the portfolio database structure
 * 
 */

public class PortfolioTable {
	public static final String TABLE = "portfolio_db";
	public static final String ID = "portfolio_id";
	public static final String SYMBOL = "symbol";
	public static final String NO_OF_SHARE = "no_share";
	public static final String PRICE = "price";
	public static final String BUY_AMOUNT = "buy_amount";
	public static final String PROFIT_LOSS = "profit_loss";
	public static final String PRICE_CHANGE = "price_change";
	
	/**
	 * Same order as the columns in CREATE_TABLE, with the id first.
	 */
	public static final String[] COLUMNS = { ID, SYMBOL, NO_OF_SHARE, PRICE,
			BUY_AMOUNT, PROFIT_LOSS, PRICE_CHANGE };
	/**
	 * AUTOINCREMENT on the integer primary key stops ids of deleted rows from being reused.
	 */
	public static final String CREATE_TABLE = "create table "
		+ TABLE + " ( " + ID
		+ " integer primary key autoincrement, "
		+ SYMBOL
		+ " varchar(20) not null, "
		+ NO_OF_SHARE
		+ " varchar(100) default '0', "
		+ PRICE
		+ " varchar(100) default '0', "
		+ BUY_AMOUNT
		+ " varchar(100) default '0', "
		+ PROFIT_LOSS
		+ " varchar(100) default '0', "
		+ PRICE_CHANGE
		+ " varchar(100) default '0'  )";	
}
