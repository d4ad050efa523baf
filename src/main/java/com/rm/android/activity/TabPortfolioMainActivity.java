/*
 * Builds the main screen: onCreate inflates tab_portfolio_main and gives its ViewPager a
 * TabsAdapter that holds the tab_titles string array. The adapter makes one fragment per page from
 * the page's position. It takes both the page count and each page's title from that same array, so
 * the array's length decides how many pages exist.
 */
package com.rm.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.rm.android.activity.aimara.tab.DetailsTab;
import com.rm.android.activity.aimara.tab.PortfolioDetailsTab;
import com.rm.android.activity.aimara.tab.SummaryTab;
import com.rm.android.activity.aimara.tab.WatchListTab;
import com.rm.android.jsoup.R;

/**
 * The app's main screen: the Summary, Portfolio, Details and Watch list tabs as pages of a
 * ViewPager, titled by its PagerTitleStrip. The tabs restart it to show changed data.
 */
public class TabPortfolioMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_portfolio_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabsAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.tab_titles)));
	}

	private static class TabsAdapter extends FragmentPagerAdapter {
		private final String[] titles;

		TabsAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 each get their own tab class. Every other position falls to the
			// default, so 3, and any higher position if tab_titles grows, gets a new WatchListTab.
			// FragmentPagerAdapter calls this only when no fragment is cached under the page's
			// tag.
			switch (position) {
			case 0:
				return new SummaryTab();
			case 1:
				return new PortfolioDetailsTab();
			case 2:
				return new DetailsTab();
			default:
				return new WatchListTab();
			}
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
