/*
 * Wraps the RSS table so callers can insert, clear and list feed items through a MySQLiteHelper.
 * Callers must call open before any other method, because insert, delete and rss all use the
 * database field that open sets, and should call close afterwards to release the helper's
 * connection.
 */
package com.rm.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rm.android.util.RSSListviewRowConstant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Insert, delete and query RSS SQLiteDatabase Database
 */

public class RSSDataSource {
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	private String[] allColumns= {MySQLiteHelper.RSS_ID,
			MySQLiteHelper.RSS_SOURCE,MySQLiteHelper.RSS_TITLE,MySQLiteHelper.RSS_DESC};

	  public RSSDataSource(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }
	  
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    dbHelper.close();
	  }
	
	public void insert(String rss_source,String rss_title,String rss_desc) {
		 ContentValues values = new ContentValues();
		 values.put(MySQLiteHelper.RSS_SOURCE, rss_source);
		 values.put(MySQLiteHelper.RSS_TITLE, rss_title);
		 values.put(MySQLiteHelper.RSS_DESC, rss_desc);
		 
		 Log.i(DBPortfolioDataSource.class.getName(),"*****Inserting "+rss_desc+" to RSS DB.");
		 
		 database.insert(MySQLiteHelper.TABLE_RSS, null, values);
	}
	
	public void delete(String rss_source) {
		
		 Log.i(RSSDataSource.class.getName(),"*****Deleting RSS for "+rss_source);
		 // The where clause is null, so every RSS row is removed; rss_source only appears in the
		 // log message.
		 database.delete(MySQLiteHelper.TABLE_RSS,null, null);
		
	}
	
	public ArrayList<HashMap<String,String>> rss(){
		
		ArrayList<HashMap<String,String>> rows = new ArrayList<HashMap<String,String>>();
		
		// Rows come back sorted by source, and index 3 is RSS_DESC because of the order of
		// allColumns.
		Cursor cursor = database.query(MySQLiteHelper.TABLE_RSS,
		            allColumns, null, null, null, null, MySQLiteHelper.RSS_SOURCE);
		// On an empty table, moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			HashMap<String,String> row = new HashMap<String,String>();
			row.put(RSSListviewRowConstant.FIRST_COLUMN, cursor.getString(3));
			rows.add(row);
			Log.i(DBPortfolioDataSource.class.getName(),"*****Description of RSS is "+cursor.getString(3));
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return rows;
	}
	
	
	
}
