/*
 * Loads every row of the portfolio or watch-list table into a list of row objects, sorted by
 * symbol through the query's orderBy argument. Each method walks the cursor from the first row to
 * after the last, copying columns by position, and then closes the cursor. An empty table yields
 * an empty list, never null.
 */
package com.rm.android.activity.aimara.db.table.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.db.table.def.PortfolioTable;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;
import com.rm.android.activity.aimara.db.table.def.WatchListTable;

import java.util.ArrayList;

public class ReadShares {
	
	public static ArrayList<PortfolioRow> readAllShares(SQLiteDatabase database) {

		ArrayList<PortfolioRow> rows = new ArrayList<PortfolioRow>();
		Cursor cursor = database.query("portfolio_db",
				PortfolioTable.COLUMNS, null, null, null, null,
				"symbol");

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			PortfolioRow row = new PortfolioRow();

			row.setPortId(cursor.getInt(0));
			row.setSymbol(cursor.getString(1));
			row.setNoOfShare(cursor.getString(2));
			row.setCurPrice(cursor.getString(3));
			row.setBuyAmount(cursor.getString(4));
			row.setProfitLoss(cursor.getString(5));
			row.setPriceChange(cursor.getString(6));

			Log.i(ReadShares.class.getName(), "[*]Read portfolio table.");

			rows.add(row);
			cursor.moveToNext();

		}

		cursor.close();

		return rows;
	}
	
	public static ArrayList<WatchListRow> readAllWatchlist(SQLiteDatabase database) {

		ArrayList<WatchListRow> rows = new ArrayList<WatchListRow>();
		Cursor cursor = database.query("watch_list",
				WatchListTable.COLUMNS, null, null, null, null,
				"symbol");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			WatchListRow row = new WatchListRow();

			// Column positions come from WatchListTable.COLUMNS; the watch-list id goes into the
			// same port-id setter that the portfolio rows use.
			row.setPortId(cursor.getInt(0));
			row.setSymbol(cursor.getString(1));
			row.setCurPrice(cursor.getString(2));
			row.setPriceChange(cursor.getString(3));
			row.setTotalTradedVol(cursor.getString(4));

			Log.i(ReadShares.class.getName(), "[*]Read portfolio table.");

			rows.add(row);
			cursor.moveToNext();

		}

		cursor.close();

		return rows;
	}

}
