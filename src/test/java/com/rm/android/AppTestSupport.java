package com.rm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rm.android.activity.TabPortfolioMainActivity;
import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.PortfolioRow;
import com.rm.android.jsoup.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.WebStandIn;

/** Shared steps of the app's tests. */
public final class AppTestSupport {

	private static WebStandIn web;

	private AppTestSupport() {
	}

	/** Starts the web stand-in once and points this JVM's HTTP at it. */
	public static void useWebStandIn() throws IOException {
		if (web == null) {
			web = new WebStandIn(0, Paths.get("stubs/web/feeds"));
		}
		web.useAsProxy();
	}

	/** Runs the main looper, letting background tasks go on, until done holds (20 s at most). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Presses the latest dialog's OK and runs what it posts. */
	public static void clickOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static DataSourceMgr openStore() {
		DataSourceMgr ds = new DataSourceMgr(RuntimeEnvironment.getApplication());
		ds.open();
		return ds;
	}

	public static int storeShare(String symbol, int shares, String price, double change, String buyAmount) {
		DataSourceMgr ds = openStore();
		int id = (int) ds.addShare(symbol, BigInteger.valueOf(shares), new BigDecimal(price),
				new BigDecimal(buyAmount), BigDecimal.ZERO);
		ds.updateSharePriceAndChange(id, Double.valueOf(price), change);
		ds.close();
		return id;
	}

	/** SM: 100 at 1,005.00 bought for 90,000; BDO: 1,000 at 128.50, change -1.25, bought for 130,000. */
	public static void storeTwoShares() {
		storeShare("SM", 100, "1005.00", 15.5, "90000");
		storeShare("BDO", 1000, "128.50", -1.25, "130000");
	}

	public static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static TabPortfolioMainActivity openMainScreen() {
		return Robolectric.buildActivity(TabPortfolioMainActivity.class).setup().get();
	}

	/** Shows the main screen's page and returns its tab. */
	public static Fragment tab(TabPortfolioMainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Shows the main screen's page and returns the view of its tab. */
	public static View page(TabPortfolioMainActivity activity, int position) {
		return tab(activity, position).getView();
	}

	public static List<PortfolioRow> shares() {
		DataSourceMgr ds = openStore();
		ArrayList<PortfolioRow> rows = ds.readAllShares();
		ds.close();
		return rows;
	}

	/** The activity started the given one and is finishing. */
	public static void assertStarted(Activity activity, Class<? extends Activity> next) {
		assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** The text shown right after the given label, as in the tabs' label and value rows. */
	public static TextView valueAfter(View root, String label, int occurrence) {
		List<TextView> tvs = views(root, TextView.class);
		for (int i = 0; i < tvs.size(); i++) {
			if (label.contentEquals(tvs.get(i).getText()) && occurrence-- == 0) {
				return tvs.get(i + 1);
			}
		}
		throw new AssertionError("no label " + label);
	}
}
