package com.rm.android.activity.aimara.db;

/**
 * Passed to MySQLiteHelper. Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade.
 */
public class Database {
	// Database Name
	public static final String DATABASE_NAME = "pseport00100.db";

	// database version
	public static final int DATABASE_VERSION = 1;
}
