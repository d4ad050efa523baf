/*
 * Feeds PSEHeaderDataUtil a JSON text holding one record, and checks what it returns for each
 * ConstantValues key: commas are stripped from numbers, and the default is given for a field that
 * is absent or empty.
 */
package com.rm.android;

import static org.junit.Assert.assertEquals;

import com.rm.android.util.ConstantValues;
import com.rm.android.util.PSEHeaderDataUtil;

import org.junit.Test;

import java.util.Map;

public class PSEHeaderDataUtilTest {

	/**
	 * headerTotalVolume is present but empty, to reach the empty-field case.
	 */
	private static final String DATA = "{\"records\":[{\"headerAvgPrice\":\"1,234.50\",\"headerTotalVolume\":\"\","
			+ "\"headerLastTradePrice\":\"12.40\"}]}";

	@Test
	public void valueDropsThousandsCommas() {
		assertEquals("1234.50", PSEHeaderDataUtil.getValue(DATA, ConstantValues.AVERAGE_PRICE));
		Map<String, String> map = PSEHeaderDataUtil.getPSEData(DATA,
				new String[] { ConstantValues.LAST_TRADED_PRICE, ConstantValues.AVERAGE_PRICE });
		assertEquals("12.40", map.get(ConstantValues.LAST_TRADED_PRICE));
		assertEquals("1234.50", map.get(ConstantValues.AVERAGE_PRICE));
	}

	@Test
	public void absentOrEmptyFieldGivesDefault() {
		assertEquals(ConstantValues.DEFAULT_RETURN_VALUE, PSEHeaderDataUtil.getValue(DATA, ConstantValues.BUYING_PRICE_1));
		assertEquals(ConstantValues.DEFAULT_RETURN_VALUE, PSEHeaderDataUtil.getValue(DATA, ConstantValues.TOTAL_VOLUME));
		// Text that holds the field's name but no JSON record also gives the default.
		assertEquals(ConstantValues.DEFAULT_RETURN_VALUE, PSEHeaderDataUtil.getValue("headerAvgPrice", ConstantValues.AVERAGE_PRICE));
	}
}
