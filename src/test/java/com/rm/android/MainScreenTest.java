package com.rm.android;

import static com.rm.android.AppTestSupport.assertStarted;
import static com.rm.android.AppTestSupport.clickOk;
import static com.rm.android.AppTestSupport.goOffline;
import static com.rm.android.AppTestSupport.idleUntil;
import static com.rm.android.AppTestSupport.openMainScreen;
import static com.rm.android.AppTestSupport.page;
import static com.rm.android.AppTestSupport.shares;
import static com.rm.android.AppTestSupport.storeShare;
import static com.rm.android.AppTestSupport.storeTwoShares;
import static com.rm.android.AppTestSupport.tab;
import static com.rm.android.AppTestSupport.valueAfter;
import static com.rm.android.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rm.android.activity.TabPortfolioMainActivity;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.activity.aimara.tab.DetailsTab;
import com.rm.android.activity.aimara.tab.PortfolioDetailsTab;
import com.rm.android.activity.aimara.tab.SummaryTab;
import com.rm.android.activity.aimara.tab.WatchListTab;
import com.rm.android.jsoup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherShowsFourTabsAndSummaryOfStoredShares() {
		storeTwoShares();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TabPortfolioMainActivity.class.getName(), launch.getComponent().getClassName());
		// Building the activity with the launcher intent checks that the screen the manifest
		// launches comes up with the stored shares.
		TabPortfolioMainActivity activity = Robolectric.buildActivity(TabPortfolioMainActivity.class, launch).setup().get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		// The titles come straight from tab_titles, so this also pins that array's length at four.
		assertEquals(Arrays.asList("Summary", "Portfolio", "Details", "Watch list"), titles);
		List<Class<?>> tabs = Arrays.<Class<?>>asList(SummaryTab.class, PortfolioDetailsTab.class, DetailsTab.class,
				WatchListTab.class);
		for (int i = 0; i < 4; i++) {
			assertEquals(tabs.get(i), tab(activity, i).getClass());
		}

		View summary = page(activity, 0);
		// Current equity is each share's value after sale fees. SM is 100 × 1,005.00 = 100,500,
		// less 798.98, giving 99,701.02. BDO is 128,500, less 1,021.57, giving 127,478.43. Their
		// sum is 227,179.45.
		assertEquals("\u20B1227,179.45", ((TextView) summary.findViewById(R.id.textView2)).getText().toString());
		// Total equity is the buy amounts added up: 90,000 + 130,000.
		assertEquals("\u20B1220,000.00", ((TextView) summary.findViewById(R.id.textView4)).getText().toString());
		TextView profitLoss = (TextView) summary.findViewById(R.id.textView6);
		assertEquals("\u20B17,179.45", profitLoss.getText().toString());
		// 227,179.45 − 220,000 = 7,179.45 is a gain, shown in blue.
		assertEquals(Color.BLUE, profitLoss.getCurrentTextColor());
		// 7,179.45 / 220,000 = 0.0326 at four places, times 100, gives 3.2600.
		assertEquals("3.2600", ((TextView) summary.findViewById(R.id.textView8)).getText().toString());
	}

	@Test
	public void portfolioTabEditUpdatesOnlyWhenNoFieldIsBlank() {
		storeTwoShares();
		TabPortfolioMainActivity activity = openMainScreen();
		View tab = page(activity, 1);
		TextView percentChange = valueAfter(tab, "Percent Change", 0);
		// This is BDO's row, the first in the tab: (127,478.43 − 130,000) / 130,000 = −0.0194,
		// times 100, shown in red as a loss.
		assertEquals("-1.9400", percentChange.getText().toString());
		assertEquals(Color.RED, percentChange.getCurrentTextColor());

		// Buttons run edit, remove for BDO, then for SM.
		ImageButton editSm = views(tab, ImageButton.class).get(2);
		editSm.performClick();
		// The dialog opens filled with SM's current share count.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100", ((EditText) dialog.findViewById(R.id.editText1)).getText().toString());
		((EditText) dialog.findViewById(R.id.editText2)).setText(" ");
		clickOk(dialog);
		// The store reads BDO before SM, so SM is at index 1. Its buy amount is unchanged, yet the
		// activity still restarts.
		assertEquals("90000", shares().get(1).getBuyAmount());
		assertStarted(activity, TabPortfolioMainActivity.class);

		// The old, finishing activity's button still opens a working dialog, so the second edit
		// needs no fresh screen.
		editSm.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("150");
		((EditText) dialog.findViewById(R.id.editText2)).setText("95000");
		clickOk(dialog);
		PortfolioRow sm = shares().get(1);
		assertEquals("150", sm.getNoOfShare());
		assertEquals("95000", sm.getBuyAmount());
	}

	@Test
	public void portfolioTabRemoveDeletesShare() {
		storeTwoShares();
		TabPortfolioMainActivity activity = openMainScreen();
		// Button 1 is BDO's remove button, so only SM should be left.
		views(page(activity, 1), ImageButton.class).get(1).performClick();
		List<PortfolioRow> rows = shares();
		assertEquals(1, rows.size());
		assertEquals("SM", rows.get(0).getSymbol());
		assertStarted(activity, TabPortfolioMainActivity.class);
	}

	@Test
	public void detailsTabShowsAllocationPriceAndChange() {
		storeTwoShares();
		View tab = page(openMainScreen(), 2);
		// Allocation is by buy amount: BDO 130,000 / 220,000 = 0.5909 and SM 90,000 / 220,000 =
		// 0.4091, each times 100. BDO's row comes first.
		assertEquals("59.0900", valueAfter(tab, "Percent Allocation", 0).getText().toString());
		assertEquals("40.9100", valueAfter(tab, "Percent Allocation", 1).getText().toString());
		assertEquals("\u20B1128.50", valueAfter(tab, "Current Price", 0).getText().toString());
		// Red for BDO's change of −1.25, blue for SM's +15.5.
		assertEquals(Color.RED, valueAfter(tab, "Price Change", 0).getCurrentTextColor());
		assertEquals(Color.BLUE, valueAfter(tab, "Price Change", 1).getCurrentTextColor());
	}

	@Test
	public void shareBoughtForNothingShowsZeroPercentOnEveryTab() {
		// With a buy amount of 0, each percentage would divide by zero, yet every tab shows 0.0000
		// instead.
		storeShare("SM", 100, "1005.00", 15.5, "0");
		TabPortfolioMainActivity activity = openMainScreen();
		assertEquals("0.0000", ((TextView) page(activity, 0).findViewById(R.id.textView8)).getText().toString());
		assertEquals("0.0000", valueAfter(page(activity, 1), "Percent Change", 0).getText().toString());
		assertEquals("0.0000", valueAfter(page(activity, 2), "Percent Allocation", 0).getText().toString());
	}

	@Test
	public void summaryRefreshStoresQuotesAndRestarts() throws Exception {
		AppTestSupport.useWebStandIn();
		// Prices are stored as 0, so any nonzero price afterwards must have come from the refresh.
		storeShare("SM", 100, "0", 0, "90000");
		storeShare("BDO", 1000, "0", 0, "130000");
		TabPortfolioMainActivity activity = openMainScreen();
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh_prices));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_prices));
		// The fetch runs off the main thread, so the looper is run until the activity finishes to
		// restart.
		idleUntil(activity::isFinishing);
		List<PortfolioRow> rows = shares();
		// Prices come back as the text of a double, so 128.50 reads "128.5". BDO is row 0 and SM
		// row 1.
		assertEquals("128.5", rows.get(0).getCurPrice());
		assertEquals("-1.25", rows.get(0).getPriceChange());
		assertEquals("1005.0", rows.get(1).getCurPrice());
		assertEquals("15.5", rows.get(1).getPriceChange());
		assertStarted(activity, TabPortfolioMainActivity.class);
	}

	@Test
	public void summaryRefreshOfflineWarnsAndFetchesNothing() throws Exception {
		AppTestSupport.useWebStandIn();
		storeShare("SM", 100, "0", 0, "90000");
		// Dropping the active network makes the refresh see no connection.
		goOffline();
		TabPortfolioMainActivity activity = openMainScreen();

		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_prices));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No INTERNET Connection!", shadowOf(dialog).getMessage().toString());
		// The pause, then idling the looper, gives any work the click posted time to run before
		// checking that no price was stored. The stored 0 reads back as "0.0".
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("0.0", shares().get(0).getCurPrice());
		assertFalse(activity.isFinishing());
	}
}
