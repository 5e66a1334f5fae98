/*
 * Checks the discover tab's web view, which loads the find index while its WebViewClient
 * intercepts links. Package detail links and company service links, whether they use id or
 * category_id, start the shopping detail with type package and the link's number. Extra query and
 * fragment parts do not change the number. Any other link starts the discover page with the URL. A
 * second test follows a service link through area picking to buy and add-to-cart.
 */
package com.ralberex.tree.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.ui.activity.ActivityDiscover;
import com.ralberex.tree.ui.activity.ActivityLaunch;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;
import com.ralberex.tree.ui.activity.store.ActivityShoppingDetail;
import com.ralberex.tree.ui.activity.store.ShoppingTest;

import org.junit.Test;

import java.util.List;

public class FragmentDiscoverTest extends ShopTestBase {

	@Test
	public void packageAndServiceLinksOpenTheDetailOtherLinksTheLinkPage() {
		ActivityLaunch launch = start(ActivityLaunch.class);
		// The second footer tab shows the discover fragment.
		click(launch, R.id.main_footbar2);
		WebView web = fragment(launch, FragmentDiscover.class).getView().findViewById(R.id.web_view);
		assertEquals("http://shop.example/m/find/index?part=0", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		String[] links = { "http://shop.example/m/find/packagedetail?id=21", "http://shop.example/m/company/service?id=3",
				"http://shop.example/m/company/service?category_id=10", "http://shop.example/m/find/packagedetail?id=22&from=find#top" };
		// ids[i] is the number in links[i]: 21, 3, category 10, and 22 despite the &from and #top
		// parts.
		int[] ids = { 21, 3, 10, 22 };
		for (int i = 0; i < ids.length; i++) {
			// A true result means the app handles the link itself instead of letting the web view
			// load it.
			assertTrue(client.shouldOverrideUrlLoading(web, links[i]));
			FragmentHomeTest.assertDetail(waitForStarted(launch), "package", ids[i]);
		}

		String other = "http://shop.example/m/find/article?id=7";
		assertTrue(client.shouldOverrideUrlLoading(web, other));
		Intent next = waitForStarted(launch);
		assertEquals(ActivityDiscover.class.getName(), next.getComponent().getClassName());
		// The discover page gets the whole link, unchanged, as its url extra.
		assertEquals(other, next.getStringExtra("url"));
	}

	@Test
	public void serviceLinkOpensAFilledDetailThatBuysAndAddsToTheCart() {
		loggedIn();
		ActivityLaunch launch = start(ActivityLaunch.class);
		click(launch, R.id.main_footbar2);
		WebView web = fragment(launch, FragmentDiscover.class).getView().findViewById(R.id.web_view);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/m/company/service?category_id=3");
		// The detail is built from the started intent, so it reads whatever extras the link
		// produced.
		ActivityShoppingDetail detail = start(ActivityShoppingDetail.class, waitForStarted(launch));
		TextView title = detail.findViewById(R.id.tv_title), money = detail.findViewById(R.id.tv_money);
		waitFor(() -> title.getText().toString().equals("代理记账"));
		// The area is picked with ShoppingTest's helper.
		ShoppingTest.pickArea(detail, "浙江省", "杭州市", "西湖区");
		waitFor(() -> money.getText().toString().equals("180.00"));

		click(detail, R.id.tv_buy);
		Intent confirm = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityOrderConfirm.class.getName(), confirm.getComponent().getClassName());
		ProductionBean bean = ((List<ProductionBean>) confirm.getSerializableExtra("productionBeans")).get(0);
		// This detail buys production 1013 with type package, even though it was reached by a
		// service link.
		assertEquals("1013 package 180.00", bean.getProduction_id() + " " + bean.getProduction_type() + " " + bean.getPrice());
		click(detail, R.id.tv_add_cart);
		assertEquals("加入购物车成功!", waitForTip());
	}
}
