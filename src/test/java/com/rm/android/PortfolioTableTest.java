package com.rm.android;

import static com.rm.android.AppTestSupport.assertStarted;
import static com.rm.android.AppTestSupport.clickOk;
import static com.rm.android.AppTestSupport.goOffline;
import static com.rm.android.AppTestSupport.idleUntil;
import static com.rm.android.AppTestSupport.shares;
import static com.rm.android.AppTestSupport.storeShare;
import static com.rm.android.AppTestSupport.storeTwoShares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.android.activity.AddPortfolioActivity;
import com.rm.android.activity.PSEDataUpdateActivity;
import com.rm.android.activity.aimara.Portfolio;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.db.RSSDataSource;
import com.rm.android.jsoup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTableTest {

	private static Portfolio open() {
		return Robolectric.buildActivity(Portfolio.class).setup().get();
	}

	/** The table's line: 0 is the header, then one a share. */
	private static LinearLayout line(Portfolio activity, int index) {
		// Lines sit at the layout's odd children 1, 3, 5 and so on, so index 2 is child 5. The
		// even children between them are skipped.
		return (LinearLayout) ((LinearLayout) activity.findViewById(R.id.ai_portfolio_layout)).getChildAt(1 + 2 * index);
	}

	private static void assertReopened(Activity activity) {
		assertStarted(activity, Portfolio.class);
	}

	private static void fill(AlertDialog dialog, String... texts) {
		int[] ids = { R.id.editText1, R.id.editText2, R.id.editText3 };
		// Only as many fields are set as texts are given, in the order editText1 to editText3. The
		// others keep what the dialog filled in.
		for (int i = 0; i < texts.length; i++) {
			((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
		}
		clickOk(dialog);
	}

	@Test
	public void addStoresShareUnlessAFieldIsBlank() {
		Portfolio activity = open();
		// Child 0 of the header line opens the add dialog.
		line(activity, 0).getChildAt(0).performClick();
		// A blank buy amount stores nothing, yet Portfolio is still reopened.
		fill(ShadowAlertDialog.getLatestAlertDialog(), "ali", "500", "");
		assertEquals(0, shares().size());
		assertReopened(activity);

		activity = open();
		line(activity, 0).getChildAt(0).performClick();
		fill(ShadowAlertDialog.getLatestAlertDialog(), "ali", "500", "12000");
		PortfolioRow row = shares().get(0);
		// The symbol typed as "ali" is stored in upper case.
		assertEquals("ALI", row.getSymbol());
		assertEquals("500", row.getNoOfShare());
		assertEquals("12000", row.getBuyAmount());
		assertReopened(activity);
	}

	@Test
	public void editUpdatesSharesAndBuyAmount() {
		storeTwoShares();
		Portfolio activity = open();
		line(activity, 2).getChildAt(6).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100", ((EditText) dialog.findViewById(R.id.editText1)).getText().toString());
		fill(dialog, "150", "95000");
		PortfolioRow sm = shares().get(1);
		assertEquals("150", sm.getNoOfShare());
		assertEquals("95000", sm.getBuyAmount());
		assertReopened(activity);
	}

	@Test
	public void deleteRemovesShare() {
		storeTwoShares();
		Portfolio activity = open();
		line(activity, 1).getChildAt(7).performClick();
		assertEquals("SM", shares().get(0).getSymbol());
		assertEquals(1, shares().size());
		assertReopened(activity);
	}

	@Test
	public void menuRefreshPricesStoresQuotesAndReopensWithProfitLoss() throws Exception {
		AppTestSupport.useWebStandIn();
		storeShare("SM", 100, "0", 0, "90000");
		storeShare("BDO", 1000, "0", 0, "130000");
		Portfolio activity = open();
		// Child 5 is the profit/loss cell. At a stored price of 0 it shows ₱0.00, not SM's −90,000
		// cost.
		assertEquals("\u20B10.00", ((TextView) line(activity, 2).getChildAt(5)).getText().toString());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_prices));
		Dialog spinner = ShadowDialog.getLatestDialog();
		// A progress dialog is shown while the quotes are fetched.
		assertTrue(spinner instanceof ProgressDialog);
		// The restart and the spinner's dismissal both have to happen before the store is checked.
		idleUntil(() -> activity.isFinishing() && !spinner.isShowing());
		assertReopened(activity);
		assertEquals("1005.0", shares().get(1).getCurPrice());
		assertEquals("-1.25", shares().get(0).getPriceChange());

		Portfolio reopened = open();
		TextView smProfit = (TextView) line(reopened, 2).getChildAt(5);
		// 99,701.02 after fees − 90,000 = 9,701.02, a gain, so blue. BDO's 127,478.43 − 130,000 is
		// a loss, so red.
		assertEquals("\u20B19,701.02", smProfit.getText().toString());
		assertEquals(Color.BLUE, smProfit.getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) line(reopened, 1).getChildAt(5)).getCurrentTextColor());
	}

	@Test
	public void menuRefreshNewsStoresTheFiveFeeds() throws Exception {
		AppTestSupport.useWebStandIn();
		Portfolio activity = open();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_news));
		idleUntil(activity::isFinishing);
		assertReopened(activity);
		RSSDataSource rss = new RSSDataSource(activity);
		rss.open();
		assertEquals(11, rss.rss().size());
		rss.close();
	}

	@Test
	public void menuOfflineShowsConnectionErrorAndFetchesNothing() throws Exception {
		AppTestSupport.useWebStandIn();
		storeShare("SM", 100, "0", 0, "90000");
		goOffline();
		Portfolio activity = open();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_prices));
		// When offline, the latest dialog is an AlertDialog with the connection message rather
		// than a spinner.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No INTERNET Connection!", shadowOf(dialog).getMessage().toString());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0.0", shares().get(0).getCurPrice());
		// Nothing was started, so the screen stays as it is.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void addPortfolioScreenShowsLayoutAndSharedMenu() {
		AddPortfolioActivity activity = Robolectric.buildActivity(AddPortfolioActivity.class).setup().get();
		// The content frame holds exactly one child, the screen's layout.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built by calling onCreateOptionsMenu on a RoboMenu directly. True means the
		// menu is to be shown.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Refresh prices", menu.findItem(R.id.refresh_prices).getTitle().toString());
		assertEquals("Refresh news", menu.findItem(R.id.refresh_news).getTitle().toString());
	}

	@Test
	public void dataUpdateScreenShowsSpinnerThenOpensPortfolio() throws Exception {
		PSEDataUpdateActivity activity = Robolectric.buildActivity(PSEDataUpdateActivity.class).setup().get();
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Synching PSE Data...", shadowOf(spinner).getMessage().toString());
		// No click is needed: the screen finishes by itself once its sync is done, then opens
		// Portfolio.
		idleUntil(activity::isFinishing);
		assertReopened(activity);
	}
}
