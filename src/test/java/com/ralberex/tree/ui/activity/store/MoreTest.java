/*
 * Checks that the more-services list loads eleven rows. Tapping a row starts the shopping detail
 * with type more and the row's id, and the detail then loads its title. Offline, starting the list
 * shows 获取服务失败 (failed to get services).
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** More services; a service opens its detail as type "more". */
public class MoreTest extends ShopTestBase {

	@Test
	public void servicesListOpensDetailOfTypeMore() {
		ActivityMore more = start(ActivityMore.class);
		View list = more.findViewById(R.id.lv_content);
		// Waiting for the exact count ensures the whole list has arrived before a row is looked up
		// by name.
		waitFor(() -> adapter(list).getCount() == 11);
		row(list, R.id.tv_name, "代理记账").performClick();
		Intent next = waitForStarted(more);
		assertEquals(ActivityShoppingDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("more", next.getStringExtra("type"));
		// With a default of 0, a missing id extra fails this check.
		assertEquals(131, next.getIntExtra("id", 0));
		ActivityShoppingDetail detail = Robolectric.buildActivity(ActivityShoppingDetail.class, next).setup().get();
		TextView title = detail.findViewById(R.id.tv_title);
		// The detail's title is empty until its load lands, so it is polled before it is compared.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("代理记账", title.getText().toString());
	}

	@Test
	public void withoutServerTipsFailure() throws Exception {
		offline(() -> {
			start(ActivityMore.class);
			assertEquals("获取服务失败", waitForTip());
		});
	}
}
