/*
 * Reads one portfolio row by id into a PortfolioRow, or returns null when no row has that id.
 */
package com.rm.android.activity.aimara.db.table.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.db.table.def.PortfolioTable;
import com.rm.android.db.DBPortfolioDataSource;

public class ReadShare {
	
	public static PortfolioRow readShare(SQLiteDatabase database, int portId) {

		PortfolioRow row = null;
		Cursor cursor = database.query("portfolio_db",
				PortfolioTable.COLUMNS,
				"portfolio_id=" + portId, null, null,
				null, null);

		cursor.moveToFirst();

		// Because portfolio_id is the primary key this loop runs at most once; if it ran more than
		// once, the last row read would be kept.
		while (!cursor.isAfterLast()) {

			row = new PortfolioRow();

			// Indices follow the order of PortfolioTable.COLUMNS, so reordering that array changes
			// which column each setter gets.
			row.setPortId(cursor.getInt(0));
			row.setSymbol(cursor.getString(1));
			row.setNoOfShare(cursor.getString(2));
			row.setCurPrice(cursor.getString(3));
			row.setBuyAmount(cursor.getString(4));
			row.setProfitLoss(cursor.getString(5));

			Log.i(DBPortfolioDataSource.class.getName(),
					"[*]Read specific row." + row);

			cursor.moveToNext();

		}

		cursor.close();

		return row;

	}

}
