/*
 * Holds the single column name constant "First".
 */
package com.rm.android.util;

public class RSSListviewRowConstant {
	public static final String FIRST_COLUMN = "First";
}
