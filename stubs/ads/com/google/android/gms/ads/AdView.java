/*
 * Stand-in for the AdView of Google's ad SDK, an ad service that is not rebuilt here. It can be
 * inflated from a layout and takes loadAd; it fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
