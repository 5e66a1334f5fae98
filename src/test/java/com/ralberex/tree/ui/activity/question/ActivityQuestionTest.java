/*
 * Robolectric tests for the question list. The list is opened with category_id and keyWord extras
 * built by questions, and it pages by pull-up. Tapping a row passes the row's url to a detail
 * screen that loads it in a WebView. When the server cannot be reached, the loading dialog closes
 * without a tip.
 */
package com.ralberex.tree.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityQuestionTest extends ShopTestBase {

	@Test
	public void categoryListRowOpensTheDetailThatShowsItsUrl() {
		ActivityQuestion screen = start(ActivityQuestion.class, questions("1", ""));
		PullToRefreshListView list = screen.findViewById(R.id.lv_question);
		waitFor(() -> adapter(list).getCount() > 0);
		// Category 1 has two rows, so the first pull-up finds nothing and shows the no-more-data
		// tip.
		assertEquals(2, adapter(list).getCount());
		View row = adapter(list).getView(0, null, list.getRefreshableView());
		assertEquals("有限公司注册资本需要实缴吗？", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		ShadowToast.reset();
		pullUp(list);
		assertEquals("无更多数据", waitForTip());

		// The row view was built from adapter position 0, so its click opens that question's url.
		row.performClick();
		Intent next = waitForStarted(screen);
		assertEquals("http://shop.example/question/8", next.getStringExtra("url"));
		ActivityQuestionDetail detail = start(ActivityQuestionDetail.class, next);
		assertEquals("http://shop.example/question/8",
				shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
		click(detail, R.id.iv_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void keywordPagesByPullUpAndAnEmptyResultTips() {
		ActivityQuestion screen = start(ActivityQuestion.class, questions("", "公司"));
		PullToRefreshListView list = screen.findViewById(R.id.lv_question);
		// A keyword search first fills five rows, and one pull-up adds the remaining two.
		waitFor(() -> adapter(list).getCount() == 5);
		pullUp(list);
		waitFor(() -> adapter(list).getCount() == 7);

		ShadowToast.reset();
		// Category 2 with this keyword finds nothing, so the empty-result tip shows.
		start(ActivityQuestion.class, questions("2", "商标"));
		assertEquals("未找到相关问题", waitForTip());
	}

	@Test
	public void withoutServerTheLoadingDialogClosesWithoutATip() throws Exception {
		offline(() -> {
			start(ActivityQuestion.class, questions("1", ""));
			// The dialog is taken right after start, which is while the load is still running.
			Dialog loading = ShadowDialog.getLatestDialog();
			waitFor(() -> !loading.isShowing());
			assertNull(ShadowToast.getLatestToast());
		});
	}

	private static Intent questions(String categoryId, String keyWord) {
		return new Intent().putExtra("category_id", categoryId).putExtra("keyWord", keyWord);
	}
}
