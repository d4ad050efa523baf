/*
 * Offers the same portfolio operations as DataSourceMgr through one shared object, with no
 * watch-list methods. The helper and database are static, so every instance shares them, including
 * any made with the public Context constructor, and each assignment overwrites them for all
 * callers. The expected order is getInstance, then createDbInstance with a Context, then open,
 * then the table calls. Each table call hands the shared database to an action class and returns
 * its result.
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

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class SingletonDataSourceMgr {

	// Database fields
	private static SQLiteDatabase database;
	private static MySQLiteHelper dbHelper;
	private static SingletonDataSourceMgr instance;
	private SingletonDataSourceMgr() {
	}
	/**
	 * Synchronized so two threads calling at once cannot each create an instance; the instance is
	 * made lazily on the first call.
	 */
	public static synchronized SingletonDataSourceMgr getInstance(){
		if(instance == null){
			instance = new SingletonDataSourceMgr();
		}
		return instance;
	}
	public void createDbInstance(Context context){
		dbHelper = new MySQLiteHelper(context);
	}
	/**
	 * Sets the static helper for every user of the class, not just for this object.
	 */
	public SingletonDataSourceMgr(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Reassigns the static database that all callers use; until it has run, the table methods
	 * receive null.
	 */
	public void open() throws SQLException {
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


}
