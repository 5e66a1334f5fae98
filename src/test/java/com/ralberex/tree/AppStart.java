/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent for the app's package, starts it
 * under Robolectric and prints its visible view tree. It then jumps the guide pager to its last
 * page and clicks that page's view, found by its position tag. It waits for the activity this
 * starts, builds that screen from the captured intent and prints it once its lv_package list has
 * rows.
 */
package com.ralberex.tree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the launcher activity that the manifest names, with the shop API
 * stand-in running, and prints what each screen shows as it passes from the guide to the Home tab.
 * Not part of the test suite (mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false).
 */
public class AppStart extends ShopTestBase {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity welcome = Robolectric.buildActivity(screen, main).setup().get();
		print(welcome);

		ViewPager pager = welcome.findViewById(R.id.pager);
		// Passing false turns off the scroll animation, so the last page is current at once.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		System.out.println("-- tap on the last guide page");
		int last = pager.getAdapter().getCount() - 1;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are matched by a tag holding their position; Integer.valueOf(last).equals
			// copes with a tag that is null or of another type.
			if (Integer.valueOf(last).equals(pager.getChildAt(i).getTag())) {
				pager.getChildAt(i).performClick();
			}
		}
		// Robolectric does not run the activity the welcome screen starts, so the test takes its
		// intent and builds that screen itself.
		Intent next = waitForStarted(welcome);
		Activity launch = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// The list fills only after the app's HTTP reply lands on the main looper, so printing
		// waits for its first row.
		waitFor(() -> ((ViewGroup) launch.findViewById(R.id.lv_package)).getChildCount() > 0);
		print(launch);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Hidden or gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			// getResourceEntryName throws for an id with no resource entry, such as one generated
			// at run time, so the bare number is printed instead.
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		// Only a text view that holds some text adds it in quotes.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
