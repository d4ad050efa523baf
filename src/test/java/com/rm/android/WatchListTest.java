package com.rm.android;

import static com.rm.android.AppTestSupport.idleUntil;
import static com.rm.android.AppTestSupport.openMainScreen;
import static com.rm.android.AppTestSupport.openStore;
import static com.rm.android.AppTestSupport.page;
import static com.rm.android.AppTestSupport.valueAfter;
import static com.rm.android.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rm.android.activity.aimara.db.DataSourceMgr;
import com.rm.android.activity.aimara.db.table.def.WatchListRow;
import com.rm.android.jsoup.R;
import com.rm.android.util.watchlist.PseBroadcastSvc;
import com.rm.android.util.watchlist.TimerSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.useWebStandIn();
	}

	/**
	 * Reads the symbols straight from the database with a store that is closed again, so
	 * assertions see what the tab actually saved.
	 */
	private static List<String> watched() {
		DataSourceMgr ds = openStore();
		List<String> symbols = new ArrayList<String>();
		for (WatchListRow row : ds.readAllWatchlist()) {
			symbols.add(row.getSymbol());
		}
		ds.close();
		return symbols;
	}

	/**
	 * Seeds the watch list before the screen opens, so the tab lists the symbol when it is built.
	 */
	private static void watch(String symbol) {
		DataSourceMgr ds = openStore();
		ds.addShare(symbol);
		ds.close();
	}

	/** Types the symbol into the input, with no view focused, and presses Add. */
	private static void add(View tab, String symbol) {
		EditText input = (EditText) tab.findViewById(R.id.editText1);
		input.setText(symbol);
		tab.findViewById(R.id.button1).performClick();
	}

	@Test
	public void addStoresTypedSymbolUpperCasedAndBlankNothing() {
		View tab = page(openMainScreen(), 3);
		// Input that is only blanks stores nothing.
		add(tab, "  ");
		assertEquals(0, watched().size());

		add(tab, "jfc");
		assertEquals("[JFC]", watched().toString());
		// A successful add clears the input, and the new row shows price "0" until a quote
		// arrives.
		assertEquals("", ((EditText) tab.findViewById(R.id.editText1)).getText().toString());
		assertEquals("0", valueAfter(tab, "Price", 0).getText().toString());
	}

	@Test
	public void removeDeletesWatchedSymbol() {
		watch("JFC");
		watch("SM");
		View tab = page(openMainScreen(), 3);
		views(tab, ImageButton.class).get(0).performClick();
		// Only SM is left, so the first image button found in the tab is JFC's remove button, and
		// its row leaves the list layout.
		assertEquals("[SM]", watched().toString());
		assertEquals(1, views(tab.findViewById(R.id.watch_list_linearLayout), ImageButton.class).size());
	}

	@Test
	public void quotesAreFetchedOnOpeningAndOnIntervalPick() throws Exception {
		watch("JFC");
		View tab = page(openMainScreen(), 3);
		TextView price = valueAfter(tab, "Price", 0);
		idleUntil(() -> "245.8".contentEquals(price.getText()));
		assertEquals("0.6", valueAfter(tab, "Change", 0).getText().toString());
		assertEquals("310200", valueAfter(tab, "Volume", 0).getText().toString());
		// A positive change gives the price cell a dark green background.
		assertEquals(Color.parseColor("#006600"), ((ColorDrawable) price.getBackground()).getColor());

		// The marker text proves that picking an interval triggers a new fetch, rather than the
		// old price still matching.
		price.setText("stale");
		tab.findViewById(R.id.radio_60).performClick();
		// The 60 option sets the refresh timer to 60000 ms.
		assertEquals(60000, TimerSingleton.getInstance().getTimer());
		idleUntil(() -> "245.8".contentEquals(price.getText()));
	}

	@Test
	public void serviceBroadcastsUpdateResumedTabInPlace() throws Exception {
		View tab = page(openMainScreen(), 3);
		add(tab, "bdo");
		TextView price = valueAfter(tab, "Price", 0);
		assertEquals("0", price.getText().toString());

		Robolectric.buildService(PseBroadcastSvc.class).create().startCommand(0, 1);
		idleUntil(() -> {
			// Each poll advances the main looper's clock by one timer interval, so the service's
			// scheduled fetch runs and its broadcast updates the already open tab.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimerSingleton.getInstance().getTimer()));
			return "128.5".contentEquals(price.getText());
		});
		assertEquals("-1.25", valueAfter(tab, "Change", 0).getText().toString());
		assertEquals(Color.RED, valueAfter(tab, "Change", 0).getCurrentTextColor());
		assertEquals("2031500", valueAfter(tab, "Volume", 0).getText().toString());
	}
}
