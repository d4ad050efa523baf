package com.rm.android.rss;

import android.util.Log;

import com.rm.android.db.RSSDataSource;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Reads an RSS feed and stores each item's title and description under the feed's source name.
 */
public class RSSManager {

	private static RSSManager rssManager;

	private RSSManager() {
	}

	public static synchronized RSSManager getInstance() {
		if (rssManager == null) {
			rssManager = new RSSManager();
		}
		return rssManager;
	}

	/**
	 * ds must be open. A feed that cannot be fetched or parsed is logged and stores nothing.
	 */
	public void read(String source, String url, RSSDataSource ds) {
		Log.i(RSSManager.class.getName(), "-Reading RSS of " + source + " from " + url);
		try {
			Document doc = Jsoup.connect(url).parser(Parser.xmlParser()).get();
			for (Element item : doc.select("item")) {
				ds.insert(source, item.select("title").text(), item.select("description").text());
			}
		} catch (Exception e) {
			Log.e(RSSManager.class.getName(), "-Problem encountered during retrieval of RSS from " + url + " - " + e.toString());
		}
	}
}
