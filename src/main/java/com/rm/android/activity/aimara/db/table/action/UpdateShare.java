/*
 * Changes stored values of one portfolio row found by portfolio_id, writing numbers as their
 * toString text. It returns the count of rows changed, which is 0 when the id is absent.
 */
package com.rm.android.activity.aimara.db.table.action;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

public class UpdateShare {
	
	/**
	 * Only share count and buy amount change; the price, profit and change columns keep their
	 * values.
	 */
	public static synchronized long updateShare(SQLiteDatabase database, int portId,
			BigInteger noOfShare, BigDecimal buyAmount) {

		ContentValues values = new ContentValues();
		values.put("no_share", noOfShare.toString());
		values.put("buy_amount", buyAmount.toString());

		long updateId = database.update("portfolio_db", values,
				"portfolio_id=\"" + portId + "\"",
				null);

		Log.i(UpdateShare.class.getName(),
				"[*]Updated share with updateId - " + updateId);

		return updateId;
	}

	public static long updateSharePriceAndChange(SQLiteDatabase database, int portId,
			Double price, Double priceChange) {

		ContentValues values = new ContentValues();
		// Double.toString writes 12.5 as "12.5", and very large or small values in exponent form,
		// such as "1.0E7".
		values.put("price", price.toString());
		values.put("price_change", priceChange.toString());

		long updateId = database.update("portfolio_db", values,
				"portfolio_id=\"" + portId + "\"",
				null);

		Log.i(UpdateShare.class.getName(),
				"[*]Updated share with updateId - " + updateId);

		return updateId;
	}

}
