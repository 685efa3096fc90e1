/*
 * Calls PageCrawler.startSearch directly on pages from PageServer and reads SearchGlobals.session
 * right after, so the crawl is expected to finish before it returns. Results are flattened to
 * "title link;" with the server address replaced by "local", so expectations do not depend on the
 * port.
 */
package com.weldeno.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldeno.PageServer;

import org.junit.Before;
import org.junit.Test;

public class PageCrawlerTest {

	@Before
	public void setUp() {
		SearchGlobals.session = new SearchSession();
	}

	/** Crawls the page that a local server serves and lists "title link;" for each result. */
	private static String crawl(byte[] page) throws Exception {
		try (PageServer server = new PageServer(page)) {
			// The crawl takes its URL from the static session's query.
			SearchGlobals.session.setQuery("http://" + server.address() + "/");
			PageCrawler.startSearch();
			ResultList results = SearchGlobals.session.getFilteredResults();
			StringBuilder listed = new StringBuilder();
			for (int i = 0; i < results.size(); i++) {
				listed.append(results.get(i).getContent()).append(' ').append(results.get(i).getLink())
						.append(';');
			}
			return listed.toString().replace(server.address(), "local");
		}
	}

	@Test
	public void extractsLinks() throws Exception {
		// Covers upper-case tags, spaces around =, single quotes, entities, padding and a title
		// with % and ?; the expected string drops the javascript:, empty, #, case-only duplicate
		// and blank-title links and keeps the ftp: one.
		String page = "<A HREF = 'https://a.org/x'>A &quot;1&quot;&nbsp;</A>"
				+ "<a href=\"ftp://b.org/f\">  B  </a><a href=\"/c.html\">C</a><a href=\"d/e.html\">D</a>"
				+ "<a href=\"/v\">GDP 7.5%?</a>"
				+ "<a href=\"javascript:go()\">J</a><a href=\"\">E</a><a href=\"#\">H</a>"
				+ "<a href=\"/C.HTML\">again</a><a href=\"/x\"> </a>";
		assertEquals("A \"1\" https://a.org/x;B ftp://b.org/f;C http://local/c.html;D http://local/d/e.html;"
				+ "GDP 7.5%? http://local/v;",
				crawl(page.getBytes("UTF-8")));
	}

	@Test
	public void decodesByTheMetaCharset() throws Exception {
		String body = "<a href=\"/n\">新闻</a>";
		assertEquals("新闻 http://local/n;", crawl(("<meta charset=\"UTF-8\" />" + body).getBytes("UTF-8")));
		// Without a meta charset the bytes are expected to be read as ISO-8859-1, so café
		// survives.
		assertEquals("café http://local/n;", crawl("<a href=\"/n\">café</a>".getBytes("ISO-8859-1")));
		// An unknown charset name is expected to give no results rather than an exception.
		assertEquals("", crawl(("<meta charset=\"no-such-set\">" + body).getBytes("UTF-8")));
		assertEquals("", PageCrawler.convertCharset(null, "ISO8859_1", "UTF-8"));
	}

	@Test
	public void unreachablePageGivesNoResults() {
		// Nothing listens on port 1 and no scheme is given; the test expects an empty result list,
		// not an exception.
		SearchGlobals.session.setQuery("127.0.0.1:1/");
		PageCrawler.startSearch();
		assertEquals(0, SearchGlobals.session.getFilteredResults().size());
	}

	@Test
	public void resultListContainsIgnoresCase() {
		ResultList list = new ResultList();
		list.add(new SearchResult("http://A.org/Page", "a"));
		// Adding null is expected to be ignored, contains to trim and ignore case, and get past
		// the end to give null.
		list.add(null);
		assertEquals(1, list.size());
		assertTrue(list.contains(" HTTP://a.ORG/page "));
		assertFalse(list.contains("http://a.org/other"));
		assertNull(list.get(1));
	}

}
