/*
 * Checks ResultGUI's paging buttons, row clicks and back key over 45 preloaded results, and
 * follows a chosen row into BrowserGUI. setUp fills the static SearchGlobals.session before the
 * activity is built, so the first page is expected to be there as soon as it starts. rows() is
 * shared with MainGUITest to read a page as the user sees it.
 */
package com.weldeno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldeno.R;
import com.weldeno.search.ResultList;
import com.weldeno.search.SearchGlobals;
import com.weldeno.search.SearchResult;
import com.weldeno.search.SearchSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultGUITest {

	/** Each row of the list as the user reads it: "title link". */
	static List<String> rows(ResultGUI page) {
		List<String> rows = new ArrayList<String>();
		// Rows are built fresh from the adapter with no recycled view, so they show what the
		// adapter would give the list.
		ListView list = page.findViewById(R.id.resultgui_ctlResult);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.resultitem_txtContent)).getText() + " "
					+ ((TextView) row.findViewById(R.id.resultitem_txtLink)).getText());
		}
		return rows;
	}

	private ResultGUI page;

	@Before
	public void setUp() {
		SearchGlobals.session = new SearchSession();
		SearchGlobals.selectedIndex = -1;
		ResultList results = new ResultList();
		// Results t0 to t44 make three pages of 20, 20 and 5.
		for (int i = 0; i < 45; i++) {
			results.add(new SearchResult("http://h/p" + i, "t" + i));
		}
		SearchGlobals.session.applyResults(results, SearchGlobals.session.refreshToken());
		page = Robolectric.buildActivity(ResultGUI.class).setup().get();
	}

	private void assertPage(String caption, int rows, String first) {
		// The caption is the 1-based page number over the page count.
		assertEquals(caption, ((TextView) page.findViewById(R.id.resultgui_txtPage)).getText().toString());
		List<String> shown = rows(page);
		assertEquals(rows, shown.size());
		assertEquals(first, shown.get(0));
	}

	@Test
	public void pagesThroughResults() {
		assertPage("1/3", 20, "t0 http://h/p0");
		page.findViewById(R.id.resultgui_btnNext).performClick();
		assertPage("2/3", 20, "t20 http://h/p20");
		page.findViewById(R.id.resultgui_btnLast).performClick();
		// The last page holds items 40 to 44.
		assertPage("3/3", 5, "t40 http://h/p40");
		page.findViewById(R.id.resultgui_btnPrev).performClick();
		assertPage("2/3", 20, "t20 http://h/p20");
		page.findViewById(R.id.resultgui_btnFirst).performClick();
		assertPage("1/3", 20, "t0 http://h/p0");
	}

	@Test
	public void opensAResultInTheBrowser() {
		page.findViewById(R.id.resultgui_btnNext).performClick();
		ListView list = page.findViewById(R.id.resultgui_ctlResult);
		// Row 1 on the second page is global index 21, that is 20 + 1; the test expects both the
		// row bar and its Go button to set the selection.
		list.getAdapter().getView(1, null, list).findViewById(R.id.resultitem_bar).performClick();
		assertEquals(21, SearchGlobals.selectedIndex);
		list.getAdapter().getView(2, null, list).findViewById(R.id.resultitem_btnGo).performClick();
		assertEquals(22, SearchGlobals.selectedIndex);

		// Only one started activity is read; the browser is expected to show the last selection,
		// index 22.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(BrowserGUI.class.getName(), intent.getComponent().getClassName());
		BrowserGUI browser = Robolectric.buildActivity(BrowserGUI.class, intent).setup().get();
		assertEquals("t22", ((TextView) browser.findViewById(R.id.browsergui_txtTitle)).getText().toString());
		WebView web = browser.findViewById(R.id.browsergui_ctlBrowser);
		assertEquals("http://h/p22", shadowOf(web).getLastLoadedUrl());

		// Returning true means the WebView handles the link itself, and the test expects it loaded
		// in place.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/next"));
		assertEquals("http://h/next", shadowOf(web).getLastLoadedUrl());

		// Back in the browser is expected to finish it.
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void backClosesTheList() {
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

}
