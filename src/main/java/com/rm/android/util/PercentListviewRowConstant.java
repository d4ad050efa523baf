/*
 * Five column name constants, "First" through "Fifth".
 */
package com.rm.android.util;

public class PercentListviewRowConstant {
	public static final String FIRST_COLUMN = "First";
	public static final String SECOND_COLUMN = "Second";
	public static final String THIRD_COLUMN = "Third";
	public static final String FOURTH_COLUMN = "Fourth";
	public static final String FIFTH_COLUMN = "Fifth";
}
