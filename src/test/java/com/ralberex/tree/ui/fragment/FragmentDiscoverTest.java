package com.ralberex.tree.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.activity.ActivityDiscover;
import com.ralberex.tree.ui.activity.ActivityLaunch;

import org.junit.Test;

public class FragmentDiscoverTest extends ShopTestBase {

	@Test
	public void packageAndServiceLinksOpenTheDetailOtherLinksTheLinkPage() {
		ActivityLaunch launch = start(ActivityLaunch.class);
		click(launch, R.id.main_footbar2);
		WebView web = fragment(launch, FragmentDiscover.class).getView().findViewById(R.id.web_view);
		assertEquals("http://shop.example/m/find/index?part=0", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		String[] links = { "http://shop.example/m/find/packagedetail?id=21", "http://shop.example/m/company/service?id=3",
				"http://shop.example/m/company/service?category_id=10" };
		int[] ids = { 21, 3, 10 };
		for (int i = 0; i < ids.length; i++) {
			assertTrue(client.shouldOverrideUrlLoading(web, links[i]));
			FragmentHomeTest.assertDetail(waitForStarted(launch), "package", ids[i]);
		}

		String other = "http://shop.example/m/find/article?id=7";
		assertTrue(client.shouldOverrideUrlLoading(web, other));
		Intent next = waitForStarted(launch);
		assertEquals(ActivityDiscover.class.getName(), next.getComponent().getClassName());
		assertEquals(other, next.getStringExtra("url"));
	}
}
