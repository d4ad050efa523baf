/*
 * Key names for header fields, plus the defaults that PSEHeaderDataUtil returns when a key or
 * value is missing. The first two keys match JSON field names that PSEInfo reads.
 */
package com.rm.android.util;

public class ConstantValues {
	public static final String LAST_TRADED_PRICE = "headerLastTradePrice";
	public static final String TOTAL_VOLUME = "headerTotalVolume";
	public static final String CLOSE_PRICE_PERCENT = "headerChangeClosePercChangeClose";
	public static final String AVERAGE_PRICE = "headerAvgPrice";
	public static final String BUYING_PRICE_1 = "buyingPrice1";
	public static final String BUYING_PRICE_2 = "buyingPrice2";
	public static final String BUYING_PRICE_3 = "buyingPrice3";
	public static final String DEFAULT_VALUE = "0.0000";
	public static final String DEFAULT_RETURN_VALUE = "0.0000";
}
