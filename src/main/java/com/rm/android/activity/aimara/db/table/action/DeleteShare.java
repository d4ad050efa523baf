/*
 * Deletes one row by its integer id from the portfolio or watch-list table. It returns how many
 * rows were removed, 0 when no id matches.
 */
package com.rm.android.activity.aimara.db.table.action;

import android.database.sqlite.SQLiteDatabase;

public class DeleteShare {
	
	public static long deleteShare(SQLiteDatabase database, int portId) {

		return database.delete(
				"portfolio_db",
				"portfolio_id = "
					+ portId, null);
	}
	
	public static long deleteWatchlist(SQLiteDatabase database, int portId) {

		return database.delete(
				"watch_list",
				"wl_id = "
					+ portId, null);
	}

}
