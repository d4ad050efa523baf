/*
 * Displays the add_portfolio layout on creation and gets the price and news refresh menu from
 * PSEActivity.
 */
package com.rm.android.activity;

import android.os.Bundle;
import android.widget.Spinner;

import com.rm.android.jsoup.R;

public class AddPortfolioActivity extends PSEActivity {
	
	Spinner spinner = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_portfolio);
		
	}

}
