/*
 * Starts the app under Robolectric, its host here: it opens the manifest's launcher activity with
 * the web stand-in of stubs/web running (unless http.proxyHost already points at one), shows each
 * page of the screen in turn and prints the texts shown. Run it as the README says.
 */
package com.rm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		if (System.getProperty("http.proxyHost") == null) {
			new WebStandIn(0, Paths.get("stubs/web/feeds")).useAsProxy();
		}
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		List<ViewPager> pagers = AppTestSupport.views(root, ViewPager.class);
		ViewPager pager = pagers.isEmpty() ? null : pagers.get(0);
		int pages = pager == null ? 1 : pager.getAdapter().getCount();
		for (int i = 0; i < pages; i++) {
			if (pager != null) {
				pager.setCurrentItem(i, false);
				System.out.println("-- page " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i) + " --");
			}
			shadowOf(Looper.getMainLooper()).idle();
			print(root);
		}
	}

	/** Prints the texts of the views on screen, a hint in brackets where a view has no text. */
	private static void print(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (tv.getText().length() > 0) {
				System.out.println(tv.getText());
			} else if (tv.getHint() != null) {
				System.out.println("[" + tv.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
