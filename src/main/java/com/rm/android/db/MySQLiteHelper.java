/*
 * Holds the table and column names and the create statements for the app's SQLite database, and
 * lets Android's SQLiteOpenHelper create or rebuild that database. The first time the database
 * file is opened, onCreate creates the portfolio, sync-date and RSS tables. When DATABASE_VERSION
 * is higher than the stored version, onUpgrade drops those three tables and calls onCreate again.
 * Data source classes such as RSSDataSource build their queries from the column constants here.
 */
package com.rm.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper{
	public static final String TABLE_PORTFOLIO          = "stock_portfolio";
	public static final String PORTFOLIO_ID   			= "portfolio_id";
	public static final String PORTFOLIO_BROKER   			= "portfolio_broker";
	public static final String PORTFOLIO_CODE   			= "portfolio_code";
	public static final String PORTFOLIO_SHARES_NO          = "portfolio_shares_no";
	public static final String PORTFOLIO_AVE_PRICE  		= "portfolio_ave_prc";
	public static final String PORTFOLIO_CUR_PRICE      	= "portfolio_cur_prc";
	public static final String PORTFOLIO_AVE_EQUITIES 		= "portfolio_ave_equities";
	public static final String PORTFOLIO_CUR_EQUITIES 		= "portfolio_cur_equities";
	public static final String PORTFOLIO_GAIN_LOSS 			= "portfolio_gain_loss";
	public static final String PORTFOLIO_VOLUME 			= "portfolio_volume";
	public static final String PORTFOLIO_PRC_CHANGE        	= "portfolio_prc_change";
	public static final String PORTFOLIO_PER_CHANGE      	= "portfolio_per_change";
	public static final String PORTFOLIO_UPDATED 			= "portfolio_updated";

	
	/**
	 * RSSDataSource lists these columns in this order and reads the description at index 3, so
	 * reordering its column array changes what it returns.
	 */
	public static final String TABLE_RSS			= "rss";
	public static final String RSS_ID   	        = "rss_id";
	public static final String RSS_SOURCE   		= "rss_source";
	public static final String RSS_TITLE   	        = "rss_title";
	public static final String RSS_DESC   	        = "rss_desc";
	
	public static final String TABLE_STOCK_CODES    ="stock_codes";
	public static final String STOCK_CODE_ID   	    = "stock_code_id";
	public static final String STOCK_CODE   		= "stock_code";
	
	public static final String TABLE_STOCK_ID_SECURITY    ="stock_id_security";
	public static final String STOCK_ID_SECURITY_ID   	  = "stock_id_security_id";
	public static final String STOCK_SECURITY_ID   		  = "stock_id";
	public static final String STOCK_SECURITY   		  = "stock_security";
	
	/**
	 * Changing the file name makes the helper open a new, empty database and leaves the old file's
	 * data behind.
	 */
	private static final String DATABASE_NAME = "pse_stocks23.db";
	public static final String TABLE_SYNCH_DATE = "synch_date";
	public static final String PSE_SYNCH_DATE   = "pse_synch_date";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist,
	 * which here deletes every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	  
	// Database creation sql statement
	private static final String CREATE_STOCK_CODE_TABLE = "create table " 
			+ TABLE_STOCK_CODES + "( " + STOCK_CODE_ID + " integer primary key autoincrement, " 
			+ STOCK_CODE + " text not null unique);";
	
	private static final String CREATE_STOCK_ID_SECURITY_TABLE = "create table " 
			+ TABLE_STOCK_ID_SECURITY + "( " + STOCK_ID_SECURITY_ID + " integer primary key autoincrement, " 
			+ STOCK_CODE + " text not null,"+ STOCK_SECURITY_ID + " integer not null,"
			+ STOCK_SECURITY + " integer not null);";
	
	/**
	 * SQLite decides how to store each column from its declared type name, so the double columns
	 * hold REAL values, and the defaults of 0 apply when an insert leaves them out.
	 */
	private static final String CREATE_PORTFOLIO_TABLE = "create table " 
		      + TABLE_PORTFOLIO + "( " + PORTFOLIO_ID + " integer primary key autoincrement, " 
		      + PORTFOLIO_BROKER + " text null,"+ PORTFOLIO_CODE + " text null,"
		      + PORTFOLIO_SHARES_NO + " integer default 0,"
		      + PORTFOLIO_AVE_PRICE + " double default 0," + PORTFOLIO_CUR_PRICE + " double default 0,"
		      + PORTFOLIO_AVE_EQUITIES + " double default 0,"
		      + PORTFOLIO_CUR_EQUITIES + " double default 0,"
		      + PORTFOLIO_GAIN_LOSS    + " double default 0,"
		      + PORTFOLIO_VOLUME       + " text default 0,"
		      + PORTFOLIO_PRC_CHANGE   + " text default 0,"
		      + PORTFOLIO_PER_CHANGE   + " txt default 0,"
		      + PORTFOLIO_UPDATED    + " text default Y);";
  
	/**
	 * Title and description are declared integer, but SQLite still stores text that does not look
	 * like a number as text.
	 */
	private static final String CREATE_RSS_TABLE = "create table " 
	      + TABLE_RSS  + "( " + RSS_ID + " integer primary key autoincrement, " 
	      + RSS_SOURCE + " text null,"+ RSS_TITLE + " integer null,"
	      + RSS_DESC + " integer null);";
	
	private static final String CREATE_PSE_SYNCH_DATE_TABLE = "create table " 
	      + TABLE_SYNCH_DATE + "( " + PSE_SYNCH_DATE + " text);";
  
  /**
   * No database is opened here; the file is created or upgraded on the first call to
   * getWritableDatabase or getReadableDatabase.
   */
  public MySQLiteHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
	  
	  Log.i(MySQLiteHelper.class.getName(),"Creating MySQLite tables!");
	  
		  // SQLiteOpenHelper runs this only when the database has no stored version yet, and
		  // inside a transaction, so a failing statement leaves no half-built set of tables.
		  database.execSQL(CREATE_PORTFOLIO_TABLE);
		  database.execSQL(CREATE_PSE_SYNCH_DATE_TABLE);
		  database.execSQL(CREATE_RSS_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(MySQLiteHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
    // "if exists" stops a drop from failing when a table is missing; onCreate then rebuilds the
    // empty tables from the current statements.
    db.execSQL("drop table if exists " + TABLE_PORTFOLIO);
    db.execSQL("drop table if exists " + TABLE_SYNCH_DATE);
    db.execSQL("drop table if exists " + TABLE_RSS);
    onCreate(db);
  }

}
