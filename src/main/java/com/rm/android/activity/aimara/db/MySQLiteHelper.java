/*
 * Creates and versions the app's SQLite file, named and numbered by the Database constants.
 * SQLiteOpenHelper calls onCreate when the file is first opened and has no schema yet, building
 * the portfolio and watch-list tables, and calls onUpgrade when the version number changes.
 */
package com.rm.android.activity.aimara.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public MySQLiteHelper(Context context) {
		super(context, Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(MySQLiteHelper.class.getName(), "[START] Creating database tables.....");
		
		Log.i(MySQLiteHelper.class.getName(), "create table portfolio_db ( portfolio_id integer primary key autoincrement, symbol varchar(20) not null, no_share varchar(100) default '0', price varchar(100) default '0', buy_amount varchar(100) default '0', profit_loss varchar(100) default '0', price_change varchar(100) default '0'  )");

		// Share count, price, amounts and change all live in varchar columns, so readers get
		// strings back, and a column left out of an insert reads as '0'.
		db.execSQL("create table portfolio_db ( portfolio_id integer primary key autoincrement, symbol varchar(20) not null, no_share varchar(100) default '0', price varchar(100) default '0', buy_amount varchar(100) default '0', profit_loss varchar(100) default '0', price_change varchar(100) default '0'  )");
		
		Log.i(MySQLiteHelper.class.getName(), "create table watch_list ( wl_id integer primary key autoincrement, symbol varchar(20) not null, price varchar(100) default '0', price_change varchar(100) default '0', traded_volume varchar(100) default '0'  )");

		// watch_list holds no share count or amounts; an insert that gives only the symbol leaves
		// price, change and volume at '0'.
		db.execSQL("create table watch_list ( wl_id integer primary key autoincrement, symbol varchar(20) not null, price varchar(100) default '0', price_change varchar(100) default '0', traded_volume varchar(100) default '0'  )");
		
		Log.i(MySQLiteHelper.class.getName(), "[END] Created database tables.....");
	}

	/**
	 * SQLiteOpenHelper calls this when the stored version is below DATABASE_VERSION. It drops both
	 * tables and reruns onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		
		// "if exists" lets each drop succeed even when that table was never created, so onCreate
		// below starts from an empty schema.
		db.execSQL("drop table if exists portfolio_db");
		db.execSQL("drop table if exists watch_list");
		// create tables again...
		this.onCreate(db);
	}
}
