/*
 * Declares an empty class; RSSDataSource uses its name only as a log tag.
 */
package com.rm.android.db;

public class DBPortfolioDataSource {
}
