/*
 * Exercises the MainGUI page end to end under Robolectric: it fills the URL, keyword and mode
 * fields, clicks the buttons, and checks the wait indicator, the toasts and dialogs, and the
 * ResultGUI intent that a search starts. Crawls run on a worker thread against PageServer, while a
 * poller on the main looper notices their end; waitForCrawl advances both real and looper time so
 * the two meet. The search state lives in the static SearchGlobals, which setUp replaces before
 * each test so nothing carries over.
 */
package com.weldeno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.weldeno.PageServer;
import com.weldeno.R;
import com.weldeno.search.ResultList;
import com.weldeno.search.SearchGlobals;
import com.weldeno.search.SearchResult;
import com.weldeno.search.SearchSession;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainGUITest {

	/** The five site links, in the order they stand. */
	private static final int[] SITE_LINKS = {R.id.link_Wangyi, R.id.link_Qiyi, R.id.link_Sohu,
			R.id.link_Youku, R.id.link_Tudou};

	private ActivityController<MainGUI> controller;
	private MainGUI gui;

	@Before
	public void setUp() {
		// SearchGlobals is static, so a fresh session and no selection keep earlier tests from
		// leaking in.
		SearchGlobals.session = new SearchSession();
		SearchGlobals.selectedIndex = -1;
		controller = Robolectric.buildActivity(MainGUI.class).setup();
		gui = controller.get();
	}

	private <T extends View> T view(int id) {
		return gui.findViewById(id);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** Lets the worker crawl while the poller runs each second, until the search button is back. */
	private void waitForCrawl() throws InterruptedException {
		// Up to 200 rounds, each of 50 ms real sleep for the worker and one second of looper time
		// for the poller, so a crawl gets about 10 s of real time before the assertions below
		// fail.
		for (int i = 0; i < 200 && !view(R.id.maingui_btnSearch).isEnabled(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(view(R.id.maingui_btnSearch).isEnabled());
		assertEquals(View.INVISIBLE, view(R.id.maingui_ctlWait).getVisibility());
	}

	private void search(String url, String keyword, int mode) throws InterruptedException {
		type(R.id.maingui_txtUrl, url);
		type(R.id.maingui_txtKey, keyword);
		((Spinner) view(R.id.maingui_ctlContainMode)).setSelection(mode);
		view(R.id.maingui_btnSearch).performClick();
		// Right after the click the button must be disabled and the wait indicator shown, before
		// any looper time passes.
		assertFalse(view(R.id.maingui_btnSearch).isEnabled());
		assertEquals(View.VISIBLE, view(R.id.maingui_ctlWait).getVisibility());
		waitForCrawl();
	}

	private static ResultList results(int count) {
		ResultList list = new ResultList();
		for (int i = 0; i < count; i++) {
			// Titles alternate "even i" and "odd i"; for example results(25) has 12 odd titles,
			// odd 1 to odd 23.
			list.add(new SearchResult("http://h/p" + i, (i % 2 == 0 ? "even " : "odd ") + i));
		}
		return list;
	}

	@Test
	public void mainPageOpens() {
		// The page is expected to be full screen with no action bar.
		assertTrue((gui.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNull(gui.getActionBar());
		for (int id : new int[] {R.id.maingui_ctlLogo, R.id.maingui_txtUrl, R.id.maingui_btnSearch,
				R.id.maingui_txtKey, R.id.maingui_ctlContainMode, R.id.maingui_btnSearchInResult}) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		assertEquals(View.INVISIBLE, view(R.id.maingui_ctlWait).getVisibility());
		Spinner modes = view(R.id.maingui_ctlContainMode);
		// Five modes, the last labelled by txt_containmode_str4.
		assertEquals(5, modes.getAdapter().getCount());
		assertEquals(gui.getString(R.string.txt_containmode_str4), modes.getAdapter().getItem(4));
		String[] names = {"网易", "奇艺", "搜狐", "优酷", "土豆"};
		for (int i = 0; i < SITE_LINKS.length; i++) {
			assertEquals(names[i], ((TextView) view(SITE_LINKS[i])).getText().toString());
		}
		LinearLayout ad = view(R.id.maingui_adlayout);
		// The ad banner is expected as the first child of the ad layout.
		assertTrue(ad.getChildAt(0) instanceof DomobAdView);
	}

	@Test
	public void searchListsThePageLinks() throws Exception {
		// The page is served as GBK and says so in its meta tag; the expected rows keep the
		// absolute link as is and join the root-relative and relative ones to the server address,
		// while the javascript:, #top, case-only duplicate and textless links are dropped.
		String page = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\">"
				+ "</head><body><a href=\"http://example.org/news\">新闻</a>\n"
				+ "<a href=\"/sports/a.html\">体育</a><a href='video/b.html'>视频</a>"
				+ "<a href=\"javascript:void(0)\">脚本</a><a href=\"#top\">顶部</a>"
				+ "<a href=\"HTTP://EXAMPLE.ORG/NEWS\">重复</a><a href=\"/empty.html\"></a></body></html>";
		try (PageServer server = new PageServer(page.getBytes(Charset.forName("GBK")))) {
			String base = "http://" + server.address();

			search(server.address(), "", 0);
			Intent list = shadowOf(gui).getNextStartedActivity();
			assertEquals(ResultGUI.class.getName(), list.getComponent().getClassName());
			ResultGUI results = Robolectric.buildActivity(ResultGUI.class, list).setup().get();
			assertEquals(Arrays.asList("新闻 http://example.org/news", "体育 " + base + "/sports/a.html",
					"视频 " + base + "/video/b.html"), ResultGUITest.rows(results));

			// With mode 2 and this keyword only the row titled with it is expected.
			search(base + "/", "视频", 2);
			list = shadowOf(gui).getNextStartedActivity();
			results = Robolectric.buildActivity(ResultGUI.class, list).setup().get();
			assertEquals(Arrays.asList("视频 " + base + "/video/b.html"), ResultGUITest.rows(results));

			// Relative links resolve against the page's directory: 'video/b.html' on
			// /dir/index.html becomes /dir/video/b.html.
			search(base + "/dir/index.html", "视频", 2);
			list = shadowOf(gui).getNextStartedActivity();
			results = Robolectric.buildActivity(ResultGUI.class, list).setup().get();
			assertEquals(Arrays.asList("视频 " + base + "/dir/video/b.html"), ResultGUITest.rows(results));
		}
		try (PageServer server = new PageServer("<html><body>no links</body></html>".getBytes("UTF-8"))) {
			search(server.address(), "", 0);
			// A page without links is expected to start no result page and to show a toast
			// instead.
			assertNull(shadowOf(gui).getNextStartedActivity());
			assertEquals("没有搜索结果!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void emptyUrlIsRefused() {
		// Preloaded results let the test check that the refused search still clears them.
		SearchGlobals.session.applyResults(results(3), SearchGlobals.session.refreshToken());
		view(R.id.maingui_btnSearch).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With the URL field empty, clicking search shows an alert instead of crawling, so the
		// button stays enabled.
		assertEquals("请输入网址!", shadowOf(dialog).getMessage().toString());
		assertEquals(0, SearchGlobals.session.getFilteredResults().size());
		assertTrue(view(R.id.maingui_btnSearch).isEnabled());
	}

	/** The shortcut sites are asked for through a proxy on this machine, so no request leaves it. */
	@Test
	public void siteShortcutsFillTheUrlAndSearch() throws Exception {
		String[] urls = {"http://news.163.com", "http://www.iqiyi.com", "http://news.sohu.com",
				"http://www.youku.com", "http://www.tudou.com"};
		// The proxy answers every request with an empty 200, so each crawl ends quickly with no
		// links.
		try (PageServer proxy = new PageServer(new byte[0])) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", proxy.address().substring(10));
			for (int i = 0; i < SITE_LINKS.length; i++) {
				// Clicking a shortcut is expected to fill the URL field and start a crawl at once.
				view(SITE_LINKS[i]).performClick();
				assertEquals(urls[i], ((EditText) view(R.id.maingui_txtUrl)).getText().toString());
				assertFalse(view(R.id.maingui_btnSearch).isEnabled());
				assertEquals(View.VISIBLE, view(R.id.maingui_ctlWait).getVisibility());
				waitForCrawl();
			}
		} finally {
			// The proxy properties are JVM-wide, so they are cleared even if an assertion fails.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void logoResetsTheSearch() {
		SearchGlobals.session.applyResults(results(3), SearchGlobals.session.refreshToken());
		SearchGlobals.selectedIndex = 1;
		type(R.id.maingui_txtUrl, "example.org");
		type(R.id.maingui_txtKey, "news");
		Spinner modes = view(R.id.maingui_ctlContainMode);
		modes.setSelection(3);
		// Focus is moved away first so that the last assertion proves the logo puts it back on the
		// URL field.
		view(R.id.maingui_btnSearch).requestFocus();

		// The logo is expected to clear the session's results and query, the selection, both text
		// fields and the mode.
		view(R.id.maingui_ctlLogo).performClick();

		assertEquals(0, SearchGlobals.session.getFilteredResults().size());
		assertEquals("", SearchGlobals.session.getQuery());
		assertEquals(-1, SearchGlobals.selectedIndex);
		assertEquals("", ((EditText) view(R.id.maingui_txtUrl)).getText().toString());
		assertEquals("", ((EditText) view(R.id.maingui_txtKey)).getText().toString());
		assertEquals(0, modes.getSelectedItemPosition());
		assertTrue(view(R.id.maingui_txtUrl).isFocused());
	}

	@Test
	public void searchInResultsFiltersAgain() {
		SearchGlobals.session.applyResults(results(25), SearchGlobals.session.refreshToken());
		// Moving to page two lets the test check that filtering again returns to page 0.
		SearchGlobals.session.nextPage();
		// Upper case here with 12 matches (odd 1 to odd 23) shows the filter ignores case.
		type(R.id.maingui_txtKey, "ODD");
		((Spinner) view(R.id.maingui_ctlContainMode)).setSelection(2);

		view(R.id.maingui_btnSearchInResult).performClick();

		Intent list = shadowOf(gui).getNextStartedActivity();
		assertEquals(ResultGUI.class.getName(), list.getComponent().getClassName());
		assertEquals(12, SearchGlobals.session.getFilteredResults().size());
		assertEquals(0, SearchGlobals.session.getPageIndex());
		assertEquals("odd 1", SearchGlobals.session.getFilteredResults().get(0).getContent());
	}

	@Test
	public void backAsksBeforeLeaving() throws InterruptedException {
		// Back is expected to ask first; cancel leaves the page open, and OK finishes it.
		gui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出深度搜索吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(gui.isFinishing());

		gui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gui.isFinishing());

		// Once the host destroys the finished page, its crawl thread ends and its poller stops.
		Thread worker = ReflectionHelpers.<Handler>getField(gui, "searchHandler").getLooper().getThread();
		controller.destroy();
		worker.join(5000);
		assertFalse(worker.isAlive());
		// Setting resultPending and advancing two seconds checks that no poller callback touches
		// the flag after destroy.
		gui.resultPending = true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(gui.resultPending);
	}

}
