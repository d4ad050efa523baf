/*
 * Looks up a stock by code and fetches its quote header from the exchange's web service, with both
 * blocking requests made in the constructor. The search response yields a company id and a
 * security id, and the header response yields the last price, volume and change. Failures are
 * logged and swallowed, and empty results default to "0.0". The getters parse the stored strings,
 * and the change comes back as a Double.
 */
package com.rm.android.pse;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PSEInfo {

	/**
	 * Raw header strings that buildInfo fills; they are never null once it returns, and a failed
	 * repeat call keeps the old values.
	 */
	private String headerLastTradePrice;
	private String headerTotalVolume;
	private String headerChangeClose;
	
	public PSEInfo(String stockCode) {
		getCompanyAndSecurityId(stockCode);
	}
	
	
	
	public void getCompanyAndSecurityId(String stockCode) {
		String companyId = null;
		String securityId = null;
		Log.i(PSEInfo.class.getName(), "-Getting company and security id of " + stockCode + " from PSE.");
		try {
			Document doc = 
					Jsoup
					.connect("http://www.pse.com.ph/stockMarket/home.html?method=findSecurityOrCompany&query=" + stockCode)
					.get();
			// Jsoup parses the reply as HTML, so text() is what yields the JSON string.
			String pseData = doc.text();
			Log.i(PSEInfo.class.getName(), "-PSE data is - " + pseData);
			JSONObject json = new JSONObject(pseData);
			JSONArray records = json.getJSONArray("records");

			// Only the first record counts; an empty array throws JSONException and leaves the ids
			// null.
			JSONObject record = records.getJSONObject(0);
			companyId = record.getString("listedCompany_companyId");
			securityId = record.getString("securityId");
			Log.i(PSEInfo.class.getName(), "-Retrieved companyID is " + companyId);
			Log.i(PSEInfo.class.getName(), "-Retrieved securityId is " + securityId);
		} catch (JSONException e) {
			Log.e(PSEInfo.class.getName(), " :JSON error during connection to PSE to get stock price.");
		} catch (Exception e) {
			// Unlike the JSON branch, this logs the exception text, e.g. from a failed connection.
			Log.e(PSEInfo.class.getName(), " :Error during connection to PSE to get stock price - " + e.toString());
		}
		// Called even after a failed lookup, with null ids.
		buildInfo(companyId, securityId);
	}
	
	public void buildInfo(String companyId, String securityId) {
		try {
			Document doc = 
					Jsoup
					.connect("http://www.pse.com.ph/stockMarket/companyInfo.html?id=" + companyId + "&security=" + securityId + "&method=fetchHeaderData")
					.get();
			String pseData = doc.text();
			Log.i(PSEInfo.class.getName(), "-PSE data is - " + pseData);
			JSONObject json = new JSONObject(pseData);
			JSONArray records = json.getJSONArray("records");
			JSONObject record = records.getJSONObject(0);
			headerLastTradePrice = record.getString("headerLastTradePrice");
			headerTotalVolume = record.getString("headerTotalVolume");
			headerChangeClose = record.getString("headerChangeClose");
		} catch (JSONException e) {
			Log.e(PSEInfo.class.getName(), "-Problem encountered during JSON execution on refresh.");
		} catch (Exception e) {
			Log.e(PSEInfo.class.getName(), "-Problem encountered during retrieval of stock price from PSE.");
		}
		// The defaults guarantee non-null fields, and the getters check for exactly "0.0".
		if(headerLastTradePrice==null || "".equals(headerLastTradePrice)) {
			headerLastTradePrice="0.0";
		}
		if(headerTotalVolume==null || "".equals(headerTotalVolume)) {
			headerTotalVolume="0.0";
		}
		if(headerChangeClose==null || "".equals(headerChangeClose)) {
			headerChangeClose="0.0";
		}
		// Logged after the defaults, so a missing value shows as "0.0" rather than null.
		Log.i(PSEInfo.class.getName(), "-Stock price from PSE is " + headerLastTradePrice);
		Log.i(PSEInfo.class.getName(), "-Stock volume of trades is " + headerTotalVolume);
		Log.i(PSEInfo.class.getName(), "-Stock percent price changes is " + headerChangeClose);
	}
		
	/**
	 * Commas are stripped first, e.g. "1,234.50" gives 1234.5; other non-numeric text throws
	 * NumberFormatException.
	 */
	public Double getHeaderLastTradePrice() {
		return Double.valueOf(headerLastTradePrice.replace(",", ""));
	}



	/**
	 * Commas are kept, so "1,234.00" gives "1,234".
	 */
	public String getHeaderTotalVolume() {
		// Drops the fraction, if any, e.g. "1234.00" gives "1234". "0.0" is returned as is.
		return "0.0".equals(headerTotalVolume)?headerTotalVolume:headerTotalVolume.split("\\.")[0];
	}



	/**
	 * DOWN truncates toward zero, so "-0.0156" gives -0.015; commas in the text throw
	 * NumberFormatException.
	 */
	public Double getHeaderChangeClose() {
		// Keeps at most three decimals, e.g. "1.23456" gives 1.234 and "0.5" gives 0.5.
		return "0.0".equals(headerChangeClose)?Double.valueOf(headerChangeClose):Double.valueOf(new BigDecimal(headerChangeClose).setScale(3, RoundingMode.DOWN).toString());
	}
}
