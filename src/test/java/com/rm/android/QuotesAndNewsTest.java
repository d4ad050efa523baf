package com.rm.android;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rm.android.db.MySQLiteHelper;
import com.rm.android.db.RSSDataSource;
import com.rm.android.pse.PSEInfo;
import com.rm.android.rss.RSSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesAndNewsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.useWebStandIn();
	}

	@Test
	public void pseInfoReadsQuoteAndGivesZeroForUnknownSymbol() {
		PSEInfo sm = new PSEInfo("SM");
		// Price and change come back as Double, total volume as a String.
		assertEquals(Double.valueOf(1005.0), sm.getHeaderLastTradePrice());
		assertEquals("412340", sm.getHeaderTotalVolume());
		assertEquals(Double.valueOf(15.5), sm.getHeaderChangeClose());

		PSEInfo ali = new PSEInfo("ALI");
		assertEquals("1200000", ali.getHeaderTotalVolume());
		assertEquals(Double.valueOf(0.5), ali.getHeaderChangeClose());

		// An unknown symbol gives 0.0 for price and change, and the string "0.0" for volume.
		PSEInfo unknown = new PSEInfo("NOSUCH");
		assertEquals(Double.valueOf(0.0), unknown.getHeaderLastTradePrice());
		assertEquals("0.0", unknown.getHeaderTotalVolume());
		assertEquals(Double.valueOf(0.0), unknown.getHeaderChangeClose());
	}

	@Test
	public void jsoupPseInfoReadsQuote() {
		com.rm.android.jsoup.PSEInfo bdo = new com.rm.android.jsoup.PSEInfo("BDO");
		assertEquals(Double.valueOf(128.5), bdo.getHeaderLastTradePrice());
		assertEquals("2031500", bdo.getHeaderTotalVolume());
		// This class returns the change as text with three decimals, not as a Double.
		assertEquals("-1.250", bdo.getHeaderChangeClose());

		assertEquals(Double.valueOf(1005.0), new com.rm.android.jsoup.PSEInfo("SM").getHeaderLastTradePrice());
		com.rm.android.jsoup.PSEInfo ali = new com.rm.android.jsoup.PSEInfo("ALI");
		assertEquals("1200000", ali.getHeaderTotalVolume());
		assertEquals("0.500", ali.getHeaderChangeClose());
	}

	@Test
	public void rssManagerStoresItemsUnderSourceAndNothingFromUnreachableFeed() {
		RSSDataSource ds = new RSSDataSource(RuntimeEnvironment.getApplication());
		ds.open();
		RSSManager.getInstance().read("CNN Top", "http://rss.cnn.com/rss/edition.rss", ds);
		// An unreachable feed is only logged, so every stored row comes from the CNN feed.
		RSSManager.getInstance().read("Gone", "http://feeds.invalid/gone.rss", ds);
		// The first entry's "First" value is the first item's description.
		assertEquals("Delegates gather to discuss emission targets.", ds.rss().get(0).get("First"));

		// The table is read directly to check the source and title columns as stored, in insertion
		// order.
		SQLiteDatabase db = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery("select rss_source, rss_title from rss order by rss_id", null);
		// Two items, both from the CNN feed and none from the unreachable one.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("CNN Top", c.getString(0));
		assertEquals("Leaders meet for climate talks", c.getString(1));
		c.close();
		ds.close();
	}
}
