/*
 * Inserts one row into either the portfolio or the watch-list table. It returns the new row id,
 * which SQLiteDatabase.insert gives as -1 when the insert fails.
 */
package com.rm.android.activity.aimara.db.table.action;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

public class AddShare {

	public static long addShare(SQLiteDatabase database, String symbol,
			BigInteger noOfShare, BigDecimal curPrice, BigDecimal buyAmount,
			BigDecimal profitLoss) {

		Log.i(AddShare.class.getName(),
				"[*]Adding - symbol:noOfShare:curPrice:buyAmount : " + symbol
						+ ":" + noOfShare + ":" + curPrice + ":" + buyAmount);

		ContentValues values = new ContentValues();
		// Symbols are uppercased with the default locale, so "abc" is stored as "ABC". A null
		// symbol or number throws NullPointerException before any insert.
		values.put("symbol", symbol.toUpperCase());
		// toString keeps a BigDecimal's scale, so 12.50 is stored as "12.50", not "12.5".
		// price_change is not set here and starts as '0'.
		values.put("no_share", noOfShare.toString());
		values.put("price", curPrice.toString());
		values.put("buy_amount", buyAmount.toString());
		values.put("profit_loss", profitLoss.toString());

		long addId = database.insert("portfolio_db", null, values);

		Log.i(AddShare.class.getName(),
				"[*]Added share into portfolio table with insert id - " + addId);

		return addId;
	}

	public static long addShare(SQLiteDatabase database, String symbol) {

		Log.i(AddShare.class.getName(),
				"[*]Adding - symbol:noOfShare:curPrice:buyAmount : " + symbol);

		ContentValues values = new ContentValues();
		values.put("symbol", symbol.toUpperCase());

		long addId = database.insert("watch_list", null, values);

		Log.i(AddShare.class.getName(),
				"[*]Added share into portfolio table with insert id - " + addId);

		return addId;
	}

}
