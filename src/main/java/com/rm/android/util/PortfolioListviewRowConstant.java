/*
 * Seven column name constants, "First" through "Seventh"; PortfolioLisviewColumnsConstants holds
 * the same names and values.
 */
package com.rm.android.util;

public class PortfolioListviewRowConstant {
	public static final String FIRST_COLUMN = "First";
	public static final String SECOND_COLUMN = "Second";
	public static final String THIRD_COLUMN = "Third";
	public static final String FOURTH_COLUMN = "Fourth";
	public static final String FIFTH_COLUMN = "Fifth";
	public static final String SIXTH_COLUMN = "Sixth";
	public static final String SEVENTH_COLUMN = "Seventh";
}
