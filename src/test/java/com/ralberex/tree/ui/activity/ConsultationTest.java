/*
 * Runs one shared check over the consultation tab and the consultation screen, which offer the
 * same jobs: a paged list of common questions, a search box, six shortcut categories, a phone hint
 * dialog and a chat link. Each job is triggered by a click, and its started intent is read back
 * from the host activity. The two hosts differ only in the tip shown when the pull that follows
 * the last page loads nothing, which the tab shows and the screen does not. The tab test also
 * detaches and reattaches the fragment to check that the new view starts again at page 1.
 */
package com.ralberex.tree.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.activity.question.ActivityQuestion;
import com.ralberex.tree.ui.activity.question.ActivityQuestionDetail;
import com.ralberex.tree.ui.fragment.FragmentConsultation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The consultation tab (FragmentConsultation) and the consultation screen (ActivityConsultation). */
public class ConsultationTest extends ShopTestBase {

	@Test
	public void consultationTab() throws Exception {
		ActivityLaunch launch = start(ActivityLaunch.class);
		click(launch, R.id.main_footbar3);
		FragmentConsultation tab = fragment(launch, FragmentConsultation.class);
		// The tab shows a tip when the last page is already in, so check expects it.
		check(launch, tab.getView(), "无更多常见问题");

		// the view made again after pulls starts over at page 1; a failed pull leaves page 2 for the next
		launch.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		launch.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		ListView list = tab.getView().findViewById(R.id.lv_common_question);
		waitFor(() -> list.getAdapter().getCount() == 5);
		PullToRefreshScrollView pull = tab.getView().findViewById(R.id.sv1);
		// The offline pull fails and must not move the page on, so the following pull still loads
		// page 2 and the list grows from 5 to 7.
		pullUpOffline(pull);
		pullUp(pull);
		waitFor(() -> list.getAdapter().getCount() == 7);
	}

	@Test
	public void consultationScreen() {
		ActivityConsultation screen = start(ActivityConsultation.class);
		check(screen, screen.getWindow().getDecorView(), null);
	}

	/** Runs the jobs both screens offer; starts are recorded on host. */
	private static void check(Activity host, View root, String lastPageTip) {
		// common questions: Advices("7"), 7 questions in pages of 5
		ListView list = root.findViewById(R.id.lv_common_question);
		// Waits for the first answer, then asserts the page size: 7 questions in pages of 5 show 5
		// at first.
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("注册公司需要准备哪些材料？", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.performClick();
		Intent next = waitForStarted(host);
		assertEquals(ActivityQuestionDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("http://shop.example/question/1", next.getStringExtra("url"));

		// search: blank input is refused, a keyword opens the question list (and stays out of the paging below)
		EditText key = root.findViewById(R.id.edt_key);
		key.setText("  ");
		root.findViewById(R.id.iv_search).performClick();
		// Input made only of spaces counts as empty: a tip is shown and nothing is started.
		assertEquals("请输入搜索内容", waitForTip());
		assertNull(shadowOf(host).getNextStartedActivity());
		key.setText(" 公司 ");
		root.findViewById(R.id.iv_search).performClick();
		// The keyword arrives trimmed, " 公司 " becoming "公司", with an empty category id.
		assertQuestions(waitForStarted(host), "", "公司");

		// a released pull-up: the spinner runs until the page is in; the last page loads no more
		PullToRefreshScrollView pull = root.findViewById(R.id.sv1);
		// The pull view is first set to not refreshing, so the later assertion shows that the
		// pull's own spinner was stopped once the page arrived.
		pull.setRefreshing(false);
		pullUp(pull);
		// The second page holds the remaining 2 questions, giving 7 in all.
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertFalse(pull.isRefreshing());
		// Toasts are cleared so the latest toast can only come from the next pull; for the screen,
		// null means that pull showed none.
		ShadowToast.reset();
		pullUp(pull);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(lastPageTip, ShadowToast.getTextOfLatestToast());

		int[] shortcuts = { R.id.tv_question1, R.id.tv_question2, R.id.tv_question3, R.id.tv_question4,
				R.id.tv_question5, R.id.tv_question6 };
		// Each shortcut sends its 1-based position as the category id with an empty keyword, for
		// example tv_question3 sending "3".
		for (int i = 0; i < shortcuts.length; i++) {
			root.findViewById(shortcuts[i]).performClick();
			assertQuestions(waitForStarted(host), String.valueOf(i + 1), "");
		}

		// phone: the hint dialog, OK opens the dialer
		root.findViewById(R.id.tv_tel).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals("400-0000-000", ((TextView) hint.findViewById(R.id.dialog_info_content)).getText().toString());
		// OK both dismisses the dialog and dials the number with its dashes removed.
		hint.findViewById(R.id.dialog_info_OK).performClick();
		assertFalse(hint.isShowing());
		next = waitForStarted(host);
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		assertEquals("tel:4000000000", next.getDataString());

		root.findViewById(R.id.tv_chat).performClick();
		next = waitForStarted(host);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("q.url.cn", next.getData().getHost());
	}

	/**
	 * Checks that the intent opens the question list with exactly this category id and keyword
	 * extra.
	 */
	private static void assertQuestions(Intent intent, String categoryId, String keyWord) {
		assertEquals(ActivityQuestion.class.getName(), intent.getComponent().getClassName());
		assertEquals(categoryId, intent.getStringExtra("category_id"));
		assertEquals(keyWord, intent.getStringExtra("keyWord"));
	}
}
