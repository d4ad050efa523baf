/*
 * Pulls single values out of raw header text by key without a JSON parser, and getPSEData gathers
 * one value per requested key into a map. A missing key, colon or value yields "0.0000".
 */
package com.rm.android.util;

import java.util.HashMap;
import java.util.Map;

public class PSEHeaderDataUtil {
	public static String getValue(String pseData, String exp) {
		String value = ConstantValues.DEFAULT_RETURN_VALUE;
		int index = pseData.indexOf(exp);
		if(index==-1) {
			return value;
		}
		String newStr = pseData.substring(index,pseData.length());
		index = newStr.indexOf(":");
		if(index==-1) {
			return value;
		}
		newStr = newStr.substring(index,newStr.length());
		StringBuilder sb = new StringBuilder();
		char c;
		int quotes = 0;
		// E.g. ':"1,234.50","x"' keeps 1,234.50 between the first two quotes and stops after the
		// third; the commas are then removed, giving "1234.50".
		for(int i=0; i<newStr.length(); i++) {
			c = newStr.charAt(i);
			if(quotes>2) {
				break;
			}
			if(quotes<2) {
				if(c=='"' || c==':') {
					if(c=='"') {
						quotes++;
					}
					continue;
				}
				sb.append(c);
			} else {
				if(c=='"') {
					quotes++;
					continue;
				}
			}
		}
		if(sb.length()==0) {
			sb.append(ConstantValues.DEFAULT_VALUE);
		}
		value = sb.toString().replace(",", "");
		return value;
	}
	
	public static Map<String, String> getPSEData(String pseData, String[] attributes) {
		Map<String, String> map = new HashMap<String, String>();
		for(String s : attributes) {
			map.put(s, PSEHeaderDataUtil.getValue(pseData, s));
		}
		return map;
	}
}
