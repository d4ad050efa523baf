/*
 * Robolectric tests covering three areas: the SQLite stores for portfolio shares and watched
 * symbols, the rows built for the distribution and price-change lists, and two online checks fed a
 * faked active network. The store test runs its steps in one order: it adds rows, reads them back,
 * deletes them and finally upgrades the schema. The layout test measures and lays out its rows so
 * that cell positions can be compared.
 */
package com.rm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.MySQLiteHelper;
import com.rm.android.activity.aimara.db.SingletonDataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;
import com.rm.android.activity.aimara.display.ChangeListview;
import com.rm.android.activity.aimara.display.DistributionListview;
import com.rm.android.util.InternetConnectionChecker;
import com.rm.android.util.PortfolioNetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreAndHelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storesUpperCaseSymbolsReadInSymbolOrder() {
		SingletonDataSourceMgr store = SingletonDataSourceMgr.getInstance();
		store.createDbInstance(context);
		store.open();
		// "sm" is added before "bdo" and in lower case, so the order asserted below shows rows
		// come back upper-cased and sorted by symbol, not by insertion.
		store.addShare("sm", BigInteger.TEN, BigDecimal.ZERO, new BigDecimal("900"), BigDecimal.ZERO);
		int bdo = (int) store.addShare("bdo", BigInteger.ONE, BigDecimal.ZERO, new BigDecimal("100"), BigDecimal.ZERO);
		ArrayList<PortfolioRow> rows = store.readAllShares();
		assertEquals("BDO", rows.get(0).getSymbol());
		assertEquals("SM", rows.get(1).getSymbol());
		// The delete reports one removed row, and reading the same id afterwards gives null rather
		// than a stale row.
		assertEquals(1, store.deleteShare(bdo));
		assertNull(store.readShare(bdo));

		DataSourceMgr ds = new DataSourceMgr(context);
		ds.open();
		int jfc = (int) ds.addShare("jfc");
		WatchListRow watched = ds.readAllWatchlist().get(0);
		assertEquals("JFC", watched.getSymbol());
		// A newly watched symbol has price "0" until a quote is fetched.
		assertEquals("0", watched.getCurPrice());
		assertEquals(1, ds.deleteWatchlist(jfc));
		assertTrue(ds.readAllWatchlist().isEmpty());

		ds.addShare("sm");
		MySQLiteHelper helper = new MySQLiteHelper(context);
		// Running the upgrade from version 1 to 2 while "SM" is watched leaves the watch list
		// empty, so the upgrade drops stored rows; ds can still read afterwards.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertTrue(ds.readAllWatchlist().isEmpty());
		ds.close();
	}

	@Test
	public void rowBuildersShowAllocationAndColourChangeBySign() {
		PortfolioRow row = new PortfolioRow();
		row.setSymbol("BDO");
		row.setCurPrice("128.5");
		row.setBuyAmount("130000");
		row.setPriceChange("-1.25");
		LinearLayout distribution = DistributionListview.distributionRow(context, row, new BigDecimal("220000"));
		// The expected text matches 130000 / 220000 cut to four places, 0.5909, times 100, rather
		// than 59.0909.
		assertEquals("59.0900", ((TextView) distribution.getChildAt(1)).getText().toString());
		LinearLayout change = ChangeListview.priceChangeRow(context, row);
		assertEquals("\u20B1128.50", ((TextView) change.getChildAt(1)).getText().toString());
		// The negative change of -1.25 is drawn red; a change of "0" is drawn black further down.
		assertEquals(Color.RED, ((TextView) change.getChildAt(2)).getCurrentTextColor());
		LinearLayout header = ChangeListview.priceChangeRowHeader(context);
		for (LinearLayout list : Arrays.asList(change, header)) {
			// Without measure and layout every getLeft is 0, and the alignment check would pass
			// for any layout.
			list.measure(0, 0);
			list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		}
		List<TextView> headings = AppTestSupport.views(header, TextView.class);
		for (int i = 0; i < 3; i++) {
			// Change cells 0 to 2 must start at the same x as the header's second to fourth
			// TextViews; the first heading has no matching cell here.
			assertEquals(left(change, change.getChildAt(i)), left(header, headings.get(i + 1)));
		}
		row.setPriceChange("0");
		change = ChangeListview.priceChangeRow(context, row);
		assertEquals(Color.BLACK, ((TextView) change.getChildAt(2)).getCurrentTextColor());
	}

	/**
	 * Adds each view's left edge up the parent chain to give the cell's x relative to root; a cell
	 * at 10 inside a child at 40 gives 50. The cell must lie inside root, or the walk passes root
	 * and the cast fails.
	 */
	private static int left(View root, View cell) {
		int left = 0;
		for (View v = cell; v != root; v = (View) v.getParent()) {
			left += v.getLeft();
		}
		return left;
	}

	@Test
	public void connectingNetworkCountsOnlyForInternetConnectionChecker() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The fake Wi-Fi network is available but still in the CONNECTING state.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(InternetConnectionChecker.isOnline(context));
		// One checker counts a connecting network as online and the other does not; with no active
		// network, both report offline.
		assertFalse(PortfolioNetworkUtil.isOnline(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(InternetConnectionChecker.isOnline(context));
		assertFalse(PortfolioNetworkUtil.isOnline(context));
	}
}
