/*
 * Gives callers one object through which to reach the portfolio and watch-list tables, holding a
 * helper and the database it opens. A caller first supplies a Context, through the constructor or
 * createDbInstance, then calls open, which fetches a writable database into a field. Every table
 * method then passes that field to a static method of an action class and returns its result.
 * Until open has run the field is null, so the action methods receive null. close shuts the
 * helper's database, and this class does not reopen it on its own.
 */
package com.rm.android.activity.aimara.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.rm.android.activity.aimara.db.table.action.AddShare;
import com.rm.android.activity.aimara.db.table.action.DeleteShare;
import com.rm.android.activity.aimara.db.table.action.ReadShare;
import com.rm.android.activity.aimara.db.table.action.ReadShares;
import com.rm.android.activity.aimara.db.table.action.UpdateShare;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class DataSourceMgr {

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;

	/**
	 * Leaves the helper null, so createDbInstance must run before open, or open throws
	 * NullPointerException.
	 */
	public DataSourceMgr() {
	}
	
	/**
	 * Replaces the helper; a database already opened through the old helper stays in the database
	 * field until open runs again.
	 */
	public void createDbInstance(Context context){
		dbHelper = new MySQLiteHelper(context);
	}
	
	public DataSourceMgr(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * On the first call for a new file the helper's onCreate runs here and builds both tables.
	 */
	public synchronized void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	/*
	 * ===================================================== Start of Portfolio Table
	 * =====================================================
	 */
	public long addShare(String symbol, BigInteger noOfShare,
			BigDecimal curPrice, BigDecimal buyAmount, BigDecimal profitLoss) {

		return AddShare.addShare(database, symbol, noOfShare,
				curPrice, buyAmount, profitLoss);
	}

	public long deleteShare(int portId) {

		return DeleteShare.deleteShare(database, portId);
	}

	public PortfolioRow readShare(int portId) {

		return ReadShare.readShare(database, portId);

	}

	public ArrayList<PortfolioRow> readAllShares() {

		return ReadShares.readAllShares(database);

	}

	public long updateShare(int portId, BigInteger noOfShare,
			BigDecimal buyAmount) {

		return UpdateShare.updateShare(database, portId, noOfShare, buyAmount);
	}

	public long updateSharePriceAndChange(int portId, Double price, Double priceChange) {
		return UpdateShare.updateSharePriceAndChange(database, portId, price, priceChange);
	}

	/*
	 * ===================================================== End of Portfolio Table
	 * =====================================================
	 */

	/*
	 * ===================================================== Start of Watchlist Table
	 * =====================================================
	 */
	public long addShare(String symbol) {

		return AddShare.addShare(database, symbol);
	}

	public ArrayList<WatchListRow> readAllWatchlist() {

		return ReadShares.readAllWatchlist(database);
	}
	
	public long deleteWatchlist(int portId) {

		return DeleteShare.deleteWatchlist(database, portId);
	}


	/*
	 * ===================================================== End of Watchlist Table
	 * =====================================================
	 */

}
